package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the plant, device and alarm an order names: a name and a second line (address, serial
 * or alarm number).
 */
public class OrderLinkAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Each row is {name, second line}; the second line is never null.
     */
    private final List<String[]> rows = new ArrayList<>();

    public OrderLinkAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows one row (name, second line), or none when name is null. */
    public void setRow(String name, String desc) {
        // There is at most one row, and each call replaces it.
        rows.clear();
        if (name != null) {
            // A null second line is stored as "" so getView can test it with isEmpty.
            rows.add(new String[]{name, desc == null ? "" : desc});
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String[] getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.ord_order_link_lv_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(rows.get(position)[0]);
        TextView desc = view.findViewById(R.id.tvDesc);
        desc.setText(rows.get(position)[1]);
        // An empty second line is hidden, so the name is not followed by a blank line.
        desc.setVisibility(rows.get(position)[1].isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
