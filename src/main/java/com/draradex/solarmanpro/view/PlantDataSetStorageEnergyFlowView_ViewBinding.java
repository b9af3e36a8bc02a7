/*
 * Connects the view's fields to the views in its layout by id, routes taps on the four type fields
 * to onChange1 to onChange4, and undoes both in unbind. The two-argument constructor looks up each
 * required view under source and casts it to the field's type. For the type fields it also keeps
 * the view so unbind can remove the click listener. unbind works once and throws on a second call.
 */
package com.draradex.solarmanpro.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.DashFlowView;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantDataSetStorageEnergyFlowView_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that is how a repeated unbind is detected.
   */
  private PlantDataSetStorageEnergyFlowView target;

  /**
   * Kept separately because unbind nulls target.tvType1 before it removes this listener.
   */
  private View viewTvType1;

  private View viewTvType2;

  private View viewTvType3;

  private View viewTvType4;

  @UiThread
  public PlantDataSetStorageEnergyFlowView_ViewBinding(PlantDataSetStorageEnergyFlowView target) {
    // Uses the target view itself as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public PlantDataSetStorageEnergyFlowView_ViewBinding(final PlantDataSetStorageEnergyFlowView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // the message.
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.dashView1, "field 'dashView1'", DashFlowView.class);
    target.rBtn3 = Utils.findRequiredViewAsType(source, R.id.rBtn3, "field 'rBtn3'", RadioButton.class);
    target.rBtn4 = Utils.findRequiredViewAsType(source, R.id.rBtn4, "field 'rBtn4'", RadioButton.class);
    target.rgCheck2 = Utils.findRequiredViewAsType(source, R.id.rgCheck2, "field 'rgCheck2'", RadioGroupLinear.class);
    target.dashView4 = Utils.findRequiredViewAsType(source, R.id.dashView4, "field 'dashView4'", DashFlowView.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.dashView2, "field 'dashView2'", DashFlowView.class);
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    target.rgCheck1 = Utils.findRequiredViewAsType(source, R.id.rgCheck1, "field 'rgCheck1'", RadioGroupLinear.class);
    target.dashView3 = Utils.findRequiredViewAsType(source, R.id.dashView3, "field 'dashView3'", DashFlowView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", SubTextView.class);
    // Found and cast in two steps because the same view also needs the click listener, which is
    // why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvType1, "field 'tvType1' and method 'onChange1'");
    target.tvType1 = Utils.castView(view, R.id.tvType1, "field 'tvType1'", SubTextView.class);
    viewTvType1 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread runs
    // its posted re-enable, so one quick double tap calls onChange1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange1();
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvType2, "field 'tvType2' and method 'onChange2'");
    target.tvType2 = Utils.castView(view, R.id.tvType2, "field 'tvType2'", SubTextView.class);
    viewTvType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange2();
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvType3, "field 'tvType3' and method 'onChange3'");
    target.tvType3 = Utils.castView(view, R.id.tvType3, "field 'tvType3'", SubTextView.class);
    viewTvType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange3();
      }
    });
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tvTitle4, "field 'tvTitle4'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.tvType4, "field 'tvType4' and method 'onChange4'");
    target.tvType4 = Utils.castView(view, R.id.tvType4, "field 'tvType4'", SubTextView.class);
    viewTvType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, which makes a second unbind fail the
    // null check.
    PlantDataSetStorageEnergyFlowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, calling update or a handler method that touches these fields would
    // throw a NullPointerException.
    target.dashView1 = null;
    target.rBtn3 = null;
    target.rBtn4 = null;
    target.rgCheck2 = null;
    target.dashView4 = null;
    target.dashView2 = null;
    target.rBtn1 = null;
    target.rBtn2 = null;
    target.rgCheck1 = null;
    target.dashView3 = null;
    target.tvTitle1 = null;
    target.tvType1 = null;
    target.tvTitle2 = null;
    target.tvType2 = null;
    target.tvTitle3 = null;
    target.tvType3 = null;
    target.tvTitle4 = null;
    target.tvType4 = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    viewTvType1.setOnClickListener(null);
    viewTvType1 = null;
    viewTvType2.setOnClickListener(null);
    viewTvType2 = null;
    viewTvType3.setOnClickListener(null);
    viewTvType3 = null;
    viewTvType4.setOnClickListener(null);
    viewTvType4 = null;
  }
}
