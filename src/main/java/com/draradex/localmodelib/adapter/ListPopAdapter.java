/*
 * Feeds a list of ListPopBean entries to a ListView, one row per entry, showing each entry's desc
 * text in a CheckedTextView. The list is kept by reference, not copied, so edits to it appear once
 * the adapter is told its data changed.
 */
package com.draradex.localmodelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ListPopBean;

import java.util.List;

public class ListPopAdapter extends BaseAdapter {
    private Context mContext;
    private List<ListPopBean> lists;
    private int selected;

    public ListPopAdapter(Context context, List<ListPopBean> lists, int selected) {
        super();
        mContext = context;
        this.lists = lists;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to items only while the list is not
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and searched for its text view. Recycled rows reuse the
        // holder stored in their tag, so findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.localmode_checkable_lv_item_view_pop, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.tvText = (CheckedTextView) convertView.findViewById(R.id.tv_1);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ListPopBean item = lists.get(position);
        holder.tvText.setText(item.getDesc());
        return convertView;
    }

    public class ViewHolder {
        CheckedTextView tvText;
    }

}
