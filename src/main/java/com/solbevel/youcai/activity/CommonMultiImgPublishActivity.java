/*
 * Publishes a post with a title, body text and a set of picked images, bound to the id passed in
 * the "keyId" extra. The inherited PickImgsActivity runs the image grid and supplies the image
 * list through getUrlMap. publish() joins those entries into one comma-separated string and posts
 * it with the text fields. On status 1 the server message is shown and the screen closes.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.ListIterator;

public class CommonMultiImgPublishActivity extends PickImgsActivity {
    private GridView gridView;
    private EditText et_title, et_content;

    /**
     * Request code used to recognise the publish reply in onSucceed.
     */
    private final int REQUEST_PUBLIC = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_multiimg_publish);
    }

    @Override
    protected void initView() {
        setTitleText(getIntent().getStringExtra("title"));
        gridView = (GridView) findViewById(R.id.gridView);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        // Hands the grid to PickImgsActivity, which fills it and keeps the list read by getUrlMap.
        setImgGridView(gridView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_publish) {
            publish();
        }
    }

    private void publish() {
        String title= et_title.getText().toString().trim();
        String content= et_content.getText().toString().trim();
        ListIterator<String> urlIterator = getUrlMap().listIterator();
        String imgUrl="";
        // 跳过"添加"占位项，其余图片地址以逗号拼接
        while (urlIterator.hasNext()){
            String item = urlIterator.next();
            // Entries ending in "add" are skipped; e.g. ["a.jpg", "b.jpg", "…add"] yields
            // "a.jpg,b.jpg,".
            if(!item.endsWith("add")){
                imgUrl += item + ",";
            }
        }
        // Removes the trailing comma, giving "a.jpg,b.jpg"; with no images imgUrl stays empty.
        if(imgUrl.endsWith(",")) imgUrl = imgUrl.substring(0, imgUrl.length() -1);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.PUBLISH_YINGYONG, RequestMethod.POST,
                BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("bind_id", getIntent().getStringExtra("keyId"));
        map.put("title", title);
        map.put("content", content);
        map.put("img_url", imgUrl);

        // user_id is only sent when user info is present; otherwise the request goes without it.
        if (NewMaterialApplication.getInstance().getUserInfo() != null){
            map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        }

        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(CommonMultiImgPublishActivity.this, REQUEST_PUBLIC, requestJavaBean, CommonMultiImgPublishActivity.this, true,
                true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case REQUEST_PUBLIC: {
                BaseResult baseResult = (BaseResult) response.get();
                // On any other status the screen stays open with no message, and onFailed is
                // empty.
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
