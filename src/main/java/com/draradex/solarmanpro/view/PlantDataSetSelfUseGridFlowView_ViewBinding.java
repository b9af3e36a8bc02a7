/*
 * Connects PlantDataSetSelfUseGridFlowView to its layout. The constructor finds each view by id,
 * casts it and stores it in the target's fields. It also gives the three type labels click
 * listeners that call onChange1, onChange2 and onChange3. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.draradex.solarmanpro.view;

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

public class PlantDataSetSelfUseGridFlowView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null also marks the bindings as already cleared.
   */
  private PlantDataSetSelfUseGridFlowView target;

  /**
   * Kept so that unbind can remove the click listeners set on these views.
   */
  private View tvType1Click;
  private View tvType2Click;
  private View tvType3Click;

  @UiThread
  public PlantDataSetSelfUseGridFlowView_ViewBinding(PlantDataSetSelfUseGridFlowView target) {
    // Uses the view itself as the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public PlantDataSetSelfUseGridFlowView_ViewBinding(final PlantDataSetSelfUseGridFlowView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout mismatch therefore fails here, at bind time.
    target.dashView1 = Utils.findRequiredViewAsType(source, R.id.dashView1, "field 'dashView1'", DashFlowView.class);
    target.dashView2 = Utils.findRequiredViewAsType(source, R.id.dashView2, "field 'dashView2'", DashFlowView.class);
    target.dashView3 = Utils.findRequiredViewAsType(source, R.id.dashView3, "field 'dashView3'", DashFlowView.class);
    // The label is looked up once as a plain View, so the same object serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tvType1, "field 'tvType1' and method 'onChange1'");
    target.tvType1 = Utils.castView(view, R.id.tvType1, "field 'tvType1'", SubTextView.class);
    tvType1Click = view;
    // The debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a rapid double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType2, "field 'tvType2' and method 'onChange2'");
    target.tvType2 = Utils.castView(view, R.id.tvType2, "field 'tvType2'", SubTextView.class);
    tvType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType3, "field 'tvType3' and method 'onChange3'");
    target.tvType3 = Utils.castView(view, R.id.tvType3, "field 'tvType3'", SubTextView.class);
    tvType3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChange3();
      }
    });
    target.rBtn1 = Utils.findRequiredViewAsType(source, R.id.rBtn1, "field 'rBtn1'", RadioButton.class);
    target.rBtn2 = Utils.findRequiredViewAsType(source, R.id.rBtn2, "field 'rBtn2'", RadioButton.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rgCheck, "field 'rgCheck'", RadioGroupLinear.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", SubTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", SubTextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", SubTextView.class);
  }

  @Override
  public void unbind() {
    PlantDataSetSelfUseGridFlowView target = this.target;
    // Calling unbind a second time throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashView1 = null;
    target.dashView2 = null;
    target.dashView3 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.rBtn1 = null;
    target.rBtn2 = null;
    target.rgCheck = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;

    // Removing the listeners drops each view's hold on the target through the anonymous listener.
    tvType1Click.setOnClickListener(null);
    tvType1Click = null;
    tvType2Click.setOnClickListener(null);
    tvType2Click = null;
    tvType3Click.setOnClickListener(null);
    tvType3Click = null;
  }
}
