/*
 * Three requests, each with its own tag under "RestApyActivity" and bound to the activity's PAUSE
 * event. getBindInfo runs with no loading indicator and only logs failures. sendMsg and upPayInfo
 * show loading and toast on failure: sendMsg a fixed text, upPayInfo the ApiException's message.
 * Replies reach the view on the main thread.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.RestApyActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.PayInfo;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.RestPayView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for binding Alipay: loads the bound account, sends the SMS code and saves the new
 * account.
 */
public class RestPayPresenter extends BasePresenter<RestPayView, RestApyActivity> {
    private final String TAG = RestApyActivity.class.getSimpleName();

    public RestPayPresenter(RestPayView iModelView, RestApyActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the bound account as a PayInfo; a null reply gives a null PayInfo, which the view
     * skips. Errors are only logged.
     */
    public void getBindInfo(Map<String, String> map) {
        // Nothing needs closing on error, because onStart shows no loading indicator.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getBindInfo") {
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
                // Parsed as one PayInfo object from the reply's string form.
                PayInfo payInfo = new Gson().fromJson(response.toString(), PayInfo.class);
                if (getView() != null) {
                    getView().showResult(payInfo);
                }
            }
        };
        // The tag is "RestApyActivitygetBindInfo"; PAUSE ends the lookup if the activity leaves
        // the foreground before the reply arrives.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getPay(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Sends the SMS code (mobile, code).
     */
    public void sendMsg(Map<String, String> map) {
        // Its own tag, so a code request and a bind request can be in flight together without
        // replacing each other's Disposable.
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
                    getView().showToast("发送失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    // Toasts success before closing the loading indicator, then passes the raw
                    // reply text to showSendMsg.
                    getView().showToast("发送成功");
                    getView().closeLoading();
                    getView().showSendMsg(response.toString());
                }
            }
        };
        // Bound to PAUSE, so leaving the screen while the SMS request runs drops its reply and
        // skips both toasts.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().sendMsg(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Binds the account (uid, mobile, truename, alipay, idcard); the view reads the reply text
     * ("1.0" is success). A refusal toasts the server's message.
     */
    public void upPayInfo(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "upPayInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // A refused bind shows the server's reason; network and parse failures show
                    // HttpRxObserver's fixed text.
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().upInfo(response.toString());
                }
            }
        };
        // Subscribing starts the request on the io thread; its callbacks return on the main
        // thread.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().bindPay(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
