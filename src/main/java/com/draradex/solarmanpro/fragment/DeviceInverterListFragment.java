/*
 * Pages through the account's inverters into a pull-to-refresh list, using the fragment's own
 * inverters list as the adapter's rows. Both pull listeners call doGet with a page number, and
 * pageNo keeps the last page that returned rows, so a pull down restarts at page 1 and a pull up
 * asks for pageNo + 1. Setting the list refreshing in onCreateView runs the pull-down listener and
 * so loads the first page. A tap on a row opens that inverter's detail under the host's company
 * id.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.DeviceActivity;
import com.draradex.solarmanpro.activity.InverterDetailNewActivity;
import com.draradex.solarmanpro.adapter.InverterListAdapter;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.InverterServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetInverterListRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's inverters, ten to a page: it loads the first page when created, a pull down
 * reloads it and a pull up appends the next one. A tap opens the inverter's detail.
 */
public class DeviceInverterListFragment extends AbstractFragment<DeviceActivity> {

    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView lvDevice;
    private InverterListAdapter adapter;
    private final List<GetInverterListRetBean.DeviceCenterWapperBean> inverters = new ArrayList<>();
    /**
     * Last page that returned rows; starting at 1 makes the first pull up request page 2.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_list_fragment, container, false);
        lvDevice = root.findViewById(R.id.lvDevice);
        // tvEmpty replaces the list whenever the adapter holds no rows.
        lvDevice.getRefreshableView().setEmptyView(root.findViewById(R.id.tvEmpty));
        // BOTH turns on the pull down that reloads page 1 and the pull up that fetches the next
        // page.
        lvDevice.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new InverterListAdapter(mPActivity);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                doGet(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 to 3 have rows, pageNo is 3 and this requests page 4.
                doGet(pageNo + 1);
            }
        });
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Header and footer rows of the pull-to-refresh list carry no inverter bean, so
                // taps on them do nothing.
                if (item instanceof GetInverterListRetBean.DeviceCenterWapperBean) {
                    GetInverterListRetBean.DeviceCenterWapperBean bean = (GetInverterListRetBean.DeviceCenterWapperBean) item;
                    // The device state is an int here and is turned into its decimal string for
                    // the detail screen.
                    InverterDetailNewActivity.startFrom(mPActivity, mPActivity.getCompanyId(), bean.getDeviceId(),
                            bean.getDeviceName(), String.valueOf(bean.getDeviceState()), true);
                }
            }
        });
        // The refreshing state triggers onPullDownToRefresh, which fetches page 1.
        lvDevice.setRefreshing();
        return root;
    }

    /** Loads one page; page 1 replaces the rows, later pages are appended. */
    private void doGet(final int page) {
        InverterServiceImpl.getInverterList(page, PAGE_SIZE, mPActivity).subscribe(new CommonSubscriber<GetInverterListRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetInverterListRetBean retBean) {
                // A reload of page 1 clears every row and resets pageNo before the reply's rows go
                // in.
                if (page == 1) {
                    inverters.clear();
                    pageNo = 1;
                }
                // An empty or null page keeps pageNo where it was: after an empty page 4, pageNo
                // stays 3 and the next pull up asks for page 4 again.
                if (retBean.getDeviceCenterWapper() != null && !retBean.getDeviceCenterWapper().isEmpty()) {
                    inverters.addAll(retBean.getDeviceCenterWapper());
                    pageNo = page;
                }
                // The adapter gets the same inverters list after each successful reply, so an
                // empty first page brings up the empty view.
                adapter.setDatas(inverters);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the refresh header once the request is over; otherwise it would stay on
                // screen.
                lvDevice.onRefreshComplete();
            }
        });
    }
}
