package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are all one {@link AbsLvItemView} class built from one layout; a new row view
 * is created only when the list has none to reuse, then shown through updateUi.
 *
 * @param <T> the row data type
 * @param <A> the host activity type
 */
public abstract class AbsSingleTypeLvAdapter<T, A extends Activity> extends BaseAdapter {

    private final A mPActivity;
    /**
     * The class must declare a (Context, int) constructor, which build looks up by reflection.
     */
    private final Class<? extends AbsLvItemView> itemViewClass;
    private final int layoutId;
    private List<T> datas = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AbsSingleTypeLvAdapter(Activity activity, Class<? extends AbsLvItemView> itemViewClass, int layoutId) {
        this.mPActivity = (A) activity;
        this.itemViewClass = itemViewClass;
        this.layoutId = layoutId;
    }

    public A getPActivity() {
        return mPActivity;
    }

    /**
     * Replaces the rows with a copy of {@code datas} (none for null) and redraws the list.
     */
    public void setDatas(List<? extends T> datas) {
        // A copy is kept, so the caller's list can change without affecting the rows until the
        // next setDatas.
        this.datas = datas == null ? new ArrayList<T>() : new ArrayList<T>(datas);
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
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<T, ?> itemView = (AbsLvItemView<T, ?>) convertView;
        if (itemView == null) {
            // The activity is the view's context, and AbsLvItemView casts it to its activity type.
            itemView = AbsLvItemView.build(mPActivity, itemViewClass, layoutId);
        }
        // The whole list is passed along with the position, so rows can look at their neighbours.
        itemView.updateUi(position, datas);
        return itemView;
    }
}
