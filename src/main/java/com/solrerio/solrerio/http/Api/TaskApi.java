package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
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
 * Api
 */

public interface TaskApi {
    /**
     * 任务分类
     *
     * @return
     */
    @POST("public/getType")
    Observable<HttpResponse> getType();

    /**
     * 获取首页轮播图
     *
     * @return
     */
    @POST(" public/getBanner")
    Observable<HttpResponse> getBanner();

    /**
     * 获取任务列表
     *
     * @param header
     * @return
     */
    @POST("task/getTaskList")
    @FormUrlEncoded
    Observable<HttpResponse> getTaskList(@FieldMap Map<String, String> header);

    /**
     * 获取任务详情
     *
     * @return
     */
    @POST("task/taskContent")
    @FormUrlEncoded
    Observable<HttpResponse> getTaskInfo(@FieldMap Map<String, String> header);

    /**
     * 添加收藏
     *
     * @param header
     * @return
     */
    @POST("user/addDelCollTask")
    @FormUrlEncoded
    Observable<HttpResponse> addCollect(@FieldMap Map<String, String> header);

    /**
     * 判断是否收藏接口
     * @param header
     * @return
     */
    @POST("user/isCollTask")
    @FormUrlEncoded
    Observable<HttpResponse> isCollect(@FieldMap Map<String, String> header);

    /**
     * 获取正在进行中的任务
     */
    @POST("user/getTaskList")
    @FormUrlEncoded
    Observable<HttpResponse> getYjTask(@FieldMap Map<String, String> header);

    /**
     * 获取待提交任务
     */
    @POST("user/checkTaskList")
    @FormUrlEncoded
    Observable<HttpResponse> getYtjTask(@FieldMap Map<String, String> header);

    /**
     * 获取已收藏的任务
     * @param header
     * @return
     */
    @POST("user/backupTaskList")
    @FormUrlEncoded
    Observable<HttpResponse> getYScTask(@FieldMap Map<String, String> header);

    /**
     * 上传任务图片
     *
     * @param map
     * @param file
     * @return
     */
    @Multipart
    @POST("user/submitTaskPic")
    Observable<HttpResponse> submitTaskImg(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     * 提交任务
     *
     * @param header
     * @param imgs
     * @return
     */
    @POST("user/submitTask")
    @FormUrlEncoded
    Observable<HttpResponse> subTask(@FieldMap Map<String, String> header, @Field("img_path[]") List<String> imgs);


    /**
     * 获取提交任务信息
     *
     * @param header
     * @return
     */
    @POST("user/submitTaskContent")
    @FormUrlEncoded
    Observable<HttpResponse> getSubTask(@FieldMap Map<String, String> header);

    /**
     * 获取大厅详情
     * @param header
     * @return
     */
    @POST("user/getTask")
    @FormUrlEncoded
    Observable<HttpResponse> getTask(@FieldMap Map<String, String> header);
}
