package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * Api
 */

public interface RecruitAPi {

    //获取招募信息
    @POST("public/getTaskSpecification")
    Observable<HttpResponse> getInfo();

    //分享样式
    @POST("public/getShareStyle")
    Observable<HttpResponse>getShare();
}
