/* Stand-in for the private yingzhen widget library (com.yingzhen.mutilspinner): a one-of-many group of SpinnerItems. */
package com.yingzhen.mutilspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose {@link SpinnerItem}s (those declared inside it, plus those handed over with
 * {@link #addAllComponentButton}) work like radio buttons: one is chosen (selected) at a time,
 * and tapping another chooses it and tells the listener.
 */
public class SpinnerGroup extends LinearLayout {

    /** The chosen item changed; choosedId is the item's view id. */
    public interface OnChoosedChangeListener {
        void onChoosedChanged(SpinnerGroup group, int choosedId);
    }

    /**
     * Pop-up state of an item. The stand-in items open no pop-up, so this listener is only kept.
     */
    public interface OnSpinnerStateChangedListener {
        void onSpinnerStateChanged(View spinnerItem, View popUp, boolean showed);

        void onItemConfirmedChanged(View spinnerItem, View popUp, boolean confirmed);

        void onUnchoosedItemSpinnerStateChanged(View spinnerItem, View popUp, boolean showed);
    }

    private final List<SpinnerItem> items = new ArrayList<>();
    private int choosedId = View.NO_ID;
    private OnChoosedChangeListener onChoosedChangeListener;
    private OnSpinnerStateChangedListener onSpinnerStateChangedListener;

    public SpinnerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addAllComponentButton(this);
    }

    /**
     * Adds the SpinnerItems found anywhere inside group to this group. Items since removed from
     * their parent are dropped.
     */
    public void addAllComponentButton(ViewGroup group) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getParent() == null) {
                items.remove(i);
            }
        }
        collect(group);
        updateItems();
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SpinnerItem) {
                if (!items.contains(child)) {
                    items.add((SpinnerItem) child);
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setChoosed(v.getId());
                        }
                    });
                }
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /** Chooses the item with this id and tells the listener if the choice changed. */
    public void setChoosed(int id) {
        if (id == choosedId) {
            return;
        }
        choosedId = id;
        updateItems();
        if (onChoosedChangeListener != null) {
            onChoosedChangeListener.onChoosedChanged(this, id);
        }
    }

    /** Chooses the item with this id (-1: none) without telling the listener. */
    public void setChoosedIdBySet(int id) {
        choosedId = id;
        updateItems();
    }

    private void updateItems() {
        for (SpinnerItem item : items) {
            item.setSelected(choosedId != View.NO_ID && item.getId() == choosedId);
        }
    }

    public void setOnChoosedChangeListener(OnChoosedChangeListener listener) {
        this.onChoosedChangeListener = listener;
    }

    public void setOnSpinnerStateChangedListener(OnSpinnerStateChangedListener listener) {
        this.onSpinnerStateChangedListener = listener;
    }
}
