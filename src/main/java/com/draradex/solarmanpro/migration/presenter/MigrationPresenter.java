/*
 * Fetches the current user's account-migration record, lists the offered time slots, and submits a
 * chosen slot, turning each JSON reply into calls on an attached view. The record from
 * getMigrationAccountInfo is kept in transferDto, and its state picks which dialog onShowDialog
 * asks for. submit reads that record's id, so it depends on an earlier successful fetch. Results
 * reach the view only while one is attached between attachView and detachView; otherwise they are
 * dropped, though transferDto is still updated. Shared-preference flags keep several state prompts
 * from appearing more than once.
 */
package com.draradex.solarmanpro.migration.presenter;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.interceptor.SchemeConvertInterceptor;
import com.draradex.solarmanpro.migration.bean.request.TransferBo;
import com.draradex.solarmanpro.migration.bean.response.TimeQuantum;
import com.draradex.solarmanpro.migration.bean.response.TransferDto;
import com.draradex.solarmanpro.migration.constant.MigrationConsts;
import com.draradex.solarmanpro.migration.service.MigrationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MigrationPresenter {

    /**
     * Context used for shared preferences, string resources and error text.
     */
    private AbstractActivity activity;
    private IMigrationViewCallback viewCallback;

    /**
     * Last migration record built from a successful account-info reply, or null before one
     * arrives; submit changes its state and times in place.
     */
    private TransferDto transferDto;

    /**
     * This class only stores and returns this flag; what it means is decided by callers.
     */
    private boolean migrationingManualTag;

    public MigrationPresenter(AbstractActivity activity) {
        this.activity = activity;
    }

    public final void attachView(IMigrationViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public final void detachView() {
        this.viewCallback = null;
    }

    public final TransferDto getTransferDto() {
        return transferDto;
    }

    public boolean isMigrationingManualTag() {
        return migrationingManualTag;
    }

    public void setMigrationingManualTag(boolean manualTag) {
        this.migrationingManualTag = manualTag;
    }

    /**
     * The setters here only ever write true, and no code in this class clears a flag, so once a
     * flag is set it stays set.
     */
    private boolean isPromptMigration() {
        return SharedPrefUtil.getBoolean(activity, "promptMigration");
    }

    private void setPromptMigration() {
        SharedPrefUtil.putBoolean(activity, "promptMigration", true);
    }

    private boolean isPromptMigrationing() {
        return SharedPrefUtil.getBoolean(activity, "promptMigrationing");
    }

    /**
     * Public, unlike the other two setters: the state-3 branch below reads this flag but never
     * sets it, so marking the in-progress prompt as seen is left to callers.
     */
    public void setPromptMigrationing() {
        SharedPrefUtil.putBoolean(activity, "promptMigrationing", true);
    }

    private boolean isPromptMigrationResult() {
        return SharedPrefUtil.getBoolean(activity, "promptMigrationResult");
    }

    private void setPromptMigrationResult() {
        SharedPrefUtil.putBoolean(activity, "promptMigrationResult", true);
    }

    /**
     * Posts the user's uid, or "0" when no user is stored, in a TransferBo, then rebuilds
     * transferDto from the reply. A null body, a non-SUCCESS code, a missing JSON key, a read
     * error and a transport failure all end without any view call.
     */
    public void getMigrationAccountInfo() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        String uid = userBean == null ? "0" : String.valueOf(userBean.getUid());

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new TransferBo(uid, 2).toString()
        );
        // A new Retrofit and OkHttpClient, each carrying the SchemeConvertInterceptor, are built
        // for every request; the other two requests repeat the same chain.
        new Retrofit.Builder()
                .baseUrl(MigrationService.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new SchemeConvertInterceptor()).build())
                .build()
                .create(MigrationService.class)
                .getMigrationAccountInfo(requestBody)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        if (body == null) return;

                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            String code = jsonObject.getString("code");
                            // The code is compared ignoring case, so "success" also passes.
                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                // Each key is read with a get method that throws JSONException
                                // when the key is absent; the catch then drops the reply, by which
                                // point transferDto has already been replaced with a partly filled
                                // object.
                                transferDto = new TransferDto();
                                transferDto.setId(data.getInt("id"));
                                transferDto.setState(data.getInt("state"));
                                transferDto.setStartTime(data.getString("startTime"));
                                transferDto.setEndTime(data.getString("endTime"));

                                int state = transferDto.getState();
                                // Eligibility is reported before any dialog, for every state
                                // including 0.
                                onEligibility();

                                // Each prompt is shown only once, tracked in shared preferences
                                switch (state) {
                                    // States 0 and 2 show nothing after the fetch; 2 is also the
                                    // state submit sets once a slot is booked.
                                    case 0:
                                        break;
                                    // The flag is set before the dialog is requested, so the
                                    // prompt counts as shown even when no view is attached.
                                    case 1:
                                        if (!isPromptMigration()) {
                                            setPromptMigration();
                                            onShowDialog();
                                        }
                                        break;
                                    case 2:
                                        break;
                                    // The in-progress dialog is requested on every fetch until
                                    // something calls setPromptMigrationing.
                                    case 3:
                                        if (!isPromptMigrationing()) {
                                            onShowDialog();
                                        }
                                        break;
                                    // Success (4) and failure (5) share one flag, so after either
                                    // result has been prompted, the other will not be prompted
                                    // here.
                                    case 4:
                                    case 5:
                                        if (!isPromptMigrationResult()) {
                                            setPromptMigrationResult();
                                            onShowDialog();
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // Parse and read errors are only logged; the view gets no error
                            // callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the offered slots. An empty data array triggers the toast callback instead of the
     * dialog; a null body, a transport failure or a non-SUCCESS code triggers requestError, with
     * the code turned into text by MigrationConsts.
     */
    public void getMigrationTimeList() {
        new Retrofit.Builder()
                .baseUrl(MigrationService.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new SchemeConvertInterceptor()).build())
                .build()
                .create(MigrationService.class)
                .getMigrationTimeList()
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        if (body == null) {
                            onError(activity.getString(R.string.request_failed));
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            String code = jsonObject.getString("code");

                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                int length = data.length();
                                if (length > 0) {
                                    List<TimeQuantum> timeQuantumList = new ArrayList<>();
                                    // Every entry needs all seven keys; one missing key throws,
                                    // and then no list is delivered at all.
                                    for (int i = 0; i < length; i++) {
                                        TimeQuantum timeQuantum = new TimeQuantum();

                                        JSONObject timeQuantumObject = data.getJSONObject(i);
                                        timeQuantum.setTransferId(timeQuantumObject.getString("transferId"));
                                        timeQuantum.setDevicenum(timeQuantumObject.getInt("devicenum"));
                                        timeQuantum.setPlantnum(timeQuantumObject.getInt("plantnum"));
                                        timeQuantum.setUsernum(timeQuantumObject.getInt("usernum"));
                                        timeQuantum.setStartTime(timeQuantumObject.getString("startTime"));
                                        timeQuantum.setEndTime(timeQuantumObject.getString("endTime"));
                                        timeQuantum.setState(timeQuantumObject.getInt("state"));

                                        timeQuantumList.add(timeQuantum);
                                    }
                                    onTimeList(timeQuantumList);
                                } else {
                                    onNoTimeList();
                                }
                            } else {
                                onError(MigrationConsts.getErrorMessage(activity, code));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onError(activity.getString(R.string.request_failed));
                    }
                });
    }

    /**
     * Books a slot by sending transferDto's id, the slot's transferId parsed as a long, and the
     * uid. transferDto must already be set by getMigrationAccountInfo, and transferId must be a
     * decimal number, or parseLong throws before any request is made.
     */
    public void submit(final TimeQuantum timeQuantum) {
        long id = transferDto.getId();
        long transferId = Long.parseLong(timeQuantum.getTransferId());
        UserBean userBean = UserDao.getInStance().getUserBean();
        String uid = userBean == null ? "0" : String.valueOf(userBean.getUid());

        new Retrofit.Builder()
                .baseUrl(MigrationService.BASE_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new SchemeConvertInterceptor()).build())
                .build()
                .create(MigrationService.class)
                .submit(id, transferId, uid)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        if (body == null) {
                            onError(activity.getString(R.string.request_failed));
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            String code = jsonObject.getString("code");
                            if ("SUCCESS".equalsIgnoreCase(code)) {
                                // The reply is not parsed for a new record, so the local copy is
                                // moved to state 2 with the chosen times, which onShowDialog then
                                // maps to showNoMigrationDialog.
                                transferDto.setState(2);
                                transferDto.setStartTime(timeQuantum.getStartTime());
                                transferDto.setEndTime(timeQuantum.getEndTime());

                                onShowDialog();
                            } else {
                                onError(MigrationConsts.getErrorMessage(activity, code));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onError(activity.getString(R.string.request_failed));
                    }
                });
    }

    /**
     * Only state 0 counts as not eligible; state 3, for example, reports true.
     */
    private void onEligibility() {
        if (viewCallback == null) return;
        viewCallback.eligibility(transferDto.getState() != 0);
    }

    /**
     * Public so callers can show the dialog for the current state again; it expects transferDto to
     * be set. State 0 and any value outside 1 to 5 show nothing.
     */
    public void onShowDialog() {
        if (viewCallback == null) return;
        switch (transferDto.getState()) {
            case 0:
                break;
            case 1:
                viewCallback.showSuggestToMigrationDialog();
                break;
            case 2:
                viewCallback.showNoMigrationDialog();
                break;
            case 3:
                viewCallback.showMigrationingDialog();
                break;
            case 4:
                viewCallback.showMigrationSuccessDialog();
                break;
            case 5:
                viewCallback.showMigrationFailedDialog();
                break;
        }
    }

    private void onTimeList(List<TimeQuantum> timeQuantumList) {
        if (viewCallback == null) return;
        viewCallback.showTimeListDialog(timeQuantumList);
    }

    private void onNoTimeList() {
        if (viewCallback == null) return;
        viewCallback.showNoTimeListToast();
    }

    /**
     * The error text is passed on unchanged; with no view attached it is discarded.
     */
    private void onError(String error) {
        if (viewCallback == null) return;
        viewCallback.requestError(error);
    }
}
