/*
 * Wires PlantLocationActivity to its layout and removes that wiring again. One lookup of btnNav
 * serves as both the field and the target of a debouncing click listener that calls onNav. Five
 * more views are stored in fields without listeners. unbind clears every field and detaches the
 * one listener it kept.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubToolbar;

public class PlantLocationActivity_ViewBinding implements Unbinder {
  private PlantLocationActivity target;

  /**
   * The btnNav view is kept only so unbind can detach its click listener.
   */
  private View view2131296344;

  public PlantLocationActivity_ViewBinding(PlantLocationActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  public PlantLocationActivity_ViewBinding(final PlantLocationActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup supplies both the field and the listener; castView then checks that the view
    // is a SubButton.
    view = Utils.findRequiredView(source, R.id.btnNav, "field 'btnNav' and method 'onNav'");
    target.btnNav = Utils.castView(view, R.id.btnNav, "field 'btnNav'", SubButton.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNav();
      }
    });
    target.lyNavigation = Utils.findRequiredViewAsType(source, R.id.lyNavigation, "field 'lyNavigation'", LinearLayout.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    // The field name and the layout id differ here: lyWebView is filled from the webView id and
    // must be a FrameLayout.
    target.lyWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lyWebView'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.divideLine = Utils.findRequiredView(source, R.id.divideLine, "field 'divideLine'");
  }

  @Override
  public void unbind() {
    PlantLocationActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNav = null;
    target.lyNavigation = null;
    target.lyRoot = null;
    target.lyWebView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.divideLine = null;

    // Removes the listener so a late click cannot call onNav on an unbound activity.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
