package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows may be of several item view types: each row's type is its bean's
 * {@link AdapterMultiTypeDataBean#getViewType()}, and the subclass builds the view for a type in
 * {@link #onCreateItemView(int)}. Row views are reused only for rows of the same type.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsMultiTypeLvAdapter<T extends AdapterMultiTypeDataBean, A extends Activity> extends BaseAdapter {

    private final A mPActivity;
    private List<T> datas = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AbsMultiTypeLvAdapter(Activity activity) {
        // The cast to A is erased to Activity, so it checks nothing about A; a wrong type fails
        // later where A is used.
        this.mPActivity = (A) activity;
    }

    public A getPActivity() {
        return mPActivity;
    }

    /**
     * Number of view types; every bean's view type must be below it.
     */
    protected abstract int onGetTypeCount();

    /**
     * Builds a new row view for {@code viewType}.
     */
    protected abstract AbsLvItemView<T, A> onCreateItemView(int viewType);

    /**
     * Replaces the rows with a copy of {@code datas} (none for null) and redraws the list.
     */
    public void setDatas(List<? extends T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
        // The list keeps its own copy, so later changes to the caller's list are not shown until
        // setDatas is called again.
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        // This is the live list; after changing it, call notifyDataSetChanged.
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie in 0 to this count minus 1. For
        // example, a count of 3 allows types 0, 1 and 2.
        return onGetTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getViewType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a view of the same view type, so the cast matches the class
        // built for that type.
        AbsLvItemView<T, A> itemView = (AbsLvItemView<T, A>) convertView;
        if (itemView == null) {
            // Only a missing convertView creates a view; a reused one keeps its bound views and is
            // only refreshed.
            itemView = onCreateItemView(getItemViewType(position));
        }
        itemView.updateUi(position, datas);
        return itemView;
    }
}
