/*
 * Builds the grid of total real-time readings for an ammeter in CT mode from data held by the host
 * AmmeterDetailActivity. onCreateView must run first, because it binds gridView. Each onUpdate
 * then reads the parameter map and device wrapper from the host and turns each total entry into a
 * name and description cell. It then installs a fresh AmmeterGridAdapter on the grid. Names and
 * units come from the parameter map by key, and the entry's own name is used when the map gives
 * none.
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

/**
 * 电表CT模式的总实时数据
 */
public class AmmeterTotalFragment extends AbstractFragment<AmmeterDetailActivity> {

    @BindView(R.id.gridView)
    NoScrollGridView gridView;

    private AmmeterGridAdapter mAdapter;
    /**
     * Kept across updates, so when a later update has no total data the entity built earlier is
     * shown again.
     */
    private AmmeterRealTimeEntity realTimeEntity;
    /**
     * Both are refreshed from the host on each update; if mPActivity is null, the values from the
     * previous update are reused.
     */
    private Map<String, InverterParamBean> ammeterParamsMaps;
    private GetAmmeterDetailRetBean.DeviceWapperBean deviceWapperBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ammeter_ct_fragment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (mPActivity != null) {
            ammeterParamsMaps = mPActivity.getAmmeterParamsMaps();
            deviceWapperBean = mPActivity.getDeviceWapperBean();
        }
        // Returning here also keeps the getResources call below from running on a fragment that is
        // no longer attached.
        if (deviceWapperBean == null || isDetached()) {
            return;
        }
        List<AmmeterRealTimeEntity.AmmeterRealTimeGridEntity> gridData = new ArrayList<>();
        if (deviceWapperBean.getRealTimeDataTotal() != null && !deviceWapperBean.getRealTimeDataTotal().isEmpty()) {
            List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataTotalBean> dataList = deviceWapperBean.getRealTimeDataTotal();
            for (int i = 0; i < dataList.size(); i++) {
                String unit = "";
                String name = "";
                String value = dataList.get(i).getValue();
                String key = dataList.get(i).getKey();
                // A missing map, a null key or a key absent from the map leaves name and unit
                // empty, so the fallback below applies.
                if (ammeterParamsMaps != null) {
                    if (key != null) {
                        InverterParamBean item = ammeterParamsMaps.get(key);
                        if (item != null) {
                            name = item.getName();
                            unit = item.getUnit();
                        }
                    }
                }
                //保护,当ammeterParamsMaps里面没有相关的key值，则取dataList.get(i).getName()
                if (name == null || name.equals("")) {
                    name = dataList.get(i).getName();
                }
                // Entries still lacking a valid name are dropped, so the grid can have fewer cells
                // than dataList has entries.
                if (StringUtil.isStringValueValid(name)){
                    // The cell text is derived from the key, the raw value, the unit from the map
                    // and the unit sent with the entry.
                    String param = DeviceUtil.getAmmeterParamsDescribeByKey(key, value, unit, dataList.get(i).getUnit());
                    gridData.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0, name, param));
                }
            }
            // The entity is rebuilt even when every entry was dropped, leaving an empty cell list.
            realTimeEntity = new AmmeterRealTimeEntity(7, getResources().getString(R.string.ammeter_detail_activity_5), gridData);
        }
        // The adapter is only replaced when there is at least one cell; an empty result leaves the
        // grid showing whatever adapter it had before.
        if (realTimeEntity != null && !realTimeEntity.getGridEntities().isEmpty()) {
            mAdapter = new AmmeterGridAdapter(mAppContext, realTimeEntity.getGridEntities());
            gridView.setAdapter(mAdapter);
        }
    }
}
