/*
 * Binds the header view of the home screen to its layout: it looks up the ad banner, the twelve
 * shortcut buttons with their labels and badge images, and routes every button click to the
 * header's click handler. The constructor must run once, after the header's layout is inflated,
 * because each lookup fails when an id is missing. Lists are filled in slot order 1 to 12, and the
 * header's code relies on that order to match a button to its label and badge. unbind reverses all
 * of this and may be called only once.
 */
package com.draradex.solarmanpro.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.youth.banner.Banner;

public class HomeFragment$HeadView_ViewBinding implements Unbinder {
  /**
   * Header being bound; set to null by unbind, which uses that null to reject a second call.
   */
  private HomeFragment.HeadView target;

  /**
   * Each ibtnNView field keeps the button that received a click listener, so unbind can detach
   * that listener later without another lookup.
   */
  private View ibtn1View;

  private View ibtn2View;

  private View ibtn3View;

  private View ibtn4View;

  private View ibtn5View;

  private View ibtn6View;

  private View ibtn7View;

  private View ibtn8View;

  private View ibtn9View;

  private View ibtn10View;

  private View ibtn11View;

  private View ibtn12View;

  /**
   * Uses the header itself as the root for the lookups, since the header is the inflated view that
   * holds every bound id.
   */
  public HomeFragment$HeadView_ViewBinding(HomeFragment.HeadView target) {
    this(target, target);
  }

  /**
   * target is final because the anonymous click listeners below capture it, and source is the view
   * searched for every id.
   */
  public HomeFragment$HeadView_ViewBinding(final HomeFragment.HeadView target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is absent or the view
    // has another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Looked up as a plain View because only a listener is attached here; the typed ImageButton
    // list is filled later from the same ids.
    view = Utils.findRequiredView(source, R.id.ibtn1, "method 'onViewClicked'");
    ibtn1View = view;
    // The debouncing listener drops a rapid second click, so one tap on a shortcut opens one
    // screen; the tapped view is passed on so the handler can tell which slot was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn2, "method 'onViewClicked'");
    ibtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn3, "method 'onViewClicked'");
    ibtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn4, "method 'onViewClicked'");
    ibtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn5, "method 'onViewClicked'");
    ibtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn6, "method 'onViewClicked'");
    ibtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn7, "method 'onViewClicked'");
    ibtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn8, "method 'onViewClicked'");
    ibtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn9, "method 'onViewClicked'");
    ibtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn10, "method 'onViewClicked'");
    ibtn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn11, "method 'onViewClicked'");
    ibtn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn12, "method 'onViewClicked'");
    ibtn12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same twelve ids are looked up again, typed as ImageButton. List index 0 is ibtn1 and
    // index 11 is ibtn12, which is the order the header's slot code depends on.
    target.ibtns = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ibtn1, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn2, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn3, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn4, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn5, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn6, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn7, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn8, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn9, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn10, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn11, "field 'ibtns'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.ibtn12, "field 'ibtns'", ImageButton.class));
    // Labels in the same slot order as the buttons, so index i labels button i.
    target.tvs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tvs'", TextView.class));
    // Badge images in the same slot order, so index i marks button i.
    target.ivs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv1, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv2, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv3, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv4, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv5, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv6, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv7, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv8, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv9, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv10, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv11, "field 'ivs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv12, "field 'ivs'", ImageView.class));
  }

  /**
   * Clears the header's view fields and detaches every listener, so the header no longer holds
   * these views and a stale click cannot reach it.
   */
  @Override
  public void unbind() {
    HomeFragment.HeadView target = this.target;
    // A second call finds target already null and fails here instead of calling methods on null
    // button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ibtns = null;
    target.tvs = null;
    target.ivs = null;

    // Each listener is removed before its field is cleared, because after that the button can no
    // longer be reached.
    ibtn1View.setOnClickListener(null);
    ibtn1View = null;
    ibtn2View.setOnClickListener(null);
    ibtn2View = null;
    ibtn3View.setOnClickListener(null);
    ibtn3View = null;
    ibtn4View.setOnClickListener(null);
    ibtn4View = null;
    ibtn5View.setOnClickListener(null);
    ibtn5View = null;
    ibtn6View.setOnClickListener(null);
    ibtn6View = null;
    ibtn7View.setOnClickListener(null);
    ibtn7View = null;
    ibtn8View.setOnClickListener(null);
    ibtn8View = null;
    ibtn9View.setOnClickListener(null);
    ibtn9View = null;
    ibtn10View.setOnClickListener(null);
    ibtn10View = null;
    ibtn11View.setOnClickListener(null);
    ibtn11View = null;
    ibtn12View.setOnClickListener(null);
    ibtn12View = null;
  }
}
