/*
 * Binds the two text views of one ammeter list row onto an AmmeterConfigTipsActivity.LvItem and
 * clears them again. The one-argument constructor uses the row object itself as the view to
 * search, and unbind nulls both fields so the row no longer holds its views.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Keeps the row it filled so that unbind can clear the same fields, and so that a second unbind
 * call can be detected.
 */
public class AmmeterConfigTipsActivity$LvItem_ViewBinding implements Unbinder {
    private AmmeterConfigTipsActivity.LvItem target;

    public AmmeterConfigTipsActivity$LvItem_ViewBinding(AmmeterConfigTipsActivity.LvItem target) {
        this(target, target);
    }

    public AmmeterConfigTipsActivity$LvItem_ViewBinding(AmmeterConfigTipsActivity.LvItem target, View source) {
        this.target = target;

        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", SubTextView.class);
    }

    @Override
    public void unbind() {
        AmmeterConfigTipsActivity.LvItem target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSn = null;
        target.tvStatus = null;
    }
}
