/*
 * Shows live generation readings for one device: six fixed TextViews hold the flow values and a
 * list shows further items, both read through a ReadPresenter. The items come from a JSON
 * resource, where entry 0 holds the flow items and entry 1 the list items. While the page is
 * resumed and visible, a Timer starts a cycle every 10 seconds. The flow items are read first, and
 * when that batch completes the callback starts a read of the list items. The flow flag is the
 * shared state that tells the callback which batch its results belong to.
 */
package com.draradex.localmode.csi.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.csi.R;
import com.draradex.localmode.csi.presenter.read.ReadPresenter;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.constant.ResourceConsts;
import com.draradex.localmodelibrary.presenter.read.IBaseReadView;
import com.draradex.localmodelibrary.util.TextUtil;
import com.draradex.localmodelibrary.view.adapter.ItemListAdapter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OverviewGenerationFragment extends AbstractFragment<CSIMainActivity> {
    /**
     * Resource name for ResourceConsts.getJSONData. Its data must hold at least two directories,
     * because indices 0 and 1 are read without checks.
     */
    private static final String FILE = "CSIOverviewGeneration.txt";

    private View view;

    // DC Voltage Input Use 0
    private TextView tvDCVoltage0;
    // DC Current Input Use 0
    private TextView tvDCCurrent0;
    // DC Voltage Input Use 1
    private TextView tvDCVoltage1;
    // DC Current Input Use 1
    private TextView tvDCCurrent1;
    // AC Voltage Line/Phase Use 0
    private TextView tvACVoltage0;
    // AC Current Line/Phase Use 0
    private TextView tvACCurrent0;

    private ItemListAdapter itemListAdapter;

    private String device;

    private ReadPresenter readPresenter;
    private List<Directory> dataResource;

    /**
     * Polling timer, null when stopped. getData cancels any old timer before it creates a new one,
     * so at most one runs.
     */
    private Timer timer;
    /**
     * True while the flow batch is read and false while the list batch is read. It is set just
     * before each read starts.
     */
    private boolean flow = true;

    /**
     * Results are routed by flow. During the flow batch, per-item results fill the TextViews, and
     * during the list batch they become notifyItemChanged calls that carry the item as payload.
     */
    private IBaseReadView viewCallback = new IBaseReadView() {
        @Override
        public void refreshItemList(List<Item> itemList) {
            if (!flow) {
                itemListAdapter.setItemList(itemList);
            }
        }

        @Override
        public void refreshItem(Item item) {
            if (flow) {
                setFlow(item);
            } else {
                itemListAdapter.notifyItemChanged(item.getIndex(), item);
            }
        }

        @Override
        public void prepare() {
        }

        @Override
        public void complete() {
            // Chains the list read after the flow read. When the list batch completes, flow is
            // false, so nothing more is read until the next tick.
            if (flow) {
                getItemListValues();
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops polling on any call without a created view or with the page hidden, so the page
        // the parent is not showing stops reading.
        if (view != null && isVisibleToUser) {
            getData();
        } else {
            timerStop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: device must be read before the presenter is built, and the adapter must
        // exist and the resource be loaded before setItemList fills the list.
        view = inflater.inflate(R.layout.localmode_csi_fragment_overview_generation, container, false);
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
        if (view != null && getUserVisibleHint()) {
            getData();
        }
    }

    private void getData() {
        // Stopping first keeps repeated calls from onResume and setUserVisibleHint from leaving a
        // second timer running.
        timerStop();
        timer = new Timer();
        // The first tick runs at once and then every 10000 ms. Each tick is passed to the UI
        // thread because the callbacks it triggers update views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFlowValues();
                    }
                });
            }
        }, 0, 10000);
    }

    private void timerStop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    private void initWidget() {
        tvDCVoltage0 = view.findViewById(R.id.tvDCVoltage0);
        tvDCCurrent0 = view.findViewById(R.id.tvDCCurrent0);
        tvDCVoltage1 = view.findViewById(R.id.tvDCVoltage1);
        tvDCCurrent1 = view.findViewById(R.id.tvDCCurrent1);
        tvACVoltage0 = view.findViewById(R.id.tvACVoltage0);
        tvACCurrent0 = view.findViewById(R.id.tvACCurrent0);

        ImageView ivFlow = view.findViewById(R.id.ivFlow);
        Glide.with(this).load(R.drawable.localmode_ic_flow).into(ivFlow);

        RecyclerView lvItemList = view.findViewById(R.id.lvItemList);
        lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created with no items; setItemList supplies the entry 1 items once the resource is
        // loaded.
        itemListAdapter = new ItemListAdapter(getContext(), null);
        itemListAdapter.setItemClickable(false);
        lvItemList.setAdapter(itemListAdapter);
    }

    private void initPresenter() {
        readPresenter = new ReadPresenter(device);
        readPresenter.attachView(viewCallback);
    }

    private void getDataResource() {
        dataResource = ResourceConsts.getJSONData(getContext(), FILE);
    }

    private void setItemList() {
        itemListAdapter.setItemList(dataResource.get(1).getItemList());
    }

    private void getFlowValues() {
        flow = true;
        readPresenter.getItemListValues(dataResource.get(0).getItemList());
    }

    private void getItemListValues() {
        flow = false;
        readPresenter.getItemListValues(itemListAdapter.getItemList());
    }

    private void setFlow(Item item) {
        ValueInfo valueInfo = item.getValueInfo();
        List<String> viewValues = valueInfo.getViewValues();
        // Falls back to "--" when there is no first view value or it is empty. Otherwise the first
        // value is joined with the unit, so a value "12.5" with unit "A" shows "12.5A".
        String value = "--";
        if (!TextUtil.isEmpty(viewValues) && !TextUtil.isEmpty(viewValues.get(0))) {
            value = viewValues.get(0) + valueInfo.getUnit();
        }

        // The first register's address picks the view to update; an item with any other address
        // changes no view.
        switch (((Register) item.getRegisters().get(0)).getAddress()) {
            // DC Voltage Input Use 0
            case 3052:
                tvDCVoltage0.setText(value);
                break;
            // DC Current Input Use 0
            case 3053:
                tvDCCurrent0.setText(value);
                break;
            // DC Voltage Input Use 1
            case 3055:
                tvDCVoltage1.setText(value);
                break;
            // DC Current Input Use 1
            case 3056:
                tvDCCurrent1.setText(value);
                break;
            // AC Voltage Line/Phase Use 0
            case 3067:
                tvACVoltage0.setText(value);
                break;
            // AC Current Line/Phase Use 0
            case 3070:
                tvACCurrent0.setText(value);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timerStop();
    }

    @Override
    public void onDestroy() {
        readPresenter.detachView();
        super.onDestroy();
    }
}
