/*
 * Registration form for a fixed category. It loads a header image for category 411, then collects
 * name, company, contact and weixin fields and posts them with the logged-in user's id and token.
 * Both replies come back through onSucceed, told apart by LOAD_HEADER_IMAGE and COMMINT_BAOMING.
 */
package com.solbevel.youcai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

//活动报名
public class CainvlangBaomingActivity extends BaseActivity {
    private ImageView iv_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cainvlang_baoming);
    }

    @Override
    protected void initView() {
        setTitleText("第四届·材女郎报名");
        iv_header=(ImageView)findViewById(R.id.iv_header);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        et_name=(EditText)findViewById(R.id.et_name);
        et_company=(EditText)findViewById(R.id.et_company);
        et_connect=(EditText)findViewById(R.id.et_connect);
        et_weixin=(EditText)findViewById(R.id.et_weixin);

        et_name.setHintTextColor(Color.parseColor("#A5A5A5"));
        et_company.setHintTextColor(Color.parseColor("#A5A5A5"));
        et_connect.setHintTextColor(Color.parseColor("#A5A5A5"));
        et_weixin.setHintTextColor(Color.parseColor("#A5A5A5"));
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        loadHeaderImage();
    }

    /**
     * The category id 411 is written here and again in commitBaoming, so the two must change
     * together.
     */
    private final int LOAD_HEADER_IMAGE=10;
    private void loadHeaderImage(){
        RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.GET_CATEGORY_DETAIL, RequestMethod.POST, BaseResult.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("category_id",411);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, LOAD_HEADER_IMAGE, request, this, true, false);
    }



    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Login is checked first because commitBaoming reads the user id and token from
                // the current user token.
                if (LoginUtils.checkLogin(this)) {
                    commitBaoming();
                }
                break;
        }
    }

    private EditText et_name;
    private EditText et_company;
    private EditText et_connect;
    private EditText et_weixin;
    private final int COMMINT_BAOMING=11;
    /**
     * Fields are trimmed and checked in the order name, company, contact, weixin. The first blank
     * one shows its prompt and stops, so at most one prompt appears and nothing is sent until all
     * four are filled.
     */
    private void commitBaoming(){
        String name=et_name.getText().toString().trim();
        String company=et_company.getText().toString().trim();
        String connect=et_connect.getText().toString().trim();
        String weixin=et_weixin.getText().toString().trim();
        if(StringUtil.isBlank(name)){
            showToast("请填写姓名");
            return;
        }

        if(StringUtil.isBlank(company)){
            showToast("请填写单位");
            return;
        }

        if(StringUtil.isBlank(connect)){
            showToast("请填写联系方式");
            return;
        }

        if(StringUtil.isBlank(weixin)){
            showToast("请填写微信");
            return;
        }

        RequestJavaBean<BaseResult> request = new RequestJavaBean(UrlConstants.JRHC, RequestMethod.POST, BaseResult.class);
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("contact",name);//真实姓名
        // The contact field is sent under "mobile" and the weixin field under "email".
        map.put("mobile",connect);//手机
        map.put("email",weixin);//邮箱
        map.put("company_name",company);//公司名称
        map.put("category_id",411);
        // content is always sent empty, since the form has no remarks field.
        map.put("content","");//备注
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, COMMINT_BAOMING, request, this, true, true);

    }

    @Override
    public void onSucceed(int what, Response response) {
        if (what == LOAD_HEADER_IMAGE) {
            BaseResult bean = (BaseResult) response.get();
            // The header image URL is used only when the status is 1; otherwise the image view
            // stays empty.
            if (bean.getStatus() == 1){
                ImageLoader.getInstance().displayImage(bean.getImg_url(),iv_header);
            }

        }else if(what==COMMINT_BAOMING){
            BaseResult bean = (BaseResult) response.get();
            // Only a status of 1 shows the server's message. Any other status, and any network
            // failure through the empty onFailed, gives the user no feedback.
            if (bean.getStatus() == 1){
                showToast(bean.getMsg());
            }
        }

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
