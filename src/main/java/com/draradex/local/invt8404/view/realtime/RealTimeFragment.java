/*
 * Shows a device's parameters as a horizontal row of directory tabs above a list of items, driven
 * by RealTimePresenter through the viewCallback attached to it. onCreateView reads the device
 * serial from the arguments, builds both lists, attaches the presenter and asks for the
 * directories; when they arrive, the callback loads the items of the selected directory. The
 * presenter brackets each load with prepare and complete, which lock and unlock the tabs, the
 * all-categories button and pull-to-refresh. While a load runs, success updates single rows as
 * values arrive.
 */
package com.draradex.local.invt8404.view.realtime;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.invt8404.R;
import com.draradex.local.invt8404.presenter.IReadViewCallback;
import com.draradex.local.invt8404.presenter.realtime.RealTimePresenter;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.view.OnItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.AllCategories;
import com.draradex.localmodelibrary2.view.widget.CustomToast;

import java.util.List;

public class RealTimeFragment extends AbstractFragment<INVT8404MainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String deviceSN;
    private RealTimePresenter presenter;
    private DirectoryListAdapter directoryListAdapter;
    private RecyclerView lvDirectoryList;
    private ItemListAdapter itemListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;

    /**
     * Receives presenter results. Every method touches adapters or widgets built in initWidget, so
     * the presenter is attached only after they exist.
     */
    private IReadViewCallback viewCallback = new IReadViewCallback() {
        @Override
        public void setDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            // Items are loaded as soon as the directories arrive, for whatever index the adapter
            // has selected, so the first screen fills without a tap.
            getItemList();
        }

        @Override
        public void prepare() {
            // Locks user actions while a read runs so the selected directory cannot change under
            // it; complete unlocks them.
            setActionable(false);
        }

        @Override
        public void setItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void success(Item item) {
            // Passes the item as payload so only the row at item.getIndex() rebinds instead of the
            // whole list.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void error(String desc) {
            new CustomToast
                    .Builder(getContext())
                    .message(desc)
                    .duration(0)
                    .build()
                    .show();
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_invt8404_fragment_common, container, false);
        // Order matters: deviceSN must be read before initPresenter passes it on, and the adapters
        // must exist before getDirectoryList can trigger callbacks that fill them.
        getBundleData();
        initWidget(view);
        initPresenter();
        getDirectoryList();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when no arguments were set, and the presenter then receives a null
            // serial.
            deviceSN = bundle.getString("device");
        }
    }

    private void initWidget(View view) {
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(linearLayoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);
        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        // The refresh layout is switched off right after setup and only enabled by
        // setActionable(true) from complete, so a swipe before the first load finishes does
        // nothing.
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        ((SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh)).setEnabled(false);
        RecyclerView lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows take no clicks; this screen only displays values.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        presenter = new RealTimePresenter(getContext(), deviceSN);
        presenter.attachView(viewCallback);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Both adapters report to this listener; only clicks on a tvText view switch directories.
        if (view.getId() == R.id.tvText) {
            refreshDirectoryList(position);
        }
    }

    private void refreshDirectoryList(int position) {
        // Reloads when the tapped tab differs from the current one, and always for tab 0. For
        // example, with tab 2 selected, tapping 2 does nothing, while tapping 0 or 3 reloads.
        if (position == 0 || position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showPopWindow();
        }
    }

    private void showPopWindow() {
        final AllCategories allCategories;

        // The popup lists the same directories as the tab row and opens with the current selection
        // highlighted.
        allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the popup's highlight in step before applying the same reload rule as the
                // tab row.
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        allCategories.show();
    }

    @Override
    public void onRefresh() {
        // Clears the swipe spinner at once; the reload still disables refresh through prepare
        // until complete.
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDirectoryList() {
        presenter.getDirectoryList();
    }

    private void getItemList() {
        // Loads the directory at the adapter's selected index, so the directory list must already
        // have been set.
        presenter.getItemList(directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex()));
    }

    private void setActionable(boolean actionable) {
        // Swipe, directory tabs and the all button are toggled together so no control can start a
        // second load.
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
    }

    @Override
    public void onDestroy() {
        // Detaches the callback attached in initPresenter before the fragment is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
