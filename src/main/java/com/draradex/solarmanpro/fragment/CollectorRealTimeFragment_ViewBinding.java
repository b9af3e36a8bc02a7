/*
 * Sets the fragment's three view fields from views found by id in the inflated layout, and sets
 * them back to null on unbind. unbind works only once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;

public class CollectorRealTimeFragment_ViewBinding implements Unbinder {
  private CollectorRealTimeFragment target;

  public CollectorRealTimeFragment_ViewBinding(CollectorRealTimeFragment target, View source) {
    this.target = target;

    // Each lookup expects the id to exist in source, and the quoted field name labels the error
    // raised when it does not.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    CollectorRealTimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.emptyView = null;
    target.bottomLine = null;
  }
}
