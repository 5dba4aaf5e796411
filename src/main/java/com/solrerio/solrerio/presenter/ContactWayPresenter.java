/*
 * Sends contact-detail updates for ContactWayActivity through the user API's resetWay call and
 * reports the outcome to a ContactWayView. restQQ, restWX and restQQGroup are identical except for
 * the view callback that gets the result, so the request map alone tells the server what to
 * change. Each method builds an HttpRxObserver that shows loading on start, then subscribes it to
 * the observable HttpRxObservable builds from the call, the activity and ActivityEvent.PAUSE. The
 * methods return nothing; results arrive only through the observer callbacks.
 */
package com.solrerio.solrerio.presenter;

import com.solrerio.solrerio.activity.ContactWayActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.ContactWayView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ContactWayPresenter extends BasePresenter<ContactWayView, ContactWayActivity> {
    /**
     * Log tag taken from the activity's simple name, not this presenter's; every observer here
     * appends the same "getInfo" suffix to it.
     */
    private final String TAG = ContactWayActivity.class.getSimpleName();

    public ContactWayPresenter(ContactWayView iBaseView, ContactWayActivity activity) {
        super(iBaseView, activity);
    }

    /**
     * Forwards the caller's map unchanged to resetWay; on success the response text goes to
     * showQQResult.
     */
    public void restQQ(Map<String, String> request) {
        HttpRxObserver<Object> rxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {

            @Override
            protected void onStart(Disposable d) {
                // getView() can return null, so every callback checks it first; when it is null
                // the callback leaves the view alone.
                if (getView() != null) {
                    getView().showLoading();
                }
            }

            @Override
            protected void onError(ApiException e) {
                // On failure the error code and message go to L.e, loading closes and a fixed
                // failure toast is shown; the message carried by e never reaches the user.
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The success toast comes before closeLoading, and the response string is then
                // passed on as-is.
                if (getView() != null) {
                    getView().showToast("修改成功");
                    getView().closeLoading();
                    getView().showQQResult(response.toString());
                }
            }


        };
        // Subscribing starts the request; ActivityEvent.PAUSE is the lifecycle event handed to
        // getObservable along with the activity.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().resetWay(request), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);

    }


    /**
     * Same flow as restQQ, but the response text goes to showWXResult instead.
     */
    public void restWX(Map<String, String> request) {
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
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().showToast("修改成功");
                    getView().closeLoading();
                    getView().showWXResult(response.toString());
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().resetWay(request), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);

    }


    /**
     * Same flow as restQQ, but the response text goes to showQQGroupResult instead.
     */
    public void restQQGroup(Map<String, String> request) {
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
                    getView().showToast("修改失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().showToast("修改成功");
                    getView().closeLoading();
                    getView().showQQGroupResult(response.toString());
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().resetWay(request), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);

    }
}
