/*
 * Looks up tvTip by id under the given root and stores it in the ListEmptyView. This fails at bind
 * time if the view is missing or is not a TextView. unbind clears the field and can run only once.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class ListEmptyView_ViewBinding implements Unbinder {

    private ListEmptyView target;

    public ListEmptyView_ViewBinding(ListEmptyView target) {
        // This form searches the view itself, so tvTip must be part of its own layout.
        this(target, target);
    }

    public ListEmptyView_ViewBinding(ListEmptyView target, View source) {
        this.target = target;

        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ListEmptyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTip = null;

    }
}
