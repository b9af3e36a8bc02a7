/*
 * Shows order counts for two groups and opens order lists from them. initView only attaches the
 * refresh listener; the fragment starts no load of its own in onCreateView, so loading begins on
 * onUpdate or on a user pull. A refresh runs doGet, which fetches the group counts and writes them
 * into the count views, and the row handlers open OrderListActivity with a group code.
 */
package com.draradex.solarmanpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.OrderHomePageActivity;
import com.draradex.solarmanpro.activity.OrderListActivity;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetOrderGroupStatusListRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubScrollView;

import java.util.List;

public class OrderAllListFragment extends AbstractFragment<OrderHomePageActivity> {

    SubTextView tvCompanyNum;
    LinearLayout lyCompany;
    SubTextView tvGroupNum;
    LinearLayout lyGroup;
    SubTextView tvAllNum;
    LinearLayout lyAll;
    SubScrollView mScrollview2;

    public OrderAllListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ord_order_all_list_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // mScrollview2 is null until the views are bound, so an update that arrives before then is
        // ignored.
        if (mScrollview2 != null) {
            mScrollview2.setRefreshing();
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // A refresh, whether pulled or started by onUpdate, runs only doGet.
        mScrollview2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGet();
            }
        });
    }

    private void doGet() {
        OrderServiceImpl.getOrderGroupStatusCount(mPActivity).subscribe(new CommonSubscriber<GetOrderGroupStatusListRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetOrderGroupStatusListRetBean getOrderGroupStatusListRetBean) {
                // A null response leaves the current counts on screen, and onFinish still handles
                // the indicator.
                if (getOrderGroupStatusListRetBean != null) {
                    updateUI(getOrderGroupStatusListRetBean.getData());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Ends the refresh indicator started by onUpdate or by a pull.
                mScrollview2.onRefreshComplete();
            }
        });
    }

    private void updateUI(List<GetOrderGroupStatusListRetBean.DataBean> dataBeanList) {
        // Each entry's group picks the view to write: group 1 goes to tvAllNum and group 2 to
        // tvCompanyNum, with "0" passed as the formatter's second argument. Other groups are
        // skipped, and updateUI does not write tvGroupNum. e.g. entries {group 1, count 12} and
        // {group 2, count 3} show 12 and 3. A null or empty list leaves the existing text.
        if (dataBeanList != null && !dataBeanList.isEmpty()) {
            for (GetOrderGroupStatusListRetBean.DataBean dataBean : dataBeanList) {
                if (StringUtil.getIntValue(dataBean.getGroup()) == 1) {
                    tvAllNum.setText(StringUtil.formatStr(dataBean.getGroupCount(), "0"));
                }
                if (StringUtil.getIntValue(dataBean.getGroup()) == 2) {
                    tvCompanyNum.setText(StringUtil.formatStr(dataBean.getGroupCount(), "0"));
                }
            }
        }
    }

    void onGroup() {
        //我的
    }

    /**
     * Code 2 is the same group number that fills tvCompanyNum in updateUI.
     */
    void onCompany() {
        //企业
        OrderListActivity.startFromByAll(mPActivity, 2);
    }

    /**
     * Code 1 is the same group number that fills tvAllNum in updateUI.
     */
    void onAll() {
        //所有
        OrderListActivity.startFromByAll(mPActivity, 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
