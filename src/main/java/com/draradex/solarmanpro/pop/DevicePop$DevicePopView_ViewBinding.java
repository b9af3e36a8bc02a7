/*
 * Connects the device popup layout to a DevicePopView with Butterknife. It fills the view's four
 * row containers, four image buttons and four labels. It routes clicks on the four buttons, the
 * root and btn_5 to their handlers. Every lookup happens in the constructor and throws if an id is
 * missing or a field's view has the wrong class. unbind reverses all of this once, nulling the
 * view's fields and removing every listener.
 */
package com.draradex.solarmanpro.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class DevicePop$DevicePopView_ViewBinding implements Unbinder {
  private DevicePop.DevicePopView target;

  /**
   * These views are kept only so unbind can remove their click listeners; the root and btn_5 have
   * no field on the target.
   */
  private View btn1ClickView;

  private View btn2ClickView;

  private View btn3ClickView;

  private View btn4ClickView;

  private View rootClickView;

  private View btn5ClickView;

  /**
   * Searches inside the DevicePopView itself, which is the View holding the inflated layout.
   */
  public DevicePop$DevicePopView_ViewBinding(DevicePop.DevicePopView target) {
    this(target, target);
  }

  public DevicePop$DevicePopView_ViewBinding(final DevicePop.DevicePopView target, View source) {
    this.target = target;

    View view;
    target.ly1 = Utils.findRequiredViewAsType(source, R.id.ly1, "field 'ly1'", LinearLayout.class);
    target.ly2 = Utils.findRequiredViewAsType(source, R.id.ly2, "field 'ly2'", LinearLayout.class);
    target.ly3 = Utils.findRequiredViewAsType(source, R.id.ly3, "field 'ly3'", LinearLayout.class);
    target.ly4 = Utils.findRequiredViewAsType(source, R.id.ly4, "field 'ly4'", LinearLayout.class);
    // One lookup serves both the btn1 field and its click handler; castView then checks that the
    // view is a SubImageButton.
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onEditInvert'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", SubImageButton.class);
    btn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditInvert();
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onStation'");
    target.btn2 = Utils.castView(view, R.id.btn_2, "field 'btn2'", SubImageButton.class);
    btn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStation();
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn3' and method 'onCollector'");
    target.btn3 = Utils.castView(view, R.id.btn_3, "field 'btn3'", SubImageButton.class);
    btn3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollector();
      }
    });
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_4, "field 'btn4' and method 'onEditCollector'");
    target.btn4 = Utils.castView(view, R.id.btn_4, "field 'btn4'", SubImageButton.class);
    btn4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCollector();
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", SubTextView.class);
    // The root and btn_5 are looked up only for clicks, with no class check, so only a missing id
    // fails here.
    view = Utils.findRequiredView(source, R.id.root, "method 'onWholeBackGroundClicked'");
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWholeBackGroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5, "method 'onCancel'");
    btn5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so its view fields can still be
    // nulled below.
    DevicePop.DevicePopView target = this.target;
    // A repeat call finds null and throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled; setDatas called after this would fail on these
    // null fields.
    target.ly1 = null;
    target.ly2 = null;
    target.ly3 = null;
    target.ly4 = null;
    target.btn1 = null;
    target.tv1 = null;
    target.btn2 = null;
    target.tv2 = null;
    target.btn3 = null;
    target.tv3 = null;
    target.btn4 = null;
    target.tv4 = null;

    // Removing the listeners releases the target captured by each anonymous class.
    btn1ClickView.setOnClickListener(null);
    btn1ClickView = null;
    btn2ClickView.setOnClickListener(null);
    btn2ClickView = null;
    btn3ClickView.setOnClickListener(null);
    btn3ClickView = null;
    btn4ClickView.setOnClickListener(null);
    btn4ClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    btn5ClickView.setOnClickListener(null);
    btn5ClickView = null;
  }
}
