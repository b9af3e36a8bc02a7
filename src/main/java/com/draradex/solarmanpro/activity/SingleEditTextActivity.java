/*
 * A single-line text editor screen that, depending on the EditType passed in, submits the entered
 * text to one of several server update calls and returns it to the caller. The static start
 * methods pack a title, initial text, type and per-case ids into a Bundle and launch the screen
 * for a result with distinct request codes, and onCreate reads those extras back into fields.
 * Tapping finish runs toEdit, which rejects blank input and dispatches to an edit method. Each
 * edit method checks a length limit and calls a service; on success it shows a toast, usually
 * posts an EventBus event, sets the result and finishes. Back sets RESULT_CANCELED.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.event.EditDeviceEvent;
import com.draradex.solarmanpro.event.EditPlantEvent;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.UpdatePlantAreaRetBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SingleEditTextActivity extends AbstractActivity {


    /**
     * Single input field whose text is read on finish; its input type switches to phone for
     * MODIFY_PLANT_PHONE.
     */
    @BindView(R.id.et_1)
    SubEditText et1;
    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    /**
     * Finish control; its clicks go to onFinish, which submits the current text.
     */
    @BindView(R.id.tvFinish)
    SubTextView tvFinish;
    /**
     * 编辑电站id
     */
    private long plantid;

    /**
     * Screen title shown in tvTitle, taken from the title extra.
     */
    private String title;
    /**
     * Text pre-filled into et1; a null extra is shown as empty.
     */
    private String initStr;
    /**
     * Plant location bean received as a Parcelable; editPlantAddress writes the address into it
     * and sends it, and returns early when it is null.
     */
    private UpdatePlantAreaRetBean plantAreaRetBean;
    /**
     * Area string sent with the address update; only the address starter supplies it, and
     * editPlantAddress does nothing when it is null.
     */
    private String area;
    /**
     * Selects which edit method toEdit calls; a null type matches no branch, so finish then does
     * nothing beyond the blank check.
     */
    private EditType type;
    /**
     * Cached current user from UserDao; it supplies the uid for plant name edits ("0" when null)
     * and receives the new nickname after a user name edit.
     */
    private UserBean userBean;
    /**
     * Device id sent with inverter and ammeter renames and echoed in the EditDeviceEvent.
     */
    private String deviceId;
    /**
     * Collector serial number needed by the device rename paths; when it is null or empty they
     * return without sending a request.
     */
    private String collectorSn;

    /**
     * Launches for plant name editing with request code 1, passing both the activity and an
     * optional fragment to AppUtil.
     */
    public static void startFromPlantName(Activity startor, Fragment fragment, String title, String initStr,
                                           long plantid, EditType type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putLong("plantId", plantid);
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(startor, fragment, SingleEditTextActivity.class, bundle, 1);
    }

    /**
     * Same extras as the plant name starter but request code 16; with MODIFY_PLANT_PHONE as the
     * type, onCreate switches the keyboard to phone input.
     */
    public static void startFromPlantPhone(Activity startor, Fragment fragment, String title, String initStr,
                                            long plantid, EditType type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putLong("plantId", plantid);
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(startor, fragment, SingleEditTextActivity.class, bundle, 16);
    }

    /**
     * Address starter; besides the common extras it carries the area string and the plant area
     * bean, both required by editPlantAddress, and uses request code 17 with no fragment.
     */
    public static void startFromPlantAddress(Activity startor, String title, String initStr,
                                             long plantid, EditType type, String area, UpdatePlantAreaRetBean plantAreaRetBean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putLong("plantId", plantid);
        bundle.putSerializable("type", type);
        bundle.putString("area", area);
        bundle.putParcelable("plantAreaRetBean", plantAreaRetBean);
        AppUtil.startActivityForResult_(startor, SingleEditTextActivity.class, bundle, 17);
    }

    /**
     * Starter with no plant or device id, so plantId reads back as -1; request code 1001.
     */
    public static void startFromEditOrBind(Activity startor, String title, String initStr, EditType type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putSerializable("type", type);
        AppUtil.startActivityForResult_(startor, SingleEditTextActivity.class, bundle, 1001);
    }


    /**
     * Inverter rename starter with request code 18; deviceId and collectorSn travel as string
     * extras for editInverterName.
     */
    public static void startFromInverterDetail(Activity startor,String title, String initStr, EditType type,String deviceId,String collectorSn) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putSerializable("type", type);
        bundle.putString("deviceId", deviceId);
        bundle.putString("collectorSn",collectorSn);
        AppUtil.startActivityForResult_(startor, SingleEditTextActivity.class, bundle, 18);
    }
    /**
     * Ammeter rename starter, identical to the inverter one except for request code 37.
     */
    public static void startFromAmmeterDetail(Activity startor,String title, String initStr, EditType type,String deviceId,String collectorSn) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("initStr", initStr);
        bundle.putSerializable("type", type);
        bundle.putString("deviceId", deviceId);
        bundle.putString("collectorSn",collectorSn);
        AppUtil.startActivityForResult_(startor, SingleEditTextActivity.class, bundle, 37);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_edittext_activity);
        ButterKnife.bind(this);
        userBean = UserDao.getInStance().getUserBean();
        Intent intent = getIntent();
        // Every extra is read whichever starter was used; absent strings and parcelables become
        // null, and plantId falls back to -1.
        plantid = intent.getLongExtra("plantId", -1);
        title = intent.getStringExtra("title");
        initStr = intent.getStringExtra("initStr");
        type = (EditType) intent.getSerializableExtra("type");
        plantAreaRetBean = intent.getParcelableExtra("plantAreaRetBean");
        area = intent.getStringExtra("area");
        deviceId = intent.getStringExtra("deviceId");
        collectorSn = intent.getStringExtra("collectorSn");

        // Null initial text is replaced by an empty string before display.
        et1.setText(initStr == null ? "" : initStr);
        tvTitle.setText(title);

        if (type == EditType.MODIFY_PLANT_PHONE) {
            et1.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        // Shows the soft keyboard for et1 after a 200 ms delay; the task runs on the Timer's own
        // thread, not the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(et1, 0);
            }
        }, 200);

    }

    /**
     * Rejects null, empty and whitespace-only input with a toast (for example "   " trims to ""
     * and is refused), then dispatches on type; the untrimmed string is what gets length-checked
     * and sent.
     */
    private void toEdit(String inputStr) {
        if (inputStr == null || inputStr.equals("") || inputStr.trim().equals("")) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.singleedittextactivity_2), -1);
            return;
        }

        if (type == EditType.MODIFY_PLANT_NAME) {
            editPlantName(inputStr);
        } else if (type == EditType.MODIFY_USER_NAME) {
            editUserName(inputStr);
        } else if (type == EditType.MODIFY_PLANT_PHONE) {
            editPlantPhone(inputStr);
        } else if (type == EditType.MODIFY_PLANT_ADDRESS) {
            editPlantAddress(inputStr);
        }else if(type==EditType.EDIT_INVERTER_NAME){
            editInverterName(inputStr);
        }else if(type==EditType.EDIT_AMMETER_NAME){
            editAmmeterName((inputStr));
        }
    }

    /**
     * Rejects names over 50 characters, then sends an UpdatePlantAreaRetBean with name, plant id
     * and uid set as strings; for example plantid 12 becomes "12", and a null user gives uid "0".
     */
    private void editPlantName(final String inputStr) {
        if (inputStr != null && inputStr.length() > 50) {
            ToastUtil.showViewToastShort(mAppContext,
                    mAppContext.getString(R.string.edit_station_name_tips), -1);
            return;
        }
        PlantServiceImpl plantService = new PlantServiceImpl(mPActivity);
        UpdatePlantAreaRetBean bean = new UpdatePlantAreaRetBean();
        bean.setName(inputStr);
        bean.setPlantId(plantid + "");
        bean.setUid((userBean == null ? 0 : userBean.getUid()) + "");
        plantService.updatePlantInfo(bean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext,
                        mAppContext.getString(R.string.singleedittextactivity_3), -1);
                EventBus.getDefault().post(new EditPlantEvent(plantid + "", inputStr));
                handRet(inputStr);
                AppUtil.finish_(mPActivity);
            }
        });
    }


    /**
     * User names are limited to 32 characters; the request goes through the static
     * UserServiceImpl.editUserName.
     */
    private void editUserName(final String inputStr) {
        if (inputStr != null && inputStr.length() > 32) {
            ToastUtil.showViewToastShort(mAppContext,
                    mAppContext.getString(R.string.edit_user_name_tips), -1);
            return;
        }
        UserServiceImpl.editUserName(inputStr, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext,
                        mAppContext.getString(R.string.singleedittextactivity_4), -1);
                // Writes the new nickname into the cached user and persists it through UserDao so
                // later reads of the user bean see it; skipped when no user was loaded.
                if (userBean != null) {
                    userBean.setNikeName(inputStr);
                    UserDao.getInStance().createOrUpdate(userBean);
                }
                handRet(inputStr);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });


    }


    /**
     * Phone numbers are limited to 32 characters and sent with the numeric plantid, which is -1 if
     * none was passed.
     */
    private void editPlantPhone(final String inputStr) {
        if (inputStr != null && inputStr.length() > 32) {
            ToastUtil.showViewToastShort(mAppContext,
                    mAppContext.getString(R.string.edit_station_phone_tips), -1);
            return;
        }
        PlantServiceImpl plantService = new PlantServiceImpl(this);
        plantService.updatePlantPhone(plantid, inputStr).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext,
                        mAppContext.getString(R.string.singleedittextactivity_4), -1);
                // No event is posted here; only the activity result carries the new phone.
                handRet(inputStr);
            }
        });
    }

    /**
     * Returns silently when the bean or area is missing, so only the address starter can succeed;
     * addresses may be up to 255 characters.
     */
    private void editPlantAddress(final String inputStr) {
        if (plantAreaRetBean == null) return;
        if (area == null) return;
        if (inputStr != null && inputStr.length() > 255) {
            ToastUtil.showViewToastShort(mAppContext,
                    getResources().getString(R.string.edit_station_addr_tips), -1);
            return;
        }
        // The address is written into the passed bean before the request, so the bean keeps the
        // new address even if the request fails.
        plantAreaRetBean.setAddress(inputStr);
        PlantServiceImpl plantService = new PlantServiceImpl(this);
        plantService.updatePlantArea(area, plantAreaRetBean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean bean) {
                // Records in shared preferences that the plant address was edited, then posts an
                // EditPlantEvent with an empty name and the new address.
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_PLANT_ADDR, true);
                EventBus.getDefault().post(new EditPlantEvent(plantid + "", "", inputStr));
                // Unlike the other paths, this result carries no "ret" extra, only RESULT_OK.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_16), -1);
                AppUtil.finish_(mPActivity);
            }
        });
    }
    /**
     * Requires a non-empty collectorSn and limits names to 32 characters, then calls
     * doUpdateDevice with the constant 1, which is repeated in the EditDeviceEvent.
     */
    private void editInverterName(final String inputStr) {
        if(this.collectorSn == null || this.collectorSn.equals(""))return;
        if (inputStr != null && inputStr.length() > 32) {
            ToastUtil.showViewToastShort(mAppContext,
                    getResources().getString(R.string.edit_inverter_name_tips), -1);
            return;
        }
        InverterServiceImpl.doUpdateDevice(deviceId,inputStr,collectorSn,1,this).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean bean) {
                EventBus.getDefault().post(new EditDeviceEvent(deviceId,inputStr,1,collectorSn));
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_16), -1);
                handRet(inputStr);
            }
        });
    }
    /**
     * Mirrors editInverterName with its own tip string and the constant 5 in both the request and
     * the event.
     */
    private void editAmmeterName(final String inputStr) {
        if(this.collectorSn == null || this.collectorSn.equals(""))return;
        if (inputStr != null && inputStr.length() > 32) {
            ToastUtil.showViewToastShort(mAppContext,
                    getResources().getString(R.string.edit_ammeter_name_tips), -1);
            return;
        }
        InverterServiceImpl.doUpdateDevice(deviceId,inputStr,collectorSn,5,this).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean bean) {
                EventBus.getDefault().post(new EditDeviceEvent(deviceId,inputStr,5,collectorSn));
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_16), -1);
                handRet(inputStr);
            }
        });
    }

    /**
     * Reads the current text and hands it to toEdit; every success path ends by finishing the
     * activity.
     */
    @OnClick(R.id.tvFinish)
    void onFinish() {
        String inputStr = et1.getText().toString();
        toEdit(inputStr);

    }

    @OnClick(R.id.btnBack)
    void onBack() {
        onBackKey();
    }

    /**
     * Marks the result cancelled before the base back handling, so callers see RESULT_CANCELED
     * with no data.
     */
    @Override
    public void onBackKey() {
        setResult(RESULT_CANCELED, null);
        super.onBackKey();
    }

    /**
     * Shared success ending: sets RESULT_OK with the text under "ret" and finishes.
     */
    private void handRet(String inputStr) {
        setOkResult(inputStr);
        AppUtil.finish_(mPActivity);
    }


    private void setOkResult(String inputStr) {
        Intent data = new Intent();
        data.putExtra("ret", inputStr);
        setResult(RESULT_OK, data);
    }

    /**
     * Edit modes chosen by the starters and passed as a Serializable extra; toEdit maps each one
     * to a single edit method.
     */
    public static enum EditType {
        MODIFY_PLANT_NAME,
        MODIFY_USER_NAME,
        MODIFY_PLANT_PHONE,
        MODIFY_PLANT_ADDRESS,
        EDIT_INVERTER_NAME,
        EDIT_AMMETER_NAME
    }
}
