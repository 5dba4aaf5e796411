/*
 * Screen for handing in a task. It shows one row per example image from the launching intent, each
 * row with an add button that opens the gallery, plus a submit button. A tap stores the row in pos
 * and starts the picker. onActivityResult resolves the picked URI into the static imagePath, and
 * upLoadImg sends that file through the presenter. showUpLoad then stores the returned save path
 * under pos and shows the picked image in that row. Submitting sends the remark text, uid, task id
 * and the stored paths in row order, and showSubTask closes the screen on success.
 */
package com.solrerio.solrerio.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.SavaImg;
import com.solrerio.solrerio.ibview.SubmitTaskView;
import com.solrerio.solrerio.presenter.SubmitTaskPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SubmitTaskActivity extends BaseActivity implements SubmitTaskView {


    /**
     * Request code for the gallery pick started by openImg; it is the only code onActivityResult
     * acts on.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_PICTURE_CUT = 3;

    /**
     * Static, so one value is shared by every instance of this activity. The handle* methods write
     * it, and upLoadImg and showUpLoad read it later, so it holds the latest pick until the upload
     * result is shown.
     */
    public static String imagePath;
    public static Uri imageUri;

    @BindView(R.id.ln_sub_cont)
    LinearLayout ln_sub_cont;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.rc_sub)
    RecyclerView rc_sub;

    @BindView(R.id.mybackview)
    MyBackView mybackview;

    @BindView(R.id.bt_sub)
    Button bt_sub;

    private SubmitTaskPresenter submitTaskPresenter = new SubmitTaskPresenter(this, this);
    private Map<String, String> map;
    /**
     * Submit request fields, refilled on each submit tap; the keys are overwritten, not added
     * again.
     */
    private Map<String, String> info;


    private List<String> imgList;
    private List<String> bigImgList;
    private String is_user_info;
    /**
     * Server save path of the uploaded image of each row, by row index; picking again for a row
     * replaces its path. Sent in row order.
     */
    private Map<Integer, String> savePaths;
    private RLoadingDialog rLoadingDialog;
    private String taskId;
    private String uid;
    private String submit_remark;
    private CommonAdapter<String> commonAdapter;
    /**
     * Row index of the last tapped add button. The upload result is stored under whatever value
     * this holds when showUpLoad runs.
     */
    private int pos;


    public SubmitTaskActivity() {
        map = new HashMap<>();
        info = new HashMap<>();
        // A TreeMap makes values() iterate in ascending row index, which gives the row order used
        // at submit.
        savePaths = new TreeMap<>();
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView() {
        mybackview.setTitleText("交活儿");
        rLoadingDialog = new RLoadingDialog(this, true);
        taskId = getIntent().getStringExtra("taskId");
        L.i("====>" + taskId);
        // Falls back to "0" when no uid has been stored.
        uid = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
        imgList = getIntent().getStringArrayListExtra("img_list");
        bigImgList = getIntent().getStringArrayListExtra("img_list_big");
        is_user_info = getIntent().getStringExtra("is_user_info");
        imgList = getIntent().getStringArrayListExtra("img_list");
        submit_remark = getIntent().getStringExtra("submit_remark");

        // Only the exact string "0" hides the remark input. Any other value shows it, with
        // submit_remark as the hint.
        if (is_user_info.equals("0")) {
            ln_sub_cont.setVisibility(View.GONE);
        } else {
            ln_sub_cont.setVisibility(View.VISIBLE);
            editText.setHint(submit_remark);
        }
        rc_sub.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Binds each imgList entry to a row: the example image is loaded with disk caching, and
        // the label carries a 1-based number, so position 0 reads as number 1.
        commonAdapter = new CommonAdapter<String>(this, R.layout.sub_task_img, imgList) {
            @Override
            protected void convert(ViewHolder holder, String s, final int position) {
                ImageView view = holder.getView(R.id.img_task);
                Glide.with(SubmitTaskActivity.this).load(s).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
                holder.setText(R.id.tv_cont, "示例截图" + (position + 1));
                final ImageView addImg = holder.getView(R.id.img_add);
                addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time becomes pos before the picker opens,
                        // so the result is tied to this row.
                        pos = position;
                        openImg();
                    }
                });
            }
        };
        rc_sub.setAdapter(commonAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_task;
    }


    @Override
    public void showLoading() {
        rLoadingDialog.show();
    }

    @Override
    public void closeLoading() {
        rLoadingDialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(SubmitTaskActivity.this, msg);
    }

    @Override
    public void showResult(String result) {

    }

    @Override
    public void showSubTask(String result) {
        // The presenter's result is compared as the string "1.0". Only that value finishes the
        // screen; anything else, such as "1", shows the failure toast and keeps the screen open
        // for another try.
        if (result.equals("1.0")) {
            ToastUtils.show(SubmitTaskActivity.this, "提交任务成功");
            finish();
        } else {
            ToastUtils.show(SubmitTaskActivity.this, "提交任务失败");
        }

    }

    @Override
    public void showUpLoad(SavaImg.SubmitTaskPicBean submitTaskPicBean) {

        // put replaces an earlier path for the same row, so picking twice for row 2 still leaves
        // one entry.
        savePaths.put(pos, submitTaskPicBean.getSave_path());
        // The row view is taken by child index equal to pos, and its add button shows the decoded
        // file at imagePath.
        final ImageView addImg = rc_sub.getChildAt(pos).findViewById(R.id.img_add);
        addImg.setImageBitmap(BitmapFactory.decodeFile(imagePath));

    }


    @Override
    @OnClick({R.id.bt_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sub:
                // Rows never given an image have no entry, so the path list can be shorter than
                // the row count. For example, picks for rows 0 and 2 send two paths.
                info.put("task_info", editText.getText().toString());
                info.put("uid", uid);
                info.put("get_task_id", taskId);
                submitTaskPresenter.subTask(info, new ArrayList<>(savePaths.values()));
                break;
            default:
                break;
        }
    }

    private void openImg() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Asks for a pick from the external images collection, limited to image MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; a null data intent is the only case that skips path lookup, and
        // a path that is not found skips the upload.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // API 19 and later can return document URIs, so they take the document-aware path;
                // older versions query the returned URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    if (data != null) {
                        handleImageOnKitKat(data, this);
                        L.i("---->" + imagePath);
                        // The upload starts right after resolution, in the same callback.
                        upLoadImg();
                    }
                } else {
                    if (data != null) {
                        handleImageBeforeKitKat(data, this);
                        L.i("---->" + imagePath);
                        upLoadImg();
                    }
                }
                break;

            default:
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void handleImageOnKitKat(Intent data, Activity activity) {

        // Reset first, so a URI that no branch resolves leaves null instead of the previous pick's
        // path.
        imagePath = null;
        imageUri = data.getData();
        if (DocumentsContract.isDocumentUri(activity, imageUri)) {
            //如果document类型的Uri,则通过document id处理

            String docId = DocumentsContract.getDocumentId(imageUri);

            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {

                // Takes the part after the colon of the media document id; for example "image:42"
                // gives "42" and the selection "_id=42".
                String id = docId.split(":")[1];//解析出数字格式的id

                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, activity);

            } else if ("com.android.downloads.documents".equals(imageUri.getAuthority()) && TextUtils.isDigitsOnly(docId)) {

                // Only a docId of digits names a download row; any other id leaves imagePath null.
                Uri contentUr = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUr, null, activity);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            //如果是Content类型的uri,则使用普通方式处理
            imagePath = getImagePath(imageUri, null, activity);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            //如果是file类型的Uri，就可以获得图片路径了
            imagePath = imageUri.getPath();
        }

    }

    /**
     * Before API 19, the picked URI is queried directly for its DATA column.
     */
    private static void handleImageBeforeKitKat(Intent intent, Activity activity) {

        imageUri = intent.getData();
        imagePath = getImagePath(imageUri, null, activity);
    }

    /**
     * Returns null when the query gives no cursor or no rows; otherwise the DATA column of the
     * first row.
     */
    private static String getImagePath(Uri uri, String selection, Activity activity) {
        // This local shadows the static field; the caller assigns the returned value.
        String imagePath = null;
        Cursor cursor = activity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        }
        return imagePath;
    }


    /**
     * Must run after a handle* method has set imagePath; a null path, as from a document provider
     * other than media or downloads, is shown as a failed upload.
     */
    private void upLoadImg() {
        if (imagePath == null) {
            showToast("上传失败");
            return;
        }
        File file = new File(imagePath);
        // The result comes back through showUpLoad, which attaches the save path to the row in
        // pos.
        submitTaskPresenter.upLoadImg(uid, file);

    }
}
