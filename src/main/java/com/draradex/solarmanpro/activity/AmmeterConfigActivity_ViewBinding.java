/*
 * Finds each view of an AmmeterConfigActivity under a root view, assigns it to the activity's
 * field and wires two debounced click handlers. unbind clears those fields and removes the
 * listeners, and works once, since it nulls target first.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * View binding for the meter configuration screen: it fills the views and routes tvComplete
 * clicks to onComplete and ibBack clicks to onBack.
 */
public class AmmeterConfigActivity_ViewBinding implements Unbinder {
    private AmmeterConfigActivity target;

    /**
     * Kept so unbind can remove the listeners; ibBack has no field on the activity.
     */
    private View tvCompleteView;
    private View ibBackView;

    public AmmeterConfigActivity_ViewBinding(AmmeterConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AmmeterConfigActivity_ViewBinding(final AmmeterConfigActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType looks up the id and casts it to the given type in one step.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
        view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onComplete'");
        target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", SubTextView.class);
        tvCompleteView = view;
        // Debounced so a double tap does not submit the configuration twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComplete();
            }
        });
        // The two phase buttons and the group that holds them are bound as plain fields, with no
        // listener here.
        target.rBtnSingle = Utils.findRequiredViewAsType(source, R.id.rBtnSingle, "field 'rBtnSingle'", RadioButton.class);
        target.rBtnThree = Utils.findRequiredViewAsType(source, R.id.rBtnThree, "field 'rBtnThree'", RadioButton.class);
        target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rgCheck, "field 'rgCheck'", RadioGroup.class);
        target.tvCtNum = Utils.findRequiredViewAsType(source, R.id.tvCtNum, "field 'tvCtNum'", SubTextView.class);
        target.lvConfigList = Utils.findRequiredViewAsType(source, R.id.lvConfigList, "field 'lvConfigList'", ListView.class);
        target.lyTitle = Utils.findRequiredViewAsType(source, R.id.lyTitle, "field 'lyTitle'", LinearLayout.class);
        target.lyConfig = Utils.findRequiredViewAsType(source, R.id.lyConfig, "field 'lyConfig'", LinearLayout.class);
        target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
        target.lyAmmeter = Utils.findRequiredViewAsType(source, R.id.lyAmmeter, "field 'lyAmmeter'", LinearLayout.class);
        // Bound for its click alone, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onBack'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterConfigActivity target = this.target;
        // A second unbind fails here, because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSn = null;
        target.tvComplete = null;
        target.rBtnSingle = null;
        target.rBtnThree = null;
        target.rgCheck = null;
        target.tvCtNum = null;
        target.lvConfigList = null;
        target.lyTitle = null;
        target.lyConfig = null;
        target.lyRoot = null;
        target.lyAmmeter = null;

        // Removing the listeners drops their captured reference to the activity.
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
