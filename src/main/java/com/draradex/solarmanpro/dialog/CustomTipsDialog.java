package com.draradex.solarmanpro.dialog;

import android.content.Context;

/**
 * The explanation dialog of the plant cards (a title, a text and the buttons of an alert).
 */
public class CustomTipsDialog extends com.draradex.commonwidget.Dialog.CustomAlertDialog {

    protected CustomTipsDialog(Context context) {
        // Protected: dialogs are made through the Builder.
        super(context);
    }

    /** Builds a {@link CustomTipsDialog}. */
    public static class Builder extends BaseBuilder<Builder, CustomTipsDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomTipsDialog newDialog(Context context) {
            // The builder gets its dialog from here, so it must create this type rather than the
            // library's.
            return new CustomTipsDialog(context);
        }
    }
}
