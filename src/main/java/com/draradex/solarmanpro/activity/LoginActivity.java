package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * The login screen. The account and password are filled in from the stored user (logging out
 * keeps them). A successful login stores the session (UserServiceImpl.login) and restarts the
 * app's launch screen in a new task, so the home page opens signed in.
 */
public class LoginActivity extends AbstractActivity {

    SubEditText mEtAccount;
    SubEditText mEtPwd;
    SubButton mBtnLogin;
    /** The progress mark shown on the login button while the request runs. */
    ImageView mIv1;
    SubTextView tvLoginProblem;
    ScrollView scrollView;
    LinearLayout lyBottom;
    LinearLayout lyRoot;
    RadioButton rBtn1;
    RadioButton rBtn2;
    RadioButton rBtn3;
    RadioButton rBtn4;
    RadioGroup rgCheck;
    /**
     * A four-way choice (rgCheck) that nothing in the app defines the choices of, so it stays
     * hidden.
     */
    LinearLayout lyCheck;

    /**
     * An empty bundle, not null. This screen reads no extras.
     */
    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, LoginActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        lyCheck.setVisibility(View.GONE);

        UserBean userBean = UserDao.getInStance().getUserBean();
        if (userBean != null) {
            if (userBean.getAccount() != null) {
                mEtAccount.setText(userBean.getAccount());
            }
            if (userBean.getPassword() != null) {
                mEtPwd.setText(userBean.getPassword());
            }
        }

        // Emptying a field also forgets the stored value, so it is not filled in next time.
        mEtAccount.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int length, String text) {
                if (length == 0) {
                    UserDao.getInStance().setAccountNull();
                }
            }
        });
        mEtPwd.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int length, String text) {
                if (length == 0) {
                    UserDao.getInStance().setPasswordNull();
                }
            }
        });
    }

    void onLogin() {
        // Both fields are trimmed, so text made only of spaces counts as empty and outer spaces
        // are never sent.
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        // Only the first empty field is reported; the password is checked once an account is
        // given.
        if (account.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.loginactivity_1), -1);
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.loginactivity_2), -1);
            return;
        }
        // Disables the button while the request runs, so a second tap cannot send another login.
        showProgress(true);
        // Sends the app's language setting along with the login.
        UserServiceImpl.login(account, password, AppUtil.getLanInt(mAppContext), this)
                .subscribe(new CommonSubscriber<LoginRetBean>(this) {
                    @Override
                    protected void onRightReturn(LoginRetBean loginRetBean) {
                        // Cleared only after a successful login.
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_LOGOUT, false);
                        toHome();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        showProgress(false);
                    }
                });
    }

    /**
     * Restarts the launch screen as the only activity of a new task.
     */
    private void toHome() {
        // Null when no launcher screen is declared, hence the fallback below.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            // No launcher declared in the manifest: open the home screen by name.
            intent = new Intent().setClassName(this, "com.draradex.solarmanpro.activity.MainActivity");
        }
        // CLEAR_TASK needs NEW_TASK. Together they drop the login and all earlier screens, so back
        // cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppUtil.finish_(mPActivity);
    }

    private void showProgress(boolean show) {
        mBtnLogin.setEnabled(!show);
        // The label is blanked while the progress mark takes its place, and restored afterwards.
        mBtnLogin.setText(show ? "" : mAppContext.getString(R.string.loginactivity_3));
        mIv1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void onLoginProblem() {
        // Opens the password reset in the forgotten-password mode.
        ForgetPassWordActivity.startFromForResult(mPActivity, VcodeConfirmActivity.VcodeType.FORGET_PSW);
    }

    void onRegister() {
        RegisterActivity.startFrom(mPActivity);
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }
}
