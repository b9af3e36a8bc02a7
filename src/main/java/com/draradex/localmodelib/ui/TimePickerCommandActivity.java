/*
 * Shows a two-row list for one device command: tapping the first row prepares a read request, and
 * tapping the second opens a date-time picker whose choice prepares a write of that moment. The
 * send button, bound to send, dispatches whichever frame is pending. The row beans, the pending
 * frame and the write flag are shared by the row taps, the picker callback and send, and each row
 * tap resets them together. Writes go out as three chained Modbus requests, each starting only
 * after the previous reply reports success; read replies fill the first row, and write replies
 * appear as a toast.
 */
package com.draradex.localmodelib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ReadWriteBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.helper.CommandHelper;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusWriteMulti;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.draradex.localmodelib.util.DateTimeUtils;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 带时间选择控件的命令界面;
 */
@Route(path = "/localmode/activity/TimePickerCommandActivity", group = "localmode")
public class TimePickerCommandActivity extends AbstractActivity {


    /**
     * Assigned by the generated binder during ButterKnife.bind in onCreate; null before that and
     * after unbind.
     */
    ListView listView;
    LinearLayout lyRoot;
    SubButton btnSend;
    SubToolbar toolbar;

    Adapter adapter;
    /**
     * Row 0 holds the read result and row 1 the chosen time; the adapter shows these same objects,
     * so setting a value and notifying the adapter updates the row.
     */
    private ReadWriteBean[] readWriteBeans;
    private TimePickerView pvTime;
    private String mSn;
    /**
     * The frame that send dispatches; null means there is nothing to send, as after tapping the
     * write row until a time is picked.
     */
    private Frame mFrameToBeSend;
    private Command mCommand;
    private String mTitleStr;
    /**
     * Chooses between the plain read path and the three-step write chain in send.
     */
    private boolean isSetCommand = false; // true 为更改值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_command_layout);
        // Binding must follow setContentView, because the binder searches the window's views.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Values from the launching intent; the sn extra is parsed as a number every time a frame
        // is built, so it must hold only digits.
        mCommand = (Command) getIntent().getSerializableExtra("command");
        mSn = getIntent().getStringExtra("sn");
        mTitleStr = getIntent().getStringExtra("titleStr");

        readWriteBeans = new ReadWriteBean[]{
                new ReadWriteBean(getString(R.string.localmode_selector_command_activity_1), ""),
                new ReadWriteBean(getString(R.string.localmode_selector_command_activity_2), "")
        };

        // initView uses the beans and the bound views, so it runs last.
        initView();
    }

    private TimePickerView createTimePicker() {

        //时间选择器
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // The picker allows only moments from 2000-01-01 up to the time the picker is created.
        startDate.setTime(DateTimeUtils.getDateFromTimeStr("2000-01-01", "yyyy-MM-dd"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the current time.
        selectedDate.setTime(Calendar.getInstance().getTime());

        return new TimePickerView.Builder(mPActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // A picked time makes a write possible, so the send button is enabled again.
                updateButton(true, Color.parseColor("#ffffff"), getString(R.string.localmode_buchong_3));

                // Each field below becomes one byte, in the order year, month, day, hour, minute,
                // second; because the range starts in 2000, the year remainder stays small enough
                // for a byte.
                int year = DateTimeUtils.getFieldFromDate(date, Calendar.YEAR) % 1000;//2025 取 25
                int month = DateTimeUtils.getFieldFromDate(date, Calendar.MONTH) + 1;//0-11 + 1
                int day = DateTimeUtils.getFieldFromDate(date, Calendar.DAY_OF_MONTH);
                int hour = DateTimeUtils.getFieldFromDate(date, Calendar.HOUR_OF_DAY);
                int minute = DateTimeUtils.getFieldFromDate(date, Calendar.MINUTE);
                int second = DateTimeUtils.getFieldFromDate(date, Calendar.SECOND);

                // The sn extra is parsed as a long and cast to int, keeping its low 32 bits; a
                // missing or non-numeric value throws NumberFormatException. The frame is only
                // stored here and goes out when the button is pressed.
                mFrameToBeSend = FrameModbusWriteMulti.create10Frame(
                        (int) Long.parseLong(mSn),
                        (short) 0x2114,
                        new byte[]{
                                (byte) year,
                                (byte) month,
                                (byte) day,
                                (byte) hour,
                                (byte) minute,
                                (byte) second
                        }
                );

                // The shown text includes seconds, taken from the picked date.
                readWriteBeans[1].setValue(DateTimeUtils.getStringFromDate(date, "yyyy-MM-dd HH:mm:ss"));
                adapter.notifyDataSetChanged();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(15)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();

    }


    private void initView() {

        pvTime = createTimePicker();

        adapter = new Adapter(this);
        listView.setAdapter(adapter);

        // Arrays.asList is backed by the array, so later setValue calls on the beans appear after
        // notifyDataSetChanged.
        adapter.setDatas(Arrays.asList(readWriteBeans));

        // Clears both check marks so that neither row starts selected.
        listView.setItemChecked(0, false);
        listView.setItemChecked(1, false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Read row: clears the old result, enables sending and builds the read frame at
                // once.
                if (position == 0) {
                    readWriteBeans[0].setValue("");
                    adapter.notifyDataSetChanged();
                    updateButton(true, Color.parseColor("#ffffff"), getString(R.string.localmode_selector_command_activity_3));
                    mFrameToBeSend = CommandHelper.createReadFrame(mAppContext, mSn, mCommand);
                    isSetCommand = false;
                    return;
                }

                // Write row: shows the picker and drops the pending frame, so send does nothing
                // and the button stays disabled until onTimeSelect builds a new frame.
                pvTime.show(lyRoot);
                readWriteBeans[1].setValue("");
                adapter.notifyDataSetChanged();

                mFrameToBeSend = null;
                updateButton(false, Color.parseColor("#ffffff"), getString(R.string.localmode_selector_command_activity_3));
                // Set before any frame exists; because send checks the frame first, the flag only
                // takes effect once a time is picked.
                isSetCommand = true;

            }
        });

        toolbar.setMidText(mTitleStr);

    }


    /**
     * Builds one LvItem per bean from the checkable row layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ReadWriteBean, SelectorCommandActivity> {
        public Adapter(Activity context) {
            super(context, LvItem.class, R.layout.localmode_checkable_lv_item_view);
        }
    }

    /**
     * Implements Checkable by passing every call to the check-mark view, so the list's check state
     * appears on that view.
     */
    static class LvItem extends AbsLvItemView<ReadWriteBean, SelectorCommandActivity> implements Checkable {

        CheckedTextView tv1;
        TextView tvValue;
        TextView tvTitle;

        public LvItem(Context context, int vgId) {
            super(context, vgId);
        }


        @Override
        public void updateUi(int position, List<? extends ReadWriteBean> datas) {
            super.updateUi(position, datas);
            // Title and value come straight from the bean, so an empty value shows a blank value
            // line.
            tvTitle.setText(entity.getTitle());
            tvValue.setText(entity.getValue());
        }

        @Override
        public void setChecked(boolean checked) {
            tv1.setChecked(checked);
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

    /**
     * Enabled state, label and text color always change together.
     */
    private void updateButton(boolean enable, int color, String text) {
        btnSend.setEnabled(enable);
        btnSend.setText(text);
        btnSend.setTextColor(color);
    }

    /**
     * Sends three requests in order to the same fixed host and port. Each flatMap starts the next
     * request only when parse10Return reports result code 1; any other code becomes an error that
     * skips the remaining steps and reaches the error handler, which only logs it, so the user
     * sees no toast.
     */
    private void sendWithCtrlFlagAndQuickCtrl() {
        // Both control frames are built from the same parsed sn before the first request goes out.
        Frame ctrlFlag = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true); // 设置为修改模式的命令
        Frame quickCtrlEnable = CommandHelper.createQuickCtrlEnable((int) Long.parseLong(mSn), true); // 设置快速控制为使能状态
        // 第一步 发送设置控制模式; 第二步 快速控制使能状态;  第三步  发该值;
        ModbusService.sendModbus("10.10.100.254", 8899, ctrlFlag, mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                        if (modbusRetBean.getResultCode() == 1) {
                            return ModbusService.sendModbus("10.10.100.254", 8899, quickCtrlEnable, mPActivity)
                                    .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                        @Override
                                        public Observable<Byte[]> call(Byte[] bytes) {
                                            ModbusRetBean modbusRetBean1 = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);
                                            if (modbusRetBean1.getResultCode() == 1) {
                                                // The pending frame is read here, when the second
                                                // reply arrives, not when the chain was built.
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
                        // Only the reply to the final write reaches this handler; its parsed
                        // content is shown as a short toast.
                        ModbusRetBean modbusRetBean = CommandParseHelper.parse10Return(mAppContext, mCommand, bytes);

                        ToastUtil.showViewToastShort(mPActivity, modbusRetBean.getContent());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Network failures and rejected steps both end here and are only logged.
                        Logger.d(throwable);
                    }
                });
    }

    /**
     * Called from the bound send button; a null frame means the write row is still waiting for a
     * time, so the click does nothing.
     */
    void send() {
        if (mFrameToBeSend != null) {
            if (isSetCommand) { // 更改值
                sendWithCtrlFlagAndQuickCtrl();
            } else {
                ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Byte[]>() {
                            @Override
                            public void call(Byte[] bytes) {
                                // Read replies go through the read parser, and their content
                                // replaces row 0's value while row 1 is left unchanged.
                                ModbusRetBean modbusRetBean = CommandParseHelper.parse03Return(mAppContext, mCommand, bytes);
                                readWriteBeans[0].setValue(modbusRetBean.getContent());
                                adapter.notifyDataSetChanged();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                Logger.d(throwable);
                            }
                        });

            }

        }
    }

}
