/*
 * Builds the fixed item lists of the two B402 tabs. Each call returns a fresh list of new
 * ChildItem objects, so every tab gets its own loading, status and value state. Every item is made
 * by item(), which pairs an inclusive register range with a way of showing it and a rate, and
 * titles it by its start address.
 */
package com.draradex.sdrlocalmode.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.solarmanpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the B402 screens, one per way ReadImpl decodes a register block: real-time data
 * (input registers, FC04) and parameters (holding registers, FC03). The code names no register
 * meanings, so the titles give the addresses.
 */
public final class ItemConsts {

    private ItemConsts() {
    }

    /**
     * The rate scales the raw number, so with 0.1 a raw 1234 is shown as 123.4; 0x0070 to 0x0075
     * covers six registers, both ends included.
     */
    public static List<ChildItem> getRealTimeItems(Context context) {
        List<ChildItem> items = new ArrayList<>();
        items.add(item(context, 0x0003, 0x0003, ChildItem.NORMAL, 0.1, null));
        items.add(item(context, 0x0005, 0x0006, ChildItem.NORMAL, 1, null));
        items.add(item(context, 0x0007, 0x0008, ChildItem.NORMAL, 0.1, null));
        items.add(item(context, 0x0032, 0x0033, ChildItem.OPTION, 1, null));
        items.add(item(context, 0x0062, 0x0062, ChildItem.NORMAL, 1, null));
        items.add(item(context, 0x0070, 0x0075, ChildItem.TIME, 1, null));
        return items;
    }

    public static List<ChildItem> getParameterItems(Context context) {
        // Option texts keyed by raw value: 0 shows the off text and 1 the on text; only the 0x0030
        // item uses them.
        SparseArray<String> onOff = new SparseArray<>();
        onOff.put(0, context.getString(R.string.sdr_off));
        onOff.put(1, context.getString(R.string.sdr_on));
        List<ChildItem> items = new ArrayList<>();
        items.add(item(context, 0x0004, 0x000D, ChildItem.NORMAL, 1, null));
        items.add(item(context, 0x0021, 0x0024, ChildItem.NORMAL, 1, null));
        items.add(item(context, 0x0108, 0x0108, ChildItem.NORMAL, 0.1, null));
        items.add(item(context, 0x0030, 0x0030, ChildItem.OPTION, 1, onOff));
        items.add(item(context, 0x0040, 0x0041, ChildItem.TIME, 1, null));
        return items;
    }

    private static ChildItem item(Context context, int start, int end, int interaction, double rate, SparseArray<String> options) {
        // The start is written as four upper-case hex digits, so 0x32 is titled "0x0032"; the end
        // address is not in the title, and every item gets an empty unit.
        String title = context.getString(R.string.sdr_register, String.format("0x%04X", start));
        return new ChildItem(title, new Register(start, end), interaction, new ViewValue(rate, "", options));
    }
}
