/*
 * Sends a request object as a JSON POST to a caller-given URL and reports the outcome through an
 * IReqResult callback. The request is serialized with the inherited toJson, then sent
 * asynchronously on a new OkHttpClient. The response body is parsed in two stages: first into a
 * ResponseJsonData envelope, then its Data string into SetNotificationTokenRes. Each failure path
 * calls onFailure with a numeric code and returns, so at most one callback fires per request. If
 * the callback is null, outcomes are only logged.
 */
package com.fenrovan.http.notification;

import android.util.Log;

import com.fenrovan.http.HttpBase;
import com.fenrovan.http.notification.entity.SetNotificationTokenReq;
import com.fenrovan.http.notification.entity.SetNotificationTokenRes;
import com.fenrovan.yuki.entity.ResponseJsonData;
import com.fenrovan.yuki.quanefen.IReqResult;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SetNotificationToken extends HttpBase {

    public void reqNotificationTokenHttp(String reqUrl, SetNotificationTokenReq req, IReqResult<SetNotificationTokenRes> iReqResult) {
        try {
            Log.d("Proxy", "reqNotificationTokenHttp req: " + req.toString());
            String reqJson = toJson(req);
            // An empty string from toJson is treated as a serialization failure, and nothing is
            // sent.
            if (reqJson.isEmpty()) {
                Log.e("Proxy", "reqNotificationTokenHttp: req json error.");
                if (iReqResult != null) {
                    iReqResult.onFailure(991010, "req json error");
                }
                return;
            }
            OkHttpClient client = new OkHttpClient();
            MediaType JSON = MediaType.Companion.parse("application/json;charset=utf8");
            RequestBody requestBody = RequestBody.Companion.create(reqJson, JSON);
            Request request = new Request.Builder()
                    .url(reqUrl)
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);

            // enqueue returns at once and the callbacks run later on an OkHttp thread, so the
            // surrounding try/catch does not cover exceptions thrown inside them.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Proxy", "reqNotificationTokenHttp onFailure: " + e);

                    if (iReqResult != null) {
                        iReqResult.onFailure(991020, "req fail");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full before the status check so that it can be logged
                    // either way; requireNonNull throws if the response has no body.
                    String resultJson = Objects.requireNonNull(response.body()).string();
                    Log.d("Proxy", "reqNotificationTokenHttp onResponse: " + response.code() + " resultJson: " + resultJson);
                    // Any status outside 2xx is reported as 991021 without parsing the body.
                    if (!response.isSuccessful()) {
                        if (iReqResult != null) {
                            iReqResult.onFailure(991021, " res fail");
                        }
                        return;
                    }
                    ResponseJsonData responseJsonData = toObject(resultJson, ResponseJsonData.class);
                    if (responseJsonData == null) {
                        Log.e("Proxy", "reqNotificationTokenHttp onResponse: json error-> responseJsonData == null");
                        if (iReqResult != null) {
                            iReqResult.onFailure(991010, "res fail error");
                        }
                        return;
                    }
                    // A well-formed envelope whose Success is false passes its Data text to the
                    // caller as the failure message.
                    if (!responseJsonData.Success) {
                        if (iReqResult != null) {
                            iReqResult.onFailure(991101, responseJsonData.Data);
                        }
                        return;
                    }

                    // Data carries the payload as JSON text, so it is parsed a second time.
                    SetNotificationTokenRes result = toObject(responseJsonData.Data, SetNotificationTokenRes.class);
                    if (result == null) {
                        Log.e("Proxy", "reqNotificationTokenHttp onResponse: json error-> result == null");
                        if (iReqResult != null) {
                            iReqResult.onFailure(991010, "res fail error");
                        }
                        return;
                    }
                    if (iReqResult != null) {
                        iReqResult.onSuccess(result);
                    }
                }
            });

        } catch (Exception e) {
            // This catches exceptions from building or enqueueing the request, such as a malformed
            // URL rejected by Request.Builder, and reports them as 991001 with the exception text.
            Log.e("Proxy", "reqNotificationTokenHttp: Http Exception= " + e);
            if (iReqResult != null) {
                iReqResult.onFailure(991001, e.toString());
            }
        }

    }

}
