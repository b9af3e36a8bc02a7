/*
 * Lets the user choose which built-in apps sit on the home grid. onCreate builds two lists: mine
 * comes from the "apps" extra in the caller's order, and more holds the other available ids from 1
 * to LAST_APP_ID. Both grids are backed directly by these lists through AppAdapter, so each tap
 * moves one bean from one list to the other and refresh() redraws both. onRightClick replaces the
 * stored app table with mine and returns the same beans to the caller.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.BuildinAppBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.AppInfoDao;
import com.draradex.solarmanpro.help.InnerAppHelper;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the home app grid: "My apps" (the grid, in order) and "More apps" (the other apps
 * available in this language). Tapping an app moves it to the other list; "Done" stores the grid
 * (AppInfoDao) and returns it to the caller under "ret". Back leaves the grid as it was.
 */
public class AppListActivity extends AbstractActivity {

    public static final int REQUEST_CODE = 15;
    /** The grid shows 12 slots, one of which is always "All". */
    private static final int MAX_APPS = 11;
    /** The "All" entry, added by the home page itself. */
    private static final int APP_ALL = 15;
    /**
     * The highest app id scanned for More apps: ids 1 to 17, except APP_ALL, are the candidates.
     */
    private static final int LAST_APP_ID = 17;

    /**
     * These are the adapters' own backing lists, not copies, so moving a bean between them and
     * calling refresh() is the only step needed to change both grids. The order of mine is also
     * the order that gets saved.
     */
    private final ArrayList<BuildinAppBean> mine = new ArrayList<>();
    private final ArrayList<BuildinAppBean> more = new ArrayList<>();
    private AppAdapter mineAdapter;
    private AppAdapter moreAdapter;

    /** Opens the editor for the grid apps; the result goes to the fragment when one is given. */
    public static void startFrom(Activity activity, Fragment fragment, ArrayList<BuildinAppBean> apps) {
        Bundle bundle = new Bundle();
        // The "apps" key must match the key that onCreate reads back.
        bundle.putParcelableArrayList("apps", apps);
        // REQUEST_CODE lets the caller's onActivityResult recognise this screen's result.
        AppUtil.startActivityForResult_(activity, fragment, AppListActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        SubToolbar toolbar = (SubToolbar) findViewById(R.id.toolbar);
        toolbar.setMidText(getString(R.string.app_list_title));
        toolbar.setRightText(getString(R.string.app_list_done));
        toolbar.setRightViewVisiable(View.VISIBLE);

        // This is null when the extra is missing, and then My apps starts empty.
        List<BuildinAppBean> apps = getIntent().getParcelableArrayListExtra("apps");
        // onGrid records each id already placed, which drops repeats and keeps those ids out of
        // more. For example, input ids 3, 15, 3, 7 give mine 3, 7.
        List<Integer> onGrid = new ArrayList<>();
        if (apps != null) {
            for (BuildinAppBean app : apps) {
                if (app.getAppId() != APP_ALL && !onGrid.contains(app.getAppId())) {
                    onGrid.add(app.getAppId());
                    // Each bean is rebuilt by appOf rather than reusing the passed bean, so every
                    // entry takes its name and icon from InnerAppHelper, with status NORMAL/ADDED.
                    mine.add(appOf(app.getAppId()));
                }
            }
        }
        // Ids are scanned in ascending order, so More apps starts sorted by id. Apps moved back
        // later are appended at the end.
        for (int appId = 1; appId <= LAST_APP_ID; appId++) {
            if (appId != APP_ALL && !onGrid.contains(appId) && InnerAppHelper.isAvailableApp(appId, this)) {
                more.add(appOf(appId));
            }
        }

        mineAdapter = new AppAdapter(mine);
        moreAdapter = new AppAdapter(more);
        GridView gvMine = (GridView) findViewById(R.id.gvMine);
        GridView gvMore = (GridView) findViewById(R.id.gvMore);
        gvMine.setAdapter(mineAdapter);
        gvMore.setAdapter(moreAdapter);
        gvMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because the adapter reads mine directly, the tapped position is the index in
                // mine.
                more.add(mine.remove(position));
                refresh();
            }
        });
        gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The limit is checked only when an app is added here. A grid passed in with more
                // than MAX_APPS entries keeps all of them.
                if (mine.size() >= MAX_APPS) {
                    ToastUtil.showViewToastShort(mAppContext, getString(R.string.app_list_full, MAX_APPS), -1);
                    return;
                }
                mine.add(more.remove(position));
                refresh();
            }
        });
        // The first refresh sets the empty hint for the starting lists.
        refresh();
    }

    private static BuildinAppBean appOf(int appId) {
        return new BuildinAppBean(appId, InnerAppHelper.parseAppNameByAppId(appId),
                InnerAppHelper.parseAppDrawableResByAppId(appId),
                BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED);
    }

    private void refresh() {
        mineAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        // The hint shows once mine is empty, for example after every app has been moved to More
        // apps.
        findViewById(R.id.tvMineEmpty).setVisibility(mine.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** "Done": stores the grid and hands it back. */
    @Override
    public void onRightClick() {
        AppInfoDao dao = AppInfoDao.getInStance();
        // deleteAll runs before add, so the table ends up holding the beans of mine rather than
        // mine merged with earlier rows.
        dao.deleteAll();
        dao.add(mine);
        // Every Done sets this flag to true; nothing on this screen clears it.
        SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.IS_EDIT_APP_LIST, true);
        Intent data = new Intent();
        // The result is a new ArrayList that holds the same beans as mine.
        data.putParcelableArrayListExtra("ret", new ArrayList<>(mine));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The adapter reads its list live, so notifyDataSetChanged reflects every move.
     */
    private class AppAdapter extends BaseAdapter {
        private final List<BuildinAppBean> apps;

        AppAdapter(List<BuildinAppBean> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public BuildinAppBean getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The app id is used as the item id, so an entry keeps the same id in either grid.
            return apps.get(position).getAppId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused when one is given. Otherwise the row is inflated
            // without attaching it to parent, as adapter rows require.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false);
            BuildinAppBean app = getItem(position);
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(app.getDrawableRes());
            ((TextView) view.findViewById(R.id.tvName)).setText(app.getValue());
            return view;
        }
    }
}
