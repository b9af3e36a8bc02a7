package com.draradex.solarmanpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.ListPopEntity;

import java.util.List;

/**
 * The rows of a list pop-up: each choice's text (with its icon, if any) in a checkable row; the
 * row at the selected index is shown checked.
 */
public class ListPopAdapter extends BaseAdapter {

    private final Context context;
    private final List<ListPopEntity> lists;
    private final int selected;

    /**
     * @param selected index of the checked row; -1 for none
     */
    public ListPopAdapter(Context context, List<ListPopEntity> lists, int selected) {
        this.context = context;
        this.lists = lists;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public ListPopEntity getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a CheckedTextView, or this cast throws.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_pop_item_layout, parent, false));
        ListPopEntity entity = getItem(position);
        view.setText(entity.getText());
        // A resource of 0 clears any icon left on a recycled row.
        view.setCompoundDrawablesWithIntrinsicBounds(entity.getIconRes() > 0 ? entity.getIconRes() : 0, 0, 0, 0);
        // Positions are never negative, so a selected index of -1 leaves every row unchecked.
        view.setChecked(position == selected);
        return view;
    }
}
