/*
 * Full-screen list popup whose rows come from ListPopEntity items, with one row marked as chosen.
 * The constructor stores the list, the chosen index and both listeners, then init inflates the
 * layout, wires the adapter and builds the window in one step. The show methods place that window
 * relative to an anchor. Every show method and dismiss does nothing if the window was never made,
 * and isShowing then returns false.
 */
package com.draradex.solarmanpro.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.ListPopAdapter;
import com.draradex.solarmanpro.bean.ListPopEntity;

import java.util.List;

/**
 * @描述: 底部列表
 */

public class BottomListPop {
    private PopupWindow.OnDismissListener listener;


    private List<ListPopEntity> lists;

    /**
     * Index passed to the adapter as the preselected row.
     */
    private int selected;

    private Context mContext;

    private PopupWindow popupWindow;

    private ListPopAdapter mAdapter;

    /**
     * Receives row clicks directly from the ListView; nothing in this class dismisses the window
     * on a click.
     */
    private AdapterView.OnItemClickListener mListener;



    public BottomListPop(Context context, List<ListPopEntity> lists, int selected,AdapterView.OnItemClickListener listener, PopupWindow.OnDismissListener onDismissListener) {
        this.mContext = context;
        this.lists = lists;
        this.selected = selected;
        this.mListener  = listener;
        this.listener = onDismissListener;
        init();
    }

    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.bottom_list_pop, null);

        ListView listView = (ListView) view.findViewById(R.id.lvList);
        mAdapter = new ListPopAdapter(mContext, lists,selected);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mListener);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Built at MATCH_PARENT in both directions, so getWidth and getHeight later return that
        // constant rather than pixels.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable, with a background set, lets a touch outside the
        // content or the back key close the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popuStyle);
        // A null dismiss listener is skipped, so the window keeps its default.
        if (listener != null) {
            popupWindow.setOnDismissListener(listener);
        }

        popupWindow.update();
    }


    public void showAsDropDown(View parent, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(parent, xoff, yoff);
        }
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAtLocationTop(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The stored height is MATCH_PARENT here, so the root view's height is used instead.
            // For example, an anchor at y 1500 on a root 1920 tall places the window at y -420.
            int h = popupWindow.getHeight();
            if (h == ViewGroup.LayoutParams.MATCH_PARENT) {
                h = anchor.getRootView().getHeight();
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - h);
        }
    }

    public void showAtLocationLeft(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Same swap for width: an anchor at x 300 on a root 1080 wide gives x -780.
            int w = popupWindow.getWidth();
            if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
                w = anchor.getRootView().getWidth();
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - w, location[1]);
        }
    }

    public void showAtLocationRight(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Uses the anchor's width, not the window's, so the window's left edge starts at the
            // anchor's right edge with tops aligned; for example, anchor x 100 and width 200 gives
            // x 300.
            int w = anchor.getWidth();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + w, location[1]);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }


    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


}
