/*
 * Connects the fragment's list, its container, the spinner group, the configure button and four
 * divider views to the fragment's fields, and sends clicks on the configure and add buttons to
 * onConfig and onAdd. The constructor does every lookup at once against the source view. unbind
 * reverses all of it and can run only once per binding.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.linearlistview.LinearListView;
import com.yingzhen.mutilspinner.SpinnerGroup;

/**
 * Binds PlantDevicesFrag's views (as ButterKnife generates it for the fragment's annotations) and
 * wires the add and configure buttons to onAdd and onConfig; unbind undoes both, once.
 */
public class PlantDevicesFrag_ViewBinding implements Unbinder {
  private PlantDevicesFrag target;

  /**
   * Held so that unbind can detach the click listener set here.
   */
  private View btnConfigureView;

  /**
   * The add button has no field on the fragment, so this is the only handle unbind has on it.
   */
  private View btnAddView;

  public PlantDevicesFrag_ViewBinding(final PlantDevicesFrag target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source; the quoted text names the
    // field in that error.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LinearListView.class);
    target.lvContainer = Utils.findRequiredViewAsType(source, R.id.lvContainer, "field 'lvContainer'", FrameLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", SpinnerGroup.class);
    view = Utils.findRequiredView(source, R.id.btnConfigure, "field 'btnConfigure' and method 'onConfig'");
    target.btnConfigure = Utils.castView(view, R.id.btnConfigure, "field 'btnConfigure'", SubButton.class);
    btnConfigureView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onConfig once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfig();
      }
    });
    target.trashDivide = Utils.findRequiredView(source, R.id.trashDivide, "field 'trashDivide'");
    target.divide4 = Utils.findRequiredView(source, R.id.divide4, "field 'divide4'");
    target.divide1 = Utils.findRequiredView(source, R.id.divide1, "field 'divide1'");
    target.divide2 = Utils.findRequiredView(source, R.id.divide2, "field 'divide2'");
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onAdd'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  public void unbind() {
    PlantDevicesFrag target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.lvContainer = null;
    target.rg = null;
    target.btnConfigure = null;
    target.trashDivide = null;
    target.divide4 = null;
    target.divide1 = null;
    target.divide2 = null;

    btnConfigureView.setOnClickListener(null);
    btnConfigureView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
