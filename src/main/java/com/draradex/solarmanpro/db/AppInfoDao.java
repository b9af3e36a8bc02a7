package com.draradex.solarmanpro.db;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.BuildinAppBean;
import com.draradex.solarmanpro.help.InnerAppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps on the home grid, in order. Only their ids are stored, comma-separated in the pref
 * "home_app_ids" (e.g. "1,2,3,5"); names and icons come from InnerAppHelper when read back.
 */
public class AppInfoDao {

    /**
     * Ids joined by commas in grid order; the pref is the only place the grid is kept.
     */
    private static final String PREF_APP_IDS = "home_app_ids";

    private static AppInfoDao instance;

    private AppInfoDao() {
    }

    /**
     * Lazy singleton; synchronized so two threads cannot create two instances.
     */
    public static synchronized AppInfoDao getInStance() {
        if (instance == null) {
            instance = new AppInfoDao();
        }
        return instance;
    }

    /**
     * Appends the apps' ids to the stored ones.
     */
    public void add(List<BuildinAppBean> apps) {
        // An id already stored is appended again; nothing here drops duplicates.
        List<Integer> ids = readIds();
        for (BuildinAppBean app : apps) {
            ids.add(app.getAppId());
        }
        writeIds(ids);
    }

    public void deleteAll() {
        writeIds(new ArrayList<Integer>());
    }

    /**
     * The stored apps in their order; an empty list when none are stored.
     */
    public List<BuildinAppBean> queryAllRecord() {
        List<BuildinAppBean> apps = new ArrayList<>();
        for (int appId : readIds()) {
            apps.add(new BuildinAppBean(appId,
                    InnerAppHelper.parseAppNameByAppId(appId),
                    InnerAppHelper.parseAppDrawableResByAppId(appId),
                    BuildinAppBean.PageStatus.NORMAL, BuildinAppBean.AppStatus.ADDED));
        }
        return apps;
    }

    private List<Integer> readIds() {
        List<Integer> ids = new ArrayList<>();
        String stored = SharedPrefUtil.getString(context(), PREF_APP_IDS, "");
        // Without this check "" would split into one empty piece, and parseInt would throw on it.
        if (!TextUtils.isEmpty(stored)) {
            for (String id : stored.split(",")) {
                // A piece that is not a number makes parseInt throw, so only writeIds may write
                // this pref.
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    private void writeIds(List<Integer> ids) {
        // An empty list joins to "", which readIds reads back as no apps.
        SharedPrefUtil.putString(context(), PREF_APP_IDS, TextUtils.join(",", ids));
    }

    private static Context context() {
        return MyApplication.getAppContext();
    }
}
