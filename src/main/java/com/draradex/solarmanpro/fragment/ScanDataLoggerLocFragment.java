/*
 * Shows and edits the latitude and longitude for a scanned data logger. The values are held as
 * decimal degrees in lat and lon, while the two text views display them in sexagesimal form. The
 * starting values come from the collector detail held by the host activity, or from a device
 * location lookup when that detail has no plant id. The user can then fetch the location again,
 * enter a value in a LocationPicker, or pick a point on a map screen whose result comes back
 * through onActivityResult. getLat and getLon give back whichever values were set last.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMapActivity;
import com.draradex.solarmanpro.activity.ScanDataLoggerLocAndConActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.help.LocationHelper;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.rxjava.transformer.LocationTransformer;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.LocationPicker;

import rx.functions.Action1;

public class ScanDataLoggerLocFragment extends AbstractFragment<ScanDataLoggerLocAndConActivity> implements LocationPicker.ValueChoosedListener {
    TextView tvLat;
    TextView tvLon;

    private GetCollectorDetailRetBean collectorDetail;
    /**
     * Decimal degrees; both stay 0.0 until one of the sources below supplies a value.
     */
    private double lat;
    private double lon;

    private PlantServiceImpl plantService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_datalogger_loc_fragment, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        collectorDetail = mPActivity.getCollectorDetail();
        // An existing wrapper with a non-empty plant id means the logger already has a stored
        // position, so its lat and lon strings are parsed instead of asking the device for a
        // location.
        if (collectorDetail == null
                || collectorDetail.getDataloggerWapper() == null
                || TextUtils.isEmpty(collectorDetail.getDataloggerWapper().getPlantId())) {
            onLocClicked();
        } else {
            GetCollectorDetailRetBean.DataloggerWapperBean dataloggerWapper = collectorDetail.getDataloggerWapper();
            double lat = StringUtil.getDoubleValue(dataloggerWapper.getLat());
            double lon = StringUtil.getDoubleValue(dataloggerWapper.getLon());
            updateLoc(lat, lon);
        }
    }

    /**
     * Stores the decimal values and shows their sexagesimal text, so the fields and the labels
     * agree.
     */
    private void updateLoc(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        tvLat.setText(PlantGeoUtil.convertToSexagesimal(lat));
        tvLon.setText(PlantGeoUtil.convertToSexagesimal(lon));
    }

    void onLocClicked() {
        LocationHelper.locObservable(mPActivity)
                .compose(new LocationTransformer<>(mPActivity))
                .subscribe(new Action1<AMapLocation>() {
                    @Override
                    public void call(AMapLocation l) {
                        // A null fix is ignored, leaving the previous coordinates and labels as
                        // they were.
                        if (l != null) updateLoc(l.getLatitude(), l.getLongitude());
                    }
                });
    }

    void onMapClicked() {
        PlantMapActivity.startFromScanDatalogger(mPActivity, this, lon, lat);
    }

    void onLatClicked() {
        new LocationPicker(mPActivity, LocationPicker.Type.LAT, lat, this).show();
    }

    void onLonClicked() {
        new LocationPicker(mPActivity, LocationPicker.Type.LON, lon, this).show();
    }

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 22 is handled; the map screen returns both
        // coordinates as string extras.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 22://PlantMapActivity
                    if (data != null) {
                        String lat = data.getStringExtra("lat");
                        String lon = data.getStringExtra("lon");
                        this.lat = StringUtil.getDoubleValue(lat);
                        this.lon = StringUtil.getDoubleValue(lon);
                        updateLoc(this.lat, this.lon);
                    }
                    break;
            }
        }
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
