/*
 * The three outcomes a Resource can report: SUCCESS, ERROR and FAILURE.
 */
package com.sytador.sharelib.data.bean;

public enum  Status {
    SUCCESS,
    ERROR,
    FAILURE
}
