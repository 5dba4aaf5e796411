/*
 * Drives the teacher screen through four requests on ApiUtils.getUserGroup(). getTeacher and
 * getStu parse the reply text with Gson into one Teacher or Student object and pass it on.
 * getAddStuGold and addStuNum hand the raw reply text to the view, which reads the numbers itself.
 * Every call shows loading except getAddStuGold, whose callbacks only log errors, and each
 * callback null-checks the view. No state is kept here, so a price fetch and a purchase can be in
 * flight together.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.TeacherActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.Student;
import com.solrerio.solrerio.bean.Teacher;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.TeacherView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Presenter for the teacher and students screen: the user's teacher, the students, the coin price
 * of a student place and buying more places.
 */
public class TeacherPresenter extends BasePresenter<TeacherView, TeacherActivity> {
    /**
     * Combined with each method name to name the observers, for example
     * "TeacherActivitygetTeacher".
     */
    private final String TAG = TeacherActivity.class.getSimpleName();

    public TeacherPresenter(TeacherView iModelView, TeacherActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Loads the user's teacher as one Teacher object (null when there is none).
     */
    public void getTeacher(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getTeacher") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    // A failure only closes loading here; unlike getStu, no toast is shown.
                    getView().closeLoading();
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                // Gson returns null for a reply text of "null", and showTeacher then receives
                // null.
                Teacher teacher = new Gson().fromJson(response.toString(), Teacher.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showTeacher(teacher);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserGroup().getMyTeacher(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Loads the students as one Student object (count and rows).
     */
    public void getStu(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getStu") {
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
                // The whole reply maps to one Student object rather than a list; the count and the
                // rows are inside it.
                Student student = new Gson().fromJson(response.toString(), Student.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showResult(student);
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserGroup().getMyStu(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Loads the coins one student place costs; the view gets the number as text, e.g. "100.0".
     * Errors are only logged.
     */
    public void getAddStuGold() {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "getAddStuGold") {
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
                if (getView() != null) {
                    getView().getAddStuGold(response.toString());
                }
            }
        };
        // This request carries no parameters, unlike the other three.
        HttpRxObservable.getObservable(ApiUtils.getUserGroup().getAddStuGold(), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Buys "num" more student places; the view gets the reply text (the new maximum, quoted). A
     * refusal (e.g. too few coins) toasts the server's message.
     */
    public void addStuNum(Map<String, String> map) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "addStuNum") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    // No Gson parse is done, so the quotes stay in the text the view receives; any
                    // number parsing must strip them first.
                    getView().addStuNum(response.toString());
                }
            }
        };
        HttpRxObservable.getObservable(ApiUtils.getUserGroup().addStuNum(map), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
