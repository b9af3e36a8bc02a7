/*
 * Wires EditSelfInfoActivity's views to its fields and its two click handlers. The constructor
 * looks up each view by id under the source view and fails if one is missing or of the wrong type.
 * It keeps the two clickable views so that unbind can detach their listeners. unbind clears the
 * fields and listeners once, and throws if called again.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of EditSelfInfoActivity and routes the back and user-name clicks.
 */
public class EditSelfInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private EditSelfInfoActivity target;

  private View btnBackView;
  private View lyNameView;

  @UiThread
  public EditSelfInfoActivity_ViewBinding(EditSelfInfoActivity target) {
    // With no view given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSelfInfoActivity_ViewBinding(final EditSelfInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // The debouncing listener drops repeat clicks until it re-enables on the main thread, so a
    // quick double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    // The name row is both a field and the trigger for onName, so it is kept in lyNameView for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.lyName, "field 'lyName' and method 'onName'");
    target.lyName = Utils.castView(view, R.id.lyName, "field 'lyName'", LinearLayout.class);
    lyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onName();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelfInfoActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.ivPortrait = null;
    target.lyName = null;
    target.tvName = null;

    // Removing the listeners stops the kept views from calling into the released activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    lyNameView.setOnClickListener(null);
    lyNameView = null;
  }
}
