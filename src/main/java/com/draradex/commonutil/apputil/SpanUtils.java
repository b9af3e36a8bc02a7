package com.draradex.commonutil.apputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

/**
 * Builds styled text piece by piece. Each append starts a new segment, and the set* calls that
 * follow style that segment only, e.g.
 * {@code new SpanUtils(ctx).append("a").setBold().append("b").setFontSize(12, true).create()}.
 */
public class SpanUtils {

    /** The one character an image or a space span stands on. */
    private static final String PLACEHOLDER = "\u00A0";

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** Start of the current segment in the builder; it ends at the builder's end. */
    private int segmentStart;

    public SpanUtils(Context context) {
        this.context = context;
    }

    public SpanUtils append(CharSequence text) {
        // The segment starts where the builder ends now, so the set* calls that follow cover only
        // this text.
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    /** Appends a line break as its own segment. */
    public SpanUtils appendLine() {
        return append("\n");
    }

    /** Appends the text followed by a line break, as one segment. */
    public SpanUtils appendLine(CharSequence text) {
        segmentStart = builder.length();
        // The line break belongs to the segment, so styles set next cover it too.
        builder.append(text).append("\n");
        return this;
    }

    /** Appends a blank gap {@code size} pixels wide. */
    public SpanUtils appendSpace(int size) {
        append(PLACEHOLDER);
        // The span covers only the placeholder character, which is replaced by a gap of size
        // pixels.
        builder.setSpan(new SpaceSpan(size), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Appends a drawable resource, its bottom aligned with the line's bottom. */
    public SpanUtils appendImage(int resId) {
        return appendImage(ContextCompat.getDrawable(context, resId), DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    /**
     * Appends a drawable at its intrinsic size. {@code align} is a DynamicDrawableSpan ALIGN_*
     * constant: 0 bottom, 1 baseline, 2 centre.
     */
    public SpanUtils appendImage(Drawable drawable, int align) {
        // ImageSpan draws the drawable within its bounds; without bounds set, they are empty and
        // nothing shows.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        append(PLACEHOLDER);
        // The image replaces the placeholder character, so the text gains one character per image.
        builder.setSpan(new ImageSpan(drawable, align), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Font size of the current segment, in dp when {@code isDp} is true, else in pixels. */
    public SpanUtils setFontSize(int size, boolean isDp) {
        // For example, 12 with isDp true is 12 dp, scaled to the display density.
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    /** Makes the current segment clickable; the TextView needs a LinkMovementMethod. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    /** Sets the height in pixels of the lines the current segment is on. */
    public SpanUtils setLineHeight(int height) {
        return span(new FixedLineHeightSpan(height));
    }

    /**
     * Sets a span on part of the current segment; {@code start} and {@code end} count from the
     * segment's first character.
     */
    public SpanUtils setSpans(Object span, int start, int end, int flags) {
        // Offsets are relative to the segment. For a segment starting at 5, start 1 and end 3
        // cover builder characters 6 to 7.
        builder.setSpan(span, segmentStart + start, segmentStart + end, flags);
        return this;
    }

    public SpannableStringBuilder create() {
        // The builder itself is returned, not a copy, so later appends change text already handed
        // out.
        return builder;
    }

    private SpanUtils span(Object span) {
        // An exclusive-exclusive span may not be empty, so an empty segment gets no style.
        if (builder.length() > segmentStart) {
            // Every span runs to the builder's end, which is the end of the current segment.
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Draws nothing and takes a fixed width. */
    private static class SpaceSpan extends ReplacementSpan {
        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // fm is left unchanged, so the gap widens the line without changing its height.
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
        }
    }

    /** Scales the line's ascent and descent so the line is exactly {@code height} pixels tall. */
    private static class FixedLineHeightSpan implements LineHeightSpan {
        private final int height;

        FixedLineHeightSpan(int height) {
            this.height = height;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                                 Paint.FontMetricsInt fm) {
            // Pixel height of the line from ascent to descent; ascent is negative. For example,
            // ascent -30 and descent 10 give 40.
            int originHeight = fm.descent - fm.ascent;
            // Guards against dividing by zero, and keeps the font metrics as they are.
            if (originHeight <= 0) {
                return;
            }
            float ratio = height * 1.0f / originHeight;
            // Both parts are scaled by the same ratio. For example, for height 60 with 40: ratio
            // 1.5, descent 15, then ascent -45.
            fm.descent = Math.round(fm.descent * ratio);
            // Ascent is derived from the rounded descent, so the total is exactly height with no
            // rounding drift.
            fm.ascent = fm.descent - height;
        }
    }
}
