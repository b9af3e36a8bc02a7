/*
 * Shows the fault-code items for a device and refreshes their values every 10 seconds while the
 * page is visible. The item list comes from the first directory in a JSON resource read through
 * ResourceConsts. ReadPresenter fills in the values through the IBaseReadView callback. A single
 * Timer drives the polling: becoming visible and onResume start it, while onPause and becoming
 * invisible stop it. Values that come back empty are shown as the none string.
 */
package com.draradex.localmode.csi.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.presenter.read.ReadPresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 总览界面--故障代码
 *
 */

public class OverviewFailureFragment extends AbstractFragment<CSIMainActivity> {
    private static final String FILE = "CSIOverviewFailure.txt";

    private View view;

    private String device;

    private List<Directory> dataResource;

    private ItemListAdapter itemListAdapter;

    /**
     * At most one Timer runs at a time, because getData cancels any earlier one before scheduling.
     */
    private Timer timer;

    private ReadPresenter readPresenter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Polling starts only once the view exists. Becoming invisible, or a hint that arrives
        // before onCreateView, stops any running timer.
        if (null != view && isVisibleToUser) {
            getData();
        } else {
            timerStop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.localmode_csi_fragment_overview_failure, container, false);

        getBundleData();

        initWidget();

        initPresenter();

        getDataResource();

        setItemList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts polling only when this page is the visible one.
        if (null != view && getUserVisibleHint()) {
            getData();
        }
    }

    private void getData() {
        timerStop();
        timer = new Timer();
        // The first run is immediate and later runs follow every 10,000 ms. Timer tasks run on the
        // timer's own thread, so each tick switches to the UI thread before the adapter is used.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getItemListValues();
                    }
                });
            }
        }, 0, 10 * 1000);
    }

    private void timerStop() {
        if (null == timer) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();

        if (null != bundle) {
            device = bundle.getString("device");
        }
    }

    private void initWidget() {
        RecyclerView lvInfo = (RecyclerView) view.findViewById(R.id.lvItemList);
        lvInfo.setLayoutManager(new LinearLayoutManager(getContext()));

        // No item listener is given and rows are made unclickable, so the list is display-only.
        itemListAdapter = new ItemListAdapter(getContext(), null);
        itemListAdapter.setItemClickable(false);
        lvInfo.setAdapter(itemListAdapter);
    }

    private IBaseReadView viewCallback = new IBaseReadView() {
        @Override
        public void prepare() {

        }

        @Override
        public void refreshItemList(List<Item> itemList) {
            itemListAdapter.setItemList(itemList);
        }

        @Override
        public void refreshItem(Item item) {
            // A missing list is replaced with a new one. An empty list gets the none string and is
            // stored back on the item, so the row shows that text instead of staying blank.
            List<String> viewValue = item.getValueInfo().getViewValues();
            if (null == viewValue) {
                viewValue = new ArrayList<>();
            }

            if (TextUtil.isEmpty(viewValue)) {
                viewValue.add(OverviewFailureFragment.this.getString(R.string.none));
                item.getValueInfo().setViewValues(viewValue);
            }

            // item.getIndex() must match the item's adapter position, and the item is passed as
            // the change payload.
            itemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {

        }
    };

    private void initPresenter() {
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(viewCallback);
    }

    private void getDataResource() {
        dataResource = ResourceConsts.getJSONData(getContext(), FILE);
    }

    private void setItemList() {
        // Only the first directory's items are shown, so the JSON must contain at least one
        // directory.
        itemListAdapter.setItemList(dataResource.get(0).getItemList());
    }

    private void getItemListValues() {
        // Requests values for whatever items the adapter holds at the time of the tick.
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is paused. onResume restarts it if the page is still
        // visible.
        timerStop();
    }

    @Override
    public void onDestroy() {
        // Detaches the view callback before the fragment is torn down.
        readPresenter.detachView();
        super.onDestroy();
    }
}
