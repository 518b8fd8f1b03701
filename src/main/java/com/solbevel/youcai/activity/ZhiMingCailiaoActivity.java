/*
 * Shows a topic page for the category passed as "category_id", with a share button. loadDatas
 * posts the id to ZHUANTIHOME and reads the "category" field of the response JSON with Gson into
 * ZhuanTiTwoBean items. Items with no sub-entries are dropped before the list is handed to
 * ZhuanTiTwoAdapter. The share click reuses the same category id, read in loadDatas.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZhuanTiTwoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ZhuanTiTwoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiMingCailiaoActivity extends BaseActivity {


    private ListView mListView;
    /**
     * This field is set from the intent in loadDatas and later sent as the "category" value when
     * sharing.
     */
    private String category_id;
    private ZhuanTiTwoAdapter mAdapter;
    /**
     * This holds the filtered copy of the parsed list that is given to the adapter.
     */
    private ArrayList<ZhuanTiTwoBean> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_two);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // A missing "title" extra yields "null" followed by the suffix, because of string
        // concatenation.
        setTitleText(getIntent().getStringExtra("title") + "专题");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        mListView = (ListView) findViewById(R.id.mListView);
        mAdapter = new ZhuanTiTwoAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    private void loadDatas() {
        category_id = getIntent().getStringExtra("category_id");
        HashMap<String, Object> map = new HashMap<>();
        map.put("category_id", category_id);
        // The response is parsed only as a plain BaseResult. The typed list is pulled out of its
        // JSON object by hand below.
        RequestJavaBean mBean = new RequestJavaBean(UrlConstants.ZHUANTIHOME, RequestMethod.POST, BaseResult.class);
        mBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, mBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult bean = response.get();
                if (bean.getStatus() == 1) {
                    Gson gson = new Gson();
                    // When "category" is absent or empty the parse can yield null. The check below
                    // replaces null with an empty list, so the adapter always receives a list.
                    ArrayList<ZhuanTiTwoBean> datas = gson.fromJson(bean.getJsonObject().optString("category"), new TypeToken<ArrayList<ZhuanTiTwoBean>>() {
                    }.getType());
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // Removing items from a separate copy while looping over the original avoids
                    // the ConcurrentModificationException that removing during the same loop would
                    // throw.
                    temp = new ArrayList<>();
                    temp.addAll(datas);
                    for (ZhuanTiTwoBean item : datas) {
                        // Entries whose getDs() is null or empty are dropped, so only topics with
                        // content are shown.
                        if (item.getDs() == null || item.getDs().size() == 0) {
                            temp.remove(item);
                        }
                    }
                    mAdapter.changeDataSet(temp);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * The request above reports to its own anonymous listener, so these activity-level callbacks
     * are not reached by it.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        switch (id) {
            // The right navigation button shares this list. The map passes a fixed channel label
            // and the current category id.
            case R.id.nav_right_button:
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "专题");
                map.put("category", category_id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
                break;
        }
    }
}
