/*
 * Binds PlantDataDetailActivity's back button, name label, data container, root layout and scroll
 * view into its fields. A click on the back button reaches the activity's onBack through a
 * debounced listener. unbind nulls the fields and removes that listener, and it throws if it is
 * called a second time.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDataDetailActivity_ViewBinding implements Unbinder {
  private PlantDataDetailActivity target;

  private View view2131296321;

  public PlantDataDetailActivity_ViewBinding(PlantDataDetailActivity target) {
    // Looks up views from the decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public PlantDataDetailActivity_ViewBinding(final PlantDataDetailActivity target, View source) {
    this.target = target;

    View view;
    // onBack has package access in the activity, which this binding can call because it shares the
    // activity's package.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.lyData = Utils.findRequiredViewAsType(source, R.id.lyData, "field 'lyData'", LinearLayout.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SubScrollView.class);
  }

  @Override
  public void unbind() {
    PlantDataDetailActivity target = this.target;
    // The binding nulls the stored target before clearing the fields, so a repeated unbind throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvName = null;
    target.lyData = null;
    target.lyRoot = null;
    target.scrollView = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
