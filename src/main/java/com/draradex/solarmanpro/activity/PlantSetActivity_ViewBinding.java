/*
 * Connects three clickable areas of PlantSetActivity's layout to its onEnergy, onData and onBack
 * methods, and removes those listeners on unbind. No view is stored in the activity. Each clicked
 * view is kept in a field here only so that unbind can reach it again. Every id is required, so a
 * missing one throws during construction.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantSetActivity_ViewBinding implements Unbinder {
    private PlantSetActivity target;

    private View view2131296773;
    private View view2131296754;
    private View view2131296321;

    public PlantSetActivity_ViewBinding(PlantSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlantSetActivity_ViewBinding(final PlantSetActivity target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each lookup, so assigning the field right after each lookup
        // is what keeps every view.
        view = Utils.findRequiredView(source, R.id.lyEnergy, "method 'onEnergy'");
        view2131296773 = view;
        // The debounced listener keeps a quick double tap from opening the child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnergy();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyData, "method 'onData'");
        view2131296754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onData();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        PlantSetActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        // Clearing the listeners drops each view's reference back to the activity.
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131296754.setOnClickListener(null);
        view2131296754 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
    }
}
