package com.draradex.local.base.view.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * localmodelibrary's input dialog as local.base screens drive it: current value, unit, plain
 * click listeners on the buttons, and the typed value read back with {@link #getValue()}.
 */
public class InputDialog extends com.draradex.localmodelibrary.view.widget.InputDialog {

    private final TextView unit;

    public InputDialog(Context context) {
        super(context);
        // The unit view comes from this dialog's layout, found once.
        unit = (TextView) findViewById(R.id.tvDialogUnit);
        // Accepts digits, a decimal point and a minus sign.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    public void setValue(String value) {
        setEtValue(value);
    }

    public String getValue() {
        // Surrounding spaces are removed; an empty field gives "".
        return input.getText().toString().trim();
    }

    public void setUnit(String text) {
        unit.setText(text);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        // Replaces whatever listener the base dialog put on the button.
        negative.setOnClickListener(listener);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void showLoading(boolean showLoading) {
        setLoadingVisibility(showLoading ? View.VISIBLE : View.GONE);
    }
}
