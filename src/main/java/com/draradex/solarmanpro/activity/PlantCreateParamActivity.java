/*
 * onCreate sets the form's defaults: domestic plant, ALL_IN_DISTRIBUTED installation,
 * FixedPaymentMortgage repay, direction 180, position 0,0 and currency CNY. Every way of setting a
 * position (device location, map screen, latitude or longitude picker) ends in located. located
 * stores the point and asks the server for the forecast and subsidy figures that refill part of
 * the form. The installation type decides which price rows show, and onRightClick applies the same
 * split when it reads prices. onRightClick gathers every field into one request; on success the
 * stored logger serial is cleared and the new plant opens.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.appaholics.circularseekbar.CircularSeekBar;
import com.bigkoo.pickerview.OptionsPickerView;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.help.LocationHelper;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.CreateOrModifyPlantReqBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrEditPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetForecastAndSubsidyRet;
import com.draradex.solarmanpro.http.api.retBean.GetForecastRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetSubsidyRetBean;
import com.draradex.solarmanpro.rxjava.transformer.LocationTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.KeyboardUtil;
import com.draradex.solarmanpro.util.MapUtil;
import com.draradex.solarmanpro.util.PlantGeoUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.LocationPicker;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.draradex.solarmanpro.widget.SubToolbar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

/**
 * Creates a plant (after a data logger was scanned or typed, whose serial the check left in the
 * "datalogger_sn" preference; the new plant gets that logger). The form asks for the plant's
 * name, address and position (located, picked on the map or typed in degrees), its type,
 * installation, capacity, panel direction and tilt, the electricity prices and subsidies (filled
 * from the server's figures for the located city), the building cost and loan, and the currency.
 * The toolbar's right button creates the plant and opens it. A missing name, address or capacity
 * is refused with a message and nothing is sent.
 */
public class PlantCreateParamActivity extends AbstractActivity implements LocationPicker.ValueChoosedListener {

    /** Currencies the form offers. */
    static final List<String> CURRENCIES = Arrays.asList("CNY", "USD", "EUR", "GBP", "JPY", "AUD", "INR");

    ScrollView scrollview;
    LinearLayout lyAddress;
    /**
     * et1 holds the address. It is sent as the plant's address and passed to the subsidy lookup,
     * and location or map results fill it only while it is blank.
     */
    SubEditText et1;
    SubTextView tvLat;
    SubTextView tvLon;
    FrameLayout lyLocAction;
    FrameLayout lyMapAction;
    LinearLayout lyLoc;
    CheckBox cbDipAngle;
    CheckBox cbDirectionAngle;
    SubTextView tvCurrency;
    LinearLayout lyCurrency;
    SubEditText etModelPrice;
    LinearLayout lyModelPrice;
    LinearLayout lyConsumePrice;
    LinearLayout lyOnlinePrice;
    LinearLayout lyNotFull;
    SubTextView tvModelPrice;
    SubTextView tvPrice;
    SubTextView tvNetPrice;
    SubTextView tvSubsidyCountry;
    SubTextView tvSubsidyState;
    SubTextView tvSubsidyCity;
    SubTextView tvSubsidyCounty;
    SubTextView tvBuildCost;
    SubTextView tvSubsidyBuild;
    RadioGroupLinear rgPlantType;
    RadioGroupLinear rgInstallation;
    SubEditText etCapacity;
    CircularSeekBar circularSeekbar;
    SubEditText etDirectionAngle;
    SubEditText etDipAngle;
    SubEditText etPrice;
    SubEditText etNetPrice;
    SubEditText etSubsidyCountry;
    DiscreteSeekBar seekbarSubsidyCountryYear;
    SubEditText etSubsidyState;
    DiscreteSeekBar seekbarSubsidyLocalYear;
    SubEditText etSubsidyCity;
    DiscreteSeekBar seekbarSubsidyCityYear;
    SubEditText etSubsidyCounty;
    DiscreteSeekBar seekbarSubsidyCountyYear;
    SubEditText etBuildCost;
    SubEditText etSubsidyBuild;
    DiscreteSeekBar seekbarPercent;
    SubEditText etInterest;
    DiscreteSeekBar seekbarYear;
    RadioGroupLinear rgRepay;
    SubToolbar toolbar;

    private SubEditText etName;

    /**
     * Current position in decimal degrees. It is 0,0 until a position is chosen and is sent as is
     * even when none was.
     */
    private double lat;
    private double lon;
    /**
     * True once any position source has called located. Only then are the city, state, country and
     * timezone ids from forecast sent.
     */
    private boolean located;
    /**
     * Currency code shown in the labels and sent with the plant. Each pick sets it from
     * CURRENCIES.
     */
    private String currency = "CNY";
    /**
     * Reply of the latest successful lookup in located. A failed later lookup leaves the earlier
     * reply here, and that reply is then sent with the new position.
     */
    private GetForecastRetBean forecast;
    /**
     * Logger serial read once in onCreate. When it is blank, no serial is sent.
     */
    private String loggerSn;
    private PlantServiceImpl plantService;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, PlantCreateParamActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_create_param_activity);
        ButterKnife.bind(this);
        etName = findViewById(R.id.etName);
        plantService = new PlantServiceImpl(mPActivity);
        // After a plant is created this preference is cleared, so the next plant does not get the
        // same logger.
        loggerSn = SharedPrefUtil.getString(mAppContext, SharedPreKey.DATAlOGGER_SN, "");

        toolbar.setMidText(getString(R.string.plant_create_title));
        toolbar.setRightText(getString(R.string.plant_create_done));
        toolbar.setRightViewVisiable(View.VISIBLE);

        rgPlantType.check(PlantInfoHelper.convertPlantTypeToRbtnId(Type.PlantType.DOMESTIC));
        rgInstallation.check(PlantInfoHelper.convertPlantInstallToRbtnId(Type.InstallationType.ALL_IN_DISTRIBUTED));
        rgRepay.check(PlantInfoHelper.convertRepayToCheckedBtnId(Type.Repay.FixedPaymentMortgage));
        rgInstallation.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                // Changing the installation switches the visible price rows at once.
                updatePriceRows(PlantInfoHelper.converterCheckedIdToGridType(checkedId));
            }
        });
        // Sets the rows for the default installation, because the listener above fires only on a
        // change.
        updatePriceRows(Type.InstallationType.ALL_IN_DISTRIBUTED);

        for (DiscreteSeekBar years : new DiscreteSeekBar[]{seekbarSubsidyCountryYear, seekbarSubsidyLocalYear,
                seekbarSubsidyCityYear, seekbarSubsidyCountyYear, seekbarYear}) {
            // The subsidy year sliders and the loan year slider all run from 0 to 30.
            years.setMin(0);
            years.setMax(30);
        }
        seekbarPercent.setMin(0);
        // Loan share in percent, 0 to 100. It is sent divided by 100.
        seekbarPercent.setMax(100);

        // The direction ring and its field follow each other (degrees from north, clockwise).
        circularSeekbar.setMaxProgress(360);
        // Ring and field start together at 180.
        circularSeekbar.setProgress(180);
        etDirectionAngle.setText("180");
        circularSeekbar.setSeekBarChangeListener(new CircularSeekBar.OnSeekChangeListener() {
            @Override
            public void onProgressChange(CircularSeekBar view, int newProgress) {
                etDirectionAngle.setText(String.valueOf(newProgress));
            }
        });
        etDirectionAngle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text moves the ring. Text that cannot be read as a whole number uses the 0
                // fallback and moves the ring to 0.
                circularSeekbar.setProgress(StringUtil.getIntValue(s.toString(), 0));
            }
        });
        // Ticking "unknown" leaves the angle out of the plant.
        bindUnknown(cbDirectionAngle, etDirectionAngle);
        bindUnknown(cbDipAngle, etDipAngle);
        showCurrency();
        updateLoc(0, 0);
    }

    private void bindUnknown(CheckBox box, final SubEditText field) {
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A ticked box disables its field, and onRightClick then leaves that angle out
                // whatever the field holds.
                field.setEnabled(!isChecked);
            }
        });
    }

    /** All-in plants sell everything at the benchmark price; the others have two prices. */
    private void updatePriceRows(Type.InstallationType type) {
        // onRightClick chooses which prices to send with the same two-type test, so both places
        // must name the same types.
        boolean allIn = type == Type.InstallationType.ALL_IN_DISTRIBUTED || type == Type.InstallationType.ALL_IN_GROUND;
        lyModelPrice.setVisibility(allIn ? View.VISIBLE : View.GONE);
        lyConsumePrice.setVisibility(allIn ? View.GONE : View.VISIBLE);
        lyOnlinePrice.setVisibility(allIn ? View.GONE : View.VISIBLE);
        lyNotFull.setVisibility(allIn ? View.GONE : View.VISIBLE);
    }

    /** Puts the currency in the field labels. */
    private void showCurrency() {
        tvCurrency.setText(currency);
        // The per-kWh suffix is built once per call and appended to each price and subsidy label.
        // The two cost labels take the currency through their own format strings.
        String perKwh = getString(R.string.plant_create_per_kwh, currency);
        tvModelPrice.setText(getString(R.string.plant_create_model_price) + perKwh);
        tvPrice.setText(getString(R.string.plant_create_price) + perKwh);
        tvNetPrice.setText(getString(R.string.plant_create_net_price) + perKwh);
        tvSubsidyCountry.setText(getString(R.string.plant_create_subsidy_country) + perKwh);
        tvSubsidyState.setText(getString(R.string.plant_create_subsidy_state) + perKwh);
        tvSubsidyCity.setText(getString(R.string.plant_create_subsidy_city) + perKwh);
        tvSubsidyCounty.setText(getString(R.string.plant_create_subsidy_county) + perKwh);
        tvBuildCost.setText(getString(R.string.plant_create_build_cost, currency));
        tvSubsidyBuild.setText(getString(R.string.plant_create_subsidy_build, currency));
    }

    private void updateLoc(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        // Shown in degrees-minutes-seconds form, while lat and lon keep the decimal value.
        tvLat.setText(PlantGeoUtil.convertToSexagesimal(lat));
        tvLon.setText(PlantGeoUtil.convertToSexagesimal(lon));
    }

    /** A new position: remember it and fill the subsidies of its city. */
    private void located(double lat, double lon) {
        // Set before the request, so it stays true even if the lookup fails.
        located = true;
        updateLoc(lat, lon);
        Type.InstallationType grid = PlantInfoHelper.converterCheckedIdToGridType(rgInstallation.getCheckedRadioButtonId());
        Type.PlantType type = PlantInfoHelper.converterCheckedIdToPlantType(rgPlantType.getCheckedRadioButtonId());
        // Sends the typed address, the constant "100", the point and the current installation and
        // plant type codes. Changing the type later does not repeat the lookup.
        plantService.doForecastDataAndTimezoneAndSubsidy(et1.getText().toString(), "100", lat + "", lon + "",
                grid.toNum(), type.toNum())
                .subscribe(new CommonSubscriber<GetForecastAndSubsidyRet>(mPActivity) {
                    @Override
                    protected void onRightReturn(GetForecastAndSubsidyRet ret) {
                        forecast = ret.getForecastRetBean();
                        GetSubsidyRetBean subsidy = ret.getSubsidyRetBean();
                        // Overwrites whatever the user typed in the country and city subsidy
                        // fields and their years. The state and county fields are not touched.
                        etSubsidyCountry.setText(StringUtil.formatStr(subsidy.getSubsidy(), ""));
                        seekbarSubsidyCountryYear.setProgress(StringUtil.getIntValue(subsidy.getSubsidyYears(), 0));
                        etSubsidyCity.setText(StringUtil.formatStr(subsidy.getSubsidyCity(), ""));
                        seekbarSubsidyCityYear.setProgress(StringUtil.getIntValue(subsidy.getSubsidyCityYears(), 0));
                        // The benchmark price is replaced only when the reply holds a usable one;
                        // otherwise a typed price survives.
                        if (StringUtil.isStringValueValid(subsidy.getBenchmarkPrice())) {
                            etModelPrice.setText(subsidy.getBenchmarkPrice());
                        }
                    }
                });
    }

    void onLocClicked() {
        LocationHelper.locObservable(this, false).compose(new LocationTransformer<AMapLocation>(mPActivity))
                .subscribe(new Action1<AMapLocation>() {
                    @Override
                    public void call(AMapLocation location) {
                        // A null location does nothing. A blank address is filled from the
                        // location, while a typed one is kept.
                        if (location != null) {
                            if (et1.getText().toString().trim().isEmpty()) {
                                et1.setText(StringUtil.formatStr(location.getAddress(), ""));
                            }
                            located(location.getLatitude(), location.getLongitude());
                        }
                    }
                });
    }

    void onMapClicked() {
        // Opens the map at the current point; this call takes lon before lat. The chosen point
        // comes back in onActivityResult.
        PlantMapActivity.startFromEdit(mPActivity, lon, lat);
    }

    void onLatClicked() {
        // The keyboard is hidden before the picker opens. The picker reports its value to
        // onValueChooseed, passed in as this.
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, getCurrentFocus());
        new LocationPicker(this, LocationPicker.Type.LAT, lat, this).show();
    }

    void onLonClicked() {
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, getCurrentFocus());
        new LocationPicker(this, LocationPicker.Type.LON, lon, this).show();
    }

    void onCurrency() {
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes CURRENCIES, the same list given to setPicker below.
                currency = CURRENCIES.get(options1);
                showCurrency();
            }
        }).build();
        picker.setPicker(CURRENCIES);
        // Preselects the current currency. indexOf gives -1 for a code not in the list, and
        // Math.max turns that into the first entry.
        picker.setSelectOptions(Math.max(0, CURRENCIES.indexOf(currency)));
        picker.show();
    }

    @Override
    public void onValueChooseed(LocationPicker.Type type, String value) {
        // The picker's text is turned back into decimal degrees. Only the picked coordinate
        // changes, and located runs a new lookup.
        double v = PlantGeoUtil.convertToDecimalByString(value);
        if (type == LocationPicker.Type.LAT) {
            located(v, lon);
        } else {
            located(lat, v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the map edit with data counts. Lat and lon come back as
        // text extras.
        if (resultCode == RESULT_OK && requestCode == PlantMapActivity.REQUEST_EDIT && data != null) {
            String address = data.getStringExtra("address");
            if (et1.getText().toString().trim().isEmpty() && !TextUtils.isEmpty(address)) {
                et1.setText(address);
            }
            located(StringUtil.getDoubleValue(data.getStringExtra("lat")), StringUtil.getDoubleValue(data.getStringExtra("lon")));
        }
    }

    /** The toolbar's right button: check the form and create the plant. */
    @Override
    public void onRightClick() {
        String name = etName.getText().toString().trim();
        String address = et1.getText().toString().trim();
        // Parsed with 0 as the fallback, so a blank or non-numeric capacity fails the check below.
        double capacity = StringUtil.getDoubleValue(etCapacity.getText().toString().trim(), 0);
        // Checks run in the order name, address, capacity. The first failure shows its message and
        // nothing is sent.
        if (name.isEmpty()) {
            refuse(R.string.plant_create_need_name);
            return;
        }
        if (address.isEmpty()) {
            refuse(R.string.plant_create_need_address);
            return;
        }
        if (capacity <= 0) {
            refuse(R.string.plant_create_need_capacity);
            return;
        }
        UserBean user = UserDao.getInStance().getUserBean();
        CreateOrModifyPlantReqBean bean = new CreateOrModifyPlantReqBean();
        // When no user is stored, the uid is "0".
        bean.setUid(user == null ? "0" : user.getUid() + "");
        if (!TextUtils.isEmpty(loggerSn)) {
            bean.setSn(loggerSn);
        }
        bean.setName(name);
        bean.setAddress(address);
        bean.setLat(lat + "");
        bean.setLon(lon + "");
        // The rectangle is derived from the same point as lat and lon.
        bean.setRectangle(MapUtil.createRectString(lat, lon));
        // Region and timezone ids are sent only with a located point and a forecast; otherwise
        // they are left out.
        if (located && forecast != null) {
            bean.setCityId(forecast.getCityId() + "");
            bean.setStateId(forecast.getStateId() + "");
            bean.setCountryId(forecast.getCountryId() + "");
            bean.setTimezoneId(forecast.getTimezoneid());
        }
        bean.setType(PlantInfoHelper.converterCheckedIdToPlantType(rgPlantType.getCheckedRadioButtonId()).toNum() + "");
        Type.InstallationType grid = PlantInfoHelper.converterCheckedIdToGridType(rgInstallation.getCheckedRadioButtonId());
        bean.setGridType(grid.toNum() + "");
        // Power is sent as the trimmed text, not as the number parsed for the check.
        bean.setPower(etCapacity.getText().toString().trim());
        if (!cbDirectionAngle.isChecked()) {
            bean.setDirection(wholeNumber(etDirectionAngle));
        }
        if (!cbDipAngle.isChecked()) {
            bean.setAngle(wholeNumber(etDipAngle));
        }
        bean.setCurrencyCode(currency);
        // For all-in types, the one benchmark field is sent as both benchmark price and price.
        // Otherwise the price and net price fields are sent, and no benchmark is set.
        boolean allIn = grid == Type.InstallationType.ALL_IN_DISTRIBUTED || grid == Type.InstallationType.ALL_IN_GROUND;
        if (allIn) {
            bean.setBenchmarkPrice(number(etModelPrice));
            bean.setPrice(number(etModelPrice));
        } else {
            bean.setPrice(number(etPrice));
            bean.setPriceNet(number(etNetPrice));
        }
        bean.setSubsidy(number(etSubsidyCountry));
        bean.setSubsidyYears(seekbarSubsidyCountryYear.getProgress() + "");
        bean.setSubsidyLocal(number(etSubsidyState));
        bean.setSubsidyLocalYears(seekbarSubsidyLocalYear.getProgress() + "");
        bean.setSubsidyCity(number(etSubsidyCity));
        bean.setSubsidyCityYears(seekbarSubsidyCityYear.getProgress() + "");
        bean.setSubsidyCounty(number(etSubsidyCounty));
        bean.setSubsidyCountyYears(seekbarSubsidyCountyYear.getProgress() + "");
        bean.setCost(number(etBuildCost));
        bean.setSubsidyBuild(number(etSubsidyBuild));
        // A progress of 80 is sent as "0.8".
        bean.setPercent(seekbarPercent.getProgress() / 100.0 + "");
        // Interest is typed in percent: "5" is sent as "0.05", and a blank field as "0.0".
        bean.setInterest(StringUtil.getDoubleValue(etInterest.getText().toString().trim(), 0) / 100 + "");
        bean.setYears(seekbarYear.getProgress() + "");
        bean.setRepay(PlantInfoHelper.converterCheckedIdToRepay(rgRepay.getCheckedRadioButtonId()).toNum() + "");

        plantService.createOrModifyPlant(bean).subscribe(new CommonSubscriber<CreateOrEditPlantRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(CreateOrEditPlantRetBean ret) {
                // On success, the code marks that a plant was created and clears the logger serial
                // before opening the new plant and closing the form.
                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_CREATE_PLANT, true);
                SharedPrefUtil.putString(mAppContext, SharedPreKey.DATAlOGGER_SN, "");
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_create_ok), -1);
                PlantMainActivity.startFromByCreated(mPActivity, ret.getPlantId());
                AppUtil.finish_(mPActivity);
            }
        });
    }

    private void refuse(int messageRes) {
        ToastUtil.showViewToastShort(mAppContext, getString(messageRes), -1);
    }

    /** The field's number as text, "0" when empty or not a number. */
    private static String number(SubEditText field) {
        // The value is a double appended to "", so "12" is sent as "12.0". Anything unreadable
        // uses the 0 fallback and is sent as "0.0".
        return StringUtil.getDoubleValue(field.getText().toString().trim(), 0) + "";
    }

    /** The field's whole number of degrees as text (the plant reads its angles as integers), "0" when not one. */
    private static String wholeNumber(SubEditText field) {
        // The value is an int appended to "", so the text never has a decimal point. Anything
        // getIntValue cannot read uses the 0 fallback.
        return StringUtil.getIntValue(field.getText().toString().trim(), 0) + "";
    }
}
