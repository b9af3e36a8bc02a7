/*
 * Holds the debugging lines in a list it owns and reports each single add or removal to the
 * RecyclerView, so only that row updates. Binding reads each line's time, content and flags. Sent
 * lines use the theme color and replies use the text color. The spinner and the error mark follow
 * the line's loading and error flags.
 */
package com.draradex.localmodelibrary.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The debugging history: each command sent and each reply, with its time; a command shows a
 * spinner while it waits and a mark when it got no reply. Tapping a sent command reaches the
 * listener.
 */
public class DebugListAdapter extends RecyclerView.Adapter<DebugListAdapter.Holder> {

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Created here and never replaced. getItemList hands out this same list, so a caller that
     * changes it directly must notify the adapter itself.
     */
    private final List<DebuggingItem> itemList = new ArrayList<>();

    public DebugListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<DebuggingItem> getItemList() {
        return itemList;
    }

    public void addItem(DebuggingItem item) {
        itemList.add(item);
        // The new row is the last one, so its index is the size minus one after the add: with two
        // lines present, the third is inserted at 2.
        notifyItemInserted(itemList.size() - 1);
    }

    public void remove(int position) {
        // A position outside the list throws IndexOutOfBoundsException before any notify is sent.
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.localmode_lib_item_debug, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final DebuggingItem item = itemList.get(position);
        holder.time.setText(item.getTime());
        holder.content.setText(item.getContent());
        holder.content.setTextColor(context.getResources().getColor(item.isSend() ? R.color.localmode_lib_theme : R.color.localmode_lib_text));
        holder.loading.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
        holder.error.setVisibility(item.isError() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sent commands react, and replies ignore taps. The item is captured at bind
                // time, while the position is read at tap time.
                if (item.isSend() && listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /** One line. */
    public static class Holder extends RecyclerView.ViewHolder {

        final TextView time;
        final TextView content;
        final View loading;
        final View error;

        Holder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tvDebugTime);
            content = (TextView) itemView.findViewById(R.id.tvDebugContent);
            loading = itemView.findViewById(R.id.pbDebugLoading);
            error = itemView.findViewById(R.id.tvDebugError);
        }
    }
}
