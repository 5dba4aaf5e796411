/*
 * Feedback screen where the user types a message, picks a feedback type from a dialog list and
 * sends both with the stored uid through IderPresenter. initView requests the type list, and the
 * presenter returns it through showType, which refills the list shared with the adapter. Tapping
 * the selector row opens FeedTypeDialog on that same adapter, and picking a row records its id and
 * closes the dialog. The title's second button checks the input and calls SubFeed. showResult
 * closes the screen only when the reply is "1.0", and showLoading/closeLoading show and hide the
 * loading dialog around requests.
 */
package com.solrerio.solrerio.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.FeedBean;
import com.solrerio.solrerio.ibview.IderView;
import com.solrerio.solrerio.presenter.IderPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.FeedTypeDialog;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdeActivity extends BaseActivity implements IderView{

    @BindView(R.id.mybackview)
    MyBackView mybackview;
    @BindView(R.id.ln_select)
    RelativeLayout ln_select;
    @BindView(R.id.ed_ider)
    EditText ed_ider;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.tv_type)
     TextView tv_type;

    /**
     * Created when the field is initialised, so it exists before any view is bound, with this
     * activity passed as both arguments.
     */
    private IderPresenter iderPresenter=new IderPresenter(this,this);
    private RLoadingDialog rLoadingDialog;

    private List<FeedBean> feedBeanList=new ArrayList<>();
    private CommonAdapter<FeedBean> commonAdapter;
    private FeedTypeDialog feedTypeDialog;
    /**
     * Stays null until a type row is tapped, and the send button refuses to submit while it is
     * null.
     */
    private String typeId;

    /**
     * One map is reused, so each send overwrites the same three keys instead of building a new
     * request.
     */
    private Map<String,String> map=new HashMap<>();

    private String uid;
    @Override
    protected void initView() {
        mybackview.setTitleText("意见反馈");
        mybackview.setTitleText2("发送");

        // Falls back to "0" when no uid has been stored.
        uid=(String)MySharePreferencesUtils.getParam(this,"uid","0");
        rLoadingDialog=new RLoadingDialog(this,true);

        mybackview.setOnTitle2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // Content is checked before type, so an empty message is reported first even
                   // when no type is chosen. Whitespace-only text counts as non-empty.
                   if(ed_ider.getText().toString().isEmpty()){
                       ToastUtils.show(IdeActivity.this,"请填写意见反馈类内容");
                   }else if(typeId==null) {
                       ToastUtils.show(IdeActivity.this,"请选择意见反馈类型");
                   }else {

                       map.put("content",ed_ider.getText().toString());
                       map.put("type_id",typeId);
                       map.put("uid",uid);

                       // All three keys are set just above, so the presenter always receives
                       // content, type_id and uid together.
                       iderPresenter.SubFeed(map);
                   }
            }
        });

        // The type list is requested at once so the selector dialog already has rows when opened.
        iderPresenter.getIdeType();
    }

    @Override
    protected void initData() {
        ed_ider.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                L.i(i+"-->"+i1+"--->"+i2);

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Remaining count is 140 minus the current length. For example, 25 typed
                // characters shows 115 remaining.
                int num=140-editable.length();
                tv_hint.setText("还可以输入"+num+"字");

            }
        });
        // The adapter holds feedBeanList itself, so showType must change that same list in place
        // for notifyDataSetChanged to show new rows.
        commonAdapter=new CommonAdapter<FeedBean>(this, R.layout.ide_item,feedBeanList) {
            @Override
            protected void convert(ViewHolder holder, FeedBean feedBean, int position) {

                holder.setText(R.id.tv_type,feedBean.getName());

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                     // i indexes feedBeanList directly. The row's id becomes typeId for the next
                     // send, and its name is shown in tv_type.
                     typeId=feedBeanList.get(i).getId();
                     tv_type.setText(feedBeanList.get(i).getName());
                     // feedTypeDialog is the instance created by the latest selector tap.
                     feedTypeDialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @OnClick({R.id.ln_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ln_select:
                // A new dialog is built on each tap but reuses commonAdapter, and it is stored so
                // the item listener can dismiss it.
                feedTypeDialog=new FeedTypeDialog(IdeActivity.this,commonAdapter).builder();
                feedTypeDialog.show();
                // These changes apply to the activity's own window: it is set to fill both
                // dimensions and its decor padding is cleared.
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(layoutParams);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ide;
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

    }

    @Override
    public void showType(List<FeedBean> list) {

        // Clears and refills the list in place rather than replacing it, keeping the adapter's
        // reference valid.
        feedBeanList.clear();
        feedBeanList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(String string) {
         // Only the exact string "1.0" counts as success. Any other reply leaves the screen open
         // with no message.
         if(string.equals("1.0")){
             ToastUtils.show(this,"意见反馈成功");
             finish();
         }
    }
}
