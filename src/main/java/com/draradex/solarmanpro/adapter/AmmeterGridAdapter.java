/*
 * Fills a meter tab's grid with name and value cells. Each cell is taken from an entity's name and
 * value, plus optional color resources for each.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.ammeter.AmmeterRealTimeEntity.AmmeterRealTimeGridEntity;

import java.util.List;

/**
 * The cells of a meter tab's grid: each cell shows a value above its name.
 */
public class AmmeterGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<AmmeterRealTimeGridEntity> entities;

    public AmmeterGridAdapter(Context context, List<AmmeterRealTimeGridEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list shows no cells instead of failing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public AmmeterRealTimeGridEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a cell only when there is no view to recycle; the name and value are always
        // rebound.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ammeter_grid_item_layout, parent, false);
        AmmeterRealTimeGridEntity entity = getItem(position);
        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvName.setText(entity.getName());
        tvValue.setText(entity.getValue());
        // A color resource of 0 means no color is given, so the text color is left as the view
        // already has it.
        if (entity.getNameColorRes() != 0) {
            tvName.setTextColor(ContextCompat.getColor(context, entity.getNameColorRes()));
        }
        if (entity.getValueColorRes() != 0) {
            tvValue.setTextColor(ContextCompat.getColor(context, entity.getValueColorRes()));
        }
        return view;
    }
}
