package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Window;

/**
 * DialogFragment without a title bar, for dialogs whose subclasses build their content in
 * onCreateView. Subclasses reach the window through {@link #dialog} (set before onCreateView), can
 * turn off cancelling by the back key or by a touch outside, and can be shown with
 * {@link #singletonShow} so that repeated calls show them only once.
 */
public class BaseFragmentDialog extends DialogFragment {

    /** The dialog of this fragment; set in onCreateDialog, which runs before onCreateView. */
    protected Dialog dialog;

    private boolean mCanCancelByBackKey = true;
    private boolean mCanCancelOnTouchOutSide = true;
    /** True from singletonShow until the dialog is dismissed. */
    private boolean mShowing;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // requestWindowFeature must come before any content is added. The fragment sets the
        // content from onCreateView later, so it still works here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A later call to setCanCancelonTouchOutSide also updates this dialog directly.
        dialog.setCanceledOnTouchOutside(mCanCancelOnTouchOutSide);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog from being cancelled by it.
                return keyCode == KeyEvent.KEYCODE_BACK && !mCanCancelByBackKey;
            }
        });
        return dialog;
    }

    /** Whether the back key cancels the dialog; true by default. */
    public void setCanCancelByBackKey(boolean cancel) {
        mCanCancelByBackKey = cancel;
    }

    /** Whether a touch outside the dialog cancels it; true by default. */
    public void setCanCancelonTouchOutSide(boolean cancel) {
        mCanCancelOnTouchOutSide = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shows this dialog unless it is already showing (or about to be), so callers that share one
     * instance can all call this.
     */
    public void singletonShow(FragmentManager manager, String tag) {
        // show() commits its transaction asynchronously, so isAdded() can still be false just
        // after it. mShowing covers that gap, and isAdded() covers a dialog shown by plain show().
        if (mShowing || isAdded()) {
            return;
        }
        mShowing = true;
        show(manager, tag);
    }

    /** True from singletonShow until the dialog is dismissed. */
    public boolean isShowingDialog() {
        return mShowing;
    }

    @Override
    public void dismiss() {
        mShowing = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        mShowing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A cancel by the back key or a touch outside does not go through dismiss(). It arrives
        // here, so mShowing is cleared here too.
        mShowing = false;
        super.onDismiss(dialogInterface);
    }
}
