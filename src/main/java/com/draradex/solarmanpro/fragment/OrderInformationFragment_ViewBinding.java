/*
 * Attaches the views of OrderInformationFragment's layout to its fields and routes taps on the
 * delete and edit buttons to onDelete and onEdit. The constructor looks up every view by id from
 * the inflated source view, and a missing id stops it with an exception that names the field. Most
 * fields are plain lookups, while the two buttons also get click listeners that are kept in fields
 * so unbind can remove them later. unbind clears every field and both listeners, and a second call
 * throws.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.ListViewForScrollView;
import com.draradex.solarmanpro.widget.SubScrollView;

public class OrderInformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private OrderInformationFragment target;

  /**
   * References to the two clickable buttons, kept only so unbind can clear their listeners.
   */
  private View viewTvDelete;

  private View viewTvEdit;

  public OrderInformationFragment_ViewBinding(final OrderInformationFragment target, View source) {
    this.target = target;

    // Shared local for the two views that need a listener as well as a field.
    View view;
    // Each required lookup finds the view by id and casts it to the given class, throwing if the
    // view is absent or has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lyTitle = Utils.findRequiredViewAsType(source, R.id.lyTitle, "field 'lyTitle'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.lyType = Utils.findRequiredViewAsType(source, R.id.lyType, "field 'lyType'", LinearLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", TextView.class);
    target.lyCreate = Utils.findRequiredViewAsType(source, R.id.lyCreate, "field 'lyCreate'", LinearLayout.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tvProcess, "field 'tvProcess'", TextView.class);
    target.lyProcessing = Utils.findRequiredViewAsType(source, R.id.lyProcessing, "field 'lyProcessing'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.lyGrade = Utils.findRequiredViewAsType(source, R.id.lyGrade, "field 'lyGrade'", LinearLayout.class);
    target.lyStation = Utils.findRequiredViewAsType(source, R.id.lyStation, "field 'lyStation'", LinearLayout.class);
    // Station, device and warning lists use ListViewForScrollView because they sit inside the
    // scrolling layout; each has its own container field next to it.
    target.lvStation = Utils.findRequiredViewAsType(source, R.id.lvStation, "field 'lvStation'", ListViewForScrollView.class);
    target.lyStationList = Utils.findRequiredViewAsType(source, R.id.lyStationList, "field 'lyStationList'", LinearLayout.class);
    target.lyDevice = Utils.findRequiredViewAsType(source, R.id.lyDevice, "field 'lyDevice'", LinearLayout.class);
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", ListViewForScrollView.class);
    target.lyDeviceList = Utils.findRequiredViewAsType(source, R.id.lyDeviceList, "field 'lyDeviceList'", LinearLayout.class);
    target.lyWarning = Utils.findRequiredViewAsType(source, R.id.lyWarning, "field 'lyWarning'", LinearLayout.class);
    target.lvWarning = Utils.findRequiredViewAsType(source, R.id.lvWarning, "field 'lvWarning'", ListViewForScrollView.class);
    target.lyWarningList = Utils.findRequiredViewAsType(source, R.id.lyWarningList, "field 'lyWarningList'", LinearLayout.class);
    target.lyOperate = Utils.findRequiredViewAsType(source, R.id.lyOperate, "field 'lyOperate'", LinearLayout.class);
    // The delete button is found first as a plain View so the same object can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'tvDelete' and method 'onDelete'");
    target.tvDelete = Utils.castView(view, R.id.tvDelete, "field 'tvDelete'", SubTextView.class);
    viewTvDelete = view;
    // Debouncing drops quick repeat taps, so onDelete runs once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDelete();
      }
    });
    // The edit button follows the same find, cast and listen steps as the delete button.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onEdit'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", SubTextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    // These lookups need no listener, so they write straight into the fragment's fields.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.mScrollview, "field 'mScrollview'", SubScrollView.class);
    target.lyBottom2 = Utils.findRequiredViewAsType(source, R.id.lyBottom2, "field 'lyBottom2'", LinearLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.lyStartDate = Utils.findRequiredViewAsType(source, R.id.lyStartDate, "field 'lyStartDate'", LinearLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.lyEndDate = Utils.findRequiredViewAsType(source, R.id.lyEndDate, "field 'lyEndDate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderInformationFragment target = this.target;
    // Guards against a second unbind, which would otherwise succeed silently on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call is rejected by the check above.
    this.target = null;

    // Every bound field is reset so the fragment keeps no views after its layout is destroyed.
    target.tvName = null;
    target.lyTitle = null;
    target.tvType = null;
    target.lyType = null;
    target.tvCreator = null;
    target.lyCreate = null;
    target.tvProcess = null;
    target.lyProcessing = null;
    target.tvGrade = null;
    target.lyGrade = null;
    target.lyStation = null;
    target.lvStation = null;
    target.lyStationList = null;
    target.lyDevice = null;
    target.lvDevice = null;
    target.lyDeviceList = null;
    target.lyWarning = null;
    target.lvWarning = null;
    target.lyWarningList = null;
    target.lyOperate = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.mScrollview = null;
    target.lyBottom2 = null;
    target.tvStartDate = null;
    target.lyStartDate = null;
    target.tvEndDate = null;
    target.lyEndDate = null;

    // Removing the listeners cuts the references from the buttons back to the fragment held by the
    // anonymous listeners.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
  }
}
