/*
 * Fetches chart history for a single device and delivers it to a listener as a
 * DeviceChartPageData. reqData reads the deviceType field and the date key of the request's chart
 * parameters, then subscribes to one history call on the inverter, ammeter or weather-station
 * service. Each successful response is sorted by date and given a start and end date for the
 * chart. It then goes through handleReturn to listener.onSuccess, and each subscriber's onFinish
 * is forwarded to listener.onFinish. deviceType is read when reqData runs, so setDeviceType must
 * be called before the request it should affect.
 */
package com.draradex.solarmanpro.help;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.chart.DeviceChartPageData;
import com.draradex.solarmanpro.bean.chart.DeviceChartParam;
import com.draradex.solarmanpro.bean.chart.DeviceChartReqParam;
import com.draradex.solarmanpro.chart.ChartModelImpl;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AmmeterServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.WeatherStationServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryYearRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps the activity and listener for the helper's lifetime, so every request made through one
 * instance reports to the same listener.
 */
public class DeviceChartDataHelper {

    /**
     * Used as the context for the language lookup, for the service calls and for every
     * CommonSubscriber created in reqData.
     */
    private AbstractActivity mPActivity;

    /**
     * May be null; each callback checks it before use, so a null listener makes requests run with
     * their results dropped.
     */
    private OnPageDataReceiveListener<DeviceChartPageData> listener;

    /**
     * Both references are stored as given and never replaced, since neither field has a setter.
     */
    public DeviceChartDataHelper(AbstractActivity activity, OnPageDataReceiveListener<DeviceChartPageData> listener){
        this.mPActivity = activity;
        this.listener = listener;
    }

    // 1 = inverter, 5 = ammeter, 4 = weather station
    private int deviceType = 1;

    /**
     * Only 1, 5 and 4 are handled by reqData; any other value makes reqData return without a
     * request or any listener callback.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns without any request or callback when the chart parameters are missing or are not a
     * DeviceChartParam. For the handled device types, a date key that has no branch below also
     * produces no request.
     */
    public void reqData(DeviceChartReqParam reqParam){
        // The same day-precision string (four-digit year, month and day joined by hyphens) is sent
        // for every period; the period itself is passed separately as the date key's index.
        final String dateStr = DateTimeUtil.getStringFromDate(reqParam.getRequestDate(),"yyyy-MM-dd");

        if(reqParam.getChartParam() != null && reqParam.getChartParam() instanceof DeviceChartParam){
            final DeviceChartParam chartParam = (DeviceChartParam) reqParam.getChartParam();

            // Passed to every inverter and ammeter call; the weather-station calls below take no
            // language argument.
            int deviceDefaultLan = AppUtil.getLanInt(mPActivity);

            // Inverter branch, which is also the default because deviceType starts at 1.
            if(deviceType == 1){
                //point data for inverter
                if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                    // The device id is read through getInverterId and turned into a long by
                    // StringUtil for all three device types, not just inverters.
                    InverterServiceImpl.getInverterHistoryDay(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryDayRetBean>(mPActivity) {
                                // The returned list is sorted in place before it is handed on, so
                                // chart points reach the listener in date order.
                                @Override
                                protected void onRightReturn(GetInverterHistoryDayRetBean retBean) {
                                    Logger.d(retBean);
                                    Collections.sort(retBean.getList(), new GetInverterHistoryDayRetBean.DateComparator());
                                    // chartParam is the final local captured at request time, so
                                    // this check repeats the outer branch condition and is true
                                    // whenever this callback runs.
                                    if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                                        // A day chart covers only the request date, so the same
                                        // date is used as both the start and the end of the range.
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();
                                        handleReturn(reqParam,retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                // Calls the base class first and then tells the listener the
                                // request is over. This is the only place the listener learns that
                                // a request has ended apart from onSuccess.
                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                    InverterServiceImpl.getInverterHistoryWeek(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryWeekRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryWeekRetBean retBean) {
                                    Logger.d(retBean);

                                    // Weekly entries are sorted before the range is computed, but
                                    // the range does not depend on them.
                                    Collections.sort(retBean.getList(), new GetInverterHistoryWeekRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                                        // The week range runs from the Monday to the Sunday of the
                                        // week that contains the request date, whatever dates the
                                        // returned entries carry.
                                        Date startDate = DateTimeUtil.getMondayInWeek(reqParam.getRequestDate());
                                        Date endDate = DateTimeUtil.getSunDayInWeek(reqParam.getRequestDate());

                                        handleReturn(reqParam,retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.MONTH){
                    InverterServiceImpl.getInverterHistoryMonth(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryMonthRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryMonthRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryMonthRetBean.DateComparator());

                                    // Month and year charts, like the day chart, pass the request
                                    // date as both ends of the range.
                                    if(chartParam.getDateKey() == Type.PlantChartDate.MONTH){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        handleReturn(reqParam,retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }

                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.YEAR){
                    InverterServiceImpl.getInverterHistoryYear(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryYearRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryYearRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryYearRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.YEAR){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        handleReturn(reqParam,retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }

                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.TOTAL){
                    // The total history is the only inverter response that is filtered before it
                    // reaches the listener.
                    InverterServiceImpl.getInverterHistoryTotal(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryTotalRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryTotalRetBean retBean) {
                                    Logger.d(retBean);
                                    Collections.sort(retBean.getList(), new GetInverterHistoryTotalRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.TOTAL){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        // Builds a new list so that entries without data are left
                                        // out, while the sorted response list itself is left as it
                                        // is.
                                        List<GetInverterHistoryTotalRetBean.ListBean> sourceList = new ArrayList<>();
                                        int index = 0;
                                        List<GetInverterHistoryTotalRetBean.ListBean> list = retBean.getList();
                                        if(list != null && !list.isEmpty()){
                                            for (int i = 0; i < list.size(); i++) {
                                                GetInverterHistoryTotalRetBean.ListBean curr = list.get(i);
                                                // Entries whose data is null are skipped, and kept
                                                // entries get consecutive indexes. For example, if
                                                // four sorted entries have null data in the second,
                                                // the first, third and fourth are kept with indexes
                                                // 0, 1 and 2.
                                                if(curr.getData() != null){
                                                    curr.setIndex(index++);
                                                    sourceList.add(curr);
                                                }
                                            }
                                        }

                                        // The range is taken from the first and last kept entries,
                                        // parsed as years. If nothing is kept, both ends stay at
                                        // the request date and an empty list is delivered.
                                        if(!sourceList.isEmpty()){
                                            startDate = DateTimeUtil.getDateFromTimeStr(sourceList.get(0).getTime(),"yyyy");
                                            endDate = DateTimeUtil.getDateFromTimeStr(sourceList.get(sourceList.size() - 1).getTime(),"yyyy");
                                        }

                                        handleReturn(reqParam,retBean.getUpdateTime(), sourceList, startDate, endDate);
                                    }

                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }
            }
            //point data for ammeter
            else if(deviceType == 5){
                // Ammeter branch: it follows the same date-key steps as the inverter branch but
                // calls AmmeterServiceImpl. The responses are parsed into the same inverter
                // history bean types, so the sorting and range rules are the same.
                if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                    AmmeterServiceImpl.getAmmeterHistoryDay(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryDayRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryDayRetBean retBean) {
                                    Logger.d(retBean);
                                    Collections.sort(retBean.getList(), new GetInverterHistoryDayRetBean.DateComparator());
                                    if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();
                                        handleReturn(reqParam,retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                    AmmeterServiceImpl.getAmmeterHistoryWeek(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryWeekRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryWeekRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryWeekRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                                        // Same Monday-to-Sunday range as the inverter week chart.
                                        Date startDate = DateTimeUtil.getMondayInWeek(reqParam.getRequestDate());
                                        Date endDate = DateTimeUtil.getSunDayInWeek(reqParam.getRequestDate());

                                        handleReturn(reqParam, retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.MONTH){
                    AmmeterServiceImpl.getAmmeterHistoryMonth(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryMonthRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryMonthRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryMonthRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.MONTH){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        handleReturn(reqParam, retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }

                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.YEAR){
                    AmmeterServiceImpl.getAmmeterHistoryYear(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryYearRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryYearRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryYearRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.YEAR){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        handleReturn(reqParam, retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }

                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.TOTAL){
                    // Filtered exactly like the inverter total response: entries with null data
                    // are dropped, indexes are renumbered from 0, and the year range comes from
                    // the kept entries.
                    AmmeterServiceImpl.getAmmeterHistoryTotal(StringUtil.getLongValue(reqParam.getInverterId()), chartParam.getDateKey().getIndex(), dateStr,
                            chartParam.getItem(), deviceDefaultLan, mPActivity)
                            .subscribe(new CommonSubscriber<GetInverterHistoryTotalRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryTotalRetBean retBean) {
                                    Logger.d(retBean);
                                    Collections.sort(retBean.getList(), new GetInverterHistoryTotalRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.TOTAL){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();

                                        List<GetInverterHistoryTotalRetBean.ListBean> sourceList = new ArrayList<>();
                                        int index = 0;
                                        List<GetInverterHistoryTotalRetBean.ListBean> list = retBean.getList();
                                        if(list != null && !list.isEmpty()){
                                            for (int i = 0; i < list.size(); i++) {
                                                GetInverterHistoryTotalRetBean.ListBean curr = list.get(i);
                                                if(curr.getData() != null){
                                                    curr.setIndex(index++);
                                                    sourceList.add(curr);
                                                }
                                            }
                                        }

                                        // The year parse keeps only year precision for the range
                                        // ends, and the range stays at the request date when every
                                        // entry had null data.
                                        if(!sourceList.isEmpty()){
                                            startDate = DateTimeUtil.getDateFromTimeStr(sourceList.get(0).getTime(),"yyyy");
                                            endDate = DateTimeUtil.getDateFromTimeStr(sourceList.get(sourceList.size() - 1).getTime(),"yyyy");
                                        }

                                        handleReturn(reqParam, retBean.getUpdateTime(), sourceList, startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }
            }
            //point data for weather station
            else if(deviceType == 4){
                // Weather-station branch: only day and week charts are requested. A month, year or
                // total key sends no request and the listener gets no callback.
                if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                    // A new service object is created for each call, and its argument order
                    // differs from the other services: id, date, item and then the date-key index,
                    // with no language.
                    new WeatherStationServiceImpl(mPActivity).getWeatherStationChartOfDay(StringUtil.getLongValue(reqParam.getInverterId()), dateStr,
                            chartParam.getItem(), chartParam.getDateKey().getIndex())
                            .subscribe(new CommonSubscriber<GetInverterHistoryDayRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryDayRetBean retBean) {
                                    Logger.d(retBean);
                                    Collections.sort(retBean.getList(), new GetInverterHistoryDayRetBean.DateComparator());
                                    if(chartParam.getDateKey() == Type.PlantChartDate.DAY){
                                        Date startDate = reqParam.getRequestDate();
                                        Date endDate = reqParam.getRequestDate();
                                        handleReturn(reqParam, retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }else if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                    // The week request sends the same day string. The Monday-to-Sunday range is
                    // computed locally from the request date after the response arrives.
                    new WeatherStationServiceImpl(mPActivity).getWeatherStationChartOfWeek(StringUtil.getLongValue(reqParam.getInverterId()), dateStr,
                            chartParam.getItem(), chartParam.getDateKey().getIndex())
                            .subscribe(new CommonSubscriber<GetInverterHistoryWeekRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(GetInverterHistoryWeekRetBean retBean) {
                                    Logger.d(retBean);

                                    Collections.sort(retBean.getList(), new GetInverterHistoryWeekRetBean.DateComparator());

                                    if(chartParam.getDateKey() == Type.PlantChartDate.WEEK){
                                        Date startDate = DateTimeUtil.getMondayInWeek(reqParam.getRequestDate());
                                        Date endDate = DateTimeUtil.getSunDayInWeek(reqParam.getRequestDate());

                                        handleReturn(reqParam, retBean.getUpdateTime(), retBean.getList(), startDate, endDate);
                                    }
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                    if(listener != null){
                                        listener.onFinish();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Takes any list of ChartModelImpl subtypes, which lets every history bean's entries share
     * this one delivery path. The page data carries the original request so the listener can tell
     * which query the result answers.
     */
    private void handleReturn(DeviceChartReqParam reqParam, String time, List<? extends ChartModelImpl> list, Date startDate, Date endDate){
        DeviceChartPageData data = new DeviceChartPageData(reqParam, time, list, startDate, endDate);
        // When no listener is set, the built page data is discarded.
        if(listener != null){
            listener.onSuccess(data);
        }
    }

}
