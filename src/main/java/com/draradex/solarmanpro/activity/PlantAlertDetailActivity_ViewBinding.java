/*
 * Connects PlantAlertDetailActivity's @BindView fields and @OnClick methods to the views of its
 * layout, and undoes this in unbind. The constructor looks up each required view by id and casts
 * it to the field's type. For the four clickable views it installs a DebouncingOnClickListener
 * that forwards to the matching handler, and it keeps a reference to each such view. unbind clears
 * the fields and listeners and may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubImageButton;

public class PlantAlertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private PlantAlertDetailActivity target;

  /**
   * The four view fields hold the clickable views so unbind can remove their listeners after the
   * target fields are cleared.
   */
  private View view2131296321;

  private View view2131296866;

  private View view2131296761;

  private View view2131296343;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public PlantAlertDetailActivity_ViewBinding(PlantAlertDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantAlertDetailActivity_ViewBinding(final PlantAlertDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted text names the field in that
    // error.
    target.lyRoot = Utils.findRequiredViewAsType(source, R.id.lyRoot, "field 'lyRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    view2131296321 = view;
    // Debouncing drops a second click that lands before the first one's handler is re-enabled, so
    // a double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvWarnTitle = Utils.findRequiredViewAsType(source, R.id.tvWarnTitle, "field 'tvWarnTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tvStationName, "field 'tvStationName'", TextView.class);
    // Binds the station row and forwards its clicks to toStation.
    view = Utils.findRequiredView(source, R.id.lyStation, "field 'lyStation' and method 'toStation'");
    target.lyStation = Utils.castView(view, R.id.lyStation, "field 'lyStation'", LinearLayout.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStation();
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    // Binds the device row and forwards its clicks to toDevice.
    view = Utils.findRequiredView(source, R.id.lyDevice, "field 'lyDevice' and method 'toDevice'");
    target.lyDevice = Utils.castView(view, R.id.lyDevice, "field 'lyDevice'", LinearLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDevice();
      }
    });
    target.tvMethod = Utils.findRequiredViewAsType(source, R.id.tvMethod, "field 'tvMethod'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Binds the more button and forwards its clicks to onMore.
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onMore'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", SubImageButton.class);
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlantAlertDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyRoot = null;
    target.btnBack = null;
    target.tvName = null;
    target.tvWarnTitle = null;
    target.tvDescribe = null;
    target.tvCode = null;
    target.tvType = null;
    target.tvLevel = null;
    target.tvStationName = null;
    target.lyStation = null;
    target.tvDeviceName = null;
    target.lyDevice = null;
    target.tvMethod = null;
    target.tvDate = null;
    target.btnMore = null;
    target.toolbar = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
