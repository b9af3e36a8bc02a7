/*
 * Binds the toolbar, progress bar, divider, web view container and root layout of the collector
 * map screen into that activity's fields, and clears them again in unbind. Each lookup searches
 * the given root view and throws if the id is missing or the view has another type, and unbind may
 * run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubToolbar;

public class CollectorInMapActivity_ViewBinding implements Unbinder {
  private CollectorInMapActivity target;

  public CollectorInMapActivity_ViewBinding(CollectorInMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectorInMapActivity_ViewBinding(CollectorInMapActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.divideLine = Utils.findRequiredView(source, R.id.divideLine, "field 'divideLine'");
    // The field lyWebView is filled from the id webView; it is a FrameLayout into which the
    // activity adds the WebView it creates in code.
    target.lyWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'lyWebView'", FrameLayout.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectorInMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.divideLine = null;
    target.lyWebView = null;
    target.lyRoot = null;
  }
}
