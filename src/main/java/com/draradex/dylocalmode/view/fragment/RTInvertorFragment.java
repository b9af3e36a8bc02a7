/*
 * Shows a list of inverter readings read from a device over Modbus. The list starts with one row
 * per title in the inverter string array, each valued "--". A pull-to-refresh runs doSend, which
 * chains three register reads so that each request starts only after the previous response
 * arrives, and keeps the first two responses in fields. On the main thread, handleResult cuts the
 * payloads out of the responses, decodes the fields into display strings and replaces the adapter
 * data. onDestroyView cancels a refresh that is still running.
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class RTInvertorFragment extends AbstractFragment<RTActivity> {

    /**
     * Copied from the host activity in onCreateView. doSend parses it with Long.parseLong and
     * casts it to int, so it must be numeric. The cast keeps the low 32 bits.
     */
    private String mSN = null;
    private Adapter mAdapter;
    private PullToRefreshListView mLv;

    /**
     * Raw response to the read of 0x0059 (89) registers starting at 0x0003, which covers registers
     * 3 to 91. It is kept until the third response arrives.
     */
    private byte[] ret_3_91;
    /**
     * Raw response to the read of 0x0020 (32) registers starting at 0x00A4, which covers registers
     * 164 to 195.
     */
    private byte[] ret_164_195;

    /**
     * Holds the latest refresh chain so onDestroyView can unsubscribe from it.
     */
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dy_rt_solar_fragment, container, false);
        ButterKnife.bind(this, v);

        // The serial is read before the list is wired, so it is already set when the first
        // pull-to-refresh calls doSend.
        mSN = mPActivity.mSN;

        initWidget(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initWidget(View v) {
        mLv = (PullToRefreshListView) v.findViewById(R.id.lv);
        // Pulling the list is the only trigger for doSend in this class.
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

        // Placeholder rows, so the titles show with "--" before the first successful read.
        String[] inverterTitles = mAppContext.getResources().getStringArray(R.array.inverter);
        List<RTLvBean> list = new ArrayList<>();
        for (String s : inverterTitles) {
            RTLvBean b = new RTLvBean();
            b.setTitle(s);
            b.setValue("--");
            list.add(b);
        }
        mAdapter.setDatas(list);
    }

    public void doSend() {
        // Each flatMap sends its request only after the previous one emits. Only the third
        // response reaches the subscriber, which reads the other two from the fields. A failure in
        // any of the three requests goes to the error handler.
        mSubscription = ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 0x0003, (short) 0x0059), mPActivity)
                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                    @Override
                    public Observable<Byte[]> call(Byte[] bytes) {
                        // Unboxes the response and stores it before the next request is built, so
                        // handleResult can read it later.
                        ret_3_91 = ByteUtils.BytesTobytes(bytes);
                        Logger.d("读取3_91部分的数据 " + ByteUtils.bytesToHexString(ret_3_91));

                        // Second read: 0x0020 registers starting at 164.
                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 0x00A4, (short) 0x0020), mPActivity)
                                .flatMap(new Func1<Byte[], Observable<Byte[]>>() {
                                    @Override
                                    public Observable<Byte[]> call(Byte[] bytes) {
                                        ret_164_195 = ByteUtils.BytesTobytes(bytes);

                                        // Third read: 0x000E (14) registers starting at 0x00EB
                                        // (235), which covers registers 235 to 248.
                                        return ModbusService.sendModbus("10.10.100.254", 8899, FrameModbusRead.create03Frame((int) Long.parseLong(mSN), (short) 0x00EB, (short) 0x000E), mPActivity);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Byte[]>() {
                    @Override
                    public void call(Byte[] bytes) {
                        Logger.d("读取157_235部分的数据 " + ByteUtils.bytesToHexString(ByteUtils.BytesTobytes(bytes)));

                        // Runs on the main thread after observeOn, so handleResult may update the
                        // adapter directly.
                        handleResult(ret_3_91, ret_164_195, ByteUtils.BytesTobytes(bytes));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(throwable);

                        // Both the error path and the completion path end the refresh animation.
                        // The error path also shows a short "Error" toast.
                        mLv.onRefreshComplete();
                        ToastUtil.showViewToastShort(mAppContext, "Error");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mLv.onRefreshComplete();
                    }
                });
    }

    private void handleResult(byte[] data_3_91, byte[] data_164_195, byte[] data_248_262) {
        // Returns without touching the list if any response is missing.
        if (data_3_91 == null || data_164_195 == null || data_248_262 == null) {
            return;
        }

        // byte 2 of each response holds the unsigned payload length
        byte[] dayRTData_Range_3_91 = Arrays.copyOfRange(data_3_91, 3, (data_3_91[2] & 0xFF) + 3);
        // The copy takes bytes 3 up to byte 3 plus the length. For example, 89 registers give 178
        // payload bytes, so byte 2 is 178 and the copy covers indices 3 to 180. The & 0xFF keeps
        // lengths above 127 positive. From here on, a payload offset k maps to register start plus
        // k/2.
        byte[] dayRTData_Range_164_195 = Arrays.copyOfRange(data_164_195, 3, (data_164_195[2] & 0xFF) + 3);
        byte[] dayRTData_Range_248_262 = Arrays.copyOfRange(data_248_262, 3, (data_248_262[2] & 0xFF) + 3);

        // type
        String type = "";
        // The first 10 bytes are registers 3 to 7. Control codes are filtered out, then the rest
        // is decoded as ASCII and trimmed. If decoding throws, type stays "".
        byte[] typeBytes = Arrays.copyOfRange(dayRTData_Range_3_91, 0, 10);
        try {
            byte[] typeRealBytes = ByteUtils.filterCTRLCode(typeBytes);
            type = new String(typeRealBytes, "US-ASCII").trim();
            Logger.d("3: " + type);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 总直流输入功率
        int txzlsrgl_int = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(dayRTData_Range_3_91, 20, 22), 0);
        // Shown as decimal: a raw value of 1500 displays as "1500".
        String txzlsrgl = String.format("%d", txzlsrgl_int);
        // Offset 20 in the first payload is register 3 + 10 = 13, matching the log label.
        Logger.d("13: " + txzlsrgl);

        // 交流总有功功率
        int jlzyggl_int = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(dayRTData_Range_3_91, 22, 24), 0);
        // Offset 22 is register 14, read unsigned and shown as a plain integer.
        String jlzyggl = String.format("%d", jlzyggl_int);
        Logger.d("14: " + jlzyggl);

        // 工作模式
        byte[] workModeBytes = Arrays.copyOfRange(dayRTData_Range_3_91, 112, 114);
        // Offset 112 is register 3 + 56 = 59.
        Logger.d("59 " + ByteUtils.bytesToHexString2(workModeBytes));
        int workMode = ByteUtils.bytes2UnsignedShort(workModeBytes, 0);
        String workModeString = "";
        // Values 0, 1 and 2 each get their own string, and 3 and 4 share one. Any other value
        // leaves the string empty.
        if (workMode == 0) {
            workModeString = getString(R.string.buchong1_46);
        } else if (workMode == 1) {
            workModeString = getString(R.string.buchong1_47);
        } else if (workMode == 2) {
            workModeString = getString(R.string.buchong1_48);
        } else if (workMode == 3 || workMode == 4) {
            workModeString = getString(R.string.buchong1_49);
        }

        // 大机温度
        byte[] main_temBytes = Arrays.copyOfRange(dayRTData_Range_3_91, 174, 176);
        // Offsets 174 and 176 are registers 90 and 91. They are shown later as (raw − 1000) / 10,
        // so a raw 1250 displays as 25.0℃.
        Logger.d("90 " + ByteUtils.bytesToHexString2(main_temBytes));
        int main_tem = ByteUtils.bytes2UnsignedShort(main_temBytes, 0);
        // 从机温度
        byte[] client_temBytes = Arrays.copyOfRange(dayRTData_Range_3_91, 176, 178);
        Logger.d("91: " + ByteUtils.bytesToHexString2(client_temBytes));
        int client_tem = ByteUtils.bytes2UnsignedShort(client_temBytes, 0);

        // 光伏 电流
        byte[] pv_i_1_Bytes = Arrays.copyOfRange(dayRTData_Range_164_195, 0, 2);
        // Offsets 0, 2, 18, 20 and 22 in the second payload are registers 164, 165, 173, 174 and
        // 175. They are read as signed, so a value of 0x8000 or above comes out negative.
        Logger.d("164: " + ByteUtils.bytesToHexString2(pv_i_1_Bytes));
        short pv_i_1 = ByteUtils.bytes2SignedShort(pv_i_1_Bytes, 0);

        byte[] pv_i_2_Bytes = Arrays.copyOfRange(dayRTData_Range_164_195, 2, 4);
        Logger.d("165 " + ByteUtils.bytesToHexString2(pv_i_2_Bytes));
        short pv_i_2 = ByteUtils.bytes2SignedShort(pv_i_2_Bytes, 0);

        // 光伏 电压
        byte[] pv_v_1_Bytes = Arrays.copyOfRange(dayRTData_Range_164_195, 18, 20);
        Logger.d("173 " + ByteUtils.bytesToHexString2(pv_v_1_Bytes));
        short pv_v_1 = ByteUtils.bytes2SignedShort(pv_v_1_Bytes, 0);

        byte[] pv_v_2_Bytes = Arrays.copyOfRange(dayRTData_Range_164_195, 20, 22);
        Logger.d("174 " + ByteUtils.bytesToHexString2(pv_v_2_Bytes));
        short pv_v_2 = ByteUtils.bytes2SignedShort(pv_v_2_Bytes, 0);

        // PVINIT
        byte[] pvinitBytes = Arrays.copyOfRange(dayRTData_Range_164_195, 22, 24);
        Logger.d("175 " + ByteUtils.bytesToHexString2(pvinitBytes));
        short pvinit = ByteUtils.bytes2SignedShort(pvinitBytes, 0);

        // Solar Sell to Grid
        byte[] solarSellBytes = Arrays.copyOfRange(dayRTData_Range_164_195, 60, 62);
        Logger.d("194 " + ByteUtils.bytesToHexString2(solarSellBytes));
        int solarSellInt = ByteUtils.bytes2UnsignedShort(solarSellBytes, 0);
        // Only a raw 1 gives buchong1_50; every other value, 0 included, gives buchong1_51.
        String solarSell = solarSellInt == 1 ? mAppContext.getString(R.string.buchong1_50) : mAppContext.getString(R.string.buchong1_51);

        // Solar Sell
        int solarSell2Int = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(dayRTData_Range_248_262, 26, 28), 0);
        // Offset 26 in the third payload is register 235 + 13 = 248. Any nonzero value shows
        // "Enable" and zero shows "Disable".
        String solarSell2 = "";
        if (solarSell2Int != 0) {
            solarSell2 = "Enable";
        } else if (solarSell2Int == 0) {
            solarSell2 = "Disable";
        }
        Logger.d("248: " + solarSell2);

        // WorkMode
        int workerMode1 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(dayRTData_Range_248_262, 18, 20), 0);
        // Offsets 18 and 24 are registers 244 and 247. A first value of 0 gives "Grid Sell"
        // whatever the second value is. The 1 or 2 combined with 0 or 1 cases map to the four
        // zero-export labels. Anything else leaves the string empty.
        long workerMode2 = ByteUtils.bytes2UnsignedShort(Arrays.copyOfRange(dayRTData_Range_248_262, 24, 26), 0);
        String workerModeString = "";
        if (workerMode1 == 0) {
            workerModeString = "Grid Sell";
        } else if (workerMode1 == 0x0001 && workerMode2 == 0x0001) {
            workerModeString = "Zero-Export to Load&Solar Sell";
        } else if (workerMode1 == 0x0002 && workerMode2 == 0x0001) {
            workerModeString = "Zero-Export to Home&Solar Sell";
        } else if (workerMode1 == 0x0001 && workerMode2 == 0x0000) {
            workerModeString = "Zero-Export to Load";
        } else if (workerMode1 == 0x0002 && workerMode2 == 0x0000) {
            workerModeString = "Zero-Export to Home";
        }
        Logger.d("WorkMode: " + workerModeString);

        // 位图寄存器
        byte[] bitMapRegisterBytes1 = Arrays.copyOfRange(dayRTData_Range_248_262, 0, 2);
        // Offset 0 in the third payload is register 235.
        Logger.d("235 " + ByteUtils.bytesToHexString2(bitMapRegisterBytes1));
        int bitMapRegister1 = ByteUtils.bytes2UnsignedShort(bitMapRegisterBytes1, 0);
        byte[] bitMapRegisterBytes2 = Arrays.copyOfRange(dayRTData_Range_164_195, 62, 64);
        Logger.d("195 " + ByteUtils.bytesToHexString2(bitMapRegisterBytes2));
        // Offset 62 in the second payload is register 195. The final & 0xFF keeps only the low
        // byte, so bytes 0x12 0x03 give 3, whatever the high byte is.
        int heightValue = (bitMapRegisterBytes2[0] << 8) & 0xFF00;//将b[0]转成高8位
        int lowValue = (bitMapRegisterBytes2[1] & 0xFF);//将b[1]转成低8位
        short bitMapRegister2 = (short) ((heightValue | lowValue) & 0xFF);
        // 电力调节
        String powerString = "--";
        int limitPowerInt = -1;
        // The limit is read only when register 235 is 0 and the low byte of register 195 is 3. It
        // then comes from offset 4, which is register 166. Otherwise both cells show "--", because
        // the -1 sentinel is tested below.
        if (bitMapRegister1 == 0x0000 && bitMapRegister2 == 0x0003) {
            byte[] limitPowerBytes = Arrays.copyOfRange(dayRTData_Range_164_195, 4, 6);
            Logger.d("166 " + ByteUtils.bytesToHexString2(limitPowerBytes));
            limitPowerInt = ByteUtils.bytes2UnsignedShort(limitPowerBytes, 0);

            powerString = "ON";
        }

        // The entries are matched to the inverter titles by position, so this order must follow
        // R.array.inverter. Currents are divided by 100 to one decimal place, so a raw 1230 shows
        // "12.3A". The other numeric values keep their raw magnitude with one decimal place.
        String[] data = new String[]{
                "" + workModeString,//工作模式
                "" + BigDecimalUtils.divide(new BigDecimal(pvinit + ""), new BigDecimal("1"), 1).toPlainString() + "W",//PVINIT
                "" + BigDecimalUtils.divide(new BigDecimal(pv_i_1 + ""), new BigDecimal("100"), 1).toPlainString() + "A",//光伏电流
                "" + BigDecimalUtils.divide(new BigDecimal(pv_i_2 + ""), new BigDecimal("100"), 1).toPlainString() + "A",//光伏电流
                "" + BigDecimalUtils.divide(new BigDecimal(pv_v_1 + ""), new BigDecimal("1"), 1).toPlainString() + "W",//光伏电压
                "" + BigDecimalUtils.divide(new BigDecimal(pv_v_2 + ""), new BigDecimal("1"), 1).toPlainString() + "W",//光伏电压
                "" + BigDecimalUtils.divide(new BigDecimal((main_tem - 1000) + ""), new BigDecimal("10"), 1).toPlainString() + "℃",//大机温度
                "" + BigDecimalUtils.divide(new BigDecimal((client_tem - 1000) + ""), new BigDecimal("10"), 1).toPlainString() + "℃", //从机温度
                "" + type,//ID
                "" + jlzyggl,//交流总有功功率
                "" + txzlsrgl,//总直流输入功率
                "" + solarSell,//Solar Sell
                "" + powerString,//电力调节
                "" + (limitPowerInt != -1 ? BigDecimalUtils.divide(new BigDecimal(limitPowerInt + ""), new BigDecimal("1"), 1).toPlainString() + "W" : "--"),//电力调节限制功率
                "" + solarSell2,//Solar Sell
                "" + workerModeString//工作模式
        };
        List<String> listDatas = Arrays.asList(data);

        String[] titles = mAppContext.getResources().getStringArray(R.array.inverter);
        List<RTLvBean> list = new ArrayList<>();
        // A title with no matching value is dropped from the list, and values beyond the title
        // count are never shown.
        for (int i = 0; i < titles.length; i++) {
            RTLvBean b = new RTLvBean();
            b.setTitle(titles[i]);
            if (i < listDatas.size()) {
                b.setValue(listDatas.get(i));
                list.add(b);
            }
        }
        mAdapter.setDatas(list);
    }

    /**
     * Builds each row as an ItemView inflated from dy_rt_lv_item.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<RTLvBean, RTActivity> {

        public Adapter(Activity context) {
            super(context, ItemView.class, R.layout.dy_rt_lv_item);
        }
    }

    /**
     * One list row. Its two text views are set by the generated binding class.
     */
    static class ItemView extends AbsLvItemView<RTLvBean, RTActivity> {

        @BindView(R.id.tv_1)
        TextView mTv1;

        @BindView(R.id.tv_2)
        TextView mTv2;

        public ItemView(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void updateUi(int index, List<? extends RTLvBean> datas) {
            // The base call runs first, and entity is read only after it. The first text view gets
            // the title and the second the value.
            super.updateUi(index, datas);

            mTv1.setText(entity.getTitle());
            mTv2.setText(entity.getValue());
        }
    }
}
