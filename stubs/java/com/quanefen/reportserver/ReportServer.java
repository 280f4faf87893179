/*
 * Stand-in for the report server (the analytics proxies) and the push-token server
 * (SetNotificationToken), which can't be had here. It keeps what it receives in memory.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.quanefen.reportserver.ReportServer (port 8499)
 */
package com.quanefen.reportserver;

import com.fenrovan.http.notification.entity.SetNotificationTokenReq;
import com.fenrovan.http.notification.entity.SetNotificationTokenRes;
import com.fenrovan.yuki.entity.ResponseJsonData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quanefen.analytics.entity.InitInfoReq;
import com.quanefen.analytics.entity.PayInfoReq;
import com.quanefen.analytics.entity.SetUserIdInfoReq;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportServer {
    public static final String TOKEN_PATH = "/api/notification/set_token";
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Integer> userIds = new HashMap<>();
    private final Map<Integer, String> gameUserIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<PayInfoReq> payReports = new ArrayList<>();

    /** Port 0: any free port. */
    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/user/init", ex -> answer(ex, this::init));
        server.createContext("/api/user/set_user_id", ex -> answer(ex, this::setUserId));
        server.createContext("/api/product/pay_report", ex -> answer(ex, this::payReport));
        server.createContext("/api/product/restore_pay_report", ex -> answer(ex, this::restorePayReport));
        server.createContext(TOKEN_PATH, ex -> answer(ex, this::setToken));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8499);
        System.out.println("Report server at " + server.getUrl());
    }

    /** The base address to give the proxies. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<PayInfoReq> getPayReports() {
        return new ArrayList<>(payReports);
    }

    public void stop() {
        server.stop(0);
    }

    private record Reply(int code, Object body) {
    }

    private interface Handler {
        Reply handle(String body);
    }

    private void answer(HttpExchange exchange, Handler handler) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply reply;
        try {
            synchronized (this) {
                reply = handler.handle(body);
            }
        } catch (JsonParseException | NullPointerException e) {
            reply = status(400, "bad request");
        }
        byte[] bytes = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Reply status(int code, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        return new Reply(code, json);
    }

    private Reply init(String body) {
        String deviceId = gson.fromJson(body, InitInfoReq.class).device_id;
        if (deviceId == null || deviceId.isEmpty()) return status(400, "no device_id");
        Integer userId = userIds.computeIfAbsent(deviceId, id -> userIds.size() + 1);
        Reply reply = status(200, "success");
        ((JsonObject) reply.body()).addProperty("user_id", userId);
        return reply;
    }

    private Reply setUserId(String body) {
        SetUserIdInfoReq req = gson.fromJson(body, SetUserIdInfoReq.class);
        if (!userIds.containsValue(req.user_id)) return status(404, "unknown user_id");
        gameUserIds.put(req.user_id, req.game_user_id);
        return status(200, "success");
    }

    private Reply payReport(String body) {
        return storePayReports(Arrays.asList(gson.fromJson(body, PayInfoReq.class)));
    }

    private Reply restorePayReport(String body) {
        return storePayReports(Arrays.asList(gson.fromJson(body, PayInfoReq[].class)));
    }

    private Reply storePayReports(List<PayInfoReq> reports) {
        for (PayInfoReq report : reports) {
            if (!userIds.containsValue(report.user_id)) return status(404, "unknown user_id " + report.user_id);
        }
        payReports.addAll(reports);
        return status(200, "success");
    }

    private Reply setToken(String body) {
        SetNotificationTokenReq req = gson.fromJson(body, SetNotificationTokenReq.class);
        ResponseJsonData data = new ResponseJsonData();
        if (req.token == null || req.token.isEmpty()) {
            data.Data = "empty token";
        } else {
            tokens.put(req.user_id, req.token);
            SetNotificationTokenRes res = new SetNotificationTokenRes();
            res.user_id = req.user_id;
            res.token = req.token;
            data.Success = true;
            data.Data = gson.toJson(res);
        }
        return new Reply(200, data);
    }
}
