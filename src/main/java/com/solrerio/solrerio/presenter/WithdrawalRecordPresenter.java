/*
 * Requests one page of withdrawal records and passes them to the view. getRecord builds an
 * observer whose callbacks run in order: onStart shows the loading indicator. Then either onError
 * closes it and shows a failure toast, or onSuccess parses the response into RecordBean objects
 * and hands them to showResult. Every callback checks getView() first, so a response that arrives
 * after the view is gone changes nothing on screen.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.WithdrawalRecordActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.RecordBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.WithdrawalRecordView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the withdrawal records. It loads one page of records for the query in the map.
 */
public class WithdrawalRecordPresenter extends BasePresenter<WithdrawalRecordView, WithdrawalRecordActivity> {
    private final String TAG = WithdrawalRecordActivity.class.getSimpleName();

    public WithdrawalRecordPresenter(WithdrawalRecordView iModelView, WithdrawalRecordActivity activity) {
        super(iModelView, activity);
    }

    /**
     * map holds the query parameters, which are passed unchanged to the user API's getRecord call.
     */
    public void getRecord(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getRecord") {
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
                // The anonymous TypeToken subclass keeps the generic element type, which a plain
                // List.class would lose, so Gson builds RecordBean objects rather than maps.
                Type listType = new TypeToken<List<RecordBean>>() {}.getType();
                // The response arrives as an Object and is parsed from its toString() text; a JSON
                // array "[]" gives an empty list.
                List<RecordBean> recordBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(recordBeans);
                }
            }
        };
        // Subscribing starts the request; the activity and ActivityEvent.PAUSE are passed to
        // HttpRxObservable along with it.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getRecord(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
