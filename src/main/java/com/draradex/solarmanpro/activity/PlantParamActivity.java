/*
 * Edits a plant's parameters, read from the plant info passed in the "info" extra. onCreate checks
 * the type and installation radio buttons and fills the number fields from the plant and its
 * detail. The meter tip depends on the chosen installation and on the isOnlyInverter extra, and is
 * updated whenever the installation changes. The toolbar's right button runs onRightClick, which
 * compares each field with the old value and puts only the changed ones, as text, into the
 * request. After the request succeeds it posts an EditPlantEvent, sets RESULT_OK and finishes.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.event.EditPlantEvent;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.CreateOrModifyPlantReqBean;
import com.draradex.solarmanpro.http.api.retBean.CreateOrEditPlantRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubToolbar;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * A plant's parameters: its type, installation (all-in, self-use, off-grid, storage), capacity,
 * panel direction and tilt, and its electricity prices and building cost. Saving sends only what
 * changed; with nothing changed or no capacity the save is refused with a message. A plant with
 * inverters only is told that the installations that measure use and grid need a meter. The
 * caller gets RESULT_OK (request code 3) and reloads.
 */
public class PlantParamActivity extends AbstractActivity {

    /**
     * Both starters use this code, so the caller matches on 3 whether it starts this screen from
     * an activity or a fragment.
     */
    public static final int REQUEST_CODE = 3;

    private SubToolbar toolbar;
    private RadioGroupLinear rgPlantType;
    private RadioGroupLinear rgInstallation;
    private SubEditText etCapacity;
    private SubEditText etDirectionAngle;
    private SubEditText etDipAngle;
    private SubEditText etPrice;
    private SubEditText etNetPrice;
    private SubEditText etModelPrice;
    private SubEditText etBuildCost;
    private TextView tvMeterTip;

    private GetPlantInfoRetBean info;
    private boolean isOnlyInverter;

    public static void startFrom(Activity activity, GetPlantInfoRetBean info, boolean isOnlyInverter) {
        AppUtil.startActivityForResult_(activity, PlantParamActivity.class, extras(info, isOnlyInverter), REQUEST_CODE);
    }

    public static void startFrom(Activity activity, Fragment fragment, GetPlantInfoRetBean info, boolean isOnlyInverter) {
        AppUtil.startActivityForResult_(activity, fragment, PlantParamActivity.class, extras(info, isOnlyInverter), REQUEST_CODE);
    }

    /**
     * The "info" and "isOnlyInverter" keys must match those read in onCreate.
     */
    private static Bundle extras(GetPlantInfoRetBean info, boolean isOnlyInverter) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        bundle.putBoolean("isOnlyInverter", isOnlyInverter);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_param_activity);
        info = getIntent().getParcelableExtra("info");
        // When the extra is missing it counts as true, so the meter tip shows for any installation
        // that is not all-in.
        isOnlyInverter = getIntent().getBooleanExtra("isOnlyInverter", true);
        toolbar = findViewById(R.id.toolbar);
        rgPlantType = findViewById(R.id.rgPlantType);
        rgInstallation = findViewById(R.id.rgInstallation);
        etCapacity = findViewById(R.id.etCapacity);
        etDirectionAngle = findViewById(R.id.etDirectionAngle);
        etDipAngle = findViewById(R.id.etDipAngle);
        etPrice = findViewById(R.id.etPrice);
        etNetPrice = findViewById(R.id.etNetPrice);
        etModelPrice = findViewById(R.id.etModelPrice);
        etBuildCost = findViewById(R.id.etBuildCost);
        tvMeterTip = findViewById(R.id.tvMeterTip);
        toolbar.setMidText(getString(R.string.plant_param_title));
        toolbar.setRightText(getString(R.string.plant_param_save));
        toolbar.setRightViewVisiable(View.VISIBLE);
        // Without a plant the screen closes; the toolbar above is already set up, but no field is
        // filled.
        if (info == null || info.getPlant() == null) {
            AppUtil.finish_(mPActivity);
            return;
        }
        GetPlantInfoRetBean.PlantEntity plant = info.getPlant();
        GetPlantInfoRetBean.PlantDetailEntity detail = info.getPlantDetail();
        rgPlantType.check(PlantInfoHelper.convertPlantTypeToRbtnId(PlantInfoHelper.parsePlantType(plant.getType())));
        rgInstallation.check(PlantInfoHelper.convertPlantInstallToRbtnId(PlantInfoHelper.parseInstall(plant.getGridType())));
        // The listener is added after the initial check, so the call below sets the tip's first
        // state.
        rgInstallation.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                showMeterTip();
            }
        });
        showMeterTip();
        // An invalid stored power leaves the field empty; the user must type a capacity, since
        // saving refuses a value of 0 or less.
        etCapacity.setText(plant.getPower().isValid ? plain(plant.getPower().value) : "");
        etDirectionAngle.setText(String.valueOf(plant.getDirection()));
        etDipAngle.setText(String.valueOf(plant.getAngle()));
        // Without a detail the price and cost fields stay empty, and onRightClick skips them.
        if (detail != null) {
            etPrice.setText(plain(detail.getPrice()));
            etNetPrice.setText(plain(detail.getPriceNet()));
            etModelPrice.setText(StringUtil.formatStr(detail.getBenchmarkPrice(), ""));
            etBuildCost.setText(plain(detail.getCost()));
        }
    }

    private static String plain(double value) {
        // Going through Double.toString gives BigDecimal the short decimal form instead of the
        // exact binary value. Stripping zeros and printing plain turns 0.50 into "0.5" and 100.0
        // into "100" rather than "1E+2".
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    private Type.InstallationType chosenInstallation() {
        return PlantInfoHelper.converterCheckedIdToGridType(rgInstallation.getCheckedRadioButtonId());
    }

    private void showMeterTip() {
        Type.InstallationType type = chosenInstallation();
        boolean allIn = type == Type.InstallationType.ALL_IN_DISTRIBUTED || type == Type.InstallationType.ALL_IN_GROUND;
        // The tip shows only for a plant with inverters only and an installation that is neither
        // of the two all-in types.
        tvMeterTip.setVisibility(isOnlyInverter && !allIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRightClick() {
        String capacity = etCapacity.getText().toString().trim();
        // Text that does not parse falls back to 0, so "abc", empty text and "0" are all refused
        // with the same message.
        if (StringUtil.getDoubleValue(capacity, 0) <= 0) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_create_need_capacity), -1);
            return;
        }
        GetPlantInfoRetBean.PlantEntity plant = info.getPlant();
        GetPlantInfoRetBean.PlantDetailEntity detail = info.getPlantDetail();
        CreateOrModifyPlantReqBean bean = new CreateOrModifyPlantReqBean();
        boolean changed = false;
        int type = PlantInfoHelper.converterCheckedIdToPlantType(rgPlantType.getCheckedRadioButtonId()).toNum();
        // Only a type that differs from the stored one is sent, as text.
        if (type != plant.getType()) {
            bean.setType(type + "");
            changed = true;
        }
        int grid = chosenInstallation().toNum();
        if (grid != plant.getGridType()) {
            bean.setGridType(grid + "");
            changed = true;
        }
        // Capacity is sent when the stored power is invalid or differs as a number; "10.0" against
        // a stored 10 counts as unchanged.
        if (!plant.getPower().isValid || StringUtil.getDoubleValue(capacity, 0) != plant.getPower().value) {
            bean.setPower(capacity);
            changed = true;
        }
        // Empty or unparsable text falls back to the old angle, so it counts as no change and is
        // not sent.
        int direction = StringUtil.getIntValue(etDirectionAngle.getText().toString().trim(), plant.getDirection());
        if (direction != plant.getDirection()) {
            bean.setDirection(direction + "");
            changed = true;
        }
        int dip = StringUtil.getIntValue(etDipAngle.getText().toString().trim(), plant.getAngle());
        if (dip != plant.getAngle()) {
            bean.setAngle(dip + "");
            changed = true;
        }
        if (detail != null) {
            changed |= changedNumber(etPrice, detail.getPrice(), "price", bean);
            changed |= changedNumber(etNetPrice, detail.getPriceNet(), "priceNet", bean);
            changed |= changedNumber(etBuildCost, detail.getCost(), "cost", bean);
            String model = etModelPrice.getText().toString().trim();
            // An empty field is never sent. Because the fallbacks differ (-1 for the typed value,
            // -2 for the stored one), a stored value that does not parse counts as different from
            // anything typed.
            if (!model.isEmpty() && StringUtil.getDoubleValue(model, -1) != StringUtil.getDoubleValue(detail.getBenchmarkPrice(), -2)) {
                bean.setBenchmarkPrice(model);
                changed = true;
            }
        }
        // With nothing changed, no request is sent and the screen stays open.
        if (!changed) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_param_unchanged), -1);
            return;
        }
        UserBean user = UserDao.getInStance().getUserBean();
        // The uid is "0" when no user is stored.
        bean.setUid(user == null ? "0" : user.getUid() + "");
        bean.setPlantId(plant.getPlantId() + "");
        new PlantServiceImpl(mPActivity).createOrModifyPlant(bean).subscribe(new CommonSubscriber<CreateOrEditPlantRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(CreateOrEditPlantRetBean ret) {
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_param_saved), -1);
                // Tells other screens that this plant was edited before this one closes.
                EventBus.getDefault().post(new EditPlantEvent(info.getPlant().getPlantId() + "", ""));
                setResult(RESULT_OK);
                AppUtil.finish_(mPActivity);
            }
        });
    }

    /** Puts the field's number in the bean when it differs from the old value. */
    private static boolean changedNumber(SubEditText field, double old, String name, CreateOrModifyPlantReqBean bean) {
        String text = field.getText().toString().trim();
        // Empty text, or text that does not parse (it falls back to old), counts as unchanged.
        // Example: old 0.5 and typed "0.50" both parse to 0.5, so nothing is set.
        if (text.isEmpty() || StringUtil.getDoubleValue(text, old) == old) {
            return false;
        }
        // The name picks the setter; any name other than "price" or "priceNet" sets the cost.
        switch (name) {
            case "price":
                bean.setPrice(text);
                break;
            case "priceNet":
                bean.setPriceNet(text);
                break;
            default:
                bean.setCost(text);
                break;
        }
        return true;
    }
}
