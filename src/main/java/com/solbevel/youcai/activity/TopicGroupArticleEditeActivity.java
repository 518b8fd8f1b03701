package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.TopicGroupArticleListFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 发表话题 in the group "keyId": title and content sent with PUBLISH_TOPIC_ARTICLE. After a
 * success the group's article list is told to reload (UpDataPageEvent for
 * TopicGroupArticleListFragment) and this screen closes.
 */
public class TopicGroupArticleEditeActivity extends BaseActivity {

    private EditText et_title;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_group_article_edite);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("发表话题");
        setRightButtonText("发布");
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                publish();
                break;
        }
    }

    private void publish() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("group_id", getIntent().getStringExtra("keyId"));
        params.put("title", title);
        params.put("content", content);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.PUBLISH_TOPIC_ARTICLE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(TopicGroupArticleListFragment.class.getSimpleName()));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
