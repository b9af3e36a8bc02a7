/*
 * Presenter for the self-test screen. It sends one read request for 33 registers, starting at
 * decimal 4000, to the device with the stored serial number through TCPTask. A reply with status
 * 01 is cut into four-hex-character words, and each word becomes a titled Item. The first item
 * becomes the status text, and the rest are grouped four at a time for the view. The callbacks
 * that touch the view first check that it is still attached, because the reply arrives later.
 */
package com.draradex.yst830c.presenter.italySelfTest;

import android.content.Context;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.ReviceOfRead;
import com.draradex.yst830c.model.SendOfRead;
import com.draradex.yst830c.presenter.base.BasePresenter;
import com.draradex.yst830c.presenter.base.ICallback;
import com.draradex.yst830c.task.TCPTask;
import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.ModbusUtil;
import com.draradex.yst830c.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ItalySelfTestImpl extends BasePresenter<IItalySelfTest> {
    private Context mContext;
    private String mSN;

    public ItalySelfTestImpl(Context context, String sn) {
        this.mContext = context;
        this.mSN = sn;
    }

    public void getItalyItemList() {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        String address = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(4000), 2);
        SendOfRead sendOfRead = new SendOfRead(mSN, address);
        /**只读取33个值**/
        sendOfRead.setRegisterSize(33);
        // Replaces SendOfRead's default function code 03; toString recomputes the CRC and
        // checksum, so this must happen before the frame is built.
        sendOfRead.setFunctionCode("04");
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] viewValues) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(viewValues);
                if ("01".equals(reviceOfRead.getStatus())) {
                    String value = reviceOfRead.getValue();
                    List<Item> list = getItemList(value);
                    // getItemList returns null for an empty reply or for a word count that differs
                    // from the title count.
                    if (TextUtil.isEmpty(list)) {
                        getView().onGetDataListFail();
                    } else {
                        getView().onStatus(getStatus(list.get(0).getViewValue()));
                        // The status word is removed before grouping, so a 33-word reply leaves 32
                        // items, which form 8 groups.
                        list.remove(0);
                        getView().onGetDataListSuccess(getGroupList(list));
                    }
                } else {
                    getView().onGetDataListFail();
                }
            }

            @Override
            public void onError(String value) {

            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetDataListFail();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().onComplete();
                }
            }
        });
        String send = sendOfRead.toString();
        tcpTask.execute(send);
    }

    private List<Item> getItemList(String value) {
        if (TextUtil.isEmpty(value)) {
            return null;
        }
        String[] values = TextUtil.split(value, 4);
        if (TextUtil.isEmpty(values)) {
            return null;
        }
        String[] titles = mContext.getResources().getStringArray(R.array.italyItemsTitles);
        int size = values.length;
        // Titles are matched to words by index, so the reply must carry exactly one word per
        // title.
        if (size != titles.length) {
            return null;
        }
        List<Item> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String address = ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(i + 4000), 2);
            value = values[i];
            String unit;
            // Unit by index: index 0 (the status word) has none, even indexes are ms, odd indexes
            // up to 15 are V and later odd ones are HZ; e.g. 3 gives V, 4 gives ms and 17 gives
            // HZ.
            if (i == 0) {
                unit = "";
            } else if (i % 2 == 0) {
                unit = "ms";
            } else if (i <= 15) {
                unit = "V";
            } else {
                unit = "HZ";
            }
            String viewValue;
            // FFFF is shown as -- instead of being converted; any other word is read as signed and
            // cast to int.
            if ("FFFF".equalsIgnoreCase(value)) {
                viewValue = "--";
            } else {
                viewValue = (int) HexadecimalUtil.hexadecimalToDecimalismSigned(value) + unit;
            }
            Item item = new Item.Builder().title(titles[i]).address(address).value(value).viewValue(viewValue).unit(unit).build();
            list.add(item);
        }
        return list;
    }

    private String getStatus(String value) {
        if (TextUtil.isEmpty(value)) {
            return null;
        }
        // The value is compared with the first register's viewValue, which already carries "" as
        // its unit. The labels are the decimal forms of the status codes 0x55, 0xA1, 0xA2 and 0xAA.
        switch (value) {
            case "85":
                return mContext.getString(R.string.yst_fail);
            case "161":
                return "Self-check Not Running";
            case "162":
                return "Self-checking";
            case "170":
                return mContext.getString(R.string.yst_success);
            default:
                return "--";
        }
    }

    private List<ItalyGroup> getGroupList(List<Item> list) {
        List<ItalyGroup> groups = new ArrayList<>();
        // Integer division drops any items beyond the last full group of four.
        int size = list.size() / 4;
        for (int i = 0; i < size; i++) {
            int s = i * 4;
            ItalyGroup group = new ItalyGroup(list.get(s), list.get(s + 1), list.get(s + 2), list.get(s + 3));
            groups.add(group);
        }
        return groups;
    }
}
