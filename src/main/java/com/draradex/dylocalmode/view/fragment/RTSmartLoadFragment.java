/*
 * Shows smart-load readings from a device as a pull-to-refresh list of title/value rows.
 * initWidget first fills one row per entry of the smartload string array with "--". Each pull runs
 * doSend, which sends two Modbus read requests one after the other, keeps the first reply in
 * ret_84_86 and passes both replies to handleResult on the main thread. handleResult cuts register
 * words out of the replies, scales and labels them, and replaces the adapter data, which ItemView
 * rows then render.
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

public class RTSmartLoadFragment extends AbstractFragment<RTActivity> {

    private PullToRefreshListView mLv;
    private Adapter mAdapter;
    private String mSN = null;
    /**
     * Raw first reply, written in the flatMap step and read by the subscriber of the same chain;
     * it keeps its previous value between refreshes until a new first reply arrives.
     */
    private byte[] ret_84_86;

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
        // Placeholder rows: one per smartload title, each showing "--" until handleResult replaces
        // the list.
        String[] items = mAppContext.getResources().getStringArray(R.array.smartload);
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
     * flatMap sends the second request only after the first reply arrives, and a failure of either
     * goes to the error callback. The serial is parsed as a long and narrowed to int; the first
     * parse runs before subscribing, so a bad serial throws out of doSend itself, while the second
     * parse fails inside flatMap and reaches the error callback.
     */
    public void doSend() {
        ModbusService.sendModbus("10.10.100.254", 8899,
                FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 84, (short) 3), mPActivity).flatMap(new Func1<Byte[], Observable<Byte[]>>() {
            @Override
            public Observable<Byte[]> call(Byte[] result) {
                ret_84_86 = ByteUtils.BytesTobytes(result);
                Logger.d("读取84_86部分的数据 " + ByteUtils.bytesToHexString(ret_84_86));
                return ModbusService.sendModbus("10.10.100.254", 8899,
                        FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 157, (short) 89), mPActivity);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
            @Override
            public void call(Byte[] result) {
                Logger.d("读取157_235部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(result)));
                handleResult(ret_84_86, ByteUtils.BytesTobytes(result));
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
     * Returns without touching the list when either reply is missing. Each reply is trimmed to its
     * data bytes: the count is byte 2 and data starts at byte 3, as in a Modbus read reply, so a
     * count of 178 keeps bytes 3 to 180. Register n of a read starting at s sits at byte offset
     * 2*(n-s); offset 38 in the second reply is register 157+19 = 176.
     */
    private void handleResult(byte[] ret_84_86, byte[] ret_157_235) {
        if (ret_84_86 == null || ret_157_235 == null) {
            return;
        }
        byte[] newRet_84_86 = Arrays.copyOfRange(ret_84_86, 3, 3 + (ret_84_86[2] & 0xff));
        byte[] newRet_157_235 = Arrays.copyOfRange(ret_157_235, 3, 3 + (ret_157_235[2] & 0xff));

        // Bytes 2 to 5 hold two registers; the halves are swapped so [A B C D] becomes [C D A B]
        // before being read as one signed int.
        byte[] totalLoadBytes = Arrays.copyOfRange(newRet_84_86, 2, 6);
        Logger.d("85: " + ByteUtils.bytesToHexString2(totalLoadBytes));
        byte[] totalLoadBytesInverse = new byte[4];
        System.arraycopy(totalLoadBytes, 2, totalLoadBytesInverse, 0, 2);
        System.arraycopy(totalLoadBytes, 0, totalLoadBytesInverse, 2, 2);
        int totalLoad = ByteUtils.bytes2signedInt(totalLoadBytesInverse, 0);

        byte[] totalEnergyBuyBytes = Arrays.copyOfRange(newRet_84_86, 0, 2);
        Logger.d("84 " + ByteUtils.bytesToHexString2(totalEnergyBuyBytes));
        int totalEnergyBuy = ByteUtils.bytes2UnsignedShort(totalEnergyBuyBytes, 0);

        byte[] gridVoltageBytes = Arrays.copyOfRange(newRet_157_235, 0, 2);
        Logger.d("157 " + ByteUtils.bytesToHexString2(gridVoltageBytes));
        int gridVoltage = ByteUtils.bytes2UnsignedShort(gridVoltageBytes, 0);

        byte[] bkwPowerBytes = Arrays.copyOfRange(newRet_157_235, 38, 40);
        Logger.d("176: " + ByteUtils.bytesToHexString2(bkwPowerBytes));
        int bkwPower = ByteUtils.bytes2UnsignedShort(bkwPowerBytes, 0);

        byte[] bkw2PowerBytes = Arrays.copyOfRange(newRet_157_235, 40, 42);
        Logger.d("177: " + ByteUtils.bytesToHexString2(bkw2PowerBytes));
        int bkw2Power = ByteUtils.bytes2UnsignedShort(bkw2PowerBytes, 0);

        byte[] loadPowerBytes = Arrays.copyOfRange(newRet_157_235, 42, 44);
        Logger.d("178 " + ByteUtils.bytesToHexString2(loadPowerBytes));
        int loadPower = ByteUtils.bytes2UnsignedShort(loadPowerBytes, 0);

        // Offset 156 is register 157+78 = 235 and offset 76 is register 157+38 = 195. If the count
        // byte is too small, copyOfRange pads with zeros, or throws when the start passes the end.
        byte[] connectViaBytes = Arrays.copyOfRange(newRet_157_235, 156, 158);
        byte[] sinDETBytes = Arrays.copyOfRange(newRet_157_235, 76, 78);
        int connectVia = ByteUtils.bytes2UnsignedShort(connectViaBytes, 0);
        short sinDET = -1;
        if (sinDETBytes != null && sinDETBytes.length == 2) {
            // Only the low four bits of the second byte survive the 0x000f mask, so a register of
            // 0x12 0x31 gives sinDET 1.
            int a = (sinDETBytes[0] << 8) & 0xff00;
            int b = sinDETBytes[1] & 0xff;
            sinDET = (short) ((a | b) & 0x000f);
        }
        String connectedVia = "--";
        // A label is chosen only when connectVia is 1 and sinDET is 1 or 0; any other pair leaves
        // "--".
        if (connectVia == 0x0001 && sinDET == 0x0001) {
            connectedVia = mAppContext.getString(R.string.buchong1_44);
        } else if (connectVia == 0x0001 && sinDET == 0x0000) {
            connectedVia = mAppContext.getString(R.string.buchong1_45);
        }

        // The seven strings must follow the order of the smartload titles, because row i gets
        // value i. Power is divided by 1 and voltage and energy by 10, so a raw grid voltage of
        // 2305 shows as 230.5V.
        List<String> objects = Arrays.asList(BigDecimalUtils.divide(new BigDecimal("" + loadPower), new BigDecimal("1"), 1).toPlainString() + "W",
                BigDecimalUtils.divide(new BigDecimal("" + bkwPower), new BigDecimal("1"), 1).toPlainString() + "W",
                BigDecimalUtils.divide(new BigDecimal("" + bkw2Power), new BigDecimal("1"), 1).toPlainString() + "W",
                BigDecimalUtils.divide(new BigDecimal("" + gridVoltage), new BigDecimal("10"), 1).toPlainString() + "V",
                BigDecimalUtils.divide(new BigDecimal("" + totalEnergyBuy), new BigDecimal("10"), 1).toPlainString() + "kWh",
                BigDecimalUtils.divide(new BigDecimal("" + totalLoad), new BigDecimal("10"), 1).toPlainString() + "kWh",
                connectedVia);
        String[] items = mAppContext.getResources().getStringArray(R.array.smartload);
        List<RTLvBean> rtLvBeanList = new ArrayList<>();
        // Unlike initWidget, titles past the seventh value are dropped rather than shown as "--",
        // so the list can shrink after a refresh.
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
