/*
 * Sets a new password in one of two modes, chosen by the "type" extra. onCreate reads the extras,
 * hides the current-password row when hideOldPsw is set and picks the title. onSubmit validates
 * the three fields, then sends FORGET_PSW to resetPsw and any other type to changePsw. Each
 * request shows progress on the submit button until onFinish. On success it writes the new
 * password into the stored user record before leaving: a reset calls
 * popTopActivitysTill(ForgetPassWordActivity), and a change signs out through toLogin.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.JpushUtil;
import com.draradex.solarmanpro.util.ProgressUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * Sets a new password, typed twice. CHANGE_PSW (from AccountSecurityActivity) also asks for the
 * current password, and afterwards signs the user out to the login screen, since the server ends
 * the sessions. FORGET_PSW (from VcodeConfirmActivity) resets the password of the account value
 * with the code sent to it, then closes the forgotten-password screens.
 */
public class ChangePassWordActivity extends AbstractActivity {

    /** The shortest password accepted, as at registration. */
    private static final int MIN_LENGTH = 6;

    /**
     * Enums are Serializable, so the type survives putSerializable and getSerializableExtra
     * unchanged.
     */
    public enum ChangePswType {
        CHANGE_PSW, FORGET_PSW
    }

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.lyOldPsw)
    LinearLayout lyOldPsw;
    @BindView(R.id.etOldPsw)
    SubEditText etOldPsw;
    @BindView(R.id.etNewPsw)
    SubEditText etNewPsw;
    @BindView(R.id.etConfirmPsw)
    SubEditText etConfirmPsw;
    @BindView(R.id.btn_1)
    SubButton btn1;
    @BindView(R.id.iv_1)
    ImageView iv1;

    /**
     * This is null if the activity starts without "type". The title then shows
     * changepasswordactivity_2 and submit goes to changePsw.
     */
    private ChangePswType type;
    /** The account (mobile number or email) whose password is reset; FORGET_PSW only. */
    private String value;
    /** The verification code sent to value; FORGET_PSW only. */
    private String code;
    /** True hides the current-password row (the code stands in for it). */
    private boolean hideOldPsw;

    /**
     * This overload leaves value and code null; only changePsw works without them.
     */
    public static void startFrom(Activity activity, boolean hideOldPsw, ChangePswType type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideOldPsw", hideOldPsw);
        bundle.putSerializable("type", type);
        AppUtil.startActivity_(activity, ChangePassWordActivity.class, bundle);
    }

    public static void startFrom(Activity activity, boolean hideOldPsw, String value, ChangePswType type,
                                 String code) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideOldPsw", hideOldPsw);
        bundle.putString("value", value);
        bundle.putSerializable("type", type);
        bundle.putString("code", code);
        AppUtil.startActivity_(activity, ChangePassWordActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the stack manager's popTopActivitysTill close this screen together
        // with the screens below it.
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The default is false, so the current-password row is shown unless the caller asks
        // otherwise.
        hideOldPsw = intent.getBooleanExtra("hideOldPsw", false);
        type = (ChangePswType) intent.getSerializableExtra("type");
        value = intent.getStringExtra("value");
        code = intent.getStringExtra("code");
        lyOldPsw.setVisibility(hideOldPsw ? View.GONE : View.VISIBLE);
        tvTitle.setText(type == ChangePswType.FORGET_PSW ? R.string.changepasswordactivity_1
                : R.string.changepasswordactivity_2);
    }

    /**
     * Checks the fields (one toast for the first problem) before any request.
     */
    @OnClick(R.id.btn_1)
    void onSubmit() {
        String oldPsw = etOldPsw.getText().toString();
        String newPsw = etNewPsw.getText().toString();
        String confirmPsw = etConfirmPsw.getText().toString();
        // The current password is required only while its row is visible.
        if (!hideOldPsw && oldPsw.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.changepasswordactivity_3), -1);
            return;
        }
        if (newPsw.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.changepasswordactivity_4), -1);
            return;
        }
        // The length is counted in UTF-16 chars. For example, "abc12" (5) is rejected and "abc123"
        // (6) passes. The empty check comes first so an empty field gets its own message.
        if (newPsw.length() < MIN_LENGTH) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.loginactivity_5), -1);
            return;
        }
        // The comparison is exact. A blank confirmation with a filled new password fails here.
        if (!newPsw.equals(confirmPsw)) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.changepasswordactivity_5), -1);
            return;
        }
        // The type, not hideOldPsw, picks the request. A FORGET_PSW screen that shows the
        // old-password row still ignores what was typed there.
        if (type == ChangePswType.FORGET_PSW) {
            resetPsw(newPsw);
        } else {
            changePsw(oldPsw, newPsw);
        }
    }

    private void resetPsw(final String newPsw) {
        // The button is switched to progress before the request, and onFinish switches it back
        // with the changepasswordactivity_7 label.
        ProgressUtil.enableProgress(btn1, iv1);
        UserServiceImpl.retPsw(value, code, newPsw, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.changepasswordactivity_6), -1);
                // The login screen fills in the account and the new password.
                UserBean userBean = UserDao.getInStance().getUserBean();
                // With no stored user, a fresh bean is created so the account and password can
                // still be saved for the login screen.
                if (userBean == null) {
                    userBean = new UserBean();
                }
                userBean.setAccount(value);
                userBean.setPassword(newPsw);
                UserDao.getInStance().createOrUpdate(userBean);
                // Closes this screen, the code screen and the account screen together.
                ActivityManager.getStackManager().popTopActivitysTill(ForgetPassWordActivity.class);
                // This screen is finished explicitly as well, after the stack pop.
                AppUtil.finish_(mPActivity);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                ProgressUtil.disableProgress(btn1, iv1, mAppContext.getString(R.string.changepasswordactivity_7));
            }
        });
    }

    private void changePsw(String oldPsw, final String newPsw) {
        ProgressUtil.enableProgress(btn1, iv1);
        UserServiceImpl.changePsw(oldPsw, newPsw, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.changepasswordactivity_6), -1);
                // newPsw is passed on so that the stored account keeps the new password after
                // sign-out.
                toLogin(newPsw);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                ProgressUtil.disableProgress(btn1, iv1, mAppContext.getString(R.string.changepasswordactivity_7));
            }
        });
    }

    /**
     * Signs out as an ended session does (CommonSubscriber), keeping the account with the new
     * password for the login screen.
     */
    private void toLogin(String newPsw) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // With no stored user nothing is saved, but the sign-out below still runs.
        if (userBean != null) {
            userBean.setPassword(newPsw);
            UserDao.getInStance().createOrUpdate(userBean);
        }
        // The logout flag is set and doLogout called first. Then the push alias and tags are
        // removed and PUSH_SN is emptied, and only after that does the login screen start.
        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_LOGOUT, true);
        UserDao.getInStance().doLogout();
        JpushUtil.deleteMyAliasAndTags(mPActivity, 1);
        SharedPrefUtil.putString(mAppContext, SharedPreKey.PUSH_SN, "");
        Intent intent = new Intent(mPActivity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing activities of the task, so Back
        // from login cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppUtil.finish_(mPActivity);
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        // Back finishes without sending any request.
        AppUtil.finish_(mPActivity);
    }
}
