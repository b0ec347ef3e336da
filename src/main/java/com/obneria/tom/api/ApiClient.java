/*
 * Every API call goes through post, which copies the caller's parameters, adds the session id and
 * language, and hands the request to a cached thread pool. The worker posts JSON with
 * HttpURLConnection and parses the reply with Gson into the type the callback declares. A nonzero
 * code or any exception becomes an ApiException. A main-thread Handler then delivers success or
 * error, unless the tag is a Fragment that is no longer added.
 */
package com.obneria.tom.api;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.obneria.tom.R;
import com.obneria.tom.account.SessionManager;
import com.obneria.tom.callback.ApiCallback;
import com.obneria.tom.exception.ApiException;
import com.obneria.tom.response.BaseResponse;
import com.obneria.tom.util.CodecUtils;
import com.obneria.tom.util.ResourceUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON to the API server off the main thread and answers the callback on the main thread,
 * with the body parsed into the callback's type argument. The base URL is the api_base_url setting.
 */
class ApiClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Keys and values alternate, so the count must be even: an odd count reads past the end
        // and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The tag names the screen or manager that asked, as the callers hand it. An answer for a
     * screen (a fragment) that is gone by then is dropped.
     */
    static void post(String path, Map<String, ?> params, final ApiCallback<?> callback, final Object tag) {
        // Copied so the added keys never touch the caller's map; session_id and lang overwrite any
        // caller value of the same name.
        final Map<String, Object> body = new HashMap<>(params);
        body.put("session_id", SessionManager.getInstance().getSessionId());
        body.put("lang", CodecUtils.getLanguageCode());
        final String url = ResourceUtils.getString(R.string.api_base_url) + path;
        // Read from the callback's class, so the callback must directly extend ApiCallback with a
        // concrete type argument, as the anonymous classes in DeviceManager do; otherwise this
        // cast throws on the calling thread.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse<?> response = null;
                ApiException error;
                try {
                    // An empty body makes Gson return null, so reading code throws and lands in
                    // the catch as a -1 error.
                    response = GSON.fromJson(request(url, GSON.toJson(body)), type);
                    error = response.code == 0 ? null : new ApiException(response.code, response.msg);
                } catch (Exception e) {
                    // Covers timeouts, HTTP error statuses (which make getInputStream throw) and
                    // malformed JSON alike.
                    error = new ApiException(-1, "网络连接失败");
                }
                final BaseResponse<?> result = response;
                final ApiException exception = error;
                main.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        // A dropped answer calls neither handler, so a fragment that has left gets
                        // no error toast either.
                        if (tag instanceof Fragment && !((Fragment) tag).isAdded()) {
                            return;
                        }
                        if (exception == null) {
                            ((ApiCallback<Object>) callback).handleSuccess(result);
                        } else {
                            callback.handleError(exception);
                        }
                    }
                });
            }
        });
    }

    private static String request(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after ten seconds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
