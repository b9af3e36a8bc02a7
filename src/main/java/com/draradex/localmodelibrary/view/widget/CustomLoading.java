package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * A small dialog with a spinner and a message, shown while an order is out.
 */
public class CustomLoading extends Dialog {

    private final TextView message;

    /**
     * The caller chooses the theme. The message stays empty until setMessage sets it.
     */
    public CustomLoading(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.localmode_lib_dialog_loading);
        message = (TextView) findViewById(R.id.tvLoadingMessage);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
