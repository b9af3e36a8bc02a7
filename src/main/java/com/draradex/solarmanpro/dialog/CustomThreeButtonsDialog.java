/*
 * Builds a titleless dialog from a layout holding a title, a message and three buttons. Builder
 * setters only store texts and listeners. create() inflates the layout, hides each view whose text
 * is null, and gives every shown button its own click handler.
 */
package com.draradex.solarmanpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

/**
 * An alert with three buttons (negative, neutral, positive). A button calls its listener with
 * BUTTON_NEGATIVE, BUTTON_NEUTRAL or BUTTON_POSITIVE and closes the dialog; parts not set are
 * hidden.
 */
public class CustomThreeButtonsDialog extends Dialog {

    protected CustomThreeButtonsDialog(Context context) {
        super(context);
    }

    /** Builds a {@link CustomThreeButtonsDialog}. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Slot 0 holds the negative button, 1 the neutral and 2 the positive; create() reads them
         * in the same order.
         */
        private final CharSequence[] texts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[3];
        /**
         * The layout to inflate. A layout passed through the protected constructor must contain
         * every id create() looks up; otherwise findViewById returns null and the following
         * setText or setVisibility call throws.
         */
        private final int layout;

        public Builder(Context context) {
            this(context, R.layout.custom_three_buttons_dialog);
        }

        /** With another layout holding the same views (tvTitle, tvMessage and the three buttons). */
        protected Builder(Context context, int layout) {
            this.context = context;
            this.layout = layout;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            texts[0] = text;
            listeners[0] = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            texts[1] = text;
            listeners[1] = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            texts[2] = text;
            listeners[2] = listener;
            return this;
        }

        public CustomThreeButtonsDialog create() {
            final CustomThreeButtonsDialog dialog = new CustomThreeButtonsDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(layout, null);
            setTextOrHide((TextView) view.findViewById(R.id.tvTitle), title);
            setTextOrHide((TextView) view.findViewById(R.id.tvMessage), message);
            // ids and which run parallel to texts and listeners, so reordering one of these arrays
            // needs the same change in all four.
            int[] ids = {R.id.btnNegative, R.id.btnNeutral, R.id.btnPositive};
            int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
            for (int i = 0; i < 3; i++) {
                Button button = view.findViewById(ids[i]);
                // Only the text decides visibility: a button with text but a null listener is
                // still shown, and a tap just dismisses.
                if (texts[i] == null) {
                    button.setVisibility(View.GONE);
                    continue;
                }
                button.setText(texts[i]);
                // Captured into final locals at create(), so each handler keeps the listener and
                // constant of its own slot; a listener set on the builder after create() does not
                // reach this dialog.
                final DialogInterface.OnClickListener listener = listeners[i];
                final int w = which[i];
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, w);
                        }
                        dialog.dismiss();
                    }
                });
            }
            dialog.setContentView(view);
            return dialog;
        }

        private static void setTextOrHide(TextView view, CharSequence text) {
            // An empty but non-null text still shows the view; only null hides it.
            if (text == null) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }
}
