/*
 * Fills eight view fields of PlantSetDataSourcesActivity from its layout and wires the complete
 * text to onComplete and the back button to onBack; unbind reverses all of this. tvComplete is
 * both a field and a click target, so it is fetched once and then cast. btnBack is only a click
 * target and is never stored in the activity. Lookups are required and typed, so a missing id or a
 * view of another class fails during construction with a message naming the field.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantSetDataSourcesActivity_ViewBinding implements Unbinder {
    private PlantSetDataSourcesActivity target;

    /**
     * Click targets kept only so that unbind can detach their listeners.
     */
    private View view2131297137;
    private View view2131296321;

    public PlantSetDataSourcesActivity_ViewBinding(PlantSetDataSourcesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlantSetDataSourcesActivity_ViewBinding(final PlantSetDataSourcesActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
        target.lySystemFlow = Utils.findRequiredViewAsType(source, R.id.lySystemFlow, "field 'lySystemFlow'", LinearLayout.class);
        target.tvSystemName = Utils.findRequiredViewAsType(source, R.id.tvSystemName, "field 'tvSystemName'", SubTextView.class);
        target.lySystemChart = Utils.findRequiredViewAsType(source, R.id.lySystemChart, "field 'lySystemChart'", LinearLayout.class);
        target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
        // The description names both the field and the method, so a lookup failure identifies both
        // uses of this view.
        view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onComplete'");
        target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
        view2131297137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComplete();
            }
        });
        target.lyAmmeter = Utils.findRequiredViewAsType(source, R.id.lyAmmeter, "field 'lyAmmeter'", LinearLayout.class);
        // btnBack is held only in view2131296321, not in any activity field.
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
        PlantSetDataSourcesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        // After this point the activity must not touch these fields, because every bound view
        // field is null.
        target.tvName = null;
        target.gridView = null;
        target.lySystemFlow = null;
        target.tvSystemName = null;
        target.lySystemChart = null;
        target.lyRoot = null;
        target.tvComplete = null;
        target.lyAmmeter = null;

        // view2131297137 is the same view that tvComplete held, so its listener is still removed
        // even though the field is already null.
        view2131297137.setOnClickListener(null);
        view2131297137 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
    }
}
