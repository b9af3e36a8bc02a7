package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * Alert dialog with a title, an optional message and up to two buttons, built with
 * {@link Builder}. A button click calls its listener with {@link DialogInterface#BUTTON_POSITIVE}
 * or {@link DialogInterface#BUTTON_NEGATIVE} and then dismisses the dialog. Parts that were not
 * set are hidden.
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Set only by the builder's create(); read by onBackPressed.
     */
    private boolean mCancelByBackKey = true;

    protected CustomAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        // When false, the back press is swallowed and the dialog stays open.
        if (mCancelByBackKey) {
            super.onBackPressed();
        }
    }

    /** Builds a {@link CustomAlertDialog}. */
    public static class Builder extends BaseBuilder<Builder, CustomAlertDialog> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomAlertDialog newDialog(Context context) {
            return new CustomAlertDialog(context);
        }
    }

    /**
     * The builder's setters and create(); B is the concrete builder and D the dialog it creates,
     * so a subclass of the dialog gets a builder whose chain returns its own types.
     */
    protected abstract static class BaseBuilder<B extends BaseBuilder<B, D>, D extends CustomAlertDialog> {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private boolean mCancelOnTouchOutSide = true;
        private boolean mCancelByBackKey = true;

        protected BaseBuilder(Context context) {
            mContext = context;
        }

        /** Creates the empty dialog that create() fills. */
        protected abstract D newDialog(Context context);

        @SuppressWarnings("unchecked")
        private B self() {
            // The cast is sound only while each concrete builder passes itself as B, as Builder
            // does.
            return (B) this;
        }

        public B setTitle(CharSequence title) {
            mTitle = title;
            return self();
        }

        public B setMessage(CharSequence message) {
            mMessage = message;
            return self();
        }

        public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return self();
        }

        public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return self();
        }

        /** Whether a touch outside the dialog cancels it; true by default. */
        public B setCancelOnTouchOutSide(boolean cancel) {
            mCancelOnTouchOutSide = cancel;
            return self();
        }

        /** Whether the back key cancels the dialog; true by default. */
        public B setCancelByBackKey(boolean cancel) {
            mCancelByBackKey = cancel;
            return self();
        }

        public D create() {
            final D dialog = newDialog(mContext);
            // Must come before setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a null root, the layout_* attributes of the layout's root element are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.commonwidget_custom_alert_dialog, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.commonwidget_alert_title);
            TextView tvMessage = (TextView) view.findViewById(R.id.commonwidget_alert_message);
            Button btnNegative = (Button) view.findViewById(R.id.commonwidget_alert_negative);
            Button btnPositive = (Button) view.findViewById(R.id.commonwidget_alert_positive);
            setTextOrHide(tvTitle, mTitle);
            setTextOrHide(tvMessage, mMessage);
            setUpButton(dialog, btnNegative, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            setUpButton(dialog, btnPositive, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(view);
            // Touch-outside goes through the Dialog API; the back-key flag goes into a private
            // field. The cast is needed because private members of CustomAlertDialog are not
            // members of the type variable D.
            dialog.setCanceledOnTouchOutside(mCancelOnTouchOutSide);
            ((CustomAlertDialog) dialog).mCancelByBackKey = mCancelByBackKey;
            return dialog;
        }

        private static void setTextOrHide(TextView textView, CharSequence text) {
            // Only null hides the view; an empty text leaves it visible but blank.
            if (text == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }

        private static void setUpButton(final Dialog dialog, Button button, CharSequence text,
                                        final DialogInterface.OnClickListener listener, final int which) {
            // Without text the button is hidden, even if a listener was given.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the button only dismiss the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismisses after the listener returns, always; a listener cannot keep the
                    // dialog open.
                    dialog.dismiss();
                }
            });
        }
    }
}
