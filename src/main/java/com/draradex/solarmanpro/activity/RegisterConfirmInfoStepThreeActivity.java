package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Last registration screen: the company details were submitted and are being reviewed. When
 * reached from registration, leaving it (the button or back) restarts the app on the login
 * screen, as the registration without a licence does.
 */
public class RegisterConfirmInfoStepThreeActivity extends AbstractActivity {

    SubToolbar toolbar;
    SubButton btnLogin;

    /**
     * False when the extra is missing. The button then only closes this screen.
     */
    private boolean isFromRegister;

    public static void startFrom(Activity activity, boolean isFromRegister) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromRegister", isFromRegister);
        AppUtil.startActivity_(activity, RegisterConfirmInfoStepThreeActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.register_confirm_info_step_three_activity);
        ButterKnife.bind(this);
        isFromRegister = getIntent().getBooleanExtra("isFromRegister", false);
        toolbar.setMidText(mAppContext.getString(R.string.registerconfirminfostepthreeactivity_1));
    }

    @Override
    public void onBackKey() {
        // Back does what the button does, so it cannot return into the submitted registration.
        onLogin();
    }

    void onLogin() {
        if (!isFromRegister) {
            AppUtil.finish_(mPActivity);
            return;
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            // No launcher declared in the manifest: the login screen itself, in a new task.
            intent = new Intent(mPActivity, LoginActivity.class);
        } else {
            // The launch screen opens the login screen when it sees "toLogin".
            intent.putExtra("toLogin", true);
        }
        // CLEAR_TASK acts only together with NEW_TASK. The pair drops every screen of the task,
        // registration included, before the new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppUtil.finish_(mPActivity);
    }
}
