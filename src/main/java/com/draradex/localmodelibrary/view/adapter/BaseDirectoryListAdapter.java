/*
 * Keeps a list of directories and one selected index, and binds each entry by asking the subclass
 * for its title, then coloring and bolding the selected one. The row layout and the ids of the
 * title and click views come from the subclass constructor, so each library can use its own entry
 * layout. Setting a new list resets the selection to 0 and redraws every row. The click flag is
 * read when a tap happens, so toggling it needs no redraw.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of directory titles, one of them selected. A tap on an entry reaches the
 * listener with the entry's click view and position, unless the strip is not clickable (while a
 * read runs). The directory types of the libraries supply their titles.
 *
 * @param <D> the directory type
 */
public abstract class BaseDirectoryListAdapter<D> extends RecyclerView.Adapter<BaseDirectoryListAdapter.Holder> {

    private final Context context;
    private final int layoutId;
    private final int titleViewId;
    private final int clickViewId;
    private OnItemClickListener listener;
    private List<D> directoryList = new ArrayList<>();
    /**
     * Index of the highlighted entry. It is not checked against the list size, so a value past the
     * end simply highlights nothing.
     */
    private int selectIndex;
    private boolean itemClickable = true;

    protected BaseDirectoryListAdapter(Context context, OnItemClickListener listener, int layoutId, int titleViewId, int clickViewId) {
        this.context = context;
        this.listener = listener;
        this.layoutId = layoutId;
        this.titleViewId = titleViewId;
        this.clickViewId = clickViewId;
    }

    protected abstract String getTitle(D directory);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows a new list with its first entry selected. */
    public void setDirectoryList(List<D> directoryList) {
        // A null list becomes an empty one, so getItemCount and binding never see null. A non-null
        // list is kept as given, so a caller who changes it later must notify the adapter.
        this.directoryList = directoryList == null ? new ArrayList<D>() : directoryList;
        selectIndex = 0;
        notifyDataSetChanged();
    }

    public List<D> getDirectoryList() {
        return directoryList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws every row, because both the old and the new selected entry change color and
        // weight.
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public int getItemCount() {
        return directoryList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false), titleViewId, clickViewId);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        boolean selected = position == selectIndex;
        holder.title.setText(getTitle(directoryList.get(position)));
        holder.title.setTextColor(context.getResources().getColor(selected ? R.color.localmode_lib_theme : R.color.localmode_lib_text));
        holder.title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // Each bind sets a fresh listener, replacing the one left from the holder's previous
        // position.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable && listener != null) {
                    // Reads the holder's current adapter position rather than the bound one, since
                    // rows can move after binding. While the row is being removed, this can be
                    // RecyclerView.NO_POSITION.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** One entry of the strip. */
    public static class Holder extends RecyclerView.ViewHolder {

        final TextView title;
        final View clickView;

        Holder(View itemView, int titleViewId, int clickViewId) {
            super(itemView);
            title = (TextView) itemView.findViewById(titleViewId);
            clickView = itemView.findViewById(clickViewId);
        }
    }
}
