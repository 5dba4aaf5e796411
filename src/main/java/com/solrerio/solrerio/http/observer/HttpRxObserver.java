/*
 * Subscribes to one request and routes its outcome to three abstract hooks: onStart when
 * subscribed, onSuccess for each item, and onError(ApiException) for any failure. The tag ties the
 * request's Disposable to RxActionManagerImpl. The Disposable is stored on subscribe, dropped on
 * completion or error, and disposed by cancel().
 */
package com.solrerio.solrerio.http.observer;

import com.google.gson.JsonParseException;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.exception.ServerException;
import com.solrerio.solrerio.http.retrofit.HttpRequestListener;
import com.solrerio.solrerio.http.retrofit.RxActionManagerImpl;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request. Every failure reaches onError(ApiException); cancel() ends the request
 * kept under this observer's tag.
 */
public abstract class HttpRxObserver<T> implements Observer<T>, HttpRequestListener {
    private final String mTag;

    public HttpRxObserver(String tag) {
        mTag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before onStart so that a cancel() triggered from inside onStart already finds the
        // Disposable.
        RxActionManagerImpl.getInstance().add(mTag, d);
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        RxActionManagerImpl.getInstance().remove(mTag);
        // This resolves at compile time to the abstract onError(ApiException) overload, not back
        // to this method, because the argument's static type is ApiException.
        onError(toApiException(e));
    }

    @Override
    public void onComplete() {
        RxActionManagerImpl.getInstance().remove(mTag);
    }

    @Override
    public void cancel() {
        RxActionManagerImpl.getInstance().cancel(mTag);
    }

    /**
     * Checked in order. For example, an HTTP 404 from Retrofit becomes code 404, a dropped
     * connection (IOException) becomes -1, malformed JSON becomes -2, and anything else becomes
     * -3, each with a fixed message.
     */
    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            return new ApiException(e, se.getCode(), se.getMsg());
        } else if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code(), "网络错误");
        } else if (e instanceof IOException) {
            return new ApiException(e, -1, "网络连接失败");
        } else if (e instanceof JsonParseException) {
            return new ApiException(e, -2, "数据解析错误");
        }
        return new ApiException(e, -3, "未知错误");
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onError(ApiException e);

    protected abstract void onSuccess(T response);
}
