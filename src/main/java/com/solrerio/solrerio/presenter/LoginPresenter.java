/*
 * Signs a user in and then loads that user's profile, in two chained requests. login sends the
 * credential map; a reply printing as "0.0" is treated as rejected credentials, and any other
 * reply stores IsLogin true in shared preferences, is trimmed of its outer characters and passed
 * to getUserInfo. getUserInfo calls getMyInfo with that string, builds a UserBean with Gson, fills
 * its hobby array from the same JSON, and hands both the string and the bean to showResult.
 * IsLogin is set before the profile arrives and is reset to false only if that second request
 * fails.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.UserBean;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.LoginView;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView, LoginActivity> {
    private final String TAG = LoginActivity.class.getSimpleName();

    public LoginPresenter(LoginView iModelView, LoginActivity activity) {
        super(iModelView, activity);
    }

    public void login(Map<String, String> map) {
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
                    // The error toast shows the server message from the ApiException rather than
                    // fixed text.
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                String res = response.toString();
                L.i("==>" + response.toString());
                // "0.0" is how a Double zero prints, so a numeric zero reply takes this branch,
                // shows the wrong-credentials toast and skips the profile request.
                if (res.equals("0.0")) {
                    getView().showToast("用户名或密码错误");
                } else {
                    // IsLogin is stored before the profile loads; getUserInfo's onError sets it
                    // back to false.
                    MySharePreferencesUtils.setParam(getActivity(), "IsLogin", true);
                    // Strips the first and last character, for example a reply printing as "xyz"
                    // with surrounding quotes becomes xyz, which is both the getMyInfo argument
                    // and the first argument to showResult.
                    res = res.substring(1, res.length() - 1);
                    L.i("-->"+res);
                    getUserInfo(res);
                }
                if (getView() != null) {
                    // Runs right after getUserInfo starts its request, so the loading indicator
                    // closes before the profile arrives; getUserInfo's onSuccess calls
                    // closeLoading again.
                    getView().closeLoading();
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().login(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Loads the profile for the trimmed login reply; on success the view receives the same string
     * together with the parsed UserBean.
     */
    public void getUserInfo(String res) {

        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getInfo") {
            // Left empty so no second loading indicator opens while the profile loads.
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                MySharePreferencesUtils.setParam(getActivity(), "IsLogin", false);
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // Gson fills the bean first; the hobby field is then replaced by the manual parse
                // below in both branches.
                UserBean userBean = new Gson().fromJson(response.toString(), UserBean.class);
                String hobby[];
                try {

                    // Throws JSONException when the reply is not a JSON object or has no "hobby"
                    // array; each element is cast to String, so the array is expected to hold
                    // strings.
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
                    // Fallback when parsing fails: a three-slot array of nulls, for example a
                    // reply with no "hobby" key logs null three times below.
                    hobby = new String[3];
                    userBean.setHobby(hobby);
                }
                // Read back from the bean so the log covers both the parsed array and the
                // fallback.
                hobby = userBean.getHobby();
                for (int i = 0; i < hobby.length; i++) {
                    L.i(hobby[i]);
                }
                L.i(userBean.toString());
                getView().showToast("登录成功");
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(res, userBean);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserApi().getMyInfo(res), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
