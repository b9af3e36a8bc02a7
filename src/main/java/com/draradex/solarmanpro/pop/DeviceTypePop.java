/*
 * Small list popup of device types that sizes itself to its content, with one row preselected. The
 * constructor stores the list, the index and the listeners, and init builds the window at once.
 * The show methods place the window around an anchor, measuring the content first where its size
 * is needed. Each of them does nothing if the window is missing.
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
 * @描述: 设备类型
 */

public class DeviceTypePop {

    private List<ListPopEntity> lists;

    private PopupWindow.OnDismissListener listener;

    private Context mContext;

    private PopupWindow popupWindow;

    private ListPopAdapter mAdapter;

    private AdapterView.OnItemClickListener mListener;

    /**
     * Row clicks go straight to the given item listener; closing the window after a click is left
     * to that listener or to dismiss().
     */
    public DeviceTypePop(Context context, List<ListPopEntity> lists, int selected, AdapterView.OnItemClickListener listener, PopupWindow.OnDismissListener onDismissListener) {
        this.mContext = context;
        this.lists = lists;
        this.selected = selected;
        this.mListener = listener;
        this.listener = onDismissListener;
        init();
    }

    /**
     * Index handed to the adapter as the chosen row; it is set in the constructor before init
     * reads it.
     */
    private int selected;


    private void init() {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.device_type_pop, null);

        // The same drawable is set on the content view here and, below, as the window background.
        view.setBackgroundResource(R.drawable.shape_pop_device_type);

        ListView listView = (ListView) view.findViewById(R.id.lvList);
        mAdapter = new ListPopAdapter(mContext, lists, selected);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(mListener);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // WRAP_CONTENT keeps the window as small as its list, which is why the placement methods
        // below measure the content before offsetting.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_pop_device_type));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popuStyle);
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

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void showAtLocationTop(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // With WRAP_CONTENT set, the window reports the constant, so the content is measured
            // to get the real height.
            popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
            // AT_MOST bounds the content by the root view's size. For example, content measured
            // 300 tall above an anchor at y 800 places the window at y 500.
            int h = popupWindow.getContentView().getMeasuredHeight();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - h);
        }
    }

    public void showAtLocationLeft(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            popupWindow.getContentView().measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getHeight(), View.MeasureSpec.AT_MOST));
            // The measured width shifts the window left so its right edge meets the anchor's left
            // edge; for example, anchor x 400 and width 250 gives x 150.
            int w = popupWindow.getContentView().getMeasuredWidth();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - w, location[1]);
        }
    }

    public void showAtLocationRight(View anchor) {
        if (popupWindow != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Uses the anchor's width, putting the window's left edge at the anchor's right edge
            // with tops aligned.
            int w = anchor.getWidth();
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + w, location[1]);
        }
    }

    /**
     * Returns false both when no window exists and when the window is hidden.
     */
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
