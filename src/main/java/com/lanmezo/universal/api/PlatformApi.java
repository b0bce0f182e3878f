/*
 * Sends GET, POST and PATCH requests to the platform's API through one shared OkHttp client. Each
 * path is appended to baseUrl(), which is read from the settings on every call. POST and PATCH
 * bodies go out as application/vnd.api+json. Each call's outcome is posted to the main handler, so
 * the Result callback runs there with either the body or an IOException.
 */
package com.lanmezo.universal.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP client of the SDK's platform (JSON:API over HTTPS); its base URL is the apiBaseUrl setting,
 * else the default environment's.
 */
public final class PlatformApi {

    public static final MediaType JSON_API = MediaType.get("application/vnd.api+json");

    /**
     * An answer delivered on the main thread: the body on success, else the error.
     */
    public interface Result {
        void onResult(@Nullable String body, @Nullable IOException error);
    }

    /**
     * One request at a time, in the order made, so a case report's events arrive in order.
     */
    private static final OkHttpClient client = ordered();

    private static OkHttpClient ordered() {
        final Dispatcher dispatcher = new Dispatcher();
        // The limit belongs to this one client, so every get, post and patch call shares the same
        // single queue.
        dispatcher.setMaxRequests(1);
        // The apiInterceptor setting logs each request, with its bodies when networkTraffic is on.
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Analytics.logger().debug(message));
        // The level is set on each request from the current settings, so toggling apiInterceptor
        // or networkTraffic takes effect on the next call without rebuilding the client. With
        // apiInterceptor off the level is NONE; with it on, the level is BODY if networkTraffic is
        // on and BASIC otherwise.
        return new OkHttpClient.Builder().dispatcher(dispatcher).addInterceptor(chain -> logging.setLevel(
                !Boolean.TRUE.equals(Analytics.settings().apiInterceptor().get()) ? HttpLoggingInterceptor.Level.NONE
                        : Boolean.TRUE.equals(Analytics.settings().networkTraffic().get()) ? HttpLoggingInterceptor.Level.BODY
                        : HttpLoggingInterceptor.Level.BASIC).intercept(chain)).build();
    }

    private PlatformApi() {
    }

    @NonNull
    public static String baseUrl() {
        final String url = Analytics.settings().apiBaseUrl().get();
        final String base = !TextUtils.isEmpty(url) ? url : Analytics.settings().defaultEnvironment().get().baseUrl;
        // Adds a trailing slash so that paths join correctly: a base of "host/v1" becomes
        // "host/v1/", and get("calls") then requests "host/v1/calls".
        return base.endsWith("/") ? base : base + "/";
    }

    public static void get(@NonNull String path, @NonNull Result result) {
        enqueue(new Request.Builder().url(baseUrl() + path).get().build(), result);
    }

    public static void post(@NonNull String path, @NonNull String json, @NonNull Result result) {
        enqueue(new Request.Builder().url(baseUrl() + path).post(RequestBody.create(json, JSON_API)).build(), result);
    }

    public static void patch(@NonNull String path, @NonNull String json, @NonNull Result result) {
        enqueue(new Request.Builder().url(baseUrl() + path).patch(RequestBody.create(json, JSON_API)).build(), result);
    }

    private static void enqueue(Request request, Result result) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                Analytics.getMainHandler().post(() -> result.onResult(null, e));
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull Response response) throws IOException {
                final String body;
                try {
                    // Reading the body can fail partway through; that case is sent to onFailure,
                    // so the caller gets the error with a null body.
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Any unsuccessful status becomes an IOException naming the status code and the
                // URL, and the callback then receives a null body even if the server sent one.
                final IOException error = response.isSuccessful() ? null : new IOException("HTTP " + response.code() + " " + request.url());
                Analytics.getMainHandler().post(() -> result.onResult(error == null ? body : null, error));
            }
        });
    }
}
