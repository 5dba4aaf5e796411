/*
 * Loads one user's profile through a single tagged HttpRxObserver bound to the activity's PAUSE
 * event. The reply's string form is parsed into a UserBean and passed to the view. On failure, the
 * loading indicator is closed and a fixed toast is shown.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.PeopleActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.PeopleView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for another user's profile (a teacher or a student).
 */
public class PeoplePersenter extends BasePresenter<PeopleView, PeopleActivity> {
    private final String TAG = PeopleActivity.class.getSimpleName();

    public PeoplePersenter(PeopleView iModelView, PeopleActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the public profile of uid as a UserBean.
     */
    public void getPeopleInfo(String uid) {
        // The tag is "PeopleActivitygetPeopleInfo". Repeated calls reuse it, so only the newest
        // request's Disposable stays registered in RxActionManagerImpl.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getPeopleInfo") {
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
                UserBean userBean = new Gson().fromJson(response.toString(), UserBean.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(userBean);
                }
            }
        };
        // PAUSE rather than DESTROY: a request still running when the activity leaves the
        // foreground is completed early and never reaches onSuccess.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getUserInfo(uid), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
