/*
 * Posts a single payment report as JSON to /api/product/pay_report and passes the parsed
 * PayInfoRes, or null, to the callback. Both network-level failure paths, no response and a
 * non-2xx status, add the report to the shared pending set before calling back, so
 * RestorePayReportProxy can resend it later. A 2xx reply with an unparseable body stores nothing.
 */
package com.quanefen.analytics.proxy;

import android.content.Context;
import android.util.Log;

import com.quanefen.analytics.entity.PayInfoReq;
import com.quanefen.analytics.entity.PayInfoRes;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts one payment report. If the server returns a non-2xx status or cannot be reached, the
 * report is stored locally for RestorePayReportProxy to resend.
 */
public class PayReportProxy extends BaseProxy {

    /**
     * context is captured for the asynchronous callbacks, which use it to open the pending-report
     * preferences.
     */
    public void reqPayReport(final Context context, final PayInfoReq payInfoReq, IReqComplete<PayInfoRes> iReqComplete) {
        try {
            String myJson = toJson(payInfoReq);
            // An empty serialization returns early: no request is sent, no callback is made and
            // nothing is stored.
            if (myJson.isEmpty()) {
                return;
            }

            OkHttpClient client = new OkHttpClient();

            MediaType JSON = MediaType.Companion.parse("application/json;charset=utf8");
            RequestBody requestBody = RequestBody.Companion.create(myJson, JSON);

            Request request = new Request.Builder()
                    .url(getUrl("/api/product/pay_report"))
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // With no response at all, null is reported and the report is kept for resending.
                    Log.e(TAG, "reqPayProxy onFailure: " + e);
                    addRestorePayReportData(context, payInfoReq);
                    if (iReqComplete != null) {
                        iReqComplete.onComplete(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and closed before the status check so it can be logged for
                    // every status.
                    final String resultJson = Objects.requireNonNull(response.body()).string();
                    Log.d(TAG, "reqPayProxy onResponse: " + response.code() + " resultJson: " + resultJson);

                    if (!response.isSuccessful()) {
                        // Keep the report so it can be resent later
                        addRestorePayReportData(context, payInfoReq);
                        if (iReqComplete != null) {
                            iReqComplete.onComplete(null);
                        }
                    } else {
                        try {
                            // A 2xx reply counts as delivered even when toObject returns null for
                            // a malformed body, so the report is not stored for resending in that
                            // case.
                            PayInfoRes infoRes = toObject(resultJson, PayInfoRes.class);
                            if (iReqComplete != null) {
                                iReqComplete.onComplete(infoRes);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "reqPayProxy onResponse Json Exception: " + ex);
                            if (iReqComplete != null) {
                                iReqComplete.onComplete(null);
                            }
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // Errors raised before the request is enqueued report null synchronously but do not
            // store the report, unlike the two callback failure paths.
            Log.e(TAG, "reqPayProxy Http Exception: " + ex);
            if (iReqComplete != null) {
                iReqComplete.onComplete(null);
            }
        }
    }
}
