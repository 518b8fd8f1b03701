/*
 * Form for creating a company directory entry with a name, an image, a remark, an industry and
 * tags. The image is picked through the parent class, which is given iv_icon under key 0. Remark,
 * industry and tags are filled in by other screens through startActivityForResult, and
 * onActivityResult tells them apart by request code. Submitting posts all fields. On status 1 it
 * opens the detail screen of the group the server returns and closes this form.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseContactCreateActivity extends PickImgExtendsWeiboBaseActivity {

    /**
     * These request codes are the only way onActivityResult tells apart which of the three editors
     * returned.
     */
    private final int GET_REMARK = 101;
    private final int GET_HANGEYE = 102;
    private final int GET_TAGS = 103;
    private RoundedImageView iv_icon;
    private EditText et_title;
    private TextView tv_hangye;
    private TextView tv_remark;
    private TextView tv_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_enterprise_create);
    }

    @Override
    protected void initView() {
        setTitleText("创建企业名录");
        iv_icon = (RoundedImageView) findViewById(R.id.iv_icon);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        // Key 0 here must match the getUrlMap().get(0) in submint, which reads back the uploaded
        // image address for this same view.
        Map<Integer, ImageView> map = new HashMap<>();
        map.put(0, (ImageView) findViewById(R.id.iv_icon));
        setImageMap(map);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_hangye).setOnClickListener(this);
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
        findViewById(R.id.ll_remark).setOnClickListener(this);
        findViewById(R.id.rl_tag).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_remark:
                startActivityForResult(new Intent(this, ContactRemarkEditActivity.class)
                        .putExtra("keyContent", tv_remark.getText().toString()).putExtra("keyType", 1), GET_REMARK);
                break;
            case R.id.rl_hangye:
                // The current industry text is passed in, along with keyCount 1.
                startActivityForResult(new Intent(mContext, HangyeCategoryActivity.class).putExtra("keyCount", 1).putExtra("keyContent", tv_hangye.getText().toString()), GET_HANGEYE);
                break;
            case R.id.rl_tag:
                startActivityForResult(new Intent(mContext, TagSettingActivity.class).putExtra("keyContent", tv_tag.getText().toString()), GET_TAGS);
                break;
            case R.id.tv_comfirm:
                submint();
                break;
        }
    }


    private void submint() {
        HashMap map = new HashMap();
        String name = et_title.getText().toString().trim();
        // A name that is empty, or only whitespace once trimmed, shows a message and stops before
        // any request is built.
        if (StringUtil.isEmpty(name)) {
            showToast("名称不能为空！");
            return;
        }
        map.put("title", name);
        map.put("img_url", getUrlMap().get(0));
        map.put("remark", tv_remark.getText().toString().trim());
        map.put("hangye", tv_hangye.getText().toString().trim());
        map.put("company_tags", tv_tag.getText().toString().trim());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.COMPANY_CONTACT_CREATE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // On success the group_id from the reply's JSON object is sent as keyId, with
                // keyType 0. Any other status, or a failed request, leaves the form open and
                // unchanged.
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    startActivity(new Intent(mContext, EnterpriseGroupJionedDetailActivity.class)
                            .putExtra("keyId", baseResult.getJsonObject().optString("group_id")).putExtra("keyType", 0));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode== GET_REMARK){
                // The remark result is read from the application-wide value stack under
                // keyContent, not from the returned intent.
                String content = (String) NewMaterialApplication.getInstance().getValueStack().get("keyContent");
                tv_remark.setText(content);
            }else if (requestCode == GET_HANGEYE){
                String content = data.getStringExtra("keyContent");
                // One trailing comma is removed, so "A,B," becomes "A,B".
                if (content.endsWith(",")){
                    content = content.substring(0,content.length()-1);
                }
                tv_hangye.setText(content);
            }else if (requestCode==GET_TAGS){
                String content = data.getStringExtra("keyContent");
                tv_tag.setText(content);
            }
        }
        // The superclass is called for every result, so the parent class still receives its own
        // results, such as the picked image.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These parent listener callbacks are left empty because submint uses its own anonymous
     * listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
