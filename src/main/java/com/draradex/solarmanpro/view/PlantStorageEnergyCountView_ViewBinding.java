/*
 * Connects PlantStorageEnergyCountView's annotated fields and click handlers to views found by id,
 * and undoes that on unbind. The constructor looks up each id under source, stores the view in the
 * matching target field, and gives the six rows and the tips icon a DebouncingOnClickListener that
 * calls the target's handler. Each clickable view is also kept here, so unbind can remove its
 * listener after the target's fields are nulled. unbind works once; a second call throws.
 */
package com.draradex.solarmanpro.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.CustomClickableRoundProgressBar;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantStorageEnergyCountView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first so that a repeated unbind is
   * detected.
   */
  private PlantStorageEnergyCountView target;

  /**
   * Kept apart from the target's fields because ivDoubtEnergy has no field there, and so listeners
   * can still be removed after those fields are set to null.
   */
  private View ly1ClickView;
  private View ly2ClickView;
  private View ly3ClickView;
  private View ly4ClickView;
  private View ly5ClickView;
  private View ly6ClickView;
  private View ivDoubtEnergyClickView;

  /**
   * Uses the custom view itself as the root to search, so every bound id must be inside its own
   * hierarchy.
   */
  @UiThread
  public PlantStorageEnergyCountView_ViewBinding(PlantStorageEnergyCountView target) {
    this(target, target);
  }

  /**
   * Each findRequired or castView call fails with an exception naming the quoted field or method
   * if the id is absent or the view has another type.
   */
  @UiThread
  public PlantStorageEnergyCountView_ViewBinding(final PlantStorageEnergyCountView target,
      View source) {
    this.target = target;

    View view;
    target.customRoundProgressBar1 = Utils.findRequiredViewAsType(source, R.id.customRoundProgressBar1, "field 'customRoundProgressBar1'", CustomClickableRoundProgressBar.class);
    target.tvPowerGeneration = Utils.findRequiredViewAsType(source, R.id.tvPowerGeneration, "field 'tvPowerGeneration'", SubTextView.class);
    target.tvProcess1 = Utils.findRequiredViewAsType(source, R.id.tvProcess1, "field 'tvProcess1'", SubTextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tvValue1, "field 'tvValue1'", SubTextView.class);
    // ly1 is looked up once as a plain View, so the same instance is cast into the field, stored
    // in ly1ClickView and given the listener.
    view = Utils.findRequiredView(source, R.id.ly1, "field 'ly1' and method 'onClick1'");
    target.ly1 = Utils.castView(view, R.id.ly1, "field 'ly1'", LinearLayout.class);
    ly1ClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has run again after the last one, so a rapid double tap calls onClick1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1();
      }
    });
    target.tvProcess2 = Utils.findRequiredViewAsType(source, R.id.tvProcess2, "field 'tvProcess2'", SubTextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tvValue2, "field 'tvValue2'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly2, "field 'ly2' and method 'onClick2'");
    target.ly2 = Utils.castView(view, R.id.ly2, "field 'ly2'", LinearLayout.class);
    ly2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
    target.tvProcess3 = Utils.findRequiredViewAsType(source, R.id.tvProcess3, "field 'tvProcess3'", SubTextView.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tvValue3, "field 'tvValue3'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly3, "field 'ly3' and method 'onClick3'");
    target.ly3 = Utils.castView(view, R.id.ly3, "field 'ly3'", LinearLayout.class);
    ly3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3();
      }
    });
    target.customRoundProgressBar2 = Utils.findRequiredViewAsType(source, R.id.customRoundProgressBar2, "field 'customRoundProgressBar2'", CustomClickableRoundProgressBar.class);
    target.tvElectricityConsumption = Utils.findRequiredViewAsType(source, R.id.tvElectricityConsumption, "field 'tvElectricityConsumption'", SubTextView.class);
    target.tvProcess4 = Utils.findRequiredViewAsType(source, R.id.tvProcess4, "field 'tvProcess4'", SubTextView.class);
    target.tvValue4 = Utils.findRequiredViewAsType(source, R.id.tvValue4, "field 'tvValue4'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly4, "field 'ly4' and method 'onClick4'");
    target.ly4 = Utils.castView(view, R.id.ly4, "field 'ly4'", LinearLayout.class);
    ly4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick4();
      }
    });
    target.tvProcess5 = Utils.findRequiredViewAsType(source, R.id.tvProcess5, "field 'tvProcess5'", SubTextView.class);
    target.tvValue5 = Utils.findRequiredViewAsType(source, R.id.tvValue5, "field 'tvValue5'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly5, "field 'ly5' and method 'onClick5'");
    target.ly5 = Utils.castView(view, R.id.ly5, "field 'ly5'", LinearLayout.class);
    ly5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick5();
      }
    });
    target.tvProcess6 = Utils.findRequiredViewAsType(source, R.id.tvProcess6, "field 'tvProcess6'", SubTextView.class);
    target.tvValue6 = Utils.findRequiredViewAsType(source, R.id.tvValue6, "field 'tvValue6'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly6, "field 'ly6' and method 'onClick6'");
    target.ly6 = Utils.castView(view, R.id.ly6, "field 'ly6'", LinearLayout.class);
    ly6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick6();
      }
    });
    // The tips icon gets only a click binding to onTips; no target field holds it.
    view = Utils.findRequiredView(source, R.id.ivDoubtEnergy, "method 'onTips'");
    ivDoubtEnergyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTips();
      }
    });
  }

  /**
   * Must run on the same binding at most once, after which the view's bound fields are null and
   * the rows and icon have no click listeners.
   */
  @Override
  public void unbind() {
    PlantStorageEnergyCountView target = this.target;
    // This check is what makes a second call throw: target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references; the null checks in the target's click handlers are there for
    // this state.
    target.customRoundProgressBar1 = null;
    target.tvPowerGeneration = null;
    target.tvProcess1 = null;
    target.tvValue1 = null;
    target.ly1 = null;
    target.tvProcess2 = null;
    target.tvValue2 = null;
    target.ly2 = null;
    target.tvProcess3 = null;
    target.tvValue3 = null;
    target.ly3 = null;
    target.customRoundProgressBar2 = null;
    target.tvElectricityConsumption = null;
    target.tvProcess4 = null;
    target.tvValue4 = null;
    target.ly4 = null;
    target.tvProcess5 = null;
    target.tvValue5 = null;
    target.ly5 = null;
    target.tvProcess6 = null;
    target.tvValue6 = null;
    target.ly6 = null;

    // Listeners are removed through the views stored here, because the target's ly fields are
    // already null at this point.
    ly1ClickView.setOnClickListener(null);
    ly1ClickView = null;
    ly2ClickView.setOnClickListener(null);
    ly2ClickView = null;
    ly3ClickView.setOnClickListener(null);
    ly3ClickView = null;
    ly4ClickView.setOnClickListener(null);
    ly4ClickView = null;
    ly5ClickView.setOnClickListener(null);
    ly5ClickView = null;
    ly6ClickView.setOnClickListener(null);
    ly6ClickView = null;
    ivDoubtEnergyClickView.setOnClickListener(null);
    ivDoubtEnergyClickView = null;
  }
}
