/*
 * Loads the task lists of the management screen, one method per tab. Each method subscribes an
 * HttpRxObserver to a call from ApiUtils.getTaskApi() and shows loading on start. On success it
 * parses the reply text into a List<TaskSta> and hands it to that tab's own view method; any
 * failure closes loading and toasts one fixed text. The methods differ only in the API call and
 * the view method, and they share no state. Tabs may therefore load at the same time, and each
 * reply reaches its own show method whichever finishes first.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.TaskMagActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.TaskSta;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.TaskMagView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Presenter for task management. Each tab loads one page (uid, page) of TaskSta rows. The
 * submitted and the passed tabs both use checkTaskList, told apart by "type" 1 and 2 in the map.
 */
public class TaskMagPresenter extends BasePresenter<TaskMagView, TaskMagActivity> {
    /**
     * Each observer is named with this activity name followed by its method name, for example
     * "TaskMagActivitygetYjTask".
     */
    private final String TAG = TaskMagActivity.class.getSimpleName();

    public TaskMagPresenter(TaskMagView iModelView, TaskMagActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Tasks taken and still running.
     */
    public void getYjTask(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getYjTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // The fixed toast hides the server's reason; e.getMsg() appears only in the
                    // log line above.
                    getView().showToast("加载失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The anonymous TypeToken subclass keeps the generic argument at runtime. Passing
                // List.class instead would make Gson fill the list with its own map objects rather
                // than TaskSta.
                Type listType = new TypeToken<List<TaskSta>>() {}.getType();
                // A reply of "[]" yields an empty list. A reply text of "null" yields null, which
                // the view then receives as is.
                List<TaskSta> taskStas = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showYjTask(taskStas);
                }
            }
        };
        // The map, including the page number, comes from the caller unchanged; nothing here tracks
        // which page was last loaded.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getYjTask(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Submitted tasks waiting for review; the map carries "type" 1.
     */
    public void getYtjTask(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getYtjTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("加载失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<TaskSta>>() {}.getType();
                List<TaskSta> taskStas = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    // showYtjTask receives the rows for the map's "type" 1.
                    getView().showYtjTask(taskStas);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getYtjTask(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Tasks that passed review: the same endpoint as getYtjTask, with "type" 2 in the map.
     */
    public void getYtgTask(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getYtgTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("加载失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<TaskSta>>() {}.getType();
                List<TaskSta> taskStas = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showYtgTask(taskStas);
                }
            }
        };
        // This call is identical to getYtjTask's. If the caller leaves "type" at 1, this tab
        // receives the submitted rows through showYtgTask.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getYtjTask(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Collected tasks.
     */
    public void getScTask(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getScTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("加载失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<TaskSta>>() {}.getType();
                List<TaskSta> taskStas = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showScTask(taskStas);
                }
            }
        };
        // The API method here is getYScTask, and its rows go to showScTask.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getYScTask(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
