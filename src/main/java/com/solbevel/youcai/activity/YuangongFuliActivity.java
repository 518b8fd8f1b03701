/*
 * Employee red-envelope page. It fetches the authentication status for the category given by the
 * "keyId" extra and shows the company logo, name, creator and claim count. It also sets an
 * authentication button whose text and enabled state follow that status. The button opens
 * UserInfoRenzhengActivity and the sort row opens HongbaoSortActivity, and both screens receive
 * "keyId". Any close that goes through finish reports RESULT_OK to the starting screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.RenzhengStatuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class YuangongFuliActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_fuli);
    }

    @Override
    protected void initView() {
        setTitleText("员工领红包");
        // Registers this page with the application's temporary page list through
        // NewMaterialApplication.addTempPages.
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void bindEvent() {
        // This activity is the click listener for both views, and onClickEvent tells them apart by
        // id.
        findViewById(R.id.renzhenBtn).setOnClickListener(this);
        findViewById(R.id.sortLl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getRenzhengStatus();
    }

    @Override
    public void finish() {
        // RESULT_OK is set inside finish, so every close that goes through finish reports it,
        // whether or not authentication took place.
        setResult(RESULT_OK);
        super.finish();
    }

    private void getRenzhengStatus() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.RENZHEN_STATUS,
                RequestMethod.POST, new TypeToken<BaseResult<RenzhengStatuBean>>(){}.getType());
        HashMap<String, Object> map = new HashMap<>();
        // The category id is posted as "category_id"; a missing "keyId" extra puts null in the
        // map.
        map.put("category_id", getIntent().getStringExtra("keyId"));
        request.addEncryptMap(map);
        HttpServer.getInstance()
                .addRequest(mContext, 0, request, new RequestListener<BaseResult<RenzhengStatuBean>>(){
                    @Override
                    public void onSucceed(int what, Response<BaseResult<RenzhengStatuBean>> response) {
                        BaseResult<RenzhengStatuBean> result = response.get();
                        // Views are filled only when the server status is 1 and ds is present;
                        // otherwise they keep what the layout defines.
                        if (result.getStatus() == 1) {
                            RenzhengStatuBean bean = result.getDs();
                            if (bean != null) {
                                ImageLoader.getInstance()
                                        .displayImage(StringUtil.addPrestrIf(bean.getImg_url()), (ImageView) findViewById(R.id.logoIv));
                                TextView companyNameTv = findViewById(R.id.companyNameTv);
                                companyNameTv.setText(bean.getCompany_name());
                                TextView createtorTv = findViewById(R.id.createtorTv);
                                createtorTv.setText("创建人：" + bean.getCreate_user_name());
                                TextView yilingTv = findViewById(R.id.yilingTv);
                                // The count comes before the suffix, e.g. has_get_count 5 gives
                                // "5位同事已领取".
                                yilingTv.setText(bean.getHas_get_count() + "位同事已领取");
                                // Renzheng status 1 disables the button and shows the completed
                                // label. Any other value, such as 0, enables it with the label
                                // that invites authentication. Both branches set the state
                                // explicitly, so a fresh response overrides whatever the button
                                // showed before.
                                if (bean.getRenzheng_status() == 1) {
                                    findViewById(R.id.renzhenBtn).setEnabled(false);
                                    ((TextView)(findViewById(R.id.renzhenBtn))).setText("已完成认证");
                                } else {
                                    findViewById(R.id.renzhenBtn).setEnabled(true);
                                    ((TextView)(findViewById(R.id.renzhenBtn))).setText("认证个人信息");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<RenzhengStatuBean>> response) {

                    }
                }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if (id == R.id.renzhenBtn) {
            // Both "keyId" and "title" are forwarded to the authentication screen, while the sort
            // screen receives only "keyId".
            startActivity(new Intent(mContext, UserInfoRenzhengActivity.class)
                    .putExtra("keyId", getIntent().getStringExtra("keyId"))
                    .putExtra("title", getIntent().getStringExtra("title")));
        } else if (id == R.id.sortLl) {
            startActivity(new Intent(mContext, HongbaoSortActivity.class)
                    .putExtra("keyId", getIntent().getStringExtra("keyId")));
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
