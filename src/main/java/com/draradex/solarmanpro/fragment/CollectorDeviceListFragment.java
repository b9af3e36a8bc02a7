/*
 * Lists the devices attached to a collector and opens the matching detail screen when a row is
 * tapped. The host CollectorDetailActivity supplies the device list. onUpdate keeps only rows of
 * type 1, 5 or 4, or rows with no valid type, and hands them to the adapter. The adapter's LvItem
 * rows show a status icon, the name with its type name, and the serial number. The first time the
 * fragment is shown, it asks the host to refresh. onCreateView must run before onUpdate, because
 * initView creates mAdapter.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterDetailActivity;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.activity.WeatherStationDetailActivity;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean.ListBean;
import com.draradex.solarmanpro.http.api.retBean.GetWeatherStationsOfPlantRetBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.ListViewForScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采集器的关联设备列表
 */
public class CollectorDeviceListFragment extends AbstractFragment<CollectorDetailActivity> {

    @BindView(R.id.lvList)
    ListViewForScrollView lvList;

    private Adapter mAdapter;
    /**
     * True until the fragment is first shown; onHiddenChanged uses it so the host refresh happens
     * only once.
     */
    private boolean isFirst = true;
    /**
     * Holds the host's unfiltered list from the latest update.
     */
    private List<ListBean> listBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.collector_device_list_fragment, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        // Uses the host activity as context, so the fragment must be attached when its view is
        // created.
        mAdapter = new Adapter(mPActivity);
        lvList.setAdapter(mAdapter);
        // The empty view is displayed whenever the adapter has no rows.
        lvList.setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so position indexes the filtered list rather
                // than listBeanList.
                ListBean listBean = (ListBean) mAdapter.getItem(position);
                // Rows with a null or empty device id are ignored without feedback.
                if (mPActivity != null && listBean != null && listBean.getDeviceId() != null && !listBean.getDeviceId().equals("")) {
                    // Type 1 opens the inverter detail screen with the host's company id and order
                    // permission.
                    if (StringUtil.getIntValue(listBean.getDeviceType()) == 1) {
                        InverterDetailNewActivity.startFrom(mPActivity, mPActivity.getCompanyId(), listBean.getDeviceId(), listBean.getName(), listBean.getState(), mPActivity.isCanCreateOrder());
                    } else if (StringUtil.getIntValue(listBean.getDeviceType()) == 5) {
                        // Type 5 opens the ammeter detail screen, which also needs the plant id,
                        // datalogger serial and device serial.
                        AmmeterDetailActivity.startFrom(mPActivity, mPActivity.getPlantId(), listBean.getDeviceId(), listBean.getName(), listBean.getDataloggerSn(), listBean.getSn(), mPActivity.isCanCreateOrder());
                    } else if (StringUtil.getIntValue(listBean.getDeviceType()) == 4) {
                        // Type 4 builds a weather station entity from the row, parsing the state
                        // to an int and the plant id to a long.
                        GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity entity =
                                new GetWeatherStationsOfPlantRetBean.DeviceCenterWapperEntity();
                        entity.setDeviceId(listBean.getDeviceId());
                        entity.setDeviceName(listBean.getName());
                        entity.setSn(listBean.getSn());
                        entity.setDeviceState(StringUtil.getIntValue(listBean.getState()));
                        WeatherStationDetailActivity.startFrom(mPActivity, StringUtil.getLongValue(mPActivity.getPlantId()),
                                mPActivity.getPlantName(), mPActivity.getPlantAddress(), entity);
                    } else {
                        // Any other parsed type shows a short toast instead of opening a screen.
                        ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.warningdetailactivity_5), -1);
                    }
                }
            }
        });
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        List<ListBean> list = new ArrayList<>();
        // Reads the host's current list again on every update.
        listBeanList = mPActivity.getListBeanList();
        if (listBeanList != null && !listBeanList.isEmpty()) {
            for (int i = 0; i < listBeanList.size(); i++) {
                ListBean bean = listBeanList.get(i);
                // Rows with a valid type string outside 1, 5 and 4 are dropped. For example, rows
                // typed "1", "2" and "" keep "1" and "".
                if (!StringUtil.isStringValueValid(bean.getDeviceType()) || StringUtil.getIntValue(bean.getDeviceType()) == 1 ||
                        StringUtil.getIntValue(bean.getDeviceType()) == 5 || StringUtil.getIntValue(bean.getDeviceType()) == 4) {
                    list.add(bean);
                }
            }
        }
        // Always set, even when empty, so rows from an earlier update are replaced.
        mAdapter.setDatas(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first show triggers a refresh; later show and hide changes do nothing here.
        if (!hidden && isFirst) {
            mPActivity.gotoRefresh();
            isFirst = false;
        }
    }

    /**
     * Inflates collector_device_lv_item_layout for each row and fills it through LvItem.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ListBean, CollectorDetailActivity> {

        public Adapter(Activity activity) {
            super(activity, LvItem.class, R.layout.collector_device_lv_item_layout);
        }
    }

    static class LvItem extends AbsLvItemView<ListBean, CollectorDetailActivity> {

        @BindView(R.id.ivStatus)
        ImageView ivStatus;
        @BindView(R.id.tvName)
        SubTextView tvName;
        @BindView(R.id.tvSn)
        SubTextView tvSn;

        public LvItem(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        public void updateUi(int position, List<? extends ListBean> datas) {
            super.updateUi(position, datas);
            // The icon is chosen from the device state parsed to an int.
            ivStatus.setImageResource(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(entity.getState())));
            // Combines the device name with the display name for its parsed type.
            tvName.setText(StringUtil.formatStr(entity.getName(), DeviceUtil.getDeviceTypeNameByType(StringUtil.getIntValue(entity.getDeviceType()))));
            tvSn.setText(StringUtil.formatStr(entity.getSn()));
        }
    }
}
