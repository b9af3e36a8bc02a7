package com.draradex.commonwidget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.draradex.commonwidget.R;

/**
 * TextView with an asset font (attribute font_folder, default fonts/HelveticaNeueLTPro-Lt.otf).
 * When the text consists only of Latin letters, dots, whitespace, newlines and hyphens, it is shown
 * at the namedTextSize attribute's size instead of the normal one.
 */
public class SubTextView extends TextView {

    private static final String DEFAULT_FONT = "fonts/HelveticaNeueLTPro-Lt.otf";
    /**
     * matches() needs the whole text to match, and the + rejects an empty text. "Hello world"
     * matches; "Hello 1" does not.
     */
    private static final String LATIN_TEXT = "[a-zA-Z\n\\.\\s\\-]+";

    /** The size for Latin-only text in pixels; 0 when the attribute is absent. */
    private float eTextSize;

    public SubTextView(Context context) {
        this(context, null);
    }

    public SubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubTextView);
        try {
            String path = a.getString(R.styleable.SubTextView_font_folder);
            if (path == null) {
                path = DEFAULT_FONT;
            }
            setTypeface(Typeface.createFromAsset(context.getAssets(), path));
            // getDimension gives pixels whatever unit the attribute used; 0 turns the feature off.
            eTextSize = a.getDimension(R.styleable.SubTextView_namedTextSize, 0);
        } finally {
            // In finally, so the TypedArray is recycled even if loading the font throws.
            a.recycle();
        }
        // The text from the layout was set by the super constructor, before eTextSize was read.
        applyNamedTextSize(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The size is set before the new text is laid out.
        applyNamedTextSize(text);
        super.setText(text, type);
    }

    /**
     * Text that does not match leaves the current size unchanged; it does not revert to the
     * original size.
     */
    private void applyNamedTextSize(CharSequence text) {
        // Null text and an absent attribute (eTextSize 0) both skip the check.
        if (text != null && eTextSize != 0 && text.toString().matches(LATIN_TEXT)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, eTextSize);
        }
    }
}
