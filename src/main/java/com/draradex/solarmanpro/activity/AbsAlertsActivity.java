/*
 * Runs an alert list screen whose data source and tap target come from a subclass. onCreate binds
 * the views, wires the three filter tabs, the back button, item taps and both pull directions,
 * then calls the subclass's initView before showType(0) starts the first load. Every load goes
 * through loadPage, which asks load for one page of the current type and, on a good reply, either
 * replaces (page 1) or extends the shared alarms list and hands it to the adapter. alarmType and
 * nextPage are the state the tabs, the pulls and the replies share.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.util.AlarmUtil;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.OrderUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The alert list screens (all alerts of the account, of a plant, of a logger, of a meter): a type
 * filter (all, faults, warnings) above a list of alarms, newest first. Pulling down reloads,
 * pulling up loads the next page; a tap opens the alarm. Subclasses say what to load and what a
 * tap opens.
 */
public abstract class AbsAlertsActivity extends AbstractActivity {

    protected TextView tvTitle;
    protected TextView tvSubTitle;
    protected View lySearch;
    protected EditText etSearch;
    PullToRefreshListView lv;
    /**
     * Held in the order all, faults, warnings, so a tab's index is also the alarm type code it
     * passes to showType.
     */
    private TextView[] tabs;

    private Adapter adapter;
    /**
     * The one list behind the adapter: cleared when page 1 arrives and appended to by later pages;
     * setDatas is always handed this same instance.
     */
    private final List<GetAlarmListRetBean.AlarmEntity> alarms = new ArrayList<>();
    /** 0 all, 1 faults, 2 warnings. */
    private int alarmType;
    /**
     * The page a pull-up asks for. It is set to page + 1 only when a page is accepted, e.g. after
     * page 1 arrives it is 2; an empty later page leaves it unchanged, so the next pull-up asks
     * for that same page again.
     */
    private int nextPage = 1;

    /** One page (from 1) of the alarms to show, of one type (0 all, 1 fault, 2 warning). */
    protected abstract Observable<GetAlarmListRetBean> load(int alarmType, int pageNo);

    /** Opens a tapped alarm. */
    protected abstract void open(GetAlarmListRetBean.AlarmEntity alarm);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_list_activity);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        lySearch = findViewById(R.id.lySearch);
        etSearch = findViewById(R.id.etSearch);
        lv = findViewById(R.id.lv);
        tabs = new TextView[]{findViewById(R.id.tvAll), findViewById(R.id.tvFault), findViewById(R.id.tvWarning)};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i, since the anonymous listener can only capture a final value; each
            // tab gets its own type.
            final int type = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showType(type);
                }
            });
        }
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.finish_(mPActivity);
            }
        });

        adapter = new Adapter(this);
        lv.setAdapter(adapter);
        // The empty view is set on the inner ListView, so tvEmpty shows whenever the adapter has
        // no rows, for example after an empty first page.
        lv.getRefreshableView().setEmptyView(findViewById(R.id.tvEmpty));
        // BOTH allows pulling down and up, which the refresh listener below maps to page 1 and to
        // nextPage.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position also counts any header views of the inner ListView, so the
                // header count is subtracted to index the adapter; with one header, position 1
                // opens item 0.
                open(adapter.getItem(position - ((ListView) parent).getHeaderViewsCount()));
            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always asks for page 1, which on success replaces every page
                // appended so far.
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(nextPage);
            }
        });
        // initView runs before the first load so a subclass can read its extras (the meter screen
        // reads the serial number load needs) before showType(0) calls load.
        initView();
        showType(0);
    }

    /** Sets titles and extra views; called before the first load. */
    protected abstract void initView();

    /** Shows the alarms of one type (0 all, 1 faults, 2 warnings), from the first page. */
    private void showType(int type) {
        // Set before reload so loadPage captures the new type for its request and its stale-reply
        // check.
        alarmType = type;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type);
            // Only the selected tab gets the theme colour; the other two are gray.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == type ? R.color.theme : R.color.text_gray));
        }
        reload();
    }

    protected void reload() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        // The type is captured when the request goes out; the reply compares it with alarmType, so
        // a page requested under one tab is never mixed into another tab's list.
        final int type = alarmType;
        load(type, page).subscribe(new CommonSubscriber<GetAlarmListRetBean>(mPActivity, lv) {
            @Override
            protected void onRightReturn(GetAlarmListRetBean ret) {
                if (type != alarmType) {
                    return; // the filter changed while this page was on its way
                }
                // A null list is handled as an empty page.
                List<GetAlarmListRetBean.AlarmEntity> list = ret.getList() == null
                        ? new ArrayList<GetAlarmListRetBean.AlarmEntity>() : ret.getList();
                // An empty page after the first leaves both the list and nextPage as they are and
                // only shows a toast; an empty first page still falls through and clears the list.
                if (page > 1 && list.isEmpty()) {
                    ToastUtil.showViewToastShort(mAppContext, getString(R.string.alert_list_no_more), -1);
                    return;
                }
                // Page 1 replaces the list rather than appending, which is what a tab change or
                // pull-down needs.
                if (page == 1) {
                    alarms.clear();
                }
                alarms.addAll(list);
                nextPage = page + 1;
                adapter.setDatas(alarms);
            }
        });
    }

    /** One alarm: level and type badges, text and code, the device and plant, time and state. */
    static class LvItem extends AbsLvItemView<GetAlarmListRetBean.AlarmEntity, AbsAlertsActivity> {

        private final TextView tvLevel;
        private final TextView tvType;
        private final TextView tvContext;
        private final TextView tvDevice;
        private final TextView tvPlant;
        private final TextView tvTime;
        private final TextView tvStatus;

        public LvItem(Context context, int layoutId) {
            super(context, layoutId);
            tvLevel = findViewById(R.id.tvLevel);
            tvType = findViewById(R.id.tvType);
            tvContext = findViewById(R.id.tvContext);
            tvDevice = findViewById(R.id.tvDevice);
            tvPlant = findViewById(R.id.tvPlant);
            tvTime = findViewById(R.id.tvTime);
            tvStatus = findViewById(R.id.tvStatus);
        }

        @Override
        public void updateUi(int position, List<? extends GetAlarmListRetBean.AlarmEntity> datas) {
            super.updateUi(position, datas);
            // 3 and 1 are the fallback values given to getIntValue for the level and the type;
            // both pick the badge text, background and colour.
            int level = StringUtil.getIntValue(entity.getLevel(), 3);
            int type = StringUtil.getIntValue(entity.getType(), 1);
            tvLevel.setText(AlarmUtil.getAlarmLevelByLevel(level));
            tvLevel.setBackgroundResource(AlarmUtil.getAlarmLevelBgByLevel(level));
            tvLevel.setTextColor(ContextCompat.getColor(mAppContext, AlarmUtil.getAlarmLevelColorByLevel(level)));
            tvType.setText(AlarmUtil.getAlarmTypeByType(type));
            tvType.setBackgroundResource(AlarmUtil.getAlarmTypeBgByType(type));
            // The alarm text, with "--" as its fallback, and the code are joined by two spaces.
            tvContext.setText(StringUtil.formatStr(entity.getAlarmContext(), "--") + "  " + StringUtil.formatStr(entity.getCode()));
            int deviceType = StringUtil.getIntValue(entity.getDeviceType(), 0);
            // Without a device name the row shows the device type's name instead, from deviceType,
            // which falls back to 0.
            tvDevice.setText(StringUtil.formatStr(entity.getDeviceName(), DeviceUtil.getDeviceTypeNameByType(deviceType))
                    + "  " + StringUtil.formatStr(entity.getDeviceSn()));
            tvPlant.setText(StringUtil.formatStr(entity.getPlantName()));
            tvTime.setText(OrderUtil.localTime(entity.getCreateTime()));
            // Only the status "1" shows as resolved; any other value, including null, shows as
            // open.
            tvStatus.setText("1".equals(entity.getStatus()) ? R.string.alert_list_resolved : R.string.alert_list_open);
        }
    }

    /**
     * Builds one LvItem per row from the alert_lv_item layout.
     */
    static class Adapter extends AbsSingleTypeLvAdapter<GetAlarmListRetBean.AlarmEntity, AbsAlertsActivity> {
        Adapter(Activity activity) {
            super(activity, LvItem.class, R.layout.alert_lv_item);
        }
    }
}
