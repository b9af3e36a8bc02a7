/*
 * Presenter that reads the register behind one Item for the device with the stored serial number.
 * It builds a SendOfRead for the item's address and sends it through TCPTask. On a status 01
 * reply, it stores the raw hex value on the item, plus a display string formed by getViewValue and
 * the item's unit. Address 2280 is read as three registers and decoded as a date and time. A
 * successful read of 248A also asks the view to load self-test data.
 */
package com.draradex.yst830c.presenter.read;

import android.content.Context;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.ReviceOfRead;
import com.draradex.yst830c.model.SendOfRead;
import com.draradex.yst830c.presenter.base.BasePresenter;
import com.draradex.yst830c.presenter.base.ICallback;
import com.draradex.yst830c.task.TCPTask;
import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.TextUtil;

import java.text.DecimalFormat;

public class ReadImpl extends BasePresenter<IRead> {
    private Context mContext;
    private String mSN;

    public ReadImpl(Context context, String sn) {
        this.mContext = context;
        this.mSN = sn;
    }

    public void getValue(final Item item) {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        SendOfRead sendOfRead = new SendOfRead(mSN, item.getAddress());
        // Only 2280 needs more than the default single register; its reply then holds the six
        // bytes that getViewValue splits into date and time parts.
        if ("2280".equals(item.getAddress())) {
            sendOfRead.setRegisterSize(3);
        }
        String send = sendOfRead.toString();
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] viewValues) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(viewValues);
                if ("01".equals(reviceOfRead.getStatus())) {
                    item.setValue(reviceOfRead.getValue());
                    item.setViewValue(getViewValue(item) + item.getUnit());
                    getView().onGetValueSuccess(item);
                    if ("248A".equalsIgnoreCase(item.getAddress())) {
                        // Sent after onGetValueSuccess, so the view already has the 248A item when
                        // it is asked for self-test data.
                        getView().onGetItalyData();
                    }
                } else {
                    getView().onGetValueFail();
                }
            }
            @Override
            public void onError(String value) {

            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetValueFail();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete();
                }
            }
        });
        tcpTask.execute(send);
    }

    /**
     * Turns the raw hex value into display text by address: list lookups, enable/disable and
     * on/off flags, a date, or a scaled number. res is not computed for 2280, whose longer value
     * is split into bytes instead, and a lookup that finds no match breaks out and returns null.
     */
    private String getViewValue(Item item) {
        //十六进制字符转化为十进制整数(短数据无符号)
        int res = "2280".equals(item.getAddress()) ? 0 : HexadecimalUtil.hexadecimalToDecimalismUnsigned(item.getValue());
        switch (item.getAddress()) {
            case "248A":
                String[] values = mContext.getResources().getStringArray(R.array.italySelfTestAddresses);
                int i = 0, size = values.length;
                for (; i < size; i++) {
                    // italySelfTestAddresses and italySelfTestTitles are used as parallel arrays:
                    // the index of the matching code picks the title.
                    if (res == HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[i])) {
                        return mContext.getResources().getStringArray(R.array.italySelfTestTitles)[i];
                    }
                }
                break;
            case "2307":
            case "2484":
            case "248C":
            case "248F":
                // Zero means disabled; any other value means enabled.
                return res == HexadecimalUtil.hexadecimalToDecimalismUnsigned("00") ? mContext.getString(R.string.disable) : mContext.getString(R.string.enable);
            case "2287":
                return res == HexadecimalUtil.hexadecimalToDecimalismUnsigned("AF") ? mContext.getString(R.string.on) : mContext.getString(R.string.off);
            case "2280":
                String date;
                // Needs at least six two-character pieces, and the first piece is the year counted
                // from 2000. Each part is printed without zero padding. The year sum is int
                // arithmetic because both operands come before the first string.
                String[] string = TextUtil.split(item.getValue(), 2);

                //年月日
                date =
                        HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[0]) + 2000
                                + "-"
                                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[1])
                                + "-"
                                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[2])
                                + "\t"
                                //时分秒
                                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[3])
                                + ":"
                                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[4])
                                + ":"
                                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(string[5]);
                return date;
            case "2102":
                values = mContext.getResources().getStringArray(R.array.countryAddresses);
                i = 0;
                size = values.length;
                for (; i < size; i++) {
                    // countryAddresses and countryTitles are used as parallel arrays, like the
                    // self-test lists.
                    if (res == HexadecimalUtil.hexadecimalToDecimalismUnsigned(values[i])) {
                        return mContext.getResources().getStringArray(R.array.countryTitles)[i];
                    }
                }
                break;
            default:
                // Other addresses hold a signed 16-bit value. It is divided by the item's rate,
                // rounded to two decimals by DecimalFormat (half-even by default) and passed to
                // TextUtil.subZeroAndDot.
                short value = HexadecimalUtil.hexadecimalToDecimalismSigned(item.getValue());
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                double viewValue = Double.parseDouble(decimalFormat.format(value / item.getRate()));
                return TextUtil.subZeroAndDot(viewValue);
        }
        return null;
    }


}
