/*
 * Connects MineFragment's layout to its fields and click handlers. The constructor finds each view
 * by id, checks its type, stores it in the fragment, and gives five rows debouncing listeners that
 * call onSelf, onCompany, onSet, onAbout and onNew. Those five clickable views are also kept here
 * so that unbind can detach their listeners. unbind works once: it clears target, nulls every view
 * field on the fragment, then removes each listener, and a second call throws
 * IllegalStateException.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private MineFragment target;

    /**
     * The five clickable views, kept only so that unbind can remove their click listeners.
     */
    private View view2131296860;
    private View view2131296730;
    private View view2131296861;
    private View view2131296698;
    private View view2131296826;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable row: it is found untyped, cast into the fragment's field,
        // stored, and then given its listener.
        View view;
        // The quoted text names the field in ButterKnife's error when the id is missing or the
        // view is of another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", SubTextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
        view = Utils.findRequiredView(source, R.id.lySelfInfo, "field 'lySelfInfo' and method 'onSelf'");
        target.lySelfInfo = Utils.castView(view, R.id.lySelfInfo, "field 'lySelfInfo'", LinearLayout.class);
        view2131296860 = view;
        // ButterKnife's debouncing listener collapses rapid repeat clicks before forwarding to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelf();
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", SubTextView.class);
        view = Utils.findRequiredView(source, R.id.lyCompany, "field 'lyCompany' and method 'onCompany'");
        target.lyCompany = Utils.castView(view, R.id.lyCompany, "field 'lyCompany'", LinearLayout.class);
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.lySet, "field 'lySet' and method 'onSet'");
        target.lySet = Utils.castView(view, R.id.lySet, "field 'lySet'", LinearLayout.class);
        view2131296861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSet();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyAbout, "field 'lyAbout' and method 'onAbout'");
        target.lyAbout = Utils.castView(view, R.id.lyAbout, "field 'lyAbout'", LinearLayout.class);
        view2131296698 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyNew, "field 'lyNew' and method 'onNew'");
        target.lyNew = Utils.castView(view, R.id.lyNew, "field 'lyNew'", LinearLayout.class);
        view2131296826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNew();
            }
        });
        // The field name differs from the layout id: scrollview is read from myScrollview.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.myScrollview, "field 'scrollview'", PullToRefreshScrollView.class);
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.ivPortrait = null;
        target.tvRole = null;
        target.tvName = null;
        target.lySelfInfo = null;
        target.tvCompany = null;
        target.lyCompany = null;
        target.lySet = null;
        target.lyAbout = null;
        target.lyNew = null;
        target.scrollview = null;

        // Each stored view loses its listener, and the stored reference is then cleared.
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296861.setOnClickListener(null);
        view2131296861 = null;
        view2131296698.setOnClickListener(null);
        view2131296698 = null;
        view2131296826.setOnClickListener(null);
        view2131296826 = null;
    }
}
