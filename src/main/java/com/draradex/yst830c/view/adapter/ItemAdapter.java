/*
 * Lists items by title only, one text row each, with a divider under every row except the last. It
 * keeps the caller's list by reference, so the count and titles reflect that list's current
 * contents whenever the view refreshes.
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
import com.draradex.yst830c.model.Item;

import java.util.List;

/**
 * 元素适配器
 */

public class ItemAdapter extends BaseAdapter {
    private Context context;
    private List<Item> itemList;

    public ItemAdapter(Context context, List<Item> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows fetch them from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yst_adapter_item, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivDivier = (ImageView) convertView.findViewById(R.id.ivDivier);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(itemList.get(position).getTitle());

        // Set in both branches because recycled rows keep their previous visibility; with 3 items,
        // position 2 has no divider.
        if (position == itemList.size() - 1)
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
