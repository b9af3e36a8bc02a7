/*
 * Shows a left or right direction arrow for electricity consumption and lets a tap flip it. The
 * state is isRight. update sets it and redraws silently. onChange, which the binding class
 * attaches to lyElec clicks, toggles it, redraws the icon and then passes the new direction to the
 * listener, if one is set.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterConfigActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.listener.OnChangeTransformerDirectionListener;

public class AmmeterElecConsumptionView extends AbsFrameLayout<AmmeterConfigActivity> {

    ImageView ivElec;

    LinearLayout lyElec;

    /**
     * Defaults to true, so the right-facing icon shows until the first update or tap.
     */
    private boolean isRight = true;

    private OnChangeTransformerDirectionListener mListener;
    public AmmeterElecConsumptionView(Context context) {
        super(context, null, R.layout.ammeter_elec_consumption_view);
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
            ivElec.setImageResource(R.drawable.ic_ammeter_right);
        else
            ivElec.setImageResource(R.drawable.ic_ammeter_left);
    }

    void onChange() {
        isRight = !isRight;
        updateUI();
        // If no listener is set, the flip is only visual.
        if(mListener != null){
            mListener.onChange(isRight);
        }
    }

}
