/*
 * Connects a SearchDeviceActivity to its layout. The constructor finds the search field, the
 * search and delete controls, the record area, the device list and a divider, and stores each in
 * the activity's fields. Only btnSearch and ivDelete get debounced click listeners, which call
 * onViewClicked and onDelete. Their views are kept so unbind can detach those listeners after
 * clearing every field. unbind may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind checks it to reject a repeated call.
   */
  private SearchDeviceActivity target;

  private View btnSearchView;

  private View ivDeleteView;

  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    // Searches from the decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", SubEditText.class);
    // The search button's click goes to onViewClicked; the description string appears in the error
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", SubTextView.class);
    btnSearchView = view;
    // The debounced listener ignores a second tap that comes before the first is handled, so a
    // double tap runs one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The delete icon calls onDelete.
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onDelete'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.lyRecord = Utils.findRequiredViewAsType(source, R.id.lyRecord, "field 'lyRecord'", LinearLayout.class);
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", PullToRefreshListView.class);
    // Bound as a plain View with no cast, since only general View operations are needed for the
    // divider.
    target.divideLine1 = Utils.findRequiredView(source, R.id.divideLine1, "field 'divideLine1'");
  }

  @Override
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.btnSearch = null;
    target.ivDelete = null;
    target.lyRecord = null;
    target.lvDevice = null;
    target.divideLine1 = null;

    // Both listeners capture target, so they are removed before the views are released, leaving no
    // path from the views back to the activity.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
