/*
 * Connects a PlantInfoFrag to its inflated layout: the constructor looks up each required view by
 * resource id, stores it in the fragment's fields, and attaches click listeners that forward to
 * the fragment's handler methods. unbind later undoes all of it. The eight View fields hold the
 * clickable views so unbind can detach their listeners, including six clickable rows that have no
 * field on the fragment. The constructor must run before unbind, and unbind may run only once.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantInfoFrag_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private PlantInfoFrag target;

  /**
   * Kept only so unbind can remove the listener set on lyOwner; the other View fields below do the
   * same for their rows.
   */
  private View lyOwnerView;

  private View lyPhoneView;

  /**
   * This row and the ones below have no field on the fragment, so these references are the only
   * way unbind can reach them.
   */
  private View lyPlantLocationView;

  private View lyPlantNameView;

  private View lyTimezoneView;

  private View lyGridTimeView;

  private View lyPlantOtherInfoView;

  private View lyPlantParamView;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field or method, if source lacks
   * the id or the view has the wrong class. A layout change that drops or retypes one of these ids
   * therefore fails here instead of leaving a null field. target is final because the anonymous
   * listeners capture it.
   */
  public PlantInfoFrag_ViewBinding(final PlantInfoFrag target, View source) {
    this.target = target;

    // Reused for each clickable view, because the same view is both cast into a field and given a
    // listener.
    View view;
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", SubTextView.class);
    target.tvPantName = Utils.findRequiredViewAsType(source, R.id.tvPantName, "field 'tvPantName'", SubTextView.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", SubTextView.class);
    target.tvPantType = Utils.findRequiredViewAsType(source, R.id.tvPantType, "field 'tvPantType'", SubTextView.class);
    target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tvInstall, "field 'tvInstall'", SubTextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tvCapacity, "field 'tvCapacity'", SubTextView.class);
    target.tvAzimuth = Utils.findRequiredViewAsType(source, R.id.tvAzimuth, "field 'tvAzimuth'", SubTextView.class);
    target.tvDip = Utils.findRequiredViewAsType(source, R.id.tvDip, "field 'tvDip'", SubTextView.class);
    target.tvElecPrice = Utils.findRequiredViewAsType(source, R.id.tvElecPrice, "field 'tvElecPrice'", SubTextView.class);
    target.tvNetPrice = Utils.findRequiredViewAsType(source, R.id.tvNetPrice, "field 'tvNetPrice'", SubTextView.class);
    target.tvCountrySubsidy = Utils.findRequiredViewAsType(source, R.id.tvCountrySubsidy, "field 'tvCountrySubsidy'", SubTextView.class);
    target.tvStateSubsidy = Utils.findRequiredViewAsType(source, R.id.tvStateSubsidy, "field 'tvStateSubsidy'", SubTextView.class);
    target.tvCitySubsidy = Utils.findRequiredViewAsType(source, R.id.tvCitySubsidy, "field 'tvCitySubsidy'", SubTextView.class);
    target.tvCountySubsidy = Utils.findRequiredViewAsType(source, R.id.tvCountySubsidy, "field 'tvCountySubsidy'", SubTextView.class);
    target.tvBuildCost = Utils.findRequiredViewAsType(source, R.id.tvBuildCost, "field 'tvBuildCost'", SubTextView.class);
    target.tvBuildSubsidy = Utils.findRequiredViewAsType(source, R.id.tvBuildSubsidy, "field 'tvBuildSubsidy'", SubTextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", SubTextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tvInterest, "field 'tvInterest'", SubTextView.class);
    target.tvRepay = Utils.findRequiredViewAsType(source, R.id.tvRepay, "field 'tvRepay'", SubTextView.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", SubTextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tvOwner, "field 'tvOwner'", SubTextView.class);
    // lyOwner is used twice: findRequiredView fetches it untyped for the listener, and castView
    // narrows it to LinearLayout for the fragment field. The message names both uses, so a failure
    // points to either one.
    view = Utils.findRequiredView(source, R.id.lyOwner, "field 'lyOwner' and method 'onLyOwnerClicked'");
    target.lyOwner = Utils.castView(view, R.id.lyOwner, "field 'lyOwner'", LinearLayout.class);
    lyOwnerView = view;
    // The debouncing listener ignores a tap that arrives right after another one, so a quick
    // double tap runs onLyOwnerClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyOwnerClicked();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.lyPhone, "field 'lyPhone' and method 'onLyPhoneClicked'");
    target.lyPhone = Utils.castView(view, R.id.lyPhone, "field 'lyPhone'", LinearLayout.class);
    lyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyPhoneClicked();
      }
    });
    // These containers have no click handling and are bound by type only.
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
    target.tvModelPrice = Utils.findRequiredViewAsType(source, R.id.tvModelPrice, "field 'tvModelPrice'", SubTextView.class);
    target.lyModelPrice = Utils.findRequiredViewAsType(source, R.id.lyModelPrice, "field 'lyModelPrice'", LinearLayout.class);
    target.lyNotFull = Utils.findRequiredViewAsType(source, R.id.lyNotFull, "field 'lyNotFull'", LinearLayout.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", SubTextView.class);
    target.tvGridTime = Utils.findRequiredViewAsType(source, R.id.tvGridTime, "field 'tvGridTime'", SubTextView.class);
    // From here on, rows are bound for clicks only, and the message names just the method, since
    // the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.lyPlantLocation, "method 'onLyPlantLocationClicked'");
    lyPlantLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyPlantLocationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPlantName, "method 'onLyPlantNameClicked'");
    lyPlantNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyPlantNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyTimezone, "method 'onLyTimezoneClicked'");
    lyTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyTimezoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyGridTime, "method 'onLyGridTimeClicked'");
    lyGridTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyGridTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPlantOtherInfo, "method 'onLyPlantOtherInfoClicked'");
    lyPlantOtherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyPlantOtherInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyPlantParam, "method 'onLyPlantParamClicked'");
    lyPlantParamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLyPlantParamClicked();
      }
    });
  }

  /**
   * Releases the fragment's view fields and detaches every click listener, so the fragment and the
   * views stop referring to each other. target is copied to a local and the field is cleared
   * before any other work, so a second call throws instead of running again.
   */
  @Override
  public void unbind() {
    PlantInfoFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvPantName = null;
    target.tvTimeZone = null;
    target.tvPantType = null;
    target.tvInstall = null;
    target.tvCapacity = null;
    target.tvAzimuth = null;
    target.tvDip = null;
    target.tvElecPrice = null;
    target.tvNetPrice = null;
    target.tvCountrySubsidy = null;
    target.tvStateSubsidy = null;
    target.tvCitySubsidy = null;
    target.tvCountySubsidy = null;
    target.tvBuildCost = null;
    target.tvBuildSubsidy = null;
    target.tvPercent = null;
    target.tvInterest = null;
    target.tvRepay = null;
    target.tvCreator = null;
    target.tvOwner = null;
    target.lyOwner = null;
    target.tvPhone = null;
    target.lyPhone = null;
    target.lyRoot = null;
    target.tvModelPrice = null;
    target.lyModelPrice = null;
    target.lyNotFull = null;
    target.tvCurrency = null;
    target.tvGridTime = null;

    // The listeners must be removed because each anonymous listener captures target; if they
    // stayed, the views would keep the fragment reachable.
    lyOwnerView.setOnClickListener(null);
    lyOwnerView = null;
    lyPhoneView.setOnClickListener(null);
    lyPhoneView = null;
    lyPlantLocationView.setOnClickListener(null);
    lyPlantLocationView = null;
    lyPlantNameView.setOnClickListener(null);
    lyPlantNameView = null;
    lyTimezoneView.setOnClickListener(null);
    lyTimezoneView = null;
    lyGridTimeView.setOnClickListener(null);
    lyGridTimeView = null;
    lyPlantOtherInfoView.setOnClickListener(null);
    lyPlantOtherInfoView = null;
    lyPlantParamView.setOnClickListener(null);
    lyPlantParamView = null;
  }
}
