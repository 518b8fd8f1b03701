/*
 * Shows one message fetched by the id extra, with an optional jump button. initView reads the id
 * and an optional HomeBanner extra. The button is shown only when that banner is present, and its
 * click hands the banner to AppUtils.doPageJump. initData posts the id and, on status 1, writes
 * the title, content and post time of the first returned NewMessage into the three text views.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.NewMessage;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewMessageDetailActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mTimeTv;

    /**
     * Set in initView from the intent and sent as the only request parameter by initData.
     */
    private String mId;

    private TextView jumpTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

    }

    @Override
    protected void initView() {
        mId = getIntent().getStringExtra("id");

        // When the keyBean extra is absent, b is null and the jump button is hidden.
        final HomeBanner b = (HomeBanner) getIntent().getSerializableExtra("keyBean");

        setTitleText("消息详情");
        mTitleTv = (TextView) findViewById(R.id.message_title_tv);
        mContentTv = (TextView) findViewById(R.id.message_content_tv);
        mTimeTv = (TextView) findViewById(R.id.message_time_tv);
        jumpTv = (TextView) findViewById(R.id.jumpTv);
        if (b != null) {
            jumpTv.setVisibility(View.VISIBLE);
            jumpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner captured here is the one read when the view was set up; later
                    // intent changes do not reach this listener.
                    AppUtils.doPageJump(mContext,b);
                }
            });
        } else {
            jumpTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mId);
        RequestJavaBean request = new RequestJavaBean(UrlConstants.MESSAGE_CENTER_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<NewMessage>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<NewMessage>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<NewMessage>>> response) {
                        BaseResult<ArrayList<NewMessage>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<NewMessage> messages = baseResult.getDs();
                            // A success status with a null or empty list is treated as no content.
                            if (messages != null && !messages.isEmpty()) {
                                // Only the first message is shown, even if the reply holds more
                                // than one.
                                NewMessage m = messages.get(0);
                                mTitleTv.setText(m.getTitle());
                                mContentTv.setText(m.getContent());
                                mTimeTv.setText(m.getPost_time());
                            }
                        }
                    }

                    // A failed request leaves the three text views as the layout defines them.
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<NewMessage>>> response) {

                    }
                }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
