package com.draradex.solarmanpro.dialog;

import android.content.Context;

import com.draradex.solarmanpro.R;

/**
 * A {@link CustomThreeButtonsDialog} whose three buttons are stacked (positive, neutral, negative
 * from the top), for long button texts.
 */
public class CustomThreeButtonsVerticalDialog extends CustomThreeButtonsDialog {

    protected CustomThreeButtonsVerticalDialog(Context context) {
        super(context);
    }

    /** Builds the dialog on the stacked layout. */
    public static class Builder extends CustomThreeButtonsDialog.Builder {

        public Builder(Context context) {
            // Same building logic on the stacked layout, which must hold the same view ids; only
            // the arrangement differs.
            super(context, R.layout.custom_three_buttons_vertical_dialog);
        }
    }
}
