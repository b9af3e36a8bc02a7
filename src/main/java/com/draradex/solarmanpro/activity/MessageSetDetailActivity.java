package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.event.BindUserEvent;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.CommonServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetMsgSettingRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.sevenheaven.iosswitch.ShSwitchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageSetDetailActivity extends AbstractActivity {

    public static void startFrom(Activity fromActivity) {
        AppUtil.startActivity_(
                fromActivity,
                MessageSetDetailActivity.class,
                new Bundle()
        );
    }

    private CommonServiceImpl commonService;
    /**
     * Holds the value last requested from either switch, so flipping the other switch before a
     * bind event arrives replaces the value that gets retried.
     */
    private boolean todoCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.message_set_detail_activity);
        ButterKnife.bind(this);
        // Registering lets onDataSynEvent receive bind results; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ActivityManager.getStackManager().pushActivity(this);

        commonService = new CommonServiceImpl(this);


        doGet();


        // The switch fields are set by ButterKnife.bind above, so these listeners must be attached
        // after that call.
        swEmail.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                doSetMsgEmail(on);
            }
        });
        swSms.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                doSetsms(on);
            }
        });
    }


    /**
     * Sends only the email flag, "1" for on and "0" for off, with null for SMS, and fetches the
     * settings again on success so the switches match the server.
     */
    private void doSetMsgEmail(boolean b) {
        todoCheck = b;
        commonService.setMsgSetting(b ? "1" : "0", null)
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean retBean) {
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.ctrlactivity_11), -1);
                        doGet();
                    }

                    @Override
                    protected void onErrorReturn(BaseRetBean retBean) {

                        // Result 802 opens the screen to enter an email; any other error code goes
                        // to the default error handling of CommonSubscriber.
                        if (retBean.getResult().equals("802")) {
                            // 邮箱不存在
                            // 跳转去填写邮箱
                            ForgetPassWordActivity.startFromForResult(mPActivity, VcodeConfirmActivity.VcodeType.BIND_USER_EMAIL_IN_MESSAGESET);

                        } else {
                            super.onErrorReturn(retBean);
                        }

                        // Runs in both branches because the change was not saved. For example,
                        // turning email on (b true) and getting 802 sets the switch back to off
                        // after 500 ms.
                        MessageSetDetailActivity.this.resetUI(1, !b);
                    }
                });
    }

    /**
     * Works like doSetMsgEmail but sends only the SMS flag; result 803 opens the mobile-number
     * screen, and the revert uses type 2.
     */
    private void doSetsms(boolean b) {
        todoCheck = b;
        commonService.setMsgSetting(null, b ? "1" : "0")
                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean retBean) {
                        ToastUtil.showViewToastShort(mAppContext, getString(R.string.ctrlactivity_11), -1);
                        doGet();
                    }

                    @Override
                    protected void onErrorReturn(BaseRetBean retBean) {

                        if (retBean.getResult().equals("803")) {
                            // 手机号不存在
                            // 跳转去填写手机号
                            ForgetPassWordActivity.startFromForResult(mPActivity, VcodeConfirmActivity.VcodeType.BIND_USER_MOBILE_IN_MESSAGESET);

                        } else {
                            super.onErrorReturn(retBean);
                        }
                        MessageSetDetailActivity.this.resetUI(2, !b);

                    }
                });
    }

    /**
     * Uses a new CommonServiceImpl rather than the field. The UI changes only when both the
     * response and its messages are non-null; a notice value of 1 means on and any other value
     * means off.
     */
    private void doGet() {
        new CommonServiceImpl(this)
                .getMsgSetting()
                .subscribe(new CommonSubscriber<GetMsgSettingRetBean>(mPActivity) {

                    @Override
                    protected void onRightReturn(GetMsgSettingRetBean retBean) {
                        if (retBean != null && retBean.getMessages() != null)
                            updateUI(
                                    retBean.getMessages().getEmailNotice() == 1,
                                    retBean.getMessages().getSmsNotice() == 1
                            );
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Type 1 reverts the email switch and type 2 the SMS switch, and any other type does nothing.
     * new Handler() binds to the looper of the thread that calls this, and the change runs 500 ms
     * later.
     */
    private void resetUI(final int type, final boolean b) {
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1)
                            swEmail.setOn(b, false, false);
                        else if (type == 2)
                            swSms.setOn(b, false, false);
                    }
                }, 500);
    }

    private void updateUI(boolean emailNotice, boolean smsNotice) {
        swEmail.setOn(emailNotice, false, false);
        swSms.setOn(smsNotice, false, false);
    }


    /**
     * These switches are assigned by MessageSetDetailActivity_ViewBinding, not in this class.
     */
    ShSwitchView swEmail;
    ShSwitchView swSms;

    //region back
    void onBack() {
        AppUtil.finish_(mPActivity);
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(BindUserEvent event) {


        if (
                "BIND_USER_EMAIL_IN_MESSAGESET"
                        .equals(event.getId())
                ) {
            // email绑定后重新设置
            doSetMsgEmail(todoCheck);
        } else if (
                "BIND_USER_MOBILE_IN_MESSAGESET"
                        .equals(event.getId())
                ) {
            // mobile绑定后重新设置
            doSetsms(todoCheck);
        }


    }
}
