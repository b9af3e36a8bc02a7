/*
 * Provides a centered dialog with an optional title, one text field and two buttons, three
 * quarters of the screen wide. The constructor inflates the layout, wires both buttons to this
 * class's onClick and sizes the window from the display metrics. Callers set the title and button
 * labels and listeners, then read the typed text with getMessage. The positive button dismisses
 * only when it has no listener, while the negative button always dismisses.
 */
package com.draradex.yst830c.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draradex.yst830c.R;
import com.draradex.yst830c.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

public final class InputDialog extends Dialog implements View.OnClickListener{

    /**
     * Despite its name, this key stores the display width in pixels.
     */
    private static final String KEY_WIDGET = "widget";
    private static final String KEY_HEIGHT = "height";

    private View mView;
    private TextView mTVTitle;
    private EditText mETMessage;
    private TextView mTVNegative;
    private TextView mTVPositive;

    private View.OnClickListener mOnPositiveListener;
    private View.OnClickListener mOnNegativeListener;

    public InputDialog(Context context) {
        super(context, R.style.DialogStyle);
        initWidget(context);
    }

    private void initWidget(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null){
            return;
        }
        mView = inflater.inflate(R.layout.yst_layout_input_dialog, null, false);
        mTVTitle = (TextView) mView.findViewById(R.id.tvTitle);
        mETMessage = (EditText) mView.findViewById(R.id.etMessage);
        mTVNegative = (TextView) mView.findViewById(R.id.tvNegative);
        mTVNegative.setOnClickListener(this);
        mTVPositive = (TextView) mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        setContentView(mView);
        Window objWindow = getWindow();
        if(objWindow != null){
            WindowManager.LayoutParams lp = objWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The division runs before the multiply, so a width of 1080 gives 270 * 3 = 810, and
            // 1081 also gives 810.
            lp.width = getDisplayMetrics(context).get(KEY_WIDGET) / 4 * 3;
            objWindow.setAttributes(lp);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a map of the display width and height in pixels from the resources. It does so only
     * when the context, which must be an Activity, has a window; otherwise it returns null.
     */
    private Map<String, Integer> getDisplayMetrics(Context context){
        Activity objActivity = (Activity) context;
        Map<String, Integer> objMap = null;
        if(objActivity.getWindow() != null){
            objMap = new HashMap<>();
            DisplayMetrics objMetrics = context.getResources().getDisplayMetrics();
            objMap.put(KEY_WIDGET, objMetrics.widthPixels);
            objMap.put(KEY_HEIGHT, objMetrics.heightPixels);
        }
        return objMap;
    }

    public void setTitle(String title){
        // A null or empty title hides the title view entirely instead of showing a blank line.
        if(!TextUtil.isEmpty(title)){
            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(title);
        }else{
            mTVTitle.setVisibility(View.GONE);
        }
    }

    public String getMessage(){
        return mETMessage.getText().toString();
    }

    public void setNegative(String title, View.OnClickListener listener){
        // An empty title keeps the label from the layout. A null listener leaves the button to
        // just dismiss.
        if(!TextUtil.isEmpty(title)){
            mTVNegative.setText(title);
        }
        mOnNegativeListener = listener;
    }

    public void setPositive(String title, View.OnClickListener listener){
        if(!TextUtil.isEmpty(title)){
            mTVPositive.setText(title);
        }
        mOnPositiveListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With a positive listener set, the dialog stays open, so the listener must dismiss it
        // itself. Both listeners receive the dialog's root view, not the button that was tapped.
        if(view.getId() == R.id.tvPositive){
            if(mOnPositiveListener != null){
                mOnPositiveListener.onClick(mView);
            }else{
                dismiss();
            }
        }else if(view.getId() == R.id.tvNegative){
            dismiss();
            if(mOnNegativeListener != null){
                mOnNegativeListener.onClick(mView);
            }
        }
    }
}
