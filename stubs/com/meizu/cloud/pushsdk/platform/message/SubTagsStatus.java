package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the Meizu push SDK (not served): the answer to a tag (un)subscription, with every
 * tag now held.
 */
public class SubTagsStatus extends BasicPushStatus {
    private final List<Tag> tagList;

    public SubTagsStatus(String code, String message, List<Tag> tagList) {
        super(code, message);
        this.tagList = tagList;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public static class Tag implements Serializable {
        private final int tagId;
        private final String tagName;

        public Tag(int tagId, String tagName) {
            this.tagId = tagId;
            this.tagName = tagName;
        }

        @Override
        public String toString() {
            return "Tag{tagId=" + tagId + ", tagName='" + tagName + "'}";
        }
    }
}
