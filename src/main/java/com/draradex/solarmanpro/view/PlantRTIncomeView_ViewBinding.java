/*
 * Connects the four income text fields and the info icon of a PlantRTIncomeView to its layout by
 * id, and sends debounced taps on the icon to showDialog. unbind reverses this exactly once: it
 * clears the fields and detaches the icon's listener.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantRTIncomeView_ViewBinding implements Unbinder {
  private PlantRTIncomeView target;

  /**
   * Kept only so that unbind can detach the icon's click listener.
   */
  private View view2131296574;

  /**
   * The view acts as its own lookup root.
   */
  public PlantRTIncomeView_ViewBinding(PlantRTIncomeView target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so a missing id or a wrong view type throws at once, before any
   * field is used.
   */
  public PlantRTIncomeView_ViewBinding(final PlantRTIncomeView target, View source) {
    this.target = target;

    View view;
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tvTodayIncome, "field 'tvTodayIncome'", TextView.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tvMonthIncome, "field 'tvMonthIncome'", TextView.class);
    target.tvYearIncome = Utils.findRequiredViewAsType(source, R.id.tvYearIncome, "field 'tvYearIncome'", TextView.class);
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tvTotalIncome, "field 'tvTotalIncome'", TextView.class);
    // The error text names both the field and the method, because this one view serves both.
    view = Utils.findRequiredView(source, R.id.ivDoubtIncome, "field 'ivDoubtIncome' and method 'showDialog'");
    target.ivDoubtIncome = Utils.castView(view, R.id.ivDoubtIncome, "field 'ivDoubtIncome'", ImageView.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PlantRTIncomeView target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayIncome = null;
    target.tvMonthIncome = null;
    target.tvYearIncome = null;
    target.tvTotalIncome = null;
    target.ivDoubtIncome = null;

    // Clearing the listener releases the anonymous callback that refers to the target.
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
  }
}
