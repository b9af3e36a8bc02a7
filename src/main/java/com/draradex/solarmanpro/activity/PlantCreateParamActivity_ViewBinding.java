/*
 * Binds the views of PlantCreateParamActivity's layout into the activity's fields and wires five
 * click handlers: latitude, longitude, location, map and currency. The constructor looks up every
 * required view under a root view, which is the window's decor view when only the activity is
 * passed. It assigns each view to its field and gives the five clickable views debounced listeners
 * that call the activity's handler methods. Those five views are also kept in fields, so unbind
 * can detach their listeners after it nulls every bound field. unbind may run only once per
 * binding; a second call throws.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appaholics.circularseekbar.CircularSeekBar;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class PlantCreateParamActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; unbind sets it to null to mark the binding as
   * cleared.
   */
  private PlantCreateParamActivity target;

  /**
   * These five fields hold only the views that received click listeners, because those are the
   * only views unbind must detach something from.
   */
  private View view2131297232;

  private View view2131297247;

  private View view2131296815;

  private View view2131296811;

  private View view2131296752;

  public PlantCreateParamActivity_ViewBinding(PlantCreateParamActivity target) {
    // Searches from the decor view, so the content layout must already be set on the window;
    // otherwise the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public PlantCreateParamActivity_ViewBinding(final PlantCreateParamActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType finds the view by id and casts it to the given class. A missing
    // id or a wrong class throws IllegalStateException carrying the quoted description, so the
    // layout and the field types must match.
    target.rgPlantType = Utils.findRequiredViewAsType(source, R.id.rgPlantType, "field 'rgPlantType'", RadioGroupLinear.class);
    target.rgInstallation = Utils.findRequiredViewAsType(source, R.id.rgInstallation, "field 'rgInstallation'", RadioGroupLinear.class);
    target.etCapacity = Utils.findRequiredViewAsType(source, R.id.etCapacity, "field 'etCapacity'", SubEditText.class);
    target.circularSeekbar = Utils.findRequiredViewAsType(source, R.id.circularSeekbar, "field 'circularSeekbar'", CircularSeekBar.class);
    target.etDirectionAngle = Utils.findRequiredViewAsType(source, R.id.etDirectionAngle, "field 'etDirectionAngle'", SubEditText.class);
    target.etDipAngle = Utils.findRequiredViewAsType(source, R.id.etDipAngle, "field 'etDipAngle'", SubEditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", SubEditText.class);
    target.etNetPrice = Utils.findRequiredViewAsType(source, R.id.etNetPrice, "field 'etNetPrice'", SubEditText.class);
    target.etSubsidyCountry = Utils.findRequiredViewAsType(source, R.id.etSubsidyCountry, "field 'etSubsidyCountry'", SubEditText.class);
    target.seekbarSubsidyCountryYear = Utils.findRequiredViewAsType(source, R.id.seekbarSubsidyCountryYear, "field 'seekbarSubsidyCountryYear'", DiscreteSeekBar.class);
    target.etSubsidyState = Utils.findRequiredViewAsType(source, R.id.etSubsidyState, "field 'etSubsidyState'", SubEditText.class);
    target.seekbarSubsidyLocalYear = Utils.findRequiredViewAsType(source, R.id.seekbarSubsidyLocalYear, "field 'seekbarSubsidyLocalYear'", DiscreteSeekBar.class);
    target.etSubsidyCity = Utils.findRequiredViewAsType(source, R.id.etSubsidyCity, "field 'etSubsidyCity'", SubEditText.class);
    target.seekbarSubsidyCityYear = Utils.findRequiredViewAsType(source, R.id.seekbarSubsidyCityYear, "field 'seekbarSubsidyCityYear'", DiscreteSeekBar.class);
    target.etSubsidyCounty = Utils.findRequiredViewAsType(source, R.id.etSubsidyCounty, "field 'etSubsidyCounty'", SubEditText.class);
    target.seekbarSubsidyCountyYear = Utils.findRequiredViewAsType(source, R.id.seekbarSubsidyCountyYear, "field 'seekbarSubsidyCountyYear'", DiscreteSeekBar.class);
    target.etBuildCost = Utils.findRequiredViewAsType(source, R.id.etBuildCost, "field 'etBuildCost'", SubEditText.class);
    target.etSubsidyBuild = Utils.findRequiredViewAsType(source, R.id.etSubsidyBuild, "field 'etSubsidyBuild'", SubEditText.class);
    target.seekbarPercent = Utils.findRequiredViewAsType(source, R.id.seekbarPercent, "field 'seekbarPercent'", DiscreteSeekBar.class);
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.etInterest, "field 'etInterest'", SubEditText.class);
    target.seekbarYear = Utils.findRequiredViewAsType(source, R.id.seekbarYear, "field 'seekbarYear'", DiscreteSeekBar.class);
    target.rgRepay = Utils.findRequiredViewAsType(source, R.id.rgRepay, "field 'rgRepay'", RadioGroupLinear.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SubToolbar.class);
    // The field name and the layout id differ here (scrollview vs myScrollview), so renaming one
    // does not rename the other.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.myScrollview, "field 'scrollview'", ScrollView.class);
    target.lyAddress = Utils.findRequiredViewAsType(source, R.id.lyAddress, "field 'lyAddress'", LinearLayout.class);
    // The field et1 is bound to the id et_1; as above, the names are not kept in step.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", SubEditText.class);
    // For a clickable view the view is found once, cast for the field, stored for unbind, and then
    // given its listener. The description names both the field and the method, so an error for a
    // missing id points at both.
    view = Utils.findRequiredView(source, R.id.tvLat, "field 'tvLat' and method 'onLatClicked'");
    target.tvLat = Utils.castView(view, R.id.tvLat, "field 'tvLat'", SubTextView.class);
    view2131297232 = view;
    // The debouncing listener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a fast double tap calls onLatClicked once; the clicked view p0 is
    // not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLon, "field 'tvLon' and method 'onLonClicked'");
    target.tvLon = Utils.castView(view, R.id.tvLon, "field 'tvLon'", SubTextView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLonClicked();
      }
    });
    // lyLocAction is stored in view2131296811 and lyMapAction in view2131296815. unbind must clear
    // these same fields, so the pairing set here has to be kept when either is changed.
    view = Utils.findRequiredView(source, R.id.lyLocAction, "field 'lyLocAction' and method 'onLocClicked'");
    target.lyLocAction = Utils.castView(view, R.id.lyLocAction, "field 'lyLocAction'", FrameLayout.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyMapAction, "field 'lyMapAction' and method 'onMapClicked'");
    target.lyMapAction = Utils.castView(view, R.id.lyMapAction, "field 'lyMapAction'", FrameLayout.class);
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
    target.lyLoc = Utils.findRequiredViewAsType(source, R.id.lyLoc, "field 'lyLoc'", LinearLayout.class);
    // The two check boxes are only bound; no listener is attached here, so any reaction to their
    // state lives in the activity.
    target.cbDipAngle = Utils.findRequiredViewAsType(source, R.id.cbDipAngle, "field 'cbDipAngle'", CheckBox.class);
    target.cbDirectionAngle = Utils.findRequiredViewAsType(source, R.id.cbDirectionAngle, "field 'cbDirectionAngle'", CheckBox.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", SubTextView.class);
    // tvCurrency has no listener of its own; onCurrency runs only through clicks that reach
    // lyCurrency's view.
    view = Utils.findRequiredView(source, R.id.lyCurrency, "field 'lyCurrency' and method 'onCurrency'");
    target.lyCurrency = Utils.castView(view, R.id.lyCurrency, "field 'lyCurrency'", LinearLayout.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrency();
      }
    });
    target.etModelPrice = Utils.findRequiredViewAsType(source, R.id.etModelPrice, "field 'etModelPrice'", SubEditText.class);
    target.lyModelPrice = Utils.findRequiredViewAsType(source, R.id.lyModelPrice, "field 'lyModelPrice'", LinearLayout.class);
    target.lyConsumePrice = Utils.findRequiredViewAsType(source, R.id.lyConsumePrice, "field 'lyConsumePrice'", LinearLayout.class);
    target.lyOnlinePrice = Utils.findRequiredViewAsType(source, R.id.lyOnlinePrice, "field 'lyOnlinePrice'", LinearLayout.class);
    target.lyNotFull = Utils.findRequiredViewAsType(source, R.id.lyNotFull, "field 'lyNotFull'", LinearLayout.class);
    target.tvModelPrice = Utils.findRequiredViewAsType(source, R.id.tvModelPrice, "field 'tvModelPrice'", SubTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", SubTextView.class);
    target.tvNetPrice = Utils.findRequiredViewAsType(source, R.id.tvNetPrice, "field 'tvNetPrice'", SubTextView.class);
    target.tvSubsidyCountry = Utils.findRequiredViewAsType(source, R.id.tvSubsidyCountry, "field 'tvSubsidyCountry'", SubTextView.class);
    target.tvSubsidyState = Utils.findRequiredViewAsType(source, R.id.tvSubsidyState, "field 'tvSubsidyState'", SubTextView.class);
    target.tvSubsidyCity = Utils.findRequiredViewAsType(source, R.id.tvSubsidyCity, "field 'tvSubsidyCity'", SubTextView.class);
    target.tvSubsidyCounty = Utils.findRequiredViewAsType(source, R.id.tvSubsidyCounty, "field 'tvSubsidyCounty'", SubTextView.class);
    target.tvBuildCost = Utils.findRequiredViewAsType(source, R.id.tvBuildCost, "field 'tvBuildCost'", SubTextView.class);
    target.tvSubsidyBuild = Utils.findRequiredViewAsType(source, R.id.tvSubsidyBuild, "field 'tvSubsidyBuild'", SubTextView.class);
  }

  @Override
  public void unbind() {
    // The binding copies target to a local and then nulls the field before clearing anything. A
    // second unbind therefore throws instead of touching the activity again.
    PlantCreateParamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any activity code that uses
    // them after unbind gets a NullPointerException.
    target.rgPlantType = null;
    target.rgInstallation = null;
    target.etCapacity = null;
    target.circularSeekbar = null;
    target.etDirectionAngle = null;
    target.etDipAngle = null;
    target.etPrice = null;
    target.etNetPrice = null;
    target.etSubsidyCountry = null;
    target.seekbarSubsidyCountryYear = null;
    target.etSubsidyState = null;
    target.seekbarSubsidyLocalYear = null;
    target.etSubsidyCity = null;
    target.seekbarSubsidyCityYear = null;
    target.etSubsidyCounty = null;
    target.seekbarSubsidyCountyYear = null;
    target.etBuildCost = null;
    target.etSubsidyBuild = null;
    target.seekbarPercent = null;
    target.etInterest = null;
    target.seekbarYear = null;
    target.rgRepay = null;
    target.toolbar = null;
    target.scrollview = null;
    target.lyAddress = null;
    target.et1 = null;
    target.tvLat = null;
    target.tvLon = null;
    target.lyLocAction = null;
    target.lyMapAction = null;
    target.lyLoc = null;
    target.cbDipAngle = null;
    target.cbDirectionAngle = null;
    target.tvCurrency = null;
    target.lyCurrency = null;
    target.etModelPrice = null;
    target.lyModelPrice = null;
    target.lyConsumePrice = null;
    target.lyOnlinePrice = null;
    target.lyNotFull = null;
    target.tvModelPrice = null;
    target.tvPrice = null;
    target.tvNetPrice = null;
    target.tvSubsidyCountry = null;
    target.tvSubsidyState = null;
    target.tvSubsidyCity = null;
    target.tvSubsidyCounty = null;
    target.tvBuildCost = null;
    target.tvSubsidyBuild = null;

    // Removing each listener drops the anonymous listener, which holds target, from the view. The
    // view field is nulled afterwards, so the binding no longer refers to it either.
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
