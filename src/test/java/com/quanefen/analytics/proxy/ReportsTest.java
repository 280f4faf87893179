/*
 * Tests the analytics proxies and the push-token request against a local ReportServer that is
 * started and stopped around each test. Every callback goes through rec, which keeps calls in
 * arrival order: await(n) blocks until n calls exist and its text lists them, and arg(i, j) is
 * argument j of call i. Pay reports that fail are kept in a store tied to the application context,
 * which the restore proxy later resends, so store counts carry across calls within a test.
 */
package com.quanefen.analytics.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrovan.http.notification.SetNotificationToken;
import com.fenrovan.http.notification.entity.SetNotificationTokenReq;
import com.fenrovan.http.notification.entity.SetNotificationTokenRes;
import com.fenrovan.yuki.Recorder;
import com.fenrovan.yuki.quanefen.IReqResult;
import com.quanefen.analytics.entity.InitInfoReq;
import com.quanefen.analytics.entity.InitInfoRes;
import com.quanefen.analytics.entity.PayInfoReq;
import com.quanefen.analytics.entity.PayInfoRes;
import com.quanefen.analytics.entity.SetUserIdInfoReq;
import com.quanefen.analytics.entity.SetUserIdInfoRes;
import com.quanefen.reportserver.ReportServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * JUnit makes a new test instance per method, so call indices start at 0 in each test.
     */
    private final Recorder rec = new Recorder();
    private final Context context = RuntimeEnvironment.getApplication();
    private ReportServer server;

    @Before
    public void startServer() throws Exception {
        server = new ReportServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private <P extends BaseProxy> P at(P proxy, String url) {
        proxy.setUrl(url);
        return proxy;
    }

    @SuppressWarnings("unchecked")
    private <T> IReqComplete<T> complete() {
        return rec.of(IReqComplete.class);
    }

    private int init(String deviceId) throws Exception {
        // Counting calls first lets init wait for and read exactly its own callback, whatever came
        // before.
        int call = rec.calls.size();
        at(new InitProxy(), server.getUrl()).reqInit(new InitInfoReq(deviceId), complete());
        rec.await(call + 1);
        InitInfoRes res = rec.arg(call, 0);
        assertEquals(BaseProxy.SUCCESS, res.status);
        return res.user_id;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times 50 ms apart, about 5 s, then asserts once more so a timeout fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    private int stored() {
        // A fresh InitProxy reads the same store, so it lives outside any one proxy.
        return new InitProxy().getRestorePayReportData(context).size();
    }

    @Test
    public void initGivesEachDeviceItsUserId() throws Exception {
        int first = init("device-a");
        // Ids are handed out in order, and a known device gets its first id back rather than a new
        // one.
        assertEquals(first + 1, init("device-b"));
        assertEquals(first, init("device-a"));
    }

    @Test
    public void setUserIdIsAcceptedForAKnownUserOnly() throws Exception {
        int userId = init("device-c");
        at(new SetUserIdProxy(), server.getUrl()).reqSetUserIdInfo(new SetUserIdInfoReq(userId, "game-7"), complete());
        rec.await(2);
        assertEquals(BaseProxy.SUCCESS, ((SetUserIdInfoRes) rec.arg(1, 0)).status);
        // User 999 is unknown to this server, so the callback gets null instead of a response.
        at(new SetUserIdProxy(), server.getUrl()).reqSetUserIdInfo(new SetUserIdInfoReq(999, "game-7"), complete());
        assertEquals("[onComplete:InitInfoRes, onComplete:SetUserIdInfoRes, onComplete:null]", rec.await(3).toString());
    }

    @Test
    public void payReportRejectedIsKeptAndResentWithTheRightUserId() throws Exception {
        int userId = init("device-d");
        at(new PayReportProxy(), server.getUrl()).reqPayReport(context, new PayInfoReq(userId, "gem", "o-1", 6f), complete());
        rec.await(2);
        assertEquals(BaseProxy.SUCCESS, ((PayInfoRes) rec.arg(1, 0)).status);
        // User id 0 is refused; the callback gets null and the report is stored for resending.
        at(new PayReportProxy(), server.getUrl()).reqPayReport(context, new PayInfoReq(0, "gem", "o-2", 6f), complete());
        assertEquals("[onComplete:InitInfoRes, onComplete:PayInfoRes, onComplete:null]", rec.await(3).toString());
        assertEquals(1, stored());
        at(new RestorePayReportProxy(), server.getUrl()).reqRestorePayReport(context, 0);
        // The server lists accepted reports only, so restoring with id 0 still leaves just o-1
        // there.
        waitFor(() -> server.getPayReports().size() == 1);
        // Restoring with the real id sends o-2 under that id; once accepted it leaves the store.
        at(new RestorePayReportProxy(), server.getUrl()).reqRestorePayReport(context, userId);
        waitFor(() -> stored() == 0);
        PayInfoReq resent = server.getPayReports().get(1);
        assertEquals("o-2", resent.order_id);
        assertEquals(userId, resent.user_id);
    }

    @Test
    public void restoreClearsTheStoreOnA500AndKeepsItOnOtherErrors() throws Exception {
        // Seeds the store directly; the 503 round leaves this report in place for the 500 round.
        new InitProxy().addRestorePayReportData(context, new PayInfoReq(5, "gem", "o-3", 1f));
        for (int code : new int[]{503, 500}) {
            // Port 0 makes the system pick a free port, read back through getAddress.
            HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(code, -1);
                exchange.close();
                // Records each request the failing server got, so await counts hits: 1 after the
                // 503 round, 2 after the 500.
                rec.of(Runnable.class).run();
            });
            failing.start();
            at(new RestorePayReportProxy(), "http://127.0.0.1:" + failing.getAddress().getPort()).reqRestorePayReport(context, 5);
            rec.await(code == 503 ? 1 : 2);
            // Gives the proxy time to handle the answer before the store is checked.
            Thread.sleep(200);
            failing.stop(0);
            assertEquals(code == 503 ? 1 : 0, stored());
        }
    }

    @Test
    public void pushTokenIsSavedAndAnEmptyOneRefused() throws Exception {
        @SuppressWarnings("unchecked")
        IReqResult<SetNotificationTokenRes> result = rec.of(IReqResult.class);
        String url = server.getUrl() + ReportServer.TOKEN_PATH;
        new SetNotificationToken().reqNotificationTokenHttp(url, new SetNotificationTokenReq("7", "push-token"), result);
        rec.await(1);
        new SetNotificationToken().reqNotificationTokenHttp(url, new SetNotificationTokenReq("7", ""), result);
        assertEquals("[onSuccess:SetNotificationTokenRes, onFailure:991101,empty token]", rec.await(2).toString());
        SetNotificationTokenRes res = rec.arg(0, 0);
        // The successful answer echoes the token sent.
        assertEquals("push-token", res.token);
    }

    @Test
    public void withoutAServerTheCallbacksHearOfTheFailure() throws Exception {
        String nowhere = server.getUrl();
        server.stop();
        at(new InitProxy(), nowhere).reqInit(new InitInfoReq("device-e"), complete());
        // Awaiting each callback before the next request fixes the order in the text checked
        // below.
        rec.await(1);
        new SetNotificationToken().reqNotificationTokenHttp(nowhere + ReportServer.TOKEN_PATH,
                new SetNotificationTokenReq("7", "t"), rec.of(IReqResult.class));
        rec.await(2);
        at(new PayReportProxy(), nowhere).reqPayReport(context, new PayInfoReq(5, "gem", "o-4", 1f), complete());
        assertEquals("[onComplete:null, onFailure:991020,req fail, onComplete:null]", rec.await(3).toString());
        assertNull(rec.arg(0, 0));
        assertEquals("the pay report is kept for resending", 1, stored());
    }

    @Test
    public void pushTokenAnswerWithoutTheEnvelopeIsAFailure() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // Status 200 with length -1 sends no body, so the token request gets no envelope to
            // read and reports a failure with its own code, unlike the connection failure.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        new SetNotificationToken().reqNotificationTokenHttp("http://127.0.0.1:" + empty.getAddress().getPort(),
                new SetNotificationTokenReq("7", "t"), rec.of(IReqResult.class));
        assertEquals("[onFailure:991010,res fail error]", rec.await(1).toString());
        empty.stop(0);
    }
}
