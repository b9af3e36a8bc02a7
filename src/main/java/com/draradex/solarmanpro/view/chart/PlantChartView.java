/*
 * Shows one plant's charts as pages in a pull-to-refresh pager, with a parameter picker above it
 * and a unit label. Picker choices, pulls on the pager, long presses on a chart and the public
 * request methods all build a PlantChartReqParam and hand it to chartDataHelper, which asks for
 * both page data and count data. Page data comes back through updateChartData, which adds the page
 * to the adapter and refreshes the unit text and the picker dates. Pulling down steps to the
 * earlier range and pulling up to the later one, and vpState records the direction so the pager
 * knows where to land. The helper and the adapter are created in onAttachedToWindow, so the
 * callbacks set in init and the request methods rely on the view being attached first.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.PlantChartPageAdapter;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.chart.BaseChartParam;
import com.draradex.solarmanpro.bean.chart.PlantChartPageData;
import com.draradex.solarmanpro.bean.chart.PlantChartParam;
import com.draradex.solarmanpro.bean.chart.PlantChartReqParam;
import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.chart.ChartUtil;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.OnCountDataReceiveListener;
import com.draradex.solarmanpro.help.OnPageDataReceiveListener;
import com.draradex.solarmanpro.help.PlantChartDataHelper;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceChartUtil;
import com.draradex.solarmanpro.util.MathUtil;
import com.draradex.solarmanpro.util.NumStrParseUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Inflates plant_chart_view_layout through the base class; the three bound views come from that
 * layout.
 */
public class PlantChartView extends AbsFrameLayout<AbstractActivity> {

    @BindView(R.id.stationChartParamPicker)
    PlantChartParamPicker paramPicker;
    @BindView(R.id.view_pager)
    PullToRefreshViewPager viewPager;
    @BindView(R.id.tvChartUnit)
    SubTextView tvChartUnit;

    /**
     * Set by init and written into every request this view builds, so any request made before init
     * carries the default 0.
     */
    private long plantId;
    /**
     * Direction of the last pull; only TO_RIGHT makes updateChartData jump to the final page, and
     * the default TO_LEFT leaves the current page in place.
     */
    private Type.ViewPagerDirection vpState = Type.ViewPagerDirection.TO_LEFT;
    private Date assignDate;

    private PlantChartDataHelper chartDataHelper;
    private PlantChartPageAdapter adapter;
    /**
     * Optional; every callback through it is null-checked, and a long-press drill-down happens
     * only while it is set.
     */
    private ViewPagerChartEventListener<PlantChartPageData> pageDataChangedListener;

    public PlantChartView(Context context) {
        super(context, null, R.layout.plant_chart_view_layout);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Pulling down asks for the earlier range and pulling up for the later one; each path ends
        // in onRefreshComplete, either directly or through the helper's onFinish.
        viewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ViewPager>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                handlePostRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                handlePreRequest();
            }
        });

        viewPager.getRefreshableView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Runs on every page switch, so the unit text, picker dates and count cards follow
                // the page now visible rather than the page loaded last.
                PlantChartPageData currentData = adapter.getItem(position);
                PlantChartParam chartParam = currentData.getReqParam()
                        .getChartParam();
                float chartMaxValue = ChartUtil.getMaxValue(currentData
                        .getPointerDatas());

                // temperature charts follow the unit chosen in the settings
                if (chartParam.getUnitKey() == 7) {
                    int tempUnit = SharedPrefUtil.getInt(MyApplication
                                    .getAppContext(),
                            SharedPreKey.TEMP_UNIT,
                            0);
                    // A stored value of 1 converts the maximum from Celsius to Fahrenheit before
                    // parseUnit picks the label; the default 0 leaves it unchanged.
                    if (tempUnit == 1) {
                        chartMaxValue = MathUtil
                                .tempConverterCToF(chartMaxValue);
                    }
                }
                final String unitData = DeviceChartUtil.parseUnit(
                        chartParam.getUnitKey(), chartMaxValue, getContext());

                tvChartUnit.setText(unitData);
                paramPicker.updateDate(currentData.getStartDate(),
                        currentData.getEndDate(), chartParam.getDateKey());
                if (currentData.getReqParam() != null) {
                    paramPicker.updateMoreBtnVisible(currentData.getReqParam()
                            .getRequestDate());
                    // Count data is requested again so the picker's count cards match the page now
                    // shown.
                    chartDataHelper.reqCountData(currentData.getReqParam());
                }
                if (pageDataChangedListener != null) {
                    pageDataChangedListener.onPageDataChanged(currentData);
                }

            }
        });
        // Page results go to updateChartData, and onFinish stops the pull spinner.
        chartDataHelper = new PlantChartDataHelper(mPActivity, new OnPageDataReceiveListener<PlantChartPageData>() {
            @Override
            public void onSuccess(PlantChartPageData data) {
                updateChartData(data);
            }

            @Override
            public void onFinish() {
                viewPager.onRefreshComplete();
            }
        }, new OnCountDataReceiveListener() {
            @Override
            public void onSuccess(GetPlantCountDataRetBean.DataBean data) {
                // Count results are dropped when they are null or when the picker is no longer
                // bound.
                if (data != null && paramPicker != null) {
                    paramPicker.updateCountCardView(mPActivity, data);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // Chart gestures from every page arrive here; selection events are passed on to the
        // listener, while long presses drill down to a finer range.
        adapter = new PlantChartPageAdapter(getContext(), new ChartGuestListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (pageDataChangedListener != null) {
                    // The cast needs each entry's data to be a String or null.
                    pageDataChangedListener.onChartValueSelected(e.getVal(), (String) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {
                if (pageDataChangedListener != null) {
                    pageDataChangedListener.onChartNothingSelected();
                }
            }

            @Override
            public void onLongPressed(float value, String date) {
                if (date == null) return;
                Type.PlantChartDate chartDate = getCurrentChartDate();
                Type.PlantChartItem plantChartItem = getCurrentChartItem();
                // Drilling down from an income month chart would ask for income by day, which the
                // picker callback in init turns into product, so such presses are ignored.
                if (plantChartItem == Type.PlantChartItem.INCOME && chartDate == Type.PlantChartDate.MONTH)
                    return;
                // The shape of the date text gives its level: four digits, dash, two digits, dash,
                // two digits parses as yyyy-MM-dd; year and month parses as yyyy-MM; a bare year
                // parses as yyyy and then goes through DateTimeUtil.roll. Any other shape ends the
                // handler.
                if (date.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
                    assignDate = DateTimeUtil.getDateFromTimeStr(date, "yyyy-MM-dd");
                } else if (date.matches("[0-9]{4}-[0-9]{2}")) {
                    assignDate = DateTimeUtil.getDateFromTimeStr(date, "yyyy-MM");
                } else if (date.matches("[0-9]{4}")) {
                    assignDate = DateTimeUtil.getDateFromTimeStr(date, "yyyy");
                    assignDate = DateTimeUtil.roll(assignDate, 1, 2);
                } else return;
                // Without a listener, a press only sets assignDate; there is no notification and
                // no drill-down.
                if (pageDataChangedListener != null) {
                    pageDataChangedListener.onLongPressed(value, date);
                    // drill down to the next finer date range
                    switch (chartDate) {
                        // DAY has no case, so a press on a day chart only notifies the listener.
                        case MONTH:
                            paramPicker.setChartType(Type.PlantChartDate.DAY, plantChartItem, true);
                            break;
                        case YEAR:
                            paramPicker.setChartType(Type.PlantChartDate.MONTH, plantChartItem, true);
                            break;
                        case TOTAL:
                            paramPicker.setChartType(Type.PlantChartDate.YEAR, plantChartItem, true);
                            break;
                    }
                }


            }
        });
        // The adapter is attached last, after chartDataHelper exists, because onPageSelected calls
        // that helper.
        viewPager.getRefreshableView().setAdapter(adapter);
    }

    /**
     * The picker callback set here calls chartDataHelper, which is created in onAttachedToWindow,
     * so picks need the view to be attached first; the final setChartType applies the starting
     * date key, item and isSelected flag.
     */
    public void init(long plantId, Type.PlantChartDate chartDate, Type.PlantChartItem chartItem, Type.InstallationType type, TimeZone timeZone, boolean isSelected) {
        this.plantId = plantId;
        paramPicker.updateItem(type, mPActivity);
        paramPicker.setOnParamPickedListener(new PlantChartParamPicker.OnParamPickedListener() {
            @Override
            public void onParamPicked(PlantChartReqParam reqParam) {
                PlantChartParam param = reqParam.getChartParam();
                // An income-by-day pick reselects product for the day range and returns without
                // sending any request.
                if (param.getPlantChartItem() == Type.PlantChartItem.INCOME && param.getDateKey() == Type.PlantChartDate.DAY) {
                    paramPicker.setChartType(Type.PlantChartDate.DAY, Type.PlantChartItem.PRODUCT, true);
                    return;
                }
                // Pulling is switched off for TOTAL and allowed in both directions for every other
                // date key, so only ranged charts can step to a neighbouring range.
                if (param.getDateKey() == Type.PlantChartDate.TOTAL) {
                    viewPager.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    viewPager.setMode(PullToRefreshBase.Mode.BOTH);
                }
                reqParam.setPlantId(PlantChartView.this.plantId);
                chartDataHelper.reqData(reqParam);
                chartDataHelper.reqCountData(reqParam);
                if (pageDataChangedListener != null) {
                    pageDataChangedListener.onParamChanged(param);
                }
            }
        });
        paramPicker.setChartType(chartDate, chartItem, isSelected);
    }

    /**
     * Reloads the current chart param for another date and does nothing when no page is shown,
     * because the param is taken from that page; the pages are cleared first so the result starts
     * a fresh pager.
     */
    public void doReqData(Date date) {
        PlantChartReqParam reqParam = getCurrentReqParam();
        if (reqParam != null) {
            reqParam = new PlantChartReqParam(reqParam.getChartParam(), date, plantId);
            if (adapter != null) {
                adapter.clear();
            }
            chartDataHelper.reqData(reqParam);
            chartDataHelper.reqCountData(reqParam);
        }
    }

    /**
     * Unlike doReqData, builds the param from the picker for the given item and date key, so it
     * works even when the pager is empty; the old pages are cleared first.
     */
    public void doReqDate(Type.PlantChartDate date, Type.PlantChartItem item, Date requestDate) {
        PlantChartParam param = paramPicker.createParam(item, date);
        PlantChartReqParam reqParam = new PlantChartReqParam(param, requestDate, plantId);
        if (adapter != null) {
            adapter.clear();
        }
        chartDataHelper.reqData(reqParam);
        chartDataHelper.reqCountData(reqParam);
    }

    /**
     * Existing pages are kept only while the item and date key stay the same and the request is
     * not for an appointed date. For example, going from MONTH to YEAR, or any load for an
     * appointed date, clears the pager so the new page stands alone. Pulls clear appointedDate, so
     * their pages are added to the existing ones.
     */
    public void updateChartData(PlantChartPageData data) {
        PlantChartPageData oldData = getCurrentPageData();
        PlantChartParam param = data.getReqParam().getChartParam();
        if (oldData != null) {
            PlantChartParam oldParam = oldData.getReqParam().getChartParam();
            if (!oldParam.getPlantChartItem().equals(param.getPlantChartItem())
                    || oldParam.getDateKey() != param.getDateKey() || param.isAppointedDate()) {
                adapter.clear();
            }
        }
        adapter.addChartPageData(data);

        // After a pull up the pager jumps to the last page without animation; after a pull down it
        // stays where it is.
        if (vpState == Type.ViewPagerDirection.TO_RIGHT) {
            viewPager.getRefreshableView().setCurrentItem(adapter
                    .getCount() - 1, false);
        }
        float chartMaxValue = ChartUtil.getMaxValue(data.getPointerDatas());

        String unit = DeviceChartUtil.parseUnit(param.getUnitKey(), chartMaxValue, getContext());
        tvChartUnit.setText(unit);
        if (paramPicker != null) {
            paramPicker.updateDate(data.getStartDate(), data.getEndDate(), param.getDateKey());
            if (data.getReqParam() != null) {
                paramPicker.updateMoreBtnVisible(data.getReqParam().getRequestDate());
            }
        }
        if (pageDataChangedListener != null) {
            pageDataChangedListener.onPageDataChanged(data);
        }
    }

    /**
     * Wraps points supplied by the caller into a page that uses the picker's current param, then
     * sends it down the same path as fetched data. The request param records displayDate, while
     * requestDate is kept separately on the page.
     */
    public void updateChartData(List<? extends ChartModelImpl> list, Date displayDate,
                                Date requestDate, NumStrParseUtil.FloatV total) {
        PlantChartParam param = paramPicker.getCurrentParam();

        PlantChartReqParam reqParam = new PlantChartReqParam(param, displayDate, plantId);

        PlantChartPageData data =
                new PlantChartPageData(reqParam, list, displayDate, requestDate, total);
        updateChartData(data);

    }

    /**
     * Returns null when the pager has no current page.
     */
    public PlantChartReqParam getCurrentReqParam() {
        PlantChartPageData pageData = getCurrentPageData();
        if (pageData != null) {
            return pageData.getReqParam();
        }
        return null;
    }

    /**
     * Reads the adapter, so it works only after onAttachedToWindow; callers here treat a null
     * result as an empty pager.
     */
    public PlantChartPageData getCurrentPageData() {
        return adapter.getItem(viewPager.getRefreshableView().getCurrentItem());
    }

    /**
     * Takes the no-op base class, so callers override only the callbacks they need; passing null
     * removes the listener.
     */
    public void setOnPageDataChangedListener(SimpleViewPagerChartEventListener listener) {
        pageDataChangedListener = listener;
    }

    public Type.PlantChartDate getCurrentChartDate() {
        return paramPicker.getCurrentChartDate();
    }

    public Type.PlantChartItem getCurrentChartItem() {
        return paramPicker.getCurrentChartItem();
    }

    /**
     * Returns null for TOTAL and for any other key that has no picker type. The picker is limited
     * to the start of 2000 through the end of 2100 and opens on selectedDate.
     */
    private TimePickerView createTimePicker(Type.PlantChartDate dateKey, Date selectedDate) {
        TimePickerView.Type type;
        switch (dateKey) {
            case DAY:
                type = TimePickerView.Type.YEAR_MONTH_DAY;
                break;
            case MONTH:
                type = TimePickerView.Type.YEAR_MONTH;
                break;
            case YEAR:
                type = TimePickerView.Type.YEAR;
                break;
            default:
                return null;
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(DateTimeUtil.getDateFromTimeStr("2000-01-01",
                "yyyy-MM-dd"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateTimeUtil.getDateFromTimeStr("2100-12-31",
                "yyyy-MM-dd"));
        Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(selectedDate);

        return new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A chosen time replaces all pages with a single page loaded for that date,
                // keeping the picker's current chart param.
                adapter.clear();
                PlantChartParam param = paramPicker.getCurrentParam();

                PlantChartReqParam reqParam = new PlantChartReqParam(param, date, plantId);
                chartDataHelper.reqData(reqParam);
                chartDataHelper.reqCountData(reqParam);
            }
        })
                .setSubmitText(getResources().getString(R.string.OK))
                .setType(type)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(15)
                .setDate(selectedCal)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Steps to the next range only when DeviceChartUtil reports that one exists. Otherwise it
     * shows a toast and stops the spinner itself, because no request will reach onFinish.
     */
    private void handlePreRequest() {
        PlantChartPageData currentPageData = getCurrentPageData();
        if (currentPageData != null) {
            PlantChartReqParam reqParam = currentPageData.getReqParam();
            if (DeviceChartUtil.hasNextDateByNext(reqParam.getRequestDate(), reqParam.getChartParam().getDateKey())) {
                vpState = Type.ViewPagerDirection.TO_RIGHT;
                // This is the same param object the current page holds; clearing appointedDate
                // stops updateChartData from clearing the pager, so the new page joins the loaded
                // ones.
                reqParam.getChartParam()
                        .setAppointedDate(false);
                Date nextDate = DeviceChartUtil.rollNextDate(reqParam
                        .getRequestDate(), reqParam.getChartParam()
                        .getDateKey());
                PlantChartReqParam newParam = new PlantChartReqParam(reqParam
                        .getChartParam(), nextDate, plantId);
                chartDataHelper.reqData(newParam);
                chartDataHelper.reqCountData(newParam);
            } else {
                ToastUtil.showViewToastShort(mPActivity,
                        mAppContext.getString(R.string.plantchartview_2),
                        -1);
                viewPager.onRefreshComplete();
            }
        } else {
            // With no page there is nothing to step from, so only the spinner is stopped.
            viewPager.onRefreshComplete();
        }
    }

    /**
     * Moving to earlier ranges has no bound check, so every pull requests one step back. With no
     * page loaded, nothing is requested and the spinner is stopped here.
     */
    private void handlePostRequest() {
        PlantChartPageData currentPageData = getCurrentPageData();
        if (currentPageData != null) {
            // TO_LEFT stops updateChartData from jumping to the last page.
            vpState = Type.ViewPagerDirection.TO_LEFT;
            PlantChartReqParam reqParam = currentPageData.getReqParam();
            // As in handlePreRequest, clearing the flag keeps the loaded pages.
            reqParam.getChartParam()
                    .setAppointedDate(false);

            Date preDate = DeviceChartUtil.rollPrevDate(reqParam
                    .getRequestDate(), reqParam.getChartParam()
                    .getDateKey());
            PlantChartReqParam newParam = new PlantChartReqParam(reqParam
                    .getChartParam(), preDate, plantId);
            chartDataHelper.reqData(newParam);
            chartDataHelper.reqCountData(newParam);
        } else {
            viewPager.onRefreshComplete();
        }
    }

    /**
     * Implements every callback as a no-op, for listeners that need only some of them.
     */
    public static class SimpleViewPagerChartEventListener implements ViewPagerChartEventListener<PlantChartPageData> {

        @Override
        public void onPageDataChanged(PlantChartPageData currentData) {

        }

        @Override
        public void onChartValueSelected(float value, String date) {

        }

        @Override
        public void onChartNothingSelected() {

        }

        @Override
        public void onParamChanged(BaseChartParam newParam) {

        }

        @Override
        public void onLongPressed(float value, String date) {

        }
    }
}
