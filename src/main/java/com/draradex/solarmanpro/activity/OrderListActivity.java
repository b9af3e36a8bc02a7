/*
 * Keeps one in-memory list of orders that grows page by page. onCreate wires the pull-to-refresh
 * list and loads page 1; the pull listeners and onResume call loadPage; loadPage's reply replaces
 * the list (page 1) or appends to it (later pages) and then hands it to the adapter. Which request
 * is made depends only on status, read once from the intent, and nextPage carries the paging
 * position between calls. LvItem draws one row, and Adapter builds those rows from the shared
 * list.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetOrderListRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A list of work orders, newest first: the user's orders in one status (startFromByPersonal) or
 * one group's orders (startFromByAll: 1 the user's, 2 the company's). Pulling down reloads, pulling
 * up loads the next page; a tap opens the order. The list is loaded again when the screen comes
 * back to the front, as an order may have changed meanwhile.
 */
public class OrderListActivity extends AbstractActivity {

    private PullToRefreshListView lv;
    private Adapter adapter;
    /**
     * The activity owns this list and hands the whole of it to the adapter after every successful
     * load. It is cleared only when page 1 arrives.
     */
    private final List<OrderEntity> orders = new ArrayList<>();
    /** Status 1..5 of a personal list, 0 for a group list. */
    private int status;
    /**
     * Group number from startFromByAll, 0 when the screen was started by status. It is only looked
     * at when status is 0 or below.
     */
    private int group;
    /**
     * Page that the next pull-up asks for. After page 1 loads it is 2, and after page 2 loads it
     * is 3. An empty later page leaves it unchanged, so the next pull-up asks for the same page
     * again.
     */
    private int nextPage = 1;
    /**
     * onResume also runs right after onCreate, which has already asked for page 1. This flag makes
     * that first resume skip its reload, so page 1 is not requested twice.
     */
    private boolean resumedOnce;

    /**
     * Only "status" goes into the extras, so group reads as 0 on the new screen. A status of 0 or
     * below would take the group path instead.
     */
    public static void startFromByPersonal(Activity activity, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        AppUtil.startActivity_(activity, OrderListActivity.class, bundle);
    }

    /**
     * Only "group" goes into the extras, so status reads as 0 and the group request is used.
     */
    public static void startFromByAll(Activity activity, int group) {
        Bundle bundle = new Bundle();
        bundle.putInt("group", group);
        AppUtil.startActivity_(activity, OrderListActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_order_list_activity);
        // A missing extra reads as 0. The title is the status name when status is positive;
        // otherwise it is the company title for group 2 and the user's own list title for any
        // other group.
        status = getIntent().getIntExtra("status", 0);
        group = getIntent().getIntExtra("group", 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(status > 0 ? OrderUtil.getStatusName(this, status)
                : getString(group == 2 ? R.string.ord_list_company : R.string.ord_list_mine));
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });
        lv = findViewById(R.id.lv);
        adapter = new Adapter(this);
        lv.setAdapter(adapter);
        lv.getRefreshableView().setEmptyView(findViewById(R.id.tvEmpty));
        // BOTH allows pulling down, which reloads page 1, and pulling up, which loads nextPage.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView counts its header views in position, so they are subtracted to get
                // the index into the adapter's data.
                OrderEntity order = adapter.getItem(position - ((ListView) parent).getHeaderViewsCount());
                OrderDetailActivity.startFrom(mPActivity, order.getOrderId());
            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(nextPage);
            }
        });
        // First load. Later returns to the screen reload from onResume.
        loadPage(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumedOnce) {
            loadPage(1);
        }
        resumedOnce = true;
    }

    /**
     * Picks the request by the same status test as the title, then merges the reply into orders.
     */
    private void loadPage(final int page) {
        Observable<GetOrderListRetBean> request = status > 0
                ? OrderServiceImpl.getPersonalOrderList(status, page, mPActivity)
                : OrderServiceImpl.getAllOrderList(group, page, mPActivity);
        request.subscribe(new CommonSubscriber<GetOrderListRetBean>(mPActivity, lv) {
            @Override
            protected void onRightReturn(GetOrderListRetBean ret) {
                // A null list from the server is treated as an empty page.
                List<OrderEntity> list = ret.getList() == null ? new ArrayList<OrderEntity>() : ret.getList();
                // An empty later page marks the end: a toast is shown, and orders and nextPage
                // stay as they were. An empty page 1 is not caught here, so it clears the list and
                // leaves the empty view from onCreate showing.
                if (page > 1 && list.isEmpty()) {
                    ToastUtil.showViewToastShort(mAppContext, getString(R.string.ord_list_no_more), -1);
                    return;
                }
                if (page == 1) {
                    orders.clear();
                }
                orders.addAll(list);
                // Derived from the requested page, so a pull-down reload also resets paging to 2.
                nextPage = page + 1;
                adapter.setDatas(orders);
            }
        });
    }

    /** One order: title and status, plant, handler, grade and creation time. */
    static class LvItem extends AbsLvItemView<OrderEntity, OrderListActivity> {

        private final TextView tvName;
        private final TextView tvStatus;
        private final TextView tvPlant;
        private final TextView tvHandler;
        private final TextView tvGrade;
        private final TextView tvTime;

        public LvItem(Context context, int layoutId) {
            super(context, layoutId);
            tvName = findViewById(R.id.tvName);
            tvStatus = findViewById(R.id.tvStatus);
            tvPlant = findViewById(R.id.tvPlant);
            tvHandler = findViewById(R.id.tvHandler);
            tvGrade = findViewById(R.id.tvGrade);
            tvTime = findViewById(R.id.tvTime);
        }

        @Override
        public void updateUi(int position, List<? extends OrderEntity> datas) {
            // The base class's update runs first; the lines below then read entity for this row.
            super.updateUi(position, datas);
            tvName.setText(StringUtil.formatStr(entity.getTitle()));
            // Status and grade arrive as text and are parsed. An unreadable status falls back to 0
            // and grade to 3 before each is turned into a name.
            tvStatus.setText(OrderUtil.getStatusName(mAppContext, StringUtil.getIntValue(entity.getStatus(), 0)));
            // A missing plant name shows as "--".
            tvPlant.setText(StringUtil.formatStr(entity.getPlantName(), "--"));
            tvHandler.setText(mAppContext.getString(R.string.ord_list_handler, StringUtil.formatStr(entity.getHandlerName())));
            tvGrade.setText(OrderUtil.getGradeName(mAppContext, StringUtil.getIntValue(entity.getGrade(), 3)));
            tvTime.setText(OrderUtil.localTime(entity.getCreateTime()));
        }
    }

    static class Adapter extends AbsSingleTypeLvAdapter<OrderEntity, OrderListActivity> {
        Adapter(Activity activity) {
            // Each row is an LvItem built with the ord_order_lv_item layout.
            super(activity, LvItem.class, R.layout.ord_order_lv_item);
        }
    }
}
