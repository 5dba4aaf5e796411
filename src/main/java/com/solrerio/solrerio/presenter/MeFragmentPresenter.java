/*
 * Loads the signed-in user's profile for MeFragment through the user API's getMyInfo, with
 * FragmentEvent.PAUSE passed to HttpRxObservable.getObservable. Its single method does the same
 * parsing as LoginPresenter.getUserInfo: Gson builds a UserBean, then org.json rereads the "hobby"
 * array into a String array, with a three-null fallback. It shows no toast, does not touch shared
 * preferences, and only logs a failed request.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.fragment.MeFragment;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.LoginView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragmentPresenter extends BasePresenter<LoginView, MeFragment> {
    private final String TAG = MeFragment.class.getSimpleName();

    public MeFragmentPresenter(LoginView iModelView, MeFragment activity) {
        super(iModelView, activity);
    }


    /**
     * res is both the getMyInfo argument and the first value passed to showResult, which LoginView
     * defines for both presenters.
     */
    public void getUserInfo(String res) {

        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {

            // No loading indicator is shown here, but onSuccess still calls closeLoading on the
            // view.
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                // A failed request only logs the error, so the view gets no closeLoading and no
                // result.
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                UserBean userBean = new Gson().fromJson(response.toString(), UserBean.class);
                String hobby[];
                try {

                    // Rereads the raw reply because the hobby array is set by hand; a reply that
                    // is not a JSON object or lacks a "hobby" array jumps to the fallback.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray hobbies = jsonObject.getJSONArray("hobby");
                    hobby = new String[hobbies.length()];
                    for (int i = 0; i < hobbies.length(); i++) {
                        hobby[i] = (String) hobbies.get(i);
                    }
                    userBean.setHobby(hobby);
                    for (int i = 0; i < hobby.length; i++) {
                        L.i("hobby--->" + hobby[i]);
                    }
                } catch (JSONException e) {
                    // Three null slots, the same fallback as LoginPresenter, so the hobby array is
                    // never null after this block.
                    hobby = new String[3];
                    userBean.setHobby(hobby);
                }
                hobby = userBean.getHobby();
                for (int i = 0; i < hobby.length; i++) {
                    L.i(hobby[i]);
                }
                L.i(userBean.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(res, userBean);
                }
            }
        };
        // Bound with FragmentEvent.PAUSE.
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getMyInfo(res), getActivity(), FragmentEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
