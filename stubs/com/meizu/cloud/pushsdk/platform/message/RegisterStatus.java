package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to register.
 */
public class RegisterStatus extends BasicPushStatus {
    private final String pushId;

    public RegisterStatus(String code, String message, String pushId) {
        super(code, message);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
