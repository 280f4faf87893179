/*
 * Sends the init request as a JSON POST to /api/user/init and hands the parsed InitInfoRes, or
 * null on any failure, to the caller's callback. The call is asynchronous, so reqInit returns
 * before the response arrives, and the callback then runs on an OkHttp background thread.
 */
package com.quanefen.analytics.proxy;

import android.util.Log;

import com.quanefen.analytics.entity.InitInfoReq;
import com.quanefen.analytics.entity.InitInfoRes;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InitProxy extends BaseProxy {
    public void reqInit(InitInfoReq initInfoReq, IReqComplete<InitInfoRes> iReqComplete) {
        try {
            String myJson = toJson(initInfoReq);
            // If the request serializes to an empty string, the method returns without sending
            // anything and without calling iReqComplete.
            if (myJson.isEmpty()) {
                return;
            }

            // Each call builds its own client, so requests share no connection pool.
            OkHttpClient client = new OkHttpClient();

            MediaType JSON = MediaType.Companion.parse("application/json;charset=utf8");
            RequestBody requestBody = RequestBody.Companion.create(myJson, JSON);

            Request request = new Request.Builder()
                    .url(getUrl("/api/user/init"))
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "reqInit onFailure: " + e);
                    if (iReqComplete != null) {
                        iReqComplete.onComplete(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and closes it. The body is read before the
                    // status check so it can be logged in either case.
                    final String resultJson = Objects.requireNonNull(response.body()).string();
                    Log.d(TAG, "reqInit onResponse: " + response.code() + " resultJson: " + resultJson);

                    // Any status outside 200–299 reports null without trying to parse the body.
                    if (!response.isSuccessful()) {
                        if (iReqComplete != null) {
                            iReqComplete.onComplete(null);
                        }
                    } else {
                        try {
                            // toObject catches parse errors itself and returns null, so a
                            // malformed body reaches the callback as null.
                            InitInfoRes infoRes = toObject(resultJson, InitInfoRes.class);
                            if (iReqComplete != null) {
                                iReqComplete.onComplete(infoRes);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "reqInit onResponse Json Exception: " + ex);
                            if (iReqComplete != null) {
                                iReqComplete.onComplete(null);
                            }
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // Covers errors raised while building or enqueuing the request; in that case the
            // callback gets null synchronously on the caller's thread.
            Log.e(TAG, "reqInit Http Exception: " + ex);
            if (iReqComplete != null) {
                iReqComplete.onComplete(null);
            }
        }
    }
}
