/*
 * Connects the views of AmmeterConfigTipsActivity to its fields and attaches the back and "no
 * tips" clicks. The one-argument constructor searches the activity's decor view. Two of the views
 * also get click listeners that call onBack and onNoTips. unbind nulls every field and detaches
 * both listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class AmmeterConfigTipsActivity_ViewBinding implements Unbinder {
    private AmmeterConfigTipsActivity target;

    /**
     * The two clickable views are kept separately from the activity's fields so that unbind can
     * remove their listeners after the fields are nulled.
     */
    private View tvBackView;
    private View tvNoTipsView;

    public AmmeterConfigTipsActivity_ViewBinding(AmmeterConfigTipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AmmeterConfigTipsActivity_ViewBinding(final AmmeterConfigTipsActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup supplies both the field and the click target, and the cast checks that
        // the view really is a SubTextView.
        view = Utils.findRequiredView(source, R.id.tvBack, "field 'tvBack' and method 'onBack'");
        target.tvBack = Utils.castView(view, R.id.tvBack, "field 'tvBack'", SubTextView.class);
        tvBackView = view;
        // The debouncing listener ignores rapid repeated taps, so onBack is not run several times
        // from one burst of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btnEdit, "field 'btnEdit'", SubImageButton.class);
        target.lyRight = Utils.findRequiredViewAsType(source, R.id.lyRight, "field 'lyRight'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.lyTips = Utils.findRequiredViewAsType(source, R.id.lyTips, "field 'lyTips'", LinearLayout.class);
        target.lvAmmeterList = Utils.findRequiredViewAsType(source, R.id.lvAmmeterList, "field 'lvAmmeterList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tvNoTips, "field 'tvNoTips' and method 'onNoTips'");
        target.tvNoTips = Utils.castView(view, R.id.tvNoTips, "field 'tvNoTips'", SubTextView.class);
        tvNoTipsView = view;
        // A tap here runs onNoTips, which saves the plant id to preferences and then goes back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoTips();
            }
        });
        target.lyBottom = Utils.findRequiredViewAsType(source, R.id.lyBottom, "field 'lyBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AmmeterConfigTipsActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.tvTitle = null;
        target.btnEdit = null;
        target.lyRight = null;
        target.toolbar = null;
        target.lyTips = null;
        target.lvAmmeterList = null;
        target.tvNoTips = null;
        target.lyBottom = null;

        // Removing the listeners drops the anonymous listeners, which hold a reference to the
        // activity through the final target.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvNoTipsView.setOnClickListener(null);
        tvNoTipsView = null;
    }
}
