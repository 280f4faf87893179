/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Queue;

/**
 * init succeeds, but for the failure codes a test queued with failNextInits, one per call.
 * askToExit is HMS asking the game to exit (anti-addiction) through the last init's callback.
 */
public class JosAppsClient {
    private static final Queue<Integer> failures = new ArrayDeque<>();
    private static AppParams lastParams;

    public static void askToExit() {
        lastParams.antiAddictionCallback.onExit();
    }

    public static void failNextInits(Integer... statusCodes) {
        Collections.addAll(failures, statusCodes);
    }

    public Task<Void> init(AppParams params) {
        lastParams = params;
        Integer code = failures.poll();
        return code == null ? Task.success(null) : Task.failure(new ApiException(new Status(code)));
    }
}
