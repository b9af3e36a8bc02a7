/*
 * Binds a PlantMainActivity's view fields to views found under a root view, and sends clicks on
 * four of those views to the activity's onViewClicked method. The one-argument constructor uses
 * the activity window's decor view as that root. Each lookup is required, so ButterKnife's Utils
 * throws if a view is missing or is of the wrong type. The unbind method reverses all of this and
 * may run only once.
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
import com.draradex.solarmanpro.widget.AutoVerticalScrollTextView;
import com.draradex.solarmanpro.widget.HomeBanner;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here means the bindings are already
   * cleared.
   */
  private PlantMainActivity target;

  /**
   * These four fields keep the views that carry click listeners so unbind can detach them, which
   * matters for btnBack and btnAlert because the activity has no field for them.
   */
  private View view2131297355;

  private View view2131296343;

  private View view2131296320;

  private View view2131296321;

  public PlantMainActivity_ViewBinding(PlantMainActivity target) {
    // Lookups search only views already in the window, so the activity's layout has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlantMainActivity_ViewBinding(final PlantMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlantId = Utils.findRequiredViewAsType(source, R.id.tvPlantId, "field 'tvPlantId'", SubTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    // tvStatus is fetched as a plain View first, so the same reference can be cast into the field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tvStatus, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = Utils.castView(view, R.id.tvStatus, "field 'tvStatus'", AutoVerticalScrollTextView.class);
    view2131297355 = view;
    // The debouncing listener drops rapid repeat clicks, and it passes the clicked view on so that
    // one onViewClicked method serves all four buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields bound this way get no listener, so they need no entry among the four view fields.
    target.tvUpdateStatus = Utils.findRequiredViewAsType(source, R.id.tvUpdateStatus, "field 'tvUpdateStatus'", AlwaysMarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", SubImageButton.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", SubTextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.ivWeatherIcon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", SubTextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", SubTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", SubTextView.class);
    target.tvRichu = Utils.findRequiredViewAsType(source, R.id.tvRichu, "field 'tvRichu'", SubTextView.class);
    target.tvRiluo = Utils.findRequiredViewAsType(source, R.id.tvRiluo, "field 'tvRiluo'", SubTextView.class);
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.lyMore, "field 'lyMore'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.lyBaseInfo = Utils.findRequiredViewAsType(source, R.id.lyBaseInfo, "field 'lyBaseInfo'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.tab_ = Utils.findRequiredViewAsType(source, R.id.tab_, "field 'tab_'", CommonTabLayout.class);
    target.frg = Utils.findRequiredViewAsType(source, R.id.frg, "field 'frg'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SubScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", HomeBanner.class);
    // btnBack and btnAlert only get listeners; their description names just the method, so a
    // missing-view error refers to that.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlert, "method 'onViewClicked'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlantMainActivity target = this.target;
    // A second call to unbind fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding stops referring to the activity
    // even though the activity is still used below.
    this.target = null;

    // Nulling each bound field lets the activity release its views once unbinding is done.
    target.tvPlantId = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvUpdateStatus = null;
    target.btnMore = null;
    target.tvOwnerName = null;
    target.ivWeatherIcon = null;
    target.tvCity = null;
    target.tvTemp = null;
    target.tvDesc = null;
    target.tvRichu = null;
    target.tvRiluo = null;
    target.lyRoot = null;
    target.lyMore = null;
    target.toolbar = null;
    target.lyBaseInfo = null;
    target.tab = null;
    target.tab_ = null;
    target.frg = null;
    target.scrollView = null;
    target.banner = null;

    // Each listener captures the final target, so a listener left attached would keep the activity
    // reachable from its view; detaching it and dropping the view reference releases both.
    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
