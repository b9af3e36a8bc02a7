/*
 * Collects the account's plants page by page from getPlantList and pins them on a PlantMapView.
 * The Type extra picks the title and the filter: PLANT keeps every plant, while INVERTER and
 * LOGGER both keep only plants whose status is not no-device-connected. Markers pile up in one
 * list across pages and are handed to the map, with their count, only after the last page. A
 * marker tap opens PlantMainActivity with the plant id stored as the marker's tag.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.help.PlantListHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.PlantMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's plants on a map, at their coordinates. From the plant list it shows every plant;
 * from the device list (inverters or data loggers) it shows the plants that have devices. A tap on
 * a plant opens its main screen.
 */
public class PlantsInMapActivity extends AbstractActivity {

    /** What the map was opened for. */
    public enum Type {
        /**
         * INVERTER and LOGGER filter alike; they differ only in the title.
         */
        PLANT, INVERTER, LOGGER
    }

    /**
     * A page of exactly this size means more pages may follow.
     */
    private static final int PAGE_SIZE = 50;

    private PlantMapView mapView;
    private TextView tvCount;
    private Type type;
    /**
     * Shared by all page callbacks, filled across pages and given to the map once.
     */
    private final List<PlantMapView.Marker> markers = new ArrayList<>();

    public static void startFrom(Activity activity, Type type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        AppUtil.startActivity_(activity, PlantsInMapActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plants_in_map_activity);
        type = (Type) getIntent().getSerializableExtra("type");
        // A missing extra falls back to PLANT, which shows every plant.
        if (type == null) {
            type = Type.PLANT;
        }
        mapView = findViewById(R.id.mapView);
        tvCount = findViewById(R.id.tvCount);
        int title = type == Type.PLANT ? R.string.plants_in_map_title
                : type == Type.INVERTER ? R.string.plants_in_map_title_inverter : R.string.plants_in_map_title_logger;
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(title));
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        mapView.setOnMarkerClickListener(new PlantMapView.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(PlantMapView.Marker marker) {
                // The tag is the plant id passed as the fourth Marker argument in load.
                PlantMainActivity.startFrom(mPActivity, (Long) marker.tag);
            }
        });
        load(1);
    }

    /** Loads the plants page by page until a short page ends the list. */
    private void load(final int page) {
        // Each full page requests page + 1 from its own callback, so pages load one after another
        // and never in parallel. For example, 120 plants arrive as 50, 50 and 20, and the third
        // page ends the chain; with exactly 100 plants a third, empty page is fetched before the
        // markers are shown.
        new PlantServiceImpl(mPActivity).getPlantList(page, null, PAGE_SIZE, true)
                .subscribe(new CommonSubscriber<GetPlantListRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetPlantListRetBean ret) {
                        List<GetPlantInfoRetBean.PlantEntity> list = ret.getList() == null
                                ? new ArrayList<GetPlantInfoRetBean.PlantEntity>() : ret.getList();
                        for (GetPlantInfoRetBean.PlantEntity plant : list) {
                            // Fully qualified because the nested Type enum hides the constant
                            // class of the same name.
                            boolean hasDevices = PlantListHelper.parsePlantStatus(plant.getStatus())
                                    != com.draradex.solarmanpro.constant.Type.PlantStatus.NO_DEVCIE_CONNECTED;
                            if (type == Type.PLANT || hasDevices) {
                                markers.add(new PlantMapView.Marker(plant.getLat(), plant.getLon(), plant.getName(),
                                        plant.getPlantId()));
                            }
                        }
                        if (list.size() == PAGE_SIZE) {
                            load(page + 1);
                        } else {
                            mapView.setMarkers(markers);
                            tvCount.setText(getString(R.string.plants_in_map_count, markers.size()));
                        }
                    }
                });
    }
}
