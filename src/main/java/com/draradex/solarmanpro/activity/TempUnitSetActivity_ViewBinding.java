/*
 * Binds btnBack, tvTitle and lv on TempUnitSetActivity by id and sends back-button clicks to
 * onBack through a debouncing listener. unbind clears the fields and the listener, and throws if
 * called twice.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class TempUnitSetActivity_ViewBinding implements Unbinder {
  private TempUnitSetActivity target;

  private View btnBackView;

  @UiThread
  public TempUnitSetActivity_ViewBinding(TempUnitSetActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempUnitSetActivity_ViewBinding(final TempUnitSetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent, using the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempUnitSetActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
