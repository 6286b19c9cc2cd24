/*
 * Serializable payload for pass-through messages, notifications and notification clicks;
 * PriveviaRepeater builds it and BasePriveviaPushReceiver's callbacks read it. Fields are set only
 * in the constructor.
 */
package cn.com.privevia.pushcore.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送消息：透传消息只有 msg，通知有 notifyId、title 和 content
 */
public class PriveviaPushMsg implements Serializable {
    private int notifyId;
    private String title;
    private String content;
    private String msg;
    private String extraMsg;
    private HashMap<String, Object> keyValue;

    public PriveviaPushMsg(int notifyId, String title, String content, String msg, String extraMsg,
                           Map<String, Object> keyValue) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.msg = msg;
        this.extraMsg = extraMsg;
        // Copies the map into a HashMap, so later changes to the caller's map do not reach this
        // object and the field type is Serializable; a null map stays null.
        this.keyValue = keyValue == null ? null : new HashMap<>(keyValue);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public Map<String, Object> getKeyValue() {
        // Returns the stored map itself, so a caller that changes it changes this message.
        return keyValue;
    }

    @Override
    public String toString() {
        return "PriveviaPushMsg{" +
                "notifyId=" + notifyId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", msg='" + msg + '\'' +
                ", extraMsg='" + extraMsg + '\'' +
                ", keyValue=" + keyValue +
                '}';
    }
}
