/*
 * Shows solar readings from a device as a pull-to-refresh list of title/value rows. initWidget
 * first fills one row per entry of the solar string array with "--". Each pull runs doSend, which
 * sends two Modbus read requests in turn: a one-register read kept in microInverterEnable, then
 * the main read. Both replies go to handleResult on the main thread, which slices register words
 * out of them, scales and labels them, and replaces the adapter data, which ItemView rows render.
 */
package com.draradex.dylocalmode.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.bean.RTLvBean;
import com.draradex.dylocalmode.net.netty.ModbusService;
import com.draradex.dylocalmode.net.netty.codec.frame.FrameModbusRead;
import com.draradex.dylocalmode.util.ByteUtils;
import com.draradex.dylocalmode.view.RTActivity;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class RTSolarFragment extends AbstractFragment<RTActivity> {

    private PullToRefreshListView mLv;
    private Adapter mAdapter;
    private String mSN = null;
    /**
     * Raw reply of the one-register read, written in the flatMap step and read by the subscriber;
     * it keeps its previous value until the next refresh overwrites it.
     */
    private byte[] microInverterEnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dy_rt_solar_fragment, container, false);
        ButterKnife.bind(this, view);
        // mSN comes from the host activity here, so doSend needs onCreateView to have run; a null
        // or non-numeric serial makes Long.parseLong throw.
        mSN = mPActivity.mSN;
        initWidget(view);
        return view;
    }

    private void initWidget(View v) {
        mLv = v.findViewById(R.id.lv);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                doSend();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mAdapter = new Adapter(getActivity());
        mLv.setAdapter(mAdapter);
        // Placeholder rows: one per solar title, each showing "--" until handleResult replaces the
        // list.
        String[] items = mAppContext.getResources().getStringArray(R.array.solar);
        List<RTLvBean> rtLvBeanList = new ArrayList<>();
        for (String item : items) {
            RTLvBean rtLvBean = new RTLvBean();
            rtLvBean.setTitle(item);
            rtLvBean.setValue("--");
            rtLvBeanList.add(rtLvBean);
        }
        mAdapter.setDatas(rtLvBeanList);
    }

    /**
     * flatMap sends the main read only after the one-register reply arrives, and a failure of
     * either goes to the error callback. The first serial parse runs before subscribing, so a bad
     * serial throws out of doSend itself; the second fails inside flatMap and reaches the error
     * callback.
     */
    public void doSend() {
        ModbusService.sendModbus("10.10.100.254", 8899,
                FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 235, (short) 1), mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] result) {
                        microInverterEnable = ByteUtils.BytesTobytes(result);
                        Logger.d("读取微逆使能状态 " + ByteUtils.bytesToHexString(microInverterEnable));
                        return ModbusService.sendModbus("10.10.100.254", 8899,
                                FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 96, (short) 92), mPActivity);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
            @Override
            public void call(Byte[] result) {
                Logger.d("读取solar部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(result)));
                handleResult(ByteUtils.BytesTobytes(result), microInverterEnable);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Both error and completion end the refresh, so the list leaves its refreshing
                // state however the chain finishes.
                mLv.onRefreshComplete();
                ToastUtil.showViewToastShort(mAppContext, "Error");
                Logger.d(throwable);
            }
        }, new Action0() {
            @Override
            public void call() {
                mLv.onRefreshComplete();
            }
        });
    }

    /**
     * One list row; its text views are filled by the binding class, and updateUi writes the
     * current entity's title and value into them.
     */
    static class ItemView extends AbsLvItemView<RTLvBean, RTActivity> {

        @BindView(R.id.tv_1)
        TextView mTv1;
        @BindView(R.id.tv_2)
        TextView mTv2;

        public ItemView(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void updateUi(int position, List<? extends RTLvBean> datas) {
            super.updateUi(position, datas);

            mTv1.setText(entity.getTitle());
            mTv2.setText(entity.getValue());
        }
    }

    static class Adapter extends AbsSingleTypeLvAdapter<RTLvBean, RTActivity> {

        public Adapter(Activity pActivity) {
            super(pActivity, ItemView.class, R.layout.dy_rt_lv_item);
        }
    }

    /**
     * Only the main reply is required; a missing one-register reply just leaves mode at 0. Each
     * reply is trimmed to its data bytes: the count is byte 2 and data starts at byte 3, as in a
     * Modbus read reply. Register n of a read starting at s sits at byte offset 2*(n-s), so offset
     * 24 is register 96+12 = 108 and offset 140 is register 96+70 = 166.
     */
    private void handleResult(byte[] ret_96_118, byte[] ret_235) {
        if (ret_96_118 == null) {
            return;
        }
        byte[] newRet_235 = null;
        if (ret_235 != null) {
            newRet_235 = Arrays.copyOfRange(ret_235, 3, 3 + (ret_235[2] & 0xff));
        }
        byte[] newRet_96_118 = Arrays.copyOfRange(ret_96_118, 3, 3 + (ret_96_118[2] & 0xff));

        // The first two registers are swapped so [A B C D] becomes [C D A B], then read as one
        // long value.
        byte[] totalEnergyBytes = Arrays.copyOfRange(newRet_96_118, 0, 4);
        Logger.d("96: " + ByteUtils.bytesToHexString2(totalEnergyBytes));
        byte[] totalEnergyBytesInverse = new byte[4];
        System.arraycopy(totalEnergyBytes, 2, totalEnergyBytesInverse, 0, 2);
        System.arraycopy(totalEnergyBytes, 0, totalEnergyBytesInverse, 2, 2);
        long totalEnergy = ByteUtils.bytes2Long(totalEnergyBytesInverse, 0);

        byte[] todayEnergyBytes = Arrays.copyOfRange(newRet_96_118, 24, 26);
        Logger.d("108 " + ByteUtils.bytesToHexString2(todayEnergyBytes));
        int todayEnergy = ByteUtils.bytes2UnsignedShort(todayEnergyBytes, 0);

        byte[] pvVoltage1Bytes = Arrays.copyOfRange(newRet_96_118, 26, 28);
        Logger.d("109 " + ByteUtils.bytesToHexString2(pvVoltage1Bytes));
        int pvVoltage1 = ByteUtils.bytes2UnsignedShort(pvVoltage1Bytes, 0);

        byte[] pvVoltage2Bytes = Arrays.copyOfRange(newRet_96_118, 28, 30);
        Logger.d("110 " + ByteUtils.bytesToHexString2(pvVoltage2Bytes));
        int pvVoltage2 = ByteUtils.bytes2UnsignedShort(pvVoltage2Bytes, 0);

        byte[] pvVoltage3Bytes = Arrays.copyOfRange(newRet_96_118, 30, 32);
        Logger.d("111 " + ByteUtils.bytesToHexString2(pvVoltage3Bytes));
        int pvVoltage3 = ByteUtils.bytes2UnsignedShort(pvVoltage3Bytes, 0);

        byte[] pvCurrent1Bytes = Arrays.copyOfRange(newRet_96_118, 32, 34);
        Logger.d("112 " + ByteUtils.bytesToHexString2(pvCurrent1Bytes));
        int pvCurrent1 = ByteUtils.bytes2UnsignedShort(pvCurrent1Bytes, 0);

        byte[] pvPowerBytes = Arrays.copyOfRange(newRet_96_118, 140, 142);
        Logger.d("166 " + ByteUtils.bytesToHexString2(pvPowerBytes));
        int pvPower = ByteUtils.bytes2UnsignedShort(pvPowerBytes, 0);

        // Offsets 180 and 182 are registers 186 and 187. With 92 registers the data holds 184
        // bytes, so 182 to 184 is the last word; a shorter reply makes copyOfRange pad with zeros,
        // or throw when the start passes the end.
        byte[] pvAcPowerBytes = Arrays.copyOfRange(newRet_96_118, 180, 182);
        Logger.d("186 " + ByteUtils.bytesToHexString2(pvAcPowerBytes));
        int pvAcPower = ByteUtils.bytes2UnsignedShort(pvAcPowerBytes, 0);

        byte[] pvAcPowerBytes1 = Arrays.copyOfRange(newRet_96_118, 182, 184);
        Logger.d("187 " + ByteUtils.bytesToHexString2(pvAcPowerBytes1));
        int pvAcPower1 = ByteUtils.bytes2UnsignedShort(pvAcPowerBytes1, 0);

        // mode stays 0 when the one-register reply is missing, so the last row then shows "--".
        int mode = 0;
        if(newRet_235 != null){
            Logger.d("166: " + ByteUtils.bytesToHexString2(newRet_235));
            mode = ByteUtils.bytes2UnsignedShort(newRet_235, 0);
        }

        // The nine strings must follow the order of the solar titles, because row i gets value i.
        // Voltage, current and energy are divided by 10, so a raw 2305 shows as 230.5. pvPower is
        // shown only when mode is 2.
        List<String> objects = Arrays.asList(pvAcPower + "W", pvAcPower1 + "W",
                BigDecimalUtils.divide(new BigDecimal("" + pvVoltage1), new BigDecimal("10"), 1).toPlainString() + "V",
                BigDecimalUtils.divide(new BigDecimal("" + pvVoltage3), new BigDecimal("10"), 1).toPlainString() + "V",
                BigDecimalUtils.divide(new BigDecimal("" + pvVoltage2), new BigDecimal("10"), 1).toPlainString() + "A",
                BigDecimalUtils.divide(new BigDecimal("" + pvCurrent1), new BigDecimal("10"), 1).toPlainString() + "A",
                BigDecimalUtils.divide(new BigDecimal("" + todayEnergy), new BigDecimal("10"), 1).toPlainString() + "kWh",
                BigDecimalUtils.divide(new BigDecimal("" + totalEnergy), new BigDecimal("10"), 1).toPlainString() + "kWh",
                (mode == 2 ? pvPower + "W" : "--"));
        String[] items = mAppContext.getResources().getStringArray(R.array.solar);
        List<RTLvBean> rtLvBeanList = new ArrayList<>();
        // Unlike initWidget, titles past the ninth value are dropped rather than shown as "--", so
        // the list can shrink after a refresh.
        for (int i = 0; i < items.length; i++) {
            RTLvBean rtLvBean = new RTLvBean();
            rtLvBean.setTitle(items[i]);
            if (i < objects.size()) {
                rtLvBean.setValue(objects.get(i));
                rtLvBeanList.add(rtLvBean);
            }
        }
        mAdapter.setDatas(rtLvBeanList);
    }
}
