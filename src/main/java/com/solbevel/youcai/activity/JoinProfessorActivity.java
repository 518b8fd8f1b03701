/*
 * Collects an application to join the expert pool. initView pre-fills the contact fields from the
 * cached UserInfo, records the public or private radio choice in publicMessage, and sets up a
 * four-column grid for industry choices. initData sends three separate requests: tips for type 8,
 * the "hangye" list fed to the grid adapter, and the "zhuanjia_lingyu" list inflated as CheckBoxes
 * into lingyuLl. submit checks the required fields and at least one choice from each list, joins
 * the choices into comma-separated strings and posts the form. On status 1 it opens the feedback
 * screen and finishes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZhuanjiaLingyuAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申请加入专家库
 */
public class JoinProfessorActivity extends BaseActivity {

    /**
     * Holds the industry items. submit reads the user's choices from its getSelectedData.
     */
    private ZhuanjiaLingyuAdapter adapter;

    /**
     * Sent as is_public. It starts at 1, so a radio group that never changes submits 1.
     */
    private int publicMessage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professor_join);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("申请加入专家库");
        setRightButtonDrawable(R.drawable.icon_share_black,"分享");
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        ((EditText) findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
        ((EditText) findViewById(R.id.userNameEt)).setText(userInfo.getNick_name());
        ((EditText) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
        ((EditText) findViewById(R.id.emailEt)).setText(userInfo.getEmail());
        ((EditText) findViewById(R.id.zhiweiEt)).setText(userInfo.getZhiwei());
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
                // yesCb sets 1 and noCb sets 0. Any other id leaves the value unchanged.
                switch (viewId) {
                    case R.id.yesCb:
                        publicMessage = 1;
                        break;

                    case R.id.noCb:
                        publicMessage = 0;
                        break;
                }
            }
        });
        RecyclerView lingyuRv = (RecyclerView) findViewById(R.id.lingyuRecyclerView);
        // Four items per row. Auto-measure lets the RecyclerView size itself from its items when
        // its height is wrap_content.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setAutoMeasureEnabled(true);
        lingyuRv.setLayoutManager(layoutManager);
        adapter = new ZhuanjiaLingyuAdapter(mContext);
        lingyuRv.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // None of these three requests waits on another, so their callbacks may return in any
        // order. Each callback updates only its own views.
        getWengxintishi(8);
        getLingyu("hangye");
        getLingyu("zhuanjia_lingyu");
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv:
                submit();
                break;
            case R.id.nav_right_button:
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "申请加入专家库");
                ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                break;
        }
    }

    /**
     * Checks run in this order: company, contact, phone, email, industry, material field. The
     * first gap shows its toast and stops. The content, position and profile fields are optional
     * and may be sent empty.
     */
    private void submit() {
        String userName = ((EditText) findViewById(R.id.userNameEt)).getText().toString();
        String mobile = ((EditText) findViewById(R.id.mobileEt)).getText().toString();
        String email = ((EditText) findViewById(R.id.emailEt)).getText().toString();
        String companyName = ((EditText) findViewById(R.id.companyNameEt)).getText().toString();
        String content = ((EditText) findViewById(R.id.contentEt)).getText().toString();
        if (StringUtil.isEmpty(companyName)) {
            showToast("请填写企业名称！");
            return;
        }
        if (StringUtil.isEmpty(userName)) {
            showToast("请填写联系人！");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            showToast("请填写联系电话！");
            return;
        }
        if (StringUtil.isEmpty(email)) {
            showToast("请填写邮箱！");
            return;
        }
        ArrayList<SortItem> selectedData = adapter.getSelectedData();
        if (selectedData.size() == 0) {
            showToast("至少选择一项行业领域");
            return;
        }
        String hangye = "";
        for (SortItem sortItem : selectedData) {
            hangye += sortItem.getValue() + ",";
        }
        // Every item adds a trailing comma, and the size check above guarantees at least one item,
        // so dropping the last character is always valid. For example, values a and b build "a,b,"
        // and end as "a,b".
        hangye = hangye.substring(0, hangye.length() - 1);
        String zhuanjiaLingyu = "";
        LinearLayout ll = (LinearLayout) findViewById(R.id.lingyuLl);
        // Sends the CheckBox label text, while industries send getValue. The cast works because
        // getLingyu adds only CheckBoxes to lingyuLl.
        for (int i = 0; i < ll.getChildCount(); i++) {
            CheckBox box = (CheckBox) ll.getChildAt(i);
            if (box.isChecked()) {
                zhuanjiaLingyu += box.getText().toString() + ",";
            }
        }
        // An empty string means nothing was checked. Past this point the string always ends in a
        // comma, so the trim on the next line removes it.
        if (StringUtil.isEmpty(zhuanjiaLingyu)) {
            showToast("请选择材料领域！");
            return;
        }
        zhuanjiaLingyu = zhuanjiaLingyu.substring(0, zhuanjiaLingyu.length() - 1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("contact", userName);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("company_name", companyName);
        map.put("hangye", hangye);
        map.put("zhuanjia_lingyu", zhuanjiaLingyu);
        map.put("content", content);
        map.put("zhiwei", ((EditText) findViewById(R.id.zhiweiEt)).getText().toString());
        map.put("personal_profile", ((EditText) findViewById(R.id.jianjieEt)).getText().toString());
        map.put("is_public", publicMessage);
        RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.JOIN_ZHUANJIA, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // The feedback screen gets KEY_PLACE 100 and the review message. finish
                    // removes this form from the back stack, so Back does not return to it.
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class)
                            .putExtra("KEY_PLACE", 100)
                            .putExtra("keyContent", "我们会在1-3个工作日内审核！请耐心等待"));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * One endpoint serves both lists, and the name parameter picks which list comes back. The same
     * name, captured as final, routes the items in the callback. A null items list becomes empty,
     * so neither branch has anything to loop over.
     */
    private void getLingyu(final String lingyu) {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request
                = new RequestJavaBean(UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", lingyu);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> items = result.getItems();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // "hangye" items go to the grid adapter. Any other name builds CheckBoxes
                    // instead. Each call appends, so calling it twice for the same name would show
                    // items twice.
                    if ("hangye".equals(lingyu)) {
                        adapter.addData(items);
                    } else {
                        LinearLayout ll = (LinearLayout) findViewById(R.id.lingyuLl);
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        for (SortItem sortItem : items) {
                            // The item is inflated against ll with attachToRoot false, so the item
                            // layout's parameters apply, and it is then added explicitly on the
                            // next line.
                            CheckBox box = (CheckBox) inflater.inflate(R.layout.item_zj_lingyu, ll, false);
                            box.setText(sortItem.getItem());
                            ll.addView(box);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    /**
     * The type value selects which tips block the server returns. Here the payload is a single
     * TipsBean under ds, and its four fields fill the tip and contact views.
     */
    private void getWengxintishi(final int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestJavaBean<BaseResult<TipsBean>> request = new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> result = response.get();
                if (result.getStatus() == 1) {
                    TipsBean tipsBean = result.getDs();
                    ((TextView) findViewById(R.id.tipTv)).setText(tipsBean.getInfo());
                    ((TextView) findViewById(R.id.mobileTv)).setText(tipsBean.getTel());
                    ((TextView) findViewById(R.id.emailTv)).setText(tipsBean.getEmail());
                    ((TextView) findViewById(R.id.wechatTv)).setText(tipsBean.getWeixin());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, true);
    }
}
