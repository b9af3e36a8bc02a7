/*
 * Connects OrderAllListFragment's layout to its fields and row handlers. The constructor finds
 * each view by id, checks its type, stores it in the fragment, and gives the company, group and
 * all rows debouncing listeners that call onCompany, onGroup and onAll. Those three clickable
 * views are kept here so unbind can remove their listeners. unbind works once, and a repeat call
 * throws IllegalStateException.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubScrollView;

public class OrderAllListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private OrderAllListFragment target;

    /**
     * The three clickable rows, kept only so that unbind can detach their listeners.
     */
    private View view2131296730;
    private View view2131296783;
    private View view2131296704;

    public OrderAllListFragment_ViewBinding(final OrderAllListFragment target, View source) {
        this.target = target;

        View view;
        target.tvCompanyNum = Utils.findRequiredViewAsType(source, R.id.tvCompanyNum, "field 'tvCompanyNum'", SubTextView.class);
        // Found untyped first so the same View can be cast into lyCompany and then receive the
        // click listener.
        view = Utils.findRequiredView(source, R.id.lyCompany, "field 'lyCompany' and method 'onCompany'");
        target.lyCompany = Utils.castView(view, R.id.lyCompany, "field 'lyCompany'", LinearLayout.class);
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompany();
            }
        });
        target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tvGroupNum, "field 'tvGroupNum'", SubTextView.class);
        // Clicks on lyGroup are forwarded to onGroup through the same debouncing wrapper as the
        // other rows.
        view = Utils.findRequiredView(source, R.id.lyGroup, "field 'lyGroup' and method 'onGroup'");
        target.lyGroup = Utils.castView(view, R.id.lyGroup, "field 'lyGroup'", LinearLayout.class);
        view2131296783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroup();
            }
        });
        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tvAllNum, "field 'tvAllNum'", SubTextView.class);
        view = Utils.findRequiredView(source, R.id.lyAll, "field 'lyAll' and method 'onAll'");
        target.lyAll = Utils.castView(view, R.id.lyAll, "field 'lyAll'", LinearLayout.class);
        view2131296704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAll();
            }
        });
        // The refresh scroll view is a SubScrollView bound from mScrollview2; the fragment's
        // onUpdate checks this field for null.
        target.mScrollview2 = Utils.findRequiredViewAsType(source, R.id.mScrollview2, "field 'mScrollview2'", SubScrollView.class);
    }

    @Override
    public void unbind() {
        OrderAllListFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompanyNum = null;
        target.lyCompany = null;
        target.tvGroupNum = null;
        target.lyGroup = null;
        target.tvAllNum = null;
        target.lyAll = null;
        target.mScrollview2 = null;

        // Listeners are removed from the stored rows after the fragment's view fields have been
        // cleared.
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296783.setOnClickListener(null);
        view2131296783 = null;
        view2131296704.setOnClickListener(null);
        view2131296704 = null;
    }
}
