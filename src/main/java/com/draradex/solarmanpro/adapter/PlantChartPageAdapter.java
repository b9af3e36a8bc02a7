/*
 * Holds chart pages sorted by request time and turns each one into a chart view when the pager
 * asks for it. Pages enter only through addChartPageData, which either replaces the page of the
 * same period or inserts the new page before the first later one, then notifies the pager. Because
 * getItemPosition answers POSITION_NONE, the pager then rebuilds its pages through instantiateItem
 * and destroyItem. A DAY page becomes a line chart over the seconds of the day; every other period
 * becomes a bar chart. One listener receives chart events from every page.
 */
package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.chart.PlantChartPageData;
import com.draradex.solarmanpro.bean.chart.PlantChartParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.view.chart.ChartGuestListener;
import com.draradex.solarmanpro.view.chart.UltraBarChart;
import com.draradex.solarmanpro.view.chart.UltraLineChart;
import com.github.mikephil.charting.components.XEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a plant history chart, oldest period first: a day is drawn as a line over the 24
 * hours, longer periods as bars. Pages are kept in the order of their request dates, so loading
 * an earlier period inserts it before the current one.
 */
public class PlantChartPageAdapter extends PagerAdapter {

    /**
     * The day line's x values are seconds since midnight, so its axis runs to 24 * 3600 = 86400.
     */
    private static final int SECONDS_PER_HOUR = 3600;

    private final Context context;
    private final ChartGuestListener listener;
    /**
     * Kept in ascending order of request time; an index here is the pager position.
     */
    private final List<PlantChartPageData> pages = new ArrayList<>();

    public PlantChartPageAdapter(Context context, ChartGuestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The page at a position, or null when there is none. */
    public PlantChartPageData getItem(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /** Adds a page in date order; a page for a period already shown replaces it. */
    public void addChartPageData(PlantChartPageData data) {
        // The new page's time and period size; dateKey sets how coarse the same-period test is.
        long time = data.getReqParam().getRequestDate().getTime();
        Type.PlantChartDate dateKey = data.getReqParam().getChartParam().getDateKey();
        int index = 0;
        // The walk goes from oldest to newest. Example with month pages for the first and third
        // months: a page for the second month matches neither, passes the first (not later) and
        // stops at the third (later), so it is inserted at index 1. A further page for the third
        // month matches at index 2 before the later-time test is made, so it replaces that page.
        for (; index < pages.size(); index++) {
            PlantChartPageData page = pages.get(index);
            if (samePeriod(page, data, dateKey)) {
                pages.set(index, data);
                notifyDataSetChanged();
                return;
            }
            if (page.getReqParam().getRequestDate().getTime() > time) {
                break;
            }
        }
        pages.add(index, data);
        notifyDataSetChanged();
    }

    private static boolean samePeriod(PlantChartPageData a, PlantChartPageData b, Type.PlantChartDate dateKey) {
        // With TOTAL every page counts as the same period, so the first page in the list is
        // replaced.
        if (dateKey == Type.PlantChartDate.TOTAL) {
            return true;
        }
        // Two dates are one period when they format to the same text: under MONTH, the 5th and the
        // 28th of one month both give the same year-month text. Keys other than DAY and MONTH
        // compare by year.
        String pattern = dateKey == Type.PlantChartDate.DAY ? "yyyy-MM-dd" : dateKey == Type.PlantChartDate.MONTH ? "yyyy-MM" : "yyyy";
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        return f.format(a.getReqParam().getRequestDate()).equals(f.format(b.getReqParam().getRequestDate()));
    }

    public void clear() {
        pages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages move when earlier periods are inserted: let the pager rebuild them.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PlantChartPageData page = pages.get(position);
        PlantChartParam param = page.getReqParam().getChartParam();
        View chart;
        if (param.getDateKey() == Type.PlantChartDate.DAY) {
            UltraLineChart line = new UltraLineChart(context, null);
            line.setUnitKey(param.getUnitKey());
            line.setDateKey(param.getDateKey().getIndex());
            line.setDataLineColorRes(param.getColorRes());
            line.setFillColorRes(param.getColorRes());
            line.setEnableFill(param.isEnableFill());
            line.setEnableCircle(param.isEnableCircle());
            line.setOnChartValueSelectedListener(listener);
            // The x range is the whole day in seconds, the same positions hourLabels uses.
            line.setXAxisMax(24 * SECONDS_PER_HOUR);
            line.updateDatas(page.getPointerDatas(), hourLabels());
            chart = line;
        } else {
            UltraBarChart bar = new UltraBarChart(context, null);
            bar.setUnitKey(param.getUnitKey());
            bar.setDateKey(param.getDateKey().getIndex());
            // A colour resource of 0 falls back to the default chart colour.
            bar.setBarColorRes(param.getColorRes() != 0 ? param.getColorRes() : R.color.device_chart_power_lanse);
            bar.setOnChartGuestListener(listener);
            bar.setOnChartValueSelectedListener(listener);
            bar.updateDatas(page.getPointerDatas(), null);
            chart = bar;
        }
        container.addView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return chart;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Labels every third hour of a day, placed at its second of the day. */
    private static List<XEntry> hourLabels() {
        List<XEntry> labels = new ArrayList<>();
        // This gives nine labels, 00:00 to 24:00 every three hours; the last one sits at 86400,
        // the axis maximum.
        for (int h = 0; h <= 24; h += 3) {
            labels.add(new XEntry(String.format(java.util.Locale.US, "%02d:00", h), h * SECONDS_PER_HOUR));
        }
        return labels;
    }
}
