package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to unRegister.
 */
public class UnRegisterStatus extends BasicPushStatus {
    private final boolean unRegisterSuccess;

    public UnRegisterStatus(String code, String message, boolean unRegisterSuccess) {
        super(code, message);
        this.unRegisterSuccess = unRegisterSuccess;
    }

    public boolean isUnRegisterSuccess() {
        return unRegisterSuccess;
    }
}
