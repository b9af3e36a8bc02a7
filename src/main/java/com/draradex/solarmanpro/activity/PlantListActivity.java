/*
 * Lists the account's plants in a pull-to-refresh list, page by page, with a status filter applied
 * on the phone and a search text sent to the server. Every load goes through reload or loadPage
 * and ends in showPage. showPage replaces or extends the shared plants list, advances nextPage and
 * calls showFiltered. showFiltered rebuilds the adapter's rows from plants and the chosen status.
 * Deletions arrive as EventBus events and remove plants locally. onResume reloads when
 * shared-preference flags say a plant was created or deleted.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbsLvItemView;
import com.draradex.solarmanpro.base.AbsSingleTypeLvAdapter;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.event.DeletePlantEvent;
import com.draradex.solarmanpro.help.PlantListHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRunInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.PlantListAndPlantInfoRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.KeyboardUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yingzhen.mutilspinner.SpinnerGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's plants. The status filters above the list (all, normal, alarm, off-line, no
 * device) show how many plants are in each status and narrow the list to one; the search button
 * opens a search field whose text narrows the list to plants whose name or address contains it.
 * Pulling down reloads, pulling up loads the next page. A plant opens its main screen; "+" creates
 * a plant from a scanned data logger; the map button shows the plants on a map.
 */
public class PlantListActivity extends AbstractActivity {

    /**
     * Page size sent with both the first-page request in reload and every request in loadPage.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The five labels take the per-status counts in showCounts, in the order all, normal, alarm,
     * off-line, no device.
     */
    TextView tvItem1;
    TextView tvItem2;
    TextView tvItem3;
    TextView tvItem4;
    TextView tvItem5;
    /**
     * Its choices map to a plant status through PlantListHelper.parsePlantStatusWithSpinnerItemId;
     * changing the choice only refilters, it sends no request.
     */
    SpinnerGroup mSpinnerGroup;
    PullToRefreshListView lv;

    private View lySearch;
    private EditText etSearch;
    private TextView tvEmpty;

    private Adapter adapter;
    private PlantServiceImpl plantService;
    /** Every plant loaded so far (all pages), before the status filter. */
    private final List<GetPlantInfoRetBean.PlantEntity> plants = new ArrayList<>();
    /**
     * Starts at ALL, so the first list shown is unfiltered; only the spinner listener changes it.
     */
    private Type.PlantStatus status = Type.PlantStatus.ALL;
    /** The search text of the shown list; null when not searching. */
    private String search;
    /**
     * Page asked for on pull-up. showPage sets it to the shown page plus one, so after reload it
     * is 2. An empty later page returns before showPage, so it stays put and the next pull-up asks
     * for the same page again.
     */
    private int nextPage = 1;

    public static void startFrom(Activity activity) {
        AppUtil.startActivity_(activity, PlantListActivity.class, new Bundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plant_list_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onDeletePlantEvent only runs while the
        // screen exists.
        EventBus.getDefault().register(this);
        lySearch = findViewById(R.id.lySearch);
        etSearch = findViewById(R.id.etSearch);
        tvEmpty = findViewById(R.id.tvEmpty);
        plantService = new PlantServiceImpl(mPActivity);

        adapter = new Adapter(this);
        lv.setAdapter(adapter);
        // The empty view appears whenever the filtered rows are empty, which includes a status
        // with no plants among the pages loaded so far.
        lv.getRefreshableView().setEmptyView(tvEmpty);
        // Both pull directions are on: down maps to reload, up maps to loadPage(nextPage).
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts the ListView's header views, so they are subtracted to
                // index the adapter; with one header, tapping the first plant gives position 1 and
                // item 0.
                GetPlantInfoRetBean.PlantEntity plant = adapter.getItem(position - ((ListView) parent).getHeaderViewsCount());
                PlantMainActivity.startFrom(mPActivity, plant.getPlantId());
            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current search field, so while searching this fetches the next page of
                // search results.
                loadPage(nextPage);
            }
        });
        // Marks the first choice, whose label showCounts fills with the total, as chosen. The
        // listener is set afterwards, so this does not run it.
        mSpinnerGroup.setChoosedIdBySet(R.id.item1);
        mSpinnerGroup.setOnChoosedChangeListener(new SpinnerGroup.OnChoosedChangeListener() {
            @Override
            public void onChoosedChanged(SpinnerGroup group, int choosedId) {
                // Filtering covers only the plants already loaded; plants of this status on pages
                // not yet fetched appear only after pull-up loads them.
                status = PlantListHelper.parsePlantStatusWithSpinnerItemId(choosedId);
                showFiltered();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Typing happens only with the search field open, so onSearch takes its searching
                // branch rather than just opening the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch();
                    return true;
                }
                return false;
            }
        });
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A plant created, deleted or unbound elsewhere changes the list.
        if (SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_DELETE_PLANT, false)
                || SharedPrefUtil.getBoolean(mAppContext, SharedPreKey.IS_CREATE_PLANT, false)) {
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_DELETE_PLANT, false);
            SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_CREATE_PLANT, false);
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Loads the first page again, with the status counts (or the search results when searching). */
    private void reload() {
        // While searching, the counts are not fetched again, and the status labels keep the
        // numbers from the last load without a search.
        if (search != null) {
            loadPage(1);
            return;
        }
        // One request returns both the status counts and the first page.
        plantService.getPlantListAndPlantInfo(1, PAGE_SIZE, true)
                .subscribe(new CommonSubscriber<PlantListAndPlantInfoRetBean>(mPActivity, lv) {
                    @Override
                    protected void onRightReturn(PlantListAndPlantInfoRetBean ret) {
                        showCounts(ret.getPlantRunInfoRetBean());
                        showPage(1, ret.getPlantListRetBean());
                    }
                });
    }

    private void loadPage(final int page) {
        plantService.getPlantList(page, search, PAGE_SIZE, true)
                .subscribe(new CommonSubscriber<GetPlantListRetBean>(mPActivity, lv) {
                    @Override
                    protected void onRightReturn(GetPlantListRetBean ret) {
                        // An empty first page falls through to showPage, which clears the list. An
                        // empty later page only shows a toast and leaves the list and nextPage as
                        // they were.
                        if (page > 1 && (ret.getList() == null || ret.getList().isEmpty())) {
                            ToastUtil.showViewToastShort(mAppContext, getString(R.string.plantlistactivity_no_more), -1);
                            return;
                        }
                        showPage(page, ret);
                    }
                });
    }

    private void showPage(int page, GetPlantListRetBean ret) {
        // Page 1 replaces everything loaded before; any other page is appended. Example: reload
        // then two pull-ups leaves 20+20+20 plants and nextPage 4.
        if (page == 1) {
            plants.clear();
        }
        // A null result or list adds nothing, but page 1 has still cleared the list, so the screen
        // shows the empty view.
        if (ret != null && ret.getList() != null) {
            plants.addAll(ret.getList());
        }
        nextPage = page + 1;
        showFiltered();
    }

    private void showCounts(GetPlantRunInfoRetBean info) {
        // A missing count bean keeps the labels from the previous load.
        if (info == null) {
            return;
        }
        tvItem1.setText(getString(R.string.plantlistactivity_all, info.getTotalNum()));
        tvItem2.setText(getString(R.string.plantlistactivity_normal, info.getNormalNum()));
        tvItem3.setText(getString(R.string.plantlistactivity_alarm, info.getAlarmNum()));
        tvItem4.setText(getString(R.string.plantlistactivity_offline, info.getOfflineNum()));
        tvItem5.setText(getString(R.string.plantlistactivity_no_device, info.getNoDeviceNum()));
    }

    /** Shows the loaded plants that have the chosen status. */
    private void showFiltered() {
        List<GetPlantInfoRetBean.PlantEntity> shown = new ArrayList<>();
        for (GetPlantInfoRetBean.PlantEntity plant : plants) {
            // ALL and NONE both let every plant through. Otherwise each plant's raw status is
            // parsed by PlantListHelper and compared with the chosen one.
            if (status == Type.PlantStatus.ALL || status == Type.PlantStatus.NONE
                    || PlantListHelper.parsePlantStatus(plant.getStatus()) == status) {
                shown.add(plant);
            }
        }
        // A new list is handed over each time, so filtering never removes anything from plants
        // itself.
        adapter.setDatas(shown);
    }

    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    void onAdd() {
        ScanDataLoggerActivity.startFrom(mPActivity);
    }

    void onMap() {
        PlantsInMapActivity.startFrom(mPActivity, PlantsInMapActivity.Type.PLANT);
    }

    /**
     * The first tap opens the search field; with it open, a tap searches for its text (an empty
     * text closes the field and shows all plants again).
     */
    void onSearch() {
        // The first tap only opens and focuses the field; no request is sent.
        if (lySearch.getVisibility() != View.VISIBLE) {
            lySearch.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
            return;
        }
        String text = etSearch.getText().toString().trim();
        KeyboardUtil.hideKeyboardAnyWay(mAppContext, etSearch);
        // Empty or whitespace-only text ends the search: with search null, reload goes back to the
        // request that also fetches the counts.
        if (TextUtils.isEmpty(text)) {
            search = null;
            lySearch.setVisibility(View.GONE);
        } else {
            search = text;
        }
        // With search set, reload fetches page 1 of the results. The results replace plants, and
        // the chosen status filter still applies to them.
        reload();
    }

    /**
     * Delivered on the main thread because it changes the adapter's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePlantEvent(DeletePlantEvent event) {
        // Walks backwards so a removal does not shift the next plant to check; every plant with
        // the matching id is removed. The id is compared as text because the event carries a
        // string.
        for (int i = plants.size() - 1; i >= 0; i--) {
            if (String.valueOf(plants.get(i).getPlantId()).equals(event.getId())) {
                plants.remove(i);
            }
        }
        // The status counts are not changed here; only the rows are refreshed.
        showFiltered();
    }

    /** One plant: its name with its status icon, its address and its capacity. */
    static class LvItem extends AbsLvItemView<GetPlantInfoRetBean.PlantEntity, PlantListActivity> {

        private final TextView tvName;
        private final TextView tvAddress;
        private final TextView tvCapacity;

        public LvItem(Context context, int layoutId) {
            super(context, layoutId);
            tvName = findViewById(R.id.tvName);
            tvAddress = findViewById(R.id.tvAddress);
            tvCapacity = findViewById(R.id.tvCapacity);
        }

        @Override
        public void updateUi(int position, List<? extends GetPlantInfoRetBean.PlantEntity> datas) {
            super.updateUi(position, datas);
            tvName.setText(entity.getName());
            int icon = PlantListHelper.parsePlantStatusDrawableRes(PlantListHelper.parsePlantStatus(entity.getStatus()));
            // A non-positive icon id becomes 0, which clears the left drawable, so a reused row
            // never keeps another plant's icon.
            tvName.setCompoundDrawablesWithIntrinsicBounds(icon > 0 ? icon : 0, 0, 0, 0);
            tvAddress.setText(StringUtil.formatStr(entity.getAddress()));
            tvCapacity.setText(entity.getPower().toCapacitySpanStrBaseOnKWP(13, 10));
        }
    }

    static class Adapter extends AbsSingleTypeLvAdapter<GetPlantInfoRetBean.PlantEntity, PlantListActivity> {
        Adapter(Activity activity) {
            // Builds each row as an LvItem from the plant_list_lv_item layout.
            super(activity, LvItem.class, R.layout.plant_list_lv_item);
        }
    }
}
