/*
 * Response whose result is a list of T, alongside BaseModel's state and message.
 */
package com.sytador.sharelib.data.http.model;

import java.util.List;

/**
 * result 为列表的返回数据
 */
public class DataList<T> extends BaseModel {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }
}
