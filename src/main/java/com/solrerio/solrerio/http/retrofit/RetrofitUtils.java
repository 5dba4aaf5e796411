/*
 * Builds one OkHttp client and one Retrofit lazily on the first get(), then returns the same
 * Retrofit every time. Replies are parsed with Gson, and calls come back as RxJava 2 types.
 */
package com.solrerio.solrerio.http.retrofit;

import com.solrerio.R;
import com.solrerio.solrerio.base.MyAppliccation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the setting R.string.api_base_url.
 */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils() {
        // Allows 15 s to connect and 30 s per read or write; a slower server fails with an
        // IOException, which HttpRxObserver reports as code -1.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(MyAppliccation.getInstance().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtils get() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public Retrofit retrofit() {
        return retrofit;
    }
}
