/*
 * Shows a list of real-time cells in a grid and fills one recycled cell view per position. getView
 * sets each cell's title, value, optional colours and optional icon. When a cell sets no colour or
 * icon, it restores the layout's own colours and hides the icon, so a reused view never keeps what
 * its previous cell set.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.device.InverterRealTimeEntity.InverterRealTimeGridEntity;

import java.util.List;

/**
 * The cells of a real-time grid (inverter sections, logger values): each cell shows its title
 * above its value, with the cell's icon before the value when it has one.
 */
public class InverterGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<InverterRealTimeGridEntity> entities;

    /**
     * @param entities the cells; null shows none
     */
    public InverterGridAdapter(Context context, List<InverterRealTimeGridEntity> entities) {
        this.context = context;
        // The list is kept as given, not copied.
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    /** The cell at a position, or null outside the list. */
    @Override
    public InverterRealTimeGridEntity getItem(int position) {
        return position >= 0 && position < getCount() ? entities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.inverter_grid_item_layout, parent, false);
        InverterRealTimeGridEntity entity = getItem(position);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvValue = view.findViewById(R.id.tvValue);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        // Only a newly inflated view still has the layout's colours. They are saved in the tags
        // here so that a later cell with colour resource 0 can go back to them.
        if (convertView == null) {
            tvTitle.setTag(tvTitle.getTextColors());
            tvValue.setTag(tvValue.getTextColors());
        }
        tvTitle.setText(entity.getTitle());
        tvValue.setText(entity.getValue());
        // A colour resource of 0 means the cell sets no colour. The saved layout colours are
        // restored; without this, a recycled view would keep the colour its previous cell set.
        if (entity.getTitleColorRes() != 0) {
            tvTitle.setTextColor(ContextCompat.getColor(context, entity.getTitleColorRes()));
        } else {
            tvTitle.setTextColor((ColorStateList) tvTitle.getTag());
        }
        if (entity.getValueColorRes() != 0) {
            tvValue.setTextColor(ContextCompat.getColor(context, entity.getValueColorRes()));
        } else {
            tvValue.setTextColor((ColorStateList) tvValue.getTag());
        }
        // The icon shows only when the cell asks for it and has a positive resource. Otherwise it
        // is GONE, which also clears an icon left by a recycled cell.
        if (entity.isShowIcon() && entity.getIconRes() > 0) {
            ivIcon.setImageResource(entity.getIconRes());
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        return view;
    }
}
