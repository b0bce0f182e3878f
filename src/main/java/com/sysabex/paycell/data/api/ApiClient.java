/*
 * Sends each backend operation as a JSON POST through OkHttp, stamping the request with a fresh
 * header and the session's msisdn. The parsed answer goes to the callback on the main looper.
 * Transport failures, unreadable bodies and missing response headers all become errors with a
 * localized message. A response header with any other code passes the server's code and
 * description.
 */
package com.sysabex.paycell.data.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.auth.ChecksumInterceptor;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.RequestHeader;
import com.sysabex.paycell.data.models.request.TransactionInfo;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.ResponseHeader;
import com.sysabex.paycell.util.LocalizedStrings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's backend client: JSON posts to "base URL + operation", each with a request header and
 * the session's msisdn; answers come back on the main thread. A response code other than "0" is an
 * error with the server's description.
 */
public class ApiClient {
    /** The setting that names the backend's base URL. */
    public static final String BASE_URL_SETTING = "paycell.api.url";
    /**
     * Compared with equals, so a null response code counts as an error.
     */
    public static final String SUCCESS_CODE = "0";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface ResponseCallback<T> {
        void onSuccess(T response);

        void onError(String code, String message);
    }

    /**
     * Every call goes through the checksum interceptor and must finish within 30 seconds in total;
     * otherwise onFailure runs.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ChecksumInterceptor())
            .callTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    /**
     * OkHttp runs its callbacks on background threads, so results are posted here and callers can
     * touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Session session;

    public ApiClient(Session session) {
        this.session = session;
    }

    private static String baseUrl() {
        // Read from a JVM system property. A value without a trailing slash gets one, so the
        // operation name is appended as its own path segment.
        String url = System.getProperty(BASE_URL_SETTING, "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }

    public <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, ResponseCallback<T> callback) {
        // Each call gets a new random transaction id and a 17-digit yyyyMMddHHmmssSSS timestamp in
        // the device's time zone.
        TransactionInfo info = new TransactionInfo();
        info.setTransactionId(UUID.randomUUID().toString());
        info.setTransactionDateTime(new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()));
        RequestHeader header = new RequestHeader();
        header.setTransactionInfo(info);
        // Overwrites any header already on the request object, so resending the same object
        // carries new ids.
        request.setRequestHeader(header);
        Request.Builder http = new Request.Builder()
                .url(baseUrl() + operation)
                .post(RequestBody.create(gson.toJson(request), JSON));
        // Without a known msisdn the header is left off rather than sent empty.
        if (session.getMsisdn() != null) {
            http.header("Msisdn", session.getMsisdn());
        }
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts carry a null code and the connection message.
                mainHandler.post(() -> callback.onError(null, LocalizedStrings.getString("paycell_internet_connection_error_message")));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T answer = null;
                try {
                    // A JSON syntax error or a missing body throws a RuntimeException and leaves
                    // answer null. A null answer is reported as a general error in deliver.
                    answer = gson.fromJson(response.body().string(), type);
                } catch (RuntimeException e) {
                    // An unreadable body is reported below as a general error.
                }
                // The lambda needs an effectively final variable, and answer is reassigned, so it
                // is copied here.
                T result = answer;
                mainHandler.post(() -> deliver(result, callback));
            }
        });
    }

    private static <T extends BaseResponse> void deliver(T response, ResponseCallback<T> callback) {
        ResponseHeader header = response != null ? response.getResponseHeader() : null;
        // The HTTP status is not checked; only the body's header decides. A null response or a
        // missing header gets the generic message and a null code.
        if (header == null) {
            callback.onError(null, LocalizedStrings.getString("paycell_error_message"));
        } else if (SUCCESS_CODE.equals(header.getResponseCode())) {
            callback.onSuccess(response);
        } else {
            callback.onError(header.getResponseCode(), header.getResponseDescription());
        }
    }
}
