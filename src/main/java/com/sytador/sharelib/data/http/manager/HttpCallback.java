/*
 * Base Retrofit callback that turns every outcome of a request into one of three abstract hooks,
 * each given a Resource wrapping a BackMessage. A parsed 200 body goes to doOnSuccess when its
 * state is 1, and to doOnError otherwise. Non-200 statuses and transport exceptions go to
 * doOnFailure, with either a fixed message or text taken from the server. Calls that are already
 * cancelled produce no hook, so cancelling through a request manager silences its subscriber.
 */
package com.sytador.sharelib.data.http.manager;

import com.elvishew.xlog.XLog;
import com.sytador.sharelib.data.bean.BackMessage;
import com.sytador.sharelib.data.bean.Resource;
import com.sytador.sharelib.data.http.model.BaseModel;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseModel> implements Callback<T> {

    private static final String TAG = HttpCallback.class.getSimpleName();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // This check keeps the results of cancelled requests from reaching any hook.
        if (!call.isCanceled()) {
            if (response.code() == 200) {
                // 成功
                if (response.body() != null) {
                    // 返回数据解析成功
                    if (response.body().getState() == 1) {
                        XLog.i("onSuccess");
                        doOnSuccess(Resource.success(response.body(), new BackMessage(200, response.body().getMeg(), null)));
                    } else {
                        XLog.i("onError");
                        doOnError(Resource.error(response.body(), new BackMessage(200, response.body().getMeg(), null)));
                    }
                } else {
                    // 没有返回数据
                    try {
                        // With a 200 and a null body the error body, or else the status message,
                        // becomes the message; any IOException is reported through doOnFailure
                        // with code 200.
                        doOnFailure(Resource.failure(new BackMessage(200,
                                response.errorBody() == null ? response.message() : response.errorBody().string(), null)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        doOnFailure(Resource.failure(new BackMessage(200, e.getMessage(), null)));
                    }
                }
            } else if (("" + response.code()).startsWith("3")) {
                // 请求被重定向
                doOnFailure(Resource.failure(new BackMessage(response.code(), "请求被重定向！", null)));
            } else if (("" + response.code()).startsWith("4")) {
                // 请求出现错误，服务器不能处理请求信息
                doOnFailure(Resource.failure(new BackMessage(response.code(), "请求错误，服务器不能处理请求信息！", null)));
            } else if (("" + response.code()).startsWith("5")) {
                // 服务器错误
                doOnFailure(Resource.failure(new BackMessage(response.code(), "服务器错误，不能响应请求！", null)));
            } else {
                // 失败
                XLog.i("onFailure");
                try {
                    // Reached for 1xx and non-200 2xx codes; the error body text, or the status
                    // message when there is none (as for 204), becomes the message.
                    doOnFailure(Resource.failure(new BackMessage(response.code(),
                            response.errorBody() == null ? response.message() : response.errorBody().string(), null)));
                } catch (IOException e) {
                    doOnFailure(Resource.failure(new BackMessage(response.code(), "数据转换出错", null)));
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        XLog.i("onFailure");
        t.printStackTrace();

        // 已取消的请求不再处理
        if (!call.isCanceled()) {
            XLog.d("Throwable:" + t.getMessage());
            String errorMsg = "服务器异常，请稍后重试!";
            // The order of these tests matters. SocketTimeoutException is an
            // InterruptedIOException, so timeouts get the timeout text. ConnectException is a
            // SocketException, so it must be tested before SocketException to get the connection
            // message.
            if (t instanceof InterruptedIOException) {
                errorMsg = "服务器连接超时！";
            } else if (t instanceof UnknownServiceException) {
                errorMsg = "服务异常！";
            } else if (t instanceof UnknownHostException) {
                errorMsg = "服务器连接失败，请检查网络！";
            } else if (t instanceof ConnectException) {
                errorMsg = "服务器连接失败，请检查网络！";
            } else if (t instanceof SocketException) {
                errorMsg = "网络异常！";
            } else if (t instanceof JsonSyntaxException) {
                errorMsg = "数据转换出错！";
            }

            // Code 0 marks that no HTTP status was received. Any Throwable not listed above keeps
            // the default server-error message.
            doOnFailure(Resource.failure(new BackMessage(0, errorMsg, null)));

        }

    }

    /**
     * Receives only responses that have a parsed body whose state is 1.
     */
    public abstract void doOnSuccess(Resource<T> response);

    public abstract void doOnError(Resource<T> response);

    public abstract void doOnFailure(Resource<T> response);

}
