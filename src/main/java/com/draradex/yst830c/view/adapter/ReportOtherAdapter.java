/*
 * Shows labelled value rows in which each value is replaced by a spinner until it is known.
 * ReportActivity sets its own header list here and later fills in the items' values in place, so
 * each notifyDataSetChanged turns a row's spinner into text. Values equal to the localized fail
 * string are drawn in red and all others in the normal text color.
 */
package com.draradex.yst830c.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 意大利自检报告其他数据列表
 */

public class ReportOtherAdapter extends BaseAdapter {

    private Context mContext;
    private List<Item> mDataList = new ArrayList<>();

    public ReportOtherAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the stored list itself; ReportActivity reads the header values from it when
     * composing the saved report.
     */
    public List<Item> getDataList() {
        return mDataList;
    }

    public void setDataList(List<Item> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yst_adapter_list_report_other, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.pbLoading);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Item item = mDataList.get(position);
        holder.tvTitle.setText(item.getTitle());

        String viewValue = item.getViewValue();
        // TextUtils.isEmpty is true for both null and an empty string, so an item with no value
        // yet shows only the spinner.
        if (TextUtils.isEmpty(viewValue)) {
            holder.pbLoading.setVisibility(View.VISIBLE);
            holder.tvValue.setVisibility(View.GONE);
        } else {
            holder.pbLoading.setVisibility(View.GONE);
            holder.tvValue.setVisibility(View.VISIBLE);
            holder.tvValue.setText(viewValue);

            // Compares against the current locale's fail string; any other text, including error
            // text that differs from it, keeps the normal color. The color is set on every bind
            // because recycled rows keep their last color.
            int resId = viewValue.equals(mContext.getString(R.string.yst_fail)) ? R.color.red : R.color.textColor;
            holder.tvValue.setTextColor(mContext.getResources().getColor(resId));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvValue;
        private ProgressBar pbLoading;
    }
}
