package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a directory's items: title and value (with unit), or a spinner while the item is
 * loading, "--" while it has no value. A tap on a row reaches the listener with the row's
 * layoutItem view and position while the list is clickable. The item types of the libraries
 * supply the row texts.
 *
 * @param <T> the item type
 */
public abstract class BaseItemListAdapter<T> extends RecyclerView.Adapter<BaseItemListAdapter.Holder> {

    /**
     * Shown when an item has no values at all.
     */
    private static final String PLACEHOLDER = "--";

    private final Context context;
    private OnItemClickListener listener;
    private List<T> itemList = new ArrayList<>();
    private boolean itemClickable = true;

    protected BaseItemListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    protected abstract String getTitle(T item);

    /**
     * May return null or an empty list; the row then shows "--".
     */
    protected abstract List<String> getValues(T item);

    protected abstract String getUnit(T item);

    protected abstract boolean isLoading(T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemList(List<T> itemList) {
        // Null becomes an empty list. The list is kept, not copied, so changing it later needs a
        // notify.
        this.itemList = itemList == null ? new ArrayList<T>() : itemList;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemClickable(boolean itemClickable) {
        // Read at tap time; no rebind is needed.
        this.itemClickable = itemClickable;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.localmode_lib_item_value, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        T item = itemList.get(position);
        holder.title.setText(getTitle(item));
        boolean loading = isLoading(item);
        // The spinner and the value swap places; both visibilities are set on every bind because
        // holders are reused.
        holder.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        holder.value.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Set even while loading, so the text is already in place when loading ends.
        holder.value.setText(getValueText(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickable && listener != null) {
                    // Position read at tap time so it matches the current list after inserts or
                    // removals.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** The values one per line; a single value carries the unit. */
    protected String getValueText(T item) {
        List<String> values = getValues(item);
        if (values == null || values.isEmpty()) {
            return PLACEHOLDER;
        }
        String unit = getUnit(item);
        // ["12"] with "V" gives "12V". ["1", "2"] with "V" gives "1\n2", and the unit is dropped.
        // ["12"] with no unit gives "12".
        if (values.size() == 1 && !TextUtils.isEmpty(unit)) {
            return values.get(0) + unit;
        }
        return TextUtils.join("\n", values);
    }

    /** One row. */
    public static class Holder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView value;
        final View loading;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            value = (TextView) itemView.findViewById(R.id.tvValue);
            loading = itemView.findViewById(R.id.pbLoading);
        }
    }
}
