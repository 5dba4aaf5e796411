/*
 * Sends one password-change request bound to the activity's PAUSE event and hands the raw reply
 * text to the view. Failures close the loading indicator and toast the ApiException's message. A
 * network failure therefore shows HttpRxObserver's fixed text rather than a server reason.
 */
package com.solrerio.solrerio.presenter;

import com.solrerio.solrerio.activity.ResetPasswordsActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for changing the password. ResetPasswordsActivity implements UserInfoView, so that is
 * the view type here.
 */
public class ResetPasswordPresenter extends BasePresenter<UserInfoView, ResetPasswordsActivity> {
    private final String TAG = ResetPasswordsActivity.class.getSimpleName();

    public ResetPasswordPresenter(UserInfoView iModelView, ResetPasswordsActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Sends the old and new passwords; the view reads the reply text ("1.0" is success). A
     * refusal (e.g. a wrong old password) toasts the server's message.
     */
    public void resetPw(Map<String, String> map) {
        // The tag is "ResetPasswordsActivityresetPw"; a second tap before the reply replaces the
        // first entry in RxActionManagerImpl.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "resetPw") {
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
                    getView().showResult(response.toString());
                }
            }
        };
        // PAUSE ends the request if the activity leaves the foreground, for example when the user
        // switches apps mid-request. In that case only onComplete runs, so neither onSuccess nor
        // onError is called.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().resetPw(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
