/*
 * Sends one request with no arguments for the share styles, bound to the fragment's DESTROY event.
 * The reply's string form is parsed by Gson into a ShareBean list and given to the view's
 * getShare. On failure, the loading indicator closes and a fixed toast appears.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.ShareBean;
import com.solrerio.solrerio.fragment.RecruitFragment;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.RecruitView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Presenter for the recruit tab. It loads the share cards.
 */
public class RecruitPresenter extends BasePresenter<RecruitView, RecruitFragment> {
    private final String TAG = RecruitFragment.class.getSimpleName();

    public RecruitPresenter(RecruitView iModelView, RecruitFragment activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the share styles as a ShareBean list.
     */
    public void getShare() {
        // The tag is "RecruitFragmentgetShare". Calling getShare again before the first reply
        // replaces the stored Disposable, so a cancel under that tag reaches only the newest
        // request.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getShare") {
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
                // TypeToken keeps List<ShareBean> at runtime so Gson fills ShareBean objects; an
                // empty JSON array gives an empty list.
                Type listType = new TypeToken<List<ShareBean>>() {}.getType();
                List<ShareBean> shareBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().getShare(shareBeans);
                }
            }
        };
        // Bound to DESTROY, so the request survives the fragment going to the background and ends
        // only when the fragment is destroyed.
        HttpRxObservable.getObservable(ApiUtils.getRecruitAPi().getShare(), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
