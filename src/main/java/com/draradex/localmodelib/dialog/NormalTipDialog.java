/*
 * Tip dialog showing a title, an optional title background taken from a color resource, and styled
 * content text. It can be closed only by its dismiss button. The three values arrive through a
 * constructor and are written to the saved state. A dialog the system rebuilds with the empty
 * constructor therefore restores them in onCreateView before building its view.
 */
package com.draradex.localmodelib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.localmodelib.R;

public class NormalTipDialog extends BaseFragmentDialog {



    /**
     * Bundle keys for the three displayed values. KEY_TITLE_COLOR also serves as the marker that
     * saved state from this class is present.
     */
    private static final String KEY_TITLE = "localmode_tip_title";
    private static final String KEY_TITLE_COLOR = "localmode_tip_title_color";
    private static final String KEY_SPAN = "localmode_tip_span";

    private String title;
    /**
     * Color resource id. A value of 0 keeps the layout's own title background.
     */
    private int titleColorRes;
    private CharSequence span;

    /** For the system, which re-creates dialogs. */
    public NormalTipDialog() {
    }

    public NormalTipDialog(String title, int titleColor, SpannableStringBuilder span) {
        this.span = span;
        this.title = title;
        this.titleColorRes = titleColor;

    }

    public NormalTipDialog(String title, SpannableStringBuilder span) {
        this.span = span;
        this.title = title;
        this.titleColorRes = 0;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores only when the color key is present. onSaveInstanceState always writes that key,
        // even when its value is 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE_COLOR)) {
            title = savedInstanceState.getString(KEY_TITLE);
            titleColorRes = savedInstanceState.getInt(KEY_TITLE_COLOR);
            span = savedInstanceState.getCharSequence(KEY_SPAN);
        }

        // Turns off cancelling by back key and outside touch, leaving the button below as the way
        // to close the dialog.
        setCancelable(false);
        setCanCancelByBackKey(false);
        setCanCancelonTouchOutSide(false);
        // Clears the window background so that only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.localmode_normal_tip_dialog, null);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
        if (titleColorRes != 0) {
            // titleColorRes is treated as a color resource id and resolved to a color value here.
            tvTitle.setBackgroundColor(getResources().getColor(titleColorRes));
        }
        // A null title leaves the layout's default title text.
        if (title != null) {
            tvTitle.setText(title);
        }
        tvContent.setText(span);
        ImageButton btnDismiss = (ImageButton) inflate.findViewById(R.id.btnDismiss);

        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismissAllowingStateLoss();
            }
        });

        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving all three values lets a dialog rebuilt through the empty constructor show the
        // same content.
        outState.putString(KEY_TITLE, title);
        outState.putInt(KEY_TITLE_COLOR, titleColorRes);
        outState.putCharSequence(KEY_SPAN, span);
    }


}
