/*
 * Lets the user pick up to three interests from a grid loaded by the presenter. initView reads the
 * saved comma-joined names and then requests the list. showResult marks the entries whose name was
 * saved, fills the four-column grid and wires taps that toggle selection. The button sends the
 * selected codes joined by commas, and on a non-empty reply the selected names are saved to
 * preferences and the screen closes. Selection state lives in codebeanList, and the delete icon on
 * each cell mirrors it.
 */
package com.solrerio.solrerio.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.bean.Codebean;
import com.solrerio.solrerio.ibview.HobbyView;
import com.solrerio.solrerio.presenter.HobbyPresenter;
import com.solrerio.solrerio.utils.L;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;
import com.solrerio.solrerio.utils.ToastUtils;
import com.solrerio.solrerio.widget.MyBackView;
import com.solrerio.solrerio.widget.RLoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HobbyActivity extends BaseActivity implements HobbyView {
    @BindView(R.id.rc_hobby)
    RecyclerView rc_hobby;
    @BindView(R.id.mybackview)
    MyBackView myBackView;
    @BindView(R.id.bt_hobby)
    Button bt_hobby;

    private CommonAdapter<Codebean> commonAdapter;
    /**
     * Backing list for the adapter. The isSelect flag on each item is the single record of what
     * will be sent and saved.
     */
    private List<Codebean> codebeanList = new ArrayList<>();
    private HobbyPresenter hobbyPresenter = new HobbyPresenter(this, this);
    private Map<String, String> map = new HashMap<>();
    private String uid;
    private RLoadingDialog rLoadingDialog;
    /**
     * Created in initView before getHobby is called, because the adapter's convert uses it to pick
     * colours.
     */
    private Random random;
    private List<String> hob_list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hobby;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initView() {
        uid = (String) MySharePreferencesUtils.getParam(this, "uid", "0");
        String hobby_name = (String) MySharePreferencesUtils.getParam(this, "hobby_name", "");
        // An empty saved value splits to one empty string, which matches only an item with an
        // empty name. For example, "a,b" gives ["a","b"].
        String[] split = hobby_name.split(",");
        for (int i = 0; i < split.length; i++) {
            hob_list.add(split[i]);
        }
        rc_hobby.setLayoutManager(new GridLayoutManager(this, 4));
        rLoadingDialog = new RLoadingDialog(this, true);
        random = new Random();
        myBackView.setTitleText("兴趣");
        hobbyPresenter.getHobby();

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick(R.id.bt_hobby)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_hobby:
                // Sends even when nothing is selected, in which case getCode returns an empty
                // string as the hobby.
                map.put("uid", uid);
                String code = getCode();
                L.i(code);
                map.put("hobby", code);
                hobbyPresenter.upDataHobby(map);
                break;
        }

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
    public void showResult(List<Codebean> codebeen) {
        // Names are compared exactly, so a saved name preselects only items whose current name is
        // identical, and it marks every such item.
        for (int i = 0; i < hob_list.size(); i++) {
            for (int j = 0; j < codebeen.size(); j++) {
                if (hob_list.get(i).equals(codebeen.get(j).getName())) {
                    codebeen.get(j).setSelect(true);
                }
            }
        }
        codebeanList.addAll(codebeen);
        commonAdapter = new CommonAdapter<Codebean>(this, R.layout.hobby_lisy_item, codebeanList) {
            @Override
            protected void convert(ViewHolder holder, Codebean codebean, int position) {
                TextView view = holder.getView(R.id.tv_text);
                RelativeLayout rl = holder.getView(R.id.rl_hobby);
                ImageView img = holder.getView(R.id.img_delet);
                // A random colour is picked on every bind, so a cell's background can change when
                // it is rebound after scrolling or a refresh.
                rl.setBackgroundColor(colorArr[random.nextInt(colorArr.length)]);
                view.setText(codebean.getName());
                if (codebean.isSelect()) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        };
        rc_hobby.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The icon is found on the tapped cell and flipped directly instead of rebinding,
                // so it must stay in step with the flag set below.
                ImageView img = view.findViewById(R.id.img_delet);
                L.i("=========>" + img.getVisibility());
                boolean select = codebeanList.get(position).isSelect();
                // With fewer than three items selected, any tap toggles both the icon and the
                // flag. At three, a tap can only turn off a selected item, and tapping an
                // unselected one shows the limit toast. For example, with A, B and C selected,
                // tapping D changes nothing.
                if (getNum()) {
                    if (img.getVisibility() == View.VISIBLE) {
                        img.setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.VISIBLE);
                    }
                    codebeanList.get(position).setSelect(select ? false : true);
                } else {
                    if (select) {
                        if (img.getVisibility() == View.VISIBLE) {
                            img.setVisibility(View.GONE);

                        } else {
                            img.setVisibility(View.VISIBLE);
                        }
                        codebeanList.get(position).setSelect(false);
                    } else {
                        ToastUtils.show(HobbyActivity.this, "最多可选3个兴趣");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void upDataHobby(String string) {
        // Any non-empty reply is taken as success. The saved names come from the current
        // selection, not from the reply.
        if (!string.isEmpty()) {
            MySharePreferencesUtils.setParam(this, "hobby_name", getHobName());
            ToastUtils.show(this, "兴趣修改成功");
            finish();
        }

    }

    //选中的条数是否少于3
    private boolean getNum() {
        // Counts flags in codebeanList rather than visible icons. It returns true for 0 to 2
        // selected items and false for 3 or more.
        int i = 0;
        for (int j = 0; j < codebeanList.size(); j++) {
            if (codebeanList.get(j).isSelect()) {
                i++;
            }
        }
        if (i < 3) {
            return true;
        } else {
            return false;
        }
    }

    //条目的随机背景颜色
    int[] colorArr = {Color.rgb(0xFF, 0x8C, 0xAF), Color.rgb(0x58, 0x68, 0xFF),
            Color.rgb(0x2C, 0xD4, 0xD8), Color.rgb(0xB8, 0xE1, 0x51),
            Color.rgb(0x58, 0xCC, 0xFF), Color.rgb(0xFF, 0x7F, 0x6E),
            Color.rgb(0xa1, 0xa7, 0xFF), Color.rgb(0xFF, 0xa9, 0x60),
            Color.rgb(0xFF, 0x5E, 0xAA), Color.rgb(0xFF, 0xB4, 0x00),};

    /**
     * Appends the codes of selected items in list order, each followed by a comma, then drops the
     * last character. Codes 2 and 5 give "2,5", and no selection gives "".
     */
    private String getCode() {
        String code = "";
        for (int i = 0; i < codebeanList.size(); i++) {
            if (codebeanList.get(i).isSelect()) {
                code += codebeanList.get(i).getCode() + ",";
            }
        }
        if (!code.isEmpty() || !code.equals("")) {
            code = code.substring(0, code.length() - 1);
        }
        return code;
    }

    /**
     * Joins names the same way getCode joins codes, producing the value that initView splits on
     * the next visit.
     */
    private String getHobName() {
        String name = "";
        for (int i = 0; i < codebeanList.size(); i++) {
            if (codebeanList.get(i).isSelect()) {
                name += codebeanList.get(i).getName() + ",";
            }
        }
        if (!name.isEmpty() || !name.equals("")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }
}
