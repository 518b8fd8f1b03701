package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupDetailBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboDiscoverFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates an interest group (TOPIC_GROUP_CREATE), or edits the one passed as "keyBean"
 * (TopicGroupDetailBean): logo, name and introduction. After a success the discover page's lists
 * are told to reload (UpDataPageEvent for WeiboDiscoverFragment) and this screen closes.
 */
public class TopicGroupCreateActivity extends PickImgExtendsWeiboBaseActivity {

    private EditText et_title;
    private EditText et_content;
    private TopicGroupDetailBean mGroupDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_group_create);
    }

    @Override
    protected void initView() {
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // Key 0 must match getUrlMap().get(0) in submit, which reads the uploaded logo URL.
        Map<Integer, ImageView> map = new HashMap<>();
        map.put(0, iv_icon);
        setImageMap(map);
        mGroupDetailBean = (TopicGroupDetailBean) getIntent().getSerializableExtra("keyBean");
        if (mGroupDetailBean != null) {
            setTitleText("编辑小组");
            et_title.setText(mGroupDetailBean.getTitle());
            et_content.setText(mGroupDetailBean.getContent());
            if (!StringUtil.isEmpty(mGroupDetailBean.getImg_url())) {
                Glide.with(this).load(StringUtil.addPrestrIf(mGroupDetailBean.getImg_url())).into(iv_icon);
            }
        } else {
            setTitleText("创建小组");
        }
        setRightButtonText("完成");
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
                submit();
                break;
        }
    }

    private void submit() {
        String title = et_title.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            showToast("请输入小组名称");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (mGroupDetailBean != null) {
            params.put("id", mGroupDetailBean.getId());
        }
        params.put("title", title);
        params.put("content", et_content.getText().toString().trim());
        String imgUrl = getUrlMap().get(0);
        if (StringUtil.isEmpty(imgUrl) && mGroupDetailBean != null) {
            imgUrl = mGroupDetailBean.getImg_url();
        }
        params.put("img_url", imgUrl == null ? "" : imgUrl);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.TOPIC_GROUP_CREATE, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    RxBus.getDefault().post(new UpDataPageEvent(WeiboDiscoverFragment.class.getSimpleName()));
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
