/*
 * Shows a plant's energy figures as two clickable ring charts, each with three matching rows of
 * values. updateUI takes a period and a data bean. The first ring splits the energy total across
 * the self-use, sell and in ratios, and the second splits the usage total across the gen, buy and
 * out ratios. For each category it fills a value row (tvValueN), a percentage row (tvProcessN) and
 * a CustomClickableProgressBean at the same index, so row N and ring segment N-1 describe the same
 * share. The ly1 to ly6 click handlers select a ring segment by that index. onTips picks its
 * dialog text from the isHaveData flag that the last updateUI left behind.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.bean.CustomClickableProgressBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomScrollDialog;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.util.BigDecimalUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.widget.CustomClickableRoundProgressBar;
import com.draradex.solarmanpro.widget.SubTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond isHaveData; everything else is redrawn in full by each updateUI
 * call.
 */
public class PlantStorageEnergyCountView extends AbsFrameLayout<PlantMainActivity> {

    /**
     * Set only when updateUI gets a non-null bean, so a later call with null leaves the previous
     * value in place; before any such call it is false. It is true only when energy, selfuseage,
     * energy_useage and energy_useage_gen all pass StringUtil.isStringValueValid.
     */
    private boolean isHaveData = false;

    /**
     * First ring and rows 1 to 3 use ring index 0 for self-use (tvProcess1, tvValue1, ly1), 1 for
     * sell (the ...2 views) and 2 for in (the ...3 views).
     */
    @BindView(R.id.customRoundProgressBar1)
    CustomClickableRoundProgressBar customRoundProgressBar1;

    @BindView(R.id.tvPowerGeneration)
    SubTextView tvPowerGeneration;

    @BindView(R.id.tvProcess1)
    SubTextView tvProcess1;

    @BindView(R.id.tvValue1)
    SubTextView tvValue1;

    /**
     * ly1 to ly6 are the tappable rows; each click handler selects the segment with the matching
     * index on its own ring.
     */
    @BindView(R.id.ly1)
    LinearLayout ly1;

    @BindView(R.id.tvProcess2)
    SubTextView tvProcess2;

    @BindView(R.id.tvValue2)
    SubTextView tvValue2;

    @BindView(R.id.ly2)
    LinearLayout ly2;

    @BindView(R.id.tvProcess3)
    SubTextView tvProcess3;

    @BindView(R.id.tvValue3)
    SubTextView tvValue3;

    @BindView(R.id.ly3)
    LinearLayout ly3;

    /**
     * Second ring and rows 4 to 6 use ring index 0 for gen, 1 for buy and 2 for out, all measured
     * against energy_useage.
     */
    @BindView(R.id.customRoundProgressBar2)
    CustomClickableRoundProgressBar customRoundProgressBar2;

    @BindView(R.id.tvElectricityConsumption)
    SubTextView tvElectricityConsumption;

    @BindView(R.id.tvProcess4)
    SubTextView tvProcess4;

    @BindView(R.id.tvValue4)
    SubTextView tvValue4;

    @BindView(R.id.ly4)
    LinearLayout ly4;

    @BindView(R.id.tvProcess5)
    SubTextView tvProcess5;

    @BindView(R.id.tvValue5)
    SubTextView tvValue5;

    @BindView(R.id.ly5)
    LinearLayout ly5;

    @BindView(R.id.tvProcess6)
    SubTextView tvProcess6;

    @BindView(R.id.tvValue6)
    SubTextView tvValue6;

    @BindView(R.id.ly6)
    LinearLayout ly6;

    public PlantStorageEnergyCountView(Context context) {
        // The @BindView fields are filled by PlantStorageEnergyCountView_ViewBinding when it is
        // constructed with this view, which searches for each id inside it.
        super(context, null, R.layout.plant_storage_energy_count_view);
    }

    /**
     * Refreshes both rings and all twelve text rows from one bean. A null bean shows "--" in every
     * row and builds segments from zero values, and a null date falls back to DAY.
     */
    public void updateUI(Type.PlantChartDate date, GetPlantCountDataRetBean.DataBean data) {
        // These numeric copies stay 0 when data is null, so both rings then get a max of 0 and
        // zero-sized segments.
        float energy = 0;
        float selfuseage = 0;
        float selfsell = 0;
        float selfin = 0;
        float energyuseage = 0;
        float useage_gen = 0;
        float useage_buy = 0;
        float useage_out = 0;
        if (data != null) {
            energy = StringUtil.getFloatValue(data.getEnergy());
            selfuseage = StringUtil.getFloatValue(data.getSelfuseage());
            selfsell = StringUtil.getFloatValue(data.getSelf_energy_sell());
            selfin = StringUtil.getFloatValue(data.getSelf_energy_in());
            energyuseage = StringUtil.getFloatValue(data.getEnergy_useage());
            useage_gen = StringUtil.getFloatValue(data.getEnergy_useage_gen());
            useage_buy = StringUtil.getFloatValue(data.getEnergy_useage_buy());
            useage_out = StringUtil.getFloatValue(data.getEnergy_useage_out());
        }
        // The default must come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        date = date == null ? Type.PlantChartDate.DAY : date;
        // The two totals are formatted from the bean's raw strings, not from the parsed floats
        // above.
        String sEnergy = data == null ? "--" : StringUtil.formatPlantCountEnergyStr(data.getEnergy(), mPActivity);
        String sEnergy_useage = data == null ? "--" : StringUtil.formatPlantCountEnergyStr(data.getEnergy_useage(), mPActivity);
        // Each period only changes which string resources wrap the same two totals; for example,
        // MONTH uses resources 9 and 10.
        switch (date) {
            case DAY:
                tvPowerGeneration.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_7),
                        sEnergy));
                tvElectricityConsumption.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_8),
                        sEnergy_useage));
                break;
            case MONTH:
                tvPowerGeneration.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_9),
                        sEnergy));
                tvElectricityConsumption.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_10),
                        sEnergy_useage));
                break;
            case YEAR:
                tvPowerGeneration.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_11),
                        sEnergy));
                tvElectricityConsumption.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_12),
                        sEnergy_useage));
                break;
            case TOTAL:
                tvPowerGeneration.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_13),
                        sEnergy));
                tvElectricityConsumption.setText(String.format(getResources().getString(R.string.plant_storage_energy_count_view_14),
                        sEnergy_useage));
                break;
        }

        if(data != null) {
            // The sell, in, buy and out ratios are not part of this check, so the tips dialog can
            // report data while rows 2, 3, 5 or 6 show "--".
            isHaveData = StringUtil.isStringValueValid(data.getEnergy()) && StringUtil.isStringValueValid(data.getSelfuseage()) && StringUtil.isStringValueValid(data.getEnergy_useage()) && StringUtil.isStringValueValid(data.getEnergy_useage_gen());
        }

        String sSelfusePercent;
        String sSelfuseage_Data;
        String sSelfsellPercent;
        String sSelf_energy_sell;
        String sSelfInPercent;
        String sSelf_energy_in;
        // An invalid energy total blanks all three rows and percentages even when the individual
        // ratios are valid, since each shown amount is derived from that total.
        if (data == null || !StringUtil.isStringValueValid(data.getEnergy())) {
            tvValue1.setText("--");
            tvValue2.setText("--");
            tvValue3.setText("--");

            sSelfusePercent = "--";
            sSelfsellPercent = "--";
            sSelfInPercent = "--";
        } else {
            if (StringUtil.isStringValueValid(data.getSelfuseage())) {
                // The amount comes from energy and the ratio passed through
                // BigDecimalUtil.multiplyFloatHalfUp and is formatted by UnitUtil. The same call
                // feeds segment 0 below, so the row and the ring use the same figure.
                sSelfuseage_Data = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energy, selfuseage), mPActivity);
                sSelfusePercent = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(selfuseage));
                tvValue1.setText(sSelfuseage_Data);
            } else {
                tvValue1.setText("--");
                sSelfusePercent = "--";
            }


            // Same pattern as row 1, using the sell ratio; a missing ratio blanks only this row.
            if (StringUtil.isStringValueValid(data.getSelf_energy_sell())) {
                sSelf_energy_sell = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energy, selfsell), mPActivity);
                sSelfsellPercent = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(selfsell));
                tvValue2.setText(sSelf_energy_sell);
            } else {
                tvValue2.setText("--");
                sSelfsellPercent = "--";
            }


            // Same pattern again, using the in ratio, for row 3.
            if (StringUtil.isStringValueValid(data.getSelf_energy_in())) {
                sSelf_energy_in = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energy, selfin), mPActivity);
                sSelfInPercent = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(selfin));
                tvValue3.setText(sSelf_energy_in);
            } else {
                tvValue3.setText("--");
                sSelfInPercent = "--";
            }
        }
        // Both outer branches assign all three percentage strings, so Java accepts them as
        // definitely assigned here without initial values.
        tvProcess1.setText(sSelfusePercent);
        tvProcess2.setText(sSelfsellPercent);
        tvProcess3.setText(sSelfInPercent);

        // The five lists are built in the same order and each holds three entries, so index i in
        // every list refers to the same category.
        List<Float> fValueList = new ArrayList<>();
        fValueList.add(selfuseage);
        fValueList.add(selfsell);
        fValueList.add(selfin);

        // Segment sizes use the parsed floats even when the matching row shows "--", so a ratio
        // that failed validation still contributes whatever StringUtil.getFloatValue returned for
        // it.
        List<Float> fSplitValue = new ArrayList<>();
        fSplitValue.add(BigDecimalUtil.multiplyFloatHalfUp(energy, selfuseage));
        fSplitValue.add(BigDecimalUtil.multiplyFloatHalfUp(energy, selfsell));
        fSplitValue.add(BigDecimalUtil.multiplyFloatHalfUp(energy, selfin));

        List<Integer> iColorList = new ArrayList<>();
        iColorList.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_gen_self_color));
        iColorList.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_gen_grid_color));
        iColorList.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_gen_charge_color));

        List<String> fPercentValue = new ArrayList<>();
        fPercentValue.add(sSelfusePercent);
        fPercentValue.add(sSelfsellPercent);
        fPercentValue.add(sSelfInPercent);

        List<String> fTitleValue = new ArrayList<>();
        fTitleValue.add(getResources().getString(R.string.plant_storage_energy_count_view_1));
        fTitleValue.add(getResources().getString(R.string.plant_storage_energy_count_view_2));
        fTitleValue.add(getResources().getString(R.string.plant_storage_energy_count_view_3));

        // The ring's maximum is the energy total, and each bean also carries that total along with
        // its raw ratio as select.
        customRoundProgressBar1.setMax(energy);
        List<CustomClickableProgressBean> progressBeanList1 = new ArrayList<>();
        // Builds one bean per category from index i of each list. The category colour is passed in
        // two positions and black in the last.
        for(int i = 0; i < fSplitValue.size(); i++) {
            float select = 0;
            if(fValueList.size() > i) select = fValueList.get(i);
            CustomClickableProgressBean progressBean1 = new CustomClickableProgressBean(
                    fSplitValue.get(i),
                    iColorList.get(i),
                    energy,
                    select,
                    fPercentValue.size() > i?fPercentValue.get(i):"--",
                    iColorList.get(i),
                    fTitleValue.size() > i?fTitleValue.get(i):"--",
                    ContextCompat.getColor(mPActivity, R.color.black));
            progressBeanList1.add(progressBean1);
        }
        customRoundProgressBar1.setProgressBeans(progressBeanList1);
        // Every refresh resets the highlighted segment to index 0, dropping any selection from an
        // earlier tap.
        customRoundProgressBar1.setCurSelected(0);


        // The second half repeats the first for usage, with energyuseage as the base instead of
        // energy.
        String sUseageGen;
        String sUseageGen_data;
        String sUseageBuy;
        String sUseageBuy_data;
        String sUseageOut;
        String sUseageOut_data;

        // An invalid usage total blanks rows 4 to 6 regardless of whether the individual ratios
        // are valid.
        if (data == null || !StringUtil.isStringValueValid(data.getEnergy_useage())) {
            tvValue4.setText("--");
            tvValue5.setText("--");
            tvValue6.setText("--");

            sUseageGen = "--";
            sUseageBuy = "--";
            sUseageOut = "--";
        } else {
            // Row 4 pairs the usage total with the gen ratio; its amount matches segment 0 of the
            // second ring.
            if (StringUtil.isStringValueValid(data.getEnergy_useage_gen())) {
                sUseageGen_data = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_gen), mPActivity);
                sUseageGen = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(useage_gen));
                tvValue4.setText(sUseageGen_data);
            } else {
                tvValue4.setText("--");
                sUseageGen = "--";
            }


            if (StringUtil.isStringValueValid(data.getEnergy_useage_buy())) {
                sUseageBuy_data = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_buy), mPActivity);
                sUseageBuy = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(useage_buy));
                tvValue5.setText(sUseageBuy_data);
            } else {
                tvValue5.setText("--");
                sUseageBuy = "--";
            }


            if (StringUtil.isStringValueValid(data.getEnergy_useage_out())) {
                sUseageOut_data = UnitUtil.parseValueWithUnitFromEnergy(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_out), mPActivity);
                sUseageOut = StringUtil.formatStr(StringUtil.formatPercentHalfEvenStr(useage_out));
                tvValue6.setText(sUseageOut_data);
            } else {
                tvValue6.setText("--");
                sUseageOut = "--";
            }
        }
        // As above, each percentage string is assigned on every path before these calls.
        tvProcess4.setText(sUseageGen);
        tvProcess5.setText(sUseageBuy);
        tvProcess6.setText(sUseageOut);

        List<Float> fValueList2 = new ArrayList<>();
        fValueList2.add(useage_gen);
        fValueList2.add(useage_buy);
        fValueList2.add(useage_out);

        // These use the same multiplyFloatHalfUp calls as rows 4 to 6, so the segments match the
        // shown amounts.
        List<Float> fSplitValue2 = new ArrayList<>();
        fSplitValue2.add(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_gen));
        fSplitValue2.add(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_buy));
        fSplitValue2.add(BigDecimalUtil.multiplyFloatHalfUp(energyuseage, useage_out));

        List<Integer> iColorList2 = new ArrayList<>();
        iColorList2.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_con_gen_color));
        iColorList2.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_con_grid_color));
        iColorList2.add(ContextCompat.getColor(mPActivity, R.color.plant_storage_elec_conn_discharge_color));

        List<String> fPercentValue2 = new ArrayList<>();
        fPercentValue2.add(sUseageGen);
        fPercentValue2.add(sUseageBuy);
        fPercentValue2.add(sUseageOut);

        List<String> fTitleValue2 = new ArrayList<>();
        fTitleValue2.add(getResources().getString(R.string.plant_storage_energy_count_view_4));
        fTitleValue2.add(getResources().getString(R.string.plant_storage_energy_count_view_5));
        fTitleValue2.add(getResources().getString(R.string.plant_storage_energy_count_view_6));

        // The max and each bean's total are energyuseage, so this ring's segments are measured
        // against usage, not against generation.
        customRoundProgressBar2.setMax(energyuseage);
        List<CustomClickableProgressBean> progressBeanList2 = new ArrayList<>();
        for(int i = 0; i < fSplitValue2.size(); i++) {
            float select = 0;
            if(fValueList2.size() > i) select = fValueList2.get(i);
            CustomClickableProgressBean progressBean2 = new CustomClickableProgressBean(
                    fSplitValue2.get(i),
                    iColorList2.get(i),
                    energyuseage,
                    select,
                    fPercentValue2.size() > i? fPercentValue2.get(i):"--",
                    iColorList2.get(i),
                    fTitleValue2.size() > i?fTitleValue2.get(i):"--",
                    ContextCompat.getColor(mPActivity, R.color.black));
            progressBeanList2.add(progressBean2);
        }
        customRoundProgressBar2.setProgressBeans(progressBeanList2);
        // Resets the second ring to its first segment as well, matching the first ring.
        customRoundProgressBar2.setCurSelected(0);
    }

    /**
     * Tapping a row highlights its segment; for example, ly2 selects index 1, which holds the bean
     * built from selfsell and sSelfsellPercent. The null check skips the call once unbind has
     * cleared the field.
     */
    @OnClick(R.id.ly1)
    void onClick1() {
        if(customRoundProgressBar1 != null)customRoundProgressBar1.setCurSelected(0);
    }

    @OnClick(R.id.ly2)
    void onClick2() {
        if(customRoundProgressBar1 != null)customRoundProgressBar1.setCurSelected(1);
    }

    @OnClick(R.id.ly3)
    void onClick3() {
        if(customRoundProgressBar1 != null)customRoundProgressBar1.setCurSelected(2);
    }

    /**
     * ly4 to ly6 map to indices 0 to 2 on the usage ring in the same way.
     */
    @OnClick(R.id.ly4)
    void onClick4() {
        if(customRoundProgressBar2 != null)customRoundProgressBar2.setCurSelected(0);
    }

    @OnClick(R.id.ly5)
    void onClick5() {
        if(customRoundProgressBar2 != null)customRoundProgressBar2.setCurSelected(1);
    }

    @OnClick(R.id.ly6)
    void onClick6() {
        if(customRoundProgressBar2 != null)customRoundProgressBar2.setCurSelected(2);
    }

    /**
     * Starts with the no-data texts and replaces all three with the normal tips texts when
     * isHaveData is true.
     */
    @OnClick(R.id.ivDoubtEnergy)
    void onTips() {
        String sTitle = getResources().getString(R.string.plant_count_view_no_data_tips_title);
        String sMessage = getResources().getString(R.string.plant_count_view_no_data_tips_msg);
        String sOK = getResources().getString(R.string.plant_count_view_no_data_tips_ok);
        if(isHaveData) {
            sTitle = getResources().getString(R.string.plant_count_view_tips_title);
            sMessage = getResources().getString(R.string.plant_count_view_tips_msg);
            sOK = getResources().getString(R.string.plant_count_view_tips_ok);
        }
        new CustomScrollDialog.Builder(mPActivity)
                .setTitle(sTitle)
                .setMessage(sMessage)
                .setPositiveButton(  sOK,new DialogInterface.OnClickListener() {
                    // The positive button's listener does nothing of its own.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }
}
