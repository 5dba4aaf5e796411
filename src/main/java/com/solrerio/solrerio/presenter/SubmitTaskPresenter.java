/*
 * upLoadImg and subTask use separate tags under "SubmitTaskActivity" and are bound to the
 * activity's PAUSE event, so leaving the screen stops an upload or submit in progress. Upload
 * replies are parsed into SavaImg and the saved path is passed on, while the submit reply goes to
 * the view as raw text. Upload failures toast a fixed message; submit failures toast the
 * ApiException's message.
 */
package com.solrerio.solrerio.presenter;

import com.google.gson.Gson;
import com.solrerio.solrerio.activity.SubmitTaskActivity;
import com.solrerio.solrerio.base.BasePresenter;
import com.solrerio.solrerio.bean.SavaImg;
import com.solrerio.solrerio.http.Api.ApiUtils;
import com.solrerio.solrerio.http.exception.ApiException;
import com.solrerio.solrerio.http.observer.HttpRxObservable;
import com.solrerio.solrerio.http.observer.HttpRxObserver;
import com.solrerio.solrerio.ibview.SubmitTaskView;
import com.solrerio.solrerio.utils.L;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for handing in a task: uploads one screenshot at a time, then submits the saved
 * paths with the remark.
 */
public class SubmitTaskPresenter extends BasePresenter<SubmitTaskView, SubmitTaskActivity> {
    private final String TAG = SubmitTaskActivity.class.getSimpleName();

    public SubmitTaskPresenter(SubmitTaskView iModelView, SubmitTaskActivity activity) {
        super(iModelView, activity);
    }

    /**
     * Uploads one screenshot as a multipart form: the uid as a text part and the image as "file".
     * The reply's submitTaskPic (its save_path) goes to showUpLoad.
     */
    public void upLoadImg(String uid, File file) {
        // All uploads share the tag "SubmitTaskActivityupLoadImg", so starting a second upload
        // before the first replies leaves only the newer Disposable registered.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "upLoadImg") {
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
                // Parsed as one SavaImg object from the reply's string form.
                SavaImg savaImg = new Gson().fromJson(response.toString(), SavaImg.class);
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showToast("上传成功");
                    getView().showUpLoad(savaImg.getSubmitTaskPic());
                }
            }
        };
        Map<String, RequestBody> map = new HashMap<>();
        // The map key "uid" names the text part, and its body is the uid as plain text.
        map.put("uid", RequestBody.create(MediaType.parse("text/plain"), uid));
        // Form field "file" takes the file's own name as its filename, for example shot.png. The
        // file's content is read only when the request body is written, so the file must still
        // exist at that point.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Subscribing starts the upload on the io thread; the activity's PAUSE event stops it.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().submitTaskImg(map, part), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }

    /**
     * Submits the task (uid, get_task_id, task_info) with the uploaded paths as img_path[]. The
     * view reads the reply text ("1.0" is success); a refusal toasts the server's reason.
     */
    public void subTask(Map<String, String> map, List<String> imgs) {
        // Its own tag, "SubmitTaskActivitysubTask", so a submit is tracked apart from any upload
        // still running.
        HttpRxObserver<Object> httpRxObserver = new HttpRxObserver<Object>(TAG + "subTask") {
            @Override
            protected void onStart(Disposable d) {
                if (getView() != null) getView().showLoading();
            }

            @Override
            protected void onError(ApiException e) {
                L.e("onError code:" + e.getCode() + " msg:" + e.getMsg());
                if (getView() != null) {
                    getView().closeLoading();
                    // For network or parse failures this is HttpRxObserver's fixed text rather
                    // than a server reason.
                    getView().showToast(e.getMsg());
                }
            }

            @Override
            protected void onSuccess(Object response) {
                L.e("onSuccess response:" + response.toString());
                if (getView() != null) {
                    getView().closeLoading();
                    getView().showSubTask(response.toString());
                }
            }
        };
        // imgs is handed to the API as given, with no check on its size.
        HttpRxObservable.getObservable(ApiUtils.getTaskApi().subTask(map, imgs), getActivity(), ActivityEvent.PAUSE)
                .subscribe(httpRxObserver);
    }
}
