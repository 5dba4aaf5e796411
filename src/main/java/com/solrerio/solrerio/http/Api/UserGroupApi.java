/*
 * Declares Retrofit POSTs for grade counts, the gold awarded for adding a student, adding a
 * student, and listing the user's students and teacher. All of them except getAddStuGold send a
 * form-encoded map, while getAddStuGold posts with no fields and therefore has no @FormUrlEncoded.
 */
package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Callers obtain this proxy from ApiUtils.getUserGroup, which creates it once and then reuses it.
 */
public interface UserGroupApi {

    /**
     * 获取用户组
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST("user/countGradeNum")
    Observable<HttpResponse>getUserGroup(@FieldMap Map<String,String>header);

    /**
     * 获取添加学生的金币
     * @return
     */
    @POST("public/getAddStuGold")
    Observable<HttpResponse>getAddStuGold();

    /**
     * 添加学生
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST("user/addStuNum")
    Observable<HttpResponse>addStuNum(@FieldMap Map<String,String>header);

    /**
     * 获取我的学生
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST("user/myStu")
    Observable<HttpResponse>getMyStu(@FieldMap Map<String,String>header);

    /**
     * 获取辅导老师
     * @param header
     * @return
     */
    @FormUrlEncoded
    @POST("user/myTeacher")
    Observable<HttpResponse>getMyTeacher(@FieldMap Map<String,String>header);

}
