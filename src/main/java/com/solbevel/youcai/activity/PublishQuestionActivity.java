package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WendaBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 提问: publishes a question of type "keyType" (0 悬赏问答 with a reward amount, 1 问股), or edits
 * the one passed as "keyBean" (WendaBean), through QUESTION_PUBLISH. Success returns RESULT_OK so
 * the lists that opened it can reload.
 */
public class PublishQuestionActivity extends BaseActivity {

    private EditText et_content;
    private EditText et_reward;
    private WendaBean mBean;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_question);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("发布");
        mType = getIntent().getIntExtra("keyType", 0);
        mBean = (WendaBean) getIntent().getSerializableExtra("keyBean");
        et_content = (EditText) findViewById(R.id.et_content);
        et_reward = (EditText) findViewById(R.id.et_reward);
        // Only a 悬赏 question carries a reward.
        findViewById(R.id.rewardLl).setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        if (mBean != null) {
            setTitleText("编辑问题");
            et_content.setText(mBean.getContent());
            // The reward of a published question is not changed by editing.
            findViewById(R.id.rewardLl).setVisibility(View.GONE);
        } else {
            setTitleText(mType == 0 ? "悬赏提问" : "提问");
        }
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
        String content = et_content.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            showToast("请输入问题内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (mBean != null) {
            params.put("id", mBean.getId());
        }
        params.put("type", mType);
        params.put("content", content);
        if (mBean == null && mType == 0) {
            String reward = et_reward.getText().toString().trim();
            if (StringUtil.isEmpty(reward)) {
                showToast("请输入悬赏金额");
                return;
            }
            params.put("reward", reward);
        }
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.QUESTION_PUBLISH, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
