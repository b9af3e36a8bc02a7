/*
 * onCreate reads the plant info and finds the three fields. onRightClick checks the fields in
 * order, then builds a bind request from the new account's details and the plant id. Only a
 * successful reply sets the result and finishes, so a failed request leaves the typed values in
 * place.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.PlantBindUserReqBean;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * The installer creates an account for the plant's owner (name, e-mail or phone, password) and
 * binds the plant to it. A missing field or a password under six characters is refused with a
 * message; an account already registered gets the server's message. On success the caller
 * (request code 7) is told to reload ("isModify").
 */
public class PlantBindOwnerByCreateOwerActivity extends AbstractActivity {

    /**
     * Shortest password accepted, counted in characters.
     */
    private static final int MIN_PASSWORD = 6;

    private SubEditText etName;
    private SubEditText etAccount;
    private SubEditText etPassword;
    /**
     * Plant info from the caller. Only its plant id is used, in the request.
     */
    private GetPlantInfoRetBean info;

    public static void startFrom(Activity activity, GetPlantInfoRetBean info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("infoBean", info);
        AppUtil.startActivityForResult_(activity, PlantBindOwnerByCreateOwerActivity.class, bundle, 7);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_bind_owner_by_create_activity);
        info = getIntent().getParcelableExtra("infoBean");
        etName = findViewById(R.id.etName);
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        SubToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setMidText(getString(R.string.plant_bind_create_title));
        toolbar.setRightText(getString(R.string.plant_bind_owner_ok));
        toolbar.setRightViewVisiable(View.VISIBLE);
    }

    @Override
    public void onRightClick() {
        String name = etName.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        // The password is not trimmed. Spaces count towards the minimum and are sent as typed, so
        // "12345 " (six characters) passes while "12345" does not.
        String password = etPassword.getText().toString();
        // The blank check comes first, so a blank name or account gets that message even when the
        // password is also too short.
        if (name.isEmpty() || account.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_bind_create_need_fields), -1);
            return;
        }
        if (password.length() < MIN_PASSWORD) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_bind_create_short_password), -1);
            return;
        }
        PlantBindUserReqBean bean = new PlantBindUserReqBean();
        // Bind type "3" goes with name, account and password, whereas the CID screen sends "2"
        // with a CID.
        bean.setBindType("3");
        bean.setNickName(name);
        bean.setAccount(account);
        bean.setPassword(password);
        bean.setPlantId(info.getPlant().getPlantId() + "");
        new PlantServiceImpl(mPActivity).doPlantBindUser(bean).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean ret) {
                Intent data = new Intent();
                data.putExtra("isModify", true);
                // Set before finishing, so the caller gets RESULT_OK with isModify true under
                // request code 7.
                setResult(RESULT_OK, data);
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.plant_bind_owner_done), -1);
                AppUtil.finish_(mPActivity);
            }
        });
    }
}
