/*
 * Sends form-encoded POST requests to the platform on a new background thread, then hands the
 * outcome back on the activity's UI thread. request performs the blocking HTTP exchange and
 * returns the raw body. post parses that body as JSON and treats a "code" other than 0, or any
 * exception, as an error. Each call yields exactly one of onHttpSuccess or onHttpError.
 */
package com.brireren.sdk.http;

import android.app.Activity;

import com.brireren.sdk.callback.HttpCallback;
import com.brireren.sdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 平台请求：表单 POST，返回 {"code":0,"msg":"…","data":{…}}，回调在 UI 线程
 **/
public class XmRequest {

    private XmRequest() {
    }

    public static XmRequest getInstance() {
        return Instance.mInstance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class Instance {
        private static XmRequest mInstance = new XmRequest();
    }

    /**
     * Returns at once, with no result. The activity must still be able to run UI-thread work when
     * the reply comes, because the callback is posted through it.
     */
    public void post(final Activity activity, final String url, final Map<String, Object> params, final HttpCallback httpCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data;
                String error = null;
                try {
                    // For {"code":0,"data":{"token":"t"}}, optString gives data the nested
                    // object's JSON text, here {"token":"t"}, which callers then parse with
                    // JsonUtils.
                    JSONObject result = new JSONObject(request(url, params));
                    data = result.optString("data");
                    // A body with no "code" counts as -1, so it is reported as an error with
                    // whatever "msg" holds, possibly "".
                    if (result.optInt("code", -1) != 0) {
                        error = result.optString("msg");
                    }
                } catch (Exception e) {
                    // Covers connection failures and timeouts as well as a body that is not JSON;
                    // all of them reach onHttpError with this prefix.
                    data = null;
                    error = "网络请求出错：" + e.getMessage();
                }
                LogUtils.i(url + " -> " + (error == null ? data : error));
                // Copied into final locals so the UI-thread Runnable can capture them.
                final String finalData = data;
                final String finalError = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError == null) {
                            httpCallback.onHttpSuccess(finalData);
                        } else {
                            httpCallback.onHttpError(finalError);
                        }
                    }
                });
            }
        }).start();
    }

    private static String request(String url, Map<String, Object> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Keys and values are URL-encoded in UTF-8 and joined with "&", so {"a":"x y","b":2}
            // becomes "a=x+y&b=2". Order follows the map's iteration order.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 10 seconds; the resulting exception becomes an
        // error in post.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // For HTTP 400 and above the error stream is read instead, so a JSON error body from the
        // platform is still parsed and its "msg" can reach the caller.
        try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            for (int n; (n = in.read(bytes)) != -1; ) {
                buf.write(bytes, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            // Runs after the response is read, or after any failure while reading it.
            conn.disconnect();
        }
    }
}
