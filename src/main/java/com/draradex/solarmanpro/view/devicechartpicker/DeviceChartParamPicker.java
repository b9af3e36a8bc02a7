/*
 * Builds a two-level chart parameter chooser for a device: a row of date-type radio buttons, a
 * date button that opens a wheel date picker, and one or two rows of spinner items for the
 * measured parameter. init stores the descriptor struct, starting positions and listener, then
 * updateDateView builds the date buttons and calls updateParamView, which keeps only the type
 * descriptors whose date type equals the chosen one. View ids generated at build time key the maps
 * that turn a checked id back into its descriptor and position. Each user change ends in
 * notifyListener, which assembles a DeviceChartParam from the current date descriptor, type
 * descriptor, option position and date and hands it to the listener.
 */
package com.draradex.solarmanpro.view.devicechartpicker;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.bean.chart.DeviceChartParam;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.DeviceChartUtil;
import com.draradex.solarmanpro.util.MeasureUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.util.ViewIdGenerator;
import com.draradex.solarmanpro.view.devicechartpicker.bean.DeviceChartPickerStruct;
import com.draradex.solarmanpro.widget.ERadioButton;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.yingzhen.mutilspinner.SpinnerGroup;
import com.yingzhen.mutilspinner.SpinnerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备图表参数选择器
 */

public class DeviceChartParamPicker extends AbsFrameLayout<Activity> {

    /**
     * 数据结构Struct
     */
    private DeviceChartPickerStruct struct;

    /**
     * View组件
     */
    private RadioGroupLinear rgDate; //日期选择组
    private TextView tvDateChoose; //日期选择按钮
    private SpinnerGroup rgItem; //参数选择组
    private LinearLayout ly1, ly2; //布局

    /**
     * id-descriptor映射
     */
    private Map<Integer, DeviceChartPickerStruct.DDescriptor> idDDescriptorMap = new HashMap<>();
    /**
     * Keyed by the spinner item ids generated in updateParamView; cleared and refilled on every
     * rebuild, since old ids no longer exist.
     */
    private Map<Integer, DeviceChartPickerStruct.PDescriptor> idPDescriptorMap = new HashMap<>();

    /**
     * 中转相关
     */
    private int typeParamFirstCheckIdPos;
    /**
     * This and the field above hold the starting positions passed to init; the type position
     * indexes the filtered list for the current date type, and a date-type change resets it to 0.
     */
    private int dateParamFirstCheckIdPos;
    /**
     * Filled by updateDateView; getCurrentDatePos reads it to turn the checked button id back into
     * its index in the struct's date list.
     */
    private Map<Integer, Integer> idPosDateMap = new HashMap<>(); //日期按钮ID和位置映射
    private Map<Integer, Integer> posIdDateMap = new HashMap<>(); //日期按钮位置和ID映射

    /**
     * Maps each spinner item id to its index in the filtered type list, read by getCurrentTypePos.
     */
    private Map<Integer, Integer> idPosTypeParamMap = new HashMap<>();
    /**
     * 当前选择日期
     */
    private Date currentDate;

    /**
     * 当前选择日期类型
     */
    private Type.PlantChartDate currentPlantChartDate = Type.PlantChartDate.DAY;

    /**
     * 监听器
     */
    private ParamChoosedListener paramChoosedListener;

    /**
     * 当前选择的日期和类型参数
     */
    private int curDateParamCheckId;
    /**
     * Id of the current spinner item, as the field above holds the checked date button id; both
     * update methods apply a check only when the id is non-zero.
     */
    private int curTypeParamCheckId;
    private int lastTypeParamCheckId;
    /**
     * Index of the chosen option inside the current type descriptor's type params; notifyListener
     * reads that element, so it must stay below that list's size.
     */
    private int curTypePopChoosedPos = 0;


    public DeviceChartParamPicker(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, -1);
        inflate(getContext(), R.layout.device_chart_param_picker_layout, this);
        initView();
        // Starts as now; init replaces it with the caller's date.
        currentDate = DateTimeUtil.getCurrentDate();
        tvDateChoose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // TOTAL has no picker, so createTimePicker returns null and the click does
                // nothing; notifyListener also disables this button for TOTAL.
                TimePickerView pickerView = createTimePicker(currentPlantChartDate, currentDate);
                if (pickerView != null)
                    pickerView.show(v);
            }
        });

    }

    private void initView() {
        rgDate = (RadioGroupLinear) findViewById(R.id.rgDate);
        tvDateChoose = (TextView) findViewById(R.id.tvDateChoose);
        rgItem = (SpinnerGroup) findViewById(R.id.rgItem);
        ly1 = (LinearLayout) findViewById(R.id.ly1);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
    }

    /**
     * 创建日期选择器
     */
    private TimePickerView createTimePicker(Type.PlantChartDate dateType, Date curDate) {

        TimePickerView.Type type;
        switch (dateType) {
            case DAY:
                type = TimePickerView.Type.YEAR_MONTH_DAY;
                break;
            // WEEK shares DAY's year-month-day wheels; the picked day is stored as it is.
            case WEEK:
                type = TimePickerView.Type.YEAR_MONTH_DAY;
                break;
            case MONTH:
                type = TimePickerView.Type.YEAR_MONTH;
                break;
            case YEAR:
                type = TimePickerView.Type.YEAR;
                break;
            case TOTAL:
            default:
                return null;
        }

        // The selectable range is fixed from 2000-01-01 to 2100-12-31 with the wheels starting at
        // curDate; later-than-now picks are rejected in the callback, not by the range.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateTimeUtil.getDateFromTimeStr("2000-01-01", "yyyy-MM-dd"));

        Calendar enddate = Calendar.getInstance();
        enddate.setTime(DateTimeUtil.getDateFromTimeStr("2100-12-31", "yyyy-MM-dd"));

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTime(curDate);

        TimePickerView timePickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //判断用户选择的时间是否是未来时间
                long selTime = date.getTime();
                // Compared with the current time without milliseconds; a later pick shows a toast
                // and leaves currentDate unchanged.
                long curTime = DateTimeUtil.getCurrentDateLongNoMills();
                if (selTime > curTime) {
                    ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plant_chart_param_picker_1), -1);
                } else {
                    currentDate = date;
                    // updateDate true marks the resulting param as having an appointed date; the
                    // items are not rebuilt on this path.
                    notifyListener(false, true, false);
                }
            }
        })
                .setSubmitText(getResources().getString(R.string.OK))
                .setType(type)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(0xFF444444)
                .setContentSize(15)
                .setDate(curCalendar)
                .setRangDate(calendar, enddate)
                .build();
        return timePickerView;
    }

    /**
     * 初始化
     *
     * @param curDate      初始化的时候的日期
     * @param paramChoosed 监听器
     */
    public void init(DeviceChartPickerStruct struct, int dateIndex, int typeParamIndex, int typeParamPos, Date curDate, ParamChoosedListener paramChoosed) {
        this.struct = struct;
        this.typeParamFirstCheckIdPos = typeParamIndex;
        this.dateParamFirstCheckIdPos = dateIndex;
        this.curTypePopChoosedPos = typeParamPos;
        this.currentDate = curDate;
        this.paramChoosedListener = paramChoosed;
        // init must run before any interaction, because notifyListener uses the listener and the
        // date descriptor maps built here without null checks.
        updateDateView();
    }


    private void updateDateView() {
        //更新日期选择View
        rgDate.removeAllViews();
        // The maps are cleared because each rebuild generates fresh ids; stale entries would
        // otherwise resolve to old descriptors.
        idDDescriptorMap.clear();
        idPosDateMap.clear();
        posIdDateMap.clear();
        final List<DeviceChartPickerStruct.DDescriptor> dateDesList = struct.getDateParamdescriptors();
        // With no date descriptors the method stops here, so no change listener is installed and
        // updateParamView is not reached.
        if (dateDesList == null) return;
        // Zero width with weight 1 makes all date buttons share the row equally.
        final LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < dateDesList.size(); i++) {
            final DeviceChartPickerStruct.DDescriptor dDescriptor = dateDesList.get(i);
            ERadioButton currentButton = (ERadioButton) inflate(mAppContext, R.layout.station_chart_date_item_layout, null);
            String showName = DeviceChartUtil.parseShowNameWithLanEnv(getContext(), dDescriptor.getShowName());
            currentButton.setText(showName);
            currentButton.setTextColor(getResources().getColorStateList(R.color.selector_text_color_blue_and_light_black));
            final int viewId = ViewIdGenerator.generateViewId();
            currentButton.setId(viewId);
            if (i == dateParamFirstCheckIdPos) curDateParamCheckId = viewId;
            idPosDateMap.put(viewId, i);
            posIdDateMap.put(i, viewId);
            idDDescriptorMap.put(viewId, dDescriptor);
            rgDate.addView(currentButton, lllp);
        }

        if (curDateParamCheckId != 0) rgDate.checkBySet(curDateParamCheckId, false);
        // The date type must come from the checked descriptor before updateParamView runs, because
        // the type items are filtered by it.
        if (idDDescriptorMap.get(curDateParamCheckId) != null)
            currentPlantChartDate = idDDescriptorMap.get(curDateParamCheckId).getDateParam();
        rgDate.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear radioGroup, int checkedId) {
                // Switching date type resets both the type position and the option position to 0,
                // then notifies with paramView true so the items are rebuilt for the new date type
                // before the param is built.
                curDateParamCheckId = checkedId;
                if (idDDescriptorMap != null && idDDescriptorMap.get(curDateParamCheckId) != null) {
                    currentPlantChartDate = idDDescriptorMap.get(curDateParamCheckId).getDateParam();
                    typeParamFirstCheckIdPos = 0;
                    curTypePopChoosedPos = 0;
                    if(paramChoosedListener != null) notifyListener(false, false, true);
                }
            }
        });

        // callRefresh true makes the build end with notifyListener(true, false, true), which
        // reports the initial selection with reshow set and rebuilds the items once more on the
        // way.
        updateParamView(true);

    }

    private void updateParamView(boolean callRefresh) {
        ly1.removeAllViews();
        ly2.removeAllViews();

        // Each item is half the screen wide, so a row holds two items per screen width.
        final int halfWidth = MeasureUtil.getScreenWidth(mAppContext) / 2;
        LinearLayout.LayoutParams lllp1 = new LinearLayout.LayoutParams(halfWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(halfWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        idPDescriptorMap.clear();
        idPosTypeParamMap.clear();

        // Positions from init and from getCurrentTypePos index this filtered list, not the
        // struct's full list.
        if (struct.getTypeParamDescriptors() == null) return;
        List<DeviceChartPickerStruct.PDescriptor> pDescList = new ArrayList<>();
        for (int i = 0; i < struct.getTypeParamDescriptors().size(); i++) {
            DeviceChartPickerStruct.PDescriptor pDescriptor = struct.getTypeParamDescriptors().get(i);
            if (pDescriptor.getDateParam() == currentPlantChartDate) pDescList.add(pDescriptor);
        }

        // When nothing matches, the rows stay empty and nothing is notified here;
        // curTypeParamCheckId then finds no descriptor, so a later notifyListener takes the
        // placeholder branch.
        if (pDescList.isEmpty()) return;

        for (int i = 0; i < pDescList.size(); i++) {
            final DeviceChartPickerStruct.PDescriptor pDescriptor = pDescList.get(i);
            final SpinnerItem tmpItemView = (SpinnerItem) inflate(mAppContext, R.layout.device_chart_param_item_view_layout, null);
            final ImageView ivTag = (ImageView) tmpItemView.findViewById(R.id.ivTag);
            final TextView tv = (TextView) tmpItemView.findViewById(R.id.tv);
            ivTag.setImageResource(DeviceChartUtil.parseIvTagResource(pDescriptor.getDrawableColorResIndex()));
            // The label starts with the first option's name; notifyListener later replaces it with
            // the chosen option's name.
            if (pDescriptor.getTypeParams() != null && pDescriptor.getTypeParams().size() > 0) {
                Map<String, String> showNameMap = pDescriptor.getTypeParams().get(0).getShowName();
                tv.setText(DeviceChartUtil.parseShowNameWithLanEnv(getContext(), showNameMap));
            }
            final int viewId = ViewIdGenerator.generateViewId();
            tmpItemView.setId(viewId);
            idPosTypeParamMap.put(viewId, i);
            // Every rebuild makes the filtered item at init's type index the current one, or the
            // first item when that index is missing. Switching the date type resets the choice to
            // the first item.
            if (i == 0 || i == typeParamFirstCheckIdPos) curTypeParamCheckId = viewId;
            idPDescriptorMap.put(viewId, pDescriptor);
            // More than four items are split over two rows. For 6 items the int half is 3, so
            // positions 0 to 2 go to ly1 and 3 to 5 to ly2. For 7 the half is also 3 and only
            // positions above 3 go to ly2, giving 4 on ly1 and 3 on ly2. Math.ceil receives an
            // already truncated int, so it changes nothing.
            if (pDescList.size() > 4) { //>4,等分
                if (pDescList.size() % 2 == 0) { //偶数
                    if (i >= Math.ceil(pDescList.size() / 2)) {
                        ly2.addView(tmpItemView, lllp2);
                    } else {
                        ly1.addView(tmpItemView, lllp1);
                    }
                } else {  //奇数
                    if (i > Math.ceil(pDescList.size() / 2)) {
                        ly2.addView(tmpItemView, lllp2);
                    } else {
                        ly1.addView(tmpItemView, lllp1);
                    }
                }
            } else {
                // Four or fewer items all sit on the first row.
                ly1.addView(tmpItemView, lllp1);
            }
        }
        // Both rows are registered with the spinner group so their items act as one choice group.
        rgItem.addAllComponentButton(ly1);
        rgItem.addAllComponentButton(ly2);
        if (curTypeParamCheckId != 0) {
            rgItem.setChoosedIdBySet(curTypeParamCheckId);
        }
        rgItem.setOnChoosedChangeListener(new SpinnerGroup.OnChoosedChangeListener() {
            @Override
            public void onChoosedChanged(SpinnerGroup spinnerGroup, int checkedId) {
                DeviceChartPickerStruct.PDescriptor typeParamdescriptor = idPDescriptorMap.get(checkedId);
                // A descriptor with at most one option is applied at once with option position 0;
                // with more options, or with no listener, only the chosen id is recorded and
                // nothing is sent from here.
                if (paramChoosedListener != null && typeParamdescriptor != null && typeParamdescriptor.getTypeParams().size() <= 1) {
                    //监听器不为空且该参数最多只有一个选项时，直接应用选择的参数
                    curTypeParamCheckId = checkedId;
                    curTypePopChoosedPos = 0;
                    notifyListener(false, false, false);
                }else {
                    //记录之前选中的ID
                    lastTypeParamCheckId = curTypeParamCheckId;
                    curTypeParamCheckId = checkedId;
                }
            }
        });
        // All three callbacks are empty, so opening, confirming or closing an item's popup sends
        // nothing from this class.
        rgItem.setOnSpinnerStateChangedListener(new SpinnerGroup.OnSpinnerStateChangedListener() {

            @Override
            public void onSpinnerStateChanged(View spinnerItem, View popUp, boolean showed) {
            }

            @Override
            public void onItemConfirmedChanged(View spinnerItem, View popUp, boolean confirmed) {
            }

            @Override
            public void onUnchoosedItemSpinnerStateChanged(View spinnerItem, View popUp, boolean showed) {

            }
        });

        if (callRefresh) notifyListener(true, false, true);
    }

    /**
     * The third argument is a date type despite its name and does not touch the currentDate field;
     * the label changes only when all three arguments are non-null.
     */
    public void updateDate(Date startDateDate, Date endDate, Type.PlantChartDate currentDate) {
        if (startDateDate != null && endDate != null && currentDate != null)
            tvDateChoose.setText(DeviceChartUtil.converStartEndDate(startDateDate, endDate, currentDate));
    }

    private void notifyListener(boolean reshow, boolean updateDate, boolean paramView) {
        // paramView true rebuilds the items first, which re-resolves curTypeParamCheckId from
        // typeParamFirstCheckIdPos before the lookups below.
        if(paramView) updateParamView(false);
        if (currentPlantChartDate == Type.PlantChartDate.TOTAL) {
            tvDateChoose.setEnabled(false);
        } else {
            tvDateChoose.setEnabled(true);
        }
        // The date descriptor is used in both branches without a null check, so
        // curDateParamCheckId must be a checked button from the latest updateDateView.
        DeviceChartPickerStruct.DDescriptor dDescriptor = idDDescriptorMap.get(curDateParamCheckId);
        DeviceChartPickerStruct.PDescriptor typeParamDescriptor = idPDescriptorMap.get(curTypeParamCheckId);
        if (typeParamDescriptor != null && typeParamDescriptor.getTypeParams() != null) {
            // The option at curTypePopChoosedPos drives both the item label and the param fields
            // taken from it below.
            DeviceChartPickerStruct.PDescriptor.TypeParam typeParam = typeParamDescriptor.getTypeParams().get(curTypePopChoosedPos);
            SpinnerItem tmpItemView = (SpinnerItem) DeviceChartParamPicker.this.findViewById(DeviceChartParamPicker.this.curTypeParamCheckId);
            TextView tv = (TextView) tmpItemView.findViewById(R.id.tv);
            tv.setText(DeviceChartUtil.parseShowNameWithLanEnv(getContext(), typeParam.getShowName()));

            // Only the first date action of the chosen option is used; it supplies chart type,
            // fill, circle and x-axis type.
            DeviceChartPickerStruct.PDescriptor.TypeParam.DateAction dateAction = typeParam.getDateActions().get(0);
            DeviceChartPickerStruct.PDescriptor.TypeParam curTypeParamSelect = typeParamDescriptor.getTypeParams().get(curTypePopChoosedPos);
            DeviceChartParam param =
                    new DeviceChartParam(
                            typeParamDescriptor.getUnitKey(),
                            curTypeParamSelect.getShowName(), //Item显示名称
                            dDescriptor.getDateParam(),
                            dateAction.getChartType(), //图表类型
                            DeviceChartUtil.parseChartColorResource(typeParamDescriptor.getDrawableColorResIndex()), //图表颜色
                            dateAction.isEnableFilled(),
                            dateAction.isEnableCircle(),
                            dateAction.getxAxisType(),
                            curTypeParamSelect.getParam(),
                            curTypeParamSelect.getKeyValueProtocolName(),
                            curTypeParamSelect.isEnableUnitConvert(),
                            currentDate);
            // True only on the date picker callback path; date-type and item changes pass false.
            param.setAppointedDate(updateDate);
            paramChoosedListener.onParamChoosed(param, reshow);
        } else {
            // Without a type descriptor, for example when no type matches the current date type, a
            // placeholder is sent with -1 unit key and color, empty param names, and the default
            // chart and axis types for the date type.
            DeviceChartParam param =
                    new DeviceChartParam(
                            -1,
                            null,
                            dDescriptor.getDateParam(),
                            getDefaultChartType(dDescriptor.getDateParam()),
                            -1,
                            false,
                            false,
                            getDefaultAxisType(dDescriptor.getDateParam()),
                            "",
                            "",
                            false,
                            currentDate);
            param.setAppointedDate(updateDate);
            paramChoosedListener.onParamChoosed(param, reshow);
        }
    }

    public int getCurrentDatePos() {
        // Index of the checked date button in the struct's date list; the Integer is unboxed, so
        // the current id must be in the map.
        return idPosDateMap.get(curDateParamCheckId);
    }

    public int getCurrentTypePos() {
        // Index of the current item within the filtered type list; like the date lookup, the id
        // must be present for the unboxing to succeed.
        return idPosTypeParamMap.get(curTypeParamCheckId);
    }

    public int getCurrentTypeParamPos() {
        // Option position inside the current descriptor, reset to 0 by date-type changes and by
        // single-option picks.
        return curTypePopChoosedPos;
    }

    /**
     * Returns 2 for MONTH, YEAR and TOTAL and 1 for DAY, WEEK or null; notifyListener uses it for
     * the placeholder param.
     */
    public int getDefaultChartType(Type.PlantChartDate date) {
        if (date != null) {
            switch (date) {
                case MONTH:
                case YEAR:
                case TOTAL:
                    return 2;
                default:
                    return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Maps WEEK to 2, MONTH to 5, YEAR to 4, TOTAL to 0, and DAY or null to 1; notifyListener uses
     * it for the placeholder param.
     */
    public int getDefaultAxisType(Type.PlantChartDate date) {
        if (date != null) {
            switch (date) {
                case WEEK:
                    return 2;
                case MONTH:
                    return 5;
                case YEAR:
                    return 4;
                case TOTAL:
                    return 0;
                default:
                    return 1;
            }
        } else {
            return 1;
        }
    }


    /**
     * 参数选择监听器
     */
    public interface ParamChoosedListener {

        /**
         * 当参数选择的时候回调该方法
         *
         * @param param         选择的参数封装类
         * @param reshowPopView 是否需要重新显示popView
         */
        void onParamChoosed(DeviceChartParam param, boolean reshowPopView);
    }
}
