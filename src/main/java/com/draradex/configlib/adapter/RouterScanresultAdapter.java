/*
 * Shows a list of Wi-Fi scan results as rows. setDatas copies the given results into the adapter's
 * own list and asks the list view to redraw. getView then reads one result for each position and
 * fills a reused or newly inflated row from it.
 */
package com.draradex.configlib.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.configlib.R;
import com.draradex.configlib.utils.WiFiUtil;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.WiFiSecureType;

import java.util.ArrayList;
import java.util.List;

/**
 * The routers found by a scan, one row each: the name, a "5G" mark for 5 GHz networks, a lock
 * mark for secured ones and the signal strength in percent.
 */
public class RouterScanresultAdapter extends BaseAdapter {

    private final Context context;
    private final RxWifi rxWifi;
    /**
     * The adapter's own copy, so later changes to the caller's list show only after another
     * setDatas call.
     */
    private final List<ScanResult> datas = new ArrayList<>();

    public RouterScanresultAdapter(Context context) {
        this.context = context;
        this.rxWifi = new RxWifi(context);
    }

    /** Replaces the rows; null empties the list. */
    public void setDatas(List<ScanResult> scanResults) {
        datas.clear();
        if (scanResults != null) {
            datas.addAll(scanResults);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ScanResult getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same network can get another id after setDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous network's values, so every field and mark is set again
        // below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.configlib_router_scanresult_item, parent, false);
        ScanResult scanResult = getItem(position);
        ((TextView) view.findViewById(R.id.configlib_router_ssid)).setText(scanResult.SSID);
        // Visibility is set in both directions because a recycled row may still show the mark from
        // another network.
        view.findViewById(R.id.configlib_router_5g).setVisibility(WiFiUtil.is5GHz(scanResult.frequency) ? View.VISIBLE : View.GONE);
        // Only a network whose secure type is OPEN hides the lock; every other type shows it.
        view.findViewById(R.id.configlib_router_lock).setVisibility(
                rxWifi.getSecureTypeFromScanResult(scanResult) == WiFiSecureType.OPEN ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.configlib_router_level)).setText(WiFiUtil.calculateSignalLevel(scanResult.level, 101) + "%");
        return view;
    }
}
