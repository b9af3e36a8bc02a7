/*
 * Binds the views of a collector detail screen into fields of its activity and wires three buttons
 * to the activity's handler methods, then undoes all of it in unbind. The constructor looks up
 * each view by resource id inside the given root view and casts it to the field's declared type.
 * For the three clickable views it installs a debouncing click listener that forwards to the
 * activity, and it keeps those views here so unbind can remove the listeners later. Unbind may run
 * only once: it drops the target, nulls every bound field and detaches the listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.AlwaysMarqueeTextView;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

public class CollectorDetailActivity_ViewBinding implements Unbinder {
  private CollectorDetailActivity target;

  private View btnMoreView;
  private View btnBackView;
  private View btnAlertView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout; the content view must already be set when this runs.
   */
  public CollectorDetailActivity_ViewBinding(CollectorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectorDetailActivity_ViewBinding(final CollectorDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the root or the view has a different
    // type; the quoted text names the field or handler in that error message.
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onMore'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", SubImageButton.class);
    btnMoreView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just passed on,
    // so a quick double tap calls onMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", SubTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AlwaysMarqueeTextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", SubTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", SubTextView.class);
    target.lyStation = Utils.findRequiredViewAsType(source, R.id.lyStation, "field 'lyStation'", LinearLayout.class);
    target.frContent = Utils.findRequiredViewAsType(source, R.id.frContent, "field 'frContent'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SubScrollView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.tab_ = Utils.findRequiredViewAsType(source, R.id.tab_, "field 'tab_'", CommonTabLayout.class);
    // btnAlert has no field in the activity; it is looked up only to attach the onAlarm listener,
    // so its view is held only in this binding.
    view = Utils.findRequiredView(source, R.id.btnAlert, "method 'onAlarm'");
    btnAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarm();
      }
    });
  }

  @Override
  public void unbind() {
    CollectorDetailActivity target = this.target;
    // A second unbind fails fast here instead of writing into an activity whose bindings are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyRoot = null;
    target.btnMore = null;
    target.btnBack = null;
    target.ivStatus = null;
    target.tvName = null;
    target.tvSn = null;
    target.toolbar = null;
    target.tvDate = null;
    target.tvBrand = null;
    target.tvType = null;
    target.lyStation = null;
    target.frContent = null;
    target.scrollView = null;
    target.tab = null;
    target.tab_ = null;

    // The anonymous listeners hold the activity, so they are detached here as well as the fields
    // being nulled.
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAlertView.setOnClickListener(null);
    btnAlertView = null;
  }
}
