/*
 * Sends the SMS code and the withdrawal request for the withdraw screen. Both methods subscribe an
 * HttpRxObserver to a call on ApiUtils.getUserApi(), show loading on start and hand the reply text
 * to the view unparsed. No state is kept here, so nothing in this class makes sendMsg run before
 * upTurnOut; that order is up to the screen.
 */
package com.solrerio.solrerio.presenter;

import com.solrerio.solrerio.activity.WithDepositActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.WithDepositView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for withdrawing: sends the SMS code and the withdrawal.
 */
public class WithDepositPersenter extends BasePresenter<WithDepositView, WithDepositActivity> {
    /**
     * Prefixed to each method name to name its observer.
     */
    private final String TAG = WithDepositActivity.class.getSimpleName();

    public WithDepositPersenter(WithDepositView iModelView, WithDepositActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Sends the SMS code (mobile, code).
     */
    public void sendMsg(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "sendMsg") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // A fixed failure text is toasted, unlike upTurnOut, which shows the server's
                    // message.
                    getView().showToast("发送失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    // The success toast comes before loading closes; showSendMsg then receives the
                    // raw reply text.
                    getView().showToast("发送成功");
                    getView().closeLoading();
                    getView().showSendMsg(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().sendMsg(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Withdraws (uid, mobile, money); the view reads the reply text ("true" is success). A refusal
     * (e.g. too little balance) toasts the server's message.
     */
    public void upTurnOut(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "upTurnOut") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // The server's own message is toasted, so the user sees the reason for a
                    // refusal.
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
        // The API method is getTurnOut. The map is forwarded as given, with the money amount as a
        // string.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getTurnOut(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
