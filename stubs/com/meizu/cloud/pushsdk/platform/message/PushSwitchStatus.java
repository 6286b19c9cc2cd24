package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to switchPush.
 */
public class PushSwitchStatus extends BasicPushStatus {
    private final String pushId;

    public PushSwitchStatus(String code, String message, String pushId) {
        super(code, message);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
