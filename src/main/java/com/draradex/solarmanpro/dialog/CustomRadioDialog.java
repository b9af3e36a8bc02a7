/*
 * Shows a titleless dialog with two radio buttons and two buttons, built by the nested Builder
 * from the values its setters collect. create() inflates custom_radio_dialog, copies in the texts,
 * checks one radio button from the mode and wires both buttons. Each button first calls its click
 * listener if one is set, then dismisses the dialog. The positive button additionally reports 2
 * when the second option is checked and 1 otherwise.
 */
package com.draradex.solarmanpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draradex.solarmanpro.R;

/**
 * Chooses between two modes (1 and 2), each with its explanation. The current mode starts
 * checked; the positive button reports the checked mode to the check listener.
 */
public class CustomRadioDialog extends Dialog {

    /** Hears the mode (1 or 2) checked when the positive button is pressed. */
    public interface OnCheckTypeListener {
        /**
         * Receives 2 when the second radio button is checked at the moment of the press, otherwise
         * 1.
         */
        void onInPutStringCompleted(int index);
    }

    protected CustomRadioDialog(Context context) {
        super(context);
    }

    /** Builds a {@link CustomRadioDialog}. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message1;
        private CharSequence message2;
        /**
         * Starts at 1, so without setMode the first option opens checked.
         */
        private int mode = 1;
        private CharSequence negativeText;
        private CharSequence positiveText;
        /**
         * The handlers read these fields at click time, not when create() runs, so both listeners
         * may be null and are simply skipped then.
         */
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private OnCheckTypeListener checkListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage1(CharSequence message) {
            this.message1 = message;
            return this;
        }

        public Builder setMessage2(CharSequence message) {
            this.message2 = message;
            return this;
        }

        /** The mode checked when the dialog opens (2 checks the second, anything else the first). */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * One call sets the positive text, its click listener and the listener that receives the
         * checked mode; a null for either listener skips that call.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener,
                                         OnCheckTypeListener checkListener) {
            positiveText = text;
            positiveListener = listener;
            this.checkListener = checkListener;
            return this;
        }

        public CustomRadioDialog create() {
            final CustomRadioDialog dialog = new CustomRadioDialog(context);
            // Must come before setContentView, because Android requires window features to be
            // requested before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.custom_radio_dialog, null);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
            final RadioButton rb1 = view.findViewById(R.id.rb1);
            final RadioButton rb2 = view.findViewById(R.id.rb2);
            rb1.setText(message1);
            rb2.setText(message2);
            // The two checks are exact opposites, so exactly one option starts checked; for
            // example mode 3 checks rb1 and leaves rb2 unchecked.
            rb1.setChecked(mode != 2);
            rb2.setChecked(mode == 2);
            Button negative = view.findViewById(R.id.btnNegative);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });
            Button positive = view.findViewById(R.id.btnPositive);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs before the mode is reported, and both run before
                    // dismiss.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (checkListener != null) {
                        // Reads the radio state at the press: if the second is checked the result
                        // is 2, and any other state, including neither checked, gives 1.
                        checkListener.onInPutStringCompleted(rb2.isChecked() ? 2 : 1);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
