/*
 * Shows the signed-in user's email and mobile and starts flows to change the password or to bind
 * or modify either contact. The user info arrives as a parcelable in the intent and is updated
 * from results delivered with request code 2000. It is handed back to the caller as the activity's
 * result when the activity closes through the back key or the back button. updateUI redraws both
 * fields from the current bean and is called after every change.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class AccountSecurityActivity extends AbstractActivity {

    SubImageButton btnBack;
    SubTextView tvTitle;
    LinearLayout lyEmail;
    LinearLayout lyMobile;
    SubTextView tvEmail;
    SubTextView tvMobile;
    LinearLayout lyChangPwd;
    private GetUserInfoRetBean userInfoRetBean;


    public static void startFrom(Activity context, GetUserInfoRetBean userInfoRetBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfoRetBean);
        // Starts for result with request code 2000, so the caller receives the possibly updated
        // info that handBack sets.
        AppUtil.startActivityForResult_(context, AccountSecurityActivity.class, bundle, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_security_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // getExtras is read directly, so the intent must carry extras, as startFrom provides.
        userInfoRetBean = getIntent().getExtras().getParcelable("userInfo");
        updateUI();
    }

    private void updateUI() {
        // Nothing is redrawn when the bean or its buser part is null, so the layout's text stays.
        if (userInfoRetBean != null && userInfoRetBean.getBuser() != null) {
            GetUserInfoRetBean.BuserBean buser = userInfoRetBean.getBuser();
            tvEmail.setText(StringUtil.formatStr(buser.getEmail(),
                    mAppContext.getString(R.string.accountsecurityactivity_3)));
            tvMobile.setText(StringUtil.formatStr(buser.getMobile(),
                    mAppContext.getString(R.string.accountsecurityactivity_4)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 2000 and non-null data are handled; a returned userInfo
        // replaces the whole bean before any single-field update is applied.
        if (requestCode == 2000 && data != null) {
            Bundle datas = data.getExtras();
            if (datas.getParcelable("userInfo") != null) {
                userInfoRetBean = datas.getParcelable("userInfo");
                updateUI();
            }
            // sendType 2 writes the returned value as the mobile and sendType 1 as the email;
            // sendType 0, which is the default when the key is absent, or an empty value changes
            // nothing.
            if (datas.getInt("sendType", 0) != 0 && !datas.getString("value",
                    "").equals("")) {
                if (datas.getInt("sendType") == 2) {
                    if (userInfoRetBean != null) {
                        userInfoRetBean.getBuser().setMobile(datas.getString("value", ""));
                        updateUI();
                    }
                } else if (datas.getInt("sendType") == 1) {
                    if (userInfoRetBean != null) {
                        userInfoRetBean.getBuser().setEmail(datas.getString("value", ""));
                        updateUI();
                    }
                }
            }
        }
    }

    private void handBack() {
        // Setting the result here, before the finish in onBackKey and onBack, is what delivers the
        // updated bean to the caller.
        Intent data =new Intent();
        data.putExtra("userInfo", userInfoRetBean);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onBackKey() {
        handBack();
        super.onBackKey();
    }


    void onChangePsw() {
        ChangePassWordActivity.startFrom(mPActivity, false, ChangePassWordActivity.ChangePswType.CHANGE_PSW);
    }

    void onBindMobile() {
        if (userInfoRetBean != null && userInfoRetBean.getBuser() != null) {
            // An existing mobile leads to the modify flow, otherwise to the bind flow; with no
            // user info nothing starts.
            if (StringUtil.isStringValueValid(userInfoRetBean.getBuser().getMobile())) {
                ForgetPassWordActivity.startFromForResult(AccountSecurityActivity.this,
                        VcodeConfirmActivity.VcodeType.MODIFY_USER_MOBILE);
            } else {
                ForgetPassWordActivity.startFromForResult(AccountSecurityActivity.this,
                        VcodeConfirmActivity.VcodeType.BIND_USER_MOBILE);
            }
        }

    }

    void onBindEmail() {
        if (userInfoRetBean != null && userInfoRetBean.getBuser() != null) {
            // Same choice as for the mobile: an existing email leads to the modify flow, a missing
            // one to the bind flow.
            if (StringUtil.isStringValueValid(userInfoRetBean.getBuser().getEmail())) {
                ForgetPassWordActivity.startFromForResult(AccountSecurityActivity.this,
                        VcodeConfirmActivity.VcodeType.MODIFY_USER_EMAIL);
            } else {
                ForgetPassWordActivity.startFromForResult(AccountSecurityActivity.this,
                        VcodeConfirmActivity.VcodeType.BIND_USER_EMAIL);
            }
        }
    }

    void onBack() {
        // handBack runs before finish_ for the same reason as in onBackKey.
        handBack();
        AppUtil.finish_(mPActivity);
    }
}
