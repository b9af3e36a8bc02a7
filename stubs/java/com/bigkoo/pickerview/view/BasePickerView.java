/* Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x): the dialog frame shared by the pickers. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * A picker shown as a bottom Dialog: a button bar (cancel as android.R.id.button2, submit as
 * android.R.id.button1) or the caller's own layout, then a row of NumberPicker wheels. Submit calls
 * {@link #returnData()} and dismisses.
 */
public abstract class BasePickerView {

    private static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;

    protected final Context context;
    protected final Dialog dialog;
    /** The dialog content: button bar or custom layout, a divider, then the wheels. */
    protected final LinearLayout root;
    /** Row holding the wheels, one NumberPicker per column, each optionally followed by a label. */
    protected final LinearLayout wheels;
    private View clickView;

    protected BasePickerView(Context context, boolean outSideCancelable) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Always a Dialog here; the library by default adds the picker to the activity's content
        // view and slides it in, using a Dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /** Builds the default content: cancel and submit buttons above the wheels. 0 colors mean the default. */
    protected void setButtonBarContent(String submitText, int submitColor, int cancelColor, int dividerColor) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = barButton(android.R.id.button2, context.getString(android.R.string.cancel),
                cancelColor != 0 ? cancelColor : DEFAULT_BUTTON_COLOR);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button submit = barButton(android.R.id.button1,
                submitText != null ? submitText : context.getString(android.R.string.ok),
                submitColor != 0 ? submitColor : DEFAULT_BUTTON_COLOR);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor != 0 ? dividerColor : Color.LTGRAY);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        finishContent();
    }

    /**
     * Builds the content from the caller's layout (placed above the wheels) and hands the content
     * to the listener; the layout's own buttons then call returnData/dismiss.
     */
    protected void setCustomContent(int layoutRes, CustomListener customListener) {
        LayoutInflater.from(context).inflate(layoutRes, root, true);
        finishContent();
        customListener.customLayout(root);
    }

    private void finishContent() {
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button barButton(int id, String text, int color) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /** Adds a wheel (and its label when not empty) to the wheel row. */
    protected NumberPicker addWheel(String label, float labelSizeSp, int labelColor) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSizeSp);
            if (labelColor != 0) {
                labelView.setTextColor(labelColor);
            }
            wheels.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /** The view passed to {@link #show(View)}, handed on to the select listener; null after show(). */
    protected View getClickView() {
        return clickView;
    }

    /** Calls the select listener with the current selection. */
    public abstract void returnData();

    public void show() {
        clickView = null;
        dialog.show();
    }

    /** Shows the picker for a tap on v; v is passed to the select listener. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
