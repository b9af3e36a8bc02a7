package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ProgressUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

/**
 * First step of the code flows of VcodeConfirmActivity: the user types the account (FORGET_PSW),
 * the mobile number or email to bind (BIND_USER_*, *_IN_MESSAGESET) or the new one to change to
 * together with the password (MODIFY_USER_*). Next sends the code and opens VcodeConfirmActivity;
 * a bind or change confirmed there comes back here and is handed on to the caller (request code
 * 2000, extras "sendType" and "value").
 */
public class ForgetPassWordActivity extends AbstractActivity {

    /** An email address, as RegisterActivity accepts it. */
    private static final String EMAIL_REGEX =
            "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
    /** A mobile number, as RegisterActivity accepts it: eleven digits starting with 1. */
    private static final String MOBILE_REGEX = "^(1[0-9]{10})$";

    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvTitle)
    SubTextView tvTitle;
    @BindView(R.id.etValue)
    SubEditText etValue;
    @BindView(R.id.lyPsw)
    LinearLayout lyPsw;
    @BindView(R.id.etPsw)
    SubEditText etPsw;
    @BindView(R.id.btn_1)
    SubButton btn1;
    @BindView(R.id.iv_1)
    ImageView iv1;

    private VcodeConfirmActivity.VcodeType vcodeType;

    /**
     * Opens the screen for one VcodeType, with request code 2000.
     */
    public static void startFromForResult(Activity activity, VcodeConfirmActivity.VcodeType vcodeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vcodeType", vcodeType);
        // onActivityResult here also waits for 2000 from VcodeConfirmActivity and passes that
        // result on.
        AppUtil.startActivityForResult_(activity, ForgetPassWordActivity.class, bundle, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On the stack so that VcodeConfirmActivity and ChangePassWordActivity can close it.
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.forget_password_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing extra means FORGET_PSW.
        vcodeType = (VcodeConfirmActivity.VcodeType) getIntent().getSerializableExtra("vcodeType");
        if (vcodeType == null) {
            vcodeType = VcodeConfirmActivity.VcodeType.FORGET_PSW;
        }
        // The password row shows only for MODIFY_*, the only flows that send a password.
        lyPsw.setVisibility(isModify() ? View.VISIBLE : View.GONE);
        switch (vcodeType) {
            case BIND_USER_MOBILE:
            case BIND_USER_MOBILE_IN_MESSAGESET:
                tvTitle.setText(R.string.forgetpasswordactivity_2);
                etValue.setHint(R.string.forgetpasswordactivity_6);
                etValue.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case BIND_USER_EMAIL:
            case BIND_USER_EMAIL_IN_MESSAGESET:
                tvTitle.setText(R.string.forgetpasswordactivity_3);
                etValue.setHint(R.string.forgetpasswordactivity_7);
                etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case MODIFY_USER_MOBILE:
                tvTitle.setText(R.string.forgetpasswordactivity_4);
                etValue.setHint(R.string.forgetpasswordactivity_8);
                etValue.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case MODIFY_USER_EMAIL:
                tvTitle.setText(R.string.forgetpasswordactivity_5);
                etValue.setHint(R.string.forgetpasswordactivity_9);
                etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // This covers FORGET_PSW. The account may be a mobile number or an email, so the
            // keyboard must offer letters and "@".
            default:
                tvTitle.setText(R.string.forgetpasswordactivity_1);
                etValue.setHint(R.string.forgetpasswordactivity_10);
                etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }
    }

    private boolean isModify() {
        return vcodeType == VcodeConfirmActivity.VcodeType.MODIFY_USER_MOBILE
                || vcodeType == VcodeConfirmActivity.VcodeType.MODIFY_USER_EMAIL;
    }

    private boolean isMobile() {
        return vcodeType == VcodeConfirmActivity.VcodeType.BIND_USER_MOBILE
                || vcodeType == VcodeConfirmActivity.VcodeType.BIND_USER_MOBILE_IN_MESSAGESET
                || vcodeType == VcodeConfirmActivity.VcodeType.MODIFY_USER_MOBILE;
    }

    private boolean isEmail() {
        return vcodeType == VcodeConfirmActivity.VcodeType.BIND_USER_EMAIL
                || vcodeType == VcodeConfirmActivity.VcodeType.BIND_USER_EMAIL_IN_MESSAGESET
                || vcodeType == VcodeConfirmActivity.VcodeType.MODIFY_USER_EMAIL;
    }

    /**
     * Checks the input (one toast for the first problem), then sends the code for the flow.
     */
    @OnClick(R.id.btn_1)
    void onNext() {
        // The value is trimmed. The password is taken as typed, spaces included.
        final String value = etValue.getText().toString().trim();
        final String pwd = etPsw.getText().toString();
        // An empty field fails the patterns too, so it gets the same toast.
        if (isMobile() && !value.matches(MOBILE_REGEX)) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.forgetpasswordactivity_11), -1);
            return;
        }
        if (isEmail() && !value.matches(EMAIL_REGEX)) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.forgetpasswordactivity_12), -1);
            return;
        }
        if (!isMobile() && !isEmail() && !value.matches(EMAIL_REGEX) && !value.matches(MOBILE_REGEX)) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.forgetpasswordactivity_13), -1);
            return;
        }
        // Only emptiness is checked here, not the password itself.
        if (isModify() && pwd.isEmpty()) {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.forgetpasswordactivity_14), -1);
            return;
        }
        // 1 email, 2 mobile; the account of FORGET_PSW is an email when it has an "@".
        final int sendType = isMobile() ? 2 : isEmail() ? 1 : (value.contains("@") ? 1 : 2);
        int lan = AppUtil.getLanInt(mAppContext);

        // The button stays in its progress state until onFinish restores it, on success and
        // failure alike.
        ProgressUtil.enableProgress(btn1, iv1);
        CommonSubscriber<BaseRetBean> subscriber = new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean baseRetBean) {
                // The code went out, so the confirm screen gets the same value, password and type.
                toVcodeConfirm(value, pwd, sendType);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                ProgressUtil.disableProgress(btn1, iv1, mAppContext.getString(R.string.forgetpasswordactivity_15));
            }
        };
        // FORGET_PSW sends no sendType. The server gets the account alone.
        if (vcodeType == VcodeConfirmActivity.VcodeType.FORGET_PSW) {
            UserServiceImpl.sendVcode4RetPsw(value, lan, mPActivity).subscribe(subscriber);
        } else if (isModify()) {
            UserServiceImpl.sendVcodeWithPsw(value, pwd, sendType, lan, mPActivity).subscribe(subscriber);
        } else {
            UserServiceImpl.sendVcode(value, sendType, lan, mPActivity).subscribe(subscriber);
        }
    }

    /**
     * FORGET_PSW and the *_IN_MESSAGESET flows end on later screens; the binds and changes of
     * AccountSecurityActivity come back to onActivityResult.
     */
    private void toVcodeConfirm(String value, String pwd, int sendType) {
        switch (vcodeType) {
            case FORGET_PSW:
            case BIND_USER_MOBILE_IN_MESSAGESET:
            case BIND_USER_EMAIL_IN_MESSAGESET:
                VcodeConfirmActivity.startFrom(mPActivity, value, sendType, vcodeType);
                break;
            case MODIFY_USER_MOBILE:
            case MODIFY_USER_EMAIL:
                // The change flows carry the password on to the confirmation.
                VcodeConfirmActivity.startFromForResult(mPActivity, value, pwd, sendType, vcodeType);
                break;
            default:
                // BIND_USER_MOBILE and BIND_USER_EMAIL land here, without a password, and their
                // result returns to onActivityResult.
                VcodeConfirmActivity.startFromForResult(mPActivity, value, sendType, vcodeType);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmed "sendType" and "value" go on to the caller unchanged.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            // Only a confirmed result closes this screen. A cancel leaves it open for another try.
            AppUtil.finish_(mPActivity);
        }
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        // No result is set, so the caller sees a cancel.
        AppUtil.finish_(mPActivity);
    }
}
