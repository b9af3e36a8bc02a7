package com.draradex.solarmanpro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.ammeter.AmmeterConfigItemEntity;

import java.util.List;

/**
 * The CT rows of a meter's configuration: each row shows the CT, where it is installed (a tap
 * asks the listener to choose another place) and which way the current flows (a tap turns it
 * round; a CT installed nowhere has no direction).
 */
public class AmmeterConfigListAdapter extends BaseAdapter {

    /** Told which row's place was tapped and the place it has now. */
    public interface OnPositionClickedListener {
        /**
         * currentType is the row's installed place (getPosition), not its index. The index is the
         * first argument.
         */
        void OnClick(int position, int currentType);
    }

    private final Activity activity;
    private List<AmmeterConfigItemEntity> datas;
    private final OnPositionClickedListener listener;

    public AmmeterConfigListAdapter(Activity activity, List<AmmeterConfigItemEntity> datas, OnPositionClickedListener listener) {
        this.activity = activity;
        this.datas = datas;
        this.listener = listener;
    }

    /** The rows, as edited in place. */
    public List<AmmeterConfigItemEntity> getDatas() {
        // The live list. Direction taps change its entities in place, so callers read the edits
        // from here.
        return datas;
    }

    /**
     * Replaces the list and redraws. Edits made to the old list are not carried over.
     */
    public void setDatas(List<AmmeterConfigItemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public AmmeterConfigItemEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ammeter_config_lv_item_layout, parent, false);
        final AmmeterConfigItemEntity entity = getItem(position);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(entity.getTitle());
        TextView tvPosition = view.findViewById(R.id.tvPosition);
        tvPosition.setText(entity.getPositionDesc());
        // Both listeners are set again on each bind, so a recycled row acts on its current
        // position and entity.
        tvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnClick(position, entity.getPosition());
                }
            }
        });
        TextView tvDirection = view.findViewById(R.id.tvDirection);
        // Place 0 is nowhere: the direction shows "--" and is disabled, so a tap on it does not
        // flip it.
        if (entity.getPosition() == 0) {
            tvDirection.setText("--");
            tvDirection.setEnabled(false);
        } else {
            tvDirection.setText(entity.isRight() ? R.string.ammeter_config_direction_right : R.string.ammeter_config_direction_left);
            tvDirection.setEnabled(true);
        }
        tvDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the direction in place and redraws. The listener is not told.
                entity.setRight(!entity.isRight());
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
