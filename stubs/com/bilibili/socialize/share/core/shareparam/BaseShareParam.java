package com.bilibili.socialize.share.core.shareparam;

/**
 * Stand-in for the BiliShare SDK (not served): what is shared.
 */
public class BaseShareParam {
    private String title;
    private String content;
    private String targetUrl;

    public BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
