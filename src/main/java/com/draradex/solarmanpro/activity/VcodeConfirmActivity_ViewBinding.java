/*
 * Connects VcodeConfirmActivity's view fields and click handlers to its layout for ButterKnife.
 * The constructor looks up each required view by id under the given root, casts it to the field's
 * type, and wires btnBack to onBack and btn_1 to onNext through debouncing listeners. unbind
 * clears the fields and listeners again and may run only once.
 */
package com.draradex.solarmanpro.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.widget.CodeInput;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class VcodeConfirmActivity_ViewBinding implements Unbinder {
  private VcodeConfirmActivity target;

  private View btnBackView;

  private View btn1View;

  public VcodeConfirmActivity_ViewBinding(VcodeConfirmActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public VcodeConfirmActivity_ViewBinding(final VcodeConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", SubImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until the main thread has posted back, so a
    // quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SubTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", SubTextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.codeInput, "field 'codeInput'", CodeInput.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onNext'");
    target.btn1 = Utils.castView(view, R.id.btn_1, "field 'btn1'", SubButton.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", SubTextView.class);
  }

  @Override
  public void unbind() {
    VcodeConfirmActivity target = this.target;
    // The first call nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tv1 = null;
    target.codeInput = null;
    target.btn1 = null;
    target.iv1 = null;
    target.tv2 = null;

    // Removes the click listeners so the views no longer reach the activity through them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
