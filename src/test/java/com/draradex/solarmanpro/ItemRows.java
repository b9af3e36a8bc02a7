package com.draradex.solarmanpro;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Reads the rows of a local-mode item list (title tvTitle, value tvValue) as the screen shows them.
 */
public final class ItemRows {

    private ItemRows() {
    }

    /** The row with this title, after laying the list out, or null. */
    public static View row(RecyclerView list, String title) {
        // A fixed 1080x6000 layout makes the RecyclerView create its row views. Rows beyond 6000
        // px are not children and so are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the CharSequence as it is, whatever its type.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        return null;
    }

    /** The value text of the row with this title, or null while there is no such row. */
    public static String value(RecyclerView list, String title) {
        View row = row(list, title);
        // Null while no row with that title is laid out, so await can poll on it.
        return row == null ? null : ((TextView) row.findViewById(R.id.tvValue)).getText().toString();
    }
}
