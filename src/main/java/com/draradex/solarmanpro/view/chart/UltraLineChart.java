/*
 * Configures an x-fixed line chart from the charting library with fixed styling, and rebuilds one
 * line data set from chart models on each updateDatas call. The color, fill, circle and
 * compare-skip setters are only read when updateDatas creates the set, so they must be called
 * before it. updateDatas clears the chart, derives the unit text, converts each y value by unit
 * key and an optional divisor, and drops models whose x index is -1. It then attaches supplied or
 * generated x labels and fits both y limits to the data with 25% headroom. Touch is off, and the
 * gesture and draw listeners only log.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.XFixedLineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.XFixedLineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnDrawListener;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.chart.ChartUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.util.BigDecimalUtil;
import com.draradex.solarmanpro.util.DeviceChartUtil;
import com.draradex.solarmanpro.util.MathUtil;
import com.orhanobut.logger.Logger;

import java.math.RoundingMode;
import java.util.List;

public class UltraLineChart extends XFixedLineChart {
    /**
     * Assigned from getContext() in the constructor and used by every setup and update step to
     * load resources.
     */
    private Context mContext;
    /**
     * Unit text derived in updateDatas from unitKey and the largest raw model value; it stays null
     * until an update passes the early-return check.
     */
    private String unitStr;
    /**
     * Chooses the unit text and the per-value conversion: 7 may convert Celsius to Fahrenheit, and
     * 12 multiplies by 100.
     */
    private int unitKey;
    /**
     * Held for callers through getDateKey; no drawing step here depends on it.
     */
    private int dateKey;
    /**
     * Color resource for both the line and its circles. updateLineDateSet passes it to getColor on
     * every update, so it must be set to a color resource before updateDatas.
     */
    private int dataLineColorRes;
    /**
     * Fill color resource, also passed to getColor on every update, so it needs the same setup as
     * the line color.
     */
    private int fillColorRes;
    /**
     * Defaults to true, so the area under the line is filled unless a caller turns it off.
     */
    private boolean enableFill = true;
    /**
     * Controls both the circles and their holes in updateLineDateSet.
     */
    private boolean enableCircle = true;
    /**
     * Overrides the circle size of 1 set in createLineDataSet.
     */
    private float circleSize = 5f;
    /**
     * Handed to the XFixedLineDataSet constructor each time updateDatas creates the set.
     */
    private int xIndexCompareSkip;
    private boolean mutilLineAble = false;

    public String getUnitStr() {
        return unitStr;
    }

    public int getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(int unitKey) {
        this.unitKey = unitKey;
    }

    public int getDateKey() {
        return dateKey;
    }

    public void setDateKey(int dateKey) {
        this.dateKey = dateKey;
    }

    /**
     * Setup runs in order: base chart, shared bar/line options, then axes. The later steps load
     * resources through mContext, which is assigned first.
     */
    public UltraLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        setChartBaseProperty();
        setBarLineChartBaseProperty();
        setBarLineChartAxisProperty();
    }

    public void setMutilLineAble(boolean mutilLineAble) {
        this.mutilLineAble = mutilLineAble;
    }

    private void setChartBaseProperty() {
        setDescription("");
        setExtraBottomOffset(10);
        setNoDataText("");
        setNoDataTextDescription(MyApplication.getAppContext().getString(R.string.chart_no_data));
        // With touch off, input is ignored, so the listener and per-tap highlighting below only
        // act if a caller enables touch.
        setTouchEnabled(false);
        setDragDecelerationEnabled(false);
        setDragDecelerationFrictionCoef(0.5f);

        ChartMarkerView markerView = new ChartMarkerView(mContext, R.layout.line_chart_marker, this);
        this.setMarkerView(markerView);
        this.setDrawMarkerViews(true);

        // Every callback only writes an empty debug log entry; no gesture changes the chart.
        setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Logger.d("");
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Logger.d("");
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Logger.d("");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Logger.d("");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Logger.d("");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Logger.d("");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Logger.d("");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Logger.d("");
            }
        });

        Legend l = getLegend();
        if (l != null) {
            l.setEnabled(false);
        }

        setHighlightFullBarEnabled(false);

        setHighlightPerTapEnabled(true);
    }

    private void setBarLineChartBaseProperty() {
        setDrawBorders(false);
        setDrawGridBackground(true);
        setGridBackgroundColor(Color.WHITE);
        setDragEnabled(false);
        setPinchZoom(false);
        setScaleEnabled(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setAutoScaleMinMaxEnabled(false);
        // Unlike the bar chart, double-tap zoom and drag highlighting are both off here.
        setDoubleTapToZoomEnabled(false);
        setHighlightPerDragEnabled(false);

        // Draw callbacks only log the entry or the data set label.
        setOnDrawListener(new OnDrawListener() {
            @Override
            public void onEntryAdded(Entry entry) {
                Logger.d(entry.toString());
            }

            @Override
            public void onEntryMoved(Entry entry) {
                Logger.d(entry.toString());
            }

            @Override
            public void onDrawFinished(DataSet<?> dataSet) {
                Logger.d(dataSet.getLabel());
            }

        });
    }

    private void setBarLineChartAxisProperty() {
        // The typeface is loaded from assets once per construction and shared by both axes.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Tighter label spacing than the bar chart, with the first and last labels kept inside the
        // chart edges.
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.chart_xaixs_line));
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.chart_x_lable_text));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTypeface(tf);

        xAxis.setTextSize(mContext.getResources().getInteger(R.integer.chart_axis_text_size));

        //y轴
        YAxis leftAxis = getAxisLeft();
        // Y labels use a grouped pattern with at most two fraction digits, and RoundingMode.DOWN
        // is passed in.
        leftAxis.setValueFormatter(new MyYAxisValueFormatter("###,###,###,##0.##",
                RoundingMode.DOWN));
        // A starting floor only; updateDatas sets the floor again on every update and lowers it
        // for negative data.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.chart_x_grid_line));
        leftAxis.setGridLineWidth(1f);

        leftAxis.enableGridDashedLine(2f, 2f, 0);

        leftAxis.setTextColor(mContext.getResources().getColor(R.color.chart_x_lable_text));
        leftAxis.setTextSize(mContext.getResources().getInteger(R.integer.chart_axis_text_size));
        leftAxis.setTypeface(tf);

        //去除右侧Y轴
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Starts with no x labels; updateDatas attaches them after setData.
     */
    private LineData createLineData() {
        LineData lineData;
        lineData = new LineData();
        lineData.setDrawValues(false);
        return lineData;
    }

    /**
     * The set starts with no entries; updateDatas adds them one at a time. updateLineDateSet then
     * overrides the line, fill and circle defaults set here.
     */
    private XFixedLineDataSet createLineDataSet(String label) {
        XFixedLineDataSet set;
        set = new XFixedLineDataSet(null, label, xIndexCompareSkip);
        set.setColor(mContext.getResources().getColor(R.color.station_linechart_line_color));
        set.setDrawValues(false);
        set.setHighlightEnabled(true);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setVisible(true);
        // Highlighting draws only a vertical line through the selected point.
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);

        set.setHighlightLineWidth(1f);
        set.setHighLightColor(mContext.getResources().getColor(R.color.device_chart_marker));

        set.setDrawFilled(true);
        // A low fill alpha keeps the filled area faint under the line.
        set.setFillAlpha(20);
        set.setFillColor(mContext.getResources().getColor(R.color.station_linechart_fill_color));

        set.setLineWidth(1f);
        set.setCircleColor(mContext.getResources().getColor(R.color.station_linechart_line_color));
        set.setCircleSize(1f);
        set.setDrawCircles(true);
        set.setDrawCircleHole(false);

        // The intensity only takes effect if cubic drawing is turned on, so lines are drawn
        // straight.
        set.setCubicIntensity(0.05f);
        set.setDrawCubic(false);
        return set;
    }

    public void setEnableFill(boolean enableFill) {
        this.enableFill = enableFill;
    }

    public void setEnableCircle(boolean enableCircle) {
        this.enableCircle = enableCircle;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public void setDataLineColorRes(int dataLineColorRes) {
        this.dataLineColorRes = dataLineColorRes;
    }

    public void setFillColorRes(int fillColorRes) {
        this.fillColorRes = fillColorRes;
    }

    public int getFillColorRes() {
        return fillColorRes;
    }

    public void setxIndexCompareSkip(int xIndexCompareSkip) {
        this.xIndexCompareSkip = xIndexCompareSkip;
    }

    /**
     * Applies the configured resources and flags over the defaults. The circle hole follows the
     * circle flag, so turning circles off removes both.
     */
    private void updateLineDateSet(XFixedLineDataSet set) {
        set.setColor(mContext.getResources().getColor(dataLineColorRes));
        set.setDrawFilled(enableFill);
        set.setFillColor(mContext.getResources().getColor(fillColorRes));

        set.setDrawCircleHole(enableCircle);
        set.setCircleColor(mContext.getResources().getColor(dataLineColorRes));
        set.setDrawCircles(enableCircle);
        set.setCircleSize(circleSize);
    }

    /**
     * Same as the three-argument form with reduceY 0, meaning no division.
     */
    public void updateDatas(List<? extends ChartModelImpl> values, List<XEntry> xEntriesOut) {
        updateDatas(values, xEntriesOut, 0);
    }

    /**
     * When reduceY is not 0, it divides each converted value. For example, 2500 with reduceY 1000
     * gives 2.5.
     */
    public void updateDatas(List<? extends ChartModelImpl> values, List<XEntry> xEntriesOut, int reduceY) {
        // Clearing first means the early return below leaves an empty chart rather than the
        // previous line.
        clear();
        // An empty list still continues when x labels are supplied, giving a labelled axis with no
        // line.
        if (values == null || (values.size() == 0 && xEntriesOut == null)) {
            return;
        }

        // The unit text uses the raw maximum, before the conversions and reduceY below.
        unitStr = DeviceChartUtil.parseUnit(unitKey, ChartUtil.getMaxValue(values), getContext());
        LineData lineData = createLineData();

        int skipXIndex = 0;
        if (values != null && values.size() > 0) {
            skipXIndex = values.get(0).getXIndex();
        }
        // The set is created and styled before any entry is added, so setters called after this
        // update do not affect it.
        XFixedLineDataSet lineDataSet = createLineDataSet("");
        updateLineDateSet(lineDataSet);
        for (int i = 0; i < values.size(); i++) {
            float tempY = values.get(i).getYValue();
            // unit key 7: temperature, converted when the Fahrenheit setting is chosen
            if (unitKey == 7) {
                // The preference is read once per value. A missing setting counts as 0, and only 1
                // converts.
                int tempUnit = SharedPrefUtil.getInt(MyApplication.getAppContext(), SharedPreKey.TEMP_UNIT, 0);
                if (tempUnit == 1) {
                    tempY = MathUtil.tempConverterCToF(tempY);
                }
            }
            // unit key 12: ratio shown as percentage
            if (unitKey == 12) {
                // For example, 0.853 becomes 85.3.
                tempY = BigDecimalUtil.multiplyFloat(tempY, 100);
            }

            // Unlike the bar chart, a model with x index -1 is dropped entirely instead of being
            // placed at its list position.
            if (values.get(i).getXIndex() == -1) {
                continue;
            } else {
                if (reduceY != 0) {
                    lineDataSet.addEntry(new Entry(BigDecimalUtil.divide(tempY, reduceY, 2),
                            values.get(i).getXIndex(), values.get(i).getXValue()));
                } else {
                    // Each entry carries the model's x value as its data object, alongside its
                    // given x index.
                    lineDataSet.addEntry(new Entry(tempY, values.get(i).getXIndex(),
                            values.get(i).getXValue()));
                }
                skipXIndex = values.get(i).getXIndex();
            }

        }
        lineData.addDataSet(lineDataSet);
        // Labels are attached after setData. Without supplied labels, each model's x value is
        // labelled at its list position, and the axis maximum becomes the model count, including
        // models dropped above.
        setData(lineData);

        if (xEntriesOut != null) {
            lineData.setXVals(xEntriesOut);
        } else {
            for (int i = 0; i < values.size(); i++) {
                XEntry xEntry = new XEntry(values.get(i).getXValue(), i);
                lineData.addXValue(xEntry);
            }
            setXAxisMax(values.size());
        }

        // The ceiling is 25% above the maximum, so 40 gives 50. A maximum of 0 or below uses 1.
        if (lineData.getYMax() <= 0) {
            getAxisLeft().setAxisMaxValue(1f);
        } else {
            getAxisLeft().setAxisMaxValue(lineData.getYMax() * 5f / 4);
        }

        // The floor is 0 for non-negative data, otherwise 25% below the minimum, so -8 gives -10.
        if (lineData.getYMin() >= 0) {
            getAxisLeft().setAxisMinValue(0f);
        } else {
            getAxisLeft().setAxisMinValue(lineData.getYMin() * 5f / 4);
        }
        // Recomputes the chart's ranges from the new data, labels and axis limits.
        notifyDataSetChanged();
        // Lets the whole x axis fit in the viewport at once, so no point lies off-screen.
        setVisibleXRangeMaximum(mXAxis.getAxisMaximum());
    }

    /**
     * updateDatas calls this only when it builds the labels itself; callers that pass labels can
     * set the maximum here.
     */
    public void setXAxisMax(int max) {
        mXAxis.setAxisMaxValue(max);
    }
}
