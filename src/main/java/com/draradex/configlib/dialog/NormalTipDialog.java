/*
 * Shows a tip dialog whose title, title colour and message come from the three-argument
 * constructor or from overridden tipTitle and tipMessage. The system re-creates dialog fragments
 * through the no-argument constructor, which would lose the constructor values. For that reason
 * onSaveInstanceState stores the fields in the Bundle and onCreateView reads them back before it
 * fills the views.
 */
package com.draradex.configlib.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.commonwidget.Dialog.BaseFragmentDialog;
import com.draradex.configlib.R;

/**
 * A tip with a coloured title, a message and an OK button that closes it. Subclasses with fixed
 * texts override {@link #tipTitle()} and {@link #tipMessage()}.
 */
public class NormalTipDialog extends BaseFragmentDialog {

    private CharSequence title;
    private int titleColorRes;
    private CharSequence message;

    private static final String KEY_TITLE = "configlib_tip_title";
    private static final String KEY_TITLE_COLOR = "configlib_tip_title_color";
    private static final String KEY_MESSAGE = "configlib_tip_message";

    /** For subclasses, and for the system, which re-creates dialogs. */
    public NormalTipDialog() {
    }

    public NormalTipDialog(CharSequence title, int titleColorRes, CharSequence message) {
        this.title = title;
        this.titleColorRes = titleColorRes;
        this.message = message;
    }

    protected CharSequence tipTitle() {
        return title;
    }

    protected CharSequence tipMessage() {
        return message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // putInt always writes the colour key, so its presence shows that all three values were
        // saved by onSaveInstanceState; without the check, a re-created dialog would show empty
        // texts.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE_COLOR)) {
            title = savedInstanceState.getCharSequence(KEY_TITLE);
            titleColorRes = savedInstanceState.getInt(KEY_TITLE_COLOR);
            message = savedInstanceState.getCharSequence(KEY_MESSAGE);
        }
        View view = inflater.inflate(R.layout.configlib_tip_dialog, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.configlib_tip_title);
        tvTitle.setText(tipTitle());
        // A value of 0 means no colour resource was given, as with the no-argument constructor, so
        // the layout's own title colour is kept.
        if (titleColorRes != 0) {
            tvTitle.setTextColor(getResources().getColor(titleColorRes));
        }
        ((TextView) view.findViewById(R.id.configlib_tip_message)).setText(tipMessage());
        view.findViewById(R.id.configlib_tip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss, dismissAllowingStateLoss does not throw when the click arrives
                // after the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, as for subclasses with fixed texts, which read their texts from
        // tipTitle and tipMessage rather than from these fields.
        outState.putCharSequence(KEY_TITLE, title);
        outState.putInt(KEY_TITLE_COLOR, titleColorRes);
        outState.putCharSequence(KEY_MESSAGE, message);
    }
}
