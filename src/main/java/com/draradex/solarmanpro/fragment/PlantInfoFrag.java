/*
 * Shows and edits the details of one plant inside its host activity. Each update fetches the plant
 * detail through the host's plant service, caches the response in ret, and redraws the host header
 * and this screen's rows from it. Rows open popups or editor screens started for a result.
 * onActivityResult then patches the cached bean and redraws, re-fetches, or asks the host to
 * refresh. The phone and currency fields are filled by updateView and read by the click handlers,
 * so actions taken before the first load see their defaults.
 */
package com.draradex.solarmanpro.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.PlantLocationActivity;
import com.draradex.solarmanpro.activity.PlantLocationEditActivity;
import com.draradex.solarmanpro.activity.PlantMainActivity;
import com.draradex.solarmanpro.activity.PlantOwnerRelationshipActivity;
import com.draradex.solarmanpro.activity.PlantParamActivity;
import com.draradex.solarmanpro.activity.SingleEditTextActivity;
import com.draradex.solarmanpro.activity.TimeZoneActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.help.PlantListHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.pop.AbsPop;
import com.draradex.solarmanpro.pop.PlantLocationPop;
import com.draradex.solarmanpro.pop.PlantPhonePop;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.BigDecimalUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.FormatUtil;
import com.draradex.solarmanpro.util.KeyboardUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.util.UnitUtil;
import com.draradex.solarmanpro.widget.SubTextView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

import rx.functions.Action1;

/**
 * Every call goes through mPActivity for the plant id, the service, the shared header views and
 * the refresh hooks. So these methods expect the fragment to be attached to a PlantMainActivity.
 */
public class PlantInfoFrag extends AbstractFragment<PlantMainActivity> {

    @BindView(R.id.ly_root)
    LinearLayout lyRoot;
    @BindView(R.id.tv_addr)
    SubTextView tvAddr;
    @BindView(R.id.tv_phone)
    SubTextView tvPhone;
    @BindView(R.id.tv_owner)
    SubTextView tvOwner;
    @BindView(R.id.ly_owner)
    LinearLayout lyOwner;
    @BindView(R.id.tv_plant_name)
    SubTextView tvPantName;
    @BindView(R.id.tv_plant_type)
    SubTextView tvPantType;
    @BindView(R.id.tv_bulid_cost)
    SubTextView tvBuildCost;
    @BindView(R.id.tv_build_subsidy)
    SubTextView tvBuildSubsidy;
    @BindView(R.id.ly_phone)
    LinearLayout lyPhone;
    @BindView(R.id.tv_create)
    SubTextView tvCreator;
    @BindView(R.id.ly_not_full)
    LinearLayout lyNotFull;
    @BindView(R.id.tv_install)
    SubTextView tvInstall;
    @BindView(R.id.tv_capacity)
    SubTextView tvCapacity;
    @BindView(R.id.tv_elec_price)
    SubTextView tvElecPrice;
    @BindView(R.id.tv_net_price)
    SubTextView tvNetPrice;
    @BindView(R.id.tv_country_subsidy)
    SubTextView tvCountrySubsidy;
    @BindView(R.id.tv_model_price)
    SubTextView tvModelPrice;
    @BindView(R.id.ly_model_price)
    LinearLayout lyModelPrice;
    @BindView(R.id.tv_state_subsidy)
    SubTextView tvStateSubsidy;
    @BindView(R.id.tv_city_subsidy)
    SubTextView tvCitySubsidy;
    @BindView(R.id.tv_county_subsidy)
    SubTextView tvCountySubsidy;
    @BindView(R.id.tv_percent)
    SubTextView tvPercent;
    @BindView(R.id.tv_repay)
    SubTextView tvRepay;
    @BindView(R.id.tv_interest)
    SubTextView tvInterest;
    @BindView(R.id.tv_time_zone)
    SubTextView tvTimeZone;
    @BindView(R.id.tv_grid_time)
    SubTextView tvGridTime;
    @BindView(R.id.tv_azimuth)
    SubTextView tvAzimuth;
    @BindView(R.id.tv_dip)
    SubTextView tvDip;
    @BindView(R.id.tv_currency)
    SubTextView tvCurrency;


    /**
     * Starts empty, so tapping the phone row before a load goes straight to the phone editor
     * instead of the popup.
     */
    private String phone = "";
    /**
     * These defaults are overwritten only when the loaded plant carries a currency object. A plant
     * without one keeps the values left by the previous load.
     */
    private String currency = "CNY";//币种
    private int currencyId = 19;//币种
    /**
     * Null until the first successful fetch. Result code 7 replaces it whole, other results mutate
     * it in place, and it is handed to child screens as their input.
     */
    private GetPlantInfoRetBean ret;

    /**
     * Both popups are built once in initView and shown anchored to the bottom of lyRoot.
     */
    private PlantPhonePop phonePop;
    private PlantLocationPop locationPop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plant_info_frag, container, false);
        // Binding must come before any access to the @BindView fields, and it registers the
        // @OnClick handlers below.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Maps popup action types to handlers. For the phone popup, 1 dials and 2 edits. For the
     * location popup, 1 navigates and 2 edits the location. Any other action type is ignored.
     */
    private void initView() {
        phonePop = new PlantPhonePop(mPActivity);
        phonePop.setOnPopActionToggledListener(new AbsPop.OnPopActionToggledListener() {
            @Override
            public void onActionToggled(AbsPop.PopAction popAction) {
                switch (popAction.getActionType()) {
                    case 1:
                        toPhone();
                        break;
                    case 2:
                        toModifyPhone();
                        break;
                }
            }
        });
        locationPop = new PlantLocationPop(mPActivity);
        locationPop.setOnPopActionToggledListener(new AbsPop.OnPopActionToggledListener() {
            @Override
            public void onActionToggled(AbsPop.PopAction popAction) {
                switch (popAction.getActionType()) {
                    case 1:
                        toNavigation();
                        break;
                    case 2:
                        toLocation();
                        break;
                }
            }
        });
    }

    @Override
    public void onUpdate() {
        // Every host-triggered update re-fetches from the service instead of redrawing the cached
        // ret.
        super.onUpdate();
        updateInfo();
    }

    private void updateInfo() {
        // ret is stored even when the fragment is detached, so a later result can still patch it.
        // The redraw is skipped then, because the bound views would not be showing.
        mPActivity.plantService.getPlantDetail(mPActivity.plantId)
                .subscribe(new CommonSubscriber<GetPlantInfoRetBean>(mPActivity, mPActivity.scrollView) {
                    @Override
                    protected void onRightReturn(GetPlantInfoRetBean getPlantInfoRetBean) {
                        ret = getPlantInfoRetBean;
                        if (!PlantInfoFrag.this.isDetached()) {
                            updateView();
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The host's configuration and repeat-data check runs only while a host is
                        // set and the fragment is attached.
                        if (PlantInfoFrag.this.mPActivity != null && !PlantInfoFrag.this.isDetached()) {
                            //判断电站是否需要配置
                            //数据是否变化
                            PlantInfoFrag.this.mPActivity.checkIsNeedConfigAndIsDataRepeat();
                        }
                    }
                });
    }

    /**
     * Also writes host state: timezone and plantInstallationType are set on mPActivity before any
     * view is touched. Rows are filled in a fixed order because formatMoney depends on currency,
     * which is resolved further down.
     */
    private void updateView() {
        if (ret == null) {
            return;
        }
        mPActivity.timezone = ret.getTimezone();
        Type.InstallationType type = PlantInfoHelper.parseInstall(ret.getPlant().getGridType());
        mPActivity.plantInstallationType = type;

        String updateTime = PlantInfoHelper.caculateUpdateTime(ret.getUpdateTime(), ret.getTimezone());
        // A null result shows the fixed status text. Otherwise the computed time is inserted into
        // the format string.
        if (updateTime == null) {
            mPActivity.tvUpdateStatus.setText(mAppContext.getString(R.string.plantinfofrag_1));
        } else {
            mPActivity.tvUpdateStatus.setText(String.format(mAppContext.getString(R.string.plantinfofrag_2), updateTime));
        }
        mPActivity.tvName.setText(ret.getPlant().getName());
        Type.PlantStatus status = PlantListHelper.parsePlantStatus(ret.getPlant().getStatus());
        // The icon is set only for a status with a resource id above zero. A status without one
        // leaves the previously set drawable in place.
        if (PlantListHelper.parsePlantStatusDrawableRes(status) > 0) {
            mPActivity.tvName.setCompoundDrawablesWithIntrinsicBounds(PlantListHelper.parsePlantStatusDrawableRes(status), 0, 0, 0);
        }
        //基本信息
        tvAddr.setText(ret.getPlant().getAddress());
        tvPantName.setText(ret.getPlant().getName());
        phone = ret.getPlant().getPhone();
        tvPhone.setText(StringUtil.formatStr(phone));
        //时区
        if (AppUtil.getLanInt(mAppContext) == 1) {
            tvTimeZone.setText(StringUtil.formatStr(ret.getTimezoneDisplayName()));
        } else {
            tvTimeZone.setText(StringUtil.formatStr(ret.getTimezoneDisplayNameEn()));
        }
        //电站类型
        Type.PlantType plantType = PlantInfoHelper.parsePlantType(ret.getPlant().getType());
        tvPantType.setText(PlantInfoHelper.parsePlantTypeToStr(plantType));
        tvInstall.setText(PlantInfoHelper.parsePlantInstallToStr(type));
        // The installation type decides which price and subsidy block is visible.
        updateUIByInstallation(type);
        //容量
        tvCapacity.setText(ret.getPlant().getPower().toCapacitySpanStrBaseOnKWP(13,13));
        //安装角度和方位角
        tvAzimuth.setText(ret.getPlant().getDirection() + "°");
        tvDip.setText(ret.getPlant().getAngle() + "°");
        //币种
        if (ret.getPlant() != null && ret.getPlant().getCurrency() != null) {
            currency = ret.getPlant().getCurrency().getCurrencyCode();
            currencyId = ret.getPlant().getCurrency().getId();

        }
        // A null or empty code falls back to CNY. The result is persisted under
        // PLANT_CURRENCY_CODE before it is displayed.
        if (currency == null || currency.equals("")) {
            currency = "CNY";
        }
        SharedPrefUtil.putString(mAppContext, SharedPreKey.PLANT_CURRENCY_CODE, currency);
        tvCurrency.setText(currency);
        //电价机补贴
        tvElecPrice.setText(UnitUtil.parseElectricPriceWithFormat(ret.getPlantDetail().getPrice(), currency));
        tvNetPrice.setText(UnitUtil.parseElectricPriceWithFormat(ret.getPlantDetail().getPriceNet(), currency));
        tvCountrySubsidy.setText(UnitUtil.parseSubsidyWithFormat(ret.getPlantDetail().getSubsidy(), ret.getPlantDetail().getSubsidyYears(), currency));
        // A missing, unparsable or negative benchmark parses to a negative value and is replaced
        // by net price plus subsidy. For example, no benchmark with priceNet 0.4 and subsidy 0.42
        // gives 0.82.
        double modelPrice = StringUtil.getDoubleValue(ret.getPlantDetail().getBenchmarkPrice(), -1.0);
        if (modelPrice < 0) {
            modelPrice = BigDecimalUtil.add(ret.getPlantDetail().getPriceNet(), ret.getPlantDetail().getSubsidy());
        }
        // The derived price is written back so screens later given ret see it. new
        // BigDecimal(double) keeps the exact binary value of the double, not a rounded decimal
        // string.
        ret.getPlantDetail().setBenchmarkPrice(new BigDecimal(modelPrice).toPlainString());
        tvModelPrice.setText(UnitUtil.parseElectricPriceWithFormat(modelPrice, currency));
        tvStateSubsidy.setText(UnitUtil.parseSubsidyWithFormat(ret.getPlantDetail().getSubsidyLocal(), ret.getPlantDetail().getSubsidyLocalYears(), currency));
        tvCitySubsidy.setText(UnitUtil.parseSubsidyWithFormat(ret.getPlantDetail().getSubsidyCity(), ret.getPlantDetail().getSubsidyCityYears(), currency));
        tvCountySubsidy.setText(UnitUtil.parseSubsidyWithFormat(ret.getPlantDetail().getSubsidyCounty(), ret.getPlantDetail().getSubsidyCountyYears(), currency));
        // Costs are rounded half up to two decimal places. A missing or unparsable value shows "--".
        tvBuildCost.setText(formatMoney(ret.getPlantDetail().getCost()));
        tvBuildSubsidy.setText(formatMoney(ret.getPlantDetail().getSubsidyBuild()));
        tvPercent.setText(FormatUtil.convertFloatToPercentStr(ret.getPlantDetail().getPercent()));
        // Built as the interest percentage, a space, the year count, then the localized suffix.
        tvInterest.setText(FormatUtil.convertFloatToPercentStr(ret.getPlantDetail().getInterest()) + " " + ret.getPlantDetail().getYears() + mAppContext.getString(R.string.plantinfofrag_7));
        Type.Repay repay = PlantInfoHelper.parseRepay(ret.getPlantDetail().getRepay());
        tvRepay.setText(PlantInfoHelper.parseRepayStr(repay));
        tvCreator.setText(ret.getCreateName());
        //用户角色
        int role = StringUtil.getIntValue(ret.getRole(), 0);
        // With no user entity, the owner row keeps its previous text and enabled state.
        if (ret.getUserEntity() != null) {
            Type.PlantOwnerType plantOwnerType = PlantInfoHelper.parsePlantOwner(ret.getUserEntity().getBindRelation());
            switch (plantOwnerType) {
                // An owner bound this way can never be edited here, whatever the role.
                case OWNER_BOUND_BY_CID:
                    tvOwner.setText(ret.getUserEntity().getNickName() + mAppContext.getString(R.string.plantinfofrag_8) + (ret.getUserEntity().getUid() != null ? ret.getUserEntity().getUid() : "--"));
                    lyOwner.setEnabled(false);
                    break;
                case OWNER_BOUND_BY_INSTALL_CREATE_ACCOUNT:
                case OWNER_IS_INSTALLER://安装商给自己建的账户 或者就是安装商
                    // The ternary covers the whole concatenation. An empty nickname shows blank,
                    // otherwise the nickname, the separator text, and the uid or "--".
                    tvOwner.setText(TextUtils.isEmpty(ret.getUserEntity().getNickName()) ? "" : ret.getUserEntity().getNickName() + mAppContext.getString(R.string.plantinfofrag_9) + (ret.getUserEntity().getUid() != null ? ret.getUserEntity().getUid() : "--"));
                    lyOwner.setEnabled(role == 1);
                    break;
                case OWNER_NAMED_BY_INSTALL://安装商命名
                    tvOwner.setText(ret.getUserEntity().getNickName());
                    lyOwner.setEnabled(role == 1);
                    break;
                default:
                    tvOwner.setText(ret.getUserEntity().getNickName());
                    lyOwner.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * The value is turned into text with string concatenation, then parsed. The currency code is
     * appended with no space, so 1234.5 with CNY gives "1234.50CNY", and 2.345 gives "2.35CNY".
     */
    private String formatMoney(Object value) {
        if (value == null) {
            return "--";
        }
        try {
            return new BigDecimal("" + value).setScale(2, RoundingMode.HALF_UP).toPlainString() + currency;
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    /**
     * Delegates to the host's refresh instead of fetching here, so the host decides what reloads.
     */
    private void updateInfoAndRT() {
        if (mPActivity != null) {
            mPActivity.gotoRefresh();
        }
    }

    @OnClick({R.id.ly_owner})
    public void onLyOwnerClicked() {
        // Opens the owner relationship screen with the cached bean.
        PlantOwnerRelationshipActivity.startFrom(mPActivity, this, ret);
    }

    @OnClick({R.id.ly_plant_location})
    public void onLyPlantLocationClicked() {
        if (locationPop != null) {
            locationPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({R.id.ly_plant_name})
    public void onLyPlantNameClicked() {
        // Passes the current name when a plant is cached, otherwise an empty starting text. Both
        // branches edit the same plant id.
        if (ret != null && ret.getPlant() != null) {
            SingleEditTextActivity.startFromPlantName(mPActivity, this, mAppContext.getString(R.string.plantinfofrag_10), ret.getPlant().getName(), mPActivity.plantId, SingleEditTextActivity.EditType.MODIFY_PLANT_NAME);
        } else {
            SingleEditTextActivity.startFromPlantName(mPActivity, this, mAppContext.getString(R.string.plantinfofrag_10), "", mPActivity.plantId, SingleEditTextActivity.EditType.MODIFY_PLANT_NAME);
        }
    }

    @OnClick({R.id.ly_phone})
    public void onLyPhoneClicked() {
        // A null or empty number skips the popup and opens the editor directly. A known number
        // offers dialing or editing.
        if (phone == null || phone.equals("")) {
            toModifyPhone();
        } else {
            if (phonePop != null) {
                phonePop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @OnClick({R.id.ly_timezone})
    public void onLyTimezoneClicked() {
        // The click is ignored until a load has cached the plant. plantId is
        // narrowed to int for this screen.
        if (ret == null || ret.getPlant() == null) {
            return;
        }
        TimeZoneActivity.startFrom(mPActivity, this, (int) mPActivity.plantId, ret.getPlant().getTimezoneId());
    }

    @OnClick({R.id.ly_grid_time})
    public void onLyGridTimeClicked() {
        // Opens the grid-connection time picker.
        showPickView();
    }

    @OnClick({R.id.ly_plant_other_info})
    public void onLyPlantOtherInfoClicked() {
        // This row and the parameter row open the same screen with the cached bean and the host's
        // inverter-only flag.
        PlantParamActivity.startFrom(mPActivity, this, ret, mPActivity.isOnlyInverter());
    }

    @OnClick({R.id.ly_plant_param})
    public void onLyPlantParamClicked() {
        PlantParamActivity.startFrom(mPActivity, this, ret, mPActivity.isOnlyInverter());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored. Each request code either patches ret and
        // redraws (1, 16, 2), replaces it (7), re-fetches here (3), or refreshes through the host
        // (4, 19).
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String name = intent.getStringExtra("ret");
                    if (ret != null) {
                        if (ret.getPlant() != null) {
                            ret.getPlant().setName(name);
                        }
                        updateView();
                    }
                    break;
                case 16:
                    // The phone field is updated even when nothing is cached. Setting it on the
                    // plant too keeps it in step, because updateView re-reads phone from ret.
                    phone = intent.getStringExtra("ret");
                    if (ret != null) {
                        if (ret.getPlant() != null) {
                            ret.getPlant().setPhone(phone);
                        }
                        updateView();
                    }
                    break;
                case 2:
                    String timezoneStrZh = intent.getStringExtra("timezoneStrZh");
                    String timezoneStrEn = intent.getStringExtra("timezoneStrEn");
                    // A missing timezoneId extra becomes -1, stored on the plant as the string
                    // "-1".
                    int timezoneId = intent.getIntExtra("timezoneId", -1);
                    if (ret != null) {
                        ret.setTimezoneDisplayName(timezoneStrZh);
                        ret.setTimezoneDisplayNameEn(timezoneStrEn);
                        if (ret.getPlant() != null) {
                            ret.getPlant().setTimezoneId(timezoneId + "");
                        }
                        updateView();
                    }

                    break;
                case 4:
                    updateInfoAndRT();
                    break;
                case 7:
                    // An absent extra sets ret to null. The rows then keep their old text, and
                    // handlers that check ret do nothing until the next load.
                    ret = intent.getParcelableExtra("ret");
                    if (ret != null) {
                        updateView();
                    }
                    break;
                case 3:
                    // Re-fetches the detail directly, without the host refresh used by codes 4 and
                    // 19.
                    updateInfo();
                    break;
                case 19:
                    updateInfoAndRT();
                    break;
            }
        }
    }

    private void toPhone() {
        // Does nothing for an empty or null number. Otherwise it asks for CALL_PHONE and branches
        // on the user's answer.
        if (phone != null && !phone.equals("")) {
            RxPermissions rxPermissions = new RxPermissions(mPActivity);
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                requestPermissionsSuccess();
                            } else {
                                requestPermissionsFailure();
                            }
                        }
                    });
        }
    }

    private void updateUIByInstallation(Type.InstallationType type) {
        // Both ALL_IN types show the benchmark price and hide the lyNotFull block. Every other
        // type does the reverse.
        if (type != Type.InstallationType.ALL_IN_DISTRIBUTED && type != Type.InstallationType.ALL_IN_GROUND) {
            lyNotFull.setVisibility(View.VISIBLE);
            lyModelPrice.setVisibility(View.GONE);
        } else {
            lyNotFull.setVisibility(View.GONE);
            lyModelPrice.setVisibility(View.VISIBLE);
        }
    }

    private void requestPermissionsSuccess() {
        // Opens the dialer with the number prefilled via a tel: URI. If no app can handle it, the
        // exception is passed to ExceptionUtil and a toast is shown.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionUtil.handleException(e);
            ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.no_software_call_phone), -1);
        }
    }

    private void requestPermissionsFailure() {
        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plant_info_frag_26), -1);
    }

    private void toModifyPhone() {
        // A null phone is passed to the editor as an empty string.
        SingleEditTextActivity.startFromPlantPhone(mPActivity, this, mAppContext.getString(R.string.plantinfofrag_11), phone == null ? "" : phone, mPActivity.plantId, SingleEditTextActivity.EditType.MODIFY_PLANT_PHONE);
    }

    private void toNavigation() {
        // Navigation only views the location, while toLocation passes this fragment so the edit
        // screen can return a result.
        PlantLocationActivity.startByNavigation(mPActivity, ret);
    }

    private void toLocation() {
        PlantLocationEditActivity.startByModifyPlantLocation(mPActivity, this, mPActivity.plantId, ret);
    }

    private void showPickView() {
        // The picker opens starting from the current time. If the row already holds a yyyy/MM/dd
        // HH:mm value that parses to a nonzero time, it opens there instead.
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, mPActivity.getCurrentFocus());
        long nowTime = DateTimeUtil.getCurrentDateLong();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(new Date(nowTime));
        endDate.setTime(new Date(nowTime));
        // Only text containing "/" is parsed, so a placeholder without one keeps the current time.
        if (tvGridTime.getText().toString().contains("/")) {
            long time = DateTimeUtil.getMillisFromString(tvGridTime.getText().toString(), "yyyy/MM/dd HH:mm");
            if (time != 0) {
                endDate.setTime(new Date(time));
            }
        }
        TimePickerView pvTime = new TimePickerView.Builder(mPActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    String time = DateTimeUtil.formatDate(date, "yyyy/MM/dd HH:mm");
                    // A time later than the moment of selection is rejected with a toast and
                    // leaves the row unchanged. Otherwise the row shows it in yyyy/MM/dd HH:mm.
                    if (date.getTime() > DateTimeUtil.getCurrentDateLong()) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plant_info_frag_30), -1);
                    } else {
                        tvGridTime.setText(time);
                    }
                }
            }
        })
                .setSubmitText(getResources().getString(R.string.OK))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(15)
                .setDate(endDate)
                .setRangDate(null, startDate)
                .build();
        if (pvTime != null) {
            pvTime.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each setting of the flag causes exactly one
        // re-fetch on resume.
        if (SharedPrefUtil.getBoolean(mPActivity, SharedPreKey.IS_EDIT_PLANT_ADDR, false)) {
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_PLANT_ADDR, false);
            updateInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
