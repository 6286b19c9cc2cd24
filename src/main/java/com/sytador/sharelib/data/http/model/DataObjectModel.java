/*
 * Response whose result is a single T, plus BaseModel's state and message.
 */
package com.sytador.sharelib.data.http.model;

/**
 * result 为单个对象的返回数据
 */
public class DataObjectModel<T> extends BaseModel {
    private T result;

    public T getResult() {
        return result;
    }
}
