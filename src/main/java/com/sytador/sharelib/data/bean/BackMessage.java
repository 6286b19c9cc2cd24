/*
 * Error details carried by a Resource: an HTTP status code plus an optional message and error
 * code. Both string getters put a fixed placeholder text in place of a null or empty value.
 */
package com.sytador.sharelib.data.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class BackMessage {

    /**
     * 网络状态码
     */
    private int httpCode;

    /**
     * 错误信息
     */
    @Nullable
    private String message;
    /**
     * 错误码
     */
    @Nullable
    private String errorCode;

    public BackMessage(int httpCode, @Nullable String message,@Nullable String errorCode) {
        this.httpCode = httpCode;
        this.message = message;
        this.errorCode = errorCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @Nullable
    public String getMessage() {
        // TextUtils.isEmpty treats null and "" alike, so this never returns null despite
        // @Nullable; toString, by contrast, prints the raw field, so a missing message shows as
        // null there.
        return TextUtils.isEmpty(this.message)?"错误消息为空":this.message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }


    @Nullable
    public String getErrorCode() {
        // Uses the same placeholder string as getMessage, so that text alone does not show which
        // of the two values was missing.
        return TextUtils.isEmpty(this.errorCode)?"错误消息为空":this.errorCode;
    }

    public void setErrorCode(@Nullable String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "BackMessage{" +
                "httpCode=" + httpCode +
                ", message='" + message + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
