/*
 * Shows a left or right direction arrow for electricity generation and lets a tap flip it. isRight
 * holds the state. update overwrites it and redraws without any callback. onChange, which the
 * binding class hooks to lyElec clicks, toggles it, redraws, and then notifies the listener with
 * the new direction.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AmmeterConfigActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.listener.OnChangeTransformerDirectionListener;

public class AmmeterElecGenerationView extends AbsFrameLayout<AmmeterConfigActivity> {

    ImageView ivElec;

    LinearLayout lyElec;

    /**
     * Starts as true, so the right-facing icon is shown by default.
     */
    private boolean isRight = true;

    private OnChangeTransformerDirectionListener mListener;
    public AmmeterElecGenerationView(Context context) {
        super(context, null, R.layout.ammeter_elec_generation_view);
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
        // Notification is skipped when no listener has been set, but the icon is still flipped.
        if(mListener != null){
            mListener.onChange(isRight);
        }
    }
}
