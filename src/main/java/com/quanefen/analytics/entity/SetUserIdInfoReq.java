/*
 * Constructor-filled request; user_id is the int the server returned in InitInfoRes.
 */
package com.quanefen.analytics.entity;

/** Ties the report server's user_id to the game's own user id. */
public class SetUserIdInfoReq {
    public int user_id;
    public String game_user_id;

    public SetUserIdInfoReq(int user_id, String game_user_id) {
        this.user_id = user_id;
        this.game_user_id = game_user_id;
    }
}
