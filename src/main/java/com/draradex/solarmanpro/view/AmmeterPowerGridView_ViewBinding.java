/*
 * Binds an AmmeterPowerGridView to its layout. It stores the icon and the clickable row by id and
 * sends row clicks to onChange. unbind detaches the click listener and nulls the fields and the
 * target. It may run only once, because the cleared target makes a second call throw.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class AmmeterPowerGridView_ViewBinding implements Unbinder {

    private AmmeterPowerGridView target;

    private View lyPowerGridClickView;

    public AmmeterPowerGridView_ViewBinding(AmmeterPowerGridView target) {
        // This form uses the view as its own search root, so the ids must be in its inflated
        // layout.
        this(target, target);
    }

    public AmmeterPowerGridView_ViewBinding(final AmmeterPowerGridView target, View source) {
        this.target = target;

        target.ivPowerGrid = Utils.findRequiredViewAsType(source, R.id.ivPowerGrid, "field 'ivPowerGrid'", ImageView.class);
        // If this id is missing, binding fails immediately with an exception that cites this
        // description.
        View lyPowerGridView = Utils.findRequiredView(source, R.id.lyPowerGrid, "field 'lyPowerGrid' and method 'onChange'");

        target.lyPowerGrid = Utils.castView(lyPowerGridView, R.id.lyPowerGrid, "field 'lyPowerGrid'", LinearLayout.class);
        lyPowerGridClickView = lyPowerGridView;
        // The debouncing wrapper discards clicks that follow each other too closely, so a double
        // tap flips the arrow a single time.
        lyPowerGridView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChange();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterPowerGridView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPowerGrid = null;
        target.lyPowerGrid = null;

        // The row reference is kept only so that the listener can be detached here.
        lyPowerGridClickView.setOnClickListener(null);
        lyPowerGridClickView = null;

    }
}
