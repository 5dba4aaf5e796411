/*
 * Tracks RxJava Disposables keyed by a model of type T, with add, remove and cancel per key.
 */
package com.solrerio.solrerio.http.retrofit;

import io.reactivex.disposables.Disposable;

public interface RxActionManager<T> {
    public void add(T model, Disposable disposable);

    public void remove(T model);

    public void cancel(T model);
}
