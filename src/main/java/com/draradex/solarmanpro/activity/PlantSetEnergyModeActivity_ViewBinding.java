/*
 * Binds lvMode into PlantSetEnergyModeActivity and wires the finish text to onFinish and the back
 * button to onBack, then undoes both on unbind. lvMode must be a ListView in the layout. The two
 * click targets are kept only in fields here, so that unbind can detach their listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;

public class PlantSetEnergyModeActivity_ViewBinding implements Unbinder {
  private PlantSetEnergyModeActivity target;

  private View view2131297193;

  private View view2131296321;

  public PlantSetEnergyModeActivity_ViewBinding(PlantSetEnergyModeActivity target) {
    // Searches from the decor view, so setContentView must come first, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PlantSetEnergyModeActivity_ViewBinding(final PlantSetEnergyModeActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvMode = Utils.findRequiredViewAsType(source, R.id.lvMode, "field 'lvMode'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'onFinish'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PlantSetEnergyModeActivity target = this.target;
    // A binding can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, lvMode is null, so the activity must not use the list.
    target.lvMode = null;

    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
