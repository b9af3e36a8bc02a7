/*
 * Wires PlantLocationEditActivity to its layout and removes that wiring again. etAddr is stored as
 * a field only. tvLat and tvLon are both fields and click targets, found through one lookup each.
 * lyLocAction, lyMapAction, tvFinish and btnBack only get debouncing click listeners. The six
 * clickable views are kept in fields so unbind can detach them.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;

public class PlantLocationEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private PlantLocationEditActivity target;

  private View view2131297193;

  private View view2131297232;

  private View view2131297247;

  private View view2131296811;

  private View view2131296815;

  private View view2131296321;

  public PlantLocationEditActivity_ViewBinding(PlantLocationEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlantLocationEditActivity_ViewBinding(final PlantLocationEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.etAddr, "field 'etAddr'", SubEditText.class);
    // One lookup supplies both the field and the listener; castView requires a TextView.
    view = Utils.findRequiredView(source, R.id.tvLat, "field 'tvLat' and method 'onLatClicked'");
    target.tvLat = Utils.castView(view, R.id.tvLat, "field 'tvLat'", TextView.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLon, "field 'tvLon' and method 'onLonClicked'");
    target.tvLon = Utils.castView(view, R.id.tvLon, "field 'tvLon'", TextView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLonClicked();
      }
    });
    // Click-only view; no field on the activity refers to it.
    view = Utils.findRequiredView(source, R.id.lyLocAction, "method 'onLocClicked'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyMapAction, "method 'onMapClicked'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'onNext'");
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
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
    PlantLocationEditActivity target = this.target;
    // A repeated unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddr = null;
    target.tvLat = null;
    target.tvLon = null;

    // Detaching every listener stops clicks from reaching the activity after unbinding.
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
