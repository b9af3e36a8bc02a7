package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.draradex.commonwidget.R;

/**
 * A dialog that asks for one value: hint (the accepted range), keyboard type, and the typed text
 * handed to the confirm listener, which decides whether the dialog closes.
 */
public class InputDialog extends BaseChoiceDialog {

    protected final EditText input;

    public InputDialog(Context context) {
        super(context, R.layout.localmode_lib_dialog_input);
        input = (EditText) findViewById(R.id.etDialogValue);
    }

    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int type) {
        // Replaces the input type set by the layout; the hint and keyboard are chosen by the
        // caller.
        input.setInputType(type);
    }

    public void setEtValue(String value) {
        input.setText(value);
        // Puts the cursor at the end of the preset text.
        input.setSelection(input.getText().length());
    }

    /** Sets the confirm button's text (null keeps the default) and hands it the typed text. */
    public void setPositive(String text, final OnInputDialogListener listener) {
        setPositiveText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed and possibly empty. The dialog stays open unless the listener dismisses
                // it.
                listener.onPositive(input.getText().toString().trim());
            }
        });
    }

    /** Hears the confirm button. */
    public interface OnInputDialogListener {

        void onPositive(String text);
    }
}
