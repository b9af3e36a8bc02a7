/*
 * Stand-in for the app's cloud server: the base of the handler groups (AccountApi, PlantApi,
 * DeviceApi). It holds the routing entry type, the access rules an endpoint declares, and the
 * helpers every handler uses to build answers and to find what a request may touch.
 */
package com.draradex.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Shared parts of the handler groups. Each group registers its endpoints as "area/method" paths.
 */
abstract class Api {

    /** Who may call an endpoint. */
    enum Access {
        /** No session logic at all (login, registration, codes, ads, migration). */
        FREE,
        /** No user needed; a token of an ended session still gets "-3". */
        OPEN,
        /** A live session is needed ("-2" without one, "-3" for an ended one). */
        USER,
        /** As USER, but a request without token whose uid is 0 or less is served as a tourist. */
        TOURIST
    }

    interface Handler {
        JSONObject handle(Req r);
    }

    static class Route {
        final Handler handler;
        final Access access;

        Route(Handler handler, Access access) {
            this.handler = handler;
            this.access = access;
        }
    }

    final CloudState s;
    private final Map<String, Route> routes;
    /** "http://127.0.0.1:PORT", for picture paths. */
    final String base;

    Api(CloudState s, Map<String, Route> routes, String base) {
        this.s = s;
        this.routes = routes;
        this.base = base;
    }

    void on(String path, Access access, Handler h) {
        routes.put(path, new Route(h, access));
    }

    /** Base URL pictures are joined to. */
    String picPath() {
        return base + "/pic/";
    }

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("result", "1");
        return o;
    }

    /** An ordered JSON object from name/value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static Req.ApiError fail(String code) {
        return new Req.ApiError(code);
    }

    /** One page (pageNo from 1) of a list. */
    static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
        if (pageNo < 1) {
            pageNo = 1;
        }
        if (pageSize < 1) {
            pageSize = 10;
        }
        int from = (pageNo - 1) * pageSize;
        return from >= list.size() ? new java.util.ArrayList<T>() : list.subList(from, Math.min(list.size(), from + pageSize));
    }

    static JSONArray array(List<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /**
     * The plant a request names: "10" when unknown, "9" when the session user's company does not
     * own it. Without a session (endpoints that need no user) any plant may be read.
     */
    CloudState.Plant plantFor(Req r, long plantId) {
        CloudState.Plant p = s.plant(plantId);
        if (p == null) {
            throw fail("10");
        }
        if (r.me != null && p.companyId != r.me.companyId) {
            throw fail("9");
        }
        return p;
    }

    /** A logger by serial: "11" when unknown, "9" when bound to another company's plant. */
    CloudState.Logger loggerFor(Req r, String sn) {
        CloudState.Logger l = s.logger(sn);
        if (l == null) {
            throw fail("11");
        }
        CloudState.Plant p = s.plant(l.plantId);
        if (r.me != null && p != null && p.companyId != r.me.companyId) {
            throw fail("9");
        }
        return l;
    }

    /** A device by id (or, failing that, serial) of one type (0 = any): "11" when unknown. */
    CloudState.Device deviceFor(Req r, String idOrSn, int type) {
        CloudState.Device d = null;
        try {
            d = s.device(Long.parseLong(idOrSn.trim()));
        } catch (RuntimeException e) {
            // not a number: look it up by serial below
        }
        if (d == null && idOrSn != null) {
            d = s.deviceBySn(idOrSn.trim());
        }
        if (d == null || (type != 0 && d.deviceType != type)) {
            throw fail("11");
        }
        CloudState.Plant p = s.plantOf(d);
        if (r.me != null && p != null && p.companyId != r.me.companyId) {
            throw fail("9");
        }
        return d;
    }

    /** The selector list text of a device's history chart (AmmeterHistoryFragment parses it). */
    static String selectors(CloudState.Device d, boolean energy, double[] values) {
        JSONArray a = new JSONArray();
        int i = 0;
        for (Map.Entry<String, CloudState.Series> e : d.series.entrySet()) {
            String unit = e.getValue().unit;
            if (energy) {
                unit = "W".equals(unit) ? "kWh" : "W/m2".equals(unit) ? "kWh/m2" : unit;
            }
            a.add(obj("key", e.getKey(), "name", e.getValue().name, "unit", unit,
                    "value", values == null ? "" : CloudState.num(values[i])));
            i++;
        }
        return a.toJSONString();
    }
}
