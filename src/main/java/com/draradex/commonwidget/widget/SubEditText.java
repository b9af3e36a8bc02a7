package com.draradex.commonwidget.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText with the app's asset font fonts/HelveticaNeueLTPro-Lt.otf. A
 * {@link SubEditTextWatcher} set with {@link #setSubEditTextWatcher} hears every text change,
 * including those made by setText, as the new length and text.
 */
public class SubEditText extends EditText {

    /** Receives the text after each change. */
    public interface SubEditTextWatcher {
        /**
         * @param length the length of the new text, 0 when the field is empty
         * @param text   the new text
         */
        void onTextChanged(int length, String text);
    }

    private SubEditTextWatcher mSubEditTextWatcher;

    public SubEditText(Context context) {
        this(context, null);
    }

    public SubEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform EditText look; a 0 here would drop it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SubEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is loaded on every construction; if the asset is missing, construction throws.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf"));
        // Added after the super constructor, so text set from the layout never reaches the
        // watcher.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSubEditTextWatcher != null) {
                    // Called with the whole new text on every change, not just the changed part.
                    mSubEditTextWatcher.onTextChanged(s.length(), s.toString());
                }
            }
        });
    }

    /** Sets the single watcher; null removes it. */
    public void setSubEditTextWatcher(SubEditTextWatcher watcher) {
        mSubEditTextWatcher = watcher;
    }
}
