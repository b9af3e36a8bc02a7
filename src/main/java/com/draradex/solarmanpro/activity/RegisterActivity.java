/*
 * Drives the sign-up form. ButterKnife binds the name, contact and password fields, and each text
 * change rechecks whether the next button may be enabled. A click runs the Validator over the
 * Saripaar annotations, and only a passing form reaches handleRegister. When the language setting
 * is 2, the contact must also be an email. A successful request stores the returned user id and
 * contact, then opens the verification-code screen with the entered values.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.dialog.ProgressFragDialog;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.RegRetBean;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ProgressUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.regex.Matcher;

/**
 * 注册
 */
public class RegisterActivity extends AbstractActivity {

    @NotEmpty(messageResId = R.string.registeractivity_1)
    @Length(max = 45, messageResId = R.string.registeractivity_3)
    SubEditText etName;

    @Pattern(
            regex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$|^(1[0-9]{10})$",
            messageResId = R.string.abshttpresponselistener_7)
    SubEditText etPhone;
    @Password(min = 6, messageResId = R.string.loginactivity_5)
    SubEditText etPwd;

    ImageView iv1;

    SubButton btn1;
    private Validator mValidator;
    private ProgressFragDialog dialog = new ProgressFragDialog();

    public static void startFrom(Activity activity) {
        ActivityUtils.startActivity_(activity, RegisterActivity.class, new Bundle());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.register_activity);
        // Binding must come after setContentView, since views are looked up in the decor view, and
        // before the hint and watcher setup, which use the bound fields.
        ButterKnife.bind(this);
        setEtPhoneEmailHint();
        // The Validator reads this activity's annotated fields when validate() runs from onNext;
        // only the success callback is overridden here.
        mValidator = new Validator(this);
        mValidator.setValidationListener(new AbsValidationListener() {
            @Override
            public void onValidationSucceeded() {
                handleRegister();
            }
        });
        etName.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int type, String txt) {
                // When a watcher reports type 0, a stored user value is cleared before the button
                // state is refreshed.
                if (type == 0) {
                    UserDao.getInStance().setAccountNull();
                }
                enableLoginBtn();
            }
        });
        etPhone.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int type, String txt) {
                if (type == 0) {
                    UserDao.getInStance().setPasswordNull();
                }
                enableLoginBtn();
            }
        });

        etPwd.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int type, String txt) {
                if (type == 0) {
                    UserDao.getInStance().setPasswordNull();
                }
                enableLoginBtn();
            }
        });
    }

    /**
     * Uses the fixed English hint when either the chosen or the default language value is 2, and
     * the resource string otherwise.
     */
    private void setEtPhoneEmailHint() {
        int language = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN);
        int defaultLanInt = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN_DEFAULT);
        if (language == 2 || defaultLanInt == 2) {
            etPhone.setHint("Email");
        } else {
            etPhone.setHint(R.string.register_activity_3);
        }
    }

    private void enableLoginBtn() {
        // Checks raw, untrimmed lengths, so a field holding only spaces counts as filled; the full
        // rules are applied later by the Validator.
        if (etPwd.getText().length() > 0 && etPhone.getText().length() > 0 && etName.getText().length() > 0) {
            btn1.setEnabled(true);
        } else {
            btn1.setEnabled(false);
        }
    }

    void onNext() {
        mValidator.validate();
    }

    /**
     * Returns false with a toast only when a language value is 2 and the trimmed contact is not an
     * email; otherwise any value passes. For example, language 2 with "10000000000" shows the
     * toast and returns false.
     */
    private boolean isEmail() {
        int languageInt = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN);
        int defaultLanInt = SharedPrefUtil.getInt(mAppContext, SharedPreKey.LAN_DEFAULT);
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher matcher = pattern.matcher(etPhone.getText().toString().trim());
        if (languageInt == 2 || defaultLanInt == 2) {
            if (!matcher.matches()) {
                ToastUtil.showViewToastShort(mAppContext, "Please register by email", -1);
                return false;
            }
        }
        return true;
    }

    private void handleRegister() {
        if (!isEmail()) {
            return;
        }
        // Puts the button into its progress state before the request; onFinish below restores it.
        ProgressUtil.enableProgress(btn1, iv1);

        int languageInt = AppUtil.getLanInt(mAppContext);
        // Sends the trimmed name, contact and password together with the app language; the results
        // arrive through a CommonSubscriber built with this activity.
        UserServiceImpl.reg(etName.getText().toString().trim(), etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), languageInt, this).subscribe(new CommonSubscriber<RegRetBean>(this) {
            @Override
            protected void onRightReturn(RegRetBean bean) {
                SharedPrefUtil.putLong(mAppContext, SharedPreKey.BUID, bean.getBUserId());
                SharedPrefUtil.putString(mAppContext, SharedPreKey.REGISTER_PHONE, etPhone.getText().toString().trim());
                VcodeConfirmActivity.startFrom(mPActivity, etName.getText().toString().trim(), etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), etPhone.getText().toString().trim().contains("@") ? 1 : 2, VcodeConfirmActivity.VcodeType.REGISTER);
            }

            @Override
            protected void onFinish() {
                // Restoring the button and its label in onFinish rather than onRightReturn keeps
                // it from depending on the success callback.
                super.onFinish();
                ProgressUtil.disableProgress(btn1, iv1, mAppContext.getString(R.string.vcodeconfirmactivity_1));
            }
        });
    }

}
