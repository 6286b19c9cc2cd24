package com.bilibili.socialize.share.core.shareparam;

/**
 * Stand-in for the BiliShare SDK (not served): an image given by its URL.
 */
public class ShareImage {
    private String imageUrl;

    public ShareImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
