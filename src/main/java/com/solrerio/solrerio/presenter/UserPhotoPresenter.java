/*
 * Uploads a new avatar image. submitUserPhoto builds a multipart request from the uid and the
 * image file and sends it through ApiUtils.getUserApi(). It reports back through UserInfoView's
 * showLoading, showToast and showResult, the same view interface the profile editor uses.
 */
package com.solrerio.solrerio.presenter;

import com.solrerio.solrerio.activity.UserPhotoActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.UserInfoView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the avatar screen, which reuses UserInfoView. It uploads the cropped image.
 */
public class UserPhotoPresenter extends BasePresenter<UserInfoView, UserPhotoActivity> {
    /**
     * Prefixed to the method name to name the upload observer.
     */
    private final String TAG = UserPhotoActivity.class.getSimpleName();

    public UserPhotoPresenter(UserInfoView iModelView, UserPhotoActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Uploads the avatar as a multipart form: the uid as a text part and the image as "file". The
     * reply text goes to showResult.
     */
    public void submitUserPhoto(String uid, File file) {
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "submitUserPhoto") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("上传失败");
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    // The success toast is shown before the reply text goes to showResult.
                    getView().showToast("上传成功");
                    getView().showResult(response.toString());
                }
            }
        };
        // The uid is sent as its own text/plain body under the key "uid", beside the file part.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("uid", RequestBody.create(MediaType.parse("text/plain"), uid));
        // The file is not read here; OkHttp's file RequestBody streams it when the request is
        // written, so the file must still exist then. "file" and file.getName() become the
        // form-data name and filename of the part.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        HttpRxObservable.getObservable(ApiUtils.getUserApi().submitUserPhoto(map, part), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
