/*
 * Shows a horizontal strip of directories built from a bundled resource file and, beneath it, the
 * items of the selected directory along with values read for the device passed in the arguments.
 * Loading runs as a chain. The directory presenter fills the strip and then requests items for the
 * current selection. The item presenter fills the list and then asks the read presenter for
 * values, whose callbacks update rows and lock the controls while a read runs. The selection can
 * change by tapping the strip, by picking from the "all" popup, or by swiping sideways over the
 * item list.
 */
package com.draradex.localmode.csi.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.presenter.directoryList.DirectoryListPresenter;
import com.draradex.localmode.csi.presenter.directoryList.IDirectoryListView;
import com.draradex.localmode.csi.presenter.itemList.IItemListView;
import com.draradex.localmode.csi.presenter.itemList.RealTimeItemListPresenter;
import com.draradex.localmode.csi.presenter.read.ReadPresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.view.OnItemClickListener;
import com.draradex.localmodelibrary.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary.view.widget.AllCategories;

import java.util.ArrayList;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<CSIMainActivity> implements OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    /**
     * Root of the inflated layout: initWidget looks up children in it and showPopWindow anchors
     * the popup to it.
     */
    private View view;

    /**
     * Stays null when the fragment has no arguments; it is handed unchanged to ReadPresenter.
     */
    private String device;

    private LinearLayout layoutLoading;
    private RecyclerView lvDirectoryList;
    private DirectoryListAdapter directoryListAdapter;
    private TextView tvAll;
    private SwipeRefreshLayout layoutRefresh;
    private RecyclerView lvItemList;
    private ItemListAdapter itemListAdapter;

    private DirectoryListPresenter directoryListPresenter;
    private RealTimeItemListPresenter itemListPresenter;
    private ReadPresenter readPresenter;

    /**
     * Directory definitions parsed from the resource file; they feed the directory presenter once,
     * at creation.
     */
    private List<Directory> dataResource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        view = inflater.inflate(R.layout.localmode_csi_fragment_common, container, false);

        // The order matters: device must be read before initPresenter builds ReadPresenter, and
        // widgets must exist before any presenter callback touches them.
        getBundleData();

        initWidget();

        initPresenter();

        // The resource must be loaded before getDirectoryList hands it to the presenter.
        getDataResource();

        getDirectoryList();

        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initWidget() {
        layoutLoading = (LinearLayout) view.findViewById(R.id.layoutLoading);
        lvDirectoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lvDirectoryList.setLayoutManager(layoutManager);
        directoryListAdapter = new DirectoryListAdapter(getContext(), this);
        lvDirectoryList.setAdapter(directoryListAdapter);
        tvAll = (TextView) view.findViewById(R.id.tvAll);
        tvAll.setOnClickListener(this);
        layoutRefresh = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        layoutRefresh.setColorSchemeColors(getResources().getColor(R.color.theme));
        layoutRefresh.setOnRefreshListener(this);
        lvItemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListAdapter = new ItemListAdapter(getContext(), this);
        // Item rows are display-only; onItemClick reacts only to directory cells.
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        directoryListPresenter = new DirectoryListPresenter();
        directoryListPresenter.attachView(directoryListViewCallback);
        itemListPresenter = new RealTimeItemListPresenter();
        itemListPresenter.attachView(itemListViewCallback);
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(viewCallback);
    }

    /**
     * On a delivered list it fills the strip and at once loads items for the adapter's selected
     * index, so that index must be within the list.
     */
    private IDirectoryListView directoryListViewCallback = new IDirectoryListView() {
        @Override
        public void prepare() {
            layoutLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void getDirectoryList(List<Directory> directoryList) {
            directoryListAdapter.setDirectoryList(directoryList);
            getItemList();
        }

        @Override
        public void complete() {
            layoutLoading.setVisibility(View.GONE);
        }
    };

    /**
     * prepare empties the rows so values from the previous directory are not shown while the new
     * list loads; a delivered list then triggers the value read.
     */
    private IItemListView itemListViewCallback = new IItemListView() {
        @Override
        public void prepare() {
            layoutRefresh.setRefreshing(true);
            itemListAdapter.setItemList(new ArrayList<Item>());
        }

        @Override
        public void getItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
            getItemListValues();
        }

        @Override
        public void complete() {
            layoutRefresh.setRefreshing(false);
        }
    };

    /**
     * Any view id other than a directory cell is ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.layoutDirectory:
                refreshDirectoryList(position);
                break;
        }
    }

    /**
     * Reselecting the current directory does nothing. For example, with index 2 selected, tapping
     * 2 keeps the items, while tapping 3 selects it, scrolls it into view and reloads the items.
     */
    private void refreshDirectoryList(int position) {
        if (position != directoryListAdapter.getSelectIndex()) {
            directoryListAdapter.setSelectIndex(position);
            lvDirectoryList.scrollToPosition(position);
            getItemList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAll:
                showPopWindow();
                break;
        }
    }

    /**
     * The popup shows the same directory list, with the current selection pre-marked; a pick
     * updates the popup's mark and then goes through refreshDirectoryList like a tap on the strip.
     */
    private void showPopWindow() {
        final AllCategories allCategories = new AllCategories(getContext(), directoryListAdapter.getDirectoryList());
        allCategories.setSelectIndex(directoryListAdapter.getSelectIndex());
        allCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allCategories.setSelectIndex(position);
                refreshDirectoryList(position);
            }
        });
        // Placed at offset 0,0 without gravity, relative to the fragment's root view.
        allCategories.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Stops the swipe spinner and reloads the items of the current directory; the item callbacks
     * drive the indicator from there.
     */
    @Override
    public void onRefresh() {
        layoutRefresh.setRefreshing(false);
        getItemList();
    }

    private void getDataResource() {
        dataResource = ResourceConsts.getJSONData(getContext(), "CSIRealTime.txt");
    }

    /**
     * Gesture coordinates: posX and posY hold the touch-down point and curPosX and curPosY the
     * last move; only X decides the swipe.
     */
    private float posX;
    private float curPosX;
    private float posY;
    private float curPosY;

    /**
     * A horizontal swipe over the item list switches directory. Right goes to the previous one and
     * left to the next, stopping at either end. Movement of 10 px or less is ignored: down at
     * x=100 with the last move at x=40 gives -60, so the next directory opens. Returning false
     * lets the list handle every event as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                posX = event.getX();
                posY = event.getY();
                // start a new gesture without a stale end position
                curPosX = posX;
                curPosY = posY;
                break;
            case MotionEvent.ACTION_UP:
                int directoryCurIndex = directoryListAdapter.getSelectIndex();
                // With five directories this is 4, so a left swipe while index 4 is selected
                // changes nothing.
                int directoryMaxIndex = directoryListAdapter.getDirectoryList().size() - 1;
                if (curPosX - posX > 0 && (Math.abs(curPosX - posX) > 10)) {
                    if (directoryCurIndex > 0) {
                        refreshDirectoryList(directoryCurIndex - 1);
                    }
                } else if (curPosX - posX < 0 && (Math.abs(curPosX - posX) > 10)) {
                    if (directoryCurIndex < directoryMaxIndex) {
                        refreshDirectoryList(directoryCurIndex + 1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                curPosX = event.getX();
                curPosY = event.getY();
                break;
        }
        return false;
    }

    /**
     * Passes the whole parsed resource; the directory callback receives the result.
     */
    private void getDirectoryList() {
        directoryListPresenter.getDirectoryList(dataResource, true);
    }

    /**
     * Always uses the adapter's current selection, so callers set the select index first.
     */
    private void getItemList() {
        Directory directory = directoryListAdapter.getDirectoryList().get(directoryListAdapter.getSelectIndex());
        itemListPresenter.getItemList(directory);
    }

    /**
     * Sends the rows now in the adapter; the read callbacks replace or update those same rows.
     */
    private void getItemListValues() {
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    /**
     * While values are read, prepare turns off refresh, directory taps, the "all" button and the
     * swipe gesture so the selection cannot change mid-read; complete turns them back on.
     */
    private IBaseReadView viewCallback = new IBaseReadView() {
        @Override
        public void prepare() {
            setActionable(false);
        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // Rebinds only the row at the item's own index, passing the item as payload for a
            // partial update.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setActionable(true);
        }
    };

    private void setActionable(boolean actionable) {
        layoutRefresh.setEnabled(actionable);
        directoryListAdapter.setItemClickable(actionable);
        tvAll.setClickable(actionable);
        // The swipe listener is attached only here, so swiping works only after a read has
        // completed.
        lvItemList.setOnTouchListener(actionable ? this : null);
    }

    @Override
    public void onDestroy() {
        // Presenters are detached before the fragment is torn down so late results do not reach
        // released views.
        directoryListPresenter.detachView();
        itemListPresenter.detachView();
        readPresenter.detachView();
        super.onDestroy();
    }

}
