/*
 * Groups the registers of the listed items into read requests, then reads them one at a time: each
 * reply, or failure, updates that span's items and sends the next request. State between replies
 * is the base presenter's current order and group index; the request list is recomputed from the
 * items on each reply rather than stored.
 */
package com.draradex.localmode.fsy.presenter.read;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.read.BaseReadPresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Reads the values of the 0110 screens' items with holding-register reads (FC03), one per span of
 * nearby registers the items cover; a failed read leaves its items without value and the next
 * span is still read.
 */
public class ReadPresenter extends BaseReadPresenter<SendOrder, ReplyOrder> {

    private static final String FUNCTION_CODE = "03";
    /** The most registers one read may ask for. */
    private static final int MAX_SPAN = 125;
    /** Registers further apart than this are read separately. */
    private static final int MAX_GAP = 16;

    private final String deviceSN;

    public ReadPresenter(String deviceSN) {
        this.deviceSN = deviceSN;
        // modelCallback is a field initializer, so it is already set when the constructor body
        // runs.
        setModel(new ReadModel(), modelCallback);
    }

    @Override
    protected List<SendOrder> getSendOrderGroup() {
        // Sorted and without duplicates, so registers shared by items are read once and spans grow
        // upward.
        TreeSet<Integer> addresses = new TreeSet<>();
        for (Item item : getItemList()) {
            for (Register register : item.getRegisters()) {
                addresses.add(register.getAddress());
            }
        }
        List<SendOrder> orders = new ArrayList<>();
        int start = -1;
        int end = -1;
        for (int address : addresses) {
            // Closes the span when the gap exceeds 16 or the span would pass 125 registers; e.g.
            // addresses 0, 1, 2, 20, 21 give reads 0-2 and 20-21, while 2 then 18 stay together
            // and read 17 registers.
            if (start >= 0 && (address - end > MAX_GAP || address - start >= MAX_SPAN)) {
                orders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, start, end)));
                start = -1;
            }
            if (start < 0) {
                start = address;
            }
            end = address;
        }
        // Emits the last open span; with no registers at all the list stays empty.
        if (start >= 0) {
            orders.add(new SendOrder(deviceSN, new SendOfReadBusinessField(FUNCTION_CODE, start, end)));
        }
        return orders;
    }

    private void getItemGroupAndParsing(String[] values) {
        SendOfReadBusinessField field = (SendOfReadBusinessField) getSendOrder().getDataField().getBusinessField();
        // The span is decoded back from the hex start address and count stored in the request that
        // was sent.
        List<Item> group = getItemGroup(NumericUtil.hexToDec_Unsigned(field.getStartAddress()),
                NumericUtil.hexToDec_Unsigned(field.getAddressSize()), values);
        for (Item item : group) {
            item.setLoading(false);
            parsing(item);
            refreshItemCallback(item);
        }
        int next = getCurrentGroupIndex();
        // Rebuilt from the same items, so the index points at the same span as long as the items
        // are unchanged between replies.
        List<SendOrder> orders = getSendOrderGroup();
        if (allComplete(group) || next >= orders.size()) {
            completeCallback();
        } else {
            sendOrder(orders.get(next));
        }
    }

    private final IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            String value = ((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue();
            getItemGroupAndParsing(TextUtil.split(value, 4));
        }

        @Override
        public void getReplyOrderError(String errorCode) {
            // Null values take the same path as a reply, so loading flags clear and the sequence
            // goes on.
            getItemGroupAndParsing(null);
        }
    };
}
