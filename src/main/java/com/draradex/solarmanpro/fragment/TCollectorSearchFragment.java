/*
 * Lists data loggers that match the host search activity's keywords in a pull-to-refresh list, ten
 * per page. Pulling down reloads page 1 and replaces beanList, and pulling up requests the next
 * page and appends to it. Each response is pushed to the adapter, whose LvCollector rows show the
 * serial number and station name with keyword matches highlighted. In onUpdate, the isNewKeywords
 * flag and beanList decide whether to start a new search or just redisplay the cached results.
 * Tapping a row that has a serial number opens the collector detail screen.
 */
package com.draradex.solarmanpro.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.CollectorDetailActivity;
import com.draradex.solarmanpro.activity.DeviceActivity;
import com.draradex.solarmanpro.activity.TogetherSearchActivity;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractFragment;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.SearchServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetTSearchCollectorRetBean;
import com.draradex.solarmanpro.util.KeyWordUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.SubTextView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TCollectorSearchFragment extends AbstractFragment<TogetherSearchActivity> {
    PullToRefreshListView lvData;
    /**
     * Page last requested; 1 is the first page.
     */
    private int pageIndex = 1;
    /**
     * True until a request is sent; while it is true, onUpdate starts a new search instead of
     * reusing beanList.
     */
    private boolean isNewKeywords = true;
    private List<GetTSearchCollectorRetBean.ListBean> beanList;
    private Adapter mAdapter;
    /**
     * Only checked for being present; a null or empty value stops every request.
     */
    private String companyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.together_search_fragment, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        companyId = mPActivity.getCompanyId();
        lvData.getRefreshableView().setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
        // BOTH enables pulling down to refresh and pulling up to load more.
        lvData.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new Adapter(mPActivity);
        lvData.setAdapter(mAdapter);
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                doGet(pageIndex, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a refresh at page 1, two pull-ups request pages 2 and 3, each
                // appended after the earlier rows.
                pageIndex++;
                doGet(pageIndex, false);
            }
        });

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one higher than the data index, so position 1 reads item
                // 0.
                GetTSearchCollectorRetBean.ListBean item = (GetTSearchCollectorRetBean.ListBean) mAdapter.getItem(position - 1);
                // Rows without a serial number cannot open the detail screen and are ignored.
                if (item != null && item.getDataLoggerSn() != null && !item.getDataLoggerSn().equals("")) {
                    CollectorDetailActivity.startFrom(mPActivity, item.getDataLoggerSn(), mAppContext.getResources().getString(R.string.device_logger));
                }
            }
        });
    }

    private void doGet(int pageIndex, final boolean isRefresh) {
        // With no company id nothing is requested, so the refresh indicator is ended here.
        if (companyId == null || companyId.equals("")) {
            lvData.onRefreshComplete();
            return;
        }
        // Clearing the flag here marks the current keywords as searched, so later onUpdate calls
        // reuse the results.
        setNewKeywords(false);
        SearchServiceImpl.togetherSearchCollector(mPActivity.getKeyWords(), pageIndex, 10, mPActivity).subscribe(new CommonSubscriber<GetTSearchCollectorRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetTSearchCollectorRetBean bean) {
                Logger.d(bean);
                // A null bean or list leaves beanList as it was, and the adapter is still reset
                // with it below.
                if (bean != null && bean.getList() != null) {
                        /*
                         * 设置 beanList
                         * 当操作类型为刷新时，beanList 直接赋值为获得的项目列表
                         * 当操作类型为 加载更多 时，beanList 添加获得的项目列表
                         */
                    if (isRefresh) {
                        // On refresh the returned list itself becomes beanList, so later pages are
                        // added to that same list.
                        beanList = bean.getList();
                    } else {
                        if (beanList == null) beanList = new ArrayList<>();
                        // An empty page during load-more shows a short toast and leaves the list
                        // unchanged.
                        if (bean.getList().isEmpty())
                            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.tcollectorsearchfragment_1), -1);
                        else
                            beanList.addAll(bean.getList());
                    }
                }
                mAdapter.setDatas(beanList);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the pull indicator started by the refresh, after the response has been
                // handled.
                lvData.onRefreshComplete();
            }
        });
    }

    public void gotoRefresh() {
        // lvData is null before the view is bound and after binding is cleared, so nothing is
        // started then.
        if (lvData == null) return;
        if (lvData.isRefreshing()) {
            lvData.onRefreshComplete();
        }
        // Any running refresh is ended first; the list is then set to pull-from-start mode so the
        // refresh runs as a pull-down, the branch that reloads page 1.
        lvData.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lvData.setRefreshing();
    }

    public boolean isNewKeywords() {
        return isNewKeywords;
    }

    public void setNewKeywords(boolean newKeywords) {
        isNewKeywords = newKeywords;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // Missing results or a pending keyword change force a new search; otherwise the cached
        // list is shown again without a request.
        if (beanList == null || isNewKeywords) {
            gotoRefresh();
        } else {
            mAdapter.setDatas(beanList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    static class Adapter extends AbsSingleTypeLvAdapter<GetTSearchCollectorRetBean.ListBean, DeviceActivity> {

        public Adapter(Activity pActitivy) {
            // Ties the adapter to LvCollector rows inflated from the item layout.
            super(pActitivy, LvCollector.class, R.layout.t_collector_search_lv_item_layout);
        }
    }


    static
    class LvCollector extends AbsLvItemView<GetTSearchCollectorRetBean.ListBean, TogetherSearchActivity> {

        SubTextView tvName;
        SubTextView tvCollectorSn;
        SubTextView tvInverterSn;
        SubTextView tvStationName;

        public LvCollector(Context pContext, int pResId) {
            super(pContext, pResId);
        }

        @Override
        public void updateUi(int pPosition, List<? extends GetTSearchCollectorRetBean.ListBean> pData) {
            super.updateUi(pPosition, pData);
            // The name column always shows the fixed data-logger label.
            tvName.setText(mAppContext.getResources().getString(R.string.device_logger));
            tvCollectorSn.setText(KeyWordUtil.matcherSearchTitle(
                    StringUtil.formatStr(entity.getDataLoggerSn())
                    , mPActivity.getKeyWords()));
            // formatStr also receives a fallback string here for the station name.
            tvStationName.setText(KeyWordUtil.matcherSearchTitle(
                    StringUtil.formatStr(entity.getPowerStation(), mAppContext.getString(R.string.tcollectorsearchfragment_2))
                    , mPActivity.getKeyWords()));
        }
    }


}
