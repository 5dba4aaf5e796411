/*
 * Turns four task-detail requests into view callbacks. Each public method builds an anonymous
 * HttpRxObserver and passes the Retrofit call from ApiUtils.getTaskApi() to
 * HttpRxObservable.getObservable, together with the activity and ActivityEvent.PAUSE, then
 * subscribes. The observer's onStart, onError and onSuccess then drive the view. Every callback
 * checks getView() for null before touching it, so a reply that arrives after the view is gone is
 * only logged. The methods share no state beyond the view and activity held by BasePresenter, so
 * they can be called in any order and may run at the same time.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.TaskInfoActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.TaskInfo;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.TaskInfoView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for the task detail: loads the task, reads and toggles the collect state, and takes
 * the task. Every call sends the screen's shared map (uid, task_id, location_point).
 */
public class TaskInfoPresenter extends BasePresenter<TaskInfoView, TaskInfoActivity> {
    /**
     * TAG is the activity's simple name. Each observer is named TAG plus its method, so
     * "TaskInfoActivity" and "getTaskInfo" give "TaskInfoActivitygetTaskInfo".
     */
    private final String TAG = TaskInfoActivity.class.getSimpleName();

    public TaskInfoPresenter(TaskInfoView iModelView, TaskInfoActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the task detail and parses the reply as one TaskInfo object.
     */
    public void getTaskInfo(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getTaskInfo") {
            @Override
            protected void onStart(Disposable d) {
                // Loading is shown when the subscription starts, and both onError and onSuccess
                // close it again. Any new exit path added to these callbacks must also call
                // closeLoading.
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // A fixed text is toasted here, not e.getMsg(). addCollect and getTask show
                    // the server's own reason instead.
                    getView().showToast("获取失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The reply is typed only as Object, and Gson parses its toString() text, so that
                // text must be JSON in the TaskInfo shape. Parsing runs before the view check, so
                // a malformed reply throws from Gson before closeLoading is reached.
                TaskInfo taskInfo = new Gson().fromJson(response.toString(), TaskInfo.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showTaskInfo(taskInfo);
                }
            }
        };
        // The map is forwarded unchanged; the caller is responsible for filling in its keys.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getTaskInfo(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Asks whether the task is collected; the reply is a JSON boolean. Errors are only logged.
     */
    public void isCollect(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "isCollect") {
            // onStart is empty, so this check never shows or closes the loading indicator.
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    // Only the exact text "true" counts as collected. "false", "True" or a
                    // still-quoted "\"true\"" all give false.
                    getView().isCollect(response.toString().equals("true"));
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().isCollect(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Toggles the collect state. The reply is a JSON string message, unquoted here because the
     * view toasts it as it is.
     */
    public void addCollect(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "addCollect") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // Gson turns a JSON string literal such as "\"ok\"" into ok without the quotes.
                String message = new Gson().fromJson(response.toString(), String.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().addCollect(message);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().addCollect(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Takes the task. The view reads the reply text ("1.0" taken, "2.0" failed); when the server
     * refuses, its reason is toasted.
     */
    public void getTask(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    // Unlike getTaskInfo, the reply is not parsed; its text goes to the view
                    // unchanged.
                    getView().getTask(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getTask(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
