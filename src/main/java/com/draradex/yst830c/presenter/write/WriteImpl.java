/*
 * Writes one setting to the device over TCP: the item's display text is converted into the hex
 * payload its address expects, stored back into the item, and sent as a SendOfWrite for the stored
 * serial. getAddressValue chooses the conversion by address, with a numeric scaling path for any
 * address not listed. The attached IWrite view gets onPrepare, then success or failure, and
 * onComplete.
 */
package com.draradex.yst830c.presenter.write;

import android.content.Context;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.SendOfWrite;
import com.draradex.yst830c.presenter.base.BasePresenter;
import com.draradex.yst830c.presenter.base.ICallback;
import com.draradex.yst830c.task.TCPTask;
import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.ModbusUtil;
import com.draradex.yst830c.util.TextUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WriteImpl extends BasePresenter<IWrite> {

    private Context mContext;
    private String mSN;

    public WriteImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }

    /**
     * If the display text can't be converted, failure and completion are reported at once and
     * nothing is sent. Otherwise item.setValue replaces the item's value with the encoded payload,
     * so the item passed to onSetValueSuccess carries the hex form, not the display text.
     */
    public void setValue(final Item item) {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        String addressValue = getAddressValue(item);
        if (TextUtil.isEmpty(addressValue)) {
            getView().onSetValueFail();
            getView().onComplete();
            return;
        }
        item.setValue(addressValue);
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                // Any reply that reaches onSuccess counts as written; its content is not
                // inspected.
                if (isViewAttached()) {
                    getView().onSetValueSuccess(item);
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onSetValueFail();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
        tcpTask.execute(new SendOfWrite(mSN, item.getAddress(), item.getValue()).toString());
    }

    /**
     * Maps the item's display text to the payload for its address; null means the text could not
     * be mapped.
     */
    private String getAddressValue(Item item) {
        String address = item.getAddress();
        switch (address) {
            // Finds the display title's position in countryTitles and returns the entry at the
            // same position in countryAddresses, so both arrays must keep the same order; no match
            // gives null.
            case "2102": {
                String[] strings = mContext.getResources().getStringArray(R.array.countryTitles);
                for (int i = 0, length = strings.length; i < length; i++) {
                    if (item.getViewValue().equals(strings[i])) {
                        return mContext.getResources().getStringArray(R.array.countryAddresses)[i];
                    }
                }
                return null;
            }
            case "2287":
                // Any text other than the on string encodes as AE.
                return mContext.getString(R.string.on).equals(item.getViewValue()) ? "AF" : "AE";
            case "2280":
                // Packs the parsed date into six single-width fields in the order year, month,
                // day, hour, minute, second, the same order ReportImpl.getDate reads. The year is
                // stored minus 2000, and the month plus 1 because Calendar months start at 0. Text
                // not in yyyy-MM-dd HH:mm:ss form gives null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    Date date = dateFormat.parse(item.getViewValue());
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    return ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.YEAR) - 2000), 1)
                            + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.MONTH) + 1), 1)
                            + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.DAY_OF_MONTH)), 1)
                            + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.HOUR_OF_DAY)), 1)
                            + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.MINUTE)), 1)
                            + ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(instance.get(Calendar.SECOND)), 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            case "2307":
            case "2484":
            case "248C":
            case "248F":
                // Only the disable string gives 00; every other text gives 01.
                return mContext.getString(R.string.disable).equals(item.getViewValue()) ? "00" : "01";
            // Same index lookup as the country case, pairing italySelfTestTitles with
            // italySelfTestAddresses.
            case "248A": {
                String[] strings = mContext.getResources().getStringArray(R.array.italySelfTestTitles);
                for (int i = 0, length = strings.length; i < length; i++) {
                    if (item.getViewValue().equals(strings[i])) {
                        return mContext.getResources().getStringArray(R.array.italySelfTestAddresses)[i];
                    }
                }
                return null;
            }
            // These addresses always send AA, whatever the display text is.
            case "2202":
            case "2203":
                return "AA";
        }
        // Default case: the display value times the item's rate, cast to a 16-bit signed value and
        // sent as two bytes. For example, 230.5 with rate 10 gives 2305, which is 0901.
        // Non-numeric text returns null.
        try {
            // intValue drops the fraction toward zero, so 230.56 with rate 10 gives 2305. The
            // short cast wraps values above 32767, so 4000 with rate 10 gives 40000, which is sent
            // as -25536.
            return ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalSigned((short) BigDecimal.valueOf(Double.parseDouble(item.getViewValue())).multiply(BigDecimal.valueOf(item.getRate())).intValue()), 2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
