/*
 * Shows a string array as single-choice list rows: the row at mSelectPosition is drawn in the
 * accent colour with a select icon on its right, every other row in the plain value colour. A null
 * array is replaced by an empty one, so the list shows zero rows instead of failing.
 */
package com.draradex.dylocalmode.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.dylocalmode.R;

public class NormalItemAdapter extends BaseAdapter {
    private Context context;
    private String[] mItems;
    /**
     * -1 matches no position, so no row is highlighted until one is chosen.
     */
    private int mSelectPosition = -1;

    /**
     * Only stores the index; visible rows show the new highlight after the caller notifies the
     * adapter.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }

    public NormalItemAdapter(Context context, String[] items) {
        this.context = context;
        if (items == null) {
            this.mItems = new String[0];
        } else {
            this.mItems = items;
        }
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

    private class ViewHolder {
        private TextView tvItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dy_adapter_normal_item, parent, false);
            holder.tvItem = convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvItem.setText(mItems[position]);
        // Colour and drawable are reset on every call because a recycled view may still show an
        // earlier selection.
        Drawable rightDrawable = null;
        int colorId = R.color.valueColor;
        if (mSelectPosition == position) {
            colorId = R.color.colorAccent;
            rightDrawable = context.getResources().getDrawable(R.drawable.ic_select);
        }
        holder.tvItem.setTextColor(context.getResources().getColor(colorId));
        holder.tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        return convertView;
    }
}
