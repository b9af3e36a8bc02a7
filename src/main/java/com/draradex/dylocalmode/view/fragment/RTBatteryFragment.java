/*
 * Shows battery readings in a pull-to-refresh list whose titles come from R.array.battery, each
 * starting with the value "--". A pull runs doSend, which chains two create03Frame reads to a
 * fixed local address and port: one built from 213 and 1, kept in value_213, then one built from
 * 182 and 11. Only the second reply reaches handleResult on the main thread, together with
 * value_213. handleResult turns the register words into charge state, power, voltage, SOC, current
 * and temperature text and pairs them with the titles by position.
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

public class RTBatteryFragment extends AbstractFragment<RTActivity> {

    private Adapter mAdapter;
    /**
     * Copied from the host activity in onCreateView; each send parses it as a long narrowed to
     * int, so a null or non-numeric serial throws NumberFormatException.
     */
    private String mSN = null;
    private PullToRefreshListView mLv;
    /**
     * Written by the first stage of doSend and read by the second, which is why it is a field; a
     * value from an earlier refresh stays until the next first reply overwrites it.
     */
    private byte[] value_213;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dy_rt_solar_fragment, container, false);
        ButterKnife.bind(this, view);

        mSN = mPActivity.mSN;

        initWidget(view);
        return view;
    }

    /**
     * init widgets
     *
     * @param view
     */
    private void initWidget(View view) {
        mLv = (PullToRefreshListView) view.findViewById(R.id.lv);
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

        // Placeholder rows so the titles are visible with "--" before the first successful read.
        String[] array = mAppContext.getResources().getStringArray(R.array.battery);
        List<RTLvBean> _data = new ArrayList<RTLvBean>();
        for (String str : array) {
            RTLvBean _bean = new RTLvBean();
            _bean.setTitle(str);
            _bean.setValue("--");

            _data.add(_bean);
        }
        mAdapter.setDatas(_data);
    }

    /**
     * do send modbus
     */
    public void doSend() {
        // flatMap sends the second read only after the first reply arrives; a failure in either
        // request skips handleResult and goes straight to the error callback.
        ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 213, (short) 1), mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] _data) {
                        // Stored before the second request is built, so onNext always sees the 213
                        // reply of the same chain.
                        value_213 = ByteUtils.BytesTobytes(_data);
                        Logger.d("213 数据:  " + ByteUtils.bytesToHexString(value_213));

                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 182, (short) 11), mPActivity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
            @Override
            public void call(Byte[] _data) {
                Logger.d("读取solar部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(_data)));
                handleResult(ByteUtils.BytesTobytes(_data), value_213);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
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
     * handler result
     *
     * @param result
     * @param value_213
     */
    private void handleResult(byte[] result, byte[] value_213) {
        if (result != null) {

            byte[] _213Data = null;
            if (value_213 != null) {
                // Same header strip as for result: byte 2 is the data byte count, bytes from index
                // 3 are the register data.
                _213Data = Arrays.copyOfRange(value_213, 3, 3 + (value_213[2] & 0xff));
            }
            // Registers are 2 bytes each from 182, so register n sits at offset (n - 182) * 2: 183
            // at 2, 190 at 16, 191 at 18.
            byte[] data = Arrays.copyOfRange(result, 3, 3 + (result[2] & 0xff));
            // 183
            byte[] _183 = Arrays.copyOfRange(data, 2, 4);
            Logger.d("183: " + ByteUtils.bytesToHexString2(_183));
            // Voltage in hundredths: v = 5230 is shown as 52.3V after division by 100 to one
            // decimal.
            int v = ByteUtils.bytes2UnsignedShort(_183, 0);

            // 182
            byte[] _182 = Arrays.copyOfRange(data, 0, 2);
            Logger.d("182 " + ByteUtils.bytesToHexString2(_182));
            // Temperature in tenths offset by 1000: t = 1253 gives 25.3℃ and t = 950 gives -5.0℃.
            int t = ByteUtils.bytes2UnsignedShort(_182, 0);


            // 184
            byte[] _184 = Arrays.copyOfRange(data, 4, 6);
            Logger.d("184 " + ByteUtils.bytesToHexString2(_184));
            // State of charge in percent, shown only when the 213 word equals 1.
            int s = ByteUtils.bytes2UnsignedShort(_184, 0);

            // 191 实时电池电流(注：此处是有符号)
            byte[] _191 = Arrays.copyOfRange(data, 18, 20);
            Logger.d("191 " + ByteUtils.bytesToHexString2(_191));
            // Read signed so current in both directions is kept: b = -200 gives -2.0A.
            short b = ByteUtils.bytes2SignedShort(_191, 0);

            // 166
            int a = 0;
            if (_213Data != null) {
                byte[] _166 = _213Data;
                Logger.d("166: " + ByteUtils.bytesToHexString2(_166));
                a = ByteUtils.bytes2UnsignedShort(_166, 0);
            }
            String disChargeString;
            // 190 充放电功率
            byte[] _190 = Arrays.copyOfRange(data, 16, 18);
            Logger.d("190 " + ByteUtils.bytesToHexString2(_190));
            short p = ByteUtils.bytes2SignedShort(_190, 0);
            // Three bands on signed power: p = -500 picks buchong1_38, p from -20 to 19 picks
            // buchong1_39, and p = 20 or more picks buchong1_40.
            if (p < -20) {
                disChargeString = mAppContext.getString(R.string.buchong1_38);
            } else if (p >= -20 && p < 20) {
                disChargeString = mAppContext.getString(R.string.buchong1_39);
            } else {
                disChargeString = mAppContext.getString(R.string.buchong1_40);
            }
            String soc;
            if (a == 1) {
                soc = s + "%";
            } else {
                soc = "--";
            }
            // The order here must match R.array.battery: state, power, voltage, SOC, current,
            // temperature, six values in all.
            List<String> _data = Arrays.asList(disChargeString, p + "W", BigDecimalUtils.divide(new BigDecimal(v + ""), new BigDecimal("100"), 1).toPlainString() + "V", soc, BigDecimalUtils.divide(new BigDecimal(b + ""), new BigDecimal("100"), 1).toPlainString() + "A", BigDecimalUtils.divide(new BigDecimal((t - 1000) + ""), new BigDecimal("10"), 1).toPlainString() + "℃");

            String[] array = mAppContext.getResources().getStringArray(R.array.battery);
            List<RTLvBean> _data2 = new ArrayList<RTLvBean>();
            for (int i = 0; i < array.length; i++) {
                RTLvBean _bean = new RTLvBean();
                _bean.setTitle(array[i]);
                // Titles past the sixth value are dropped from the list rather than shown with
                // "--"; extra values without a title are never shown.
                if (i < _data.size()) {
                    _bean.setValue(_data.get(i));
                    _data2.add(_bean);
                }
            }
            // Replaces the placeholder rows with the decoded readings.
            mAdapter.setDatas(_data2);
        }
    }

    /**
     * adapter
     */
    static class Adapter extends AbsSingleTypeLvAdapter<RTLvBean, RTActivity> {

        public Adapter(Activity _activity) {
            // Each row is inflated from dy_rt_lv_item and shown through ItemView.
            super(_activity, ItemView.class, R.layout.dy_rt_lv_item);
        }
    }

    /**
     * adapterview
     */
    static class ItemView  extends AbsLvItemView<RTLvBean, RTActivity> {
        @BindView(R.id.tv_1)
        TextView mTv1;
        @BindView(R.id.tv_2)
        TextView mTv2;

        public ItemView(Context context, int id) {
            super(context, id);
        }

        @Override
        public void updateUi(int _position, List<? extends RTLvBean> _beans) {
            super.updateUi(_position, _beans);

            // Title and value are read from the inherited entity field after the base updateUi
            // call.
            mTv1.setText(entity.getTitle());
            mTv2.setText(entity.getValue());
        }
    }
}
