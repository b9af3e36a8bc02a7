/*
 * Connects an AmmeterBatteryView to its inflated layout. It finds the icon and the clickable row
 * by id, stores them in the view's fields, and routes clicks on the row to onChange. unbind undoes
 * all three steps and works only once, because a second call throws.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AmmeterBatteryView_ViewBinding implements Unbinder {

    private AmmeterBatteryView target;

    private View lyBatteryClickView;

    public AmmeterBatteryView_ViewBinding(AmmeterBatteryView target) {
        // This form searches the view itself as the root, so both ids must lie inside the view's
        // own layout.
        this(target, target);
    }

    public AmmeterBatteryView_ViewBinding(final AmmeterBatteryView target, View source) {
        this.target = target;

        target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
        // A missing id fails here with an exception whose message includes this description,
        // rather than failing later inside updateUI.
        View lyBatteryView = Utils.findRequiredView(source, R.id.lyBattery, "field 'lyBattery' and method 'onChange'");

        target.lyBattery = Utils.castView(lyBatteryView, R.id.lyBattery, "field 'lyBattery'", LinearLayout.class);
        lyBatteryClickView = lyBatteryView;
        // The debouncing listener drops clicks that arrive too close together, so a quick double
        // tap flips the arrow once rather than twice.
        lyBatteryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChange();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterBatteryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBattery = null;
        target.lyBattery = null;

        // The row is kept only so that its click listener can be detached here.
        lyBatteryClickView.setOnClickListener(null);
        lyBatteryClickView = null;

    }
}
