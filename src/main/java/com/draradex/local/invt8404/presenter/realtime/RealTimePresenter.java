/*
 * Runs one read round per selected directory. getItemList clears every item and register, folds
 * the sorted register addresses into spans and requests the first one. The model callback fills
 * the registers from each reply, shows the items whose registers are all filled, and requests the
 * next span until the last. spans and spanIndex are shared across these steps, so each reply is
 * matched to spans.get(spanIndex).
 */
package com.draradex.local.invt8404.presenter.realtime;

import android.content.Context;

import com.draradex.local.base.util.HexConversionUtils;
import com.draradex.local.invt8404.model.ReadModel;
import com.draradex.local.invt8404.presenter.IReadViewCallback;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.constant.ResourceConsts;
import com.draradex.localmodelibrary2.presenter.BaseContract;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Real-time data of the 8404 device: the directories of INVT8404RealTime.txt, and for the
 * selected one holding-register reads (FC03) of the spans its items cover, one after the other;
 * each item is shown once all its registers have arrived. A failed read ends the round with the
 * error and the items shown without value.
 */
public final class RealTimePresenter extends BasePresenter<RequestCommand, ResponseReadCommand> {

    private static final String FILE = "INVT8404RealTime.txt";
    private static final String FUNCTION_CODE = "03";
    /** The most registers one read may ask for. */
    private static final int MAX_SPAN = 125;
    /** Registers further apart than this are read separately. */
    private static final int MAX_GAP = 16;

    private final String deviceSN;
    /**
     * Inclusive [first, last] register address pairs, rebuilt for each directory; spanIndex points
     * at the span whose read is in flight.
     */
    private final List<int[]> spans = new ArrayList<>();
    private int spanIndex;
    private Directory directory;

    public RealTimePresenter(Context context, String deviceSN) {
        super(context);
        this.deviceSN = deviceSN;
        setModel(new ReadModel(context, modelCallback));
    }

    public void getDirectoryList() {
        if (getViewCallback() != null) {
            ((IReadViewCallback) getViewCallback()).setDirectoryList(ResourceConsts.getJSONData(getContext(), FILE));
        }
    }

    public void getItemList(Directory directory) {
        if (directory == null) {
            return;
        }
        this.directory = directory;
        spans.clear();
        spanIndex = 0;
        // The TreeSet sorts the addresses and drops duplicates, so a register shared by two items
        // is read only once and the spans can be built in one ascending pass.
        TreeSet<Integer> addresses = new TreeSet<>();
        for (Item item : directory.getItemList()) {
            item.setLoading(true);
            item.getValueInfo().setViewValues(null);
            for (Register register : item.getRegisters()) {
                register.setValue(null);
                addresses.add(register.getAddress());
            }
        }
        for (int address : addresses) {
            int[] last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
            // Worked example: addresses 100, 110, 130 give [100,110] (gap 10), then a new
            // [130,130] because 130-110 exceeds 16. The check address - last[0] < 125 caps a span
            // at 125 registers.
            if (last != null && address - last[1] <= MAX_GAP && address - last[0] < MAX_SPAN) {
                last[1] = address;
            } else {
                spans.add(new int[]{address, address});
            }
        }
        if (getViewCallback() != null) {
            ((IReadViewCallback) getViewCallback()).setItemList(directory.getItemList());
        }
        // With no registers, the items stay marked loading and no read starts.
        if (spans.isEmpty()) {
            return;
        }
        prepare();
        requestSpan();
    }

    private void requestSpan() {
        int[] span = spans.get(spanIndex);
        request(new RequestCommand.Builder(deviceSN, FUNCTION_CODE,
                HexConversionUtils.decToHex_U16(span[0]), HexConversionUtils.decToHex_U16(span[1])).build());
    }

    private final BaseContract.IBaseModelCallback<ResponseReadCommand> modelCallback
            = new BaseContract.IBaseModelCallback<ResponseReadCommand>() {
        @Override
        public void getReplySuccess(ResponseReadCommand response) {
            // The reply belongs to the span at spanIndex; its value is cut into 4-digit hex words
            // for the registers from span[0] to span[1].
            int[] span = spans.get(spanIndex);
            String[] values = TextUtil.split(response.getModbusFrame().getValue(), 4);
            for (Item item : distributionHexValue(directory.getItemList(), span[0], span[1], values)) {
                showWhenRead(item);
            }
            // Reads stay sequential: the next span is requested only from inside this reply, so
            // spanIndex never runs ahead of the replies.
            if (spanIndex < spans.size() - 1) {
                spanIndex++;
                requestSpan();
            } else {
                // After the last span, any item still loading is missing some register value; it
                // is shown unparsed rather than left loading.
                for (Item item : directory.getItemList()) {
                    if (item.isLoading()) {
                        item.setLoading(false);
                        success(item);
                    }
                }
                complete();
            }
        }

        @Override
        public void getReplyError(String message) {
            // Every item is shown again, including those already shown after an earlier span; the
            // remaining spans are never requested.
            for (Item item : directory.getItemList()) {
                item.setLoading(false);
                success(item);
            }
            complete();
            error(message);
        }
    };

    private void showWhenRead(Item item) {
        for (Register register : item.getRegisters()) {
            // A register that is still null or empty means the item waits for a later span.
            if (TextUtil.isEmpty(register.getValue())) {
                return;
            }
        }
        // The loading check keeps an item whose registers fall in several spans from being parsed
        // and shown more than once.
        if (item.isLoading()) {
            parsing(item);
            item.setLoading(false);
            success(item);
        }
    }
}
