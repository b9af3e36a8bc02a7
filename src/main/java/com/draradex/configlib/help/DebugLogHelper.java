package com.draradex.configlib.help;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The configuration's debug log: what the app sent or did ("send" items) and what the logger
 * answered ("reply" items), in order and with the time. The configuring screen clears it when a
 * configuration starts and reports its text with the result. Safe to use from any thread.
 */
public class DebugLogHelper {

    private static final DebugLogHelper INSTANCE = new DebugLogHelper();

    private final List<String> items = new ArrayList<>();
    /**
     * SimpleDateFormat must not be used by two threads at once; every use here is inside a
     * synchronized method.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    public static DebugLogHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void insertSendLogItem(String text) {
        // Time of day only: across midnight the times do not sort, but the list keeps insertion
        // order.
        items.add(timeFormat.format(new Date()) + " > " + text);
    }

    public synchronized void insertReplyLogItem(String text) {
        items.add(timeFormat.format(new Date()) + " < " + text);
    }

    public synchronized void clear() {
        items.clear();
    }

    /** The items, one a line. */
    public synchronized String getLogText() {
        // Every item ends with a newline; an empty log gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item).append('\n');
        }
        return sb.toString();
    }
}
