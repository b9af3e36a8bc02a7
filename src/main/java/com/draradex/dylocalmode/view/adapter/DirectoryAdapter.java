/*
 * Adapts a plain string array for a list view: each string becomes one row title, and the divider
 * image is hidden on the final row only. Rows are recycled through a ViewHolder stored in each
 * view's tag.
 */
package com.draradex.dylocalmode.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.dylocalmode.R;

public class DirectoryAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mDataList;

    private class ViewHolder {
        private TextView tvTitle;
        private ImageView ivDivier;

    }

    public DirectoryAdapter(Context context, String[] modelList) {
        this.mContext = context;
        this.mDataList = modelList;
    }

    @Override
    public int getCount() {
        return mDataList.length;
    }

    @Override
    public Object getItem(int position) {
        return mDataList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row view inflates the layout and caches its children in a holder kept as the tag;
        // recycled views reuse that holder without further lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dy_adapter_list_directory, parent, false);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.ivDivier = (ImageView) convertView.findViewById(R.id.ivDivier);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mDataList[position]);
        // Visibility is set in both branches because a recycled view may still carry GONE from an
        // earlier last row; with three titles, rows 0 and 1 show the divider and row 2 hides it.
        if (position == mDataList.length - 1) {
            holder.ivDivier.setVisibility(View.GONE);
        } else {
            holder.ivDivier.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
