package com.bilibili.socialize.share.core.shareparam;

/**
 * Stand-in for the BiliShare SDK (not served): a web page share with its thumbnail.
 */
public class ShareParamWebPage extends BaseShareParam {
    private ShareImage thumb;

    public ShareParamWebPage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public void setThumb(ShareImage thumb) {
        this.thumb = thumb;
    }
}
