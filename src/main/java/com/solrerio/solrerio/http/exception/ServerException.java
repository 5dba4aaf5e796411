/*
 * Unchecked exception carrying the server's status code and message; HttpRxObserver turns it into
 * an ApiException with the same code and text.
 */
package com.solrerio.solrerio.http.exception;

/**
 * A reply whose status is not success, with the server's status and message.
 */
public class ServerException extends RuntimeException {
    private final int code;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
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
