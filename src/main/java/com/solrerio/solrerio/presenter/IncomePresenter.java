/*
 * Loads a list of IncomeBean records for IncomeActivity from the user API's getInCome call with
 * the caller's map. The reply is decoded with Gson into List<IncomeBean> and passed to showResult.
 * Loading is shown in onStart and closed on both outcomes, with ActivityEvent.PAUSE passed to
 * HttpRxObservable.getObservable.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.activity.IncomeActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.IncomeBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.IncomeView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class IncomePresenter extends BasePresenter<IncomeView, IncomeActivity> {
    private final String TAG = IncomeActivity.class.getSimpleName();

    public IncomePresenter(IncomeView iModelView, IncomeActivity activity) {
        super(iModelView, activity);
    }

    /**
     * The map is passed through unchanged, so the caller chooses every query parameter.
     */
    public void getIncome(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // The failure toast is a fixed string; the server message from e.getMsg() is
                    // only logged.
                    getView().showToast("登录失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The TypeToken keeps the List<IncomeBean> element type for Gson; a reply that is
                // not a JSON array of these objects makes fromJson throw.
                Type listType = new TypeToken<List<IncomeBean>>() {}.getType();
                List<IncomeBean> incomeBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(incomeBeans);
                }
            }
        };
        // Bound with ActivityEvent.PAUSE.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getInCome(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
