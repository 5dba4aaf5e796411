/*
 * Declares the Retrofit endpoints for login, SMS sending, password recovery, profiles, the avatar,
 * hobbies, withdrawal, Alipay binding, income and withdrawal records, contact and password
 * changes, and feedback. Most are form-encoded POSTs built from a caller's map of fields.
 * getMyInfo and getUserInfo instead send a single uid field, and submitUserPhoto sends a part map
 * plus one file part. getJobs, getHobbys and getFeedType post with no body. reset and findPass
 * both call login/forgotPassword, so they send identical requests. Each call returns an RxJava
 * Observable of HttpResponse, and Retrofit issues the request only when it is subscribed.
 */
package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 用户相关接口
 */

public interface UserApi {
    /**
     * 登录
     *
     * @param header
     * @return
     */
    @POST("login/doLogin")
    @FormUrlEncoded
    Observable<HttpResponse> login(@FieldMap Map<String, String> header);

    //短信
    @POST("public/sendMsg")
    @FormUrlEncoded
    Observable<HttpResponse> sendMsg(@FieldMap Map<String, String> header);

    //重置密码
    @POST("login/forgotPassword")
    @FormUrlEncoded
    Observable<HttpResponse> reset(@FieldMap Map<String, String> header);

    //找回密码
    @POST("login/forgotPassword")
    @FormUrlEncoded
    Observable<HttpResponse> findPass(@FieldMap Map<String, String> header);


    /**
     * 获取用户信息
     * @param uid
     * @return
     */
    @POST("user/getUserInfo")
    @FormUrlEncoded
    Observable<HttpResponse>getMyInfo(@Field("uid")String uid);


    @POST("public/getJob")
    Observable<HttpResponse>getJobs();

    /**
     * This uses the same no-field POST pattern as getJobs.
     */
    @POST("public/getHobby")
    Observable<HttpResponse>getHobbys();

    /**
     * 修改个人信息
     * @param header
     * @return
     */
    @POST("user/editUserInfo")
    @FormUrlEncoded
    Observable<HttpResponse>submitUserInfo(@FieldMap Map<String, String> header);

    /**
     * 上传头像
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("user/userAvatar")
    Observable<HttpResponse> submitUserPhoto(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);


    /**
     * 编辑个人兴趣
     * @param header
     * @return
     */
    @POST("user/editUserHobby")
    @FormUrlEncoded
    Observable<HttpResponse>UpdataHobby(@FieldMap Map<String,String>header);

    /**
     * 获取提现方式
     * @param header
     * @return
     */
    @POST("user/bindInfo")
    @FormUrlEncoded
    Observable<HttpResponse>getPay(@FieldMap Map<String, String> header);


    /**
     * 提现
     * @param header
     * @return
     */
    @POST("user/turnOut")
    @FormUrlEncoded
    Observable<HttpResponse>getTurnOut(@FieldMap Map<String, String> header);


    /**
     * 绑定支付宝
     * @param header
     * @return
     */
    @POST("user/bindAlipay")
    @FormUrlEncoded
    Observable<HttpResponse>bindPay(@FieldMap Map<String,String>header);

    /**
     * 提现记录
     * @param header
     * @return
     */
    @POST("user/turnOutList")
    @FormUrlEncoded
    Observable<HttpResponse>getRecord(@FieldMap Map<String, String> header);

    /**
     * 收入列表
     * @param header
     * @return
     */
    @POST("user/incomeList")
    @FormUrlEncoded
    Observable<HttpResponse>getInCome(@FieldMap Map<String,String>header);


    /**
     * 修改联系方式
     * @return
     */
    @POST("user/editContactInfo")
    @FormUrlEncoded
    Observable<HttpResponse>resetWay(@FieldMap Map<String, String> header);

    /**
     * 修改密码
     * @param
     * @return
     */
    @POST("user/editPassword")
    @FormUrlEncoded
    Observable<HttpResponse>resetPw(@FieldMap Map<String,String>header);

    /**
     * 反馈类型
     * @return
     */
    @POST("public/getFeedbackType")
    Observable<HttpResponse>getFeedType();


    /**
     * 反馈内容提交
     * @param header
     * @return
     */
    @POST("user/userFeecback")
    @FormUrlEncoded
    Observable<HttpResponse>SubFeed(@FieldMap Map<String,String>header);

    /**
     * 获取其他用户信息
     * @param uid
     * @return
     */
    @POST("public/getUserInfo")
    @FormUrlEncoded
    Observable<HttpResponse> getUserInfo(@Field("uid") String uid);
}
