/*
 * Declares a single no-argument cancel callback for implementers to supply.
 */
package com.solrerio.solrerio.http.retrofit;

public interface HttpRequestListener {
    public void cancel();
}
