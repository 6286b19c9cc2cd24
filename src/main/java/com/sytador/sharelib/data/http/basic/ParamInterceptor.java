/*
 * OkHttp interceptor that sends each request on unchanged and returns whatever response the rest
 * of the chain produces.
 */
package com.sytador.sharelib.data.http.basic;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共参数拦截器：目前没有要添加的公共参数，请求原样传递
 */
public class ParamInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
