/*
 * Sends the user's answer to a proposition to the platform as a POST under propositions/{id},
 * tagged with the session's case report id as a query parameter. Each call builds a fresh Retrofit
 * service on the platform base URL and enqueues the request at once. It then hands back the Call
 * so the caller can cancel it, and results are delivered through the main handler.
 */
package com.lanmezo.universal.internal.proposition;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.api.PlatformApi;
import com.lanmezo.universal.session.CallSession;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The platform's answers to a proposition made during the call: accept, sign (a PNG of the
 * signature) or deny, for the session's case report.
 */
final class PropositionApi {

    interface Service {
        @POST("propositions/{id}/accept")
        Call<ResponseBody> accept(@Path("id") String id, @Query("case-report") String caseReport);

        @POST("propositions/{id}/deny")
        Call<ResponseBody> deny(@Path("id") String id, @Query("case-report") String caseReport);

        @POST("propositions/{id}/sign")
        Call<ResponseBody> sign(@Path("id") String id, @Query("case-report") String caseReport, @Body RequestBody signature);
    }

    private PropositionApi() {
    }

    /**
     * Every callback is posted to Analytics' main handler, so results reach the callback on that
     * handler's thread.
     */
    private static Service service() {
        return new Retrofit.Builder().baseUrl(PlatformApi.baseUrl()).callbackExecutor(Analytics.getMainHandler()::post)
                .build().create(Service.class);
    }

    @NonNull
    static Call<ResponseBody> accept(@NonNull CallSession session, String id, @NonNull Callback<ResponseBody> callback) {
        // enqueue runs the request asynchronously; the Call returned is this same one, so the
        // caller can cancel it.
        final Call<ResponseBody> call = service().accept(id, session.getCaseReportId());
        call.enqueue(callback);
        return call;
    }

    @NonNull
    static Call<ResponseBody> deny(@NonNull CallSession session, String id, @NonNull Callback<ResponseBody> callback) {
        final Call<ResponseBody> call = service().deny(id, session.getCaseReportId());
        call.enqueue(callback);
        return call;
    }

    @NonNull
    static Call<ResponseBody> sign(@NonNull CallSession session, String id, @NonNull Bitmap signature,
                                   @NonNull Callback<ResponseBody> callback) {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The signature is encoded to PNG in memory and sent as the raw request body with the
        // image/png type.
        signature.compress(Bitmap.CompressFormat.PNG, 100, png);
        final Call<ResponseBody> call = service().sign(id, session.getCaseReportId(),
                RequestBody.create(png.toByteArray(), MediaType.get("image/png")));
        call.enqueue(callback);
        return call;
    }
}
