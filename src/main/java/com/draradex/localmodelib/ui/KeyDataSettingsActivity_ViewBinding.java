/*
 * Wires the eight settings rows of the key data screen to the activity. The constructor finds each
 * required row by id, lyKeyset1 through lyKeyset8, and sets a debouncing click listener that calls
 * the handler with the same number, on1 through on8. The activity gets no fields; only the row
 * views are kept here, so unbind can later remove their listeners.
 */
package com.draradex.localmodelib.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class KeyDataSettingsActivity_ViewBinding implements Unbinder {
  private KeyDataSettingsActivity target;

  /**
   * Each keySetNView holds the row found for lyKeysetN and is kept only so unbind can clear its
   * listener.
   */
  private View keySet1View;

  private View keySet2View;

  private View keySet3View;

  private View keySet4View;

  private View keySet5View;

  private View keySet6View;

  private View keySet7View;

  private View keySet8View;

  public KeyDataSettingsActivity_ViewBinding(KeyDataSettingsActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public KeyDataSettingsActivity_ViewBinding(final KeyDataSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming on1 if the layout lacks this id; the string serves only that
    // message.
    view = Utils.findRequiredView(source, R.id.lyKeyset1, "method 'on1'");
    keySet1View = view;
    // The listener uses the final parameter target, not the field, so clearing the field in unbind
    // does not affect it; only removing the listener stops the calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset2, "method 'on2'");
    keySet2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on2();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset3, "method 'on3'");
    keySet3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on3();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset4, "method 'on4'");
    keySet4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on4();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset5, "method 'on5'");
    keySet5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on5();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset6, "method 'on6'");
    keySet6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on6();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset7, "method 'on7'");
    keySet7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on7();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyKeyset8, "method 'on8'");
    keySet8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.on8();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind throws instead of calling methods on views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener also drops that listener's reference to the activity.
    keySet1View.setOnClickListener(null);
    keySet1View = null;
    keySet2View.setOnClickListener(null);
    keySet2View = null;
    keySet3View.setOnClickListener(null);
    keySet3View = null;
    keySet4View.setOnClickListener(null);
    keySet4View = null;
    keySet5View.setOnClickListener(null);
    keySet5View = null;
    keySet6View.setOnClickListener(null);
    keySet6View = null;
    keySet7View.setOnClickListener(null);
    keySet7View = null;
    keySet8View.setOnClickListener(null);
    keySet8View = null;
  }
}
