/*
 * Shared base of DataList and DataObjectModel, each of which adds a typed result.
 */
package com.sytador.sharelib.data.http.model;

/**
 * 服务器返回的公共部分：state 为 1 表示成功，meg 为服务器消息
 */
public class BaseModel {
    private int state;
    private String meg;

    public int getState() {
        return state;
    }

    public String getMeg() {
        return meg;
    }
}
