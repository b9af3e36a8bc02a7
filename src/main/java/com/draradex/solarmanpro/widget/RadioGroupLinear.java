package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit inside nested layouts (a plain RadioGroup only manages its
 * direct children): at most one RadioButton anywhere below it is checked, and the listener hears
 * the id of the newly checked one. checkBySet checks a button from code without telling the
 * listener unless asked to.
 */
public class RadioGroupLinear extends LinearLayout {

    /** Hears which button became checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupLinear group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    private boolean updating;
    /**
     * While true, checked changes update checkedId but the listener is not told.
     */
    private boolean silent;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button becoming checked matters here. Unchecking the previous button is done
            // by setChecked itself.
            if (isChecked && !updating) {
                setChecked(buttonView.getId());
            }
        }
    };

    public RadioGroupLinear(Context context) {
        super(context);
    }

    public RadioGroupLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // This recurses into nested layouts, but only buttons present when the child is added get
        // watched.
        watch(child);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // After the reset, a button re-added with the old id counts as newly checked.
        checkedId = View.NO_ID;
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // This replaces any checked-change listener the button had.
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                // A button already checked in the layout becomes the group's choice without a
                // listener call, and any earlier choice is unchecked.
                boolean wasSilent = silent;
                silent = true;
                setChecked(button.getId());
                silent = wasSilent;
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Checks the button with this id, unchecking the one checked before; the listener hears it. */
    public void check(int id) {
        View view = findViewById(id);
        // Ids that are not found, or do not belong to a RadioButton, are ignored. Checking the
        // button that is already checked changes nothing.
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    /** Checks the button with this id from code without telling the listener. */
    public void checkBySet(int id) {
        checkBySet(id, false);
    }

    /** Checks the button with this id from code; the listener hears it only when notify is true. */
    public void checkBySet(int id, boolean notify) {
        boolean wasSilent = silent;
        silent = !notify;
        // check reaches setChecked synchronously through the child listener, so silent is still in
        // effect when the listener would be called.
        check(id);
        // Restoring the earlier value rather than false keeps nested calls correct.
        silent = wasSilent;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setChecked(int id) {
        if (id == checkedId) {
            return;
        }
        updating = true;
        if (checkedId != View.NO_ID) {
            View previous = findViewById(checkedId);
            if (previous instanceof RadioButton) {
                ((RadioButton) previous).setChecked(false);
            }
        }
        updating = false;
        // checkedId is updated only after unchecking, because the lookup above needs the old id.
        checkedId = id;
        if (onCheckedChangeListener != null && !silent) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
