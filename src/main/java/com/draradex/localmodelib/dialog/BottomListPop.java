/*
 * Wraps a PopupWindow around a single-choice ListView of ListPopBean items, built once in the
 * constructor. Item clicks go straight to the listener passed in, and the optional dismiss
 * listener is attached to the window. The show methods place the window below, above, left or
 * right of an anchor view, or at a given gravity and offset. getItem reads from the same adapter
 * the list displays.
 */
package com.draradex.localmodelib.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.draradex.localmodelib.R;
import com.draradex.localmodelib.adapter.ListPopAdapter;
import com.draradex.localmodelib.bean.ListPopBean;

import java.util.List;

public class BottomListPop {
    private PopupWindow popupWindow;
    private Context mContext;
    private OnItemClickListener mListener;
    private OnDismissListener listener;
    private List<ListPopBean> lists;
    private ListPopAdapter mAdapter;
    private int selected;

    /**
     * Builds the whole window right away through init, so the list and listeners must be passed in
     * ready. The listener fields are not read again after that.
     */
    public BottomListPop(Context context, List<ListPopBean> lists, int selected, OnItemClickListener mListener, OnDismissListener listener) {
        super();
        mContext = context;
        this.lists = lists;
        this.selected = selected;
        this.mListener = mListener;
        this.listener = listener;
        init();
    }

    /**
     * Delegates to the adapter and then to List.get, so the position must be within the list's
     * bounds.
     */
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow becomes its container.
        View view = mInflater.inflate(R.layout.localmode_bottom_list_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.lvList);
        mAdapter = new ListPopAdapter(mContext, lists, selected);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mListener);
        // Single-choice mode makes a click check one row and clear the check on the others.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置PopupWindow的View

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable and outside-touchable, together with the background set below, let a touch
        // outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_pop_bg));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.localmode_popuStyle);
        if (listener != null) {
            popupWindow.setOnDismissListener(listener);
        }
        popupWindow.update();

    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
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
            // A window created at MATCH_PARENT reports -1 rather than a pixel height, so the root
            // view's height is used instead. For example, an anchor at screen y 1500 under a root
            // 1920 high places the window at y -420.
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
            // Same substitution for width. The window's x becomes the anchor's x minus the root
            // width, putting the window's right edge at the anchor's left edge.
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
            // Puts the window's left edge at the anchor's right edge, top-aligned with the anchor.
            // The window's own width is not used.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] + anchor.getWidth() , location[1]);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Also false when no window exists.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 隐藏菜单
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
