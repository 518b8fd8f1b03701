package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.OptionBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates an address-book group, or edits one. "keyBean" (ContactGroupDetailBean) edits that
 * group; without it a new group of type "keyType" is created. Logo, name, industry, description,
 * whether joining needs approval and the join-form fields are sent as JSON under "obj" to
 * CONTACT_GROUP_ADD. An edit returns RESULT_OK; a new group opens its detail screen.
 */
public class ContactCreateActivity extends PickImgExtendsWeiboBaseActivity {

    private final int GET_REMARK = 101;
    private final int GET_HANGEYE = 102;
    private final int GET_OPTION = 103;

    private EditText et_title;
    private TextView tv_hangye;
    private TextView tv_remark;
    private TextView tv_option;
    private CheckBox cb_need_join;
    private ContactGroupDetailBean detailBean;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_create);
    }

    @Override
    protected void initView() {
        et_title = (EditText) findViewById(R.id.et_title);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_option = (TextView) findViewById(R.id.tv_option);
        cb_need_join = (CheckBox) findViewById(R.id.cb_need_join);
        RoundedImageView iv_icon = (RoundedImageView) findViewById(R.id.iv_icon);
        // Key 0 must match getUrlMap().get(0) in submit, which reads the uploaded logo URL.
        Map<Integer, ImageView> map = new HashMap<>();
        map.put(0, iv_icon);
        setImageMap(map);

        detailBean = (ContactGroupDetailBean) getIntent().getSerializableExtra("keyBean");
        isEdit = detailBean != null;
        if (isEdit) {
            setTitleText("通讯录设置");
            et_title.setText(detailBean.getTitle());
            tv_hangye.setText(detailBean.getHangye());
            tv_remark.setText(detailBean.getRemark());
            cb_need_join.setChecked(detailBean.getNeed_join() == 1);
            if (!StringUtil.isEmpty(detailBean.getRealImg_url())) {
                Glide.with(this).load(detailBean.getImg_url()).into(iv_icon);
            }
            showOptionCount(detailBean.getFields());
        } else {
            setTitleText("创建通讯录");
            detailBean = new ContactGroupDetailBean();
            detailBean.setType(getIntent().getIntExtra("keyType", 0));
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_hangye).setOnClickListener(this);
        findViewById(R.id.ll_remark).setOnClickListener(this);
        findViewById(R.id.rl_option).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_remark:
                startActivityForResult(new Intent(this, ContactRemarkEditActivity.class)
                        .putExtra("keyContent", tv_remark.getText().toString()).putExtra("keyType", 0), GET_REMARK);
                break;
            case R.id.rl_hangye:
                startActivityForResult(new Intent(mContext, HangyeCategoryActivity.class).putExtra("keyCount", 1)
                        .putExtra("keyContent", tv_hangye.getText().toString()), GET_HANGEYE);
                break;
            case R.id.rl_option:
                // The option screen restores the current selection from the value stack.
                NewMaterialApplication.getInstance().getValueStack().put("keyBean", detailBean.getFields());
                startActivityForResult(new Intent(this, ContactOptionActivity.class).putExtra("keyId", detailBean.getId()), GET_OPTION);
                break;
            case R.id.tv_comfirm:
                submit();
                break;
        }
    }

    private void showOptionCount(ArrayList<OptionBean> fields) {
        tv_option.setText(fields == null || fields.size() == 0 ? "" : fields.size() + "项");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == GET_REMARK) {
                tv_remark.setText((String) NewMaterialApplication.getInstance().getValueStack().get("keyContent"));
            } else if (requestCode == GET_HANGEYE) {
                String content = data.getStringExtra("keyContent");
                // The industry picker returns a value ending in a comma.
                if (content != null && content.endsWith(",")) {
                    content = content.substring(0, content.length() - 1);
                }
                tv_hangye.setText(content);
            } else if (requestCode == GET_OPTION) {
                ArrayList<OptionBean> fields = (ArrayList<OptionBean>) NewMaterialApplication.getInstance().getValueStack().get("keyBean");
                detailBean.setFields(fields);
                showOptionCount(fields);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        String name = et_title.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast("名称不能为空！");
            return;
        }
        detailBean.setTitle(name);
        detailBean.setHangye(tv_hangye.getText().toString().trim());
        detailBean.setRemark(tv_remark.getText().toString().trim());
        detailBean.setNeed_join(cb_need_join.isChecked() ? 1 : 0);
        String imgUrl = getUrlMap().get(0);
        if (!StringUtil.isEmpty(imgUrl)) {
            detailBean.setImg_url(imgUrl);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("obj", new Gson().toJson(detailBean));
        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_ADD, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                showToast(baseResult.getMsg());
                if (baseResult.getStatus() == 1) {
                    if (isEdit) {
                        sendBroadcast(new Intent("UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY"));
                        sendBroadcast(new Intent("refresh_data"));
                        setResult(RESULT_OK);
                    } else {
                        startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class)
                                .putExtra("keyId", baseResult.getJsonObject().optString("group_id")));
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }
}
