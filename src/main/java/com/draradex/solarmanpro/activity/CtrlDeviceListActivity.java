/*
 * Lists the account's data loggers and opens CtrlActivity for the tapped one. onCreate builds a
 * two-line SimpleAdapter over the mLoggers rows, then makes one LoggerServiceImpl request. Each
 * logger in the reply becomes a row holding the plant name under "name" and the serial under "sn",
 * and the adapter is then told to redraw. The click handler reads the row at the tapped position,
 * so the list and mLoggers must stay in step.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote control, step 1: the account's loggers (plant name and SN); a tap opens CtrlActivity
 * for that logger.
 */
public class CtrlDeviceListActivity extends AbstractActivity {

    /**
     * Page size of the only request made: page 1 with this size, asked for once in onCreate.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Backing rows of the adapter, which keeps this same list. Rows are only appended in
     * onRightReturn, and a tapped position indexes straight into it.
     */
    private final List<Map<String, String>> mLoggers = new ArrayList<>();
    private SimpleAdapter mAdapter;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, CtrlDeviceListActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctrl_device_list_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.ctrl_title));
        ListView lv = (ListView) findViewById(R.id.lv);
        // The empty view shows until rows arrive, and stays if none do.
        lv.setEmptyView(findViewById(R.id.tvEmpty));
        // The "name" and "sn" keys map to text1 and text2 of the platform two-line item, so the
        // row keys built below must match these.
        mAdapter = new SimpleAdapter(this, mLoggers, android.R.layout.simple_list_item_2,
                new String[]{"name", "sn"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> logger = mLoggers.get(position);
                CtrlActivity.startFrom(CtrlDeviceListActivity.this, logger.get("name"), logger.get("sn"));
            }
        });
        LoggerServiceImpl.getCollectorList(1, PAGE_SIZE, this).subscribe(new CommonSubscriber<GetCollectorListRetBean>(this) {
            @Override
            protected void onRightReturn(GetCollectorListRetBean ret) {
                // With no logger list in the reply nothing is added, and the empty view stays.
                if (ret.getDeviceCenterWapper() == null) {
                    return;
                }
                for (GetCollectorListRetBean.DeviceCenterWapperBean logger : ret.getDeviceCenterWapper()) {
                    Map<String, String> row = new HashMap<>();
                    // A logger without a plant gets an empty name instead of a null dereference.
                    // The SN is stored as returned.
                    row.put("name", logger.getPlant() == null ? "" : logger.getPlant().getName());
                    row.put("sn", logger.getDataloggerSn());
                    mLoggers.add(row);
                }
                // Needed because rows were appended to the backing list after the adapter was set.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
