/*
 * Login payload of account, password and type strings, all given to the constructor with no
 * setters.
 */
package com.sytador.tutor.bean;

/**
 * 登录参数
 */
public class UserLogin {
    private String account;
    private String passwd;
    private String type;

    public UserLogin(String account, String passwd, String type) {
        this.account = account;
        this.passwd = passwd;
        this.type = type;
    }
}
