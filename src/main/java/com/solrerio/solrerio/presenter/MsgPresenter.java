/*
 * Each public method builds a one-shot HttpRxObserver whose tag is the fragment's simple name plus
 * the method name. It subscribes that observer to the matching message API, bound to the
 * fragment's DESTROY event. Replies arrive on the main thread, are parsed from their string form
 * into a typed list with Gson, and go to the view. Failures log the code and toast a fixed
 * message. Each view call first checks getView() for null.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.FLogBean;
import com.solrerio.solrerio.bean.SyMsgBean;
import com.solrerio.solrerio.fragment.MessgeFragment;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.MsgView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the messages tab: a page of system messages and the family log.
 */
public class MsgPresenter extends BasePresenter<MsgView, MessgeFragment> {
    /**
     * Prefix of every request tag here; for example, "MessgeFragment" + "getSymsg" gives
     * "MessgeFragmentgetSymsg".
     */
    private final String TAG = MessgeFragment.class.getSimpleName();

    public MsgPresenter(MsgView iModelView, MessgeFragment activity) {
        super(iModelView, activity);
    }

    /**
     * Loads one page (uid, page) of system messages as a SyMsgBean list.
     */
    public void getSymsg(Map<String, String> map) {
        // Separate tags for getSymsg and getFlog let both requests be tracked at once without one
        // replacing the other in RxActionManagerImpl.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getSymsg") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    // Closing here dismisses the loading indicator shown in onStart on the failure
                    // path too, not only on success.
                    getView().closeLoading();
                    getView().showToast("获取失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // builds SyMsgBean objects rather than plain maps.
                Type listType = new TypeToken<List<SyMsgBean>>() {}.getType();
                List<SyMsgBean> syMsgBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showSyMsg(syMsgBeans);
                }
            }
        };
        // getActivity() must be a LifecycleProvider of FragmentEvent, since that picks the
        // fragment overload; DESTROY ends the request with the fragment.
        HttpRxObservable.getObservable(ApiUtils.getMsgApi().getSyMsg(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Loads the family log as a FLogBean list.
     */
    public void getFlog(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getFlog") {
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
                // Same parsing as getSymsg, but into FLogBean items.
                Type listType = new TypeToken<List<FLogBean>>() {}.getType();
                List<FLogBean> fLogBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showFLog(fLogBeans);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getMsgApi().getFlog(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
