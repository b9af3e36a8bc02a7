/*
 * Butter Knife binding for LanguageSetActivity. The constructor finds the required back button,
 * title and list in the source view (the window's decor view by default) and stores them in the
 * activity's fields. It routes back clicks to onBack through a debouncing listener; unbind clears
 * the fields and that listener.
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

/**
 * Binds back, the title and the list; the list's clicks are set by the activity.
 */
public class LanguageSetActivity_ViewBinding implements Unbinder {
  private LanguageSetActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View btnBackView;

  @UiThread
  public LanguageSetActivity_ViewBinding(LanguageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
    this.target = target;

    View view;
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
    LanguageSetActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
