/*
 * Both overloads build the same chain and differ only in the lifecycle event type, one for
 * activities and one for fragments. The API stream is mapped through ServerResultFunction, cut off
 * when the given lifecycle event fires, subscribed on the io scheduler and observed on the Android
 * main thread. Because of the last step, observer callbacks may touch views directly.
 */
package com.solrerio.solrerio.http.observer;

import com.solrerio.solrerio.http.function.ServerResultFunction;
import com.solrerio.solrerio.http.retrofit.HttpResponse;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns an API call into an Observable of its unwrapped data that ends at the host's lifecycle
 * event, runs on an io thread and delivers on the main thread.
 */
public class HttpRxObservable {

    public static Observable<Object> getObservable(Observable<HttpResponse> apiObservable,
                                                   LifecycleProvider<ActivityEvent> lifecycle, ActivityEvent event) {
        // The binding is composed after map, so it ends the mapped stream; when the event fires,
        // rxlifecycle completes the stream rather than erroring it, so the observer gets
        // onComplete.
        return apiObservable.map(new ServerResultFunction())
                .compose(lifecycle.<Object>bindUntilEvent(event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Object> getObservable(Observable<HttpResponse> apiObservable,
                                                   LifecycleProvider<FragmentEvent> lifecycle, FragmentEvent event) {
        return apiObservable.map(new ServerResultFunction())
                .compose(lifecycle.<Object>bindUntilEvent(event))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
