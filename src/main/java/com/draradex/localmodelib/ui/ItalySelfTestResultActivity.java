/*
 * Shows a result screen for one device: a tap on the send button, wired in the view binding, sends
 * a Modbus read to the device named by the "sn" extra, parses the reply bytes and, on success,
 * fills the list with one row per result entry and shows a status text. Replies are handled on the
 * main thread, so the adapter and the text view are touched only there. The toolbar's right action
 * opens the report screen for the same serial number.
 */
package com.draradex.localmodelib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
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
import com.draradex.localmodelib.bean.ItalySelfTestRTLvBean;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.FrameModbusRead;
import com.draradex.localmodelib.net.netty.retBean.ItalySelfTestRetBean;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Route(path = "/localmode/activity/ItalySelfTestResultActivity", group = "localmode")
public class ItalySelfTestResultActivity extends AbstractActivity {

    Adapter adapter;

    ListView listView;
    SubButton btnSend;
    SubToolbar toolbar;
    TextView tvState;

    private String mSn;

    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_italy_result_command_layout_1);
        // Must follow setContentView, because the generated binding searches the window's decor
        // view for required ids and throws if any is missing.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // Either extra is null if the launching route did not supply it; mSn is parsed only later,
        // in send().
        mSn = getIntent().getStringExtra("sn");
        mTitleStr = getIntent().getStringExtra("titleStr");

        initView();
    }

    private void initView() {
        adapter = new Adapter(this);
        // listView was set by the binding in onCreate, so initView has to run after
        // ButterKnife.bind.
        listView.setAdapter(adapter);

        toolbar.setMidText(mTitleStr);

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Passes the same serial number on, with a title taken from resources rather than the
        // current title.
        ARouter.getInstance().build("/localmode/activity/ItalySelfTestReportActivity", "localmode")
                .withString("sn", mSn)
                .withString("titleStr", mAppContext.getString(R.string.localmode_italyselftest_activity_3))
                .navigation();
    }

    /**
     * Bound as the click handler of btnSend, with quick repeated taps debounced by the binding.
     */
    void send() {

        // Long.parseLong followed by the int cast keeps only the low 32 bits, so an sn of "123"
        // becomes 123. A null or non-numeric sn throws here, before subscribe is reached, so the
        // error action below never sees that failure.
        ModbusService.sendModbus("10.10.100.254", 8899,
                FrameModbusRead.create04Frame((int) Long.parseLong(mSn), (short) 4000, (short) 33), mPActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call(Byte[] bytes) {
                        ItalySelfTestRetBean italySelfTestRetBean = CommandParseHelper.parseItalySelfTestRt(mAppContext, bytes);
                        // A result code of 1 counts as success; any other code shows the bean's
                        // content text as a short toast and leaves the list and status text
                        // unchanged.
                        if (italySelfTestRetBean.getResultCode() == 1) {
                            // Replaces the rows, and notifyDataSetChanged then makes the list
                            // redraw them.
                            adapter.setDatas(italySelfTestRetBean.getItalySelfTestRTLvBeans());
                            adapter.notifyDataSetChanged();
                            tvState.setText(italySelfTestRetBean.getContent());
                        } else {
                            ToastUtil.showViewToastShort(mPActivity, italySelfTestRetBean.getContent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Send or parse failures end here and are only logged; the user sees
                        // nothing.
                        Logger. d(throwable);
                    }
                });
    }

    /**
     * One list row; its four text view fields are filled by LvItem_ViewBinding.
     */
    static class LvItem extends AbsLvItemView<ItalySelfTestRTLvBean, ItalySelfTestResultActivity> {


        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;

        public LvItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void updateUi(int position, List<? extends ItalySelfTestRTLvBean> datas) {
            // Fills the four columns from the inherited entity after the base update has run.
            super.updateUi(position, datas);

            tv1.setText(entity.getLimitValue());
            tv2.setText(entity.getLimitTime());

            tv3.setText(entity.getTripValue());
            tv4.setText(entity.getTripTime());
        }
    }


    static class Adapter extends AbsSingleTypeLvAdapter<ItalySelfTestRTLvBean, ItalySelfTestResultActivity> {

        public Adapter(Activity activity) {
            // Hands the base adapter the row class and the row layout id; LvItem offers a
            // constructor taking a context and such a layout id.
            super(activity, LvItem.class, R.layout.localmode_italy_lv_item_view);
        }
    }
}
