/*
 * Shows SortItem tags in a three-column grid, pre-checks those whose values appear in the
 * comma-separated keyContent extra, and returns the checked values as one comma-separated string.
 * For four fixed category ids the options come from a POST to GET_MINGPIAN_SAIXUAN. For category 0
 * they come from the keyBean list in the intent, followed by a "+添加标签" entry. The restored checked
 * count and the keyCount limit are written to NewMaterialApplication. A result with request code
 * 999 either adds a new tag or refetches the options, keeping the current checks.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HangyeSingleSecondAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HangyeCategoryNewActivity extends BaseActivity {

    /**
     * Comma-separated selected values. getStringExtra returns null when keyContent is absent, so
     * this can be null until getContent rebuilds it.
     */
    private String content = "";
    private RecyclerView recyclerView;
    private HangyeSingleSecondAdapter hangyeAdapter;
    /**
     * Chooses where the options come from: the four ids in initView load from the server, and 0
     * uses the intent's list. Any other value sets no title and leaves the grid empty.
     */
    private int categoryId;
    /**
     * Only assigned for category 0. The server path fills the adapter from its own local list, so
     * this field stays null for the other categories.
     */
    private ArrayList<SortItem> sortItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangye);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        content = getIntent().getStringExtra("keyContent");
        categoryId = getIntent().getIntExtra("category", 0);
        setStatusBarColor(R.color.white);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridManager);
        hangyeAdapter = new HangyeSingleSecondAdapter(this);
        // getOptions is asynchronous, so for these ids the grid is filled after initView has
        // returned and the adapter is attached.
        if (categoryId == 1892) {
            setTitleText("请选择行业类型");
            getOptions();
        } else if (categoryId == 1893) {
            setTitleText("请选择功能类型");
            getOptions();
        } else if (categoryId == 1894) {
            setTitleText("请选择材质类型");
            getOptions();
        } else if (categoryId == 3156) {
            setTitleText("请选择企业类型");
            getOptions();
        } else if (categoryId == 0) {
            //自定填写
            setTitleText("请选择" + getIntent().getStringExtra("title"));
            // The cast is unchecked. If keyBean is missing, the list is null and fillData does
            // nothing.
            sortItems = (ArrayList<SortItem>) getIntent().getSerializableExtra("keyBean");
            fillData();
        }
        // For category 0, fillData has already checked the matching items. The adapter receives
        // the raw content string as well.
        if (!TextUtils.isEmpty(content)) {
            hangyeAdapter.setContent(content);
        }
        hangyeAdapter.setCategoryId(categoryId);
        recyclerView.setAdapter(hangyeAdapter);
    }

    /**
     * Checks every item whose value equals an entry of content and counts each match, then
     * replaces the adapter data and adds the placeholder last. Duplicates count twice: content
     * "a,a" with one item "a" stores 2. The count is stored only when content is non-empty, so
     * otherwise the previously stored value remains.
     */
    private void fillData() {
        if (sortItems != null) {
            if (!StringUtil.isEmpty(content)) {
                String[] contentArr = content.split(",");
                int currentSize = 0;
                if (contentArr != null && contentArr.length > 0) {
                    for (int i = 0; i < contentArr.length; i++) {
                        for (int j = 0; j < sortItems.size(); j++) {
                            if (contentArr[i].equals(sortItems.get(j).getValue())) {
                                sortItems.get(j).setChecked(true);
                                currentSize++;
                            }
                        }
                    }
                    NewMaterialApplication.getInstance().setHangyeCurrentSize(currentSize);
                }
            }
            hangyeAdapter.clear();
            hangyeAdapter.addData(sortItems);
            // Added after the data items, so it is always the last cell. Its value is empty.
            hangyeAdapter.addData(new SortItem("+添加标签", ""));
        }
    }


    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //限制标签最大数量
        int maxSize = getIntent().getIntExtra("keyCount", Integer.MAX_VALUE);
        NewMaterialApplication.getInstance().setHangyeMaxSize(maxSize);
        // Resets the shared counter so a count left by an earlier screen does not count against
        // this one. fillData already ran in initView and may have stored a real count. For
        // categoryId 0 the reset is skipped when fillData stored that count.
        if (categoryId != 0 || sortItems == null || StringUtil.isEmpty(content)) {
            NewMaterialApplication.getInstance().setHangyeCurrentSize(0);
        }

    }


    /**
     * Posts the category id with add_type 3 as an encrypted map. On status 1 it checks and counts
     * matches against content the same way fillData does, then replaces the adapter data. content
     * is read when the response arrives, so a getContent call made just before keeps the user's
     * current checks. Failures are ignored and leave the grid unchanged.
     */
    private void getOptions() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", categoryId);
        map.put("add_type", 3);
        RequestJavaBean javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_MINGPIAN_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // This local list shadows the field, so server results never update the field
                    // sortItems.
                    ArrayList<SortItem> sortItems = result.getDs();
                    if (sortItems != null) {
                        if (!StringUtil.isEmpty(content)) {
                            String[] contentArr = content.split(",");
                            int currentSize = 0;
                            if (contentArr != null && contentArr.length > 0) {
                                for (int i = 0; i < contentArr.length; i++) {
                                    for (int j = 0; j < sortItems.size(); j++) {
                                        if (contentArr[i].equals(sortItems.get(j).getValue())) {
                                            sortItems.get(j).setChecked(true);
                                            currentSize++;
                                        }
                                    }
                                }
                                NewMaterialApplication.getInstance().setHangyeCurrentSize(currentSize);
                            }
                        }
                        hangyeAdapter.clear();
                        hangyeAdapter.addData(sortItems);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }


    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_comfirm) {
            getContent();
            Intent intent = new Intent();
            // keyPosition is passed back unchanged, or -1 if the caller gave none, so the caller
            // can tell which field the result belongs to.
            intent.putExtra("keyPosition", getIntent().getIntExtra("keyPosition", -1)).putExtra("keyContent", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Rebuilds content from the adapter's data in display order and drops the trailing comma. For
     * example, checked "a" and "c" give "a,c", and nothing checked gives "".
     */
    private void getContent() {
        content = "";
        List<SortItem> datas = hangyeAdapter.getDatas();
        for (SortItem item : datas) {
            if (item.isChecked()) {
                content = content + item.getValue() + ",";
            }
        }
        if (!StringUtil.isEmpty(content) && content.endsWith(",")) {
            content = content.substring(0, content.length() - 1);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 999 is handled here. Every result still reaches the
        // superclass below.
        if (resultCode == RESULT_OK && requestCode == 999) {
            // getContent runs first so the current checks survive the rebuild. The returned
            // KEY_CHANYELIAN text becomes both the label and the value of a new item, and fillData
            // then re-checks and re-counts the list.
            if (categoryId == 0) {
                getContent();
                if (data != null) {
                    content = content + "," + data.getStringExtra("KEY_CHANYELIAN");
                    sortItems.add(new SortItem(data.getStringExtra("KEY_CHANYELIAN"), data.getStringExtra("KEY_CHANYELIAN")));
                }
                fillData();
            } else {
                // The refetch re-checks the new options from the content just captured.
                getContent();
                getOptions();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
