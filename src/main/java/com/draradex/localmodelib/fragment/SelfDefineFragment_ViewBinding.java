/*
 * Assigns the fragment's lv field from the inflated layout and clears it again on unbind, which
 * may run only once.
 */
package com.draradex.localmodelib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.localmodelib.R;

public class SelfDefineFragment_ViewBinding implements Unbinder {
    private SelfDefineFragment target;

    public SelfDefineFragment_ViewBinding(SelfDefineFragment target, View source) {
        this.target = target;

        // Throws if R.id.lv is missing from the layout or its view is not a PullToRefreshListView.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelfDefineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.lv = null;
    }
}
