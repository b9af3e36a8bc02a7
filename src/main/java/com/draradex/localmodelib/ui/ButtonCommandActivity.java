/*
 * Sends one write command to a device over Modbus and toasts the parsed reply. The caller picks
 * the command, serial and title through the intent extras "command", "sn" and "titleStr". The send
 * button, wired in the view binding, calls send(). For KEY_DATA_PARAM_RESTORE_DEFAULTS, a
 * control-flag frame and a reset-enable frame go first. Each must return result code 1 before the
 * next frame is sent.
 */
package com.draradex.localmodelib.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.helper.CommandHelper;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Route(path = "/localmode/activity/ButtonCommandActivity", group = "localmode")
public class ButtonCommandActivity extends AbstractActivity {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate and stay null before it.
     */
    SubButton btnSend;
    SubToolbar toolbar;


    /**
     * Chooses which write frame is built and is passed to every reply parse, including the replies
     * to the two preparatory frames.
     */
    private Command mCommand;  //指令类型
    /**
     * Used as a string for the write frame and parsed as a number for the preparatory frames.
     */
    private String mSn;
    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_button_command_layout);
        // Must follow setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        mCommand = (Command) getIntent().getSerializableExtra("command");
        mSn = getIntent().getStringExtra("sn");
        mTitleStr = getIntent().getStringExtra("titleStr");
        // Runs after the extras are read because it needs mTitleStr.
        initView();
    }

    private void initView() {
        toolbar.setMidText(mTitleStr);
    }

    void send() {
        // The target frame is built once here and used by both paths.
        Frame frameToBeSend = CommandHelper.createWriteFrame(mSn, mCommand);
        // Only this one command takes the three-frame sequence; every other command is a single
        // send.
        if (mCommand == Command.KEY_DATA_PARAM_RESTORE_DEFAULTS) {
            sendWithCtrlFlagAndResetEnable(frameToBeSend);
        } else {
            doSendSingleCommand(frameToBeSend);
        }
    }

    private void sendWithCtrlFlagAndResetEnable(final Frame mFrameToBeSend) {
        // Long.parseLong throws NumberFormatException on a non-numeric serial, so nothing is sent
        // in that case.
        final Frame frame1 = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);
        final Frame frame2 = CommandHelper.createResetEnable((int) Long.parseLong(mSn), true);
        // Order is frame1, then frame2, then the target frame. Each flatMap subscribes to the next
        // send only after the previous reply has been parsed.
        ModbusService.sendModbus("10.10.100.254", 8899, frame1, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        ModbusRetBean paramRet = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        // Any result code other than 1 ends the chain with a bare Exception, so
                        // later frames are never sent.
                        if (paramRet.getResultCode() == 1) {
                            return ModbusService.sendModbus("10.10.100.254", 8899, frame2, mPActivity)
                                    .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                        @Override
                                        public Observable<Byte[]> call(Byte[] bytes) {
                                            ModbusRetBean paramRet = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                            if (paramRet.getResultCode() == 1) {
                                                // Only the reply to the target frame reaches the
                                                // subscriber below.
                                                return ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity);
                                            } else {
                                                return Observable.error(new Exception());
                                            }
                                        }
                                    });
                        } else {
                            return Observable.error(new Exception());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Byte[]>() {
                            @Override
                            public void call(Byte[] bytes) {
                                // The toast shows the parsed content, even for a final reply whose
                                // result code is not 1.
                                ModbusRetBean paramRet = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                ToastUtil.showViewToastShort(mPActivity, paramRet.getContent());
                            }
                        }, new Action1<Throwable>() {
                            // Send failures and the bare Exceptions from failed result codes in
                            // either step all end up here and are only logged, with no message to
                            // the user.
                            @Override
                            public void call(Throwable throwable) {
                                //获取失败
                                Logger.d(throwable);
                            }
                        });
    }

    private void doSendSingleCommand(Frame mFrameToBeSend) {
        // The single-command path has no result-code check; the reply is parsed and toasted
        // whatever it says.
        ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Byte[]>() {
                            @Override
                            public void call(Byte[] bytes) {
                                ModbusRetBean paramRet = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                ToastUtil.showViewToastShort(mPActivity, paramRet.getContent());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                //获取失败
                                Logger.d(throwable);
                            }
                        });
    }
}
