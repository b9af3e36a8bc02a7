/*
 * Shows one row per group with four text lines for limit value, limit time, trip value and trip
 * time. Each line is the item's title, a full-width colon and its view value. The list starts
 * empty, so the adapter reports zero rows until setGroupList supplies data.
 */
package com.draradex.yst830c.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 元素组数据适配器
 */

public class GroupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItalyGroup> mGroupList = new ArrayList<>();

    public GroupAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the reference without refreshing, so the caller must notify the list afterwards.
     * The list must not be null, because getCount calls size on it.
     */
    public void setGroupList(List<ItalyGroup> groupList) {
        mGroupList = groupList;
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The four text views are looked up once per inflated row and fetched from the tag when
        // the row is recycled.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yst_adapter_group, parent, false);

            holder.tvLimitValue = (TextView) convertView.findViewById(R.id.tvLimitValue);
            holder.tvLimitTime = (TextView) convertView.findViewById(R.id.tvLimitTime);
            holder.tvTripValue = (TextView) convertView.findViewById(R.id.tvTripValue);
            holder.tvTripTime = (TextView) convertView.findViewById(R.id.tvTripTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItalyGroup italyGroup = mGroupList.get(position);

        // Each of the four items must be non-null, since its title is read directly; a title Limit
        // with value 30 shows as Limit：30.
        Item limitValue = italyGroup.getLimitValue();
        String limitValueString = limitValue.getTitle() + "：" + limitValue.getViewValue();
        holder.tvLimitValue.setText(limitValueString);

        Item limitTime = italyGroup.getLimitTime();
        String limitTimeString = limitTime.getTitle() + "：" + limitTime.getViewValue();
        holder.tvLimitTime.setText(limitTimeString);

        Item tripValue = italyGroup.getTripValue();
        String tripValueString = tripValue.getTitle() + "：" + tripValue.getViewValue();
        holder.tvTripValue.setText(tripValueString);

        Item tripTime = italyGroup.getTripTime();
        String tripTimeString = tripTime.getTitle() + "：" + tripTime.getViewValue();
        holder.tvTripTime.setText(tripTimeString);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvLimitValue;
        private TextView tvLimitTime;
        private TextView tvTripValue;
        private TextView tvTripTime;
    }
}
