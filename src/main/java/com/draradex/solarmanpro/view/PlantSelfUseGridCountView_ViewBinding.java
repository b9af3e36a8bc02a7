/*
 * Connects the two labels, the two double-text progress bars, the four value texts and the info
 * icon of a PlantSelfUseGridCountView to its layout by id. It sends debounced taps on the icon to
 * onTips. The constructor must run before updateUI touches any field. unbind may run only once: it
 * clears every field and detaches the icon's listener.
 */
package com.draradex.solarmanpro.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.MyDoubleTextProgressBar;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantSelfUseGridCountView_ViewBinding implements Unbinder {
  private PlantSelfUseGridCountView target;

  /**
   * Kept so that unbind can remove the listener set below.
   */
  private View view2131296577;

  /**
   * The custom view is its own lookup root.
   */
  public PlantSelfUseGridCountView_ViewBinding(PlantSelfUseGridCountView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws on a missing id or a mismatched type. This catches a layout that
   * doesn't match the fields before updateUI can fail on a null.
   */
  public PlantSelfUseGridCountView_ViewBinding(final PlantSelfUseGridCountView target,
      View source) {
    this.target = target;

    View view;
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tvLabel1, "field 'tvLabel1'", SubTextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", MyDoubleTextProgressBar.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tvValue1, "field 'tvValue1'", SubTextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tvValue2, "field 'tvValue2'", SubTextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tvLabel2, "field 'tvLabel2'", SubTextView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", MyDoubleTextProgressBar.class);
    target.tvValue3 = Utils.findRequiredViewAsType(source, R.id.tvValue3, "field 'tvValue3'", SubTextView.class);
    target.tvValue4 = Utils.findRequiredViewAsType(source, R.id.tvValue4, "field 'tvValue4'", SubTextView.class);
    // One lookup serves both as the icon field and as the click host for onTips.
    view = Utils.findRequiredView(source, R.id.ivDoubtSelf, "field 'ivDoubtSelf' and method 'onTips'");
    target.ivDoubtSelf = Utils.castView(view, R.id.ivDoubtSelf, "field 'ivDoubtSelf'", ImageView.class);
    view2131296577 = view;
    // Debouncing keeps a burst of taps from stacking several tips dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTips();
      }
    });
  }

  @Override
  public void unbind() {
    PlantSelfUseGridCountView target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel1 = null;
    target.progressBar1 = null;
    target.tvValue1 = null;
    target.tvValue2 = null;
    target.tvLabel2 = null;
    target.progressBar2 = null;
    target.tvValue3 = null;
    target.tvValue4 = null;
    target.ivDoubtSelf = null;

    // Detaching the listener drops the callback's hold on the view after its fields are cleared.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
