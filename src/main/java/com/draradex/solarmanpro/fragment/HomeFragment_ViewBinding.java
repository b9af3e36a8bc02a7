/*
 * Binds HomeFragment's search bar and list from its inflated view, routing taps on the bar to
 * onSearch, and unbind releases them again.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * ButterKnife binder for HomeFragment: the search bar (a tap calls onSearch) and the
 * pull-to-refresh list.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View lySearchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id, the description naming the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.lySearch, "field 'lySearch' and method 'onSearch'");
    target.lySearch = Utils.castView(view, R.id.lySearch, "field 'lySearch'", FrameLayout.class);
    lySearchView = view;
    // The debouncing listener drops clicks that arrive before the first one has been handled, so a
    // double tap calls onSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled on the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lySearch = null;
    target.lv = null;

    // Removing the listener drops its hold on the fragment.
    lySearchView.setOnClickListener(null);
    lySearchView = null;
  }
}
