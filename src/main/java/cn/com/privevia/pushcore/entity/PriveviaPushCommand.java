/*
 * Serializable result of a push command, sent from PriveviaRepeater.transmitCommandResult to a
 * receiver's onCommandResult. The constructor sets all five fields and there are no setters, so an
 * instance does not change after it is built.
 */
package cn.com.privevia.pushcore.entity;

import java.io.Serializable;

/**
 * 命令结果：2021 注册，2022 取消注册，2023/2024 添加/删除标签，2025/2026 绑定/解绑别名，
 * 2027 添加或删除标签；结果码 200 成功，400 失败
 */
public class PriveviaPushCommand implements Serializable {
    private int type;
    private int resultCode;
    private String token;
    private String extraMsg;
    private String error;

    public PriveviaPushCommand(int type, int resultCode, String token, String extraMsg, String error) {
        this.type = type;
        this.resultCode = resultCode;
        this.token = token;
        this.extraMsg = extraMsg;
        this.error = error;
    }

    public int getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    @Override
    public String toString() {
        // Prints all five fields, including error, for logging a result.
        return "PriveviaPushCommand{" +
                "type=" + type +
                ", resultCode=" + resultCode +
                ", token='" + token + '\'' +
                ", extraMsg='" + extraMsg + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
