/*
 * Connects ScanDataLoggerConFragment to its inflated layout. The constructor looks up the list,
 * the SubEditText, a divider line and the history layout by id and stores them in the fragment's
 * fields. It then hooks the text field and two clickable views to fragment methods. References to
 * the views that got listeners are kept here, so unbind can detach exactly those listeners and
 * clear every field it set. The constructor runs once per inflated view, and unbind is called only
 * once after it.
 */
package com.draradex.solarmanpro.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubEditText;

public class ScanDataLoggerConFragment_ViewBinding implements Unbinder {
  private ScanDataLoggerConFragment target;

  private View etView;

  private TextWatcher etTextWatcher;

  private View ivDeleteView;

  private View lyCreateView;

  public ScanDataLoggerConFragment_ViewBinding(final ScanDataLoggerConFragment target,View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.et, "field 'et' and method 'onTextChanged'");
    target.et = Utils.castView(view, R.id.et, "field 'et'", SubEditText.class);
    etView = view;
    // Only afterTextChanged forwards to the fragment, passing the full Editable after each edit;
    // the other two callbacks do nothing.
    etTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etTextWatcher);
    target.divideLine1 = Utils.findRequiredView(source, R.id.divideLine1, "field 'divideLine1'");
    target.lyHistory = Utils.findRequiredViewAsType(source, R.id.lyHistory, "field 'lyHistory'", LinearLayout.class);
    // The delete icon and the create layout have no field in the fragment; they are held only here
    // so their listeners can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onDel'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCreate, "method 'onCreate'");
    lyCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreate();
      }
    });
  }

  @Override
  public void unbind() {
    ScanDataLoggerConFragment target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.et = null;
    target.divideLine1 = null;
    target.lyHistory = null;

    ((TextView) etView).removeTextChangedListener(etTextWatcher);
    etTextWatcher = null;
    etView = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    lyCreateView.setOnClickListener(null);
    lyCreateView = null;
  }
}
