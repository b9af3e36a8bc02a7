/* Stand-in for MPAndroidChart (a customised 2.x fork): the view drawn over the highlighted entry. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A layout the chart draws at the highlighted entry. The chart calls refreshContent, measures
 * and lays the view out, then calls draw(Canvas, x, y) with the entry's pixel position; the
 * view is never attached to the window.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the views for the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift of the marker from the entry's x position, in pixels. */
    public abstract int getXOffset(float xPos);

    /** Vertical shift of the marker from the entry's y position, in pixels. */
    public abstract int getYOffset(float yPos);

    /** Draws the marker with its offsets applied to the entry's position. */
    public void draw(Canvas canvas, float posX, float posY) {
        float x = posX + getXOffset(posX);
        float y = posY + getYOffset(posY);
        canvas.translate(x, y);
        draw(canvas);
        canvas.translate(-x, -y);
    }
}
