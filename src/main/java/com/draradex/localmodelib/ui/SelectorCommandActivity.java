/*
 * Lets the user read one command's value from a device or write a new one, using the command, sn
 * and titleStr extras read in onCreate. A two-row list (read row at index 0, set row at index 1)
 * decides which frame goes into mFrameToBeSend and whether isSetCommand is set; the set row opens
 * a bottom pop from which the frame to write is picked. The send button calls send, which does
 * nothing until a frame is chosen. It then either reads and shows the reply in row 0, or writes,
 * first sending one or two enable frames when the command needs them. Replies are handled on the
 * main thread, and failures are only logged.
 */
package com.draradex.localmodelib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ListPopBean;
import com.draradex.localmodelib.bean.ReadWriteBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.dialog.BottomListPop;
import com.draradex.localmodelib.helper.CommandHelper;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.helper.UIHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

@Route(path = "/localmode/activity/SelectorCommandActivity", group = "localmode")
public class SelectorCommandActivity extends AbstractActivity {
    /**
     * The four view fields are filled by ButterKnife.bind in onCreate and hold null before that
     * call.
     */
    ListView listView;

    LinearLayout lyRoot;

    SubButton btnSend;

    SubToolbar toolbar;

    /**
     * Shows readWriteBeans; a change to a bean appears only after notifyDataSetChanged is called.
     */
    Adapter adapter;

    /**
     * Selects the read frame and how replies are parsed, and in doSendSetCommand it selects which
     * enable steps come before the write.
     */
    private Command mCommand;

    /**
     * Set true by a tap on the set row and false by a tap on the read row; send uses it to choose
     * between the write path and the read path.
     */
    private boolean isSetCommand = false;

    private BottomListPop bottomListPop;
    private String mSn;
    /**
     * Null until the read row is tapped or a pop item is chosen; send returns early while it is
     * null.
     */
    private Frame mFrameToBeSend;

    /**
     * Index 0 is the read row and index 1 the set row; each bean's value is what the row shows in
     * tvValue.
     */
    private ReadWriteBean[] readWriteBeans;

    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_command_layout);
        // Binding must come after setContentView because it looks the views up in the window, and
        // initView needs the bound fields.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // These are read before initView because building the pop entries and the read frame uses
        // mCommand and mSn. A missing extra leaves its field null.
        mCommand = (Command) getIntent().getSerializableExtra("command");
        mSn = getIntent().getStringExtra("sn");
        mTitleStr = getIntent().getStringExtra("titleStr");

        // Titles come from string resources, and both values start empty, so the rows show only
        // titles at first.
        readWriteBeans = new ReadWriteBean[]{new ReadWriteBean(getString(R.string.localmode_selector_command_activity_1), ""), new ReadWriteBean(getString(R.string.localmode_selector_command_activity_2), "")};

        initView();
    }

    private void initView() {

        // The pop's entries depend on this device's sn and the command.
        List<ListPopBean> listPopBeans = UIHelper.createListPopBean(mPActivity, mSn, mCommand);

        // Choosing a pop item re-enables the send button with white text, closes the pop, takes
        // that item's frame as the one to write and shows its description in the set row. A tap on
        // the set row has just cleared the frame and disabled the button, so this is the only step
        // that makes a write possible.
        bottomListPop = new BottomListPop(mAppContext, listPopBeans, -1, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                updateButton(true, Color.parseColor("#ffffff"), getString(R.string.localmode_buchong_3));
                bottomListPop.dismiss();
                ListPopBean item = (ListPopBean) bottomListPop.getItem(i);
                mFrameToBeSend = item.getCommand();
                readWriteBeans[1].setValue(item.getDesc());
                adapter.notifyDataSetChanged();
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        adapter = new Adapter(this);
        listView.setAdapter(adapter);
        // Arrays.asList is backed by readWriteBeans, so setValue on an array element changes what
        // the adapter shows once notifyDataSetChanged runs.
        adapter.setDatas(Arrays.asList(readWriteBeans));

        // Both rows start unchecked.
        listView.setItemChecked(0, false);
        listView.setItemChecked(1, false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read row: clears the last reading and builds the read frame at once, so send
                // works straight away without a further choice.
                if (i == 0) {
                    readWriteBeans[0].setValue("");
                    adapter.notifyDataSetChanged();
                    updateButton(true, Color.parseColor("#ffffff"), getString(R.string.localmode_selector_command_activity_3));
                    mFrameToBeSend = CommandHelper.createReadFrame(mAppContext, mSn, mCommand);
                    isSetCommand = false;
                } else {
                    // Set row: clears the old description, drops any read frame and disables the
                    // button until a pop item is chosen. The empty onDismiss means that closing
                    // the pop without a choice leaves the frame null.
                    readWriteBeans[1].setValue("");
                    adapter.notifyDataSetChanged();
                    mFrameToBeSend = null;
                    updateButton(false, Color.parseColor("#ffffff"), getString(R.string.localmode_selector_command_activity_3));
                    bottomListPop.showAtLocation(lyRoot, Gravity.BOTTOM, 0, 0);
                    isSetCommand = true;
                }
            }
        });

        toolbar.setMidText(mTitleStr);


    }

    /**
     * Enabled state, label and text colour always change together here.
     */
    private void updateButton(boolean enable, int color, String str) {
        btnSend.setEnabled(enable);
        btnSend.setText(str);
        btnSend.setTextColor(color);
    }

    /**
     * Called from the send button. For example, if the user taps the set row and then closes the
     * pop without choosing, mFrameToBeSend is null and nothing is sent.
     */
    void send() {
        if (mFrameToBeSend == null) {
            return;
        }
        if (isSetCommand) {
            doSendSetCommand();
        } else {
            doSendGetCommand();
        }
    }

    private void doSendGetCommand() {
        // Sends the current read frame to the fixed host and port. observeOn moves the reply to
        // the main thread, because the reply updates the list adapter.
        ModbusService
                .sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity)
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call
                            (Byte[] bytes) {
                        // parse03Return decodes the read reply for mCommand, and its content
                        // becomes row 0's value. On an error the row keeps the empty value set
                        // when it was tapped.
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse03Return(mAppContext, mCommand, bytes);
                        readWriteBeans[0].setValue(modbusRetBean
                                .getContent());
                        adapter.notifyDataSetChanged();
                    }
                }, new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    private void doSendSetCommand() {

        // COUNTRY_LAW sends a control flag, then a language enable, then the frame.
        // GENERAL_SWITCH, GENERAL_AI, GENERAL_REACTIVE_POWER_MODE_CONTRAL and SELF_CHECK_SET send
        // a control flag, then a quick-control enable, then the frame. NONE sends a control flag,
        // then the frame. Any other command sends the frame alone.
        if (mCommand == Command.COUNTRY_LAW) {
            sendWithCtrlFlagAndLanguageEnable();
        } else if (mCommand == Command.GENERAL_SWITCH ||
                mCommand == Command.GENERAL_AI ||
                mCommand == Command.GENERAL_REACTIVE_POWER_MODE_CONTRAL ||
                mCommand == Command.SELF_CHECK_SET) {

                sendWithCtrlFlagAndQuickCtrl();

        } else if (mCommand == Command.NONE) {
            sendWithCtrlEnable();
        } else {
            sendSingleBusiness();
        }
    }

    /**
     * A single write with no enable steps; the reply is decoded by parse10Return and its content
     * is shown as a short toast.
     */
    private void sendSingleBusiness() {
        ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity)
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call(Byte[] bytes) {
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());
                    }
                }, new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    private void sendWithCtrlEnable() {

        // mSn is parsed as a long and then cast to int, which keeps only the low 32 bits; for
        // example, "4294967297" becomes 1. A null or non-numeric sn throws NumberFormatException
        // here, on the UI thread, before anything is sent.
        Frame frameStep1 = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);

        ModbusService.sendModbus("10.10.100.254", 8899, frameStep1, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        // Step replies are parsed with mCommand, the same way as the final write
                        // reply.
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        if (modbusRetBean.getResultCode() == 1) {
                            return ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity);
                        } else {
                            return Observable.error(new Exception());
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Byte[]>() {
                               @Override
                               public void call(Byte[] bytes) {
                                   ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                   ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());
                               }
                           }
                        , new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    /**
     * Three writes in strict order: control flag, quick-control enable, then the chosen frame.
     * Each one is sent only if the previous reply's result code is 1.
     */
    private void sendWithCtrlFlagAndQuickCtrl() {

        Frame frameStep1 = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);

        // Both step frames are built before anything is sent; frameStep2 is final so the inner
        // anonymous function can use it.
        final Frame frameStep2 = CommandHelper.createQuickCtrlEnable((int) Long.parseLong(mSn), true);

        ModbusService.sendModbus("10.10.100.254", 8899, frameStep1, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        if (modbusRetBean.getResultCode() == 1) {
                            // The nested flatMap checks the second reply before the command frame
                            // is sent. The subscriber receives only the final reply, and only when
                            // both checks passed.
                            return ModbusService.sendModbus("10.10.100.254", 8899, frameStep2, mPActivity)
                                    .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                        @Override
                                        public Observable<Byte[]> call(Byte[] bytes) {
                                            ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                            if (modbusRetBean.getResultCode() == 1) {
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
                .subscribe(new Action1<Byte[]>() {
                               @Override
                               public void call(Byte[] bytes) {
                                   // Only the final write's reply content is toasted; the step
                                   // replies are never shown.
                                   ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                   ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());
                               }
                           }
                        , new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    /**
     * The same three-step chain as the quick-control path, but with a language enable as the
     * second write; doSendSetCommand uses it for COUNTRY_LAW.
     */
    private void sendWithCtrlFlagAndLanguageEnable() {

        Frame frameStep1 = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);

        final Frame frameStep2 = CommandHelper.createLanguageEnable((int) Long.parseLong(mSn), true);

        ModbusService.sendModbus("10.10.100.254", 8899, frameStep1, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        if (modbusRetBean.getResultCode() == 1) {
                            return ModbusService.sendModbus("10.10.100.254", 8899, frameStep2, mPActivity)
                                    .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                        @Override
                                        public Observable<Byte[]> call(Byte[] bytes) {
                                            ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                            if (modbusRetBean.getResultCode() == 1) {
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
                .subscribe(new Action1<Byte[]>() {
                               @Override
                               public void call(Byte[] bytes) {
                                   ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                   ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());
                               }
                           }
                        , new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }

    /**
     * The same three-step chain, with a reset enable as the second write.
     */
    private void sendWithCtrlFlagAndResetEnable() {

        Frame frameStep1 = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);

        final Frame frameStep2 = CommandHelper.createResetEnable((int) Long.parseLong(mSn), true);

        ModbusService.sendModbus("10.10.100.254", 8899, frameStep1, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        if (modbusRetBean.getResultCode() == 1) {
                            return ModbusService.sendModbus("10.10.100.254", 8899, frameStep2, mPActivity)
                                    .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                        @Override
                                        public Observable<Byte[]> call(Byte[] bytes) {
                                            ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                            if (modbusRetBean.getResultCode() == 1) {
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
                .subscribe(new Action1<Byte[]>() {
                               @Override
                               public void call(Byte[] bytes) {
                                   ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                   ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());
                               }
                           }
                        , new
                        Action1<Throwable>() {
                            @Override
                            public void call
                                    (Throwable throwable) {
                                Logger.d(throwable);
                            }
                        });
    }


    /**
     * Hands the row view class and the checkable row layout to the base adapter; the data list
     * comes from setDatas in initView.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ReadWriteBean, SelectorCommandActivity> {

        public Adapter(Activity context) {
            super(context, LvItem.class, R.layout.localmode_checkable_lv_item_view);
        }

    }

    /**
     * A row view that implements Checkable by passing each call to tv1, so when the ListView marks
     * a row checked, the CheckedTextView shows it.
     */
    static class LvItem extends AbsLvItemView<ReadWriteBean, SelectorCommandActivity> implements Checkable {

        CheckedTextView tv1;

        TextView tvValue;

        TextView tvTitle;

        public LvItem(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        public void updateUi(int position, List<? extends ReadWriteBean> list) {
            super.updateUi(position, list);
            tvTitle.setText(entity.getTitle());
            tvValue.setText(entity.getValue());
        }

        @Override
        public void setChecked(boolean b) {
            tv1.setChecked(b);
        }

        @Override
        public boolean isChecked() {
            return tv1.isChecked();
        }

        @Override
        public void toggle() {
            tv1.toggle();
        }
    }
}
