/*
 * Lets the user set the geographic position of the plant linked to a scanned data logger and save
 * it to the server. The screen is opened for a result with request code 19 and a parcelled
 * collector detail; when that detail names a plant, it fetches the current location at once. lat
 * and lon hold decimal degrees and can be changed by a location fix, the picker dialogs or a
 * result with request code 22, while two text views display them. onUpdateAddr sends them to the
 * server. Success returns RESULT_OK; a 304 error offers to retry with a fixed default position.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.help.LocationHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.UpdatePlantAreaRetBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.rxjava.transformer.LocationTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.MapUtil;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.LocationPicker;
import com.draradex.solarmanpro.widget.SubToolbar;

import rx.functions.Action1;

public class ScanDataLoggerLocActivity extends AbstractActivity
        implements LocationPicker.ValueChoosedListener {
    private PlantServiceImpl plantService;
    private GetCollectorDetailRetBean collectorDetail;
    /**
     * Decimal degrees. Both stay 0.0 until a fix, a pick or a returned result sets them, and
     * doModify sends whatever they hold at that moment.
     */
    private double lat;
    private double lon;
    TextView tvLat;
    TextView tvLon;
    SubToolbar toolbar;

    public static void startByScanLogger(Activity activity, GetCollectorDetailRetBean collectorDetailRetBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("collectorDetailRetBean", collectorDetailRetBean);
        AppUtil.startActivityForResult_(activity, ScanDataLoggerLocActivity.class, bundle, 19);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.scandatalogger_loc_activity);
        ButterKnife.bind(this);

        // Read after binding, so that init can both trigger a location fix and hide the toolbar's
        // right view.
        collectorDetail = getIntent().getParcelableExtra("collectorDetailRetBean");
        init();
    }

    private void init() {
        // Only a detail that names a plant starts the automatic fix; otherwise the screen opens
        // with 0.0 coordinates and the toolbar's right view left visible.
        if (collectorDetail != null && collectorDetail.getDataloggerWapper() != null && !TextUtils
                .isEmpty(collectorDetail.getDataloggerWapper().getPlantId())){
            collectorDetail.getDataloggerWapper();
            onLocClicked();
            toolbar.setRightViewVisiable(View.INVISIBLE);
        }
    }

    /**
     * The one place that keeps the fields and labels in step for fixes, defaults and returned
     * results; the labels show the sexagesimal form produced by PlantGeoUtil.
     */
    private void updateLoc(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        tvLat.setText(PlantGeoUtil.convertToSexagesimal(lat));
        tvLon.setText(PlantGeoUtil.convertToSexagesimal(lon));
    }

    void onLocClicked() {
        // The transformer wraps the location stream with this activity; a null fix is ignored, so
        // the previous coordinates remain.
        LocationHelper.locObservable(this)
                .compose(new LocationTransformer<AMapLocation>(mPActivity))
                .subscribe(new Action1<AMapLocation>() {
                    @Override
                    public void call(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            updateLoc(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                });
    }

    void onMapClicked() {
        PlantMapActivity.startFromScanDatalogger(mPActivity, lon, lat);
    }

    void onLatClicked() {
        // The picker starts at the current value and reports back to onValueChooseed, with this
        // activity as the listener.
        new LocationPicker(this, LocationPicker.Type.LAT, lat, this).show();
    }

    void onLonClicked() {
        new LocationPicker(this, LocationPicker.Type.LON, lon, this).show();
    }

    void onUpdateAddr() {
        // Same plant-id guard as init; without a plant there is nothing to update, so the tap does
        // nothing.
        if (collectorDetail != null && collectorDetail.getDataloggerWapper() != null && !TextUtils
                .isEmpty(collectorDetail.getDataloggerWapper().getPlantId())){
            doModify();
        }
    }

    private void doModify() {
        GetCollectorDetailRetBean.DataloggerWapperBean dataloggerWapper = collectorDetail.getDataloggerWapper();
        String address = dataloggerWapper.getAddress();
        UserDao userInStance = UserDao.getInStance();
        UserBean userBean = userInStance.getUserBean();
        UpdatePlantAreaRetBean updatePlantAreaRetBean = new UpdatePlantAreaRetBean();
        // Every request field is a string: for example, uid becomes "0" when no user is stored,
        // and a lat of 31.508301 becomes "31.508301".
        updatePlantAreaRetBean.setPlantId(dataloggerWapper.getPlantId()+"");
        updatePlantAreaRetBean
                .setUid((userBean == null ? 0L : userBean.getUid()) + "");
        updatePlantAreaRetBean.setLon(this.lon + "");
        updatePlantAreaRetBean.setLat(this.lat + "");
        updatePlantAreaRetBean.setAddress(address);
        // The rectangle is derived from the same lat and lon, so it matches the point being sent.
        updatePlantAreaRetBean.setRectangle(MapUtil.createRectString(lat, lon));

        new PlantServiceImpl(this).updatePlantArea("100",updatePlantAreaRetBean)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean entity) {
                        // On success the caller gets RESULT_OK with an empty intent, so no
                        // coordinates travel back; a toast confirms the save and the screen
                        // closes.
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        ToastUtil.showViewToastShort(mAppContext,
                                mAppContext.getString(R.string.plantlocationactivity_16), -1);
                        AppUtil.finish_(mPActivity);
                    }

                    @Override
                    protected void onErrorReturn(BaseRetBean baseRetBean) {
                        // The base error handling runs first; the dialog is added only for result
                        // code 304.
                        super.onErrorReturn(baseRetBean);
                        // 304: the server found no city for the chosen location
                        if (baseRetBean != null && StringUtil
                                .getIntValue(baseRetBean.getResult()) == 304) {
                            showDialog();
                        }
                    }
                });
    }

    private void showDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mPActivity);
        builder.setTitle(mAppContext.getString(R.string.plant_create_no_city_title));
        builder.setMessage(mAppContext.getString(R.string.plant_create_no_city_msg));
        builder.setNegativeButton(mAppContext.getString(R.string.plant_create_no_city_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showViewToastShort(mAppContext,
                                mAppContext.getString(R.string.scandataloggerlocactivity_1),
                                -1);
                    }
                });
        // Confirming replaces the chosen coordinates with the fixed default pair and resends at
        // once; if that request also returns 304, the dialog appears again.
        builder.setPositiveButton(mAppContext.getString(R.string.plant_create_no_city_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updatedDefault();
                doModify();
            }
        });
        builder.create().show();
    }

    private void updatedDefault() {
        // Goes through updateLoc so the labels show the default as well, before doModify reads the
        // fields.
        updateLoc(31.508301,120.362177);
    }

    @Override
    public void onValueChooseed(LocationPicker.Type type, String valueString) {
        // The label gets the picked string exactly as chosen, while the field gets its decimal
        // conversion; updateLoc works the other way round and formats the label from the decimal.
        switch (type) {
            case LAT:
                tvLat.setText(valueString);
                lat = PlantGeoUtil.convertToDecimalByString(valueString);
                break;
            case LON:
                tvLon.setText(valueString);
                lon = PlantGeoUtil.convertToDecimalByString(valueString);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 22 that carries data is used; its string
        // extras are converted to doubles and then reformatted for display through updateLoc.
        if (resultCode == Activity.RESULT_OK && requestCode == 22 && data != null){
            String lat = data.getStringExtra("lat");
            String lon = data.getStringExtra("lon");
            this.lat = StringUtil.getDoubleValue(lat);
            this.lon = StringUtil.getDoubleValue(lon);
            updateLoc(this.lat, this.lon);
        }
    }
}
