/*
 * Loads a plant's detail and real-time data in one request through the host's plantService and
 * spreads the reply over the host and this tab. onUpdate starts the request; show writes host
 * state that other code reads (installation type, timezone, name, address, alarm flag, energy
 * type, role), fills the header, picks the flow view or the summary cards, and sets the chart up
 * only when the installation type changed. gotoSwitch and the owner prompt open screens whose OK
 * results come back to onActivityResult, which reloads. chartType and isFirstShow are reset in
 * onCreateView because the fragment can outlive its views.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.PlantOwnerRelationshipActivity;
import com.draradex.solarmanpro.activity.PlantParamActivity;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.bean.AdImageRequestBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.help.PlantListHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRtAndInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.PicRetBean;
import com.draradex.solarmanpro.manager.PlantDetailManager;
import com.draradex.solarmanpro.util.JsonUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.view.PlantEnergyFlowView;
import com.draradex.solarmanpro.view.chart.PlantChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Tab 0 of a plant's main screen: the plant's real-time data and its history chart. It loads the
 * plant's detail and real-time data together and fills the host's header from them (name,
 * status, weather, owner, pictures, energy mode, update time). Plants with a meter or battery
 * show the energy-flow card (its "detail" opens PlantDataDetailActivity); all-in plants show the
 * generation and income cards. Below comes the history chart with its period summary.
 */
public class PlantDetailFragment extends AbstractFragment<PlantMainActivity> {

    /**
     * lyFlow holds flowView, lyCards the cards PlantDetailManager fills, lyChart holds chartView.
     */
    private FrameLayout lyFlow;
    private LinearLayout lyCards;
    private FrameLayout lyChart;

    private PlantEnergyFlowView flowView;
    private PlantChartView chartView;
    private PlantDetailManager detailManager;

    /** The installation type the chart was set up for; null until the first load. */
    private Type.InstallationType chartType;
    /** The owner question after a plant is created is asked once per view. */
    private boolean isFirstShow = true;
    /**
     * Detail from the last successful load; gotoSwitch needs it and does nothing while it is null.
     */
    private GetPlantInfoRetBean infoRetBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plant_detail_fragment, container, false);
        lyFlow = view.findViewById(R.id.lyFlow);
        lyCards = view.findViewById(R.id.lyCards);
        lyChart = view.findViewById(R.id.lyChart);
        flowView = AbsFrameLayout.build(mPActivity, PlantEnergyFlowView.class);
        lyFlow.addView(flowView);
        chartView = AbsFrameLayout.build(mPActivity, PlantChartView.class);
        lyChart.addView(chartView);
        detailManager = new PlantDetailManager(mPActivity);
        // A new view brings a new chartView, so chartType is cleared to force its setup on the
        // first load, and the owner prompt may appear again.
        isFirstShow = true;
        chartType = null;
        onUpdate();
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Without a plant id (0 or less) no request is made.
        if (mPActivity == null || mPActivity.plantId <= 0) {
            return;
        }
        mPActivity.plantService.getPlantRTAndDetail(mPActivity.plantId, 1)
                .subscribe(new CommonSubscriber<GetPlantRtAndInfoRetBean>(mPActivity.scrollView) {
                    @Override
                    protected void onRightReturn(GetPlantRtAndInfoRetBean ret) {
                        // The reply can arrive after the host or the view is gone, and show would
                        // then touch views that no longer exist.
                        if (mPActivity == null || getView() == null) {
                            return;
                        }
                        show(ret.getPlantInfoBean(), ret.getPlantRtBean());
                    }
                });
    }

    private void show(GetPlantInfoRetBean info, GetPlantRTDataRetBean rt) {
        infoRetBean = info;
        GetPlantInfoRetBean.PlantEntity plant = info.getPlant();
        // The grid type decides the installation type, which is also copied to the host.
        Type.InstallationType type = PlantInfoHelper.parseInstall(plant.getGridType());
        mPActivity.plantInstallationType = type;
        mPActivity.timezone = info.getTimezone();

        mPActivity.tvName.setText(plant.getName());
        mPActivity.setPlantName(plant.getName());
        mPActivity.setPlantAddr(plant.getAddress());
        Type.PlantStatus status = PlantListHelper.parsePlantStatus(plant.getStatus());
        int statusIcon = PlantListHelper.parsePlantStatusDrawableRes(status);
        // A result of 0 means there is no icon to set for this status.
        if (statusIcon > 0) {
            mPActivity.tvName.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0);
        }
        mPActivity.setPlantAlarm(status == Type.PlantStatus.ALARM);

        // A missing currency or empty code falls back to "CNY"; the value is saved under
        // PLANT_CURRENCY_CODE and also passed to the income cards.
        String currency = plant.getCurrency() == null ? null : plant.getCurrency().getCurrencyCode();
        if (TextUtils.isEmpty(currency)) {
            currency = "CNY";
        }
        SharedPrefUtil.putString(mAppContext, SharedPreKey.PLANT_CURRENCY_CODE, currency);

        // Weather, owner and pictures are each skipped when the reply lacks them, leaving what the
        // header showed before.
        if (rt.getPlantWeather() != null) {
            mPActivity.updateWeather(rt.getPlantWeather());
        }
        if (rt.getUser() != null) {
            mPActivity.tvOwnerName.setText(StringUtil.formatStr(rt.getUser().getNickName()));
        }
        showPictures(rt);
        mPActivity.setEnergyType(rt.getEnergyType());
        mPActivity.setIsCanDeletePlant(rt.getRole());

        // The update time is read in the plant's timezone; a null result selects the text without
        // a time, otherwise the result fills plantrtdatafrag_2.
        String delta = PlantInfoHelper.caculateUpdateTime(rt.getPlantData().getUpdateTime(), info.getTimezone());
        if (delta == null) {
            mPActivity.tvUpdateStatus.setText(mAppContext.getString(R.string.plantrtdatafrag_1));
        } else {
            mPActivity.tvUpdateStatus.setText(String.format(mAppContext.getString(R.string.plantrtdatafrag_2), delta));
        }

        // Only the two all-in types use the cards: ALL_IN_GROUND, for example, hides the flow view
        // and fills lyCards, while every other type hides the cards and updates the flow view.
        boolean allIn = type == Type.InstallationType.ALL_IN_DISTRIBUTED || type == Type.InstallationType.ALL_IN_GROUND;
        lyFlow.setVisibility(allIn ? View.GONE : View.VISIBLE);
        lyCards.setVisibility(allIn ? View.VISIBLE : View.GONE);
        if (allIn) {
            detailManager.managePlantDetail(lyCards, rt, type, currency);
        } else {
            flowView.update(type, rt);
        }

        // Reloads with the same type leave the chart untouched, keeping the period the user
        // picked; the first load (chartType null) or a changed installation type sets it up again
        // on today's production in the plant's timezone.
        if (chartType != type) {
            chartType = type;
            chartView.init(mPActivity.plantId, Type.PlantChartDate.DAY, Type.PlantChartItem.PRODUCT, type,
                    TimeZone.getTimeZone(info.getTimezone()), false);
            // Setting the picker up selects today's production without asking for it: load it.
            chartView.doReqDate(Type.PlantChartDate.DAY, Type.PlantChartItem.PRODUCT, new Date());
        }
        mPActivity.updateTogglePos();
        mPActivity.checkIsNeedConfigAndIsDataRepeat();

        // The prompt needs the host's isCreated; askOwner clears isFirstShow, so later reloads on
        // the same view never ask again.
        if (mPActivity.isCreated() && isFirstShow) {
            askOwner(info);
        }
    }

    /** The plant's pictures (up to five slots) go to the host's banner. */
    private void showPictures(GetPlantRTDataRetBean rt) {
        // An empty pictures string or unparsable JSON returns early and leaves the banner as it
        // was.
        if (TextUtils.isEmpty(rt.getPic())) {
            return;
        }
        PicRetBean pics = JsonUtil.parseObject(rt.getPic(), PicRetBean.class, false, false);
        if (pics == null) {
            return;
        }
        List<AdImageRequestBean> images = new ArrayList<>();
        // Each of the five slots is added only when valid, its URL being rt.getPath() followed by
        // the stored name; with slots 1 and 3 filled the banner gets two images, and with none
        // filled it gets an empty list.
        for (String pic : new String[]{pics.getPic_1(), pics.getPic_2(), pics.getPic_3(), pics.getPic_4(), pics.getPic_5()}) {
            if (StringUtil.isStringValueValid(pic)) {
                images.add(new AdImageRequestBean(rt.getPath() + pic, ""));
            }
        }
        mPActivity.updateAd(images);
    }

    /** After creating a plant: offer to say who owns it. */
    private void askOwner(final GetPlantInfoRetBean info) {
        // Cleared before the dialog shows, so a reload while it is open does not stack a second
        // prompt.
        isFirstShow = false;
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.plant_main_dialog_1))
                .setNegativeButton(mAppContext.getString(R.string.plant_main_dialog_2), null)
                .setPositiveButton(mAppContext.getString(R.string.plant_main_dialog_3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing this fragment sends the owner screen's result to
                        // onActivityResult here.
                        PlantOwnerRelationshipActivity.startFrom(mPActivity, PlantDetailFragment.this, info);
                    }
                })
                .create()
                .show();
    }

    /** Opens the plant's parameters (installation type...) for the last loaded plant. */
    public void gotoSwitch() {
        if (infoRetBean == null) {
            return;
        }
        // isOnlyInverter is read from the host at the time of the call.
        PlantParamActivity.startFrom(mPActivity, this, infoRetBean, mPActivity.isOnlyInverter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3: the parameters changed; 7: the owner changed.
        if (resultCode == Activity.RESULT_OK && (requestCode == 3 || requestCode == 7)) {
            // A full reload shows the changed parameters or owner; other request codes and results
            // other than OK leave the screen as it is.
            onUpdate();
        }
    }
}
