/*
 * A sign-up form screen that initView fills and submit posts. initView reads a list of award
 * categories from the "bean" extra and pre-fills the contact fields from the user info held by
 * NewMaterialApplication. It also turns the award field into a picker that opens an action sheet
 * instead of a keyboard. Pressing the submit button sends the trimmed fields, the stored user id
 * and token, and the "id" extra as category_id to UrlConstants.JRHC as an encrypted map. When the
 * server answers with status 1, the screen shows its message and closes; initView has to run first
 * because it binds every field that submit reads.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GoodCaiLiao;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodCailiaoBaomingActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_company;
    private EditText et_org;
    private EditText et_phone;
    private EditText et_weixin;
    private EditText et_mail;
    private EditText et_award;

    private TextView tv_second_title;
    private TextView tv_tip;
    private ImageView img_banner;
    private ArrayList<GoodCaiLiao> mCategoryList;
    /**
     * Index into mCategoryList of the picked award; -1 until the user picks one from the sheet.
     */
    private int currentItem=-1;

    private UserInfo userInfo;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodcailiao_baoming);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mCategoryList = (ArrayList<GoodCaiLiao>) intent.getSerializableExtra("bean");
        tv_second_title = (TextView) findViewById(R.id.tv_second_title);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        img_banner = (ImageView) findViewById(R.id.img_banner);
        et_name = (EditText) findViewById(R.id.et_name);
        et_company = (EditText) findViewById(R.id.et_company);
        et_org = (EditText) findViewById(R.id.et_org);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_award = (EditText) findViewById(R.id.et_award);

        // The award field is only a display for the sheet choice, so it gets a hint in place of
        // typed text.
        et_award.setHint("请选择奖项");
        et_award.setHintTextColor(Color.parseColor("#A8A49F"));
        // With both kinds of focus turned off, a tap never raises the keyboard and reaches the
        // click listener below.
        et_award.setFocusable(false);
        et_award.setFocusableInTouchMode(false);
        et_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCategoryList comes from the "bean" extra, which only the vote screen passes; while
                // it is null every tap shows the load-failure toast.
                if(mCategoryList != null) {
                    ActionSheetDialog sheetDialog = new ActionSheetDialog(GoodCailiaoBaomingActivity.this).builder();
                    for(GoodCaiLiao caiLiao:mCategoryList){
                        sheetDialog.addSheetItem(caiLiao.getTitle(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The code treats the sheet's which as counting from 1, so tapping
                                // the first title (which 1) selects index 0 of mCategoryList.
                                currentItem = which-1;
                                et_award.setText(mCategoryList.get(currentItem).getTitle());
                            }
                        });
                    }
                    // Titles are added in list order, so the sheet position lines up with the list
                    // index used above.
                    sheetDialog.create().show();
                }else{
                    showToast("加载奖项失败，请检查网络");
                }
            }
        });

        String imgUrl = getIntent().getStringExtra("imgUrl");
        ImageLoader.getInstance().displayImage(imgUrl,img_banner);
        // The fields start with the stored profile values, so the user only edits what differs.
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        et_name.setText(userInfo.getNick_name());
        et_company.setText(userInfo.getCompany_name());
        et_org.setText(userInfo.getZhiwei());
        et_phone.setText(userInfo.getMobile());
        et_weixin.setText(userInfo.getWeixin());
        et_mail.setText(userInfo.getEmail());

        title = intent.getStringExtra("title");
        if("申请加入供应商".equals(title)){
            this.setTitleText("申请加入");
            tv_second_title.setText("申请加入");
        }else{
            this.setTitleText("申请加入");
            tv_second_title.setText("申请加入");
        }
        // The tip text changes only when a non-empty "message" extra is passed; otherwise the
        // layout's own text stays.
        if(!StringUtil.isEmpty(getIntent().getStringExtra("message"))){
            tv_tip.setText(getIntent().getStringExtra("message"));
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                this.submit();
                break;

        }
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String company = et_company.getText().toString().trim();
        String org = et_org.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String weixin  = et_weixin.getText().toString().trim();
        String mail = et_mail.getText().toString().trim();

        // The POST is parsed straight into BaseResult, and only its status and message are read.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.JRHC, RequestMethod.POST, BaseResult.class);

        HashMap<String, Object> map = new HashMap<>();
        // Credentials come from the application-wide token object, not from the form.
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        map.put("contact", name);
        map.put("mobile", phone);
        map.put("email", mail);
        map.put("company_name", company);
        // The category sent is the "id" extra given when the screen was opened, not the award
        // picked in the sheet.
        map.put("category_id",getIntent().getStringExtra("id"));
        map.put("zhiwei", org);
        map.put("weixin", weixin);
        requestBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                int status = result.getStatus();
                // For any status other than 1 nothing happens, so the form stays open for another
                // try.
                if (status == 1) {
                    showToast(result.getMsg());
                    finish();

                }
            }

            // A network failure is ignored here, and the screen stays open.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * The activity-level callbacks are empty because submit passes its own listener to each
     * request.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
