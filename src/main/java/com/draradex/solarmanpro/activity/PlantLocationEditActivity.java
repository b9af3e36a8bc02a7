/*
 * Screen for editing a plant's address and coordinates and sending them to the server. The caller
 * passes in the plant's info, and init fills the address box and the coordinate labels from it.
 * Coordinates can be changed from the device location, from the map screen (its result arrives in
 * onActivityResult) or from a latitude or longitude picker. Each route updates the shared lat, lon
 * and path state. The finish button runs validation, and on success doModify sends the update. A
 * server success posts an EditPlantEvent, returns RESULT_OK and closes the screen. A 304 result is
 * reported and opens a dialog that can resubmit with fixed coordinates.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.event.EditPlantEvent;
import com.draradex.solarmanpro.exception.LocationCanNotGetCityException;
import com.draradex.solarmanpro.help.LocationHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.UpdatePlantAreaRetBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.rxjava.transformer.LocationTransformer;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.KeyboardUtil;
import com.draradex.solarmanpro.util.MapUtil;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.LocationPicker;
import com.draradex.solarmanpro.widget.SubEditText;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class PlantLocationEditActivity extends AbstractActivity implements LocationPicker.ValueChoosedListener {
    /**
     * Validated by Saripaar for a length of 1 to 256; doModify then rejects anything over 255
     * characters.
     */
    @BindView(R.id.etAddr)
    @Length(min = 1, max = 256, messageResId = R.string.plantparamactivity_14, sequence = 9)
    SubEditText etAddr;
    @BindView(R.id.tvLat)
    TextView tvLat;
    @BindView(R.id.tvLon)
    TextView tvLon;

    /**
     * Plant data from the intent; doModify reads the plant id and the region and timezone ids from
     * it.
     */
    private GetPlantInfoRetBean infoBean;
    /**
     * Current coordinates in decimal degrees; these are the values sent to the server.
     */
    private double lat;
    private double lon;
    /**
     * Rectangle string sent with the update; it is rebuilt from lat and lon whenever either one
     * changes.
     */
    private String path = "";
    /**
     * Last address from the device location or the map screen; it is used only in the 304 error
     * report.
     */
    private String locationAddr;
    private Validator mValidator;
    private boolean isModifyAddr = false;
    private Type.PlantAction plantAction;
    private UserBean userBean;
    private long plantId;

    /**
     * Opens this screen with request code 19 and passes the plant id, the EDIT_STATION action and
     * the plant info in a bundle.
     */
    public static void startByModifyPlantLocation(Activity source, Fragment frag, long plantId, GetPlantInfoRetBean infoBean) {
        Bundle b = new Bundle();
        b.putLong("plantId", plantId);
        b.putSerializable("plantAction", Type.PlantAction.EDIT_STATION);
        b.putParcelable("getPlantInfoRetBean", infoBean);
        AppUtil.startActivityForResult_(source, frag, PlantLocationEditActivity.class, b, 19);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_location_edit_activity);
        // Binding must come before init, because init uses etAddr and the coordinate labels.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        plantAction = (Type.PlantAction) intent.getSerializableExtra("plantAction");
        infoBean = intent.getParcelableExtra("getPlantInfoRetBean");
        // Gives -1 when the extra is absent.
        plantId = intent.getLongExtra("plantId", -1);

        userBean = UserDao.getInStance().getUserBean();

        // Turns the address box into a multi-line field with text starting at the top, so long
        // addresses wrap.
        etAddr.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        etAddr.setGravity(Gravity.TOP);
        etAddr.setSingleLine(false);
        etAddr.setHorizontallyScrolling(false);

        mValidator = new Validator(this);
        // doModify runs only after every annotated rule passes.
        mValidator.setValidationListener(new AbsValidationListener() {

            @Override
            public void onValidationSucceeded() {
                doModify();
            }

        });
        // Prefills only when the plant and its detail are both present; otherwise lat and lon stay
        // 0.0 and path stays empty.
        if (infoBean != null && infoBean.getPlant() != null && infoBean.getPlantDetail() != null) {
            path = infoBean.getPlantDetail().getRectangle();
            etAddr.setText(infoBean.getPlant().getAddress());
            updateLoc(infoBean.getPlant().getLat(), infoBean.getPlant().getLon());
            // Any key event marks the address as edited; returning false still lets the key reach
            // the text box.
            etAddr.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    isModifyAddr = true;
                    return false;
                }
            });
            showInputMethod();
        }
    }

    /**
     * Stores the coordinates, shows them in sexagesimal form and rebuilds path so it matches them.
     */
    private void updateLoc(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        tvLat.setText(PlantGeoUtil.convertToSexagesimal(lat));
        tvLon.setText(PlantGeoUtil.convertToSexagesimal(lon));
        path = MapUtil.createRectString(lat, lon);
    }

    /**
     * Always records the address, but puts it in the box only when the box is blank after
     * trimming, so an address the user typed is kept.
     */
    private void updateAddr(String locationAddr) {
        this.locationAddr = locationAddr;
        if (etAddr.getText().toString().trim().equals("")) {
            etAddr.setText(StringUtil.formatStr(locationAddr));
        }
    }

    @OnClick(R.id.lyLocAction)
    void onLocClicked() {
        // A null location from the observable is ignored, which leaves the coordinates and the
        // address unchanged.
        LocationHelper.locObservable(this).compose(new LocationTransformer<AMapLocation>(mPActivity))
                .subscribe(new Action1<AMapLocation>() {
                    @Override
                    public void call(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            updateLoc(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            updateAddr(aMapLocation.getAddress());
                        }

                    }
                });
    }

    @OnClick(R.id.lyMapAction)
    void onMapClicked() {
        // Passes lon before lat, as startFromEdit expects; a map result comes back through
        // onActivityResult under request code 20.
        PlantMapActivity.startFromEdit(mPActivity, lon, lat);
    }

    @OnClick(R.id.tvLat)
    void onLatClicked() {
        // Hides the keyboard first so it does not cover the picker.
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, etAddr);
        // The picker opens at the current value and reports the choice back through
        // onValueChooseed.
        LocationPicker p = new LocationPicker(this, LocationPicker.Type.LAT, lat, this);
        p.show();
    }

    @OnClick(R.id.tvLon)
    void onLonClicked() {
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, etAddr);
        LocationPicker p = new LocationPicker(this, LocationPicker.Type.LON, lon, this);
        p.show();
    }

    @OnClick(R.id.tvFinish)
    void onNext() {
        // Starts validation; only a success leads on to doModify.
        mValidator.validate();

    }

    @OnClick(R.id.btnBack)
    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    private void doModify() {
        final String addr = etAddr.getText().toString();
        // Rechecks the length, because the validator allows 256 characters while this path accepts
        // at most 255.
        if (addr.length() > 255) {
            ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.edit_station_addr_tips), -1);
            return;
        }
        // Builds a rectangle if none exists yet, for example when no coordinate was ever set.
        if (path == null || path.equals("")) {
            path = MapUtil.createRectString(lat, lon);
        }
        String plantDeviceType = null;
        if (infoBean != null && infoBean.getPlant() != null) {
            plantDeviceType = infoBean.getPlant().getArea();
        }
        // Reads the user again, since it may have changed while the screen was open.
        userBean = UserDao.getInStance().getUserBean();

        PlantServiceImpl plantService = new PlantServiceImpl(this);
        UpdatePlantAreaRetBean bean = new UpdatePlantAreaRetBean();
        bean.setPlantId(infoBean.getPlant().getPlantId() + "");
        // With no user, the uid is sent as "0".
        bean.setUid(userBean == null ? 0 + "" : userBean.getUid() + "");
        bean.setCountryId(infoBean.getPlant().getCountryId() + "");
        bean.setStateId(infoBean.getPlant().getStateId() + "");
        bean.setCityId(infoBean.getPlant().getCityId() + "");
        bean.setTimezoneId(infoBean.getPlant().getTimezoneId() + "");
        // String concatenation uses Double.toString, so 120.362177 is sent as "120.362177".
        bean.setLon(lon + "");
        bean.setLat(lat + "");
        bean.setAddress(addr);
        bean.setRectangle(path);
        // A plant with no area value is sent with device type "100".
        if (plantDeviceType == null) {
            plantDeviceType = "100";
        }
        plantService.updatePlantArea(plantDeviceType, bean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {

            @Override
            protected void onRightReturn(BaseRetBean retBean) {

                // Tells other screens the plant's address changed, before this screen closes.
                EventBus.getDefault().post(new EditPlantEvent(infoBean.getPlant().getPlantId() + "", infoBean.getPlant().getName(), addr));

                Intent i = new Intent();
                setResult(Activity.RESULT_OK, i);

                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantlocationactivity_16), -1);
                AppUtil.finish_(mPActivity);

            }

            @Override
            protected void onErrorReturn(BaseRetBean retBean) {
                super.onErrorReturn(retBean);
                if (retBean != null) {
                    int result = StringUtil.getIntValue(retBean.getResult());
                    // Only result 304 gets extra handling; every other error gets only the base
                    // handling above.
                    if (result == 304) {

                        // Builds a report string. With no user and no fetched location it reads
                        // "&uid=0&userName=null&plantId=…&lon=…&lat=…&locationAddr=null", because
                        // a null locationAddr is appended as "null".
                        StringBuilder sb = new StringBuilder();
                        sb.append("&uid=")
                                .append(userBean == null ? 0 : userBean.getUid())
                                .append("&userName=")
                                .append(userBean == null ? "null" : userBean.getNikeName());

                        if (infoBean != null && infoBean.getPlant() != null) {
                            sb.append("&plantId=").append(infoBean.getPlant().getPlantId());
                        } else {
                            sb.append("&plantId=").append("editId");
                        }
                        sb.append("&lon=").append(lon).
                                append("&lat=").append(lat)
                                .append("&locationAddr=").append(locationAddr);

                        // Reports the failure with its context, then asks the user how to
                        // continue.
                        ExceptionUtil.handleException(new LocationCanNotGetCityException(sb.toString()));
                        showDialog();
                    }
                }
            }
        });

    }

    /**
     * Cancel only shows a toast; OK sets fixed coordinates through updateLoc, which also rebuilds
     * path, and then resubmits.
     */
    private void showDialog() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.plant_create_no_city_title))
                .setMessage(mAppContext.getString(R.string.plant_create_no_city_msg))
                .setNegativeButton(mAppContext.getString(R.string.plant_create_no_city_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.scandataloggerlocactivity_1), -1);
                    }
                })
                .setPositiveButton(mAppContext.getString(R.string.plant_create_no_city_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        updateLoc(31.508301, 120.362177);
                        doModify();
                    }
                }).create().show();

    }

    /**
     * 延迟弹出软键盘
     */
    private void showInputMethod() {
        // TimerTask runs on the Timer's own thread after 200 ms, giving the layout time to settle
        // before the keyboard is requested.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {

                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                im.showSoftInput(etAddr, 0);

            }
        }, 200);
    }


    /**
     * Shows the picked text as given and parses it back to decimal degrees, so lat and lon stay in
     * step with the labels.
     */
    @Override
    public void onValueChooseed(LocationPicker.Type type, String value) {
        switch (type) {
            case LAT:
                tvLat.setText(value);
                lat = PlantGeoUtil.convertToDecimalByString(value);
                break;
            case LON:
                tvLon.setText(value);
                lon = PlantGeoUtil.convertToDecimalByString(value);
                break;
        }
        // Rebuilds the rectangle from both coordinates, even though only one of them changed.
        path = MapUtil.createRectString(lat, lon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 20 is handled; every other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                if (data != null) {
                    String lat = data.getStringExtra("lat");
                    String log = data.getStringExtra("lon");
                    String address = data.getStringExtra("address");
                    path = data.getStringExtra("path");
                    // Parses the returned strings; updateLoc below then reformats the labels and
                    // rebuilds path from the parsed values.
                    this.lat = StringUtil.getDoubleValue(lat);
                    this.lon = StringUtil.getDoubleValue(log);
                    updateLoc(this.lat, this.lon);
                    // The returned address fills the box only when it is blank.
                    updateAddr(address);
                }
            }
        }
    }
}
