/*
 * Four requests, each with its own tag under "RedpacketFragment" and bound to the fragment's
 * DESTROY event. getRedPackList and loadMore call the same endpoint and parse the same RedPackBean
 * list. They differ only in their tags, the view method that receives the list and the toast on
 * failure. OpenREdBag shows the ApiException's own message on failure, while getCount closes
 * loading without a toast. Each observer logs the code and message before touching the view.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.RedBag;
import com.solrerio.solrerio.bean.RedPackBean;
import com.solrerio.solrerio.bean.RedPackCount;
import com.solrerio.solrerio.fragment.RedpacketFragment;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.RedPackView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the red packet tab: the counts, the list of opened packets (first page and more)
 * and opening a packet.
 */
public class RedPackPresenter extends BasePresenter<RedPackView, RedpacketFragment> {
    /**
     * Tag prefix; for example, loadMore's tag is "RedpacketFragmentloadMore".
     */
    private final String TAG = RedpacketFragment.class.getSimpleName();

    public RedPackPresenter(RedPackView iModelView, RedpacketFragment activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the unopened packet and coin counts as one RedPackCount.
     */
    public void getCount(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getCount") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                // Only logged, and loading is closed; a failed count shows no toast.
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // Parsed as a single object, not a list, from the reply's string form.
                RedPackCount redPackCount = new Gson().fromJson(response.toString(), RedPackCount.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().getCount(redPackCount);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getRedPack().getCount(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Loads a page of opened packets; the view replaces its list with it.
     */
    public void getRedPackList(Map<String, String> map) {
        // Its own tag, distinct from loadMore's, so a first-page reload and a next-page load can
        // be tracked and cancelled independently.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getRedPackList") {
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
                // TypeToken keeps the List<RedPackBean> type at runtime, so Gson builds
                // RedPackBean items rather than maps.
                Type listType = new TypeToken<List<RedPackBean>>() {}.getType();
                List<RedPackBean> redPackBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(redPackBeans);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getRedPack().getRedPackList(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Opens one packet and passes the result as a RedBag. A refusal toasts the server's message.
     */
    public void OpenREdBag(Map<String, String> map) {
        // The tag is "RedpacketFragmentOpenREdBag". Two taps before the reply send two requests,
        // and only the newer Disposable stays registered under the tag.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "OpenREdBag") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // For a ServerException this is the server's own text; for network or parse
                    // failures it is the fixed message set in HttpRxObserver.
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // Unlike the list requests, the reply is a single object, so Gson parses it into
                // one RedBag.
                RedBag redBag = new Gson().fromJson(response.toString(), RedBag.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().OpenRedBag(redBag);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getRedPack().OpenRedBag(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }

    /**
     * Same request as getRedPackList for the next page; the view appends it.
     */
    public void loadMore(Map<String, String> map) {
        // Same endpoint as getRedPackList under a different tag, so the two requests do not evict
        // each other in RxActionManagerImpl.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "loadMore") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // Its own fixed toast text, different from the first-page failure message.
                    getView().showToast("加载失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                Type listType = new TypeToken<List<RedPackBean>>() {}.getType();
                List<RedPackBean> redPackBeans = new Gson().fromJson(response.toString(), listType);
                if (getView() != null) {
                    getView().closeLoading();
                    // Hands the page to the view's loadMore; an empty JSON array arrives as an
                    // empty list.
                    getView().loadMore(redPackBeans);
                }
            }
        };
        // Subscribing starts the request; it is bound to DESTROY like the other three.
        HttpRxObservable.getObservable(ApiUtils.getRedPack().getRedPackList(map), getActivity(), FragmentEvent.DESTROY)
                .subscribe(httpRxObserver);
    }
}
