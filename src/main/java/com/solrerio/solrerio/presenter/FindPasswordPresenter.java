/*
 * Drives a FindPasswordView for FindPasswordActivity with two user-API calls: findPass, whose
 * success text goes to showResult, and sendMsg, whose success text goes to showSendMsg. Both wrap
 * the call with HttpRxObservable, the activity and ActivityEvent.PAUSE, and subscribe an
 * HttpRxObserver that shows loading on start and closes it on either outcome. Every view call is
 * guarded by a null check on getView(), and the two methods share no state.
 */
package com.solrerio.solrerio.presenter;

import com.solrerio.solrerio.activity.FindPasswordActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.FindPasswordView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FindPasswordPresenter extends BasePresenter<FindPasswordView,FindPasswordActivity> {
    /**
     * Tag comes from the activity's simple name; both observers add the same "getInfo" suffix.
     */
    private final String TAG=FindPasswordActivity.class.getSimpleName();
    public FindPasswordPresenter(FindPasswordView iBaseView, FindPasswordActivity activity) {
        super(iBaseView, activity);
    }
    /**
     * Passes the caller's map straight to findPass; the presenter adds no fields and checks none.
     */
    public void findPassword(Map<String,String> request){
        HttpRxObserver<Object> rxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // Unlike sendMsg, a failure here shows the message from the exception rather
                    // than a fixed text.
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    // No success toast here; loading closes and the response string goes to
                    // showResult.
                    getView().closeLoading();
                    getView().showResult(response.toString());
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().findPass(request), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);

    }

    /**
     * Passes the map straight to sendMsg; on success a fixed toast shows before loading closes and
     * the response string is handed on.
     */
    public void sendMsg(Map<String,String> map){
        HttpRxObserver<Object> rxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {

            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // Fixed failure toast; the exception's message appears only in the L.e call
                    // above.
                    getView().showToast("发送失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().showToast("发送成功");
                    getView().closeLoading();
                    getView().showSendMsg(response.toString());
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().sendMsg(map), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);
    }
}
