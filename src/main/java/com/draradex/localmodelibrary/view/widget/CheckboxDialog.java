package com.draradex.localmodelibrary.view.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.draradex.commonwidget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that picks any of the options; the confirm listener gets the positions of the checked
 * options in the option array.
 */
public class CheckboxDialog extends BaseChoiceDialog {

    private final LinearLayout boxes;

    public CheckboxDialog(Context context, SparseArray<String> options) {
        super(context, R.layout.localmode_lib_dialog_checkbox);
        boxes = (LinearLayout) findViewById(R.id.layoutDialogBoxes);
        // One box per option in index order, so box position i is option index i, not its key.
        for (int i = 0; i < options.size(); i++) {
            CheckBox box = new CheckBox(context);
            box.setText(options.valueAt(i));
            boxes.addView(box);
        }
    }

    /** Checks or clears the option at this position. */
    public void setChecked(int position, boolean checked) {
        ((CheckBox) boxes.getChildAt(position)).setChecked(checked);
    }

    public void setPositive(String text, final OnCheckboxDialogListener listener) {
        setPositiveText(text);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty when nothing is checked, and the listener is still called; the dialog does
                // not close by itself.
                List<Integer> checked = new ArrayList<>();
                for (int i = 0; i < boxes.getChildCount(); i++) {
                    if (((CheckBox) boxes.getChildAt(i)).isChecked()) {
                        checked.add(i);
                    }
                }
                listener.onPositive(checked);
            }
        });
    }

    /** Hears the confirm button. */
    public interface OnCheckboxDialogListener {

        void onPositive(List<Integer> indexList);
    }
}
