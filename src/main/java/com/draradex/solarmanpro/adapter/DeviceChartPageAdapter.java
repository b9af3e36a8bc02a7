package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.chart.DeviceChartPageData;
import com.draradex.solarmanpro.bean.chart.DeviceChartParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.view.chart.ChartGuestListener;
import com.draradex.solarmanpro.view.chart.UltraBarChart;
import com.draradex.solarmanpro.view.chart.UltraLineChart;
import com.github.mikephil.charting.components.XEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pages of a device history chart, oldest period first. A page is drawn as its parameter
 * says: a line (a day over its 24 hours, a week over its seven days) or bars (the days of a month,
 * the months of a year, the years). Loading an earlier period inserts its page before the others;
 * a page for a period already shown replaces it.
 */
public class DeviceChartPageAdapter extends PagerAdapter {

    private static final int SECONDS_PER_HOUR = 3600;

    private final Context context;
    private final ChartGuestListener listener;
    private final List<DeviceChartPageData> pages = new ArrayList<>();

    public DeviceChartPageAdapter(Context context, ChartGuestListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The page at a position, or null when there is none. */
    public DeviceChartPageData getItem(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /**
     * Walks the pages in date order. A page for the same period replaces the old one in place.
     * Otherwise the new page goes before the first page with a later request date. With months 05
     * and 06 shown, adding 04 puts it at index 0, and adding 06 again replaces the old 06.
     */
    public void addChartPageData(DeviceChartPageData data) {
        String key = periodKey(data);
        int index = 0;
        for (; index < pages.size(); index++) {
            DeviceChartPageData page = pages.get(index);
            if (periodKey(page).equals(key)) {
                pages.set(index, data);
                notifyDataSetChanged();
                return;
            }
            // This runs after the period check, so a same-period page is replaced even when its
            // date is later, for example a day page asked at 10:00 replaced by one asked at 09:00.
            if (page.getReqParam().getRequestDate().after(data.getReqParam().getRequestDate())) {
                break;
            }
        }
        pages.add(index, data);
        notifyDataSetChanged();
    }

    /** The period a page shows, as text: equal texts are the same period. */
    private static String periodKey(DeviceChartPageData page) {
        // A week is keyed by its Monday, so a Wednesday and a Friday of the same week give the
        // same key. Every other kind of chart shares the key "total", so there is only one such
        // page.
        Date date = page.getReqParam().getRequestDate();
        switch (page.getReqParam().getChartParam().getDateKey()) {
            case DAY:
                return DateTimeUtil.getStringFromDate(date, "yyyy-MM-dd");
            case WEEK:
                return DateTimeUtil.getStringFromDate(DateTimeUtil.getMondayInWeek(date), "yyyy-MM-dd");
            case MONTH:
                return DateTimeUtil.getStringFromDate(date, "yyyy-MM");
            case YEAR:
                return DateTimeUtil.getStringFromDate(date, "yyyy");
            default:
                return "total";
        }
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
        DeviceChartPageData page = pages.get(position);
        DeviceChartParam param = page.getReqParam().getChartParam();
        // A color resource of 0 or less falls back to the default chart color.
        int colorRes = param.getColorRes() > 0 ? param.getColorRes() : R.color.device_chart_power_lanse;
        View chart;
        // Chart type 1 is drawn as a line. Any other type is drawn as bars.
        if (param.getChartType() == 1) {
            UltraLineChart line = new UltraLineChart(context, null);
            line.setUnitKey(param.getUnitKey());
            line.setDateKey(param.getDateKey().getIndex());
            line.setDataLineColorRes(colorRes);
            line.setFillColorRes(colorRes);
            line.setEnableFill(param.isEnableFill());
            line.setEnableCircle(param.isEnableCircle());
            line.setOnChartValueSelectedListener(listener);
            if (param.getDateKey() == Type.PlantChartDate.WEEK) {
                // The week is indexed 0 to 6, matching weekLabels.
                line.setXAxisMax(6);
                // The start date must be the week's Monday: the labels count the days from it.
                line.updateDatas(page.getPointerDatas(), weekLabels(page.getStartDate()));
            } else {
                // A day is measured in seconds: 24 × 3600 = 86400. The labels sit at 0, 10800, …
                // 86400, nine in all.
                line.setXAxisMax(24 * SECONDS_PER_HOUR);
                line.updateDatas(page.getPointerDatas(), hourLabels());
            }
            chart = line;
        } else {
            UltraBarChart bar = new UltraBarChart(context, null);
            bar.setUnitKey(param.getUnitKey());
            bar.setDateKey(param.getDateKey().getIndex());
            bar.setBarColorRes(colorRes);
            bar.setOnChartGuestListener(listener);
            bar.setOnChartValueSelectedListener(listener);
            // Charts other than month and year get no labels and no x-axis maximum.
            List<XEntry> labels = null;
            if (param.getDateKey() == Type.PlantChartDate.MONTH) {
                labels = numberLabels(page.getReqParam().getRequestDate(), Calendar.DAY_OF_MONTH);
            } else if (param.getDateKey() == Type.PlantChartDate.YEAR) {
                labels = numberLabels(page.getReqParam().getRequestDate(), Calendar.MONTH);
            }
            if (labels != null) {
                // The maximum equals the label count. A 30-day month has labels at 0 to 29 and a
                // maximum of 30.
                bar.setXAxisMax(labels.size());
            }
            bar.updateDatas(page.getPointerDatas(), labels);
            chart = bar;
        }
        // The chart view itself is the page's key, which isViewFromObject compares by identity.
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
        for (int h = 0; h <= 24; h += 3) {
            // Locale.US keeps the hours in ASCII digits whatever the device language.
            labels.add(new XEntry(String.format(Locale.US, "%02d:00", h), h * SECONDS_PER_HOUR));
        }
        return labels;
    }

    /** The seven days ("MM-dd") from the week's Monday, at indexes 0 to 6. */
    private static List<XEntry> weekLabels(Date monday) {
        List<XEntry> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            labels.add(new XEntry(DateTimeUtil.getStringFromDate(DateTimeUtil.add(monday, i, Calendar.DAY_OF_MONTH), "MM-dd"), i));
        }
        return labels;
    }

    /**
     * The days of the date's month (field DAY_OF_MONTH) or the months of its year (field MONTH),
     * numbered from 1 and placed from index 0.
     */
    private static List<XEntry> numberLabels(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives 28–31 for DAY_OF_MONTH but 11 for the zero-based MONTH, hence the
        // +1 for 12 months.
        int count = calendar.getActualMaximum(field) + (field == Calendar.MONTH ? 1 : 0);
        List<XEntry> labels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            labels.add(new XEntry(String.valueOf(i + 1), i));
        }
        return labels;
    }
}
