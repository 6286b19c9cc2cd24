/*
 * Payload carrying a single school code string, given to the constructor.
 */
package com.sytador.tutor.bean;

/**
 * 验证学校参数
 */
public class SchoolSiteCode {
    private String code;

    public SchoolSiteCode(String code) {
        this.code = code;
    }
}
