package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to a push command, code "200" on
 * success.
 */
public class BasicPushStatus implements Serializable {
    private final String code;
    private final String message;

    BasicPushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code='" + code + "', message='" + message + "'}";
    }
}
