/*
 * Shows a plant's real-time data inside PlantMainActivity. Each fetch requests real-time data and
 * plant details in one call. It pushes the name, address, status, weather, owner, images and
 * energy type into the host activity, stores the plant's currency code in shared preferences, and
 * has PlantCardManager build cards into ly. The first response with plant details after the view
 * is created, while the fragment is attached, also opens a dialog that leads to the owner
 * relationship screen. infoRetBean keeps the latest plant details for gotoSwitch, and an OK result
 * with request code 3 triggers a new fetch.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.PlantOwnerRelationshipActivity;
import com.draradex.solarmanpro.activity.PlantParamActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.AdImageRequestBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.help.PlantListHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRtAndInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.PicRetBean;
import com.draradex.solarmanpro.manager.PlantCardManager;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UpdateNoticeUtil;

import java.util.ArrayList;
import java.util.List;

public class PlantRTDataFrag extends AbstractFragment<PlantMainActivity> {

    /**
     * The container that PlantCardManager fills with the real-time cards.
     */
    @BindView(R.id.ly)
    LinearLayout ly;

    private PlantCardManager mPlantCardManager;

    /**
     * Limits the owner dialog to one showing per created view. onCreateView sets it and showDialog
     * clears it.
     */
    private boolean isFirstShow = true;
    /**
     * The image list handed to the activity's ad area. It is replaced with a new list whenever a
     * response carries picture data.
     */
    private List<AdImageRequestBean> imageRequestBeans = new ArrayList<>();

    /**
     * Plant details from the latest response, or null before the first one. gotoSwitch does
     * nothing while this is null.
     */
    private GetPlantInfoRetBean infoRetBean;

    public PlantRTDataFrag() {
    }

    /**
     * The card manager is built from the host activity before the first fetch, because the
     * response handler calls it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.plant_rt_data_frag, container, false);
        ButterKnife.bind(this, mContentView);
        mPlantCardManager = new PlantCardManager(mPActivity);
        // Setting this here means a recreated view shows the owner dialog again on its first
        // qualifying response.
        isFirstShow = true;
        onUpdate();
        return mContentView;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        updateRtData();

        UpdateNoticeUtil updateNoticeUtil = new UpdateNoticeUtil();
        updateNoticeUtil.initUpdate(mPActivity);

    }

    /**
     * Requests real-time data and plant details together for the activity's plantId, passing 1 as
     * the second argument. The subscriber is tied to the activity's scroll view. Either part of
     * the combined response may be null, and each block below checks for the part it needs.
     */
    private void updateRtData() {
        mPActivity.plantService
                .getPlantRTAndDetail(mPActivity.plantId, 1)
                .subscribe(new CommonSubscriber<GetPlantRtAndInfoRetBean>(mPActivity.scrollView) {
                    @Override
                    protected void onRightReturn(GetPlantRtAndInfoRetBean honorBean) {
                        GetPlantRTDataRetBean rtDataRetBean = honorBean.getPlantRtBean();
                        GetPlantInfoRetBean getPlantInfoRetBean = honorBean.getPlantInfoBean();
                        // Saved even when null, so gotoSwitch stops working again if a later
                        // response lacks plant details.
                        infoRetBean = honorBean.getPlantInfoBean();

                        // Stays null unless the plant has a currency object; the fallback below
                        // then applies.
                        String currencyCode = null;
                        if (getPlantInfoRetBean != null) {
                            // The installation type is stored on the activity here because the
                            // managePlantCard call further down reads it back.
                            mPActivity.plantInstallationType = PlantInfoHelper.parseInstall(getPlantInfoRetBean.getPlant().getGridType());
                            mPActivity.tvName.setText(getPlantInfoRetBean.getPlant().getName());
                            mPActivity.setPlantName(getPlantInfoRetBean.getPlant().getName());
                            mPActivity.setPlantAddr(getPlantInfoRetBean.getPlant().getAddress());
                            Type.PlantStatus status = PlantListHelper.parsePlantStatus(getPlantInfoRetBean.getPlant().getStatus());
                            // Only the ALARM status sets the activity's alarm flag; any other
                            // parsed status passes false.
                            mPActivity.setPlantAlarm(status == Type.PlantStatus.ALARM);
                            mPActivity.tvName.setCompoundDrawablesWithIntrinsicBounds(PlantListHelper.parsePlantStatusDrawableRes(status), 0, 0, 0);

                            if (getPlantInfoRetBean.getPlant() != null && getPlantInfoRetBean.getPlant().getCurrency() != null) {
                                currencyCode = getPlantInfoRetBean.getPlant().getCurrency().getCurrencyCode();
                            }
                        }

                        // A missing or empty code falls back to CNY, so the stored preference is
                        // never empty. For example, a plant with no currency object stores CNY.
                        if (currencyCode == null || currencyCode.equals("")) {
                            currencyCode = "CNY";
                        }

                        // Each response overwrites this, so the preference tracks the currency of
                        // the plant most recently loaded.
                        SharedPrefUtil.putString(mAppContext, SharedPreKey.PLANT_CURRENCY_CODE, currencyCode);

                        if (rtDataRetBean != null) {
                            mPActivity.updateWeather(rtDataRetBean.getPlantWeather());
                            mPActivity.tvOwnerName.setText(rtDataRetBean.getUser().getNickName());
                            // Pictures are read only when the response carries a non-empty pic
                            // string. Otherwise the previous image list and ad area stay as they
                            // are.
                            if (!TextUtils.isEmpty(rtDataRetBean.getPic())) {
                                imageRequestBeans = new ArrayList<AdImageRequestBean>();
                                // pic is parsed as JSON with up to five picture entries. Each
                                // valid entry is appended in order pic_1 to pic_5, prefixed with
                                // the response path and given an empty second argument. For
                                // example, path "/img/" and pic_1 "a.jpg" give "/img/a.jpg".
                                PicRetBean picRetBean = JsonUtil.parseObject(rtDataRetBean.getPic(), PicRetBean.class, false, false);
                                if (picRetBean != null && StringUtil.isStringValueValid(picRetBean.getPic_1())) {
                                    AdImageRequestBean imageRequestBean = new AdImageRequestBean(rtDataRetBean.getPath() + picRetBean.getPic_1(), "");
                                    imageRequestBeans.add(imageRequestBean);
                                }
                                if (picRetBean != null && StringUtil.isStringValueValid(picRetBean.getPic_2())) {
                                    AdImageRequestBean imageRequestBean = new AdImageRequestBean(rtDataRetBean.getPath() + picRetBean.getPic_2(), "");
                                    imageRequestBeans.add(imageRequestBean);
                                }
                                if (picRetBean != null && StringUtil.isStringValueValid(picRetBean.getPic_3())) {
                                    AdImageRequestBean imageRequestBean = new AdImageRequestBean(rtDataRetBean.getPath() + picRetBean.getPic_3(), "");
                                    imageRequestBeans.add(imageRequestBean);
                                }
                                if (picRetBean != null && StringUtil.isStringValueValid(picRetBean.getPic_4())) {
                                    AdImageRequestBean imageRequestBean = new AdImageRequestBean(rtDataRetBean.getPath() + picRetBean.getPic_4(), "");
                                    imageRequestBeans.add(imageRequestBean);
                                }
                                if (picRetBean != null && StringUtil.isStringValueValid(picRetBean.getPic_5())) {
                                    AdImageRequestBean imageRequestBean = new AdImageRequestBean(rtDataRetBean.getPath() + picRetBean.getPic_5(), "");
                                    imageRequestBeans.add(imageRequestBean);
                                }

                                // The list was just created, so it is not null here. The check
                                // only skips the ad update once the fragment is detached, and an
                                // empty list is still passed on.
                                if (imageRequestBeans != null && !isDetached()) {
                                    mPActivity.updateAd(imageRequestBeans);
                                }
                            }

                            mPActivity.setEnergyType(rtDataRetBean.getEnergyType());

                            mPActivity.setIsCanDeletePlant(rtDataRetBean.getRole());
                        }

                        // The update time and the cards need both parts: the timezone comes from
                        // the plant details and the timestamp from the real-time data.
                        if (getPlantInfoRetBean != null && rtDataRetBean != null) {
                            mPActivity.timezone = getPlantInfoRetBean.getTimezone();
                            String deltaUpdateTime = PlantInfoHelper.caculateUpdateTime(rtDataRetBean.getPlantData().getUpdateTime(), mPActivity.timezone);
                            // A null result from caculateUpdateTime selects the fixed
                            // plantrtdatafrag_1 text; any other result is formatted into
                            // plantrtdatafrag_2.
                            if (deltaUpdateTime == null) {
                                mPActivity.tvUpdateStatus.setText(mAppContext.getString(R.string.plantrtdatafrag_1));
                            } else {
                                mPActivity.tvUpdateStatus.setText(String.format(mAppContext.getString(R.string.plantrtdatafrag_2), deltaUpdateTime));
                            }

                            // Uses the installation type stored above and the resolved currency
                            // code, so it must stay after both.
                            mPlantCardManager.managePlantCard(ly, rtDataRetBean, mPActivity.plantInstallationType, currencyCode);
                        }

                        if (getPlantInfoRetBean != null) {
                            // If any of these checks fails, isFirstShow stays true and the dialog
                            // is tried again on the next response.
                            if (!isDetached() && mPActivity != null && mPActivity.isCreated()) {
                                if (isFirstShow) {
                                    showDialog(getPlantInfoRetBean);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Clears isFirstShow before building the dialog, so it shows at most once per view, even when
     * dismissed. The negative button only closes it. The positive button opens the owner
     * relationship screen with this fragment as the caller, passing the plant details that
     * triggered the dialog.
     */
    private void showDialog(final GetPlantInfoRetBean getPlantInfoBean) {
        isFirstShow = false;
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mPActivity);
        builder.setTitle(mAppContext.getString(R.string.plant_main_dialog_1))
                .setNegativeButton(mAppContext.getString(R.string.plant_main_dialog_2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(mAppContext.getString(R.string.plant_main_dialog_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PlantOwnerRelationshipActivity.startFrom(mPActivity, PlantRTDataFrag.this, getPlantInfoBean);
                    }
                })
                .create()
                .show();
    }

    /**
     * Opens the parameter screen for the latest plant details and tells it whether the activity
     * reports the plant as inverter-only.
     */
    public void gotoSwitch() {
        if (infoRetBean == null) {
            return;
        }
        PlantParamActivity.startFrom(
                mPActivity,
                PlantRTDataFrag.this,
                infoRetBean,
                mPActivity.isOnlyInverter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 3 reloads the data; other codes and non-OK results
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    updateRtData();
                    break;
            }
        }
    }

}
