/*
 * Binds a PlantConsumeView to its layout views with ButterKnife: the constructor finds each
 * required id under source, stores it in the target's package-private field and routes doubt-icon
 * clicks to showDialog; unbind, allowed once, clears the fields and removes that listener.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantConsumeView_ViewBinding implements Unbinder {
  private PlantConsumeView target;

  private View doubtEricClickView;

  /**
   * Searches the ids inside the target view itself.
   */
  public PlantConsumeView_ViewBinding(PlantConsumeView target) {
    this(target, target);
  }

  public PlantConsumeView_ViewBinding(final PlantConsumeView target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException here, before any update can run.
    view = Utils.findRequiredView(source, R.id.ivDoubtEric, "field 'ivDoubtEric' and method 'showDialog'");
    target.ivDoubtEric = Utils.castView(view, R.id.ivDoubtEric, "field 'ivDoubtEric'", ImageView.class);
    doubtEricClickView = view;
    // Debounced, so clicks arriving before the listener's posted reset are ignored and one tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    target.tvTotalConsumePower = Utils.findRequiredViewAsType(source, R.id.tvTotalConsumePower, "field 'tvTotalConsumePower'", SubTextView.class);
    target.tvTodayConsumeEnergy = Utils.findRequiredViewAsType(source, R.id.tvTodayConsumeEnergy, "field 'tvTodayConsumeEnergy'", SubTextView.class);
    target.tvMonthConsumeEnergy = Utils.findRequiredViewAsType(source, R.id.tvMonthConsumeEnergy, "field 'tvMonthConsumeEnergy'", SubTextView.class);
    target.tvYearConsumeEnergy = Utils.findRequiredViewAsType(source, R.id.tvYearConsumeEnergy, "field 'tvYearConsumeEnergy'", SubTextView.class);
    target.tvTotalConsumeEnergy = Utils.findRequiredViewAsType(source, R.id.tvTotalConsumeEnergy, "field 'tvTotalConsumeEnergy'", SubTextView.class);
    target.tvConsume = Utils.findRequiredViewAsType(source, R.id.tvConsume, "field 'tvConsume'", TextView.class);
  }

  @Override
  public void unbind() {
    PlantConsumeView target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoubtEric = null;
    target.tvTotalConsumePower = null;
    target.tvTodayConsumeEnergy = null;
    target.tvMonthConsumeEnergy = null;
    target.tvYearConsumeEnergy = null;
    target.tvTotalConsumeEnergy = null;
    target.tvConsume = null;

    // Removing the listener keeps a retained icon from reaching the unbound target.
    doubtEricClickView.setOnClickListener(null);
    doubtEricClickView = null;
  }
}
