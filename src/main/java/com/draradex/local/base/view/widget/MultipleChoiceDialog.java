/*
 * Wraps CheckboxDialog so that its confirm result comes out as option keys instead of list
 * positions. setPositive puts its own listener in between, which maps each checked position
 * through the SparseArray kept at construction and then passes the keys to the caller's listener.
 */
package com.draradex.local.base.view.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.draradex.localmodelibrary.view.widget.CheckboxDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * localmodelibrary's multiple-choice dialog for local.base items, whose option keys are bit
 * indexes: the confirm listener gets the keys of the checked options.
 */
public class MultipleChoiceDialog extends CheckboxDialog {

    private final SparseArray<String> options;

    public MultipleChoiceDialog(Context context, SparseArray<String> options) {
        super(context, options);
        this.options = options;
    }

    @Override
    public void setPositive(String text, final OnCheckboxDialogListener listener) {
        super.setPositive(text, new OnCheckboxDialogListener() {
            @Override
            public void onPositive(List<Integer> indexList) {
                // keyAt returns the key at a position, and a SparseArray holds its keys in
                // ascending order. With options {0:"A", 3:"B", 7:"C"}, checked positions [1, 2]
                // become keys [3, 7].
                List<Integer> keys = new ArrayList<>();
                for (int position : indexList) {
                    keys.add(options.keyAt(position));
                }
                listener.onPositive(keys);
            }
        });
    }

    public void showLoading(boolean showLoading) {
        setLoadingVisibility(showLoading ? View.VISIBLE : View.GONE);
    }
}
