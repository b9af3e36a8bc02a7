/*
 * Fetches a plant's history chart data and summary counts from PlantServiceImpl and passes the
 * results to two listeners. reqData picks the day, month, year or total endpoint from the
 * request's date key. It wraps each response in a PlantChartPageData with a start and end date,
 * then reports through handleReturn to listener1.onSuccess, and through handleFinish to
 * listener1.onFinish when the subscriber finishes. reqCountData makes one count request and
 * reports to listener2. Both methods return without any request or callback when the chart param
 * is not a PlantChartParam, and either listener may be null.
 */
package com.draradex.solarmanpro.help;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.bean.chart.PlantChartPageData;
import com.draradex.solarmanpro.bean.chart.PlantChartParam;
import com.draradex.solarmanpro.bean.chart.PlantChartReqParam;
import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantHisYearRetBean;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.NumStrParseUtil;

import java.util.Date;
import java.util.List;

public class PlantChartDataHelper {
    /**
     * Receives chart pages and finish signals from reqData; may be null.
     */
    private OnPageDataReceiveListener<PlantChartPageData> listener1;
    /**
     * Receives count data and finish signals from reqCountData; may be null.
     */
    private OnCountDataReceiveListener listener2;
    private PlantServiceImpl plantService;
    /**
     * Passed to the service and to the count subscriber. reqData also casts it to
     * PlantMainActivity to reach its scrollView.
     */
    private AbstractActivity mPActivity;

    public PlantChartDataHelper(AbstractActivity activity, OnPageDataReceiveListener<PlantChartPageData> listener1, OnCountDataReceiveListener listener2) {
        this.mPActivity = activity;
        this.listener1 = listener1;
        this.listener2 = listener2;

        // One service instance is created per helper and reused by every request.
        plantService = new PlantServiceImpl(mPActivity);

    }

    /**
     * Requires mPActivity to be a PlantMainActivity, because every branch casts it to get the
     * scrollView handed to CommonSubscriber. The request date is sent as year-month-day text,
     * together with the date key's index.
     */
    public void reqData(final PlantChartReqParam chartReqparam) {

        String dateStr = DateTimeUtil.getStringFromDate(chartReqparam.getRequestDate(), "yyyy-MM-dd");
        // A param of any other type is ignored silently: no request is sent and neither listener
        // is called, so a caller waiting for onFinish gets nothing.
        if (!(chartReqparam.getChartParam() instanceof PlantChartParam)) {
            return;
        }
        PlantChartParam chartParam = (PlantChartParam) chartReqparam.getChartParam();
        Type.PlantChartDate dateKey = chartParam.getDateKey();
        Type.PlantChartItem plantChartItem = chartParam.getPlantChartItem();
        switch (dateKey) {
            case DAY:
                // In this branch dateKey is always DAY, so item1 is sent. In the MONTH, YEAR and
                // TOTAL branches the same expression always picks item2.
                plantService.getPlantHistoryDay(chartReqparam.getPlantId(), dateStr, dateKey.getIndex(), dateKey == Type.PlantChartDate.DAY ? plantChartItem.getItem1() : plantChartItem.getItem2())
                        .subscribe(new CommonSubscriber<GetPlantHisDayRetBean>(((PlantMainActivity) mPActivity).scrollView) {
                            @Override
                            protected void onRightReturn(GetPlantHisDayRetBean dayRetBean) {
                                // Day, month and year pages use the request date as both the start
                                // and the end of the range.
                                Date fromDate = chartReqparam.getRequestDate();
                                Date tooDate = chartReqparam.getRequestDate();
                                handleReturn(chartReqparam, dayRetBean.getCurrent(), dayRetBean.getList(), fromDate, tooDate);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                handleFinish();
                            }
                        });
                break;
            case MONTH:
                plantService.getPlantHistoryMonth(chartReqparam.getPlantId(), dateStr, dateKey.getIndex(), dateKey == Type.PlantChartDate.DAY ? plantChartItem.getItem1() : plantChartItem.getItem2())
                        .subscribe(new CommonSubscriber<GetPlantHisMonthRetBean>(((PlantMainActivity) mPActivity).scrollView) {
                            @Override
                            protected void onRightReturn(GetPlantHisMonthRetBean monthRetBean) {
                                Date fromDate = chartReqparam.getRequestDate();
                                Date tooDate = chartReqparam.getRequestDate();
                                handleReturn(chartReqparam, monthRetBean.getCurrent(), monthRetBean.getList(), fromDate, tooDate);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                handleFinish();
                            }
                        });
                break;
            case YEAR:
                plantService.getPlantHistoryYear(chartReqparam.getPlantId(), dateStr, dateKey.getIndex(), dateKey == Type.PlantChartDate.DAY ? plantChartItem.getItem1() : plantChartItem.getItem2())
                        .subscribe(new CommonSubscriber<GetPlantHisYearRetBean>(((PlantMainActivity) mPActivity).scrollView) {
                            @Override
                            protected void onRightReturn(GetPlantHisYearRetBean yearRetBean) {
                                Date fromDate = chartReqparam.getRequestDate();
                                Date tooDate = chartReqparam.getRequestDate();
                                handleReturn(chartReqparam, yearRetBean.getCurrent(), yearRetBean.getList(), fromDate, tooDate);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                handleFinish();
                            }
                        });
                break;
            case TOTAL:
                plantService.getPlantHistoryTotal(chartReqparam.getPlantId(), dateStr, dateKey.getIndex(), dateKey == Type.PlantChartDate.DAY ? plantChartItem.getItem1() : plantChartItem.getItem2())
                        .subscribe(new CommonSubscriber<GetPlantHisTotalRetBean>(((PlantMainActivity) mPActivity).scrollView) {
                            @Override
                            protected void onRightReturn(GetPlantHisTotalRetBean totalRetBean) {
                                Date fromDate = chartReqparam.getRequestDate();
                                Date tooDate = chartReqparam.getRequestDate();
                                // The total range comes from the list instead. The first entry's
                                // time, parsed with pattern yyyy, becomes the start, and the last
                                // entry's time becomes the end. For five yearly entries, index 0
                                // gives the start and index 4 the end, so the start is the
                                // earliest year only if the list is in ascending order. With an
                                // empty list, both ends stay at the request date.
                                if (totalRetBean != null && totalRetBean.getList() != null && !totalRetBean.getList().isEmpty()) {
                                    fromDate = DateTimeUtil.getDateFromTimeStr(totalRetBean.getList().get(0).getTime(), "yyyy");
                                    int size = totalRetBean.getList().size();
                                    tooDate = DateTimeUtil.getDateFromTimeStr(totalRetBean.getList().get(size - 1).getTime(), "yyyy");
                                }
                                handleReturn(chartReqparam, totalRetBean.getCurrent(), totalRetBean.getList(), fromDate, tooDate);
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                handleFinish();

                            }
                        });
                break;
        }


    }

    private void handleReturn(PlantChartReqParam chartReqparam, NumStrParseUtil.FloatV floatV, List<? extends ChartModelImpl> chartModels, Date startTime, Date endTime) {
        // Bundles the request, the chart rows, the date range and the current value into one page
        // object. Without listener1 the fetched data is dropped.
        PlantChartPageData pageData = new PlantChartPageData(chartReqparam, chartModels, startTime, endTime, floatV);
        if (listener1 != null) {
            listener1.onSuccess(pageData);
        }
    }

    /**
     * Called from each reqData branch's onFinish after the base class's own onFinish, so listener1
     * hears the end of every request it started.
     */
    private void handleFinish() {
        if (listener1 != null) {
            listener1.onFinish();
        }
    }

    /**
     * 请求统计数据
     */

    public void reqCountData(final PlantChartReqParam chartReqparam) {
        // Sends the same year-month-day date and date key index as reqData but no chart item. The
        // subscriber is bound to the activity itself rather than a PlantMainActivity view, so no
        // cast is needed here.
        String dateStr = DateTimeUtil.getStringFromDate(chartReqparam.getRequestDate(), "yyyy-MM-dd");

        if (!(chartReqparam.getChartParam() instanceof PlantChartParam)) {
            return;
        }
        PlantChartParam chartParam = (PlantChartParam) chartReqparam.getChartParam();
        Type.PlantChartDate dateKey = chartParam.getDateKey();
        Type.PlantChartItem plantChartItem = chartParam.getPlantChartItem();
        plantService.getPlantCountData(chartReqparam.getPlantId(), dateStr, dateKey.getIndex())
                .subscribe(new CommonSubscriber<GetPlantCountDataRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetPlantCountDataRetBean countDataRetBean) {
                        // A missing listener, response or data object skips onSuccess without
                        // error, but onFinish below still fires.
                        if (listener2 == null || countDataRetBean == null || countDataRetBean.getData() == null) {
                            return;
                        }
                        listener2.onSuccess(countDataRetBean.getData());
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // onFinish is forwarded whenever listener2 exists, whether or not
                        // onSuccess was called.
                        if (listener2 == null) {
                            return;
                        }
                        listener2.onFinish();
                    }
                });
    }

}
