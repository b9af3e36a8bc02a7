/*
 * Binds an AmmeterElecConsumptionView to its layout. The field names differ from the layout ids:
 * ivElec comes from ivElecConsumption and lyElec from lyElecConsumption. Clicks on that row call
 * onChange. unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AmmeterElecConsumptionView_ViewBinding implements Unbinder {

    private AmmeterElecConsumptionView target;

    private View lyElecClickView;

    public AmmeterElecConsumptionView_ViewBinding(AmmeterElecConsumptionView target) {
        // This form uses the view as the lookup root, so the ids must be found inside its own
        // inflated layout.
        this(target, target);
    }

    public AmmeterElecConsumptionView_ViewBinding(final AmmeterElecConsumptionView target, View source) {
        this.target = target;

        target.ivElec = Utils.findRequiredViewAsType(source, R.id.ivElecConsumption, "field 'ivElec'", ImageView.class);
        // A missing view throws at bind time, and the exception message carries this field and
        // method description.
        View lyElecView = Utils.findRequiredView(source, R.id.lyElecConsumption, "field 'lyElec' and method 'onChange'");

        target.lyElec = Utils.castView(lyElecView, R.id.lyElecConsumption, "field 'lyElec'", LinearLayout.class);
        lyElecClickView = lyElecView;
        // The debounced listener ignores clicks that come in too fast, which keeps a double tap
        // from toggling the direction back again.
        lyElecView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChange();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterElecConsumptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivElec = null;
        target.lyElec = null;

        // The row is kept only so that its click listener can be removed during unbind.
        lyElecClickView.setOnClickListener(null);
        lyElecClickView = null;

    }
}
