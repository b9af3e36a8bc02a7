/*
 * Shows a full-screen popup holding a single-choice list of entries, with one entry marked as
 * selected, and closes it when the area around the list is tapped. The constructor stores the
 * entries, the selected index and both listeners, then builds the window at once. The show
 * methods, isShowing and dismiss all act on that window and do nothing when it is null. Item taps
 * go straight to the caller's listener, so the popup stays open unless that listener closes it.
 */
package com.draradex.solarmanpro.pop;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.ListPopAdapter;
import com.draradex.solarmanpro.bean.ListPopEntity;

import java.util.List;

public class TopListPop {

    private Context mContext;
    private List<ListPopEntity> lists;
    private ListPopAdapter mAdapter;
    private OnItemClickListener mListener;
    private NPopupWindow popupWindow;
    private OnDismissListener listener;
    /**
     * Read only when the adapter is built, so changing it afterwards has no effect on the shown
     * list.
     */
    private int selected;

    public TopListPop(Context context, List<ListPopEntity> lists, int selected, OnItemClickListener listener, OnDismissListener dismissListener) {
        this.mContext = context;
        this.lists = lists;
        this.selected = selected;
        this.mListener = listener;
        this.listener = dismissListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.top_list_pop, null);

        RelativeLayout ryRoot = (RelativeLayout) contentView.findViewById(R.id.ryRoot);
        // Taps on the root outside the list close the popup.
        ryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView lvList = (ListView) contentView.findViewById(R.id.lvList);
        mAdapter = new ListPopAdapter(mContext, lists, selected);
        lvList.setAdapter(mAdapter);
        // The listener receives the ListView's item clicks unchanged; nothing here dismisses the
        // popup on an item tap.
        lvList.setOnItemClickListener(mListener);
        lvList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        popupWindow = new NPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popuStyle);
        // Without a dismiss listener none is set, and closing reports nothing to the caller.
        if (listener != null)
            popupWindow.setOnDismissListener(listener);
        popupWindow.update();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // With both offsets zero this is a plain drop-down. Otherwise, from API 24 the offsets are
        // not used and the window goes just below the anchor; below 24 they go to the platform
        // drop-down.
        if (xoff == 0 && yoff == 0) {
            showAsDropDown(anchor);
        } else {
            if (popupWindow != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    showAtLocationTop(anchor);
                } else {
                    popupWindow.showAsDropDown(anchor, xoff, yoff);
                }
            }
        }
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null)
            popupWindow.showAsDropDown(anchor);
    }

    public void showAtLocationTop(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // An anchor at (0, 120) with height 56 places the window's top left corner at (0, 176)
            // on screen.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
        }
    }

    public void showAtLocationLeft(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // getWidth() returns the MATCH_PARENT constant here, so the root view's width is used.
            int w = popupWindow.getWidth();
            if (w == ViewGroup.LayoutParams.MATCH_PARENT) {
                w = anchor.getRootView().getWidth();
            }
            // The window's right edge meets the anchor's left edge, and the tops are level.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - w, location[1]);
        }
    }

    public void showAtLocationRight(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // An anchor at x 20 with width 80 puts the window's left edge at x 100, level with the
            // anchor's top.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null)
            popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Can be called whether or not the popup is showing; the check only guards a window that
        // was never built.
        if (popupWindow != null)
            popupWindow.dismiss();
    }
}
