/*
 * Forwards each line from OkHttp's logging interceptor to XLog at info level.
 */
package com.sytador.sharelib.data.http.basic;

import com.elvishew.xlog.XLog;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        XLog.i(message);
    }
}
