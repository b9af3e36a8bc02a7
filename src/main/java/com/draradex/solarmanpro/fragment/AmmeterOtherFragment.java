/*
 * Shows the meter's other real-time readings as a grid. onUpdate takes the parameter map and
 * device data from the host activity and turns each entry of the device's other-data list into a
 * cell holding a display name and a formatted value. It then installs a new AmmeterGridAdapter on
 * the grid. Names from the parameter map win over the entry's own name, and entries whose final
 * name is not valid are left out.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.adapter.AmmeterGridAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.InverterParamBean;
import com.draradex.solarmanpro.bean.ammeter.AmmeterRealTimeEntity;
import com.draradex.solarmanpro.http.api.retBean.GetAmmeterDetailRetBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AmmeterOtherFragment extends AbstractFragment<AmmeterDetailActivity> {

    @BindView(R.id.gridView)
    NoScrollGridView gridView;

    /**
     * Kept between updates: if a later update has no other-data entries, the previous entity and
     * grid stay as they were.
     */
    private AmmeterRealTimeEntity realTimeEntity;

    private AmmeterGridAdapter mAdapter;

    private GetAmmeterDetailRetBean.DeviceWapperBean deviceWapperBean;

    private Map<String, InverterParamBean> ammeterParamsMaps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the state fragment; only gridView is bound from it.
        View view = inflater.inflate(R.layout.ammeter_ct_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (mPActivity != null) {
            ammeterParamsMaps = mPActivity.getAmmeterParamsMaps();
            deviceWapperBean = mPActivity.getDeviceWapperBean();
        }
        // No device data yet, or detached: the grid is left untouched.
        if (deviceWapperBean == null || isDetached()) return;

        List<AmmeterRealTimeEntity.AmmeterRealTimeGridEntity> gridEntities;
        List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataOtherBean> realTimeDataOtherBeans;
        if ((realTimeDataOtherBeans = deviceWapperBean.getRealTimeDataOther()) != null && !realTimeDataOtherBeans.isEmpty()) {
            gridEntities = new ArrayList<>();
            for (int i = 0; i < realTimeDataOtherBeans.size(); i++) {
                String key = realTimeDataOtherBeans.get(i).getKey();
                String name = "";
                String unit = "";
                // For a known key the map supplies both name and unit; an unknown key leaves both
                // empty.
                if (ammeterParamsMaps != null && key != null) {
                    InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                    if (inverterParamBean != null) {
                        name = inverterParamBean.getName();
                        unit = inverterParamBean.getUnit();
                    }
                }
                // The entry's own name is the fallback when the map gave none.
                if (name == null || name.equals("")) {
                    name = realTimeDataOtherBeans.get(i).getName();
                }
                // Cells whose name is not valid are dropped; DeviceUtil builds the value text from
                // the key, the raw value, the map unit and the entry unit.
                if (StringUtil.isStringValueValid(name)) {
                    gridEntities.add(
                            new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                                    name,
                                    DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataOtherBeans.get(i).getValue(), unit, realTimeDataOtherBeans.get(i).getUnit()))
                    );
                }
            }
            // Replaces any earlier entity even when every entry was dropped; the check below then
            // leaves the old adapter on the grid.
            realTimeEntity = new AmmeterRealTimeEntity(7, getResources().getString(R.string.ammeter_detail_activity_5), gridEntities);
        }
        if (realTimeEntity != null && !realTimeEntity.getGridEntities().isEmpty()) {
            mAdapter = new AmmeterGridAdapter(mAppContext, realTimeEntity.getGridEntities());
            gridView.setAdapter(mAdapter);
        }
    }
}
