/*
 * Stand-in for the okhttputils library, which no registry serves: get().url(u).build().execute(cb)
 * does a real GET through okhttp3, one request at a time in the order asked, and calls cb on the
 * main thread. A non-2xx answer is an error.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private String url;

    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    public void execute(final StringCallback callback) {
        final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                String body = response.body().string();
                main.post(() -> callback.onResponse(body, 0));
            } catch (IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }
        });
    }
}
