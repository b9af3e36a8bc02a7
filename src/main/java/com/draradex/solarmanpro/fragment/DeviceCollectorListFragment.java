/*
 * Pages through the account's data loggers into a pull-to-refresh list whose adapter is fed from
 * the fragment's own loggers list. A pull in either direction goes to doGet with the page to
 * fetch, and pageNo records the last page that actually returned rows, so a pull up asks for the
 * page after it. The first load comes from putting the list into its refreshing state, which runs
 * the pull-down listener. A tap reads the tapped row's bean and opens that logger's detail under
 * the host's company id.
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
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.DeviceActivity;
import com.draradex.solarmanpro.adapter.CollectorListAdapter;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's data loggers, ten to a page: it loads the first page when created, a pull down
 * reloads it and a pull up appends the next one. A tap opens the logger's detail.
 */
public class DeviceCollectorListFragment extends AbstractFragment<DeviceActivity> {

    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView lvDevice;
    private CollectorListAdapter adapter;
    private final List<GetCollectorListRetBean.DeviceCenterWapperBean> loggers = new ArrayList<>();
    /**
     * Last page that returned rows; it starts at 1, so the first pull up asks for page 2.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_list_fragment, container, false);
        lvDevice = root.findViewById(R.id.lvDevice);
        // When the adapter has no rows, tvEmpty is shown in place of the list, for example after
        // page 1 comes back empty.
        lvDevice.getRefreshableView().setEmptyView(root.findViewById(R.id.tvEmpty));
        // BOTH enables the pull down, which reloads page 1, and the pull up, which fetches the
        // next page.
        lvDevice.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CollectorListAdapter(mPActivity);
        lvDevice.setAdapter(adapter);
        lvDevice.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                doGet(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With pages 1 and 2 shown, pageNo is 2 and this asks for page 3.
                doGet(pageNo + 1);
            }
        });
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Rows without a logger bean, such as the list's header and footer rows, are
                // ignored.
                if (item instanceof GetCollectorListRetBean.DeviceCenterWapperBean) {
                    GetCollectorListRetBean.DeviceCenterWapperBean bean = (GetCollectorListRetBean.DeviceCenterWapperBean) item;
                    CollectorDetailActivity.startFrom(mPActivity, mPActivity.getCompanyId(), bean.getDataloggerSn(),
                            bean.getDataloggerName(), bean.getState(), true);
                }
            }
        });
        // Starting the refresh state makes the library call onPullDownToRefresh, so page 1 loads
        // with the header showing.
        lvDevice.setRefreshing();
        return root;
    }

    /** Loads one page; page 1 replaces the rows, later pages are appended. */
    private void doGet(final int page) {
        LoggerServiceImpl.getCollectorList(page, PAGE_SIZE, mPActivity).subscribe(new CommonSubscriber<GetCollectorListRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetCollectorListRetBean retBean) {
                // Page 1 wipes the earlier rows and pageNo before adding, so a pull down after
                // three pages leaves only the first ten rows.
                if (page == 1) {
                    loggers.clear();
                    pageNo = 1;
                }
                // An empty or missing page adds nothing and leaves pageNo alone: with pages 1 and
                // 2 shown, an empty page 3 keeps pageNo at 2, and the next pull up asks for page 3
                // again.
                if (retBean.getDeviceCenterWapper() != null && !retBean.getDeviceCenterWapper().isEmpty()) {
                    loggers.addAll(retBean.getDeviceCenterWapper());
                    pageNo = page;
                }
                // The same loggers list is handed over after every successful reply, including an
                // empty page 1, so the empty view can show.
                adapter.setDatas(loggers);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the refresh header once the request is over; without it the header would
                // stay visible.
                lvDevice.onRefreshComplete();
            }
        });
    }
}
