/*
 * Lists nearby wifi access points and returns the one the user taps to the caller as an activity
 * result. onCreate builds a header naming the currently connected network, attaches it to the
 * pull-to-refresh list, and starts a refresh. The refresh listener runs startScan, whose single
 * scan fills the adapter. A row tap puts the chosen ScanResult into the result intent and closes
 * the screen with a slide-down animation. The rxWifi and adapter fields are shared by onCreate,
 * the listeners and startScan.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsFrameLayout;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.WifiUtil;
import com.draradex.solarmanpro.view.ListEmptyView;
import com.draradex.solarmanpro.widget.SubTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ChooseRouterActivity extends AbstractActivity {

    @BindView(R.id.lv)
    PullToRefreshListView mLv;

    private RxWifi rxWifi;
    private Adapter adapter;

    /**
     * The picked network comes back under the "scanResult" extra of the result intent.
     */
    public static void startFrom(Activity ctx) {
        Bundle bundle = new Bundle();
        AppUtil.startActivityForResult_(ctx, ChooseRouterActivity.class, R.anim.activity_open_in_from_bottom, 0, null, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_router_activity);
        ButterKnife.bind(this);
        rxWifi = new RxWifi(mAppContext);
        adapter = new Adapter(this);

        HeadView headView = HeadView.build(mPActivity, HeadView.class);
        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
        // Only a fully associated connection (supplicant state COMPLETED) counts; otherwise the
        // header shows a placeholder string instead of an SSID.
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            headView.tvRouter.setText(wifiInfo.getSSID());
        } else {
            headView.tvRouter.setText(mAppContext.getString(R.string.chooserouteractivity_1));
        }
        // Adding this header shifts every data row's list position, which the click handler below
        // has to undo.
        mLv.getRefreshableView().addHeaderView(headView);
        mLv.setEmptyView(ListEmptyView.build(mPActivity, ListEmptyView.class));
        mLv.setAdapter(adapter);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                startScan();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 1) {//如果点击了head,直接本次点击不生效
                    return;
                }
                // One header sits before HeadView, so HeadView is position 1 and adapter row i is
                // position i + 2; for example, tapping position 3 picks adapter item 1.
                if (adapter.getItem(pos - 2) == null) {
                    return;
                }
                ScanResult scanResult = (ScanResult) adapter.getItem(pos - 2);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("scanResult", scanResult);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                AppUtil.finish_(mPActivity, 0, R.anim.activity_close_out_to_botttom);
            }
        });
        // Shows the refreshing state, which fires the refresh listener and so runs the first scan
        // without a pull.
        mLv.setRefreshing();
    }

    private void startScan() {
        // first() takes only the first list of access points emitted, so each refresh is one scan.
        // The list is flattened, entries whose SSID equals the one just before them are dropped,
        // and the rest are gathered back into one list. Only neighbours are compared, so SSIDs A,
        // A, B, A yield A, B, A.
        rxWifi.observeWifiAccessPoints()
                .first()
                .concatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        return Observable.from(scanResults);
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        return true;
                    }
                })
                .distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult, ScanResult scanResult2) {
                        return scanResult.SSID.equals(scanResult2.SSID);
                    }
                })
                .toList()
                .compose(this.<List<ScanResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ScanResult>>() {
                    @Override
                    public void onCompleted() {
                        mLv.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Completion and error both stop the refresh spinner; on error the adapter
                        // keeps whatever rows it showed before.
                        mLv.onRefreshComplete();
                    }

                    @Override
                    public void onNext(List<ScanResult> scanResults) {
                        // Replaces the adapter's rows with this scan's list.
                        adapter.setDatas(scanResults);
                    }

                });
    }

    /**
     * The list header that shows the connected network's name.
     */
    static class HeadView extends AbsFrameLayout<ChooseRouterActivity> {

        @BindView(R.id.tvRouter)
        SubTextView tvRouter;

        public HeadView(Context ctx) {
            super(ctx, null, R.layout.choose_router_head_layout);
        }
    }

    /**
     * Renders one LvItem row per ScanResult using the access-point row layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<ScanResult, ChooseRouterActivity> {

        public Adapter(Activity mPActivity) {
            super(mPActivity, LvItem.class, R.layout.config_connect_device_ap_lv_item_layout);
        }
    }

    static class LvItem extends AbsLvItemView<ScanResult, ChooseRouterActivity> {

        @BindView(R.id.tvSSID)
        SubTextView tvSSID;
        @BindView(R.id.ivSignal)
        ImageView ivSignal;

        public LvItem(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public void updateUi(int pos, List<? extends ScanResult> data) {
            super.updateUi(pos, data);
            tvSSID.setText(entity.SSID);
            // The icon is chosen by WifiUtil from the scan's raw signal level, which Android
            // reports in dBm.
            ivSignal.setImageResource(WifiUtil.calculateSignaLevelDrawableId(entity.level));
        }
    }

}
