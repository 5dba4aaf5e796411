/*
 * Fetches a Codebean list and sends updates through the user API for HobbyActivity. getHobby calls
 * getHobbys, parses the response string with Gson into a list of Codebean and passes it to
 * showResult. upDataHobby sends the caller's map through UpdataHobby and passes the raw response
 * text to the view's upDataHobby. Both subscribe an HttpRxObserver to the observable
 * HttpRxObservable builds with the activity and ActivityEvent.PAUSE.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.HobbyActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.HobbyView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HobbyPresenter extends BasePresenter<HobbyView,HobbyActivity> {
    private final String TAG=HobbyActivity.class.getSimpleName();
    public HobbyPresenter(HobbyView iBaseView, HobbyActivity activity) {
        super(iBaseView, activity);
    }
    /**
     * Runs without a loading indicator: onStart and onError leave the view untouched, so a failure
     * only reaches L.e.
     */
    public void getHobby(){
        HttpRxObserver<Object> rxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {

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
                // TypeToken keeps the generic List<Codebean> type, which Gson needs to build
                // Codebean elements instead of generic maps.
                Type type = new TypeToken<List<Codebean>>() {}.getType();
                // Parsing happens before the null-view check, so it runs even when getView()
                // returns null; malformed text makes Gson throw here.
                List<Codebean> codebeen = new Gson().fromJson(response.toString(), type);
                if (getView() != null) {
                    getView().showToast("获取成功");
                    getView().closeLoading();
                    getView().showResult(codebeen);
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getHobbys(), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);
    }
    /**
     * Sends the caller's map unchanged to UpdataHobby; loading shows on start and closes on either
     * outcome, with fixed toasts for success and failure.
     */
    public void upDataHobby(Map<String,String> p){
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
                    // The response string is passed on without any parsing.
                    getView().upDataHobby(response.toString());
                }
            }


        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().UpdataHobby(p), getActivity(), ActivityEvent.PAUSE).subscribe(rxObserver);
    }
}
