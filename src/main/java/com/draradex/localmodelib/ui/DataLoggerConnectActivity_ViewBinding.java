/*
 * Connects DataLoggerConnectActivity to its layout. It stores toolbar and tvSSID on the activity
 * and routes debounced clicks on btnNext to onNext(). tvTip is not bound here, which is why the
 * activity looks it up itself. unbind clears both fields and the listener once.
 */
package com.draradex.localmodelib.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;

public class DataLoggerConnectActivity_ViewBinding implements Unbinder {
  private DataLoggerConnectActivity target;

  private View btnNextView;

  public DataLoggerConnectActivity_ViewBinding(DataLoggerConnectActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DataLoggerConnectActivity_ViewBinding(final DataLoggerConnectActivity target, View source
  ) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.tvSSID, "field 'tvSSID'", TextView.class);
    // Fails if btnNext is absent from the layout; the message names onNext.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    DataLoggerConnectActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSSID = null;

    // Detaching the listener stops the button from holding a reference to the finished activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
