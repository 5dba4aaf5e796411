/*
 * One eagerly created shared map from tag to Disposable. It is a ConcurrentHashMap because entries
 * are added on the subscribing thread and removed from callbacks on the main thread.
 */
package com.solrerio.solrerio.http.retrofit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the running requests' Disposables by tag so a request can be cancelled by its tag.
 */
public class RxActionManagerImpl implements RxActionManager<Object> {
    private static final RxActionManagerImpl INSTANCE = new RxActionManagerImpl();
    private final Map<Object, Disposable> maps = new ConcurrentHashMap<>();

    public static RxActionManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void add(Object tag, Disposable disposable) {
        // A second add with the same tag replaces the earlier Disposable, which can then no longer
        // be cancelled through this map.
        maps.put(tag, disposable);
    }

    @Override
    public void remove(Object tag) {
        maps.remove(tag);
    }

    @Override
    public void cancel(Object tag) {
        // Removed before disposing, so the entry is gone even when it was already disposed; an
        // unknown tag does nothing.
        Disposable disposable = maps.remove(tag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
