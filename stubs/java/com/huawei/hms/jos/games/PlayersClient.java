/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/** Answers for the signed-in account; keeps the last role saved. */
public class PlayersClient {
    private static PlayerRoleInfo savedRole;

    public static PlayerRoleInfo getSavedRole() {
        return savedRole;
    }

    public Task<Player> getGamePlayer() {
        AuthAccount account = AccountAuthManager.getSignedIn();
        if (account == null) return Task.failure(new ApiException(new Status(AccountAuthService.NOT_SIGNED_IN)));
        return Task.success(new Player(account.getOpenId(), account.getUnionId(), account.getAccessToken()));
    }

    public Task<Void> savePlayerRole(PlayerRoleInfo info) {
        if (AccountAuthManager.getSignedIn() == null) {
            return Task.failure(new ApiException(new Status(AccountAuthService.NOT_SIGNED_IN)));
        }
        savedRole = info;
        return Task.success(null);
    }
}
