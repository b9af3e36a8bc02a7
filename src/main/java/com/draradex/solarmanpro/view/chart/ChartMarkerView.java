/*
 * Draws the popup marker for a highlighted chart entry, showing the value with its unit and a date
 * text. refreshContent fills the two labels according to whether the chart is an UltraLineChart or
 * an UltraBarChart, reading the unit and the date key from that chart. draw then places the marker
 * using getXOffset so that it stays inside the chart's right edge.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.FormatUtil;

public class ChartMarkerView extends MarkerView {
    private TextView tvContent;
    private TextView tvDateTime;
    private Entry entity;
    private Chart mChart;

    public ChartMarkerView(Context context, int layoutResource, Chart chart) {
        super(context, layoutResource);
        this.mChart = chart;
        // The font is loaded from assets each time a marker is built, and it is applied to both
        // labels.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");
        tvContent = (TextView) findViewById(R.id.tv_1);
        tvDateTime = (TextView) findViewById(R.id.tv_2);
        tvContent.setTypeface(typeface);
        tvDateTime.setTypeface(typeface);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        this.entity = e;
        // For any other chart type nothing is updated, so the labels keep their previous text.
        if(mChart instanceof UltraLineChart){
            // The entry's data is shown as the date only when it is a String; otherwise the
            // previous date text stays.
            if(e.getData() instanceof String){
                String dataStr = (String) e.getData();
                tvDateTime.setText(dataStr);
            }
            tvDateTime.setTextColor(getResources().getColor(R.color.white));
            tvContent.setTextColor(getResources().getColor(R.color.white));
            // The value is rounded half-up to two decimals, so 3.456 becomes "3.46", and the
            // chart's unit string is appended.
            tvContent.setText(FormatUtil.formatHalfUp(e.getVal(), "#0.00") + ((UltraLineChart) mChart).getUnitStr());
            // On a line chart the date label is shown only for date keys 0, 1 and 5; bar chart
            // markers always show it.
            if(((UltraLineChart)mChart).getDateKey() == 0 || ((UltraLineChart)mChart).getDateKey() == 1 || ((UltraLineChart)mChart).getDateKey() == 5) {
                tvDateTime.setVisibility(VISIBLE);
            }else {
                tvDateTime.setVisibility(GONE);
            }
        }else if(mChart instanceof UltraBarChart){
            if(e.getData() instanceof String){
                String dataStr = (String) e.getData();
                tvDateTime.setText(dataStr);
            }
            tvDateTime.setTextColor(getResources().getColor(R.color.white));
            tvContent.setTextColor(getResources().getColor(R.color.white));
            tvContent.setText(FormatUtil.formatHalfUp(e.getVal(), "#0.00") + ((UltraBarChart) mChart).getUnitStr());
            tvDateTime.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getXOffset(float xPos) {
        // The chart's right edge is the limit the marker must not pass.
        int cw = mChart.getRight();

        // Worked with a width of 200 and a chart right edge of 1000. At xPos 50 it returns -50, so
        // the marker starts at 0. At xPos 300 it returns -100, which centres the marker. At xPos
        // 950 it returns -170, so the marker spans 780 to 980.
        if (xPos > getWidth() / 2) {
            if(xPos + getWidth() / 2 > cw){
                return -getWidth() + 30;
            }else {
                return -getWidth() / 2;
            }
        } else {
            return (int) -xPos;
        }
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float tranX = posX + getXOffset(posX);
        // The vertical position ignores posY and getYOffset. The marker always sits at half its
        // height minus 40 from the top of the canvas.
        float tranY = getHeight()/2 - 40;

        // The canvas is translated back after drawing, so that later chart drawing is not shifted.
        canvas.translate(tranX, tranY);
        draw(canvas);
        canvas.translate(-tranX, -tranY);
    }

    @Override
    public int getYOffset(float yPos) {
        // Returns zero because draw works out its own vertical position.
        return 0;
    }
}
