/*
 * Shows a plant's live energy snapshot: today, month and total energy, power readings for
 * generation, grid, consumption, battery, bypass, microinverter and generator, and a battery
 * charge gauge. It then turns the plant's status fields into FlowStatus values for
 * PlantEnergyFlowWidget. update is the entry point for each refresh. It restores node enabled
 * state and visibility, fills the texts, and then lets the installation type decide which nodes
 * are shown, how they are placed and which flows are passed on. Two tap handlers hand off to the
 * host activity: one opens an energy-mode choice dialog, the other opens the data-detail screen.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.formatutil.FormatUtils;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.viewutil.SizeUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomRadioDialog;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.widget.BatteryQuantityImageView;
import com.draradex.solarmanpro.widget.PlantEnergyFlowWidget;
import com.draradex.solarmanpro.widget.PlantEnergyFlowWidget.FlowStatus;
import com.draradex.solarmanpro.widget.SubTextView;

import java.math.BigDecimal;

/**
 * The type argument is the activity that the tap handlers below reach through mPActivity.
 */
public class PlantEnergyFlowView extends AbsFrameLayout<PlantMainActivity> {
    /**
     * PlantEnergyFlowView_ViewBinding fills these fields from the inflated layout and sets them
     * back to null in unbind, so they must not be used after unbinding.
     */
    @BindView(R.id.tvFadianPower)
    SubTextView tvFadianPower;
    @BindView(R.id.lyFadian)
    LinearLayout lyFadian;
    @BindView(R.id.tvDianwangPower)
    SubTextView tvDianwangPower;
    @BindView(R.id.lyDianWang)
    LinearLayout lyDianWang;
    @BindView(R.id.energyFlowWidget)
    PlantEnergyFlowWidget energyFlowWidget;
    @BindView(R.id.tvPanglu)
    SubTextView tvPanglu;
    @BindView(R.id.lyPanglu)
    LinearLayout lyPanglu;
    @BindView(R.id.tvBatteryPercent)
    TextView tvBatteryPercent;
    @BindView(R.id.ivBatteryQuantity)
    BatteryQuantityImageView ivBatteryQuantity;
    @BindView(R.id.tvDianchiPower)
    SubTextView tvDianchiPower;
    @BindView(R.id.lyDianchi)
    LinearLayout lyDianchi;
    @BindView(R.id.tvYongdianPower)
    SubTextView tvYongdianPower;
    @BindView(R.id.lyYongdian)
    LinearLayout lyYongdian;
    /**
     * Shown only for storage plants with empty bypass power and a status1 of "1" or "2".
     */
    @BindView(R.id.layoutMicroinverter)
    LinearLayout layoutMicroinverter;
    @BindView(R.id.tvMicroinverter)
    SubTextView tvMicroinverter;
    /**
     * Shown only for storage plants with empty bypass power and a status2 of "1".
     */
    @BindView(R.id.layoutGenerator)
    LinearLayout layoutGenerator;
    @BindView(R.id.tvGenerator)
    SubTextView tvGenerator;
    @BindView(R.id.tvTodayEnergy)
    SubTextView tvTodayEnergy;
    @BindView(R.id.tvMonthEnergy)
    SubTextView tvMonthEnergy;
    /**
     * Tapping this icon opens the energy-mode dialog in showDialog1.
     */
    @BindView(R.id.ivDoubtPower)
    ImageView ivDoubtPower;
    @BindView(R.id.tvTotalEnergy)
    SubTextView tvTotalEnergy;
    @BindView(R.id.lyDetail)
    LinearLayout lyDetail;

    /**
     * Hands the flow layout resource to AbsFrameLayout with no attribute set.
     */
    public PlantEnergyFlowView(Context context) {
        super(context, null, R.layout.plant_energy_flow_view);

    }


    /**
     * Refreshes the card from bean for the given installation type. A null type, a null bean or
     * null plant data leaves every text and the widget flows as they were after the previous call,
     * apart from the visibility and enabled reset.
     */
    public void update(Type.InstallationType type, GetPlantRTDataRetBean bean) {
        // The fallback is 1 for a null bean and is passed to getIntValue for an unusable value.
        // Only 2 changes behaviour: it makes the total line show the real total.
        int energyType=bean!=null?StringUtil.getIntValue(bean.getEnergyType(),1):1;
        // The energy lines are skipped for a null bean or null plant data, as is the flow update
        // below.
        if (bean != null && bean.getPlantData() != null) {
            tvTodayEnergy.setText(bean.getPlantData().getEnergyToday().toEnergySpanStr(15,10));
            tvMonthEnergy.setText(bean.getPlantData().getEnergyMonth().toEnergySpanStr(15,10));

            // For example, energyType 2 shows getEnergyTotalReal, while 1 or any other value shows
            // getEnergyTotal.
            if(energyType==2){
                tvTotalEnergy.setText(bean.getPlantData().getEnergyTotalReal().toEnergySpanStr(15,10));

            }else{
                tvTotalEnergy.setText(bean.getPlantData().getEnergyTotal().toEnergySpanStr(15,10));

            }
        }

        //恢复可用
        lyDianchi.setEnabled(true);
        // The type branches below disable or hide nodes, so each call first makes them usable
        // again. Without this, hiding left over from an earlier NO_IN or REMAIN_IN call would
        // stick. Layout params replaced in those branches are not restored here.
        lyDianWang.setEnabled(true);
        lyFadian.setEnabled(true);
        lyYongdian.setEnabled(true);

        lyDianWang.setVisibility(VISIBLE);
        lyDianchi.setVisibility(VISIBLE);
        // Bypass, microinverter and generator start hidden, and only the storage branches below
        // show them.
        lyPanglu.setVisibility(GONE);
        layoutMicroinverter.setVisibility(GONE);
        layoutGenerator.setVisibility(GONE);

        // These are assigned only in the NO_IN and REMAIN_IN branches.
        RelativeLayout.LayoutParams params;
        FrameLayout.LayoutParams params1;
        FrameLayout.LayoutParams params2;

        if (type != null && bean != null && bean.getPlantData() != null) {

            // Each one stays null unless the type switch sets it. The default branch passes null
            // for generation and consumption.
            FlowStatus dianchiFlowStatus=null;
            FlowStatus dianwangFlowStatus=null;
            FlowStatus fadianFlowStatus=null;
            FlowStatus yongdianFlowStatus=null;
            //电池电量显示
            if(StringUtil.isStringValueValid(bean.getPlantData().getBatterySoc())){
                // The SOC string is a percentage scaled to a fraction, e.g. "85" divided by 100
                // with scale argument 2 gives 0.85. That value feeds both the gauge and the
                // percent text.
                updateBatteryPercent(BigDecimalUtils.divide(new BigDecimal(bean.getPlantData().getBatterySoc()),new BigDecimal("100"),2));
            }else{
                updateBatteryPercent(null);

            }
            //电网电力
            if(bean.getPlantData().getPowerGrid().isValid()) {

                tvDianwangPower.setText(bean.getPlantData().getPowerGrid().toPowerSpanStr(13,10));
            }else{

                tvDianwangPower.setText("--");
            }
            //发电电力
            double fadianPower=-1;
            // fadianPower stays at -1 when the reading is invalid. The type switch maps that to
            // DISABLE, 0 to STATIC and anything positive to IN.
            if(bean.getPlantData().getPower().isValid()) {
                fadianPower=bean.getPlantData().getPower().value;
                tvFadianPower.setText(bean.getPlantData().getPower().toPowerSpanStr(13,10));
            }else{
                tvFadianPower.setText("--");

            }
            //用电电力
            double yongdianPower=-1;
            // The same -1 sentinel applies to consumption: 2.5 gives OUT, 0 gives STATIC and an
            // invalid reading gives DISABLE.
            if(bean.getPlantData().getPowerUseage().isValid()) {
                yongdianPower=bean.getPlantData().getPowerUseage().value;
                tvYongdianPower.setText(bean.getPlantData().getPowerUseage().toPowerSpanStr(13,10));
            }else{
                tvYongdianPower.setText("--");

            }
            //电池电力
            if(bean.getPlantData().getPowerBattery().isValid()) {
                tvDianchiPower.setText(bean.getPlantData().getPowerBattery().toPowerSpanStr(13,10));
            }else{
                tvDianchiPower.setText("--");

            }

            //旁路功率==》出流；与发电机共用同一个流向位置
            FlowStatus panluFlowStatus=null;
            // A bypass power above zero, e.g. "120", flows OUT, while zero or below shows STATIC.
            // If parsing throws NumberFormatIncorrectException, panluFlowStatus stays null and
            // lyPanglu stays hidden from the reset above.
            if (type == Type.InstallationType.STORAGE) {
                if (!TextUtils.isEmpty(bean.getPlantData().getPowerBypass())) {
                    try {
                        if (BigDecimalUtils.valueOfString(bean.getPlantData().getPowerBypass()).compareTo(new BigDecimal(0)) == 1) {
                            panluFlowStatus = FlowStatus.OUT;
                        }else {
                            panluFlowStatus = FlowStatus.STATIC;
                        }
                        lyPanglu.setVisibility(VISIBLE);
                        // The shown value is parsed again from the same string with getFloatValue,
                        // apart from the BigDecimal used for the comparison.
                        tvPanglu.setText(UnitUtil.convertPower(StringUtil.getFloatValue(bean.getPlantData().getPowerBypass()),13,10));
                    } catch (NumberFormatIncorrectException e) {
                        e.printStackTrace();
                    }
                } else {
                    panluFlowStatus=FlowStatus.HIDE;
                    lyPanglu.setVisibility(GONE);
                }
            }else {
                panluFlowStatus=FlowStatus.HIDE;
                lyPanglu.setVisibility(GONE);
            }

            // Microinverter and generator are looked at only when the storage plant reports no
            // bypass power. In that case the generator block replaces panluFlowStatus with IN or
            // HIDE.
            FlowStatus microInverterFlowStatus=FlowStatus.HIDE;
            if (type == Type.InstallationType.STORAGE) {
                //显示一次。二次设备电量
                if(TextUtils.isEmpty(bean.getPlantData().getPowerBypass())){

                    // A null status1 is turned into an empty string, because a switch on a null
                    // String throws NullPointerException.
                    switch (bean.getPlantData().getStatus1() == null ? "" : bean.getPlantData().getStatus1()){
                        // status1 "1" shows the device with a disabled flow, "2" shows it flowing
                        // in; any other value hides it. A null status1 is treated like any other
                        // value.
                        case "1":
                            layoutMicroinverter.setVisibility(VISIBLE);
                            microInverterFlowStatus=FlowStatus.DISABLE;
                            tvMicroinverter.setText(UnitUtil.convertPower(StringUtil.getFloatValue(bean.getPlantData().getInPower()),13,10));
                            break;
                        case "2":
                            layoutMicroinverter.setVisibility(VISIBLE);
                            microInverterFlowStatus=FlowStatus.IN;
                            tvMicroinverter.setText(UnitUtil.convertPower(StringUtil.getFloatValue(bean.getPlantData().getInPower()),13,10));
                            break;
                        default:
                            layoutMicroinverter.setVisibility(GONE);
                            microInverterFlowStatus=FlowStatus.HIDE;

                            break;
                    }
                    //status2==发电机电量
                    if("1".equals(bean.getPlantData().getStatus2())){
                        layoutGenerator.setVisibility(VISIBLE);
                        panluFlowStatus =FlowStatus.IN;
                        // The generator text uses the same getInPower reading as the microinverter
                        // text.
                        tvGenerator.setText(UnitUtil.convertPower(StringUtil.getFloatValue(bean.getPlantData().getInPower()),13,10));
                    }else {
                        layoutGenerator.setVisibility(GONE);
                        panluFlowStatus =FlowStatus.HIDE;
                    }

                }
            }

            FlowStatus gridState=FlowStatus.DISABLE;
            // The parsed grid direction is inverted for the widget: IN becomes OUT and BUY_FROM
            // becomes IN. STATAIC stays static, and ERROR, UNKNOW or any other value disables the
            // flow.
            switch (PlantInfoHelper.parseGridStatus(bean.getPlantData().getPowerGridState())) {
                case IN:
                    gridState=FlowStatus.OUT;
                    break;
                case BUY_FROM:
                    gridState=FlowStatus.IN;
                    break;
                case STATAIC:
                    gridState=FlowStatus.STATIC;
                    break;
                case ERROR:
                    gridState=FlowStatus.DISABLE;

                    break;
                case UNKNOW:
                    gridState=FlowStatus.DISABLE;

                    break;
                default:
                    gridState=FlowStatus.DISABLE;

                    break;
            }
            FlowStatus batteryFlowStatus=FlowStatus.DISABLE;
            // An unparseable battery state falls back to UNKNOW's number. CHARGING maps to OUT and
            // DISCHARGING to IN, and any value not listed disables the flow.
            switch (PlantInfoHelper.parseBatteryStatus(StringUtil.getIntValue(bean.getPlantData().getStateBattery(), Type.BatteryStatus.UNKNOW.toNum()))) {
                case CHARGING:
                    batteryFlowStatus=FlowStatus.OUT;
                    break;
                case DISCHARGING:
                    batteryFlowStatus=FlowStatus.IN;
                    break;
                case STATIC:
                    batteryFlowStatus=FlowStatus.STATIC;
                    break;
                case ERROR:
                    batteryFlowStatus=FlowStatus.DISABLE;
                    break;
                default:
                    batteryFlowStatus=FlowStatus.DISABLE;
                    break;
            }
            // The null check on type above is what lets this enum switch run, since switching on a
            // null enum throws.
            switch (type) {
                case STORAGE:
                    //电池
                    dianchiFlowStatus=batteryFlowStatus;
                    //电网
                    dianwangFlowStatus=gridState;
                    //发电
                    if (fadianPower > 0) {
                        fadianFlowStatus=FlowStatus.IN;

                    } else if (fadianPower == 0) {
                        fadianFlowStatus=FlowStatus.STATIC;

                    } else {
                        fadianFlowStatus=FlowStatus.DISABLE;

                    }
                    //用电
                    if (yongdianPower > 0) {
                        yongdianFlowStatus=FlowStatus.OUT;

                    } else if (yongdianPower == 0) {
                        yongdianFlowStatus=FlowStatus.STATIC;

                    } else {
                        yongdianFlowStatus=FlowStatus.DISABLE;

                    }

                    break;
                // Without a grid, the grid node is disabled and hidden, and the other nodes are
                // moved: generation centred, battery bottom-left with a 25dp left margin,
                // consumption bottom-right.
                case NO_IN:
                    lyDianWang.setEnabled(false);
                    dianwangFlowStatus=FlowStatus.HIDE;

                    lyDianWang.setVisibility(GONE);
                    //向左移动
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // New LayoutParams replace the ones from the layout XML as a whole, and they
                    // stay in place for later calls of any type.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lyFadian.setLayoutParams(params);

                    params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(SizeUtils.dip2px(mAppContext, 25), 0, 0, 0);
                    params1.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    lyDianchi.setLayoutParams(params1);

                    //向右移动
                    params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    lyYongdian.setLayoutParams(params2);

                    //电池
                    dianchiFlowStatus=batteryFlowStatus;
                    //发电
                    if (fadianPower > 0) {
                        fadianFlowStatus=FlowStatus.IN;

                    } else if (fadianPower == 0) {
                        fadianFlowStatus=FlowStatus.STATIC;

                    } else {
                        fadianFlowStatus=FlowStatus.DISABLE;

                    }
                    //用电
                    if (yongdianPower > 0) {
                        yongdianFlowStatus=FlowStatus.OUT;

                    } else if (yongdianPower == 0) {
                        yongdianFlowStatus=FlowStatus.STATIC;

                    } else {
                        yongdianFlowStatus=FlowStatus.DISABLE;

                    }

                    break;
                // Without a battery, the battery node is disabled and hidden, and consumption is
                // centred at the bottom with a 5dp top margin.
                case REMAIN_IN:
                    //电网
                    dianwangFlowStatus=gridState;
                    lyDianchi.setEnabled(false);
                    dianchiFlowStatus=FlowStatus.HIDE;

                    lyDianchi.setVisibility(GONE);
                    //向右移动
                    params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.setMargins(0, SizeUtils.dip2px(mAppContext, 5), 0, 0);
                    params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    lyYongdian.setLayoutParams(params2);

                    //发电
                    if (fadianPower > 0) {
                        fadianFlowStatus=FlowStatus.IN;

                    } else if (fadianPower == 0) {
                        fadianFlowStatus=FlowStatus.STATIC;

                    } else {
                        fadianFlowStatus=FlowStatus.DISABLE;

                    }
                    //用电
                    if (yongdianPower > 0) {
                        yongdianFlowStatus=FlowStatus.OUT;

                    } else if (yongdianPower == 0) {
                        yongdianFlowStatus=FlowStatus.STATIC;

                    } else {
                        yongdianFlowStatus=FlowStatus.DISABLE;

                    }
                    break;
                // Both all-in types return before updateFlowStatus. The widget keeps its previous
                // flows while the texts above already show the new values.
                case ALL_IN_DISTRIBUTED:
                case ALL_IN_GROUND:
                    return;
                // Types not listed take battery and grid flows from the parsed statuses, leave
                // generation and consumption null, and keep the layout as it is.
                default:
                    dianchiFlowStatus=batteryFlowStatus;
                    dianwangFlowStatus=gridState;
                    break;
            }
            // The arguments go by position: generation, grid, battery, consumption, bypass or
            // generator, and microinverter.
            energyFlowWidget.updateFlowStatus(fadianFlowStatus,dianwangFlowStatus,dianchiFlowStatus,yongdianFlowStatus,panluFlowStatus,microInverterFlowStatus);

        }


    }
    /**
     * soc is a fraction such as 0.85, which shows the gauge image and the percent text. Null
     * switches to the plain icon and hides the text, but leaves ivBatteryQuantity's visibility as
     * it was.
     */
    private void updateBatteryPercent(BigDecimal soc){
         if(soc!=null){

             ivBatteryQuantity.setVisibility(View.VISIBLE);
             ivBatteryQuantity.setImageResource(R.drawable.selector_battery_quantity_flow_card);
             ivBatteryQuantity.setElectricQuantity(soc);
             tvBatteryPercent.setVisibility(View.VISIBLE);
             tvBatteryPercent.setText(FormatUtils.toPercent(soc));
         }else {
             ivBatteryQuantity.setImageResource(R.drawable.ic_battery_quantity_flow);
             tvBatteryPercent.setVisibility(GONE);
         }
    }


    /**
     * The dialog opens preset to the activity's current energy type. Both button listeners passed
     * here are empty, and the check-type callback forwards the chosen index to gotoSetEnergyMode
     * when the activity is present.
     */
    @OnClick(R.id.ivDoubtPower)
    void showDialog1() {
        CustomRadioDialog dialog = new CustomRadioDialog.Builder(mPActivity)
                .setTitle(getResources().getString(R.string.plant_rt_generate_power_view_8))
                .setMessage1(getResources().getString(R.string.plant_rt_generate_power_view_9))
                .setMessage2(getResources().getString(R.string.plant_rt_generate_power_view_10))
                .setMode(mPActivity.getEnergyType())
                .setNegativeButton(getResources().getString(R.string.plant_rt_generate_power_view_11), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(getResources().getString(R.string.plant_rt_generate_power_view_12), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new CustomRadioDialog.OnCheckTypeListener() {
                    @Override
                    public void onInPutStringCompleted(int index) {

                        if(mPActivity!=null){
                            mPActivity.gotoSetEnergyMode(index);
                        }

                    }
                }).create();
        dialog.show();
    }

    /**
     * Opens the plant data-detail screen through the host activity; it does nothing if no activity
     * is attached.
     */
    @OnClick(R.id.lyDetail)
    void toDataDetail() {
        if (mPActivity != null) {
            mPActivity.toPlantDataDetail();
        }
    }
}
