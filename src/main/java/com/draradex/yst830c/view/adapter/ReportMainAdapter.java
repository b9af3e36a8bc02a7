/*
 * Shows one report row per group, filling the title, limit, trip and step texts from the group's
 * getters. The list starts empty and is replaced by setGroupList. getGroupList returns that same
 * list object, which ReportActivity walks to build the text of the saved image, so the image lists
 * the same groups the screen shows.
 */
package com.draradex.yst830c.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ReportGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 意大利自检报告数据列表
 */

public class ReportMainAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReportGroup> mGroupList = new ArrayList<>();

    public ReportMainAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect what the adapter
     * displays.
     */
    public List<ReportGroup> getGroupList() {
        return mGroupList;
    }

    /**
     * Does not refresh the list; callers follow it with notifyDataSetChanged, as ReportActivity
     * does.
     */
    public void setGroupList(List<ReportGroup> groupList) {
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
        ViewHolder holder;
        // The four views are looked up once per inflated row and fetched from the tag afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yst_adapter_list_report_main, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvLimit = (TextView) convertView.findViewById(R.id.tvLimit);
            holder.tvTrip = (TextView) convertView.findViewById(R.id.tvTrip);
            holder.tvStep = (TextView) convertView.findViewById(R.id.tvStep);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportGroup group = mGroupList.get(position);

        holder.tvTitle.setText(group.getTitle());
        holder.tvLimit.setText(group.getLimit());
        holder.tvTrip.setText(group.getTrip());
        holder.tvStep.setText(group.getStep());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvLimit;
        private TextView tvTrip;
        private TextView tvStep;
    }
}
