/*
 * Lets the user enter a six-digit verification code sent to a phone number or email, then confirms
 * it for one of several flows: password reset, binding or changing a phone or email, or
 * registration. The static launchers put the flow type, the target address and any nickname, phone
 * or password into the extras bundle. initView reads them back, fills the prompt and button texts,
 * and starts a 60-second countdown on mHandler. When the countdown ends, the countdown label turns
 * into a resend link whose request depends on the flow. The confirm button, enabled once six
 * characters are typed, calls onNext, which validates the code and passes it to toVarCode for the
 * flow-specific server call.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.event.BindUserEvent;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.UserServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.RegRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ProgressUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.CodeInput;
import com.draradex.solarmanpro.widget.SubButton;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

import org.greenrobot.eventbus.EventBus;

public class VcodeConfirmActivity extends AbstractActivity {
    /**
     * Carries the nickname, phone and password that the REGISTER paths read for resending and for
     * saving the account. No "value" extra is set, so initView reads value back as the empty
     * string.
     */
    public static void startFrom(Activity activity, String nikeName, String phone, String pwd,int sendType, VcodeType vcodeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vcodeType", vcodeType);
        bundle.putString("nikeName", nikeName);
        bundle.putString("phone", phone);
        bundle.putString("pwd", pwd);
        bundle.putInt("sendType", sendType);
        AppUtil.startActivity_(activity, VcodeConfirmActivity.class, bundle);
    }

    /**
     * Passes only the target address in "value". The nickname, phone and pwd extras are absent, so
     * initView reads them as empty strings.
     */
    public static void startFrom(Activity activity, String value, int sendType, VcodeType vcodeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vcodeType", vcodeType);
        bundle.putString("value", value);
        bundle.putInt("sendType", sendType);
        AppUtil.startActivity_(activity, VcodeConfirmActivity.class, bundle);
    }

    /**
     * Same extras as the plain launcher, but started for a result with request code 2000. After a
     * successful bind, handBack hands sendType and value back to the caller with RESULT_OK.
     */
    public static void startFromForResult(Activity activity, String value, int sendType, VcodeType vcodeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vcodeType", vcodeType);
        bundle.putString("value", value);
        bundle.putInt("sendType", sendType);
        AppUtil.startActivityForResult_(activity, VcodeConfirmActivity.class, bundle, 2000);
    }

    /**
     * Result-returning launcher that also carries pwd, which the MODIFY_USER_* paths send with
     * both the resend request and the final bind request.
     */
    public static void startFromForResult(Activity activity, String value, String pwd, int sendType, VcodeType vcodeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vcodeType", vcodeType);
        bundle.putString("value", value);
        bundle.putString("pwd", pwd);
        bundle.putInt("sendType", sendType);
        AppUtil.startActivityForResult_(activity, VcodeConfirmActivity.class, bundle, 2000);
    }

    /**
     * Chooses which server calls the resend link and the confirm button make, and what happens on
     * success. The *_IN_MESSAGESET variants bind like BIND_USER_*, but instead of returning a
     * result they call popTopActivitys with MessageSetDetailActivity and post a BindUserEvent.
     */
    public enum VcodeType {
        FORGET_PSW, BIND_USER_MOBILE, BIND_USER_EMAIL, REGISTER,MODIFY_USER_MOBILE,MODIFY_USER_EMAIL,BIND_USER_MOBILE_IN_MESSAGESET,BIND_USER_EMAIL_IN_MESSAGESET
    }

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * VcodeConfirmActivity_ViewBinding, so they stay null until that call.
     */
    SubButton btn1;
    ImageView iv1;
    SubTextView tv2;
    CodeInput codeInput;
    SubTextView tvTitle;
    SubTextView tv1;
    SubImageButton btnBack;
    /**
     * Picks the wording: 2 uses the formatter2/formatter4 texts and 1 uses the
     * formatter1/formatter3 texts. initView replaces the default 1 with the extra, or with 0 when
     * the extra is absent, and onNext refuses to submit while it is 0.
     */
    private int sendType = 1;
    private String value;
    private VcodeType vcodeType;
    private String nikeName;
    private String phone;
    private String pwd;
    /**
     * Runs the countdown ticks on the main thread; onDestroy clears everything still pending on
     * it.
     */
    private Handler mHandler;
    /**
     * Language code from AppUtil.getLanInt, sent with the resend requests.
     */
    private int lan = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen on the shared activity stack, which the stack-wide pops in
        // toVarCode act on.
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.sms_vcode_confirm_activity);
        // Must run before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        lan = AppUtil.getLanInt(mAppContext);
        Bundle extras = getIntent().getExtras();
        // A launch without a vcodeType extra leaves this null, and the button-text switch below is
        // then skipped.
        vcodeType = (VcodeType) extras.getSerializable("vcodeType");
        value = extras.getString("value", "");
        nikeName = extras.getString("nikeName", "");
        phone = extras.getString("phone", "");
        pwd = extras.getString("pwd", "");
        sendType = extras.getInt("sendType",0);
        if (value!=null) {
            // Fills the tv1 prompt with the address the code went to. REGISTER shows phone, since
            // its launcher sets no value, while other flows show value. For example, sendType 2
            // with an email in value formats vcode_confirm_formatter2 with that email. Any other
            // sendType leaves tv1 unchanged.
            if (sendType ==2) {
                    if (vcodeType == VcodeType.REGISTER){
                        tv1.setText(String.format(getResources().getString(R.string.vcode_confirm_formatter2), phone != null ? phone : ""));
                    }else {
                        tv1.setText(String.format(getResources().getString(R.string.vcode_confirm_formatter2), value != null ? value : ""));
                    }
            } else if (sendType ==1) {
                if (vcodeType == VcodeType.REGISTER){
                    tv1.setText(String.format(getResources().getString(R.string.vcode_confirm_formatter1), value != null ? phone  : ""));
                }else {
                    tv1.setText(String.format(getResources().getString(R.string.vcode_confirm_formatter1), value != null ? value  : ""));
                }
            }
        }
        if (vcodeType != null&&value!=null) {
            // REGISTER has no case and the MODIFY_* cases do nothing, so those flows keep the
            // button text from the layout.
            switch (vcodeType) {
                case FORGET_PSW://忘记密码
                    btn1.setText(mAppContext.getString(R.string.vcodeconfirmactivity_1));
                    break;
                case BIND_USER_EMAIL:
                case BIND_USER_EMAIL_IN_MESSAGESET:
                    btn1.setText(mAppContext.getString(R.string.vcodeconfirmactivity_2));
                    break;
                case BIND_USER_MOBILE:
                case BIND_USER_MOBILE_IN_MESSAGESET:
                    btn1.setText(mAppContext.getString(R.string.vcodeconfirmactivity_3));
                    break;
                case MODIFY_USER_EMAIL:
                    break;
                case MODIFY_USER_MOBILE:
                    break;
            }
        }
        // The input reports its length on each change, and the button is enabled only at exactly
        // six characters; onNext still checks that they are all digits.
        codeInput.setTextWatcher(new CodeInput.TextWatcher() {
            @Override
            public void onTextWatcher(int size) {
                btn1.setEnabled(size==6);
            }
        });
        // Focus moves to the code input half a second after setup.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.requestFocus();
            }
        },500);
        // The first countdown tick runs one second after the screen opens.
        mHandler = new Handler();
        CountDownRunnable countDownRunnable = new CountDownRunnable();
        mHandler.postDelayed(countDownRunnable, 1000);
    }

    /**
     * Each instance counts mi down from 60 to 0, one tick per second, by reposting itself on
     * mHandler. After every successful resend a fresh instance is posted, so the timer restarts at
     * 60.
     */
    private class CountDownRunnable implements Runnable {
        private int mi = 60;

        @Override
        public void run() {
            // Shows the seconds left. With sendType 0 the text stays unchanged, but the counting
            // continues.
            if (sendType==2){
                tv2.setText(String.format(mAppContext.getString(R.string.vcode_confirm_formatter4), mi));
            }else if(sendType==1) {
                tv2.setText(String.format(mAppContext.getString(R.string.vcode_confirm_formatter3), mi));
            }
            // Trace: the tick with mi 60 shows 60, leaves 59 and reposts. The tick with mi 1
            // leaves 0. The tick with mi 0, about 61 seconds after the start, sets its text and
            // then replaces it with the resend label below.
            if (mi > 0) {
                tv2.setEnabled(false);
                mi--;
                mHandler.postDelayed(this, 1000);
            } else {
                tv2.setEnabled(true);
                tv2.setText(mAppContext.getString(R.string.vcodeconfirmactivity_7));
                // Clicking the resend label sends a new code through the request that matches
                // vcodeType. The label stays enabled until the first tick of the restarted
                // countdown disables it again.
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vcodeType == VcodeType.FORGET_PSW) {
                            // A password-reset resend sends only the address and the language,
                            // without sendType.
                            UserServiceImpl.sendVcode4RetPsw(value, lan, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(BaseRetBean baseRetBean) {
                                    ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.vcodeconfirmactivity_8), -1);
                                    mHandler.postDelayed(new CountDownRunnable(), 1000);
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                }
                            });
                        } else if (vcodeType == VcodeType.BIND_USER_MOBILE || vcodeType == VcodeType.BIND_USER_EMAIL || vcodeType == VcodeType.BIND_USER_MOBILE_IN_MESSAGESET || vcodeType == VcodeType.BIND_USER_EMAIL_IN_MESSAGESET) {
                            // Bind resends pass sendType so the server knows whether value is a
                            // phone number or an email.
                            UserServiceImpl.sendVcode(value, sendType, lan, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(BaseRetBean baseRetBean) {
                                    ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.vcodeconfirmactivity_9), -1);
                                    mHandler.postDelayed(new CountDownRunnable(), 1000);
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                }
                            });
                        } else if (vcodeType == VcodeType.REGISTER) {
                            // REGISTER resends by calling reg again with the nickname, phone and
                            // password. This local lan shadows the field with a freshly read
                            // value.
                            int lan = AppUtil.getLanInt(mAppContext);
                            UserServiceImpl.reg(nikeName, phone, pwd, lan, mPActivity).subscribe(new CommonSubscriber<RegRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(RegRetBean regRetBean) {
                                    ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.vcodeconfirmactivity_9), -1);
                                    mHandler.postDelayed(new CountDownRunnable(), 1000);
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                }
                            });

                        }else if (vcodeType == VcodeType.MODIFY_USER_MOBILE||vcodeType == VcodeType.MODIFY_USER_EMAIL) {
                            // Changing an existing phone or email also sends pwd with the resend
                            // request.
                            UserServiceImpl.sendVcodeWithPsw(value, pwd, sendType, lan, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(BaseRetBean baseRetBean) {
                                    ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.vcodeconfirmactivity_9), -1);
                                    mHandler.postDelayed(new CountDownRunnable(), 1000);
                                }

                                @Override
                                protected void onFinish() {
                                    super.onFinish();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Submits the entered code for the current flow, showing progress on btn1 and iv1 first. Each
     * asynchronous branch restores the button in onFinish with the vcodeconfirmactivity_5 text.
     * FORGET_PSW restores it at once, because here it only hands the code on to
     * ChangePassWordActivity without a server check.
     */
    private void toVarCode() {
        ProgressUtil.enableProgress(btn1, iv1);
        // Joins the characters of the code input into one string, for example "123456".
        String varCode = StringUtil.charactersToString(codeInput.getCode());
        if (vcodeType == VcodeType.FORGET_PSW) {
            ProgressUtil.disableProgress(btn1, iv1,mAppContext.getString(R.string.vcodeconfirmactivity_4));
            ChangePassWordActivity.startFrom(mPActivity,true,value, ChangePassWordActivity.ChangePswType.FORGET_PSW, varCode);

        } else if (vcodeType == VcodeType.BIND_USER_EMAIL || vcodeType == VcodeType.BIND_USER_MOBILE||vcodeType == VcodeType.BIND_USER_MOBILE_IN_MESSAGESET||vcodeType == VcodeType.BIND_USER_EMAIL_IN_MESSAGESET) {
            UserServiceImpl.bindEmailOrPhone(value, sendType, varCode, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                @Override
                protected void onRightReturn(BaseRetBean baseRetBean) {
                    // Plain bind flows mark the user info as edited and return the result to the
                    // launcher. The message-settings variants pop back to MessageSetDetailActivity
                    // and announce the bind through EventBus with the flow name, the address and
                    // sendType.
                    if (vcodeType == VcodeType.BIND_USER_EMAIL || vcodeType == VcodeType.BIND_USER_MOBILE){
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO,true);
                        handBack();
                    }else {
                        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO,true);
                        ActivityManager.getStackManager().popTopActivitys(MessageSetDetailActivity.class);
                        if (vcodeType == VcodeType.BIND_USER_MOBILE_IN_MESSAGESET){
                            EventBus.getDefault().post(new BindUserEvent("BIND_USER_MOBILE_IN_MESSAGESET",value,sendType));
                        }else if (vcodeType == VcodeType.BIND_USER_EMAIL_IN_MESSAGESET){
                            EventBus.getDefault().post(new BindUserEvent("BIND_USER_EMAIL_IN_MESSAGESET",value,sendType));
                        }
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    ProgressUtil.disableProgress(btn1, iv1,mAppContext.getString(R.string.vcodeconfirmactivity_5));
                }
            });
        } else if (vcodeType == VcodeType.REGISTER) {
            UserServiceImpl.verfySmsCodeWhenReg(phone, varCode, mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                @Override
                protected void onRightReturn(BaseRetBean baseRetBean) {
                    //退出注册界面
                    ActivityManager.getStackManager().popTopActivitysTill(RegisterActivity.class);
                    //跳转到补充信息界面
                    RegisterConfirmInfoStepOneActivity.startFrom(mPActivity);
                    //保存用户账号和密码
                    UserBean userBean = UserDao.getInStance().getUserBean();
                    // There may be no stored user yet on a first registration, so a new UserBean
                    // is created before the phone and password are saved as the account.
                    if (userBean == null) {
                        userBean = new UserBean();
                    }
                    userBean.setAccount(phone);
                    userBean.setPassword(pwd);
                    UserDao.getInStance().createOrUpdate(userBean);

                }
                @Override
                protected void onFinish() {
                    super.onFinish();
                    ProgressUtil.disableProgress(btn1, iv1,mAppContext.getString(R.string.vcodeconfirmactivity_5));
                }
            });
        }else if (vcodeType == VcodeType.MODIFY_USER_EMAIL||vcodeType == VcodeType.MODIFY_USER_MOBILE){
            //修改邮箱或手机号码，需要同时提交密码
            UserServiceImpl.bindEmailOrPhoneWithPsw(value,sendType, varCode,pwd,mPActivity).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                @Override
                protected void onRightReturn(BaseRetBean baseRetBean) {
                    SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_USER_INFO,true);
                    handBack();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    ProgressUtil.disableProgress(btn1, iv1,mAppContext.getString(R.string.vcodeconfirmactivity_5));
                }
            });
        }
    }
    /**
     * Returns sendType and value with RESULT_OK to a caller that started this screen for a result,
     * then finishes.
     */
    private void  handBack(){
        Intent intent = new Intent();
        intent.putExtra("sendType", sendType);
        intent.putExtra("value", value);
        setResult(RESULT_OK, intent);
        AppUtil.finish_(mPActivity);// 成功后直接finish掉
    }

    void onNext() {
        String coedString = StringUtil.charactersToString(codeInput.getCode());
        // Accepts exactly six ASCII digits. For example, "012345" passes, while "12a456" or
        // "12345" shows the vcodeconfirmactivity_6 toast and stops.
        if (!coedString.matches("[0-9]{6}")) {
            ToastUtil.showViewToastShort(mAppContext,mAppContext.getString(R.string.vcodeconfirmactivity_6), -1);
            return;
        }
        // Stops without feedback when sendType is 0, which is its value when the extra was absent.
        if (value==null||sendType==0){
            return;
        }
        toVarCode();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so that none of them runs on views after the screen is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Bound to btnBack; closes the screen without setting a result.
     */
    void onBack(){
        AppUtil.finish_(mPActivity);
    }
}
