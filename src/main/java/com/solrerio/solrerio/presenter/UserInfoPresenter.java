/*
 * Loads the job option list and saves the edited profile. getJobs runs without a loading indicator
 * and parses the reply into a Codebean list through a TypeToken. submitUserInfo shows loading and
 * passes the reply text to showResult. Both methods use ApiUtils.getUserApi() and share no state,
 * so they are independent of each other.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.UserInfoActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Presenter for editing the profile: loads the job options and saves the edited fields.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoView, UserInfoActivity> {
    /**
     * Prefixed to each method name to name its observer.
     */
    private final String TAG = UserInfoActivity.class.getSimpleName();

    public UserInfoPresenter(UserInfoView iModelView, UserInfoActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the job options as a Codebean list. Nothing is shown on start and errors are only
     * logged, as for the hobby options.
     */
    public void getJobs() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getJobs") {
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
                // The TypeToken keeps List<Codebean> at runtime, so Gson builds Codebean elements
                // instead of generic maps.
                Type listType = new TypeToken<List<Codebean>>() {}.getType();
                List<Codebean> codebeen = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    // An empty JSON array gives the view an empty list, and the text "null" gives
                    // it null.
                    getView().getJobs(codebeen);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getJobs(), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Saves nick, sex, city, job and birthday; the view reads the reply text ("1.0" is success).
     */
    public void submitUserInfo(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "submitUserInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // A fixed text is toasted; the server's message appears only in the log line.
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    // The text is not parsed, so the view's check for "1.0" compares against this
                    // exact text.
                    getView().showResult(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().submitUserInfo(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
