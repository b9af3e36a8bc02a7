/*
 * Shows the devices reported for a scanned data logger as a pull-to-refresh list, one row per
 * device. startFrom parcels the device list into the launch bundle under "devices", and onCreate
 * reads it back, binds the views and hands the list to an adapter whose rows are LvItem views.
 * Each row renders a name line, a grid status and a detailed status from the device's state,
 * serial number and JSON data. Outside tourist mode, tapping a row opens the inverter detail
 * screen for that device. In tourist mode the list is disabled and rows get a plain white
 * background with no arrow.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.bean.InverterEntity;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.List;

public class ScanDataLoggerDevicesActivity extends AbstractActivity {
    private GetCollectorDeviceListRetBean devices;
    private Adapter adapter;
    PullToRefreshListView lvDevice;

    /**
     * This is the entry point that supplies data: onCreate expects the "devices" extra written
     * here and reads its list without a null check.
     */
    public static void startFrom(Activity activity, GetCollectorDeviceListRetBean datas) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("devices", datas);
        AppUtil.startActivity_(activity, ScanDataLoggerDevicesActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devices = getIntent().getParcelableExtra("devices");

        setContentView(R.layout.scandatalogger_devices_activity);
        // Binding must follow setContentView so that lvDevice exists before the adapter is
        // attached below.
        ButterKnife.bind(this);

        adapter = new Adapter(this);
        lvDevice.setAdapter(adapter);
        adapter.setDatas(devices.getList());

        // In tourist mode no item listener is set and the list is disabled, so rows cannot be
        // opened; LvItem matches this by dropping the arrow background.
        if (!AuthorizationUtil.isTouristModel()){
            lvDevice.setEnabled(true);
            lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the pull-to-refresh list counts its header as position 0
                    GetCollectorDeviceListRetBean.ListBean bean = (GetCollectorDeviceListRetBean.ListBean) adapter.getItem(position - 1);
                    InverterDetailNewActivity.startFrom(mPActivity, bean.getDeviceId(), bean.getName());
                }
            });
        }else {
            lvDevice.setEnabled(false);
        }
    }

    /**
     * Gives the base adapter LvItem as the row class and the row layout id; it adds nothing else.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<GetCollectorDeviceListRetBean.ListBean, ScanDataLoggerDevicesActivity> {

        public Adapter(Activity mActivity) {
            super(mActivity, LvItem.class, R.layout.scan_datalogger_device_lv_item);
        }
    }

    static class LvItem extends AbsLvItemView<GetCollectorDeviceListRetBean.ListBean, ScanDataLoggerDevicesActivity> {
        SubTextView tvName;
        SubTextView tvGridStatus;
        SubTextView tvStatus;
        LinearLayout lyRoot;

        public LvItem(Context context, int mRootLayoutId) {
            super(context, mRootLayoutId);
        }

        @Override
        public void updateUi(int position, List<? extends GetCollectorDeviceListRetBean.ListBean> allDatas) {
            super.updateUi(position, allDatas);

            // Name line: a gray, size-12 label, an icon chosen from the device state parsed as an
            // int, then a bold label followed by the serial number.
            SpanUtils spanUtils = new SpanUtils(mPActivity);
            CharSequence createBean = spanUtils.append(mAppContext.getString(R.string.scandataloggerdevicesactivity_1))
                    .setFontSize(12,true)
                    .setForegroundColor(mAppContext.getResources().getColor(R.color.text_gray))
                    .appendImage(DeviceUtil.getInverterStatusIcon(StringUtil.getIntValue(entity.getState())))
                    .append(mAppContext.getString(R.string.scandataloggerdevicesactivity_2)+ entity.getSn())
                    .setBold()
                    .create();
            tvName.setText(createBean);

            // Grid status shows "--" unless the row has a JSON data string, which is parsed into
            // an InverterEntity and mapped to a status text.
            String valGridStatus = "--";
            if (!TextUtils.isEmpty(entity.getData())){
                InverterEntity inverterEntity = JsonUtil.parseObject(entity.getData(), InverterEntity.class,false,false);
                InverterEntity.InverterStatues curStatus = DeviceUtil.parseInverterStatus(inverterEntity);
                valGridStatus = DeviceUtil.inverterGridStatusToString(curStatus);
            }
            spanUtils = new SpanUtils(mPActivity);
            createBean = spanUtils
                    .append(mAppContext.getString(R.string.scandataloggerdevicesactivity_3))
                    .setFontSize(12, true)
                    .setForegroundColor(mAppContext.getResources().getColor(
                            R.color.text_gray))
                    .append(valGridStatus).setBold().create();
            tvGridStatus.setText(createBean);



            // Detailed status needs both a serial number and data; the JSON is parsed again here
            // and its inverterStatus string is turned into an int code, so a missing or empty
            // status field also leaves "--".
            String valState = "--";
            if (!TextUtils.isEmpty(entity.getSn()) && !TextUtils.isEmpty(entity.getData())) {
                InverterEntity inverterEntity = JsonUtil.parseObject(entity.getData(), InverterEntity.class,false,false);
                if (inverterEntity != null && !TextUtils.isEmpty(inverterEntity.getInverterStatus())) {
                    int intValue = StringUtil.getIntValue(inverterEntity.getInverterStatus());
                    valState = DeviceUtil.getInverterDetailedStatusStr(intValue);
                }
            }
            spanUtils = new SpanUtils(mPActivity);
            createBean = spanUtils
                    .append(mAppContext.getString(R.string.scandataloggerdevicesactivity_4))
                    .setFontSize(12, true)
                    .setForegroundColor(mAppContext.getResources().getColor(
                            R.color.text_gray))
                    .append(valState).setBold().create();
            tvStatus.setText(createBean);

            // The background mirrors the list's enabled state: tourists get plain white with no
            // arrow, since tapping does nothing for them.
            if (AuthorizationUtil.isTouristModel()){
                lyRoot.setBackgroundResource(R.color.white);
            }else {
                lyRoot.setBackgroundResource(R.drawable.selector_ly_white_with_gray_arrow);
            }
        }
    }
}
