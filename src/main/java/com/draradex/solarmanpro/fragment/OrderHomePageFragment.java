/*
 * Shows how many orders sit in each of five statuses and opens the matching order list when a
 * status row is tapped. onCreateView inflates the layout and binds its views through ButterKnife
 * before initView wires pull-to-refresh on mScrollview1. Each refresh runs doGet, which asks
 * OrderServiceImpl for the counts and passes them to updateUI before ending the refresh in
 * onFinish. The status ids 1 to 5 link updateUI's counters and the onTo* handlers: the same number
 * picks a counter and the list that row opens.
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
import com.draradex.solarmanpro.http.api.retBean.GetOrderStatusListRetBean;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.widget.SubScrollView;

import java.util.List;

public class OrderHomePageFragment extends AbstractFragment<OrderHomePageActivity> {

    /**
     * Pull-to-refresh container; every count reload starts from its refresh listener, and it is
     * null until binding runs.
     */
    SubScrollView mScrollview1;
    SubTextView tvDispatch;
    SubTextView tvReceived;
    SubTextView tvProcessing;
    SubTextView tvComplete;
    SubTextView tvFinish;
    LinearLayout lyDispatch;
    LinearLayout lyReceived;
    LinearLayout lyProcessing;
    LinearLayout lyComplete;
    LinearLayout lyFinish;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View  view = inflater.inflate(R.layout.ord_order_home_page_fragment, container, false);
        // Binding must come before initView, which uses mScrollview1 straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // The check skips the refresh when onUpdate arrives before onCreateView has bound the
        // views.
        if (mScrollview1 != null) {
            mScrollview1.setRefreshing();
        }
    }

    private void initView() {
        // The listener is the only caller of doGet, so counts load only through a refresh.
        mScrollview1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGet();

            }
        });
        // Starts a refresh as soon as the view exists, so the counters fill on first display
        // without a pull.
        mScrollview1.setRefreshing();
    }

    private void doGet(){
        OrderServiceImpl.getOrderStatusCount(mPActivity)
                .subscribe(new CommonSubscriber<GetOrderStatusListRetBean>(mPActivity){
                    @Override
                    protected void onRightReturn(GetOrderStatusListRetBean bean) {
                        if (bean != null){
                            // A null bean leaves every counter showing its previous text.
                            updateUI(bean.getData());
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Runs after both success and failure, so the refresh indicator always
                        // closes.
                        mScrollview1.onRefreshComplete();
                    }
                });
    }

    private void updateUI(List<GetOrderStatusListRetBean.DataBean> datas){
        // A null or empty list changes nothing on screen.
        if (datas !=null && !datas.isEmpty()){
            for (GetOrderStatusListRetBean.DataBean data : datas){
                // Each entry is checked against all five ids, and an entry with any other id is
                // skipped; for example, an entry whose id converts to 3 and whose count is 7 sets
                // tvProcessing to "7", passing "0" to StringUtil.formatStr as its second argument.
                if (StringUtil.getIntValue(data.getId()) == 1){
                    tvDispatch.setText(StringUtil.formatStr(data.getStatusCount(), "0"));
                }
                if (StringUtil.getIntValue(data.getId()) == 2){
                    tvReceived.setText(StringUtil.formatStr(data.getStatusCount(), "0"));
                }
                if (StringUtil.getIntValue(data.getId()) == 3){
                    tvProcessing.setText(StringUtil.formatStr(data.getStatusCount(), "0"));
                }
                if (StringUtil.getIntValue(data.getId()) == 4){
                    tvComplete.setText(StringUtil.formatStr(data.getStatusCount(), "0"));
                }
                if (StringUtil.getIntValue(data.getId()) == 5){
                    tvFinish.setText(StringUtil.formatStr(data.getStatusCount(), "0"));
                }
            }

        }
    }


    void onToDispatch(){
        // Status 1 here matches the id that updateUI writes into tvDispatch; the handlers for
        // statuses 2 to 5 below follow the same pairing.
        OrderListActivity.startFromByPersonal(mPActivity, 1);
    }

    void onToReceived(){
        OrderListActivity.startFromByPersonal(mPActivity, 2);
    }

    void onToProcessing(){
        OrderListActivity.startFromByPersonal(mPActivity, 3);
    }
    void onToComplete(){
        OrderListActivity.startFromByPersonal(mPActivity, 4);
    }
    void onToFinish(){
        OrderListActivity.startFromByPersonal(mPActivity, 5);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
