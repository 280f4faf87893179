/*
 * Resends every payment report in the pending set as one JSON array to
 * /api/product/restore_pay_report, stamping each one with the given user_id. It reads the set,
 * decodes each entry, re-serializes the list and posts it. The set is cleared only when the
 * response arrives with a 2xx or 500 status, and nothing is reported back to the caller.
 */
package com.quanefen.analytics.proxy;

import android.content.Context;
import android.util.Log;

import com.quanefen.analytics.entity.PayInfoReq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RestorePayReportProxy extends BaseProxy {

    public void reqRestorePayReport(final Context context, int user_id) {
        try {
            Set<String> setData = getRestorePayReportData(context);
            Log.d(TAG, "reqRestorePayReport: size -> " + setData.size());
            // With no pending reports, no request is sent.
            if (setData.size() == 0) {
                return;
            }

            List<PayInfoReq> mData = new ArrayList<PayInfoReq>();

            for (String mObj : setData) {
                PayInfoReq req = toObject(mObj, PayInfoReq.class);
                // Every report is overwritten with the current user_id before sending, whatever id
                // it was stored with.
                req.user_id = user_id;
                mData.add(req);
            }

            // For example, two stored reports become one body holding a JSON array of two
            // PayInfoReq objects.
            String myJson = toJson(mData);

            OkHttpClient client = new OkHttpClient();

            MediaType JSON = MediaType.Companion.parse("application/json;charset=utf8");
            RequestBody requestBody = RequestBody.Companion.create(myJson, JSON);

            Request request = new Request.Builder()
                    .url(getUrl("/api/product/restore_pay_report"))
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the set is left unchanged, so the same reports are sent
                    // again on the next call.
                    Log.e(TAG, "reqRestorePayReport onFailure: " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String resultJson = Objects.requireNonNull(response.body()).string();
                    Log.d(TAG, "reqRestorePayReport onResponse: " + response.code() + " resultJson: " + resultJson);

                    // Stored reports are dropped on success and also on a 500 response
                    if (!response.isSuccessful() && response.code() != 500) {
                        // Any other status, such as 404, keeps the stored reports for the next
                        // call.
                        return;
                    }
                    clearRestorePayReportData(context);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "reqRestorePayReport Http Exception: " + ex);
        }
    }

}
