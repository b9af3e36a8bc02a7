/*
 * Stand-in for the app's cloud server: the hosts only the home screen and the application reach.
 * It answers the update host's "update/getUpdateNotice" with the latest release of the app, and
 * takes the crash reports the app's crash reporter (ACRA) posts as JSON to
 * "acra/CrashApiAction/appid1" (the path of the app's built-in report address).
 */
package com.draradex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers of the update notice and of crash reports. Reports are kept in arrival order and a
 * line naming each is printed to the log.
 */
class HomeApi extends Api {

    /** The latest release the update host announces. */
    static final String LATEST_VERSION = "3.1.0";

    final List<JSONObject> crashReports = new ArrayList<>();

    HomeApi(CloudState s, Map<String, Route> routes, String base) {
        super(s, routes, base);
        on("update/getUpdateNotice", Access.FREE, this::updateNotice);
        on("acra/CrashApiAction/appid1", Access.FREE, this::crashReport);
    }

    /** The latest release; its text in Chinese for lan 1, in English otherwise. */
    private JSONObject updateNotice(Req r) {
        boolean zh = r.intv("lan", 2) == 1;
        JSONObject o = ok();
        o.put("noticeId", "android-" + LATEST_VERSION);
        o.put("version", LATEST_VERSION);
        o.put("content", zh ? "新增电站保险；首页应用可自定义；修复若干问题。"
                : "Plant insurance; a home page you can arrange; bug fixes.");
        o.put("url", "https://www.vendor.example/download/android");
        return o;
    }

    /** Keeps an ACRA JSON report; a body that is not JSON is answered "8". */
    private JSONObject crashReport(Req r) {
        JSONObject report;
        try {
            report = JSON.parseObject(r.bodyText);
        } catch (RuntimeException e) {
            report = null;
        }
        if (report == null) {
            throw fail("8");
        }
        crashReports.add(report);
        String trace = report.getString("STACK_TRACE");
        System.out.println("[cloud] crash report " + report.getString("REPORT_ID") + " from version "
                + report.getString("APP_VERSION_NAME") + ": " + (trace == null ? "" : trace.split("\n")[0]));
        return ok();
    }
}
