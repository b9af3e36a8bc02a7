/*
 * Fills tvTitle and tvDesc of an InverterInfoItemView by looking up their ids under the given
 * root, and sets them back to null on unbind. No click handling is attached.
 */
package com.draradex.solarmanpro.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class InverterInfoItemView_ViewBinding implements Unbinder {

    private InverterInfoItemView target;

    public InverterInfoItemView_ViewBinding(InverterInfoItemView target) {
        // This form uses the item view itself as the search root.
        this(target, target);
    }

    public InverterInfoItemView_ViewBinding(InverterInfoItemView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here at bind time, rather than later
        // inside update.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", SubTextView.class);
    }

    @Override
    public void unbind() {
        InverterInfoItemView target = this.target;
        // unbind works once; the cleared target makes any later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;

    }
}
