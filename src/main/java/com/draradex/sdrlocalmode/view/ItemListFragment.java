/*
 * One tab of the B402 screen. onCreateView picks the tab's item list, hands that same list to the
 * adapter and to ReadImpl, and starts a read at once, with this fragment as ReadImpl's callback.
 * onPrepare, onRefreshItem and onComplete redraw rows from the shared ChildItem objects. They also
 * keep pull-to-refresh disabled while a read runs. onDestroy calls detachView on readImpl before
 * the fragment goes.
 */
package com.draradex.sdrlocalmode.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.sdrlocalmode.constant.ItemConsts;
import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.read.ReadCallback;
import com.draradex.sdrlocalmode.presenter.read.ReadImpl;
import com.draradex.solarmanpro.R;

import java.util.List;

/**
 * One tab of the B402 screen: its items (real-time data or parameters) read from the device one
 * after the other when the tab opens and when pulled; an item whose read failed shows why.
 */
public class ItemListFragment extends AbstractFragment<SDRMainActivity> implements ReadCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the tab choice; newInstance writes it and onCreateView reads it.
     */
    private static final String REAL_TIME = "realTime";

    private boolean realTime;
    private List<ChildItem> items;
    private ChildItemListAdapter adapter;
    private SwipeRefreshLayout layoutRefresh;
    private ReadImpl readImpl;

    /** The real-time tab (true) or the parameters tab. */
    public static ItemListFragment newInstance(boolean realTime) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(REAL_TIME, realTime);
        ItemListFragment fragment = new ItemListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_lib_fragment_items, container, false);
        Bundle arguments = getArguments();
        // Arguments exist only when the fragment was made through newInstance, so other
        // construction would fail here.
        realTime = arguments.getBoolean(REAL_TIME);
        items = realTime ? ItemConsts.getRealTimeItems(getContext()) : ItemConsts.getParameterItems(getContext());

        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.lvItemList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChildItemListAdapter(getContext());
        adapter.setItemList(items);
        list.setAdapter(adapter);

        // newInstance puts no "device" entry, so getString returns null here unless the arguments
        // hold one.
        readImpl = new ReadImpl(getContext(), this, arguments.getString("device"));
        // Reads at once, so the tab fills as soon as its view is built.
        readImpl.getValues(realTime, items);
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; the rows' own loading flags show progress instead.
        layoutRefresh.setRefreshing(false);
        readImpl.getValues(realTime, items);
    }

    @Override
    public void onPrepare() {
        // Disabled until onComplete, so no second pull can start a read while one is under way.
        layoutRefresh.setEnabled(false);
        // Redraws every row so each shows its state at the start of the read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshItem(int index, ChildItem childItem) {
        // Passing the item as payload rebinds only the row at that index, e.g. index 3 for the
        // fourth item.
        adapter.notifyItemChanged(index, childItem);
    }

    @Override
    public void onComplete() {
        // Pulling is allowed again only after every item's read has ended.
        layoutRefresh.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Detaching first ensures the read's results are no longer sent back to this fragment.
        readImpl.detachView();
        super.onDestroy();
    }
}
