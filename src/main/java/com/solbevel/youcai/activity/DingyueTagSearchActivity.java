/*
 * Searches tags by keyword. Tapping the search label posts the typed text to the same tag endpoint
 * as the subscription screen, with type -1 and is_my 0. The results are listed with the keyword
 * itself prepended as an extra entry unless it already equals the first result's title. Clearing
 * the text empties the list. Both the toolbar back and the back key finish with RESULT_OK, and
 * DingyueTagActivity reloads its lists when this screen returns.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TagListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingyueTagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class DingyueTagSearchActivity extends BaseActivity {
    private TagListAdapter tagListAdapter;
    private ListView listView;
    private TextView tv_search;
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue_tag_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);

        listView = (ListView) findViewById(R.id.listView);

        tagListAdapter = new TagListAdapter(this);
        listView.setAdapter(tagListAdapter);

        tv_search = (TextView) this.findViewById(R.id.tv_search);
        et_search = (EditText) this.findViewById(R.id.et_search);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only fully empty text clears the list. Shortened text keeps the old results
                // until the next search.
                if(StringUtil.isEmpty(s.toString())){
                    tagListAdapter.clear();
                    tagListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        tv_search.setOnClickListener(this);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // Same result as the back key, so the caller's reload happens on either exit path.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_search:
                loadTags();
                break;
        }
    }

    private void loadTags(){
        // Old results are dropped before the request, so results from earlier searches never mix
        // with new ones.
        tagListAdapter.clear();

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The keyword is trimmed for the request, but the comparison below uses the untrimmed
        // text. Typing "abc " with a first result "abc" therefore still prepends the extra entry.
        map.put("keyword", et_search.getText().toString().trim());
        // Type -1 with is_my 0 searches across all tag types rather than only the user's
        // subscriptions.
        map.put("type", -1);
        map.put("is_my", 0);

        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<DingyueTagBean>>>(UrlConstants.GET_DINGYUE_TAG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingyueTagBean>>>() {}.getType());
        request.addEncryptMap(map);

        HttpServer.getInstance().addRequest(DingyueTagSearchActivity.this, 0, request, new RequestListener<BaseResult<ArrayList<DingyueTagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {
                BaseResult<ArrayList<DingyueTagBean>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<DingyueTagBean> tags = result.getDs();
                    if(tags != null){
                        // Offer the typed keyword as a custom tag unless it already is the first result
                        if(tags.size() > 0){
                            // For the keyword "abc", results ["abcd"] become [the keyword with the
                            // suffix appended, "abcd"], while results starting with "abc" stay as
                            // they are. An empty result list yields only the suffixed entry.
                            if(!tags.get(0).getTitle().equals(et_search.getText().toString())){
                                DingyueTagBean bean = new DingyueTagBean();
                                bean.setTitle(et_search.getText().toString()+"jhoneDiy");
                                tags.add(0, bean);
                            }
                        } else {
                            DingyueTagBean bean = new DingyueTagBean();
                            bean.setTitle(et_search.getText().toString()+"jhoneDiy");
                            tags.add(0, bean);
                        }
                        tagListAdapter.addData(tags);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingyueTagBean>>> response) {

            }
        }, true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here so the screen always finishes with RESULT_OK.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
