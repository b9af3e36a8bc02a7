/*
 * Connects thirteen fields of AmmeterDetailActivity to views found under the activity's decor
 * view, and attaches click handlers to four views that call onAlarm, onMore, onConfig and onBack.
 * btnAlert and btnMore are both fields and click targets. lyHeadInfo and btnBack are only click
 * targets and have no field on the activity. unbind nulls all thirteen fields and detaches all
 * four listeners, and it may be called only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonSlidingTabLayout;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

public class AmmeterDetailActivity_ViewBinding implements Unbinder {
    private AmmeterDetailActivity target;

    /**
     * One reference is kept for each of the four clicked views so that unbind can remove their
     * listeners. This includes the two views that have no activity field.
     */
    private View btnAlertView;
    private View btnMoreView;
    private View lyHeadInfoView;
    private View btnBackView;

    public AmmeterDetailActivity_ViewBinding(AmmeterDetailActivity target) {
        // With only an activity given, the whole window is searched, so every id below must exist
        // somewhere in its layout.
        this(target, target.getWindow().getDecorView());
    }

    public AmmeterDetailActivity_ViewBinding(final AmmeterDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails when its id is missing or the view has another type, so the
        // layout and these field types must change together.
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
        view = Utils.findRequiredView(source, R.id.btnAlert, "field 'btnAlert' and method 'onAlarm'");
        target.btnAlert = Utils.castView(view, R.id.btnAlert, "field 'btnAlert'", SubImageButton.class);
        btnAlertView = view;
        // A debounced tap on the alarm button calls onAlarm on the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlarm();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onMore'");
        target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", SubImageButton.class);
        btnMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMore();
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", SubTextView.class);
        target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tvSystem, "field 'tvSystem'", SubTextView.class);
        target.tvConfigStatus = Utils.findRequiredViewAsType(source, R.id.tvConfigStatus, "field 'tvConfigStatus'", SubTextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonSlidingTabLayout.class);
        target.frAmmeter = Utils.findRequiredViewAsType(source, R.id.frAmmeter, "field 'frAmmeter'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SubScrollView.class);
        // tab and tab_ are two separate CommonSlidingTabLayout views with their own ids, and both
        // are bound.
        target.tab_ = Utils.findRequiredViewAsType(source, R.id.tab_, "field 'tab_'", CommonSlidingTabLayout.class);
        target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", RelativeLayout.class);
        // The header layout is looked up only to attach a click that calls onConfig. No field on
        // the activity receives it.
        view = Utils.findRequiredView(source, R.id.lyHeadInfo, "method 'onConfig'");
        lyHeadInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfig();
            }
        });
        // The back view is also bound only for its click, which calls onBack.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        AmmeterDetailActivity target = this.target;
        // A null target shows that bindings were already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStatus = null;
        target.tvName = null;
        target.tvSn = null;
        target.btnAlert = null;
        target.btnMore = null;
        target.tvDate = null;
        target.tvSystem = null;
        target.tvConfigStatus = null;
        target.tab = null;
        target.frAmmeter = null;
        target.scrollView = null;
        target.tab_ = null;
        target.lyRoot = null;

        // The listeners are detached after the fields are nulled, using the references kept in
        // this class.
        btnAlertView.setOnClickListener(null);
        btnAlertView = null;
        btnMoreView.setOnClickListener(null);
        btnMoreView = null;
        lyHeadInfoView.setOnClickListener(null);
        lyHeadInfoView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
