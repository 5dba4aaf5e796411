/*
 * Declares form-encoded Retrofit POSTs for the red-packet list, opening a red packet and the
 * red-packet coin count. Each sends the caller's map entries as fields and returns an Observable
 * of HttpResponse.
 */
package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Callers get this proxy from ApiUtils.getRedPack, which caches a single instance.
 */
public interface RedPack {

    /**
     * 获取红包列表
     */
    @FormUrlEncoded
    @POST("user/openRedBagList")
    Observable<HttpResponse>getRedPackList(@FieldMap Map<String, String> map);

    /**
     * 拆红包
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/openRedBag")
    Observable<HttpResponse>OpenRedBag(@FieldMap Map<String, String> map);

    /**
     * 获取红包币数量
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("user/getRedBagCoinNum")
    Observable<HttpResponse>getCount(@FieldMap Map<String, String> map);

}
