/*
 * Binds the order time axis row holder to the views of an inflated row and releases them again.
 * The constructor looks up eleven views by id in the source view and stores each on the holder's
 * matching field; ButterKnife's required lookup throws if an id is absent or the view has another
 * type. unbind clears the stored holder before nulling each field, so bindings can be released
 * only once.
 */
package com.draradex.solarmanpro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderTimeAxisAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private OrderTimeAxisAdapter.ViewHolder target;

  @UiThread
  public OrderTimeAxisAdapter$ViewHolder_ViewBinding(OrderTimeAxisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description strings passed with each lookup are only used to build the exception message
    // when a view is missing or of the wrong type.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.gvFiles = Utils.findRequiredViewAsType(source, R.id.gvFiles, "field 'gvFiles'", NoScrollGridView.class);
    target.ivEquipment = Utils.findRequiredViewAsType(source, R.id.ivEquipment, "field 'ivEquipment'", ImageView.class);
    target.tvEquipment = Utils.findRequiredViewAsType(source, R.id.tvEquipment, "field 'tvEquipment'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.lyInfo, "field 'lyInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTimeAxisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second call throws at the check above
    // instead of nulling again.
    this.target = null;

    target.tvStatus = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.gvFiles = null;
    target.ivEquipment = null;
    target.tvEquipment = null;
    target.ivLocation = null;
    target.tvLocation = null;
    target.lyInfo = null;
  }
}
