/*
 * Binds the plant picture screen's views into a PlantPictureActivity and wires its back button,
 * then undoes both on unbind. The two-argument constructor looks up each view by id in the source
 * tree and stores it in the activity's fields. It also keeps the back button in view2131296321 so
 * that unbind can later detach its listener. Every lookup is required, so a layout lacking any of
 * these ids fails during construction instead of leaving a null field.
 */
package com.draradex.solarmanpro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantPictureActivity_ViewBinding implements Unbinder {
    private PlantPictureActivity target;

    /**
     * Held only so that unbind can remove the click listener attached to the back button.
     */
    private View view2131296321;

    public PlantPictureActivity_ViewBinding(PlantPictureActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PlantPictureActivity_ViewBinding(final PlantPictureActivity target, View source) {
        this.target = target;

        View view;
        target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", RelativeLayout.class);
        // The view is fetched once and then cast, because it serves both as the btnBack field and
        // as the click target for onBack.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
        view2131296321 = view;
        // The debouncing listener drops a rapid repeat tap, so onBack is not run twice for one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.rcvImage = Utils.findRequiredViewAsType(source, R.id.rcvImage, "field 'rcvImage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlantPictureActivity target = this.target;
        // A binding can be cleared only once; a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyRoot = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.tvDelete = null;
        target.rcvImage = null;

        // Removing the listener drops the view's reference back to the activity through the
        // anonymous class.
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
    }
}
