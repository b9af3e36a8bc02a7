/*
 * A centered confirmation dialog with a message and two text buttons, all taken from one inflated
 * layout. The constructor wires both buttons to the dialog itself, so every button click dismisses
 * the dialog first and then reaches whichever listener setPositive or setNegative stored. Callers
 * set the message and button texts after construction and before showing it.
 */
package com.draradex.dylocalmode.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.util.SystemUtil;
import com.draradex.dylocalmode.util.TextUtil;

public class CustomDialog extends Dialog implements View.OnClickListener
{
    private TextView mTVMessage;
    private TextView mTVPositive;
    private TextView mTVNegative;

    private View mView;
    private View.OnClickListener mOnPositiveListener;
    private View.OnClickListener mOnNegativeListener;

    public CustomDialog(Context context)
    {
        super(context, R.style.DialogStyle);

        initWidget(context);
    }

    /**
     * If no inflater service is returned, the method exits before any view, content or window
     * setting is applied, so the TextView fields stay null.
     */
    private void initWidget(Context context)
    {
        // initView
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.dy_layout_dialog, null, false);
        mTVMessage = mView.findViewById(R.id.tvMessage);
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        // set dialog LayoutParams
        Window window = getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is three quarters of the integer stored under the "widget" key, with
            // integer division done first: 1080 / 4 = 270, then times 3 gives 810 pixels.
            layoutParams.width = ((Integer) SystemUtil.getDisplayMetrics(context).get("widget")) / 4 * 3;
            window.setAttributes(layoutParams);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message)
    {
        mTVMessage.setText(message);
    }

    public void setNegative(String negative, View.OnClickListener onNegativeListener)
    {
        // An empty label keeps the text from the layout, but the listener is replaced even when
        // null, which makes the button a plain dismiss.
        if (!TextUtil.isEmpty(negative)) mTVNegative.setText(negative);
        mOnNegativeListener = onNegativeListener;
    }

    public void setPositive(String positive, View.OnClickListener onPositiveListener)
    {
        if (!TextUtil.isEmpty(positive)) mTVPositive.setText(positive);
        mOnPositiveListener = onPositiveListener;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing before the callback means the listener runs with the dialog already closed,
        // and it receives the whole content view rather than the tapped button.
        dismiss();
        if (v.getId() == R.id.tvPositive && mOnPositiveListener != null) mOnPositiveListener.onClick(mView);
        if (v.getId() == R.id.tvNegative && mOnNegativeListener != null) mOnNegativeListener.onClick(mView);
    }
}
