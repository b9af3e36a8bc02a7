/*
 * Connects SettingActivity's views and click handlers to its inflated layout, and releases them
 * later. Each required id is looked up in the source view, failing with the given description when
 * a view is missing or has the wrong type. Seven views get debouncing click listeners: btnBack to
 * onBack, lyPortrait to onEdit, lyPsw to onEditPsw, lyCommon to onCommon, lyClearCache to
 * onClearCache, btnLogout to onLogout, and lyMessageSet to onMessageset. tvTitle, ivPortrait,
 * tvName, tvDescribe and tvClearCache are display-only. unbind nulls the activity's fields,
 * removes each listener, and may run once per instance.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference is kept per clickable view, so unbind can detach its listener even for
   * lyMessageSet, which has no activity field.
   */
  private View btnBackView;
  private View portraitView;
  private View pswView;
  private View commonView;
  private View clearCacheView;
  private View logoutView;
  private View messageSetView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the window's decor view, so it needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Display-only views are found and type-checked in one step, with no listener attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", SubTextView.class);
    // Clickable views are found, cast to the field type, remembered, and then given their
    // listener.
    view = Utils.findRequiredView(source, R.id.lyPortrait, "field 'lyPortrait' and method 'onEdit'");
    target.lyPortrait = Utils.castView(view, R.id.lyPortrait, "field 'lyPortrait'", LinearLayout.class);
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPsw, "field 'lyPsw' and method 'onEditPsw'");
    target.lyPsw = Utils.castView(view, R.id.lyPsw, "field 'lyPsw'", LinearLayout.class);
    pswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyCommon, "field 'lyCommon' and method 'onCommon'");
    target.lyCommon = Utils.castView(view, R.id.lyCommon, "field 'lyCommon'", LinearLayout.class);
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommon();
      }
    });
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyClearCache, "field 'lyClearCache' and method 'onClearCache'");
    target.lyClearCache = Utils.castView(view, R.id.lyClearCache, "field 'lyClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'onLogout'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", SubButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    // lyMessageSet is only a click target. It is not cast or stored on the activity, so only its
    // listener is cleared later.
    view = Utils.findRequiredView(source, R.id.lyMessageSet, "method 'onMessageset'");
    messageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageset();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the view hierarchy.
    target.btnBack = null;
    target.tvTitle = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvDescribe = null;
    target.lyPortrait = null;
    target.lyPsw = null;
    target.lyCommon = null;
    target.tvClearCache = null;
    target.lyClearCache = null;
    target.btnLogout = null;

    // Each listener is removed before its reference is dropped, covering all seven clickable views
    // including lyMessageSet.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    pswView.setOnClickListener(null);
    pswView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    messageSetView.setOnClickListener(null);
    messageSetView = null;
  }
}
