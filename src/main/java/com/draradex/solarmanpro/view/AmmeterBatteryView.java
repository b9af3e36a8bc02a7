/*
 * Shows a left or right direction arrow for the battery and lets a tap flip it. The direction is
 * kept in isRight. update sets it from outside and redraws without telling the listener. onChange,
 * which the binding class wires to clicks on lyBattery, toggles it, redraws, then reports the new
 * value.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterConfigActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.listener.OnChangeTransformerDirectionListener;

public class AmmeterBatteryView extends AbsFrameLayout<AmmeterConfigActivity> {

    ImageView ivBattery;

    LinearLayout lyBattery;

    /**
     * Starts true, so the right-facing icon is the default until update or a tap changes it.
     */
    private boolean isRight = true;

    private OnChangeTransformerDirectionListener mListener;
    public AmmeterBatteryView(Context context) {
        super(context, null, R.layout.ammeter_battery_view);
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
            ivBattery.setImageResource(R.drawable.ic_ammeter_right);
        else
            ivBattery.setImageResource(R.drawable.ic_ammeter_left);
    }

    void onChange() {
        isRight = !isRight;
        updateUI();
        // The listener is optional; with none set, a tap still flips and redraws the arrow.
        if(mListener != null){
            mListener.onChange(isRight);
        }
    }
}
