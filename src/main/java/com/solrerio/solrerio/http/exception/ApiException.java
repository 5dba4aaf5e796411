/*
 * Wraps a failure in a numeric code and a display message, and keeps the original exception as the
 * cause so its stack trace stays reachable.
 */
package com.solrerio.solrerio.http.exception;

/**
 * The one error type the observers see: a code and a message fit to show.
 */
public class ApiException extends Exception {
    private final int code;
    private final String msg;

    public ApiException(Throwable cause, int code, String msg) {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
