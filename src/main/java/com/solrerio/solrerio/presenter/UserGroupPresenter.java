/*
 * Loads the user group counts for one uid and shows them. getUserGroupInfo subscribes an
 * HttpRxObserver to ApiUtils.getUserGroup().getUserGroup(map) and shows loading on start. On
 * success it parses the reply text with Gson into a UserGroupBean for showResult. On failure it
 * closes loading and toasts a fixed text.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.UserGroupActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.UserGroupBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.UserGroupView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for the user group screen. It loads the member counts per grade.
 */
public class UserGroupPresenter extends BasePresenter<UserGroupView, UserGroupActivity> {
    /**
     * Prefixed to the method name to form the observer's name.
     */
    private final String TAG = UserGroupActivity.class.getSimpleName();

    public UserGroupPresenter(UserGroupView iModelView, UserGroupActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the counts for the uid in the map as one UserGroupBean.
     */
    public void getUserGroupInfo(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getUserGroupInfo") {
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
                // Parsing runs before the view check, so a malformed reply throws from Gson and
                // closeLoading below is not reached.
                UserGroupBean userGroupBean = new Gson().fromJson(response.toString(), UserGroupBean.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(userGroupBean);
                }
            }
        };
        // The map is forwarded untouched and must already hold the uid.
        HttpRxObservable.getObservable(ApiUtils.getUserGroup().getUserGroup(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
