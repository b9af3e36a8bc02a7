/*
 * Everything on screen is derived from three values: the center, the scale in degrees per dp and
 * the screen density. setCenter is the only place the center changes, and it tells the center
 * listener each time. setMarkers picks the center and scale so the markers fit. xOf and yOf turn
 * coordinates into view pixels relative to the center, and both drawing and marker hit tests use
 * them. A touch gesture counts as a pan once it moves past a small threshold; otherwise its
 * release is a tap that is checked against the markers.
 */
package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A plain coordinate map (no tiles): a latitude/longitude grid around a center point, with
 * labelled markers. Dragging pans the map (the center follows, which the picking screens use as
 * the chosen position); a tap on a marker reports it. Positions are drawn in an equirectangular
 * projection at a fixed scale per dp.
 */
public class PlantMapView extends View {

    /** A labelled point on the map; tag is handed back when it is tapped. */
    public static class Marker {
        public final double lat;
        public final double lon;
        public final String label;
        public final Object tag;

        public Marker(double lat, double lon, String label, Object tag) {
            this.lat = lat;
            this.lon = lon;
            this.label = label;
            this.tag = tag;
        }
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    public interface OnCenterChangedListener {
        void onCenterChanged(double lat, double lon);
    }

    /** Marker hit radius, dp. */
    private static final float HIT_DP = 16;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once in the constructor; every dp size in this view is multiplied by it.
     */
    private final float density;
    private final List<Marker> markers = new ArrayList<>();

    /**
     * These are assigned only in setCenter, so latitude stays within -90..90 and longitude within
     * -180..180. Both start at 0,0.
     */
    private double centerLat;
    private double centerLon;
    /** Degrees per dp. */
    private double scale = 0.0005;
    /**
     * The last touch point. It is reset after each pan step so that every move applies only the
     * distance since the previous event.
     */
    private float downX;
    private float downY;
    /**
     * Becomes true once a gesture has moved far enough to pan. A dragged gesture is never treated
     * as a tap on release.
     */
    private boolean dragged;
    private OnMarkerClickListener markerListener;
    private OnCenterChangedListener centerListener;

    public PlantMapView(Context context) {
        this(context, null);
    }

    public PlantMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.rgb(0xdd, 0xdd, 0xdd));
        markerPaint.setColor(Color.rgb(0xf5, 0x7c, 0x00));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        setBackgroundColor(Color.rgb(0xf2, 0xf5, 0xf0));
    }

    public void setCenter(double lat, double lon) {
        // The center listener hears every call, including each drag step and each call from
        // setMarkers.
        centerLat = Math.max(-90, Math.min(90, lat));
        centerLon = wrapLon(lon);
        invalidate();
        if (centerListener != null) {
            centerListener.onCenterChanged(centerLat, centerLon);
        }
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLon() {
        return centerLon;
    }

    /** Shows these markers, centred on them and scaled so they all fit. */
    public void setMarkers(List<Marker> list) {
        markers.clear();
        markers.addAll(list);
        // An empty list clears the markers but keeps the current center and scale.
        if (!list.isEmpty()) {
            double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
            for (Marker m : list) {
                minLat = Math.min(minLat, m.lat);
                maxLat = Math.max(maxLat, m.lat);
                minLon = Math.min(minLon, m.lon);
                maxLon = Math.max(maxLon, m.lon);
            }
            // The markers should fill 80% of the smaller side, and never less than 100 dp. Before
            // layout, both sides fall back to 360 dp, giving 288. Example: a view of 400x600 dp
            // and markers spread over 0.5 degrees of latitude and 0.2 of longitude give spanDp 320
            // and a scale of 0.5/320, about 0.00156. A single marker has zero spread, so the scale
            // stays at the 0.0005 floor.
            double spanDp = Math.max(100, Math.min(getWidthDp(), getHeightDp()) * 0.8);
            scale = Math.max(0.0005, Math.max(maxLat - minLat, maxLon - minLon) / spanDp);
            setCenter((minLat + maxLat) / 2, (minLon + maxLon) / 2);
        }
        invalidate();
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerListener = listener;
    }

    public void setOnCenterChangedListener(OnCenterChangedListener listener) {
        this.centerListener = listener;
    }

    private double getWidthDp() {
        return getWidth() > 0 ? getWidth() / density : 360;
    }

    private double getHeightDp() {
        return getHeight() > 0 ? getHeight() / density : 360;
    }

    private static double wrapLon(double lon) {
        // Java's % keeps the sign of the dividend, so a negative remainder is shifted up by 360.
        // Example: 190 gives 370 % 360 = 10, so -170. Also -190 gives -10, then 350, so 170.
        double l = (lon + 180) % 360;
        return (l < 0 ? l + 360 : l) - 180;
    }

    private float xOf(double lon) {
        return (float) (getWidth() / 2f + (lon - centerLon) / scale * density);
    }

    private float yOf(double lat) {
        // The sign is minus because screen y grows downward while latitude grows northward.
        return (float) (getHeight() / 2f - (lat - centerLat) / scale * density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // The threshold is the sum of |dx| and |dy|, 8 dp in all. Once passed, every later
                // move pans. Moving the finger right lowers the center longitude, so the content
                // follows the finger.
                if (dragged || Math.abs(dx) + Math.abs(dy) > 8 * density) {
                    dragged = true;
                    setCenter(centerLat + dy / density * scale, centerLon - dx / density * scale);
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    Marker hit = markerAt(event.getX(), event.getY());
                    if (hit != null && markerListener != null) {
                        markerListener.onMarkerClick(hit);
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The marker drawn at a point of the view, or null. */
    public Marker markerAt(float x, float y) {
        // The hit area is a square reaching 16 dp each way from the marker. When markers overlap,
        // the first in list order wins.
        float hit = HIT_DP * density;
        for (Marker m : markers) {
            if (Math.abs(xOf(m.lon) - x) <= hit && Math.abs(yOf(m.lat) - y) <= hit) {
                return m;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grid lines every 50 dp, labelled with their coordinate.
        double step = 50 * scale;
        // A step covers 50 dp in degrees, for example 0.025 at a scale of 0.0005. The left edge is
        // floored to a multiple of step, so lines sit on round coordinates and stay fixed to the
        // map while it pans.
        double firstLon = Math.floor((centerLon - getWidthDp() / 2 * scale) / step) * step;
        for (double lon = firstLon; xOf(lon) < getWidth(); lon += step) {
            canvas.drawLine(xOf(lon), 0, xOf(lon), getHeight(), gridPaint);
        }
        double firstLat = Math.floor((centerLat - getHeightDp() / 2 * scale) / step) * step;
        // Latitude lines start at the bottom edge and go up until they leave the top of the view.
        for (double lat = firstLat; yOf(lat) > 0; lat += step) {
            canvas.drawLine(0, yOf(lat), getWidth(), yOf(lat), gridPaint);
        }
        for (Marker m : markers) {
            float x = xOf(m.lon);
            float y = yOf(m.lat);
            canvas.drawCircle(x, y, 6 * density, markerPaint);
            if (m.label != null) {
                canvas.drawText(m.label, x + 8 * density, y + 4 * density, textPaint);
            }
        }
        // The center cross marks the position a picking screen returns.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(cx - 10 * density, cy, cx + 10 * density, cy, textPaint);
        canvas.drawLine(cx, cy - 10 * density, cx, cy + 10 * density, textPaint);
        // Locale.US keeps a decimal point in the coordinate text whatever the device locale is.
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", centerLat, centerLon), 8 * density,
                getHeight() - 8 * density, textPaint);
    }
}
