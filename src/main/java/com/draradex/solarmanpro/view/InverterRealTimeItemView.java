/*
 * Shows one group of inverter real-time values: a heading taken from the entity's title and a grid
 * whose adapter is built from the entity's grid entries. setData stores the entity and redraws.
 * The layout is inflated, and its children looked up, in the one-argument constructor, which also
 * keeps the context later handed to the adapter.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.InverterGridAdapter;
import com.draradex.solarmanpro.bean.device.InverterRealTimeEntity;
import com.draradex.solarmanpro.widget.NoScrollGridView;
import com.draradex.solarmanpro.widget.SubTextView;

public class InverterRealTimeItemView extends LinearLayout {

    private Context mContext;
    private SubTextView tvType;
    private NoScrollGridView gridView;
    private InverterRealTimeEntity entity;
    private InverterGridAdapter mAdapter;

    public InverterRealTimeItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public InverterRealTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InverterRealTimeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        View mView = ((LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.inverter_realtime_lv_item_layout, this, true);

        tvType = mView.findViewById(R.id.tvType);
        gridView = mView.findViewById(R.id.gridView);
    }

    public void setData(InverterRealTimeEntity entity){
        this.entity = entity;
        updateUI();
    }


    private void updateUI() {
        // With no entity or no grid entries, the method returns early and leaves the previous
        // title and grid on screen.
        if(entity == null || entity.getGridEntities() == null || entity.getGridEntities().isEmpty()){
            return;
        }
        tvType.setText(entity.getTitle());
        // A new adapter replaces the old one on every setData that has entries, rather than the
        // old one being refreshed.
        mAdapter = new InverterGridAdapter(mContext, entity.getGridEntities());
        gridView.setAdapter(mAdapter);
    }
}
