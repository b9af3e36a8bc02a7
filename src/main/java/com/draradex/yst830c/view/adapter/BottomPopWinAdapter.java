/*
 * Backs a list of plain string choices, drawing each in one text view and coloring the selected
 * position blue and all others in the value color. The array is kept as passed, so getCount and
 * getItem read it directly. The selected position starts at -1, which matches no row.
 */
package com.draradex.yst830c.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.yst830c.R;

/**
 * 值选窗口
 */
public class BottomPopWinAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;
    /**
     * -1 means nothing is highlighted; any out-of-range value has the same effect.
     */
    private int mSelectPosition = -1;

    public BottomPopWinAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }


    /**
     * Only stores the index; the caller must refresh the list, for example with
     * notifyDataSetChanged, before the new highlight shows.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yst_adapter_popwin_item, parent, false);

            holder.tvItem = (TextView) convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvItem.setText(mItems[position]);

        // Set on every bind because a recycled row keeps the color of whatever position it showed
        // before.
        int resId = mSelectPosition == position ? R.color.blue : R.color.valueColor;
        holder.tvItem.setTextColor(mContext.getResources().getColor(resId));
        return convertView;
    }

    private class ViewHolder {
        private TextView tvItem;
    }

}
