/*
 * Extends the library's alert so that, once it starts, its message view shows at most 12 lines and
 * scrolls. The Builder creates this subtype through newDialog.
 */
package com.draradex.solarmanpro.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * An alert whose message may be long: the message scrolls inside the dialog.
 */
public class CustomScrollDialog extends com.draradex.commonwidget.Dialog.CustomAlertDialog {

    protected CustomScrollDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        // Runs after super.onStart() so that the message view is looked up once the library has
        // set up the dialog. If the layout lacks that id, nothing changes.
        super.onStart();
        TextView message = findViewById(com.draradex.commonwidget.R.id.commonwidget_alert_message);
        if (message != null) {
            message.setMaxLines(12);
            message.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    /** Builds a {@link CustomScrollDialog}. */
    public static class Builder extends BaseBuilder<Builder, CustomScrollDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomScrollDialog newDialog(Context context) {
            return new CustomScrollDialog(context);
        }
    }
}
