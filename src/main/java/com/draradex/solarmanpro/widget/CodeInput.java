package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Field for a six-character verification code: digits only, at most six, centred. The entered
 * characters are read back one per slot with getCode, and a TextWatcher set with setTextWatcher
 * hears the number entered after every change.
 */
public class CodeInput extends EditText {

    /** Number of characters a code has. */
    public static final int CODE_LENGTH = 6;

    /** Receives the number of characters entered after each change. */
    public interface TextWatcher {
        void onTextWatcher(int size);
    }

    private TextWatcher mTextWatcher;

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Characters beyond CODE_LENGTH are cut off by this filter, so the text never outgrows the
        // slots of getCode.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including clearing the field, so the watcher can
                // hear 0.
                if (mTextWatcher != null) {
                    mTextWatcher.onTextWatcher(s.length());
                }
            }
        });
    }

    /** Sets the single watcher; null removes it. */
    public void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    /** The code as CODE_LENGTH slots; slots not filled yet are null. */
    public Character[] getCode() {
        Character[] code = new Character[CODE_LENGTH];
        CharSequence text = getText();
        // The loop stops at the shorter of CODE_LENGTH and the text. A partly entered code leaves
        // its trailing slots null.
        for (int i = 0; i < CODE_LENGTH && i < text.length(); i++) {
            code[i] = text.charAt(i);
        }
        return code;
    }
}
