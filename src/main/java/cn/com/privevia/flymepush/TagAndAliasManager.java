/*
 * Keeps one process-wide record of the last Flyme push tag list and alias, reached through
 * getInstance; setAlias turns null into an empty string, so callers can compare aliases without
 * null checks.
 */
package cn.com.privevia.flymepush;

import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;

import java.util.List;

/**
 * 魅族推送上一次的标签列表和别名；标签列表开始时为 null，别名开始时为 ""，从不为 null
 */
public class TagAndAliasManager {
    private static final TagAndAliasManager INSTANCE = new TagAndAliasManager();

    private List<SubTagsStatus.Tag> tagList;
    private String alias = "";

    public static TagAndAliasManager getInstance() {
        return INSTANCE;
    }

    public List<SubTagsStatus.Tag> getTagList() {
        return tagList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up here too.
     */
    public void setTagList(List<SubTagsStatus.Tag> tagList) {
        this.tagList = tagList;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias == null ? "" : alias;
    }
}
