/*
 * Shows a centered message dialog with a negative and a positive text button, sized to four fifths
 * of the screen width. Callers set the message and each button's text and listener, then call
 * show. A tap on either button first dismisses the dialog and then runs the matching listener,
 * passing it the whole inflated content view rather than the tapped button.
 */
package com.draradex.sensor.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draradex.sensor.R;
import com.draradex.sensor.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private TextView mTVMessage;

    private TextView mTVNegative;
    private TextView mTVPositive;

    private View.OnClickListener mOnNegativeListener;
    private View.OnClickListener mOnPositiveListener;

    private View mView;

    public CustomDialog(Context context) {
        super(context, R.style.DialogStyle);

        initWidget(context);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before any listener runs, so a button with a null listener simply
        // closes the dialog.
        dismiss();

        if (v.getId() == R.id.tvPositive) {
            if (mOnPositiveListener != null) {
                mOnPositiveListener.onClick(mView);
            }
            return;
        }

        if (v.getId() == R.id.tvNegative) {
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(mView);
                return;
            }
        }
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, no content view is set and the view fields stay null.
        if (inflater == null) {
            return;
        }

        mView = inflater.inflate(R.layout.dy_layout_dialog, null, false);
        mTVMessage = mView.findViewById(R.id.tvMessage);
        mTVNegative = mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            int width = getDisplayMetrics(context).get("width");
            // Integer division runs before the multiply: a 1080-pixel-wide screen gives 1080 / 5 *
            // 4 = 864 pixels, and a 1083-pixel screen also gives 864.
            lp.width = width / 5 * 4;
            dialogWindow.setAttributes(lp);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private Map<String, Integer> getDisplayMetrics(Context context) {
        Map<String, Integer> map = null;
        // The context is cast to Activity, so it must be an Activity; the map holds the screen
        // size in pixels under "width" and "height", and only width is read.
        if (((Activity) context).getWindow() != null) {
            map = new HashMap<>();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            map.put("width", dm.widthPixels);
            map.put("height", dm.heightPixels);
        }

        return map;
    }

    public void setMessage(String message) {
        mTVMessage.setText(message);
    }

    public void setNegative(String text, View.OnClickListener listener) {
        // An empty text keeps the button's text from the layout, while the listener is still
        // replaced, even by null.
        if (!TextUtil.isEmpty(text)) {
            mTVNegative.setText(text);
        }

        mOnNegativeListener = listener;
    }

    public void setPositive(String text, View.OnClickListener listener) {
        if (!TextUtil.isEmpty(text)) {
            mTVPositive.setText(text);
        }

        mOnPositiveListener = listener;
    }

}
