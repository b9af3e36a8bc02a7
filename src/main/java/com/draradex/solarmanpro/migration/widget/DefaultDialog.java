/*
 * Centered message dialog with an optional title, one positive action and a close icon, sized to
 * four fifths of the screen width. The constructor inflates and wires the layout once; setTitle,
 * setMessage and setPositive then fill it in before the dialog is shown.
 */
package com.draradex.solarmanpro.migration.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.solarmanpro.R;

import java.util.HashMap;
import java.util.Map;

public class DefaultDialog extends Dialog implements View.OnClickListener {

    private View mView;
    private TextView mTVTitle;
    private TextView mTVMessage;
    private TextView mTVPositive;

    /**
     * When the positive text is tapped, this receives the whole dialog view, not the tapped view.
     */
    private View.OnClickListener mOnPositiveListener;

    public DefaultDialog(Context context) {
        super(context, R.style.DialogStyle);
        initWidget(context);
    }

    private void initWidget(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the dialog gets no content and every view field stays null.
        if (inflater == null) return;

        mView = inflater.inflate(R.layout.widget_migration_dialog_default, null, false);
        mTVTitle = mView.findViewById(R.id.tvTitle);
        // The title starts hidden and appears only after setTitle is called.
        mTVTitle.setVisibility(View.GONE);
        mTVMessage = mView.findViewById(R.id.tvMessage);
        mTVPositive = mView.findViewById(R.id.tvPositive);
        mTVPositive.setOnClickListener(this);

        ImageView ivClose = mView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);

        setContentView(mView);

        final Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The integer division runs first: a 1080-pixel-wide screen gives 1080 / 5 = 216,
            // times 4 = 864, and a 1083-pixel one also gives 864.
            lp.width = getDisplayMetrics(context).get("width") / 5 * 4;
            window.setAttributes(lp);
        }

    }

    private Map<String, Integer> getDisplayMetrics(Context context) {
        Map<String, Integer> map = null;
        // The context must be an Activity because of this cast; the sizes themselves come from the
        // resources' display metrics, not from the window.
        final Window window = ((Activity) context).getWindow();
        if (window != null) {
            map = new HashMap<>();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            map.put("width", displayMetrics.widthPixels);
            map.put("height", displayMetrics.heightPixels);
        }
        return map;
    }

    public TextView getTextTitle() {
        return mTVTitle;
    }

    /**
     * This overload takes a String, so String arguments reach it instead of Dialog.setTitle, and
     * it also unhides the title view.
     */
    public void setTitle(String title) {
        mTVTitle.setVisibility(View.VISIBLE);
        mTVTitle.setText(title);
    }

    public TextView getMessageWidget() {
        return mTVMessage;
    }

    public void setMessage(String message) {
        mTVMessage.setText(message);
    }

    /**
     * An empty hint keeps the layout's own label; the listener is always replaced, so passing null
     * clears it.
     */
    public void setPositive(String hint, View.OnClickListener listener) {
        if ( ! TextUtil.isEmpty(hint)) mTVPositive.setText(hint);
        mOnPositiveListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With a listener set, the tap is handed over and the dialog stays open unless the
        // listener dismisses it; without one, a tap on the positive text does nothing.
        if (id == R.id.tvPositive) {
            if (mOnPositiveListener != null) {
                mOnPositiveListener.onClick(mView);
                return;
            }
        }

        if (id == R.id.ivClose) {
            dismiss();
        }
    }
}
