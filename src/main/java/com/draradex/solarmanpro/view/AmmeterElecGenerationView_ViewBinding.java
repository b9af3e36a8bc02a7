/*
 * Binds an AmmeterElecGenerationView to its layout. It maps the layout ids ivElecGeneration and
 * lyElecGeneration onto the fields ivElec and lyElec, and makes clicks on the row call onChange.
 * unbind releases these references once, and a repeat call throws.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AmmeterElecGenerationView_ViewBinding implements Unbinder {

    private AmmeterElecGenerationView target;

    private View lyElecClickView;

    public AmmeterElecGenerationView_ViewBinding(AmmeterElecGenerationView target) {
        // This form searches the view itself, so both ids must come from its own layout.
        this(target, target);
    }

    public AmmeterElecGenerationView_ViewBinding(final AmmeterElecGenerationView target, View source) {
        this.target = target;

        target.ivElec = Utils.findRequiredViewAsType(source, R.id.ivElecGeneration, "field 'ivElec'", ImageView.class);
        // A missing view raises an exception right here, and the exception names the field and
        // method in this description.
        View lyElecView = Utils.findRequiredView(source, R.id.lyElecGeneration, "field 'lyElec' and method 'onChange'");

        target.lyElec = Utils.castView(lyElecView, R.id.lyElecGeneration, "field 'lyElec'", LinearLayout.class);
        lyElecClickView = lyElecView;
        // The debounced click listener drops rapid repeat taps, so one quick double tap yields a
        // single toggle.
        lyElecView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChange();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterElecGenerationView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivElec = null;
        target.lyElec = null;

        // The row is stored only so that its click listener can be cleared in unbind.
        lyElecClickView.setOnClickListener(null);
        lyElecClickView = null;

    }
}
