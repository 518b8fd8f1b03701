/*
 * Lets the user pick SortItem tags and returns the checked values as one comma-separated
 * keyContent string, together with the caller's keyPosition. For four fixed category ids the
 * options come from a POST to GET_SAIXUAN. For category 0 they come from the intent's keyBean
 * list. Values already in keyContent are pre-checked, and the number restored is written to the
 * value stack. A 999 result either adds a new item or refetches the options while keeping the
 * current checks.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Rect;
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
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Same tag-selection flow as HangyeCategoryNewActivity, shown in four columns. The count is stored
 * under "KEY_HANGYE_SIZE" in the application's value stack, where the hangye size setters keep it too.
 * There is no "+添加标签" entry and no keyCount limit.
 */
public class HangyeChooseActivity extends BaseActivity {

    /**
     * Only assigned for category 0. Server responses use a local list of the same name instead.
     */
    private ArrayList<SortItem> sortItems;
    private RecyclerView recyclerView;
    private HangyeSingleSecondAdapter hangyeAdapter;
    /**
     * Comma-separated selected values. This is null when the keyContent extra is absent, and
     * getContent replaces it with a non-null string.
     */
    private String content = "";
    private int categoryId;
    /**
     * 5 dp converted to pixels once in initView. Every cell is inset by this on all four sides, so
     * neighbouring cells end up 10 dp apart.
     */
    private int space5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangye);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        content = getIntent().getStringExtra("keyContent");
        categoryId = getIntent().getIntExtra("category", 0);
        space5 = ScreenUtils.dpToPxInt(mContext, 5);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridManager = new GridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Setting a uniform inset on every side keeps the spacing the same for
                        // edge cells and inner cells.
                        outRect.set(space5, space5, space5, space5);
                    }
                }
        );
        hangyeAdapter = new HangyeSingleSecondAdapter(this);
        // Each of these ids sets its title and starts the asynchronous fetch. Category 0 fills the
        // grid synchronously from the intent instead, and any other id leaves it empty.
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
            // The cast is unchecked. A missing keyBean extra leaves the list null, so fillData
            // adds nothing.
            sortItems = (ArrayList<SortItem>) getIntent().getSerializableExtra("keyBean");
            fillData();
        }
        // TextUtils.isEmpty also covers null, so a missing keyContent is never passed to the
        // adapter.
        if (!TextUtils.isEmpty(content)) {
            hangyeAdapter.setContent(content);
        }
        hangyeAdapter.setCategoryId(categoryId);
        recyclerView.setAdapter(hangyeAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }


    /**
     * Checks each item whose value matches an entry of content and counts every match, so content
     * "a,a" with one item "a" counts 2. All entries are considered here, then the adapter data is
     * replaced.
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
                    // Written only when content is non-empty. With no prior selection the stored
                    // value is left as it was.
                    NewMaterialApplication.getInstance().getValueStack().put("KEY_HANGYE_SIZE", currentSize);
                }
            }
            hangyeAdapter.clear();
            hangyeAdapter.addData(sortItems);
        }
    }

    @Override
    protected void initData() {
        // Sets the stored count to 0 for every category.
        NewMaterialApplication.getInstance().getValueStack().put("KEY_HANGYE_SIZE", 0);
    }

    /**
     * Posts the category id and add_type 3 as an encrypted map to GET_SAIXUAN. On status 1 it
     * checks the matching items and replaces the adapter data. content is read when the response
     * arrives, and failures leave the grid unchanged.
     */
    private void getOptions() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", categoryId);
        map.put("add_type", 3);
        RequestJavaBean javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_SAIXUAN, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> sortItems = result.getDs();
                    if (sortItems != null) {
                        if (!StringUtil.isEmpty(content)) {
                            String[] contentArr = content.split(",");
                            int currentSize = 0;
                            if (contentArr != null && contentArr.length > 0) {
                                for (int i = 0; i < contentArr.length; i++) {
                                    // only the first three selected values are restored
                                    if (i < 3) {
                                        for (int j = 0; j < sortItems.size(); j++) {
                                            if (contentArr[i].equals(sortItems.get(j).getValue())) {
                                                sortItems.get(j).setChecked(true);
                                                currentSize++;
                                            }
                                        }
                                    }
                                }
                                // With the cap, content "a,b,c,d" matching four items stores 3,
                                // and "d" stays unchecked.
                                NewMaterialApplication.getInstance().getValueStack().put("KEY_HANGYE_SIZE", currentSize);
                            }
                        }

                        // Runs even when content is empty. In that case no items are checked and
                        // the stored count is not touched.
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
            // keyPosition is echoed back, or -1 if absent, so the caller can match the result to
            // its field.
            intent.putExtra("keyPosition", getIntent().getIntExtra("keyPosition", -1)).putExtra("keyContent", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins the values of checked items in adapter order and strips the final comma. For example,
     * checked "x" and "y" give "x,y", and nothing checked gives "".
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 999 is handled. The superclass still receives every
        // result afterwards.
        if (resultCode == RESULT_OK && requestCode == 999) {
            // The current checks are captured first. The returned KEY_CHANYELIAN text is then
            // added as an item whose label and value are equal, and fillData re-checks and
            // re-counts the list.
            if (categoryId == 0) {
                getContent();
                if (data != null) {
                    content = content + "," + data.getStringExtra("KEY_CHANYELIAN");
                    sortItems.add(new SortItem(data.getStringExtra("KEY_CHANYELIAN"), data.getStringExtra("KEY_CHANYELIAN")));
                }
                fillData();
            } else {
                // Captures the checks so the refetched options can be re-checked from them when
                // the response arrives.
                getContent();
                getOptions();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
