/*
 * Shows a contact's social profile, made of the source text passed in as keyContent and the number
 * of groups shared with the user in keyId, which initData fetches once. Tapping the contact row
 * opens the common-group list for the same keyId.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMemberMoreDetailActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_more_detail);
    }

    @Override
    protected void initView() {
        setTitleText("社交资料");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_contact).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        TextView textView = (TextView) findViewById(R.id.tv_source);
        // keyContent is shown exactly as passed in.
        textView.setText(getIntent().getStringExtra("keyContent"));
        loadGroupList();
    }

    private void loadGroupList(){
        RequestJavaBean<BaseResult<ArrayList<ContactGroupBean>>> bean = new RequestJavaBean<>(UrlConstants.CONTACT_LIST,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ContactGroupBean>>>() {}.getType());
        HashMap<String,Object> params = new HashMap<>();
        // list_type 4 together with with_user_id queries CONTACT_LIST about the given user. Only
        // the reply's total is used; the list itself is not read.
        params.put("list_type",4);
        params.put("with_user_id",getIntent().getStringExtra("keyId"));
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,0,bean,new RequestListener<BaseResult<ArrayList<ContactGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

                BaseResult result = response.get();
                // The total is shown followed by the unit text. A failed reply or a status other
                // than 1 leaves the label as the layout defines it.
                if (result.getStatus()==1){
                    ((TextView)findViewById(R.id.tv_common_group)).setText(result.getTotal()+"个");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ContactGroupBean>>> response) {

            }
        },true,true);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId()==R.id.rl_contact){
            // Forwards the same keyId, so the next page lists the groups counted above.
            startActivity(new Intent(this,GroupMemberCommonGroupActivity.class)
                    .putExtra("keyId",getIntent().getStringExtra("keyId")));
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
