/*
 * Connects the settings screen's layout to CommonSetActivity: it looks up each required view by
 * id, assigns it to the activity's field, and wires three rows (back, temperature unit and
 * language) to the activity's handler methods. The two-argument constructor does all the lookups,
 * and Utils throws if a view is missing or has the wrong type. The clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners after the activity's
 * fields are nulled. unbind is meant to run once; a second call throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class CommonSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as the guard against a second
   * unbind.
   */
  private CommonSetActivity target;

  /**
   * Kept apart from target.btnBack because unbind nulls the activity's fields before it clears
   * listeners.
   */
  private View btnBackView;

  private View ly1View;

  private View ly2View;

  public CommonSetActivity_ViewBinding(CommonSetActivity target) {
    // Uses the window's decor view as the search root, so any view in the whole window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSetActivity_ViewBinding(final CommonSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so onBack is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.tvTempUnit = Utils.findRequiredViewAsType(source, R.id.tvTempUnit, "field 'tvTempUnit'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_1, "field 'ly1' and method 'onTemp'");
    target.ly1 = Utils.castView(view, R.id.ly_1, "field 'ly1'", LinearLayout.class);
    ly1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemp();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_2, "field 'ly2' and method 'onLanguage'");
    target.ly2 = Utils.castView(view, R.id.ly_2, "field 'ly2'", LinearLayout.class);
    ly2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    CommonSetActivity target = this.target;
    // A repeated unbind fails loudly here rather than dereferencing views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvTempUnit = null;
    target.ly1 = null;
    target.tvLanguage = null;
    target.ly2 = null;

    // Removing the anonymous listeners drops their captured reference to the activity, so the
    // views no longer keep it reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ly1View.setOnClickListener(null);
    ly1View = null;
    ly2View.setOnClickListener(null);
    ly2View = null;
  }
}
