package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * The frame of the library's edit dialogs: title, content, an error line, a spinner shown while
 * the value is being written, and cancel/confirm buttons (cancel closes the dialog unless another
 * action is set).
 */
public abstract class BaseChoiceDialog extends Dialog {

    private final TextView title;
    private final TextView error;
    private final View loading;
    protected final TextView negative;
    protected final TextView positive;

    protected BaseChoiceDialog(Context context, int contentLayout) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.localmode_lib_dialog);
        // The content layout goes into layoutDialogContent, so subclasses can find its views
        // through the dialog's findViewById.
        View.inflate(context, contentLayout, (LinearLayout) findViewById(R.id.layoutDialogContent));
        title = (TextView) findViewById(R.id.tvDialogTitle);
        error = (TextView) findViewById(R.id.tvDialogError);
        loading = findViewById(R.id.pbDialogLoading);
        negative = (TextView) findViewById(R.id.tvDialogNegative);
        positive = (TextView) findViewById(R.id.tvDialogPositive);
        // The default cancel action, which setNegative replaces.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** Shows the error line with this text. */
    public void setError(String text) {
        // The line stays visible until setErrorVisibility hides it.
        error.setText(text);
        error.setVisibility(View.VISIBLE);
    }

    public void setErrorVisibility(int visibility) {
        error.setVisibility(visibility);
    }

    public void setLoadingVisibility(int visibility) {
        loading.setVisibility(visibility);
    }

    /** Sets the cancel button's text (null keeps the default) and action. */
    public void setNegative(String text, View.OnClickListener listener) {
        if (text != null) {
            negative.setText(text);
        }
        // This replaces the default dismiss; a listener that should still close the dialog has to
        // call dismiss itself.
        negative.setOnClickListener(listener);
    }

    /**
     * Only the text; the subclasses' setPositive attaches the action.
     */
    protected void setPositiveText(String text) {
        if (text != null) {
            positive.setText(text);
        }
    }
}
