/*
 * Shows the real-time readings of one CT channel as a grid of name and value cells inside the
 * ammeter detail screen. The parent activity supplies a map from parameter key to display name and
 * unit, plus a device wrapper that holds a separate reading list for each of CT1 to CT12.
 * setPosition picks the channel, and each onUpdate call pulls fresh data from the activity, builds
 * one grid row per reading and gives the grid a new adapter. onCreateView must run before onUpdate
 * reaches the adapter step, because gridView is assigned only by the view binding.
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
 * Each instance serves a single channel, chosen through setPosition, and reads its data from the
 * AmmeterDetailActivity it is attached to.
 */
public class AmmeterCTFragment extends AbstractFragment<AmmeterDetailActivity> {
    /**
     * Assigned by ButterKnife in onCreateView and cleared again by the binding's unbind, so it
     * holds a view only while the fragment's view exists.
     */
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    /**
     * Channel number that selects the reading list; only 1 to 12 match a branch in onUpdate, so
     * the default 0 builds nothing until setPosition is called.
     */
    private int curPos = 0;
    /**
     * Replaced with a new adapter on every update that has rows; it is not reused between calls.
     */
    private AmmeterGridAdapter mAdapter;
    /**
     * Not reset at the start of onUpdate, so it keeps the last built channel data when a later
     * update finds that channel's list null or empty.
     */
    private AmmeterRealTimeEntity realTimeEntity;
    /**
     * Parameter key to InverterParamBean lookup, used to override each reading's name and unit;
     * may be null, in which case every row keeps the reading's own name.
     */
    private Map<String, InverterParamBean> ammeterParamsMaps;
    /**
     * Latest device snapshot taken from the activity; onUpdate stops early while it is null.
     */
    private GetAmmeterDetailRetBean.DeviceWapperBean deviceWapperBean;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public AmmeterCTFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ammeter_ct_fragment, container, false);
        // Must run before onUpdate uses gridView, since it is this call that fills the field.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * No range check: a value outside 1 to 12 leaves the grid showing whatever it showed before.
     */
    public void setPosition(int position) {
        this.curPos = position;
    }

    @Override
    public void onUpdate() {
        // Runs the base class update before this fragment rebuilds its grid.
        super.onUpdate();
        // When the fragment has no activity, both fields keep the values from the previous update
        // instead of being cleared.
        if(mPActivity != null){
            ammeterParamsMaps = mPActivity.getAmmeterParamsMaps();
            deviceWapperBean = mPActivity.getDeviceWapperBean();
        }
        // Stops while no device data has arrived yet, and once the fragment is detached, so
        // nothing is built for a fragment that is no longer shown.
        if (deviceWapperBean == null || isDetached()) {
            return;
        }
        // A new list on each call, so rows from an earlier update never pile up with the current
        // ones.
        List<AmmeterRealTimeEntity.AmmeterRealTimeGridEntity> gridDatas = new ArrayList<>();
        // The twelve branches follow one pattern and differ only in which channel list and bean
        // type they read.
        if(curPos == 1){
            // A null or empty list skips the rebuild, leaving realTimeEntity as it was.
            if(deviceWapperBean.getRealTimeDataCT1() != null && !deviceWapperBean.getRealTimeDataCT1().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT1Bean> realTimeDataCT1 = deviceWapperBean.getRealTimeDataCT1();
                for (int i = 0; i < realTimeDataCT1.size(); i++) {
                    String key = realTimeDataCT1.get(i).getKey();
                    // Both start as empty strings so that a key missing from the map still drops
                    // through to the fallback below.
                    String name = "";
                    String unit = "";
                    // A reading with a null key is never looked up in the map and goes straight to
                    // the fallback name.
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    // Fallback example: key "k" has no entry in the map, so name stays "" and the
                    // reading's own name is used; unit also stays "", and DeviceUtil then receives
                    // only the reading's unit.
                    if(name == null || name.equals("")){
                        name = realTimeDataCT1.get(i).getName();
                    }
                    // Only this CT1 branch drops rows whose name fails
                    // StringUtil.isStringValueValid; the other eleven branches add every reading.
                    if(StringUtil.isStringValueValid(name)) {
                        // The first three constructor arguments are always 0 here, and the value
                        // text comes from DeviceUtil, which receives the key, the raw value, the
                        // unit from the map and the reading's own unit.
                        gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                                name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT1.get(i).getValue(), unit, realTimeDataCT1.get(i).getUnit())));
                    }
                }
                // The title joins "CT" and the channel number, so position 1 gives "CT1".
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 2){
            if(deviceWapperBean.getRealTimeDataCT2() != null && !deviceWapperBean.getRealTimeDataCT2().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT2Bean> realTimeDataCT2 = deviceWapperBean.getRealTimeDataCT2();
                for (int i = 0; i < realTimeDataCT2.size(); i++) {
                    String key = realTimeDataCT2.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT2.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT2.get(i).getValue(), unit, realTimeDataCT2.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 3){
            if(deviceWapperBean.getRealTimeDataCT3() != null && !deviceWapperBean.getRealTimeDataCT3().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT3Bean> realTimeDataCT3 = deviceWapperBean.getRealTimeDataCT3();
                for (int i = 0; i < realTimeDataCT3.size(); i++) {
                    String key = realTimeDataCT3.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT3.get(i).getName();
                    }
                    // As in the other branches, the map unit and the reading unit are both passed
                    // on, so the map entry can override the unit shown.
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT3.get(i).getValue(), unit, realTimeDataCT3.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 4){
            if(deviceWapperBean.getRealTimeDataCT4() != null && !deviceWapperBean.getRealTimeDataCT4().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT4Bean> realTimeDataCT4 = deviceWapperBean.getRealTimeDataCT4();
                for (int i = 0; i < realTimeDataCT4.size(); i++) {
                    String key = realTimeDataCT4.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT4.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT4.get(i).getValue(), unit, realTimeDataCT4.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 5){
            if(deviceWapperBean.getRealTimeDataCT5() != null && !deviceWapperBean.getRealTimeDataCT5().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT5Bean> realTimeDataCT5 = deviceWapperBean.getRealTimeDataCT5();
                for (int i = 0; i < realTimeDataCT5.size(); i++) {
                    String key = realTimeDataCT5.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT5.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT5.get(i).getValue(), unit, realTimeDataCT5.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 6){
            if(deviceWapperBean.getRealTimeDataCT6() != null && !deviceWapperBean.getRealTimeDataCT6().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT6Bean> realTimeDataCT6 = deviceWapperBean.getRealTimeDataCT6();
                for (int i = 0; i < realTimeDataCT6.size(); i++) {
                    String key = realTimeDataCT6.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT6.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT6.get(i).getValue(), unit, realTimeDataCT6.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 7){
            if(deviceWapperBean.getRealTimeDataCT7() != null && !deviceWapperBean.getRealTimeDataCT7().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT7Bean> realTimeDataCT7 = deviceWapperBean.getRealTimeDataCT7();
                for (int i = 0; i < realTimeDataCT7.size(); i++) {
                    String key = realTimeDataCT7.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT7.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT7.get(i).getValue(), unit, realTimeDataCT7.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 8){
            if(deviceWapperBean.getRealTimeDataCT8() != null && !deviceWapperBean.getRealTimeDataCT8().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT8Bean> realTimeDataCT8 = deviceWapperBean.getRealTimeDataCT8();
                for (int i = 0; i < realTimeDataCT8.size(); i++) {
                    String key = realTimeDataCT8.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT8.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT8.get(i).getValue(), unit, realTimeDataCT8.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 9){
            if(deviceWapperBean.getRealTimeDataCT9() != null && !deviceWapperBean.getRealTimeDataCT9().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT9Bean> realTimeDataCT9 = deviceWapperBean.getRealTimeDataCT9();
                for (int i = 0; i < realTimeDataCT9.size(); i++) {
                    String key = realTimeDataCT9.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT9.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT9.get(i).getValue(), unit, realTimeDataCT9.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 10){
            if(deviceWapperBean.getRealTimeDataCT10() != null && !deviceWapperBean.getRealTimeDataCT10().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT10Bean> realTimeDataCT10 = deviceWapperBean.getRealTimeDataCT10();
                for (int i = 0; i < realTimeDataCT10.size(); i++) {
                    String key = realTimeDataCT10.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT10.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT10.get(i).getValue(), unit, realTimeDataCT10.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 11){
            if(deviceWapperBean.getRealTimeDataCT11() != null && !deviceWapperBean.getRealTimeDataCT11().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT11Bean> realTimeDataCT11 = deviceWapperBean.getRealTimeDataCT11();
                for (int i = 0; i < realTimeDataCT11.size(); i++) {
                    String key = realTimeDataCT11.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT11.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT11.get(i).getValue(), unit, realTimeDataCT11.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }else
        if(curPos == 12){
            if(deviceWapperBean.getRealTimeDataCT12() != null && !deviceWapperBean.getRealTimeDataCT12().isEmpty()){
                List<GetAmmeterDetailRetBean.DeviceWapperBean.RealTimeDataCT12Bean> realTimeDataCT12 = deviceWapperBean.getRealTimeDataCT12();
                for (int i = 0; i < realTimeDataCT12.size(); i++) {
                    String key = realTimeDataCT12.get(i).getKey();
                    String name = "";
                    String unit = "";
                    if(ammeterParamsMaps != null && key != null){
                        InverterParamBean inverterParamBean = ammeterParamsMaps.get(key);
                        if(inverterParamBean != null){
                            name = inverterParamBean.getName();
                            unit = inverterParamBean.getUnit();
                        }
                    }
                    if(name == null || name.equals("")){
                        name = realTimeDataCT12.get(i).getName();
                    }
                    gridDatas.add(new AmmeterRealTimeEntity.AmmeterRealTimeGridEntity(0, 0, 0,
                            name, DeviceUtil.getAmmeterParamsDescribeByKey(key, realTimeDataCT12.get(i).getValue(), unit, realTimeDataCT12.get(i).getUnit())));
                }
                realTimeEntity = new AmmeterRealTimeEntity(curPos, "CT" + curPos, gridDatas);
            }
        }
        // Runs even when no branch matched. Example: at position 3, once the CT3 list comes back
        // empty, realTimeEntity still holds the earlier CT3 rows, and those rows are set on the
        // grid again.
        if(realTimeEntity != null && !realTimeEntity.getGridEntities().isEmpty()){
            // The adapter is built with the application context from the base class, not the
            // activity, and takes the entity's row list directly.
            mAdapter = new AmmeterGridAdapter(mAppContext, realTimeEntity.getGridEntities());
            gridView.setAdapter(mAdapter);
        }
    }
}
