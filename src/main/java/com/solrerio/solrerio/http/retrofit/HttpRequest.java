/*
 * Static factory that hands out a new, empty, mutable HashMap for request parameters on every
 * call.
 */
package com.solrerio.solrerio.http.retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 请求参数的辅助类
 */

public class HttpRequest {
    public final static  Map<String,Object> getRequest(){
        return new HashMap<String,Object>();
    }
}
