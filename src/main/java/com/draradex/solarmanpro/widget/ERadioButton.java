/*
 * A RadioButton that loads its typeface from the asset path in the font_folder attribute, falling
 * back to a bundled font. It applies the namedTextSize size in pixels when the text consists only
 * of Latin letters, dots, hyphens, newlines and whitespace; the constructor checks the initial
 * text and setText checks each later text.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import com.draradex.solarmanpro.R;

public class ERadioButton extends RadioButton {
    private float eTextSize;

    public ERadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubTextView);
        try {
            String path = a.getString(R.styleable.SubTextView_font_folder);
            if (path == null) {
                path = "fonts/HelveticaNeueLTPro-Lt.otf";
            }
            setTypeface(Typeface.createFromAsset(context.getAssets(), path));
            eTextSize = a.getDimension(R.styleable.SubTextView_namedTextSize, 0);
            String text = getText().toString();
            // Empty text never matches, because the pattern needs at least one character; text
            // with any other character, such as a digit, keeps its current size rather than being
            // reset.
            if (text!=null&&text.matches("[a-zA-Z\n\\.\\s\\-]+")&&eTextSize!=0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,eTextSize);
            }
        } finally {
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // While the superclass constructor sets the initial text, eTextSize is still 0, so this
        // check is skipped and the constructor repeats it once the size has been read.
        if (text!=null&&text.toString().matches("[a-zA-Z\n\\.\\s\\-]+")&&eTextSize!=0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,eTextSize);
        }
        super.setText(text, type);
    }
}
