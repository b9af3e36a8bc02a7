/*
 * Reads a device's serial number, version, date and trip test results over TCP and hands each one,
 * parsed into display text, to an attached IReport view. Each public read checks that a view is
 * attached, calls onPrepare, builds a read request with function code 04 for the stored serial,
 * and runs a TCPTask whose callback parses the reply only when its status is 01. Every callback
 * checks attachment again before it touches the view. The test list is merged with per-group
 * limits from an ItalyGroup list, which is fetched through a separate ItalySelfTestImpl when the
 * caller passes none.
 */
package com.draradex.yst830c.presenter.report;

import android.content.Context;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.ItalyGroup;
import com.draradex.yst830c.model.ReportGroup;
import com.draradex.yst830c.model.ReviceOfRead;
import com.draradex.yst830c.model.SendOfRead;
import com.draradex.yst830c.presenter.base.BasePresenter;
import com.draradex.yst830c.presenter.base.ICallback;
import com.draradex.yst830c.presenter.italySelfTest.IItalySelfTest;
import com.draradex.yst830c.presenter.italySelfTest.ItalySelfTestImpl;
import com.draradex.yst830c.task.TCPTask;
import com.draradex.yst830c.util.HexadecimalUtil;
import com.draradex.yst830c.util.ModbusUtil;
import com.draradex.yst830c.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ReportImpl extends BasePresenter<IReport> {
    /**
     * Separator placed between a value and its time in the trip and limit columns.
     */
    private static final String DIVISION = " ---- ";

    /**
     * Used to read the report title array and to build the self-test presenter.
     */
    private Context mContext;
    /**
     * Serial placed in every request and passed on to the self-test presenter.
     */
    private String mSN;

    public ReportImpl(Context context, String sn) {
        mContext = context;
        mSN = sn;
    }

    /**
     * Requests 16 registers from address 60 and decodes them as text via getMessage; a null or
     * empty result is reported as failure.
     */
    public void getSN() {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        SendOfRead sendOfRead = new SendOfRead(mSN, ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(60), 2));
        sendOfRead.setFunctionCode("04");
        sendOfRead.setRegisterSize(16);
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(result);
                // Only status 01 counts as a valid reply; any other status ends in onGetSNFail.
                if ("01".equals(reviceOfRead.getStatus())) {
                    String sn = getMessage(reviceOfRead.getValue());
                    // getMessage returns null when the value can't be split, which lands here as
                    // failure; its "--" placeholder is not empty, so it is shown through the
                    // success callback.
                    if (TextUtil.isEmpty(sn)) {
                        getView().onGetSNFail();
                    } else {
                        getView().onGetSNSuccess(sn);
                    }
                } else {
                    getView().onGetSNFail();
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetSNFail();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
        tcpTask.execute(sendOfRead.toString());
    }

    /**
     * Turns a hex string into text: it is split into two-character pieces, and any FF piece or
     * bytes that can't be produced give the placeholder "--"; otherwise the bytes are decoded as
     * UTF-8. For example, 4142 becomes AB, while 41FF becomes "--".
     */
    private String getMessage(String message) {
        String[] split = TextUtil.split(message, 2);
        if (TextUtil.isEmpty(split)) {
            return null;
        }
        for (String string : split) {
            // A single FF piece anywhere rejects the whole value.
            if ("FF".equalsIgnoreCase(string)) {
                return "--";
            }
        }
        byte[] bytes = HexadecimalUtil.hexadecimalToBytes(message);
        if (bytes == null) {
            return "--";
        }
        String msg = null;
        try {
            // The Java platform always supports UTF-8, so the catch branch does not run in
            // practice and msg holds the decoded text.
            msg = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Same flow as getSN, but reads 16 registers from address 44 and reports through the version
     * callbacks.
     */
    public void getVersion() {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        SendOfRead sendOfRead = new SendOfRead(mSN, ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(44), 2));
        sendOfRead.setFunctionCode("04");
        sendOfRead.setRegisterSize(16);
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(result);
                if ("01".equals(reviceOfRead.getStatus())) {
                    String version = getMessage(reviceOfRead.getValue());
                    if (TextUtil.isEmpty(version)) {
                        getView().onGetVersionFail();
                    } else {
                        getView().onGetVersionSuccess(version);
                    }
                } else {
                    getView().onGetVersionFail();
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetVersionFail();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
        tcpTask.execute(sendOfRead.toString());
    }

    /**
     * Reads 3 registers from address 4100 and formats them with getDate(String); as with the other
     * single reads, a null or empty formatted string counts as failure.
     */
    public void getDate() {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        SendOfRead sendOfRead = new SendOfRead(mSN, ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(4100), 2));
        sendOfRead.setFunctionCode("04");
        // getDate(String) reads six two-character pieces, split[0] to split[5], from this reply.
        sendOfRead.setRegisterSize(3);
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(result);
                if ("01".equals(reviceOfRead.getStatus())) {
                    String date = getDate(reviceOfRead.getValue());
                    if (TextUtil.isEmpty(date)) {
                        getView().onGetDateFail();
                    } else {
                        getView().onGetDateSuccess(date);
                    }
                } else {
                    getView().onGetDateFail();
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetDateFail();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String error) {

            }
        });
        tcpTask.execute(sendOfRead.toString());

    }

    /**
     * Formats six byte pieces as year-month-day, a tab, then hour:minute:second, each in unsigned
     * decimal with no zero padding, so a month piece of 05 prints as 5. The first piece is added
     * to 2000 to form the year.
     */
    private String getDate(String message) {
        String[] split = TextUtil.split(message, 2);
        if (TextUtil.isEmpty(split)) {
            return null;
        }
        // Any FF piece gives "--" for the whole date.
        for (String string : split) {
            if ("FF".equalsIgnoreCase(string)) {
                return "--";
            }
        }
        // Fewer than six pieces would throw ArrayIndexOutOfBoundsException here.
        return HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[0]) + 2000 + "-"
                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[1]) + "-"
                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[2]) + "\t"
                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[3]) + ":"
                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[4]) + ":"
                + HexadecimalUtil.hexadecimalToDecimalismUnsigned(split[5]);
    }

    /**
     * Reads 24 registers from address 4103, parses them into one ReportGroup per report title,
     * then fills each group's limit column. If TextUtil.isEmpty finds italyGroupList empty, limits
     * are fetched first through getItalyGroupList and the view is notified from there; otherwise
     * they are merged at once. Groups and limits pair by index, so italyGroupList needs at least
     * as many entries as there are groups.
     */
    public void getDataList(final List<ItalyGroup> italyGroupList) {
        if (!isViewAttached()) {
            return;
        }
        getView().onPrepare();
        SendOfRead sendOfRead = new SendOfRead(mSN, ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(4103), 2));
        sendOfRead.setFunctionCode("04");
        sendOfRead.setRegisterSize(24);
        TCPTask tcpTask = new TCPTask(new ICallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                if (!isViewAttached()) {
                    return;
                }
                ReviceOfRead reviceOfRead = new ReviceOfRead(result);
                if ("01".equals(reviceOfRead.getStatus())) {
                    List<ReportGroup> dataList = getDataList(reviceOfRead.getValue());
                    if (TextUtil.isEmpty(dataList)) {
                        getView().onGetDataListFail();
                    } else {
                        if (TextUtil.isEmpty(italyGroupList)) {
                            getItalyGroupList(dataList);
                        } else {
                            List<ReportGroup> reportGroupList = getReportGroupList(dataList, italyGroupList);
                            getView().onGetDataListSuccess(reportGroupList);
                        }
                    }
                } else {
                    getView().onGetDataListFail();
                }
            }

            @Override
            public void onFail() {
                if (isViewAttached()) {
                    getView().onGetDataListFail();
                }
            }

            @Override
            public void onComplete() {
                // Unlike the other reads, this one forwards onComplete to the view.
                if (isViewAttached()) {
                    getView().onComplete();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
        tcpTask.execute(sendOfRead.toString());
    }

    /**
     * Splits the value into groups, one per report title, each holding three four-character
     * fields: a signed voltage, a signed time and a result code. With a 96-character value, 96 / 8
     * gives 12-character groups, so 8 groups, each split into fields of 4. Returns null if the
     * value is empty or can't be split, or if the group count differs from the title count.
     */
    private List<ReportGroup> getDataList(String message) {
        if (TextUtil.isEmpty(message)) {
            return null;
        }
        // The piece length is an eighth of the value's length, so a value whose length divides
        // evenly by 8 yields eight groups.
        String[] split = TextUtil.split(message, message.length() / (4 * 2));
        if (TextUtil.isEmpty(split)) {
            return null;
        }
        String[] reportTitles = mContext.getResources().getStringArray(R.array.reportTitles);
        int length = split.length;
        int reportLength = reportTitles.length;
        // A mismatch would pair titles with the wrong data, so the whole list is rejected.
        if (length != reportLength) {
            return null;
        }
        List<ReportGroup> reportGroupList = new ArrayList<>();
        for (int i = 0; i < reportLength; i++) {
            ReportGroup reportGroup = new ReportGroup();
            reportGroup.setTitle(reportTitles[i]);
            // Each group holds trip voltage, trip time and test result
            String[] split1 = TextUtil.split(split[i], split[i].length() / 3);
            if (TextUtil.isEmpty(split1)) {
                return null;
            }
            // Fields start as "--", so a group with fewer than three fields still shows
            // placeholders.
            String value = "--";
            String time = "--";
            String step = "--";
            for (int j = 0, length1 = split1.length; j < length1; j++) {
                String string = split1[j];
                if (j == 0) {
                    // FFFF marks an empty field; otherwise the value is read as signed, so FFF6
                    // gives -10V.
                    value = !"FFFF".equalsIgnoreCase(string) ? (int) HexadecimalUtil.hexadecimalToDecimalismSigned(string) + "V" : "--";
                } else if (j == 1) {
                    time = !"FFFF".equalsIgnoreCase(string) ? (int) HexadecimalUtil.hexadecimalToDecimalismSigned(string) + "ms" : "--";
                } else {
                    // Only 00AA means Success; any other value except FFFF is Fail, so 0055 gives
                    // Fail.
                    step = !"FFFF".equalsIgnoreCase(string) ? "00AA".equalsIgnoreCase(string) ? "Success" : "Fail" : "--";
                }
            }
            // The trip column reads like 230V ---- 150ms.
            reportGroup.setTrip(value + DIVISION + time);
            reportGroup.setStep(step);
            reportGroupList.add(reportGroup);
        }
        return reportGroupList;
    }

    /**
     * Joins each ItalyGroup's limit value and limit time with DIVISION and stores the result in
     * the report group at the same index, changing and returning the list it was given. Entries
     * pair by position, so italyGroupList must be at least as long as reportGroupList; extra
     * entries are ignored.
     */
    private List<ReportGroup> getReportGroupList(List<ReportGroup> reportGroupList, List<ItalyGroup> italyGroupList) {
        for (int i = 0, length = reportGroupList.size(); i < length; i++) {
            ItalyGroup italyGroup = italyGroupList.get(i);
            String limit = italyGroup.getLimitValue().getViewValue() + DIVISION + italyGroup.getLimitTime().getViewValue();
            reportGroupList.get(i).setLimit(limit);
        }
        return reportGroupList;
    }

    /**
     * Fetches the limit list through a new ItalySelfTestImpl for the same serial, using an
     * anonymous view that reacts only to the list result and to failure. On success the limits are
     * merged into reportGroupList and the merged list goes to this presenter's view.
     */
    private void getItalyGroupList(final List<ReportGroup> reportGroupList) {
        ItalySelfTestImpl italySelfTest = new ItalySelfTestImpl(mContext, mSN);
        italySelfTest.attachView(new IItalySelfTest() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStatus(String status) {

            }

            @Override
            public void onGetDataListSuccess(List<ItalyGroup> italyGroupList) {
                List<ReportGroup> reportGroupList1 = getReportGroupList(reportGroupList, italyGroupList);
                getView().onGetDataListSuccess(reportGroupList1);
            }

            @Override
            public void onGetDataListFail() {
                if (isViewAttached()) {
                    getView().onGetDataListFail();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        italySelfTest.getItalyItemList();
    }
}
