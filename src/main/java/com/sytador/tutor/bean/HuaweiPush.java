/*
 * Report payload pairing a user ID with a push alias, both set only through the constructor.
 */
package com.sytador.tutor.bean;

/**
 * 华为推送上报参数
 */
public class HuaweiPush {
    private int user_id;
    private String alias;

    public HuaweiPush(int user_id, String alias) {
        this.user_id = user_id;
        this.alias = alias;
    }
}
