/*
 * Configures an MPAndroidChart bar chart with fixed styling when it is built, then rebuilds its
 * single bar data set from a list of chart models on each updateDatas call. The constructor runs
 * four setup steps. These turn off touch, scaling, the legend and the right axis, and style the
 * bottom x axis and the left y axis. updateDatas clears the chart, derives the unit text, builds
 * or accepts x labels, and converts each y value by unit key and an optional divisor. It then sets
 * a y-axis ceiling a quarter above the data maximum. unitKey, setYAxisMax and setBarColorRes are
 * only read inside updateDatas, so they must be set before the update they should affect.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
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
import java.util.ArrayList;
import java.util.List;

public class UltraBarChart extends BarChart {
    /**
     * Assigned from getContext() in the constructor before any setup step runs; the setup and
     * update methods use it to load colors, integers and the axis font.
     */
    private Context mContext;
    /**
     * Unit text derived in updateDatas from unitKey and the largest raw model value; it stays null
     * until an update passes the early-return check.
     */
    private String unitStr;
    /**
     * Chooses both the unit text and the per-value conversion in updateDatas: 7 may convert
     * Celsius to Fahrenheit, and 12 multiplies by 100.
     */
    private int unitKey;
    /**
     * Held for callers through getDateKey; no drawing step in this class depends on it.
     */
    private int dateKey;
    /**
     * Fallback used for the axis ceiling only when the data has no positive value; the default -1,
     * or anything at or below 0, gives a ceiling of 1 instead.
     */
    private float yMax = -1;

    /**
     * Color resource id; 0 keeps the default bar color, and any other value replaces it at the
     * next updateDatas.
     */
    private int barColorRes;

    /**
     * Receives the long-pressed bar's value and x label; when null, long presses are ignored.
     */
    private ChartGuestListener chartGuestListener;

    public void setOnChartGuestListener(ChartGuestListener chartGuestListener) {
        this.chartGuestListener = chartGuestListener;
    }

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
     * Setup runs in a fixed order: base chart, shared bar/line options, bar options, then axes.
     * Every step after the first reads mContext for resources, so it is assigned first.
     */
    public UltraBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        setChartBaseProperty();
        setBarLineChartBaseProperty();
        setBarChartProperty();
        setBarLineChartAxis();
    }

    private void setChartBaseProperty() {
        setDescription("");
        setExtraBottomOffset(10);
        setNoDataText("");
        setNoDataTextDescription(MyApplication.getAppContext().getString(R.string.chart_no_data));

        // With touch off, the chart ignores touch input, so the gesture listener and per-tap
        // highlighting below only act if a caller turns touch back on.
        setTouchEnabled(false);
        setDragDecelerationEnabled(false);
        setDragDecelerationFrictionCoef(0.5f);

        ChartMarkerView markerView = new ChartMarkerView(getContext(), R.layout.line_chart_marker,this);
        this.setMarkerView(markerView);
        this.setDrawMarkerViews(true);

        setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // Resolves the press point to a highlight and then to an entry. Either lookup can
                // yield null, for example for a press outside any bar, and then nothing is
                // reported.
                Highlight highlighted = getHighlightByTouchPoint(me.getX(), me.getY());
                if (highlighted != null) {
                    if (mData != null && ((BarData) mData).getEntryForHighlight(highlighted) != null) {
                        Entry e = ((BarData) mData).getEntryForHighlight(highlighted);
                        if (chartGuestListener != null) {
                            // The entry's data object is the model's x value, attached when
                            // updateDatas builds each BarEntry, hence the String cast.
                            chartGuestListener.onLongPressed(e.getVal(), (String) e.getData());
                        }
                    }
                }

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });

        //动画展示
        animateX(600);

        Legend l = getLegend();
        if (l != null) {
            l.setEnabled(false);
        }

        setHighlightFullBarEnabled(false);

        setHighlightPerTapEnabled(true);
    }

    private void setBarLineChartBaseProperty() {
        setDrawBorders(false);
        setDragEnabled(false);
        setDrawGridBackground(true);
        setGridBackgroundColor(Color.WHITE);
        setPinchZoom(false);
        setScaleEnabled(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setAutoScaleMinMaxEnabled(false);
        setDoubleTapToZoomEnabled(true);
        setHighlightPerDragEnabled(true);

        // Draw callbacks only write the entry or the data set label to the debug log; they do not
        // change chart state.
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

    private void setBarChartProperty() {
        setDrawBarShadow(false);
        setDrawHighlightArrow(false);
        setDrawValueAboveBar(false);
    }

    private void setBarLineChartAxis() {
        // The typeface is loaded from assets once per construction and shared by both axes.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaNeueLTPro-Lt.otf");

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Label spacing of 5 and a skip count of 0, so every label is drawn. First and last labels
        // are not pulled inside the edges.
        xAxis.setSpaceBetweenLabels(5);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelsToSkip(0);

        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.chart_xaixs_line));
        xAxis.setAxisLineWidth(1);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.chart_x_lable_text));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTypeface(tf);

        xAxis.setTextSize(mContext.getResources().getInteger(R.integer.chart_axis_text_size));


        //y轴
        YAxis leftAxis = getAxisLeft();
        leftAxis.setAxisMinValue(0f);//设置最小值为 0
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置文字标签居左
        //添加自定义刻度格式化
        leftAxis.setValueFormatter(new MyYAxisValueFormatter("###,###,###,##0.##", RoundingMode.DOWN));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawGridLines(true);//设置是否显示Y轴每个刻度线
        leftAxis.setGridColor(mContext.getResources().getColor(R.color.chart_x_grid_line));
        leftAxis.setGridLineWidth(1f);

        leftAxis.enableGridDashedLine(2f, 2f, 0);//设置为虚线

        leftAxis.setTextColor(mContext.getResources().getColor(R.color.chart_x_lable_text));
        leftAxis.setTextSize(mContext.getResources().getInteger(R.integer.chart_axis_text_size));
        leftAxis.setTypeface(tf);

        //去除右侧Y轴
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Wraps the x labels in BarData with value text off and highlighting on; updateDatas adds the
     * bar set afterwards.
     */
    private BarData createBarData(List<XEntry> xEntries) {
        BarData barData;
        barData = new BarData(xEntries);
        barData.setDrawValues(false);
        barData.setHighlightEnabled(true);
        return barData;
    }

    /**
     * xValCount is the label count taken from BarData, not the number of bars. When labels are
     * supplied, the two can differ and the bar spacing follows the labels.
     */
    private BarDataSet createBarDataSet(List<BarEntry> yVals, int xValCount) {
        BarDataSet set;
        set = new BarDataSet(yVals, "");
        set.setColor(mContext.getResources().getColor(R.color.station_barchart_fill_color));
        set.setDrawValues(false);
        set.setHighlightEnabled(true);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setLabel("label");
        set.setVisible(true);
        set.setBarSpacePercent(ChartUtil.getSpacePercent(xValCount));
        set.setHighLightAlpha(100);
        set.setHighLightColor(mContext.getResources().getColor(R.color.device_chart_marker));

        return set;
    }

    public void setBarColorRes(int barColorRes) {
        this.barColorRes = barColorRes;
    }

    public int getBarColorRes() {
        return barColorRes;
    }

    /**
     * Same as the three-argument form with reduceY 0, meaning no division.
     */
    public void updateDatas(List<? extends ChartModelImpl> values, List<XEntry> xEntriesOut) {
        updateDatas(values, xEntriesOut, 0);
    }

    /**
     * When reduceY is not 0, it divides every value after unit conversion. For example, reduceY
     * 1000 turns 2500 into 2.5.
     */
    public void updateDatas(List<? extends ChartModelImpl> values, List<XEntry> xEntriesOut,
                            int reduceY) {
        // Clearing first means the early return below leaves an empty chart rather than the
        // previous bars.
        clear();
        // An empty list still continues when x labels are supplied, giving a labelled axis with no
        // bars.
        if (values == null || (values.size() == 0 && xEntriesOut == null)) {
            return;
        }
        // The unit text is based on the raw maximum, before the temperature, percentage or reduceY
        // steps below.
        unitStr = DeviceChartUtil.parseUnit(unitKey, ChartUtil.getMaxValue(values), getContext());
        BarData barData;
        // Without supplied labels, each model's x value becomes the label at its list position and
        // the axis maximum is the count. For example, 24 models give positions 0 to 23 and a
        // maximum of 24. Supplied labels leave the axis maximum as it was.
        if (xEntriesOut == null) {
            List<XEntry> xEntries = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                XEntry xEntry = new XEntry(values.get(i).getXValue(), i);
                xEntries.add(xEntry);
            }
            barData = createBarData(xEntries);

            setXAxisMax(xEntries.size());
        } else {
            barData = createBarData(xEntriesOut);
        }

        List<BarEntry> yVals = new ArrayList<>();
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

            // A model x index of -1 puts the bar at its list position i. Any other index is used
            // as given, so bars can skip positions in a supplied label list.
            if (reduceY != 0) {
                float val = BigDecimalUtil.divide(tempY, reduceY, 2);
                if (values.get(i).getXIndex() == -1) {
                    yVals.add(new BarEntry(val, i, values.get(i).getXValue()));
                } else {
                    yVals.add(new BarEntry(val, values.get(i).getXIndex(), values.get(i).getXValue()));
                }
            } else {
                if (values.get(i).getXIndex() == -1) {
                    yVals.add(new BarEntry(tempY, i, values.get(i).getXValue()));
                } else {
                    yVals.add(new BarEntry(tempY, values.get(i).getXIndex(), values.get(i).getXValue()));
                }
            }

        }
        // The set is built after all entries exist, so its spacing and default color apply to
        // every bar.
        BarDataSet set = createBarDataSet(yVals, barData.getXValCount());
        // The bar color resource, when set, replaces the default color set in createBarDataSet.
        if (getBarColorRes() != 0) {
            set.setColor(mContext.getResources().getColor(getBarColorRes()));
        }
        barData.addDataSet(set);

        setData(barData);

        // The ceiling is 25% above the data maximum, so a maximum of 80 gives 100. Without
        // positive data, the setYAxisMax value is scaled the same way, or 1 is used if that value
        // was never set above 0.
        if (barData.getYMax() > 0) {
            YAxis vAxis = getAxisLeft();
            vAxis.setAxisMaxValue(barData.getYMax() * 5f / 4);
        } else {
            if (yMax <= 0) {
                YAxis vAxis = getAxisLeft();
                vAxis.setAxisMaxValue(1f);
            } else {
                YAxis vAxis = getAxisLeft();
                vAxis.setAxisMaxValue(yMax * 5f / 4);
            }
        }

        // After setData and the new axis limit, this recomputes ranges and redraws the chart.
        notifyDataSetChanged();
        invalidate();

        // Lets the whole x axis fit in the viewport at once, so no bar lies off-screen.
        setVisibleXRangeMaximum(mXAxis.getAxisMaximum());
    }

    /**
     * updateDatas calls this only when it builds the labels itself; callers that pass labels can
     * set the maximum here.
     */
    public void setXAxisMax(int max) {
        mXAxis.setAxisMaxValue(max);
    }

    /**
     * Stored only. It affects the next updateDatas, and only when the data has no positive value.
     */
    public void setYAxisMax(float max) {
        this.yMax = max;
    }

}
