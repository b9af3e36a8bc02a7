package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.MapUtil;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.widget.PlantMapView;

import java.util.Locale;

/**
 * Picks a position on the map: the map opens on the given coordinates and the user drags it until
 * the center cross is on the plant (or logger). "Done" returns the center as "lat" and "lon"
 * (decimal degrees, as text), with, when editing a plant, the address typed here ("address") and
 * the plant's area around the point ("path").
 */
public class PlantMapActivity extends AbstractActivity {

    /** Request code of a pick for a data logger's position. */
    public static final int REQUEST_SCAN_DATALOGGER = 22;
    /** Request code of a pick for a plant being edited. */
    public static final int REQUEST_EDIT = 20;

    private PlantMapView mapView;
    private TextView tvLat;
    private TextView tvLon;
    private EditText etAddress;
    private boolean isEdit;

    /**
     * The arguments come in the order lon, lat, while the activity itself reads them by key.
     */
    public static void startFromScanDatalogger(Activity activity, double lon, double lat) {
        AppUtil.startActivityForResult_(activity, PlantMapActivity.class, extras(lon, lat, false), REQUEST_SCAN_DATALOGGER);
    }

    public static void startFromScanDatalogger(Activity activity, Fragment fragment, double lon, double lat) {
        AppUtil.startActivityForResult_(activity, fragment, PlantMapActivity.class, extras(lon, lat, false), REQUEST_SCAN_DATALOGGER);
    }

    public static void startFromEdit(Activity activity, double lon, double lat) {
        AppUtil.startActivityForResult_(activity, PlantMapActivity.class, extras(lon, lat, true), REQUEST_EDIT);
    }

    /**
     * These keys must match the ones onCreate reads. A missing "isEdit" counts as false.
     */
    private static Bundle extras(double lon, double lat, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putDouble("lon", lon);
        bundle.putDouble("lat", lat);
        bundle.putBoolean("isEdit", isEdit);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_map_activity);
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        mapView = findViewById(R.id.mapView);
        tvLat = findViewById(R.id.tvLat);
        tvLon = findViewById(R.id.tvLon);
        etAddress = findViewById(R.id.etAddress);
        // The address field is shown only when a plant is being edited, and onDone returns it only
        // then.
        etAddress.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The listener is set before setCenter, so any change that setCenter reports already
        // reaches the labels.
        mapView.setOnCenterChangedListener(new PlantMapView.OnCenterChangedListener() {
            @Override
            public void onCenterChanged(double lat, double lon) {
                // Labels show degrees in sexagesimal form, but the result is still returned in
                // decimal degrees.
                tvLat.setText(PlantGeoUtil.convertToSexagesimal(lat));
                tvLon.setText(PlantGeoUtil.convertToSexagesimal(lon));
            }
        });
        // Missing extras put the map at 0,0.
        mapView.setCenter(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lon", 0));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        findViewById(R.id.tvFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
    }

    void onDone() {
        double lat = mapView.getCenterLat();
        double lon = mapView.getCenterLon();
        Intent data = new Intent();
        // Results are returned as text with six decimals and a dot, whatever the locale. For
        // example, 31.2304 becomes "31.230400".
        data.putExtra("lat", String.format(Locale.US, "%.6f", lat));
        data.putExtra("lon", String.format(Locale.US, "%.6f", lon));
        // "address" and "path" are added only for an edit. A data-logger pick returns just "lat"
        // and "lon".
        if (isEdit) {
            data.putExtra("address", etAddress.getText().toString().trim());
            data.putExtra("path", MapUtil.createRectString(lat, lon));
        }
        setResult(RESULT_OK, data);
        AppUtil.finish_(mPActivity);
    }
}
