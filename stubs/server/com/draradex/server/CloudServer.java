/*
 * Stand-in for the app's cloud server: a MockWebServer on 127.0.0.1 that answers every endpoint
 * of the app's Retrofit services (and the account-migration host) from an in-memory state seeded
 * from cloud-seed.json. It checks the request signature and the session token the way the app's
 * interceptors send them, routes each path to its handler group and writes the JSON answer.
 */
package com.draradex.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

/**
 * The stand-in cloud server. Tests point the app at {@link #url()} (pref "basePath") and talk to
 * it only over HTTP; {@link #lastCode(String)} plays the user reading the SMS or e-mail.
 */
public class CloudServer {

    private final MockWebServer server = new MockWebServer();
    private final CloudState state = CloudState.load();
    private final Map<String, Api.Route> routes = new HashMap<>();
    private HomeApi home;

    private CloudServer() {
    }

    /** Starts a server with the seeded state on a free port of 127.0.0.1. */
    public static CloudServer start() {
        CloudServer cs = new CloudServer();
        cs.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return cs.dispatch(request);
            }
        });
        try {
            cs.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String base = cs.url();
        new AccountApi(cs.state, cs.routes, base);
        new PlantApi(cs.state, cs.routes, base);
        new DeviceApi(cs.state, cs.routes, base);
        cs.home = new HomeApi(cs.state, cs.routes, base);
        return cs;
    }

    /** "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last verification code sent to an account (mobile number or e-mail), or null: what the
     * user would read in the SMS or e-mail.
     */
    public String lastCode(String account) {
        synchronized (state) {
            return state.lastCode.get(account.toLowerCase());
        }
    }

    /** The crash reports (ACRA JSON) received so far, oldest first. */
    public java.util.List<JSONObject> crashReports() {
        synchronized (state) {
            return new java.util.ArrayList<>(home.crashReports);
        }
    }

    /**
     * A data frame from the logger sn has reached the server (the data-logger stand-in calls this
     * once it is online): its last-frame time becomes now. Unknown serials are ignored.
     */
    public void frameFrom(String sn) {
        synchronized (state) {
            CloudState.Logger logger = state.logger(sn);
            if (logger != null) {
                logger.lastFrame = CloudState.time(System.currentTimeMillis());
            }
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        Req r = new Req(request);
        String key = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        if (key.startsWith("pic/")) {
            return picture(key.substring(4));
        }
        Api.Route route = routes.get(key);
        if (route == null) {
            System.out.println("[cloud] " + request.getMethod() + " " + r.path + " -> 404");
            return new MockResponse().setResponseCode(404).setBody("{\"result\":\"0\"}");
        }
        JSONObject answer;
        synchronized (state) {
            try {
                checkSign(key, r);
                checkSession(route.access, r);
                answer = route.handler.handle(r);
            } catch (Req.ApiError e) {
                answer = Api.obj("result", e.code);
                if (e.code.equals("-2")) {
                    answer.put("message", "token invalid");
                } else if (e.code.equals("-3")) {
                    answer.put("message", "account logged in elsewhere");
                }
            }
        }
        Object result = answer.containsKey("result") ? answer.get("result") : answer.get("code");
        System.out.println("[cloud] " + request.getMethod() + " " + r.path + " -> " + result);
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toJSONString());
    }

    /** A seeded or uploaded picture by name; 404 for names without stored bytes. */
    private MockResponse picture(String name) {
        synchronized (state) {
            CloudState.Pic pic = state.files.get(name);
            if (pic == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(pic.bytes));
        }
    }

    /**
     * AddSignParamsInterceptor signs with timestamp and sign = md5 hex of (encoded path +
     * timestamp + token, "" without token). The ad, update and migration hosts and crash reports
     * are not signed.
     */
    private void checkSign(String key, Req r) {
        if (key.startsWith("ad/") || key.startsWith("update/") || key.startsWith("transfer/") || key.startsWith("acra/")) {
            return;
        }
        String timestamp = r.raw.getRequestUrl().queryParameter("timestamp");
        String sign = r.raw.getRequestUrl().queryParameter("sign");
        String token = r.header("token");
        if (timestamp == null || sign == null) {
            throw Api.fail("0");
        }
        String expected = ByteString.encodeUtf8(r.path + timestamp + (token == null ? "" : token)).md5().hex();
        if (!expected.equals(sign)) {
            throw Api.fail("0");
        }
    }

    /**
     * Applies an endpoint's access rule with the "token" header: an ended session's token gets
     * "-3", a missing or unknown one "-2" where a user is needed. A uid parameter must name the
     * session's user ("9" otherwise).
     */
    private void checkSession(Api.Access access, Req r) {
        if (access == Api.Access.FREE) {
            return;
        }
        String token = r.header("token");
        CloudState.Session session = token == null ? null : state.sessionsByToken.get(token);
        if (session != null && !session.live) {
            throw Api.fail("-3");
        }
        if (session != null) {
            r.me = state.user(session.uid);
        }
        if (access == Api.Access.OPEN) {
            return;
        }
        if (session == null) {
            if (access == Api.Access.TOURIST && token == null && r.lng("uid", 0) <= 0) {
                return;
            }
            throw Api.fail("-2");
        }
        long uid = r.lng("uid", 0);
        if (uid > 0 && uid != session.uid) {
            throw Api.fail("9");
        }
    }
}
