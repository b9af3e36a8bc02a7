/*
 * Wires RegisterConfirmInfoStepOneActivity's views and click handlers when ButterKnife.bind is
 * called on it. Each required view is looked up in the given root and assigned to the activity's
 * field; the five clickable views are also kept here so unbind can remove their listeners. Clicks
 * go through DebouncingOnClickListener to onType, onTimezone, onPickLicense, onSample and onNext.
 * unbind clears the fields and listeners and may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Binds the views of RegisterConfirmInfoStepOneActivity and routes the clicks: account type,
 * time zone, licence picture, licence sample and next.
 */
public class RegisterConfirmInfoStepOneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private RegisterConfirmInfoStepOneActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are nulled.
   */
  private View lyTypeView;
  private View lyTimezoneView;
  private View ivLicenseView;
  private View tvSampleView;
  private View btnNextView;

  @UiThread
  public RegisterConfirmInfoStepOneActivity_ViewBinding(RegisterConfirmInfoStepOneActivity target) {
    // Binds against the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterConfirmInfoStepOneActivity_ViewBinding(final RegisterConfirmInfoStepOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", SubEditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.etAddr, "field 'etAddr'", SubEditText.class);
    // Each clickable view is fetched once, cast to its field's type and given a listener that
    // calls the handler.
    view = Utils.findRequiredView(source, R.id.lyType, "field 'lyType' and method 'onType'");
    target.lyType = Utils.castView(view, R.id.lyType, "field 'lyType'", LinearLayout.class);
    lyTypeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has re-enabled them, so a fast double tap runs one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyTimezone, "field 'lyTimezone' and method 'onTimezone'");
    target.lyTimezone = Utils.castView(view, R.id.lyTimezone, "field 'lyTimezone'", LinearLayout.class);
    lyTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimezone();
      }
    });
    target.tvTimezone = Utils.findRequiredViewAsType(source, R.id.tvTimezone, "field 'tvTimezone'", SubTextView.class);
    // Here the field names differ from the ids (mLayoutLicenseNumber for layoutLicenseNumber); the
    // description strings use the field names.
    target.mLayoutLicenseNumber = Utils.findRequiredViewAsType(source, R.id.layoutLicenseNumber, "field 'mLayoutLicenseNumber'", LinearLayout.class);
    target.etLicense = Utils.findRequiredViewAsType(source, R.id.etLicense, "field 'etLicense'", SubEditText.class);
    target.mLayoutLicensePic = Utils.findRequiredViewAsType(source, R.id.layoutLicensePic, "field 'mLayoutLicensePic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivLicense, "field 'ivLicense' and method 'onPickLicense'");
    target.ivLicense = Utils.castView(view, R.id.ivLicense, "field 'ivLicense'", ImageView.class);
    ivLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickLicense();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSample, "field 'tvSample' and method 'onSample'");
    target.tvSample = Utils.castView(view, R.id.tvSample, "field 'tvSample'", SubTextView.class);
    tvSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSample();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", SubButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterConfirmInfoStepOneActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.toolbar = null;
    target.etName = null;
    target.etAddr = null;
    target.lyType = null;
    target.tvType = null;
    target.lyTimezone = null;
    target.tvTimezone = null;
    target.mLayoutLicenseNumber = null;
    target.etLicense = null;
    target.mLayoutLicensePic = null;
    target.ivLicense = null;
    target.tvSample = null;
    target.btnNext = null;

    // Listeners are removed through the kept views, because the target's fields are already null.
    lyTypeView.setOnClickListener(null);
    lyTypeView = null;
    lyTimezoneView.setOnClickListener(null);
    lyTimezoneView = null;
    ivLicenseView.setOnClickListener(null);
    ivLicenseView = null;
    tvSampleView.setOnClickListener(null);
    tvSampleView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
