/*
 * Lazily creates and caches one Retrofit proxy for each API interface, all built from the retrofit
 * instance that RetrofitUtils.get() returns. Each getter creates its proxy on the first call and
 * returns that same object afterwards.
 */
package com.solrerio.solrerio.http.Api;

import com.solrerio.solrerio.http.retrofit.RetrofitUtils;

/**
 * Api工具类
 */

public class ApiUtils {

    /**
     * Each field stays null until its matching getter first runs.
     */
    private static UserApi userApi;
    private static RecruitAPi recruitAPi;
    private static TaskApi taskApi;
    private static RedPack redPack;
    private static UserGroupApi userGroup;
    private static MegApi megApi;

    public static UserApi getUserApi() {
        if (userApi == null)
            userApi = RetrofitUtils.get().retrofit().create(UserApi.class);
        return userApi;
    }

    public static RecruitAPi getRecruitAPi() {
        if (recruitAPi == null)
            recruitAPi = RetrofitUtils.get().retrofit().create(RecruitAPi.class);
        return recruitAPi;
    }

    public static TaskApi getTaskApi() {
        if (taskApi == null)
            taskApi = RetrofitUtils.get().retrofit().create(TaskApi.class);
        return taskApi;
    }

    public static RedPack getRedPack() {
        if (redPack == null)
            redPack = RetrofitUtils.get().retrofit().create(RedPack.class);
        return redPack;
    }

    public static UserGroupApi getUserGroup() {
        if (userGroup == null)
            userGroup = RetrofitUtils.get().retrofit().create(UserGroupApi.class);
        return userGroup;
    }

    /**
     * Returns the MegApi proxy cached in megApi, even though the getter is named for messages.
     */
    public static MegApi getMsgApi() {
        if (megApi == null)
            megApi = RetrofitUtils.get().retrofit().create(MegApi.class);
        return megApi;
    }

}
