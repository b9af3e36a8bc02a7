/*
 * Wires PlantListActivity to its layout and removes that wiring again. The constructor finds five
 * text views, a spinner group and a pull-to-refresh list under the source view and stores them in
 * the activity's fields. It then gives four buttons click listeners that call onBack, onAdd, onMap
 * and onSearch on the activity. The button views are kept in fields so that unbind can detach
 * their listeners. Each instance can be unbound once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.yingzhen.mutilspinner.SpinnerGroup;

public class PlantListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private PlantListActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners later.
   */
  private View view2131296321;

  private View view2131296299;

  private View view2131296341;

  private View view2131296357;

  public PlantListActivity_ViewBinding(PlantListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlantListActivity_ViewBinding(final PlantListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error message.
    target.tvItem1 = Utils.findRequiredViewAsType(source, R.id.tvItem1, "field 'tvItem1'", TextView.class);
    target.tvItem2 = Utils.findRequiredViewAsType(source, R.id.tvItem2, "field 'tvItem2'", TextView.class);
    target.tvItem3 = Utils.findRequiredViewAsType(source, R.id.tvItem3, "field 'tvItem3'", TextView.class);
    target.tvItem4 = Utils.findRequiredViewAsType(source, R.id.tvItem4, "field 'tvItem4'", TextView.class);
    target.tvItem5 = Utils.findRequiredViewAsType(source, R.id.tvItem5, "field 'tvItem5'", TextView.class);
    target.mSpinnerGroup = Utils.findRequiredViewAsType(source, R.id.mSpinnerGroup, "field 'mSpinnerGroup'", SpinnerGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    view2131296321 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onAdd'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMap, "method 'onMap'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onSearch'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    PlantListActivity target = this.target;
    // A second call fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.tvItem1 = null;
    target.tvItem2 = null;
    target.tvItem3 = null;
    target.tvItem4 = null;
    target.tvItem5 = null;
    target.mSpinnerGroup = null;
    target.lv = null;

    // Detaching the listener stops a later click from reaching the activity once it is unbound.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
