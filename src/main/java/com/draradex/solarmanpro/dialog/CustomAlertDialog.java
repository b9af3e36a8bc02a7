package com.draradex.solarmanpro.dialog;

import android.content.Context;

/**
 * The app's alert dialog: the library's {@link com.draradex.commonwidget.Dialog.CustomAlertDialog}
 * with a builder that creates this type.
 */
public class CustomAlertDialog extends com.draradex.commonwidget.Dialog.CustomAlertDialog {

    /**
     * Protected: dialogs are made through the Builder.
     */
    protected CustomAlertDialog(Context context) {
        super(context);
    }

    /** Builds a {@link CustomAlertDialog}. */
    public static class Builder extends BaseBuilder<Builder, CustomAlertDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomAlertDialog newDialog(Context context) {
            // The builder gets its dialog from here, so it must create this type rather than the
            // library's.
            return new CustomAlertDialog(context);
        }
    }
}
