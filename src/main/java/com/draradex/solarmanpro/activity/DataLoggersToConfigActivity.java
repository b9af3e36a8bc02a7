/*
 * Shows a pull-to-refresh, paged list of the data loggers that belong to one plant, and hands a
 * tapped logger's serial number to ConfigHelper. ARouter supplies plantId. getLogger loads a page
 * through PlantServiceImpl and writes the result into the adapter. The field mpage is shared
 * between the refresh callbacks and getLogger: pulling down resets it to 1, pulling up requests
 * the current value, and each successful load advances it. onCreate must bind views and inject
 * plantId before setRefreshing starts the first load.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.help.ConfigHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetLoggerOfPlantRetBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/com/draradex/solarmanpro/activity/DataLoggersToConfigActivity", group = "main")
public class DataLoggersToConfigActivity extends AbstractActivity {

    /**
     * Filled by ARouter.getInstance().inject in onCreate; both the logger request and the scan
     * screen use it.
     */
    @Autowired
    long  plantId;
    @BindView(R.id.lv)
    PullToRefreshListView lv;

    /**
     * The next page to request. It is reset to 1 on pull-down and incremented only after a
     * response that updates the list.
     */
    private int mpage;
    /**
     * A row view that shows one logger's serial number, prefixed with "SN: ".
     */
    static class LvItem extends AbsLvItemView<GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity, DataLoggersToConfigActivity> {
        @BindView(R.id.tvSn)
        TextView tvSn;

        public LvItem(Context context, int layoutid) {
            super(context, layoutid);
        }

        @Override
        public void updateUi(int position, List<? extends GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity> datas) {
            // The super call comes first; entity, which is read next, is a base-class field.
            super.updateUi(position, datas);
            tvSn.setText("SN: " + entity.getDataloggerSn());
        }
    }

    /**
     * A single-type adapter that builds each row as an LvItem inflated from the data-logger item
     * layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity, DataLoggersToConfigActivity> {
        public Adapter(Activity act) {
            super(act, LvItem.class, R.layout.dataloggers_for_config_item_layout);
        }
    }
    private Adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.dataloggers_to_config_activity);
        ButterKnife.bind(this);

        // Injection must run before any getLogger call, so that plantId is set when the first
        // request is built.
        ARouter.getInstance().inject(this);

        adapter=new Adapter(this);
        lv.setAdapter(adapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so the response replaces the list instead of being
                // appended to it.
                mpage=1;
                getLogger(mpage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After pages 1 and 2 have loaded, mpage is 3, so pull-up asks for page 3.
                getLogger(mpage);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the adapter index: a tap at position 1 reads
                // item 0.
                GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity entity= (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity) adapter.getItem(position-1);
                new ConfigHelper(mPActivity).checkLSWDatalogger("", entity.getDataloggerSn(), 5);
            }
        });

        // Starts a refresh in code, so the first page loads when the screen opens without the user
        // pulling.
        lv.setRefreshing();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The toolbar's right action opens the scanning screen for the same plant.
        ScanDataLoggerActivity.startByScanConfigAction(mPActivity, plantId);
    }

    private void getLogger(final int page){
        new PlantServiceImpl(mPActivity).getLoggersOfPlant(plantId,page).subscribe(new CommonSubscriber<GetLoggerOfPlantRetBean>(lv) {
            @Override
            protected void onRightReturn(GetLoggerOfPlantRetBean bean) {
                List<GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity> datas;
                // The first page always replaces the adapter's data, even when it is empty.
                if(page ==1){
                    datas=bean.getDataloggerCenterWapper();
                }else{
                    // An empty later page shows a toast and returns before setDatas and mpage++,
                    // so the list is unchanged and the next pull-up requests the same page again.
                    if(bean.getDataloggerCenterWapper().size()==0){
                        ToastUtil.showViewToastShort(mAppContext,mAppContext.getString(R.string.plantdevicesfrag_3),-1);
                        return;
                    }
                     // Copies the shown items into a new list and appends the new page: 10 shown
                     // plus 10 received gives 20 items for setDatas.
                     datas=new ArrayList<>();
                    for (GetLoggerOfPlantRetBean.DataloggerCenterWapperEntity entity:adapter.getDatas()){
                        datas.add(entity);
                    }
                    datas.addAll(bean.getDataloggerCenterWapper());
                }
                adapter.setDatas(datas);
                // Advances only after a load succeeds, so a failed request is retried with the
                // same page number.
                mpage++;
            }
        });
    }
}
