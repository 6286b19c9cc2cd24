/*
 * Read-only holder for a login result's type and user id.
 */
package com.sytador.sharelib.data.bean;

/**
 * 登录返回的用户信息
 */
public class Login {
    private int type;
    private int user_id;

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }
}
