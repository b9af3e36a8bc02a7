/*
 * Connects SelfInfoActivity's views and click handlers to its inflated layout, and releases them
 * later. The constructor looks up each id in the source view, failing with the given description
 * when a view is missing or has the wrong type. It stores each view in the activity's fields and
 * wires btnBack to onBack and btnEdit to onEdit through debouncing listeners. unbind clears the
 * fields and listeners, and may run only once per instance.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelfInfoActivity_ViewBinding implements Unbinder {
  private SelfInfoActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners. The activity's
   * own fields are nulled separately.
   */
  private View btnBackView;
  private View btnEditView;

  public SelfInfoActivity_ViewBinding(SelfInfoActivity target) {
    // Uses the window's decor view as the search root, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SelfInfoActivity_ViewBinding(final SelfInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onEdit'");
    target.btnEdit = Utils.castView(view, R.id.btnEdit, "field 'btnEdit'", SubImageButton.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tvActor, "field 'tvActor'", SubTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", SubTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", SubTextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", SubTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", SubTextView.class);
  }

  @Override
  public void unbind() {
    SelfInfoActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnEdit = null;
    target.toolbar = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvActor = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvCompany = null;
    target.tvDate = null;

    // Removing the listeners stops the views from holding the anonymous handlers that reference
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
