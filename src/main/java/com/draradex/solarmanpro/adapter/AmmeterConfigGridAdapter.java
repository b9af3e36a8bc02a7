/*
 * Adapts a list of meters to grid cells that show each meter's device name and its configuration
 * status. The status text and its color both follow isConfigured(): black for a configured meter,
 * red otherwise. A null list counts as empty.
 */
package com.draradex.solarmanpro.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.ammeter.AmmeterEntity;

import java.util.List;

/**
 * The meters of a plant in the data-source settings: each meter's name and whether its CT
 * configuration is done (red "not configured" until it is).
 */
public class AmmeterConfigGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<AmmeterEntity> entities;

    public AmmeterConfigGridAdapter(Activity activity, List<AmmeterEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list shows no cells instead of failing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public AmmeterEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is fully rebound below, name, status text and color alike, so nothing
        // from its previous meter remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ammeter_config_grid_item, parent, false);
        AmmeterEntity entity = getItem(position);
        ((TextView) view.findViewById(R.id.tvName)).setText(entity.getDeviceName());
        TextView status = view.findViewById(R.id.tvStatus);
        // The same isConfigured() result picks both the text and the color, so the two always
        // agree.
        status.setText(entity.isConfigured() ? R.string.plant_ammeter_lv_item_layout_3 : R.string.plant_ammeter_lv_item_layout_2);
        status.setTextColor(ContextCompat.getColor(activity, entity.isConfigured() ? R.color.black : R.color.red));
        return view;
    }
}
