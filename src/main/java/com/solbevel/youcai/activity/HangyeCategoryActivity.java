/*
 * Lets the user pick industry tags from a tag tree fetched from the server, grouped into sections,
 * plus one extra "产业链" section. The caller passes comma-separated preselected values and a limit.
 * The limit and the current checked count go to NewMaterialApplication; the returned tree has
 * matching second-level items checked. Confirm gathers the checked values into two comma-joined
 * strings and returns them with the caller's keyPosition. A result for request code 999 rebuilds
 * both strings from the current checks plus the returned extras, then reloads the tree so the
 * checks are applied again.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HangyeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行业分类
 */
public class HangyeCategoryActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private HangyeAdapter hangyeAdapter;

    /**
     * Comma-separated values of checked industry items; read from the intent, then rebuilt on a
     * 999 result before each reload.
     */
    private String content = "";
    /**
     * Comma-separated values for the "产业链" section, kept apart from content.
     */
    private String chanyelian = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangye);
    }

    @Override
    protected void initView() {
        setTitleText("请选择行业");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        hangyeAdapter = new HangyeAdapter(this);
        recyclerView.setAdapter(hangyeAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The limit defaults to 5 when the caller sends none. The current count is reset to 0
        // before the load, which then sets it to the number of preselected matches.
        int maxSize = getIntent().getIntExtra("keyCount", 5);
        NewMaterialApplication.getInstance().setHangyeMaxSize(maxSize);
        NewMaterialApplication.getInstance().setHangyeCurrentSize(0);
        content = getIntent().getStringExtra("keyContent");
        // Both strings are taken exactly as the caller sent them; getHangye uses them to decide
        // which items start checked.
        chanyelian = getIntent().getStringExtra("KEY_CHANYELIAN");
        getHangye();
    }

    private void getHangye() {
        HashMap<String, Object> param = new HashMap<>();
        // The same fixed id "1891" is sent on every load, including reloads from onActivityResult.
        param.put("id", "1891");
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_TAG_TREE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(param);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // The tree arrives as a JSON string under "tree" in the result's JSON object
                    // and is parsed into SortItem with Gson.
                    SortItem sortItem = new Gson().fromJson(result.getJsonObject().optString("tree"), SortItem.class);
                    // If there is no tree or it has no children, the adapter keeps what it already
                    // shows.
                    if (sortItem != null && sortItem.getChildren() != null && sortItem.getChildren().size() > 0) {
                        ArrayList<SortItem> children = sortItem.getChildren();
                        if (!StringUtil.isEmpty(content) && children != null) {
                            if (content.endsWith(",")) {
                                content = content.substring(0, content.length() - 1);
                            }
                            // Example: content "a,b," is trimmed to "a,b" and split into
                            // ["a","b"]. Each value is compared with every second-level item of
                            // every group, and each match adds 1. So a value found under two
                            // groups is counted twice.
                            String[] values = content.split(",");
                            int checkedCount = 0;
                            for (int i = 0; i < values.length; i++) {
                                for (SortItem child : children) {
                                    ArrayList<SortItem> subChildren = child.getChildren();
                                    // Every first-level group must have a non-null children list
                                    // here, or this loop throws.
                                    for (SortItem subChild : subChildren) {
                                        if (values[i].equals(subChild.getValue())) {
                                            subChild.setChecked(true);
                                            checkedCount++;
                                        }
                                    }
                                }
                            }
                            // Stores the preselected count so the app-wide limit already takes
                            // these checks into account.
                            NewMaterialApplication.getInstance().setHangyeCurrentSize(checkedCount);
                        }

                        // The title "产业链" is the key onClickEvent and onActivityResult use to tell
                        // this section apart, so it must stay identical in all three places.
                        SortItem item = new SortItem("产业链");
                        if (!StringUtil.isEmpty(chanyelian)) {
                            if (chanyelian.endsWith(",")) {
                                chanyelian = chanyelian.substring(0, chanyelian.length() - 1);
                            }
                            String[] chanyelians = chanyelian.split(",");
                            ArrayList<SortItem> chanyelianChildren = new ArrayList<>();
                            for (String s : chanyelians) {
                                chanyelianChildren.add(new SortItem(s, s, true));
                            }
                            // Only previously saved values fill this section; with an empty
                            // chanyelian it is added with no children set.
                            item.setChildren(chanyelianChildren);
                        }
                        // Added after the server groups, so this section is always the last row.
                        children.add(item);
                        // Clearing first makes a reload replace the rows instead of appending a
                        // second copy.
                        hangyeAdapter.clear();
                        hangyeAdapter.addData(children);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tv_comfirm) {
            // Walks every group: checked items of the "产业链" group go to chanyelian, checked items
            // of all other groups go to value, each followed by a comma.
            ArrayList<SortItem> datas = hangyeAdapter.getDatas();
            String value = "";
            String chanyelian = "";
            for (SortItem sortItem : datas) {
                if ("产业链".equals(sortItem.getTitle())) {
                    ArrayList<SortItem> children = sortItem.getChildren();
                    for (SortItem child : children) {
                        if (child.isChecked()) {
                            chanyelian += child.getValue() + ",";
                        }
                    }
                } else {
                    ArrayList<SortItem> children = sortItem.getChildren();
                    for (SortItem child : children) {
                        if (child.isChecked()) {
                            value += child.getValue() + ",";
                        }
                    }
                }
            }
            // Example: checked values "x" and "y" give "x,y," and then "x,y"; with nothing checked
            // an empty string is returned.
            if (!StringUtil.isEmpty(value) && value.endsWith(",")) {
                value = value.substring(0, value.length() - 1);
            }
            if (!StringUtil.isEmpty(chanyelian) && chanyelian.endsWith(",")) {
                chanyelian = chanyelian.substring(0, chanyelian.length() - 1);
            }
            Intent intent = new Intent();
            // keyPosition is echoed back (default -1) so the caller can tell which entry the
            // selection belongs to.
            intent.putExtra("keyPosition", getIntent().getIntExtra("keyPosition", -1))
                    .putExtra("keyContent", value).putExtra("KEY_CHANYELIAN", chanyelian);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 999 is handled; other results only reach
        // super.
        if (resultCode == RESULT_OK && requestCode == 999) {
            content = "";
            chanyelian = "";
            // The strings are rebuilt from the current checks, not from the original intent, so
            // choices made on this screen are kept.
            ArrayList<SortItem> datas = hangyeAdapter.getDatas();
            for (SortItem sortItem : datas) {
                if ("产业链".equals(sortItem.getTitle())) {
                    ArrayList<SortItem> children = sortItem.getChildren();
                    for (SortItem child : children) {
                        if (child.isChecked()) {
                            chanyelian += child.getValue() + ",";
                        }
                    }
                } else {
                    ArrayList<SortItem> children = sortItem.getChildren();
                    for (SortItem child : children) {
                        if (child.isChecked()) {
                            content += child.getValue() + ",";
                        }
                    }
                }
            }
            if (data != null) {
                // Returned extras are appended after the trailing comma of the collected values;
                // e.g. checked "a" plus returned "b" gives "a,b" after trimming.
                content += data.getStringExtra("keyContent");
                chanyelian += data.getStringExtra("KEY_CHANYELIAN");
            }
            if (!StringUtil.isEmpty(content) && content.endsWith(",")) {
                content = content.substring(0, content.length() - 1);
            }
            if (!StringUtil.isEmpty(chanyelian) && chanyelian.endsWith(",")) {
                chanyelian = chanyelian.substring(0, chanyelian.length() - 1);
            }
            // Fetches the tree again and applies the rebuilt strings, replacing the adapter's
            // items and resetting the app-wide current count.
            getHangye();
        }
        // super is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty; the tag-tree request reports through its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
