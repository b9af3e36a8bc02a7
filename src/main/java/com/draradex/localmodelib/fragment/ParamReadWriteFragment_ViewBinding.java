/*
 * Connects the four rows of the parameter read/write layout to the fragment's click handlers and
 * tears those connections down again. The constructor looks up each row by id, keeps the view in a
 * field and sets a debouncing listener that calls the matching fragment method. unbind may run
 * once; it clears the listeners so the views no longer reach the fragment.
 */
package com.draradex.localmodelib.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class ParamReadWriteFragment_ViewBinding implements Unbinder {
    private ParamReadWriteFragment target;

    private View nationSetView;
    private View keyDataSetView;
    private View commonSetView;
    private View zijianView;

    public ParamReadWriteFragment_ViewBinding(final ParamReadWriteFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout; the quoted text
        // names the bound method in that error message.
        view = Utils.findRequiredView(source, R.id.lyNationSet, "method 'onNationSet'");
        nationSetView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // released on the main thread, so a quick double tap calls onNationSet once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNationSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyKeyDataSet, "method 'onKeyDataSet'");
        keyDataSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onKeyDataSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyCommonSet, "method 'onCommonSet'");
        commonSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommonSet();
            }
        });
        view =Utils.findRequiredView(source, R.id.lyzijian, "");
        zijianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onzijian();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        // Each anonymous listener captured the fragment, so removing the listeners lets the
        // fragment be collected even if the views outlive it.
        nationSetView.setOnClickListener(null);
        nationSetView = null;
        keyDataSetView.setOnClickListener(null);
        keyDataSetView = null;
        commonSetView.setOnClickListener(null);
        commonSetView = null;
        zijianView.setOnClickListener(null);
        zijianView = null;
    }
}
