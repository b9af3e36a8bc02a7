/*
 * Sends blocking HTTP GET and POST requests with HttpURLConnection on the calling thread, reports
 * the outcome through an HttpReceiveListener, and builds Basic Authorization header values. Both
 * request methods follow the same path: open the connection, set fixed timeouts and JSON-oriented
 * default headers, add the caller's headers, send, then read the body only for status 200. A 200
 * gives onReceive(true, body), any other status gives onReceive(false, ""), and a thrown exception
 * gives onException. Every opened connection is disconnected in finally, and a null or empty url
 * does nothing and calls no listener method.
 */
package com.draradex.configlib.socket.http;

import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Caller headers are added with addRequestProperty after the defaults are set, so a caller
     * header with the same name as a default is added as an extra value rather than replacing it.
     */
    public static final void doGet(final String url,
                                   final HashMap<String, String> headers,
                                   final HttpReceiveListener receiveListener) {
        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Returning here still runs the finally block, where the null conn is skipped.
                if (null == conn) {
                    if (receiveListener != null) {
                        receiveListener.onException(new Exception("conn is null"));
                    }
                    return;
                }
                conn.setRequestMethod("GET");
                // Both timeouts are 10000 ms; a connect or read that takes longer throws and is
                // reported through onException.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                // Output stays disabled for GET; no body is ever written in this method.
                conn.setDoOutput(false);
                conn.setRequestProperty("Connection", "keep-alive");
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                if (null != headers && !headers.isEmpty()) {
                    Set<String> keys = headers.keySet();
                    for (String key : keys) {
                        conn.addRequestProperty(key, headers.get(key));
                    }
                }
                conn.connect();
                // Only status 200 counts as success; any other code, including other 2xx codes
                // such as 204, is reported as onReceive(false, "") without reading a body.
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    InputStream is = conn.getInputStream();
                    // The reader is built without a charset, so the body is decoded with the
                    // platform default charset, not the one named in the Accept header.
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder response = new StringBuilder();
                    String readLine;
                    // readLine drops line terminators, so a multi-line body is joined with no
                    // separators: the lines "{" and "}" become "{}".
                    while ((readLine = br.readLine()) != null) {
                        response.append(readLine);
                    }
                    if (receiveListener != null) {
                        receiveListener.onReceive(true, response.toString());
                    }
                } else {
                    if (receiveListener != null) {
                        receiveListener.onReceive(false, "");
                    }
                }
            } catch (Exception e) {
                // onReceive runs inside the try, so an exception thrown by the listener's own
                // onReceive also lands here and is passed to onException.
                e.printStackTrace();
                if (receiveListener != null) {
                    receiveListener.onException(e);
                }
            } finally {
                // The finally block runs on every path, including the early return, so any
                // connection that was opened is disconnected.
                if (null != conn) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Writes params as a form body, and data as either JSON text or a form body depending on
     * isJsonPoas, then reads the reply the same way as doGet. When both params and data are
     * present, both bodies are written to the same stream in sequence, params first, with nothing
     * between them.
     */
    public static final void doPost(final String url,
                                    final HashMap<String, String> headers,
                                    final HashMap<String, String> params,
                                    final JSONObject data,
                                    final boolean isJsonPoas,
                                    final HttpReceiveListener receiveListener) {
        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (null == conn) {
                    if (receiveListener != null) {
                        receiveListener.onException(new Exception("conn is null"));
                    }
                    return;
                }
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Connection", "keep-alive");
                // The form content type is chosen when params is non-empty or when data is present
                // with isJsonPoas false; otherwise JSON is declared. For example, empty params,
                // data set and isJsonPoas true gives application/json, and so do no params and no
                // data.
                conn.setRequestProperty("Content-Type", (null != params && !params.isEmpty()) || (data != null && !isJsonPoas)
                        ? "application/x-www-form-urlencoded;charset=utf-8" : "application/json;charset=utf-8");
                conn.setRequestProperty("Accept", "application/json;charset=utf-8");
                if (null != headers && !headers.isEmpty()) {
                    Set<String> keys = headers.keySet();
                    for (String key : keys) {
                        conn.addRequestProperty(key, headers.get(key));
                    }
                }
                // HashMap iteration order is unspecified, so pairs may be written in any order; a
                // null value makes URLEncoder.encode throw, which is reported through onException.
                if (null != params && !params.isEmpty()) {
                    StringBuilder sbParams = new StringBuilder();
                    for (String key : params.keySet()) {
                        sbParams.append("&");
                        sbParams.append(URLEncoder.encode(key, "UTF-8"));
                        sbParams.append("=");
                        sbParams.append(URLEncoder.encode(params.get(key), "UTF-8"));
                    }
                    // substring(1) drops the leading "&" added before the first pair; keys and
                    // values are URL-encoded.
                    conn.getOutputStream().write(sbParams.substring(1).getBytes(StandardCharsets.UTF_8));
                }
                if (data != null) {
                    if (isJsonPoas) {
                        conn.getOutputStream().write(data.toString().getBytes(StandardCharsets.UTF_8));
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Each value is read with getString and form-encoded like params. An empty
                        // JSONObject leaves the builder empty, so substring(1) throws
                        // StringIndexOutOfBoundsException, which is reported through onException.
                        Iterator<String> stringIterator = data.keys();
                        while (stringIterator.hasNext()) {
                            String key = stringIterator.next();
                            stringBuilder.append("&");
                            stringBuilder.append(URLEncoder.encode(key, "UTF-8"));
                            stringBuilder.append("=");
                            stringBuilder.append(URLEncoder.encode(data.getString(key), "UTF-8"));
                        }
                        conn.getOutputStream().write(stringBuilder.substring(1).getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getOutputStream is called even when no body was written, which opens the
                // connection; the following connect() then has no further effect.
                conn.getOutputStream().flush();
                conn.connect();
                if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder response = new StringBuilder();
                    String readLine;
                    while ((readLine = br.readLine()) != null) {
                        response.append(readLine);
                    }
                    if (receiveListener != null) {
                        receiveListener.onReceive(true, response.toString());
                    }
                } else {
                    if (receiveListener != null) {
                        receiveListener.onReceive(false, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (receiveListener != null) {
                    receiveListener.onException(e);
                }
            } finally {
                if (null != conn) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * 模块默认用户名和密码
     *
     * @return Authorization
     */
    public static String parseAuthorization() {
        // Uses the fixed pair admin/admin.
        return parseAuthorization("admin", "admin");
    }

    /**
     * A null username or password is concatenated as the text "null".
     */
    public static String parseAuthorization(String username, String password) {
        String userPass = username + ":" + password;
        // Base64.NO_WRAP adds no line breaks, so the value is a single line;
        // "admin:admin" gives "Basic YWRtaW46YWRtaW4=".
        String encodedData = Base64.encodeToString(userPass.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return "Basic " + encodedData;
    }
}
