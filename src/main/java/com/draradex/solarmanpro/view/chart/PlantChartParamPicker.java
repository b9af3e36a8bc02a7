/*
 * Lets the user choose a plant chart's time span (day, month, year or total), the data item to
 * plot and the date, and sends each choice to one listener as a PlantChartReqParam. The public
 * updateItem must run first: it rebuilds the span radio buttons and the item spinner buttons for
 * an installation type, and fills dateMap and itemMap, which setChartType and both change
 * listeners use to turn view ids back into enum values. handleDateChanged and handleItemChanged
 * store the chosen span and item in fields. getCurrentParam turns those fields into a
 * PlantChartParam, and notifyListener pairs it with currentDate. The arrow buttons and a wheel
 * picker move currentDate, and updateCountCardView swaps in the summary shown for the installation
 * type.
 */
package com.draradex.solarmanpro.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.handmark.pulltorefresh.util.ViewUtil;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.chart.PlantChartParam;
import com.draradex.solarmanpro.bean.chart.PlantChartReqParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceChartUtil;
import com.draradex.solarmanpro.util.MeasureUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.util.ViewIdGenerator;
import com.draradex.solarmanpro.view.PlantOfflineGridCountView;
import com.draradex.solarmanpro.view.PlantSelfUseGridCountView;
import com.draradex.solarmanpro.view.PlantStorageEnergyCountView;
import com.draradex.solarmanpro.widget.ERadioButton;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;
import com.yingzhen.mutilspinner.SpinnerGroup;
import com.yingzhen.mutilspinner.SpinnerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantChartParamPicker extends FrameLayout {

    /**
     * Holds one ERadioButton per chart span; it is emptied and refilled on each rebuild in
     * updateItem.
     */
    RadioGroupLinear rgDate;

    /**
     * Groups the item buttons; the buttons themselves sit in ly1..ly3 and are registered here row
     * by row.
     */
    SpinnerGroup rgItem;

    /**
     * Three rows of at most two item buttons each, cleared before every rebuild.
     */
    LinearLayout ly1,ly2,ly3;

    private SubImageButton btnLeft,btnRight;

    private SubTextView tvDate;

    /**
     * Container for the per-installation summary card, replaced on each updateCountCardView call.
     */
    private LinearLayout lyCountData;

    /**
     * One-line energy total, shown only for the ALL_IN installation types and hidden while a
     * summary card is shown.
     */
    private SubTextView tvTotal;

    private OnParamPickedListener listener;

    /**
     * Last type given to the public updateItem; passing the same non-null type again skips the
     * rebuild.
     */
    private Type.InstallationType installationType;

    /**
     * Date the chart shows. It starts at the current date and is moved by the arrows, the picker
     * and updateMoreBtnVisible.
     */
    private Date currentDate;

    /**
     * Null until handleDateChanged first runs; getCurrentChartDate falls back to DAY while it is
     * null.
     */
    private  Type.PlantChartDate currentPlantChartDate;

    /**
     * Must be set by handleItemChanged before getCurrentParam runs, because a switch on a null
     * enum throws NullPointerException.
     */
    private  Type.PlantChartItem currentPlantchartItem;

    /**
     * Derived in getCurrentParam from the item and the span.
     */
    private int unitKey;

    /**
     * Item list of the current installation type, in the same order as itemTexts so updateItemStr
     * can pair them by index.
     */
    private Type.PlantChartItem [ ] mCurPlantChartItems;

    private Map < String , String > showNames;
    /**
     * dateKey through enableUnitConver are chart settings written by the two handle methods
     * (enableFill and enableCircle by getCurrentParam) and copied into each PlantChartParam.
     */
    private Type.PlantChartDate dateKey;
    private int chartType;
    private int colorRes;
    private boolean enableFill;
    private boolean enableCircle;
    private int xAxisType;
    private boolean enableUnitConver;
    /**
     * Number of item slots across the three rows at two per row; an item's index modulo this value
     * picks its row.
     */
    private int ITEM_TOTAL_COUNT=6;
    /**
     * Label of each item button, added in build order so that index i matches
     * mCurPlantChartItems[i].
     */
    private List < TextView > itemTexts=new ArrayList<>();
    /**
     * Maps each item and each span to the button built for it; lookups return null for entries the
     * current installation type does not have.
     */
    private Map<Type.PlantChartItem, SpinnerItem> itemMap=new HashMap<>();
    private Map<Type.PlantChartDate, ERadioButton> dateMap=new HashMap<>();
    /**
     * Set from getContext() when fields are initialised, after the super constructor has run, and
     * used for inflating, sizing and strings.
     */
    private Context mAppContext=getContext();

    public PlantChartParamPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.plant_chart_param_picker, this);
        rgDate = ButterKnife.findById(this, R.id.rgDate);
        rgItem = ButterKnife.findById(this, R.id.rgItem);
        btnLeft = ButterKnife.findById(this, R.id.btnL);
        tvDate = ButterKnife.findById(this, R.id.tvDate);
        btnRight = ButterKnife.findById(this, R.id.btnR);
        tvTotal = ButterKnife.findById(this, R.id.tvTotal);
        lyCountData = ButterKnife.findById(this, R.id.lyCountData);
        ly1 = ButterKnife.findById(this, R.id.ly1);
        ly2 = ButterKnife.findById(this, R.id.ly2);
        ly3 = ButterKnife.findById(this, R.id.ly3);
        // Starting at the current date makes the first request show the present period.
        currentDate=DateTimeUtil.getCurrentDate();

        btnLeft.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Steps back one unit of the current span. The left arrow has no lower limit here,
                // and its request is flagged as an explicit date choice.
                currentDate = DeviceChartUtil.rollPrevDate(currentDate, currentPlantChartDate);
                notifyListener(true);
            }
        });

        btnRight.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The right arrow moves forward only when hasNextDateByNext allows it; otherwise a
                // toast is shown and currentDate stays the same.
                if (DeviceChartUtil.hasNextDateByNext(currentDate, currentPlantChartDate)) {
                    currentDate = DeviceChartUtil.rollNextDate(currentDate, currentPlantChartDate);
                    notifyListener(true);
                } else {
                    ToastUtil.showViewToastShort(getContext(), mAppContext.getString(R.string.plantchartview_2), -1);
                }
            }
        });

        tvDate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Null comes back for the TOTAL span or before any span is set, so tapping the
                // date text then does nothing.
                TimePickerView pickerView = createTimePicker(currentPlantChartDate, currentDate);
                if (pickerView != null) {
                    pickerView.show(v);
                }
            }
        });

    }


    /**
     * Builds a wheel picker whose columns match the span: DAY gives year-month-day, MONTH gives
     * year-month and YEAR gives year, while TOTAL and null give no picker. Its range runs from
     * 2000-01-01 to 2100-12-31 and it opens on the given date. A confirmed date later than now is
     * refused with a toast; any other date becomes currentDate, and the listener is notified with
     * the appointed-date flag set.
     */
    private TimePickerView createTimePicker(Type.PlantChartDate chartDate, Date date) {

        if (chartDate == null) {
            return null;
        }
        TimePickerView.Type pickerViewType;

        switch (chartDate) {
            case DAY:
                pickerViewType = TimePickerView.Type.YEAR_MONTH_DAY;
            break;
            case MONTH:
                pickerViewType = TimePickerView.Type.YEAR_MONTH;
                break;
            case YEAR:
                pickerViewType = TimePickerView.Type.YEAR;
                break;
            default:
                return null;
        }

        Calendar startCal = Calendar.getInstance();
        Date startDate = DateTimeUtil.getDateFromTimeStr("2000-01-01", "yyyy-MM-dd");
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        Date endDate = DateTimeUtil.getDateFromTimeStr("2100-12-31", "yyyy-MM-dd");
        endCal.setTime(endDate);

        Calendar selectedCal = Calendar.getInstance();
        selectedCal.setTime(date);

        TimePickerView pickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Compares with the current time with milliseconds dropped, so a future pick
                // leaves currentDate unchanged.
                if (date.getTime() > DateTimeUtil.getCurrentDateLongNoMills()) {
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plant_chart_param_picker_1), -1);
                    return;
                }

                currentDate = date;
                notifyListener(true);
            }
        })
                .setSubmitText(getResources().getString(R.string.OK))
                .setType(pickerViewType)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(15)
                .setDate(selectedCal).setRangDate(startCal, endCal)
                .build();

        return pickerView;
    }

    /**
     * Only the caption changes here: the text comes from converStartEndDate for the two dates and
     * the span, and currentDate is left alone.
     */
    public void updateDate(Date currentDate, Date currentDate2, Type.PlantChartDate chartDate) {
        String str = DeviceChartUtil.converStartEndDate(currentDate, currentDate2, chartDate);
        tvDate.setText(str);
    }

    public void setOnParamPickedListener(OnParamPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects an item and a span in code. Without an appointed date, both groups are set through
     * their BySet variants and both handle methods run directly. With one, the item is handled
     * directly and the span is applied only if rgDate.check reaches the change listener set in
     * updateItem.
     */
    public void setChartType(Type.PlantChartDate plantChartDate,
                             Type.PlantChartItem plantChartItem, boolean isAppointedDate) {
        if (!isAppointedDate) {
            // An item or span that was not built for the current installation type is skipped;
            // CONSUME under ALL_IN_GROUND, for example, has no button.
            if(itemMap!=null&&itemMap.get(plantChartItem)!=null) {
                rgItem.setChoosedIdBySet(itemMap.get(plantChartItem).getId());
            }
            if(dateMap!=null&&dateMap.get(plantChartDate)!=null) {
                int dataId = dateMap.get(plantChartDate).getId();
                rgDate.checkBySet(dataId, false);
            }
            handleDateChanged(plantChartDate);
            handleItemChanged(plantChartItem);
        } else {
            if(itemMap!=null&&itemMap.get(plantChartItem)!=null) {
                rgItem.setChoosed(itemMap.get(plantChartItem).getId());
            }
            // The item is applied before the span is checked, so that if the span listener fires
            // and calls notifyListener, the request already carries the new item.
            handleItemChanged(plantChartItem);
            if(dateMap!=null&&dateMap.get(plantChartDate)!=null) {
                rgDate.check(dateMap.get(plantChartDate).getId());
            }
        }
    }



    /**
     * Rebuilds the buttons and the summary for an installation type. The type must not be null,
     * because the switch below throws on null.
     */
    public void updateItem(Type.InstallationType installationType,AbstractActivity abstractActivity) {
        if (installationType != null && installationType == this.installationType) {
            return;
        }
        // Removing every old button and the old summary keeps controls from a previous type from
        // staying on screen.
        rgDate.removeAllViews();
        ly1.removeAllViews();
        ly2.removeAllViews();
        ly3.removeAllViews();
        lyCountData.removeAllViews();
        tvTotal.setVisibility(View.VISIBLE);

        Type.PlantChartDate [ ] dates = {
                Type.PlantChartDate.DAY,
                Type.PlantChartDate.MONTH,
                Type.PlantChartDate.YEAR,
                Type.PlantChartDate.TOTAL
        };

        // Stays null for any type not listed below; the private updateItem then returns early,
        // leaving the groups empty while this.installationType still records the new type.
        Type.PlantChartItem [ ] items=null;
        switch (installationType) {
            case ALL_IN_DISTRIBUTED:
            case ALL_IN_GROUND:
                // Both ALL_IN types offer PRODUCT and INCOME, and INCOME is hidden until a non-DAY
                // span is chosen.
                items = new Type.PlantChartItem [ ] {
                        Type.PlantChartItem.PRODUCT,
                        Type.PlantChartItem.INCOME
                };
                break;

            case NO_IN:
                items = new Type.PlantChartItem [ ] {
                        Type.PlantChartItem.PRODUCT,
                        Type.PlantChartItem.CONSUME,
                        Type.PlantChartItem.CHARGE_BATTERY,
                        Type.PlantChartItem.DISCHARGE_BATTERY
                };
                break;

            case REMAIN_IN:
                items = new Type.PlantChartItem [ ] {
                        Type.PlantChartItem.PRODUCT,
                        Type.PlantChartItem.CONSUME,
                        Type.PlantChartItem.IN_GRID,
                        Type.PlantChartItem.FROM_GRID
                };
                break;

            case STORAGE:
                items = new Type.PlantChartItem [ ] {
                        Type.PlantChartItem.PRODUCT,
                        Type.PlantChartItem.CONSUME,
                        Type.PlantChartItem.IN_GRID,
                        Type.PlantChartItem.FROM_GRID,
                        Type.PlantChartItem.CHARGE_BATTERY,
                        Type.PlantChartItem.DISCHARGE_BATTERY
                };
                break;

        }
        // Recorded before building so the summary below can switch on the new type.
        this.installationType = installationType;
        updateItem(dates, items);
        // Null data makes the summary show "--" or empty cards until real counts arrive.
        updateCountCardView(abstractActivity,null);


    }

    /**
     * Builds one date button per span and one spinner item per chart item, selects DAY and PRODUCT
     * as defaults, then attaches listeners that map a checked id back to its enum and notify the
     * listener.
     */
    private void updateItem(Type.PlantChartDate[] dates, Type.PlantChartItem[] items) {
        if (dates == null || items == null) {
            return;
        }

        // Listeners are detached while buttons are rebuilt and the defaults are selected, and
        // attached again afterwards.
        rgDate.setOnCheckedChangeListener(null);
        rgItem.setOnChoosedChangeListener(null);
        itemTexts.clear();
        itemMap.clear();
        dateMap.clear();


        mCurPlantChartItems = items;

        // Each span button is a quarter of the screen wide and 40dp high, so the four spans fill
        // one row; on a 1080px screen each is 270px.
        int width = MeasureUtil.getScreenWidth(mAppContext);
        width /= 4;
        int heightValue= ViewUtil.dip2px(mAppContext,40);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, heightValue);
        for (int i = 0; i < dates.length; ++i) {
            ERadioButton btn = (ERadioButton)inflate(mAppContext,R.layout.station_chart_date_item_layout,null);
            // DAY starts checked, but handleDateChanged is not called here, so the span fields
            // keep their old values until setChartType or a tap sets them.
            if(i==0){
                btn.setChecked(true);
            }
            btn.setText(getResources().getString(dates[i].getTextRes()));
            // A generated id is set so the listener can compare checkedId with dateMap entries.
            int id = ViewIdGenerator.generateViewId();
            dateMap.put(dates[i],btn);
            btn.setId(id);
            rgDate.addView(btn,layoutParams);
        }

        rgDate.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                // Each length check guards the dateMap lookup for that span. An id that matches no
                // branch still reaches notifyListener(false).
                if (dates.length > 0 && checkedId == dateMap.get(Type.PlantChartDate.DAY).getId()) {
                    handleDateChanged(Type.PlantChartDate.DAY);
                } else if (dates.length > 1 && checkedId == dateMap.get(Type.PlantChartDate.MONTH).getId()) {
                    handleDateChanged(Type.PlantChartDate.MONTH);
                } else if (dates.length > 2 && checkedId == dateMap.get(Type.PlantChartDate.YEAR).getId()) {
                    handleDateChanged(Type.PlantChartDate.YEAR);
                } else if (dates.length > 3 && checkedId == dateMap.get(Type.PlantChartDate.TOTAL).getId()) {
                    handleDateChanged(Type.PlantChartDate.TOTAL);
                }

                notifyListener(false);
            }
        });

        // Item buttons take half the screen width each, with height wrapping their content.
        width = MeasureUtil.getScreenWidth(mAppContext) / 2;
        LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < items.length; ++i) {
            SpinnerItem btn = (SpinnerItem)inflate(mAppContext,R.layout.plant_chart_item_layout,null);
            ImageView imageView= (ImageView) btn.findViewById(R.id.iv);
            TextView textView= (TextView) btn.findViewById(R.id.tv);
            textView.setText(getResources().getString(items[i].getTextRes1()));
            itemTexts.add(textView);
            imageView.setImageResource(items[i].getDrawableRes());
            int id = ViewIdGenerator.generateViewId();
            itemMap.put(items[i],btn);
            btn.setId(id);
            // INCOME starts hidden; updateItemStr shows it for MONTH, YEAR and TOTAL.
            if(items[i]==Type.PlantChartItem.INCOME){
                btn.setVisibility(View.GONE);
            }
            // Both LayoutParams objects are shared by every item button, so their margins are
            // reset on each pass.
            layoutParams1.setMargins(0, 0, 0, 0);
            layoutParams2.setMargins(ViewUtil.dip2px(mAppContext,20), 0, 0, 0);
            // two items per row; the second one in a row gets a left margin
            if(i%ITEM_TOTAL_COUNT<2){
                if(i%2==0){
                    ly1.addView(btn, layoutParams1);
                }else {
                    ly1.addView(btn, layoutParams2);
                }
            }else if(i%ITEM_TOTAL_COUNT<4){
                if(i%2==0){
                    ly2.addView(btn, layoutParams1);
                }else {
                    ly2.addView(btn, layoutParams2);
                }
            }else if(i%ITEM_TOTAL_COUNT<ITEM_TOTAL_COUNT){
                if(i%2==0) {
                    ly3.addView(btn, layoutParams1);
                }else {
                    ly3.addView(btn, layoutParams2);
                }
            }
        }
        // Rows are registered only after all their buttons are added.
        rgItem.addAllComponentButton(ly1);
        rgItem.addAllComponentButton(ly2);
        rgItem.addAllComponentButton(ly3);

        if (items.length > 0) {
            // PRODUCT is first in every item list built above, so it is the default, and its
            // itemMap entry exists whenever items is non-empty.
            rgItem.setChoosedIdBySet(itemMap.get(Type.PlantChartItem.PRODUCT).getId());
        }

        rgItem.setOnChoosedChangeListener(new SpinnerGroup.OnChoosedChangeListener(){

            @Override
            public void onChoosedChanged(SpinnerGroup group, int checkedId) {
                // Each branch checks that its map entry exists, because every type builds only
                // some of the items.
                if (itemMap.get(Type.PlantChartItem.PRODUCT) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.PRODUCT).getId()) {
                    handleItemChanged(Type.PlantChartItem.PRODUCT);
                } else if (itemMap.get(Type.PlantChartItem.CONSUME) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.CONSUME).getId()) {
                    handleItemChanged(Type.PlantChartItem.CONSUME);
                } else if (itemMap.get(Type.PlantChartItem.IN_GRID) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.IN_GRID).getId()) {
                    handleItemChanged(Type.PlantChartItem.IN_GRID);
                } else if (itemMap.get(Type.PlantChartItem.FROM_GRID) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.FROM_GRID).getId()) {
                    handleItemChanged(Type.PlantChartItem.FROM_GRID);
                } else if (itemMap.get(Type.PlantChartItem.CHARGE_BATTERY) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.CHARGE_BATTERY).getId()) {
                    handleItemChanged(Type.PlantChartItem.CHARGE_BATTERY);
                } else if (itemMap.get(Type.PlantChartItem.DISCHARGE_BATTERY) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.DISCHARGE_BATTERY).getId()) {
                    handleItemChanged(Type.PlantChartItem.DISCHARGE_BATTERY);
                } else if (itemMap.get(Type.PlantChartItem.SELF_CONSUME_PERCENT) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.SELF_CONSUME_PERCENT).getId()) {
                    handleItemChanged(Type.PlantChartItem.SELF_CONSUME_PERCENT);
                } else if (itemMap.get(Type.PlantChartItem.SELF_CONSUME) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.SELF_CONSUME).getId()) {
                    handleItemChanged(Type.PlantChartItem.SELF_CONSUME);
                }else if (itemMap.get(Type.PlantChartItem.INCOME) != null
                        && checkedId == itemMap.get(Type.PlantChartItem.INCOME).getId()) {
                    handleItemChanged(Type.PlantChartItem.INCOME);
                }

                // Every item change is reported with the appointed-date flag cleared.
                notifyListener(false);
            }
        });

    }


    /**
     * Records the span and sets its axis and chart type: DAY uses xAxisType 1 and chartType 1,
     * MONTH uses 5 and 2, YEAR uses 4 and 2, and TOTAL uses 0 and 2. It also relabels the item
     * buttons. A null span throws at the switch.
     */
    private void handleDateChanged(  Type.PlantChartDate date) {
        currentPlantChartDate = date;
        switch (date) {
            case DAY:
                dateKey = Type.PlantChartDate.DAY;
                xAxisType = 1;
                chartType = 1;
                updateItemStr(Type.PlantChartDate.DAY);
                break;
            case MONTH:
                dateKey = Type.PlantChartDate.MONTH;
                xAxisType = 5;
                chartType = 2;
                updateItemStr(Type.PlantChartDate.MONTH);
                break;
            case YEAR:
                dateKey = Type.PlantChartDate.YEAR;
                xAxisType = 4;
                chartType = 2;
                updateItemStr(Type.PlantChartDate.YEAR);
                break;
            case TOTAL:
                dateKey = Type.PlantChartDate.TOTAL;
                xAxisType = 0;
                chartType = 2;
                updateItemStr(Type.PlantChartDate.TOTAL);
                break;
        }
    }

    /**
     * Records the item and picks its line colour. Every case sets enableUnitConver to true, and
     * SELF_CONSUME_PERCENT and SELF_CONSUME share a colour.
     */
    private void handleItemChanged( Type.PlantChartItem item) {
        currentPlantchartItem=item;
        switch (item) {
            case CHARGE_BATTERY:
                colorRes = R.color.device_chart_huangse;
                enableUnitConver = true;
                break;

            case CONSUME:
                colorRes = R.color.device_chart_lvse;
                enableUnitConver = true;
                break;

            case FROM_GRID:
                colorRes = R.color.device_chart_lanse;
                enableUnitConver = true;
                break;

            case DISCHARGE_BATTERY:
                colorRes = R.color.device_chart_qianlan;
                enableUnitConver = true;
                break;

            case IN_GRID:
                colorRes = R.color.device_chart_zise;
                enableUnitConver = true;
                break;

            case PRODUCT:
                colorRes = R.color.device_chart_power_lanse;
                enableUnitConver = true;
                break;

            case SELF_CONSUME_PERCENT:
                colorRes = R.color.device_chart_anhong;
                enableUnitConver = true;
                break;
            case INCOME:
                colorRes = R.color.device_chart_fense;
                enableUnitConver = true;
                break;
           case SELF_CONSUME:
                colorRes = R.color.device_chart_anhong;
                enableUnitConver = true;
               break;
        }
    }

    /**
     * Relabels each item button for the span, using getTextRes1 for DAY, 2 for MONTH, 3 for YEAR
     * and 4 for TOTAL. For example, STORAGE with MONTH gives all six labels their getTextRes2
     * string.
     */
    private void updateItemStr(Type.PlantChartDate date){
        // The length check keeps index i inside mCurPlantChartItems; before any build the array is
        // null and nothing changes.
        if (mCurPlantChartItems!=null&&mCurPlantChartItems.length >=itemTexts.size()){
            for (int i = 0; i < itemTexts.size(); i++) {
                if(date== Type.PlantChartDate.DAY){
                    itemTexts.get(i).setText(mCurPlantChartItems[i].getTextRes1());
                }else  if(date== Type.PlantChartDate.MONTH){
                    itemTexts.get(i).setText(mCurPlantChartItems[i].getTextRes2());
                }else  if(date== Type.PlantChartDate.YEAR){
                    itemTexts.get(i).setText(mCurPlantChartItems[i].getTextRes3());
                }else  if(date== Type.PlantChartDate.TOTAL){
                    itemTexts.get(i).setText(mCurPlantChartItems[i].getTextRes4());
                }
            }
            // INCOME, where present, is shown for every span except DAY.
            SpinnerItem spinnerItem=itemMap.get(Type.PlantChartItem.INCOME);
            if(date!= Type.PlantChartDate.DAY&&spinnerItem!=null){
                spinnerItem.setVisibility(View.VISIBLE);
            }else if (spinnerItem!=null){
                spinnerItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a fresh request from the current fields and stamps the flag: true for arrow and
     * picker moves, false for span and item changes. Nothing is built when no listener is set.
     */
    private void notifyListener(boolean isAppointDate) {
        if (listener != null) {
            PlantChartReqParam plantChartReqParam = getCurrentReqParam();
            plantChartReqParam.getChartParam().setAppointedDate(isAppointDate);
            listener.onParamPicked(plantChartReqParam);
        }
    }

    /**
     * Derives unitKey and copies the stored settings into a new PlantChartParam. Energy items get
     * unitKey 1 for DAY and 2 otherwise, SELF_CONSUME_PERCENT gets 12 and INCOME gets 9; for
     * example, CONSUME with MONTH gives 2.
     */
    public PlantChartParam getCurrentParam() {

        // enableCircle and enableFill are assigned only for DAY, so other spans keep whatever
        // values they last had.
        if(dateKey == Type.PlantChartDate.DAY){
            enableCircle = false;
            enableFill = true;
        }
        switch (currentPlantchartItem) {
            case CHARGE_BATTERY:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case CONSUME:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case FROM_GRID:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case DISCHARGE_BATTERY:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case IN_GRID:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case PRODUCT:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
            case SELF_CONSUME_PERCENT:
                unitKey=12;
                break;
            case INCOME:
                unitKey=9;
                break;
            case SELF_CONSUME:
                unitKey=(dateKey==Type.PlantChartDate.DAY)?1:2;
                break;
        }

        PlantChartParam plantChartParam = new PlantChartParam(unitKey,showNames,dateKey,chartType, colorRes,
                enableFill, enableCircle, xAxisType, enableUnitConver,currentPlantchartItem);
        return plantChartParam;
    }
    public PlantChartReqParam getCurrentReqParam() {
        // Pairs the current chart settings with currentDate.
        return new PlantChartReqParam(getCurrentParam(),currentDate);
    }

    /**
     * Overwrites the stored item and span, and relabels the item buttons, before building the
     * parameter, so it changes what later requests send.
     */
    public PlantChartParam createParam(Type.PlantChartItem chartItem, Type.PlantChartDate chartDate) {
        handleItemChanged(chartItem);
        handleDateChanged(chartDate);
        PlantChartParam param = getCurrentParam();
        return param;
    }

    public Type.PlantChartDate getCurrentChartDate(){
        // Falls back to DAY while no span has been handled yet.
        return currentPlantChartDate==null? Type.PlantChartDate.DAY:currentPlantChartDate;
    }

    public Type.PlantChartItem getCurrentChartItem(){
        return currentPlantchartItem;
    }

    /**
     * 确定当前展示的是哪日时历史数据。
     * @param date
     *      - 传入有效日期，表示是有效日期的时历史数据，加载历史数据操作情况下可以传null
     */
    public void updateMoreBtnVisible(Date date){
        // The date is stored only for spans other than TOTAL.
        if(date!=null&&getCurrentChartDate()!= Type.PlantChartDate.TOTAL){
            currentDate=date;
        }
        // Shows only the left arrow when hasNextDateByCurrent finds no later period after the
        // date. The TOTAL span hides both arrows, and any other case shows both.
        if (date!=null&&getCurrentChartDate()!= Type.PlantChartDate.TOTAL
                && !DeviceChartUtil.hasNextDateByCurrent(date, getCurrentChartDate())) {
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.GONE);
        } else {
            if (getCurrentChartDate()!= Type.PlantChartDate.TOTAL) {
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
            }else{
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the summary under the chart for the installation type. The ALL_IN types show a
     * one-line total for the span, with "--" when no data is given; the other listed types each
     * add one card view and pass it the span and the data.
     */
    public void updateCountCardView(AbstractActivity abstractActivity,GetPlantCountDataRetBean.DataBean dataBean){
        lyCountData.removeAllViews();

        // Before the first updateItem there is no type, so the summary stays empty.
        if (installationType == null) return;

        switch (installationType) {
            case ALL_IN_DISTRIBUTED:
            case ALL_IN_GROUND:
                String energy="--";
                if(dataBean!=null){
                    energy= StringUtil.formatPlantCountEnergyStr(dataBean.getEnergy(),abstractActivity);
                }
                // The label prefix follows the current span; for example, MONTH uses
                // plant_chart_view_2 followed by the energy text.
                switch (getCurrentChartDate()){
                    case DAY:
                        tvTotal.setText(abstractActivity.getString(R.string.plant_chart_view_1)+energy);
                        break;
                    case MONTH:
                        tvTotal.setText(abstractActivity.getString(R.string.plant_chart_view_2)+energy);
                        break;
                    case YEAR:
                        tvTotal.setText(abstractActivity.getString(R.string.plant_chart_view_3)+energy);
                        break;
                    case TOTAL:
                        tvTotal.setText(abstractActivity.getString(R.string.plant_chart_view_4)+energy);
                        break;
                }
                tvTotal.setVisibility(VISIBLE);
                break;
            case NO_IN:
                tvTotal.setVisibility(GONE);
                PlantOfflineGridCountView plantOfflineGridCountView=PlantOfflineGridCountView.build(abstractActivity, PlantOfflineGridCountView.class);
                lyCountData.addView(plantOfflineGridCountView);
                if(plantOfflineGridCountView!=null) {
                    plantOfflineGridCountView.updateUI(getCurrentChartDate(), dataBean);
                }
                break;
            case REMAIN_IN:
                tvTotal.setVisibility(GONE);
                PlantSelfUseGridCountView plantSelfUseGridCountView=PlantSelfUseGridCountView.build(abstractActivity, PlantSelfUseGridCountView.class);
                lyCountData.addView(plantSelfUseGridCountView);
                if(plantSelfUseGridCountView!=null) {
                    plantSelfUseGridCountView.updateUI(getCurrentChartDate(), dataBean);
                }
                break;
            case STORAGE:
                tvTotal.setVisibility(GONE);
                PlantStorageEnergyCountView plantStorageEnergyCountView=PlantStorageEnergyCountView.build(abstractActivity, PlantStorageEnergyCountView.class);
                lyCountData.addView(plantStorageEnergyCountView);
                if(plantStorageEnergyCountView!=null) {
                    plantStorageEnergyCountView.updateUI(getCurrentChartDate(), dataBean);
                }
                break;
            default:
                tvTotal.setVisibility(VISIBLE);

        }
    }

    /**
     * Receives the full request (chart settings plus date), despite the parameter's name.
     */
    public static interface OnParamPickedListener { void onParamPicked(PlantChartReqParam date); }

}
