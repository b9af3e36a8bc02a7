/*
 * Shows a bottom-anchored popup list of string items that dims the hosting activity while it is
 * open. The constructor first inflates the list and its adapter, then sizes and styles the window
 * from that adapter. Showing sets the activity window alpha to 0.5, and the dismiss listener
 * restores it to 1. A tap on an item closes the popup before the caller's listener receives the
 * same click arguments.
 */
package com.draradex.yst830c.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draradex.yst830c.R;
import com.draradex.yst830c.view.adapter.BottomPopWinAdapter;

public class BottomPopupWindow extends PopupWindow{

    private Context mContext;
    private View mView;
    private String[] mItems;
    private BottomPopWinAdapter mAdapter;
    private ListView mLVItemList;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * The order matters because initPopWindow reads mView, mAdapter and mItems, which initWidget
     * sets up.
     */
    public BottomPopupWindow(Context context, String[] items, AdapterView.OnItemClickListener listener){
        mContext = context;
        mItems = items;
        mOnItemClickListener = listener;
        initWidget();
        initPopWindow();
    }

    private void initWidget(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null){
            return;
        }
        mView = inflater.inflate(R.layout.yst_layout_popwin, null, false);
        mLVItemList = (ListView) mView.findViewById(R.id.lvItems);
        mAdapter = new BottomPopWinAdapter(mContext, mItems);
        mLVItemList.setAdapter(mAdapter);
        mLVItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismissing first fires the dismiss listener, which restores the activity alpha
                // before the caller's handler runs.
                dismiss();
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(adapterView, view, i, l);
                }
            }
        });
    }

    private void initPopWindow(){
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The context must be an Activity, since both this cast and setBackgroundAlpha rely on it.
        Activity activity = (Activity) mContext;
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Wrap the list unless it would take more than half the screen height
        View itemView = mAdapter.getView(0, null, mLVItemList);
        // Measuring with 0 for both specs means unspecified, so the row reports its natural
        // height. This also needs at least one item, because row 0 is built.
        itemView.measure(0, 0);
        int maxHeight = display.getHeight() / 2;
        // Example: with 100px rows on a 1920px display, the limit is 960. Six items need 600, so
        // the popup wraps. Twelve items need 1200, so it is capped at 960 and the list scrolls.
        if(itemView.getMeasuredHeight() * mItems.length <= maxHeight)
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            setHeight(maxHeight);

        setAnimationStyle(R.style.ListPopwinAnim);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not the popup: 0.5 dims it while shown and 1
     * restores it.
     */
    private void setBackgroundAlpha(float alpha){
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    public void setSelectPosition(int position){
        mAdapter.setSelectPosition(position);
        // Notifying makes the visible rows redraw with the new selection.
        mAdapter.notifyDataSetChanged();
    }

    public void showAtBottom(){
        setBackgroundAlpha(0.5f);
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
