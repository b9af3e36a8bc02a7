/*
 * A bottom-anchored list popup, built through a Builder that supplies the context, the item labels
 * and an item listener. The constructor inflates the list, attaches a NormalItemAdapter and sets
 * the popup to full width and focusable. showAtBottom dims the host window to half opacity before
 * showing, and the dismiss listener restores full opacity, so the dim lasts exactly as long as the
 * popup is open. A tapped row dismisses the popup before the click is forwarded to the builder's
 * listener.
 */
package com.draradex.dylocalmode.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.view.adapter.NormalItemAdapter;

public class CustomPopupWindow extends PopupWindow
{
    private Context mContext;
    private View mView;
    private NormalItemAdapter mItemAdapter;
    private String[] mItems;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private CustomPopupWindow(Builder builder)
    {
        super(builder.context);

        mContext = builder.context;
        mItems = builder.items;
        mOnItemClickListener = builder.onItemClickListener;

        initWidget();
        initPopWindow();
    }

    private void initWidget()
    {
        // initView
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.dy_layout_popupwindow_bottom, null, false);
        ListView lvItems = mView.findViewById(R.id.lvItems);
        // The adapter is kept in a field so that setSelectPosition can change the highlighted row
        // later.
        lvItems.setAdapter(mItemAdapter = new NormalItemAdapter(mContext, mItems));
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                dismiss();

                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        });
    }

    private void initPopWindow()
    {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        // A default ColorDrawable has a transparent color, so the popup gets a background without
        // a visible fill.
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Casts the context to Activity, so the builder must be given an Activity, or this throws
     * ClassCastException on show or dismiss. Alpha 0.5 dims the activity window and 1.0 restores
     * it.
     */
    private void setBackgroundAlpha(float alpha)
    {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
    }

    /**
     * Redraws the list so that the adapter's new selected index shows. This needs initWidget to
     * have created the adapter.
     */
    public void setSelectPosition(int position)
    {
        mItemAdapter.setSelectPosition(position);
        mItemAdapter.notifyDataSetChanged();
    }

    public void showAtBottom()
    {
        setBackgroundAlpha(0.5f);
        showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Collects the constructor arguments. If no listener is set, it stays null and tapping a row
     * only dismisses the popup.
     */
    public static class Builder
    {
        private String[] items;

        private AdapterView.OnItemClickListener onItemClickListener;
        private Context context;

        public Builder(Context context)
        {
            this.context = context;
        }

        public Builder items(String[] items)
        {
            this.items = items;

            return this;
        }

        public Builder onItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
        {
            this.onItemClickListener = onItemClickListener;

            return this;
        }

        public CustomPopupWindow build()
        {
            CustomPopupWindow mmPopupWindow = new CustomPopupWindow(this);
            return mmPopupWindow;
        }
    }
}
