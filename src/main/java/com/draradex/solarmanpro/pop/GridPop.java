package com.draradex.solarmanpro.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.GridPopEntity;
import com.draradex.solarmanpro.widget.NoScrollGridView;

import java.util.List;

/**
 * The "more" menu at the bottom of the plant, logger, meter and alert screens: a grid of icon
 * entries above a cancel button. A tap on an entry reports its list position to the item
 * listener (hosts map it to the entry's type); the cancel button and the dimmed background call
 * the cancel listener.
 */
public class GridPop extends PopupWindow {

    /** Entries per row when the caller passes no column count. */
    private static final int DEFAULT_COLUMNS = 4;

    /**
     * @param columns entries per row; -1 puts up to four in a row
     */
    public GridPop(Activity activity, final List<GridPopEntity> entities, int columns,
                   AdapterView.OnItemClickListener itemListener, View.OnClickListener cancelListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View content = getContentView();
        NoScrollGridView grid = content.findViewById(R.id.gridView);
        int size = entities == null ? 0 : entities.size();
        // A positive columns wins. Otherwise there is one column per entry, at most four and at
        // least one even with no entries. For example, 3 entries give 3 columns and 6 give 4.
        grid.setNumColumns(columns > 0 ? columns : Math.max(1, Math.min(DEFAULT_COLUMNS, size)));
        grid.setAdapter(new Adapter(activity, entities));
        // The listener gets the tapped list position, not the entity. Hosts map the position to
        // the entry.
        grid.setOnItemClickListener(itemListener);
        content.findViewById(R.id.btnCancel).setOnClickListener(cancelListener);
        // The root is the dimmed area around the grid, so a tap there acts like cancel. This class
        // never calls dismiss itself.
        content.findViewById(R.id.root).setOnClickListener(cancelListener);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popuStyle);
    }

    private static class Adapter extends BaseAdapter {
        private final Activity activity;
        private final List<GridPopEntity> entities;

        Adapter(Activity activity, List<GridPopEntity> entities) {
            this.activity = activity;
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities == null ? 0 : entities.size();
        }

        @Override
        public GridPopEntity getItem(int position) {
            // Only reached when getCount is above zero, so entities is not null here.
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every entry uses the same layout, so any recycled view can be reused as is.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.popupwindow_grid_item, parent, false);
            GridPopEntity entity = getItem(position);
            ((ImageView) view.findViewById(R.id.iv)).setImageResource(entity.getIconRes());
            ((TextView) view.findViewById(R.id.tv)).setText(entity.getText());
            return view;
        }
    }
}
