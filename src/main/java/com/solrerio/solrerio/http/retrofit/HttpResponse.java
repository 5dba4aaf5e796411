/*
 * Read-only view of the server's reply envelope; nothing here sets the fields, and data is kept as
 * an untyped Object.
 */
package com.solrerio.solrerio.http.retrofit;

/**
 * The server's envelope: status 1 is success, any other status a failure described by msg.
 */
public class HttpResponse {
    /**
     * Left at 0 when the reply carries no status, which isSuccess() treats as a failure.
     */
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", msg='" + msg + "', data=" + data + "}";
    }
}
