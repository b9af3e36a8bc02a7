/*
 * Wires the eleven rows lyCountry1 to lyCountry11 of CountrySettingsActivity's layout to its
 * handlers. Each row gets a debounced click listener that calls the handler with the same number.
 * No view is stored on the activity itself. The row references are kept here only so unbind can
 * detach the listeners.
 */
package com.draradex.localmodelib.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.localmodelib.R;

public class CountrySettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind and used as the "already cleared" marker.
   */
  private CountrySettingsActivity target;

  /**
   * Each lyCountry field exists only so unbind can remove that row's listener.
   */
  private View lyCountry1View;

  private View lyCountry2View;

  private View lyCountry3View;

  private View lyCountry4View;

  private View lyCountry5View;

  private View lyCountry6View;

  private View lyCountry7View;

  private View lyCountry8View;

  private View lyCountry9View;

  private View lyCountry10View;

  private View lyCountry11View;

  public CountrySettingsActivity_ViewBinding(CountrySettingsActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CountrySettingsActivity_ViewBinding(final CountrySettingsActivity target, View source) {
    this.target = target;

    // One local is reused for all eleven lookups; each result is copied to its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails if the id is absent from the layout; the message names the handler
    // for that error.
    view = Utils.findRequiredView(source, R.id.lyCountry1, "method 'on1'");
    lyCountry1View = view;
    // The debouncing listener drops a second click that arrives right after the first, so a quick
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // on1 has package access, so this binding must stay in the activity's package.
        target.on1();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry2, "method 'on2'");
    lyCountry2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on2();
      }
    });
    // From here the pattern is the same for each row: find, remember, attach a listener calling
    // the matching handler.
    view = Utils.findRequiredView(source, R.id.lyCountry3, "method 'on3'");
    lyCountry3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on3();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry4, "method 'on4'");
    lyCountry4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on4();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry5, "method 'on5'");
    lyCountry5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry6, "method 'on6'");
    lyCountry6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on6();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry7, "method 'on7'");
    lyCountry7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on7();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry8, "method 'on8'");
    lyCountry8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on8();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry9, "method 'on9'");
    lyCountry9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on9();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCountry10, "method 'on10'");
    lyCountry10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on10();
      }
    });
    // The last row; ids 1 to 11 map one to one onto on1 to on11.
    view = Utils.findRequiredView(source, R.id.lyCountry11, "method 'on11'");
    lyCountry11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on11();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the null check reads target, because the activity has no bound fields to clear.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its reference is dropped, so no row keeps calling into the
    // finished activity.
    lyCountry1View.setOnClickListener(null);
    lyCountry1View = null;
    lyCountry2View.setOnClickListener(null);
    lyCountry2View = null;
    lyCountry3View.setOnClickListener(null);
    lyCountry3View = null;
    lyCountry4View.setOnClickListener(null);
    lyCountry4View = null;
    lyCountry5View.setOnClickListener(null);
    lyCountry5View = null;
    lyCountry6View.setOnClickListener(null);
    lyCountry6View = null;
    lyCountry7View.setOnClickListener(null);
    lyCountry7View = null;
    lyCountry8View.setOnClickListener(null);
    lyCountry8View = null;
    lyCountry9View.setOnClickListener(null);
    lyCountry9View = null;
    lyCountry10View.setOnClickListener(null);
    lyCountry10View = null;
    lyCountry11View.setOnClickListener(null);
    lyCountry11View = null;
  }
}
