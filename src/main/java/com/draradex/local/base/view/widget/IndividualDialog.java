package com.draradex.local.base.view.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.draradex.localmodelibrary.view.widget.OptionDialog;

/**
 * localmodelibrary's single-choice dialog with its confirm listener given up front; the listener
 * gets the position of the picked option.
 */
public class IndividualDialog extends OptionDialog {

    public IndividualDialog(Context context, SparseArray<String> options, OnIndividualDialogListener listener) {
        super(context, options);
        // The listener is bound here, so callers never set it separately; the button text argument
        // is null.
        setPositive(null, listener);
    }

    public void showLoading(boolean showLoading) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no space.
        setLoadingVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    /** Hears the confirm button. */
    public interface OnIndividualDialogListener extends OnOptionDialogListener {
    }
}
