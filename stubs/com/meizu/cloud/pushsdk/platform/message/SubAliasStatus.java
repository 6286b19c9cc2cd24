package com.meizu.cloud.pushsdk.platform.message;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to an alias (un)subscription, with the
 * alias now held ("" when none).
 */
public class SubAliasStatus extends BasicPushStatus {
    private final String alias;

    public SubAliasStatus(String code, String message, String alias) {
        super(code, message);
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
