/*
 * Lists directory entries as rows, with the entry's icon to the left of its title and an enter
 * arrow to the right. Dividers separate the rows and are left out after the last one. The list is
 * held by reference, so changes the caller makes to it appear once the list view is refreshed.
 */
package com.draradex.yst830c.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Directory;

import java.util.List;

/**
 * 目录项适配器
 */

public class DirectoryAdapter extends BaseAdapter {

    private Context context;
    private List<Directory> directoryList;

    public DirectoryAdapter(Context context, List<Directory> directoryList) {
        this.context = context;
        this.directoryList = directoryList;
    }

    @Override
    public int getCount() {
        return directoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yst_adapter_directory, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivDivier = (ImageView) convertView.findViewById(R.id.ivDivier);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Directory directory = directoryList.get(position);

        // The four arguments are the left, top, right and bottom drawable resource ids, where 0
        // means no drawable.
        holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(directory.getIcon(), 0, R.drawable.ic_enter, 0);
        holder.tvTitle.setText(directory.getTitle());

        // Both branches are needed because a recycled row keeps its earlier visibility; with 4
        // entries, only position 3 hides its divider.
        if (position == directoryList.size() - 1)
            holder.ivDivier.setVisibility(View.GONE);
        else
            holder.ivDivier.setVisibility(View.VISIBLE);

        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private ImageView ivDivier;
    }
}
