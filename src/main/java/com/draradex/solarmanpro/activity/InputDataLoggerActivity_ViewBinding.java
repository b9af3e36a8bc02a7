/*
 * Wires the activity's views and click handlers: the constructors look up toolbar, etSn and the
 * two clickable views in the given root view, and unbind releases them.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

public class InputDataLoggerActivity_ViewBinding implements Unbinder {
  private InputDataLoggerActivity target;

  private View view2131296316;

  private View view2131297381;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole content.
   */
  public InputDataLoggerActivity_ViewBinding(InputDataLoggerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputDataLoggerActivity_ViewBinding(final InputDataLoggerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a required view is missing or of another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.etSn = Utils.findRequiredViewAsType(source, R.id.etSn, "field 'etSn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'confirm'");
    view2131296316 = view;
    // Debouncing listeners drop rapid repeat taps, so one click starts one validation or one help
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTip_, "method 'onHelp'");
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
  }

  @Override
  public void unbind() {
    InputDataLoggerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSn = null;

    // Detaches the listeners so the views no longer hold the activity.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
  }
}
