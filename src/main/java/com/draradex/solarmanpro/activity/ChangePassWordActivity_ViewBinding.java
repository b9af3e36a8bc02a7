/*
 * Finds each view that ChangePassWordActivity marks with @BindView under the given root, casts it
 * to the field's type and assigns it directly. The fields are package-private, so this class in
 * the same package can write them. btnBack is wired to onBack and btn_1 to onSubmit. unbind()
 * reverses all of it: it nulls the fields and removes both listeners, and a second call throws.
 */
package com.draradex.solarmanpro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Binds the views of ChangePassWordActivity and routes the back and submit clicks.
 */
public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * target is nulled by unbind, which is how a second unbind is detected.
   */
  private ChangePassWordActivity target;

  /**
   * These click views are kept so unbind can remove their listeners.
   */
  private View btnBackView;
  private View btn1View;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // The decor view is the window's root, so ids anywhere in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap reaches onBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.lyOldPsw = Utils.findRequiredViewAsType(source, R.id.lyOldPsw, "field 'lyOldPsw'", LinearLayout.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", SubEditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", SubEditText.class);
    target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.etConfirmPsw, "field 'etConfirmPsw'", SubEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onSubmit'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", SubButton.class);
    btn1View = view;
    // Submit is debounced the same way, so a quick double tap does not call onSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.lyOldPsw = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etConfirmPsw = null;
    target.btn1 = null;
    target.iv1 = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
