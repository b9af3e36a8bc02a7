/*
 * Shows two split bars for a plant and a chosen period. The first splits generation into energy
 * used on site and energy sold. The second splits consumption into energy that was generated and
 * energy that was bought. updateUI turns ratio fields into absolute amounts, percentages, label
 * text, bar colours and progress, and records in isHaveData whether the core fields were valid.
 * onTips reads that flag to pick the dialog text, so its choice depends on the last updateUI call
 * that had data.
 */
package com.draradex.solarmanpro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomScrollDialog;
import com.draradex.solarmanpro.http.api.retBean.GetPlantCountDataRetBean;
import com.draradex.solarmanpro.util.BigDecimalUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.widget.MyDoubleTextProgressBar;
import com.draradex.solarmanpro.widget.SubTextView;

public class PlantSelfUseGridCountView extends AbsFrameLayout<PlantMainActivity> {
    SubTextView tvLabel1;
    MyDoubleTextProgressBar progressBar1;
    SubTextView tvValue1;
    SubTextView tvValue2;
    SubTextView tvLabel2;
    MyDoubleTextProgressBar progressBar2;
    SubTextView tvValue3;
    SubTextView tvValue4;
    ImageView ivDoubtSelf;

    /**
     * Written by updateUI only when dataBean is non-null; a null bean keeps the previous value. It
     * starts false, so onTips shows the no-data text before the first update.
     */
    private boolean isHaveData = false;

    public PlantSelfUseGridCountView(Context context) {
        super(context, null, R.layout.plant_self_use_count_view);
    }

    /**
     * Both arguments may be null. A null period becomes DAY. A null bean leaves every number at
     * zero, both labels at "--", and every amount and percentage string empty.
     */
    public void updateUI(Type.PlantChartDate plantChartDate, GetPlantCountDataRetBean.DataBean dataBean) {
        // Zero defaults let the colour and progress steps below run with no bean.
        float energy = 0F;
        float selfuseage = 0F;
        float self_energy_sell = 0F;
        float energy_useage = 0F;
        float energy_useage_gen = 0F;
        float energy_useage_buy = 0F;

        if (dataBean != null) {
            // The ratio fields act as fractions of their totals, as the later step that multiplies
            // by 100 for progress shows.
            energy = StringUtil.getFloatValue(dataBean.getEnergy());
            selfuseage = StringUtil.getFloatValue(dataBean.getSelfuseage());
            self_energy_sell = StringUtil.getFloatValue(dataBean.getSelf_energy_sell());
            energy_useage = StringUtil.getFloatValue(dataBean.getEnergy_useage());
            energy_useage_gen = StringUtil.getFloatValue(dataBean.getEnergy_useage_gen());
            energy_useage_buy = StringUtil.getFloatValue(dataBean.getEnergy_useage_buy());
        }

        if (plantChartDate == null) {
            plantChartDate = Type.PlantChartDate.DAY;
        }

        String selfUseStr = "";
        String selfSellStr = "";
        String genEneStr = "";
        String inEneStr = "";

        // "--" stays in the label only when there is no bean.
        String label1Str = "--";
        String label2Str = "--";

        if (dataBean != null) {
            label1Str = StringUtil.formatPlantCountEnergyStr(dataBean.getEnergy(), mPActivity);
        }

        if (dataBean != null) {
            label2Str = StringUtil.formatPlantCountEnergyStr(dataBean.getEnergy_useage(), mPActivity);
        }


        String percent1Str = "";
        String percent2Str = "";
        String percent3Str = "";
        String percent4Str = "";

        // Only the template differs by period. Each pair of templates gets the same two formatted
        // totals.
        switch (plantChartDate) {
            case DAY:
                tvLabel1.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_5), label1Str));
                tvLabel2.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_6), label2Str));
                break;
            case MONTH:
                tvLabel1.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_7), label1Str));
                tvLabel2.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_8), label2Str));
                break;

            case YEAR:
                tvLabel1.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_9), label1Str));
                tvLabel2.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_10), label2Str));
                break;
            case TOTAL:
                tvLabel1.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_11), label1Str));
                tvLabel2.setText(String.format(getResources().getString(R.string.plant_self_use_count_view_12), label2Str));
                break;
        }

        // An amount is computed only when both its total and its ratio are valid strings.
        // Otherwise its text and percentage stay empty.
        if (dataBean != null) {
            if (StringUtil.isStringValueValid(dataBean.getEnergy())) {
                if (StringUtil.isStringValueValid(dataBean.getSelfuseage())) {
                    // For example, energy 20 with selfuseage 0.75 gives 15, which is then written
                    // with an energy unit; the percentage comes from 0.75.
                    float selfUseEnergy = BigDecimalUtil.multiplyFloatHalfUp(energy, selfuseage);
                    selfUseStr = UnitUtil.parseValueWithUnitFromEnergy(selfUseEnergy, mPActivity);

                    percent1Str = StringUtil.formatPercentHalfEvenStr(selfuseage);
                }


                if (StringUtil.isStringValueValid(dataBean.getSelf_energy_sell())) {

                    float selfSellEnergy = BigDecimalUtil.multiplyFloatHalfUp(energy, self_energy_sell);
                    selfSellStr = UnitUtil.parseValueWithUnitFromEnergy(selfSellEnergy, mPActivity);

                    percent2Str = StringUtil.formatPercentHalfEvenStr(self_energy_sell);
                }

            }


            // Consumption follows the same pattern, using energy_useage as the base.
            if (StringUtil.isStringValueValid(dataBean.getEnergy_useage())) {

                if (StringUtil.isStringValueValid(dataBean.getEnergy_useage_gen())) {
                    float genEnergy = BigDecimalUtil.multiplyFloatHalfUp(energy_useage, energy_useage_gen);
                    genEneStr = UnitUtil.parseValueWithUnitFromEnergy(genEnergy, mPActivity);

                    percent3Str = StringUtil.formatPercentHalfEvenStr(energy_useage_gen);
                }


                if (StringUtil.isStringValueValid(dataBean.getEnergy_useage_buy())) {

                    float inEnergy = BigDecimalUtil.multiplyFloatHalfUp(energy_useage, energy_useage_buy);
                    inEneStr = UnitUtil.parseValueWithUnitFromEnergy(inEnergy, mPActivity);

                    percent4Str = StringUtil.formatPercentHalfEvenStr(energy_useage_buy);
                }


            }


            // The sold and bought ratios are not needed for the flag. Valid generation,
            // consumption, self-use and generated-share values are enough to show the normal tips.
            if (StringUtil.isStringValueValid(dataBean.getEnergy())
                    && StringUtil.isStringValueValid(dataBean.getEnergy_useage())
                    && StringUtil.isStringValueValid(dataBean.getSelfuseage())
                    && StringUtil.isStringValueValid(dataBean.getEnergy_useage_gen())) {

                isHaveData = true;
            } else {
                isHaveData = false;
            }
        }

        // Empty strings from the skipped branches still go through formatStr.
        tvValue1.setText(String.format(
                getResources().getString(R.string.plant_self_use_count_view_1),
                StringUtil.formatStr(selfUseStr)));
        tvValue2.setText(String.format(
                getResources().getString(R.string.plant_self_use_count_view_2),
                StringUtil.formatStr(selfSellStr)));
        tvValue3.setText(String.format(
                getResources().getString(R.string.plant_self_use_count_view_3),
                StringUtil.formatStr(genEneStr)));
        tvValue4.setText(String.format(
                getResources().getString(R.string.plant_self_use_count_view_4),
                StringUtil.formatStr(inEneStr)));

        progressBar1.setText(StringUtil.formatStr(percent1Str), StringUtil.formatStr(percent2Str));
        progressBar2.setText(StringUtil.formatStr(percent3Str), StringUtil.formatStr(percent4Str));


        // The bar turns grey when there is nothing to split. Energy 10 with both ratios 0 is grey;
        // energy 10 with selfuseage 0.4 uses the generation drawable.
        if (energy == 0F || (selfuseage == 0F && self_energy_sell == 0F)) {
            progressBar1.setProgressDrawable(ContextCompat.getDrawable(mPActivity, R.drawable.shape_bg_select_gray));
        } else {
            progressBar1.setProgressDrawable(ContextCompat.getDrawable(mPActivity, R.drawable.layer_list_progress_bar_elec_generation));
        }

        if (energy_useage == 0F || (energy_useage_gen == 0F && energy_useage_buy == 0F)) {
            progressBar2.setProgressDrawable(
                    ContextCompat.getDrawable(mPActivity, R.drawable.shape_bg_select_gray));
        } else {
            progressBar2.setProgressDrawable(
                    ContextCompat.getDrawable(mPActivity, R.drawable.layer_list_progress_bar_elec_consume));
        }

        // Progress comes from the first ratio of each pair only. For example, 0.756 × 100 = 75.6,
        // which rounds to 76 out of 100.
        progressBar1.setProgress(Math.round(selfuseage * 100F));
        progressBar1.setMax(100);
        progressBar2.setProgress(Math.round(energy_useage_gen * 100F));
        progressBar2.setMax(100);
    }

    /**
     * Starts from the no-data strings and switches to the normal tips only when the last update
     * with data set isHaveData.
     */
    void onTips() {
        String title = getResources().getString(R.string.plant_count_view_no_data_tips_title);
        String content = getResources().getString(R.string.plant_count_view_no_data_tips_msg);
        String btnStr = getResources().getString(R.string.plant_count_view_no_data_tips_ok);

        if (isHaveData) {
            title = getResources().getString(R.string.plant_count_view_tips_title);
            content = getResources().getString(R.string.plant_count_view_tips_msg);
            btnStr = getResources().getString(R.string.plant_count_view_tips_ok);
        }

        new CustomScrollDialog.Builder(mPActivity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnStr,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        })
                .create()
                .show();
    }

}
