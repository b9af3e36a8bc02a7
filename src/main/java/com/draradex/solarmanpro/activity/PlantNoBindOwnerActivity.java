/*
 * Lets the user record a plant owner by name alone, without binding any account. It is started for
 * a result with the plant info, which onCreate reads before binding the name field. onCreate also
 * sets up a Saripaar validator. Nothing is sent until onRightClick runs the validator. On success,
 * the validator's callback posts a bind-user request with bind type "4", the typed nickname and
 * the plant id. A successful reply returns RESULT_OK with "isModify" set to true, shows a toast
 * and closes the screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.PlantBindUserReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

public class PlantNoBindOwnerActivity extends AbstractActivity {

    /**
     * trim is false, so text made only of spaces passes. emptyText makes a field holding exactly
     * "--" count as empty, which triggers the plantnobindowneractivity_1 message. The field is
     * package-private so the generated binding can assign it.
     */
    @NotEmpty(sequence = 1, trim = false, messageResId = R.string.plantnobindowneractivity_1, emptyText = "--")
    SubEditText etName;

    private Validator mValidator;
    private GetPlantInfoRetBean infoBean;

    /**
     * The caller must pass info that carries a plant, since the success callback reads
     * infoBean.getPlant().getPlantId() without a null check.
     */
    public static void startFrom(Activity launchActivity, GetPlantInfoRetBean info) {
        Bundle params = new Bundle();
        params.putParcelable("infoBean", info);

        // Request code 7 is also used when PlantOwnerRelationshipActivity is launched. That
        // screen's onActivityResult reacts to resultCode alone.
        AppUtil.startActivityForResult_(launchActivity, PlantNoBindOwnerActivity.class, params, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoBean = getIntent().getParcelableExtra("infoBean");
        setContentView(R.layout.plant_no_bind_owner_activity);
        // Binding has to follow setContentView, or etName is not found in the layout.
        ButterKnife.bind(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(new AbsValidationListener() {
            @Override
            public void onValidationSucceeded() {
                PlantServiceImpl plantService = new PlantServiceImpl(mPActivity);
                PlantBindUserReqBean reqBean = new PlantBindUserReqBean();
                reqBean.setBindType("4");
                reqBean.setNickName(etName.getText().toString());
                // Appending "" turns the plant id into the string form that the request bean
                // takes.
                reqBean.setPlantId(infoBean.getPlant().getPlantId() + "");
                plantService.doPlantBindUser(reqBean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean ret) {
                        Intent backData = new Intent();
                        Bundle d = new Bundle();
                        // A true "isModify" makes PlantOwnerRelationshipActivity fetch the plant
                        // detail again and pass it back up.
                        d.putBoolean("isModify", true);
                        backData.putExtras(d);
                        setResult(RESULT_OK, backData);
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.plantnobindowneractivity_2), -1);
                        AppUtil.finish_(mPActivity);

                    }
                });
            }
        });
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Validation starts only after the superclass handles the click; a sent request is the
        // validator's doing alone.
        mValidator.validate();
    }
}
