/*
 * Shows a data collector's status readings as a grid of title and value cells. onCreateView binds
 * the views and sets a click listener. onUpdate must come after it, since it writes to those
 * views. Each time it runs, onUpdate reads the detail bean from the host activity. If there is no
 * real-time data it shows the empty text; otherwise it builds one cell per usable field in a fixed
 * order, adds a location cell when the activity supports it, pads the list with blank cells and
 * installs a fresh adapter. Tapping a cell whose isClicked() is true opens the map screen with the
 * activity's serial number and coordinates.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.CollectorInMapActivity;
import com.draradex.solarmanpro.adapter.InverterGridAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.device.InverterRealTimeEntity;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集器实时数据
 */
public class CollectorRealTimeFragment extends AbstractFragment<CollectorDetailActivity> {


    /**
     * Gets its adapter only in onUpdate, so it has none between onCreateView and the first update.
     */
    @BindView(R.id.gridView)
    NoScrollGridView gridView;

    /**
     * Visible only when the collector version is empty or "1"; every other version hides it.
     */
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.bottomLine)
    View bottomLine;

    /**
     * Overwritten from the host activity on every update. It must be non-null when onUpdate runs,
     * because its version is read without a null check.
     */
    private GetCollectorDetailRetBean dataloggerRetBean;


    /**
     * Replaced by a new instance on every update. It is null until the first update, which is why
     * the click handler checks it first.
     */
    private InverterGridAdapter gridAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.collector_realtime_fragment, container, false);
        ButterKnife.bind(this, v);

        gridView.setFocusable(false);
        // The listener reads gridAdapter when a click happens, not when the listener is set, so it
        // always sees the adapter from the latest update.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // The null checks cover clicks before any update and positions with no item. Only
                // a cell whose isClicked() is true starts the map screen, which gets the device
                // serial number, latitude and longitude from the host activity.
                if (gridAdapter != null && gridAdapter.getItem(position) != null && gridAdapter.getItem(position).isClicked()) {
                    //是点击了坐标位置
                    CollectorInMapActivity.startForm(mPActivity, ((CollectorDetailActivity) (mPActivity)).getDeviceSn(), ((CollectorDetailActivity) (mPActivity)).getLat(), ((CollectorDetailActivity) (mPActivity)).getLng());

                }
            }
        });

        return v;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // The bean is fetched again on each call, so the grid always reflects whatever the
        // activity holds at that moment.
        dataloggerRetBean = mPActivity.getDataloggerRetBean();
        // A version of "2" or any other non-empty value other than "1" takes the grid path; an
        // empty version or "1" means the collector has no real-time data to show.
        if (TextUtils.isEmpty(dataloggerRetBean.getDataloggerVersion()) || dataloggerRetBean.getDataloggerVersion().equals("1")) {
            //显示没有实时数据，
            gridAdapter = new InverterGridAdapter(mPActivity, null);
            gridView.setAdapter(gridAdapter);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);

            // When the wrapper is null, nothing below runs: the empty text is hidden and the grid
            // keeps whatever adapter the previous update set.
            if (dataloggerRetBean.getDataloggerWapper() != null) {
                List<InverterRealTimeEntity.InverterRealTimeGridEntity> inverterRealTimeGridEntityList = new ArrayList<>();


                // The signal cell is added in both branches, so the list always has at least one
                // cell. It is the only cell built with true and an icon from
                // getCollectorSignalIconByStr; when the value is not valid, it gets an empty value
                // and the icon chosen for "".
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSignalQuality())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(2, 0, 0, DeviceUtil.getCollectorRealTimeTitle(2)
                            , dataloggerRetBean.getDataloggerWapper().getSignalQuality(), true, DeviceUtil.getCollectorSignalIconByStr(dataloggerRetBean.getDataloggerWapper().getSignalQuality())));

                } else {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(2, 0, 0, DeviceUtil.getCollectorRealTimeTitle(2)
                            , "", true, DeviceUtil.getCollectorSignalIconByStr("")));
                }


                // From here on, each field is optional and is skipped when
                // StringUtil.isStringValueValid rejects it. The first constructor argument is also
                // the key passed to getCollectorRealTimeTitle. Cells appear in the order of these
                // checks.
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getCommand())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(4, 0, 0, DeviceUtil.getCollectorRealTimeTitle(4), dataloggerRetBean.getDataloggerWapper().getCommand(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getWorkTime())) {
                    // The raw string is parsed with StringUtil.getDoubleValue and formatted as a
                    // duration in seconds. The activity is passed along as the context for the
                    // formatting.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(5, 0, 0, DeviceUtil.getCollectorRealTimeTitle(5), UnitUtil.parseValueWithUnitFromSecond(StringUtil.getDoubleValue(dataloggerRetBean.getDataloggerWapper().getWorkTime()), mPActivity), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getPowerOnTime())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(6, 0, 0, DeviceUtil.getCollectorRealTimeTitle(6), UnitUtil.parseValueWithUnitFromSecond(StringUtil.getDoubleValue(dataloggerRetBean.getDataloggerWapper().getPowerOnTime()), mPActivity), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getOffsetTime())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(7, 0, 0, DeviceUtil.getCollectorRealTimeTitle(7), UnitUtil.parseValueWithUnitFromSecond(StringUtil.getDoubleValue(dataloggerRetBean.getDataloggerWapper().getOffsetTime()), mPActivity), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSendPeriod())) {
                    // The send period is the only duration here formatted from minutes; work time,
                    // power-on time, offset time and read period are all formatted from seconds.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(8, 0, 0, DeviceUtil.getCollectorRealTimeTitle(8), UnitUtil.parseValueWithUnitFromMinute(StringUtil.getDoubleValue(dataloggerRetBean.getDataloggerWapper().getSendPeriod()), mPActivity), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getReadPeriod())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(9, 0, 0, DeviceUtil.getCollectorRealTimeTitle(9), UnitUtil.parseValueWithUnitFromSecond(StringUtil.getDoubleValue(dataloggerRetBean.getDataloggerWapper().getReadPeriod()), mPActivity), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getMaxDevice())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(10, 0, 0, DeviceUtil.getCollectorRealTimeTitle(10), dataloggerRetBean.getDataloggerWapper().getMaxDevice(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getVersion())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(11, 0, 0, DeviceUtil.getCollectorRealTimeTitle(11), dataloggerRetBean.getDataloggerWapper().getVersion(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getGprsCcid())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(12, 0, 0, DeviceUtil.getCollectorRealTimeTitle(12), dataloggerRetBean.getDataloggerWapper().getGprsCcid(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getGprsOperator())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(13, 0, 0, DeviceUtil.getCollectorRealTimeTitle(13), dataloggerRetBean.getDataloggerWapper().getGprsOperator(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getGprsBaseStationId())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(14, 0, 0, DeviceUtil.getCollectorRealTimeTitle(14), dataloggerRetBean.getDataloggerWapper().getGprsBaseStationId(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getResumingDataNum())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(15, 0, 0, DeviceUtil.getCollectorRealTimeTitle(15), dataloggerRetBean.getDataloggerWapper().getResumingDataNum(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSensorNum())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(16, 0, 0, DeviceUtil.getCollectorRealTimeTitle(16), dataloggerRetBean.getDataloggerWapper().getSensorNum(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSensor())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(17, 0, 0, DeviceUtil.getCollectorRealTimeTitle(17), dataloggerRetBean.getDataloggerWapper().getSensor(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getWifiKitMode())) {
                    // The mode string is parsed to an int, falling back to -1 when parsing fails,
                    // and DeviceUtil.getWifiKitMode maps it to display text.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(18, 0, 0, DeviceUtil.getCollectorRealTimeTitle(18), (DeviceUtil.getWifiKitMode(StringUtil.getIntValue(dataloggerRetBean.getDataloggerWapper().getWifiKitMode(), -1))), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getHeartPeriod())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(19, 0, 0, DeviceUtil.getCollectorRealTimeTitle(19), dataloggerRetBean.getDataloggerWapper().getHeartPeriod(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSendFrameNum())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(20, 0, 0, DeviceUtil.getCollectorRealTimeTitle(20), dataloggerRetBean.getDataloggerWapper().getSendFrameNum(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getReceiveFrameNum())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(21, 0, 0, DeviceUtil.getCollectorRealTimeTitle(21), dataloggerRetBean.getDataloggerWapper().getReceiveFrameNum(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getServerReceiveFrameNum())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(22, 0, 0, DeviceUtil.getCollectorRealTimeTitle(22), dataloggerRetBean.getDataloggerWapper().getServerReceiveFrameNum(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getLac())) {
                    // The keys jump from 22 to 25 here; 23 and 24 are not used by this method.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(25, 0, 0, DeviceUtil.getCollectorRealTimeTitle(25), dataloggerRetBean.getDataloggerWapper().getLac(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getSid())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(26, 0, 0, DeviceUtil.getCollectorRealTimeTitle(26), dataloggerRetBean.getDataloggerWapper().getSid(), false, -1));

                }
                if (StringUtil.isStringValueValid(dataloggerRetBean.getDataloggerWapper().getNid())) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(27, 0, 0, DeviceUtil.getCollectorRealTimeTitle(27), dataloggerRetBean.getDataloggerWapper().getNid(), false, -1));

                }
                // The null check on mPActivity guards this block, even though the code above has
                // already used the activity.
                if (mPActivity != null && mPActivity.isSupportLocation()) {

                    // The value spans two lines, longitude first and then latitude, each converted
                    // by PlantGeoUtil.convertToSexagesimal and prefixed with its label string.
                    String value = getResources().getString(R.string.collector_real_time_text29) + PlantGeoUtil.convertToSexagesimal(mPActivity.getLng())
                            + "\n" + getResources().getString(R.string.collector_real_time_text30) + PlantGeoUtil.convertToSexagesimal(mPActivity.getLat());
                    // Unlike the other cells, its title comes straight from a string resource
                    // rather than getCollectorRealTimeTitle, and it uses the constructor with an
                    // extra trailing true.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(28, 0, 0, getResources().getString(R.string.collector_real_time_text28), value, false, -1, true));

                }
                // pad the grid with blank cells
                if (inverterRealTimeGridEntityList.size() > 4) {
                    // Because the signal cell is always present, the list holds at least one cell
                    // here. Five or more cells get three blanks (keys 29 to 31); two to four cells
                    // get one blank; a single cell gets none. For example, signal, command and
                    // work time make 3 cells, plus one blank gives 4.
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(29, 0, 0, "", "", false, -1));
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(30, 0, 0, "", "", false, -1));
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(31, 0, 0, "", "", false, -1));

                } else if (inverterRealTimeGridEntityList.size() >= 2) {
                    inverterRealTimeGridEntityList.add(new InverterRealTimeEntity.InverterRealTimeGridEntity(29, 0, 0, "", "", false, -1));
                }
                // A new adapter is built for every update instead of refreshing the old one, so
                // the click handler always reads the list built here.
                gridAdapter = new InverterGridAdapter(mPActivity, inverterRealTimeGridEntityList);
                gridView.setAdapter(gridAdapter);
            }
        }
    }
}
