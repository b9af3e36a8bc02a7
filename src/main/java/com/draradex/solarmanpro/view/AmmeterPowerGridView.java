/*
 * Shows a left or right direction arrow for the power grid and lets a tap flip it. isRight holds
 * the state. update sets it and redraws without notifying anyone. onChange, which the binding
 * class wires to lyPowerGrid clicks, toggles it, redraws and reports the result to the optional
 * listener.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterConfigActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.listener.OnChangeTransformerDirectionListener;

public class AmmeterPowerGridView extends AbsFrameLayout<AmmeterConfigActivity> {

    ImageView ivPowerGrid;

    LinearLayout lyPowerGrid;

    /**
     * Unlike the other ammeter views, this one starts false, so the left-facing icon is the
     * default.
     */
    private boolean isRight = false;

    private OnChangeTransformerDirectionListener mListener;
    public AmmeterPowerGridView(Context context) {
        super(context, null, R.layout.ammeter_power_grid_view);
    }

    public void setOnChangeTransformerDirectionListener(OnChangeTransformerDirectionListener listener) {
        mListener = listener;
    }

    public void update(boolean isRight){
        this.isRight = isRight;
        updateUI();
    }

    private void updateUI() {
        if (isRight)
            ivPowerGrid.setImageResource(R.drawable.ic_ammeter_right);
        else
            ivPowerGrid.setImageResource(R.drawable.ic_ammeter_left);
    }

    void onChange() {
        isRight = !isRight;
        updateUI();
        // With no listener set, the tap still changes the icon.
        if(mListener != null){
            mListener.onChange(isRight);
        }
    }
}
