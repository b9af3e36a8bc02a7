/* Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x): the options picker and its Builder. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Options picker dialog with up to three independent columns of items (shown by toString). Submit,
 * or the caller's own button through {@link #returnData()}, hands the chosen indices to the
 * listener; an unused column reports 0.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[3];
    private final int[] sizes = new int[3];
    private final int[] selected = new int[3];

    private OptionsPickerView(Builder builder) {
        super(builder.context, true);
        listener = builder.listener;
        System.arraycopy(builder.selectOptions, 0, selected, 0, 3);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i] = addWheel(null, 0, 0);
            columns[i].setVisibility(View.GONE);
            columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                }
            });
        }
        if (builder.layoutRes != 0 && builder.customListener != null) {
            // The caller's layout only goes above the wheels here; the library inflates it as the
            // whole picker, wheels included, and finds the wheels in it by their id.
            setCustomContent(builder.layoutRes, builder.customListener);
        } else {
            setButtonBarContent(null, 0, 0, 0);
        }
    }

    /** One column of options. */
    public void setPicker(List<?> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /** Three columns that do not depend on each other; a null list leaves its column out. */
    public void setNPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        setColumn(0, options1Items);
        setColumn(1, options2Items);
        setColumn(2, options3Items);
    }

    private void setColumn(int column, List<?> items) {
        NumberPicker wheel = columns[column];
        int size = items == null ? 0 : items.size();
        sizes[column] = size;
        if (size == 0) {
            selected[column] = 0;
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            // Items are always shown by toString here; the library shows an IPickerViewData item
            // by its getPickerViewText().
            texts[i] = String.valueOf(items.get(i));
        }
        // Displayed values must be cleared before the range changes, or the wheel reads past them.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(size - 1);
        wheel.setDisplayedValues(texts);
        wheel.setVisibility(View.VISIBLE);
        select(column, selected[column]);
    }

    private void select(int column, int index) {
        if (sizes[column] == 0) {
            selected[column] = index;
            return;
        }
        selected[column] = Math.max(0, Math.min(sizes[column] - 1, index));
        columns[column].setValue(selected[column]);
    }

    /** Selects an item of the first column. */
    public void setSelectOptions(int option1) {
        select(0, option1);
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(selected[0], selected[1], selected[2], getClickView());
        }
    }

    /** Collects the picker's settings; every setter returns the Builder. */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private final int[] selectOptions = new int[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Uses the caller's layout above the wheels instead of the default button bar. */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** The items first selected in the three columns. */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            selectOptions[0] = option1;
            selectOptions[1] = option2;
            selectOptions[2] = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
