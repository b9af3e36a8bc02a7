package com.draradex.localmodelibrary.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draradex.commonwidget.R;
import com.draradex.localmodelibrary.view.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * A dialog listing items that are written together (they share registers): each row opens that
 * item's own dialog through the row listener, and the send button writes them all.
 *
 * @param <T> the item type
 */
public abstract class BaseTiedDialog<T> extends Dialog {

    private final BaseItemListAdapter<T> adapter;
    private final View loading;
    private final View send;

    /**
     * The adapter's own row listener opens each item's dialog; sendListener writes all the items
     * together.
     */
    protected BaseTiedDialog(Context context, BaseItemListAdapter<T> adapter, View.OnClickListener sendListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.localmode_lib_dialog_tied);
        this.adapter = adapter;
        RecyclerView list = (RecyclerView) findViewById(R.id.lvTiedItems);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        loading = findViewById(R.id.pbTiedLoading);
        send = findViewById(R.id.tvTiedSend);
        send.setOnClickListener(sendListener);
    }

    public void setItemList(List<T> itemList) {
        adapter.setItemList(itemList);
    }

    public void notifyItemChanged(int position, Object payload) {
        // The payload goes to the adapter, which rebinds the row in full.
        adapter.notifyItemChanged(position, payload);
    }

    /** While loading, the spinner shows and neither rows nor send react. */
    public void setLoading(boolean isLoading) {
        // Clickability is read at tap time, so no rebind is needed; the send button stays disabled
        // until loading is set to false.
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        send.setEnabled(!isLoading);
        adapter.setItemClickable(!isLoading);
    }
}
