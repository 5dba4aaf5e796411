/*
 * Fetches a list of FeedBean items and submits a form map through the user API for IdeActivity.
 * getIdeType decodes its reply with Gson into List<FeedBean> for showType, while SubFeed forwards
 * the raw reply string to showResult. Both methods show loading in onStart, close it in onError
 * and onSuccess, show a toast on success and on failure, and pass ActivityEvent.PAUSE to
 * HttpRxObservable.getObservable rather than a destroy event.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.IdeActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.FeedBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.IderView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class IderPresenter extends BasePresenter<IderView, IdeActivity> {
    private final String TAG = IdeActivity.class.getSimpleName();

    public IderPresenter(IderView iderView, IdeActivity activity) {
        super(iderView, activity);
    }

    /**
     * Takes no parameters; the reply must be a JSON array that Gson can map to FeedBean, otherwise
     * fromJson throws inside onSuccess.
     */
    public void getIdeType() {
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
                    getView().showToast("获取失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<FeedBean>>() {}.getType();
                List<FeedBean> feedBeanList = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    // The success toast is shown before the loading indicator is closed and before
                    // the list is handed over.
                    getView().showToast("获取成功");
                    getView().closeLoading();
                    getView().showType(feedBeanList);
                }
            }
        };
        // The request goes through getFeedType on the user API with ActivityEvent.PAUSE, unlike
        // the fragment presenters that pass FragmentEvent.DESTROY.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getFeedType(), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Sends the caller's map unchanged through SubFeed; the reply is not parsed, and its
     * toString() goes straight to showResult.
     */
    public void SubFeed(Map<String, String> map) {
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
                    // Shows the same failure text as getIdeType, so the toast does not say which
                    // request failed.
                    getView().showToast("获取失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().showToast("获取成功");
                    getView().closeLoading();
                    getView().showResult(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().SubFeed(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
