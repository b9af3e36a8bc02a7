/*
 * Connects AboutActivity's view fields and click handlers to its layout, and releases them again
 * on unbind. The constructor looks up each view by id in the given source view and fails with the
 * quoted description when a required view is missing or has the wrong type. It sets a click
 * listener on the back button and on the three rows. The clickable views are kept in fields so
 * unbind can detach their listeners.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnBackView;

  private View ly3View;

  private View ly4View;

  private View ly5View;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Using the window's decor view as the source lets the ids be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap runs onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.ivApp = Utils.findRequiredViewAsType(source, R.id.ivApp, "field 'ivApp'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", SubTextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", SubTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_3, "field 'ly3' and method 'onFeedback'");
    target.ly3 = Utils.castView(view, R.id.ly_3, "field 'ly3'", LinearLayout.class);
    ly3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_4, "field 'ly4' and method 'onPrivacy'");
    target.ly4 = Utils.castView(view, R.id.ly_4, "field 'ly4'", LinearLayout.class);
    ly4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_5, "field 'ly5' and method 'onScope'");
    target.ly5 = Utils.castView(view, R.id.ly_5, "field 'ly5'", LinearLayout.class);
    ly5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScope();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the listeners drops the references between the activity and its
    // views in both directions.
    target.btnBack = null;
    target.toolbar = null;
    target.ivApp = null;
    target.tvName = null;
    target.tvVersion = null;
    target.ly3 = null;
    target.ly4 = null;
    target.ly5 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ly3View.setOnClickListener(null);
    ly3View = null;
    ly4View.setOnClickListener(null);
    ly4View = null;
    ly5View.setOnClickListener(null);
    ly5View = null;
  }
}
