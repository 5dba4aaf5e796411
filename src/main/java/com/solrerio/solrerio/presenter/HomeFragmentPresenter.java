/*
 * Runs the home screen's network requests: task lists (first load, load more and refresh), task
 * types, banner text and an info string. Every public method builds its own HttpRxObserver and
 * subscribes it to the observable returned by HttpRxObservable.getObservable, which receives the
 * host fragment and FragmentEvent.DESTROY. In each observer, onStart shows the loading indicator
 * and both onError and onSuccess close it. getTaskList, loadMore and refresh send the same
 * getTaskList request with the caller's map and decode the reply the same way, and differ only in
 * which view method gets the list and in the error toast. Every view call is guarded by a
 * getView() null check, so a late reply is only logged and parsed.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.Task;
import com.solrerio.solrerio.bean.TaskType;
import com.solrerio.solrerio.fragment.HomeFragment;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.HomeFragmentView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentView, HomeFragment> {

    /**
     * Prefix for each observer's name; all six methods append the same "getInfo" suffix, so every
     * observer from this presenter carries the same name.
     */
    private final String TAG = HomeFragment.class.getSimpleName();

    public HomeFragmentPresenter(HomeFragmentView iModelView, HomeFragment activity) {
        super(iModelView, activity);
    }

    /**
     * Initial task load; the query parameters in map go to the request unchanged, and the decoded
     * List<Task> reaches the view through showTaskList.
     */
    public void getTaskList(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                // The loading indicator shown here is closed in both onError and onSuccess; a new
                // outcome path must also close it or the indicator stays up.
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The anonymous TypeToken subclass keeps the generic List<Task> type at runtime;
                // with a raw List type Gson would produce maps instead of Task objects.
                Type listType = new TypeToken<List<Task>>() {}.getType();
                List<Task> mTasks = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showTaskList(mTasks);
                }
            }
        };
        // The request is bound with FragmentEvent.DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getTaskList(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Fetches banner text with no parameters and passes it to the view as a string after trimming
     * its outer characters.
     */
    public void getBanner() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                // Unlike the task-list methods, a failed banner request shows no toast and only
                // closes the loading indicator.
                if (getView() != null) {
                    getView().closeLoading();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                String res = response.toString();
                // Drops the first and last character, for example a reply printing as "abc" with
                // surrounding quotes becomes abc; a reply shorter than two characters makes
                // substring throw.
                res = res.substring(1, res.length() - 1);
                L.i(res);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().getBanner(res);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getBanner(), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Same request and parsing as getTaskList; the caller's map selects what is fetched, and the
     * list goes to loadMore so the view can add it to what it already shows.
     */
    public void loadMore(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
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
                Type listType = new TypeToken<List<Task>>() {}.getType();
                List<Task> mTasks = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().loadMore(mTasks);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getTaskList(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Same request and parsing as getTaskList, with the list handed to refresh and the same error
     * toast text as getTaskList.
     */
    public void refresh(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<Task>>() {}.getType();
                List<Task> mTasks = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().refresh(mTasks);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getTaskList(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Requests the task types with no parameters and decodes the reply as a JSON array of
     * TaskType.
     */
    public void getType() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                String res = response.toString();
                Type listType = new TypeToken<List<TaskType>>() {}.getType();
                List<TaskType> mTasks = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().getType(mTasks);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().getType(), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }


    /**
     * Uses the recruit API instead of the task API and passes the reply to the view as its raw
     * string, with no decoding.
     */
    public void getInfo() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().getInfo(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getRecruitAPi().getInfo(), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
