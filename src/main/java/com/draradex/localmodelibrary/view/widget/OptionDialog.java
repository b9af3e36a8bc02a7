package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draradex.commonwidget.R;

/**
 * A dialog that picks one of the options; the confirm listener gets the position of the picked
 * option in the option array (not its key).
 */
public class OptionDialog extends BaseChoiceDialog {

    private final RadioGroup group;

    public OptionDialog(Context context, SparseArray<String> options) {
        super(context, R.layout.localmode_lib_dialog_option);
        group = (RadioGroup) findViewById(R.id.rgDialogOptions);
        for (int i = 0; i < options.size(); i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup checks and clears buttons by id, so each button needs its own;
            // generateViewId gives one that no other view uses.
            button.setId(View.generateViewId());
            button.setText(options.valueAt(i));
            group.addView(button);
        }
    }

    /** Checks the option at this position. */
    public void setDefaultValue(int position) {
        // A position outside the options is ignored and leaves the current check as it was.
        if (position >= 0 && position < group.getChildCount()) {
            group.check(group.getChildAt(position).getId());
        }
    }

    /** The position of the checked option, or -1. */
    private int getCheckedPosition() {
        // Child order is the option index order set in the constructor.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the confirm button; nothing happens while no option is checked. */
    public void setPositive(String text, final OnOptionDialogListener listener) {
        setPositiveText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getCheckedPosition();
                // With nothing checked the tap does nothing and the dialog stays open.
                if (position >= 0) {
                    listener.onPositive(position);
                }
            }
        });
    }

    /** Hears the confirm button. */
    public interface OnOptionDialogListener {

        void onPositive(int index);
    }
}
