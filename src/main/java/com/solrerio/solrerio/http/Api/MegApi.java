package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 消息接口
 */

public interface MegApi {

    //家校互动
    @POST("public/familyLog")
    @FormUrlEncoded
    Observable<HttpResponse> getFlog(@FieldMap Map<String, String> map);

    //系统消息
    @POST("public/systemMsg")
    @FormUrlEncoded
    Observable<HttpResponse> getSyMsg(@FieldMap Map<String, String> map);
}
