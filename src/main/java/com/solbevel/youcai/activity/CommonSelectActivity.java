/*
 * Shows a picker that lists selectable tags as a heading row followed by a three-column grid,
 * prechecks entries that match a previously chosen value, and returns the checked entries to the
 * caller. The tags come from the "keyBean" extra when present. Otherwise initData chooses a source
 * by the "title" extra: a local province list or one of several POST requests. Every source ends
 * in initItems, which turns the list into heading and grid adapter pairs according to the
 * SelectMode and appends them to the DelegateAdapter built in initView. When the right navigation
 * text is clicked, onClickEvent walks those adapters in order, gathers the checked entries and
 * finishes with them as the "keyBean" result.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SelectFirstTagAdapter;
import com.solbevel.youcai.adapter.SelectSecondTagAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.Citys;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 通用的带备选默认值的选择页面
 */
public class CommonSelectActivity extends BaseActivity {

    /**
     * Ten dp converted to pixels in initData; every grid uses it as its gap and as its left and
     * right margin.
     */
    private int space10;
    /**
     * Mode from the "KEY_MODE" extra; initItems switches on it, so it must be set before any list
     * reaches initItems.
     */
    private SelectMode mode;
    /**
     * Earlier selection from the "keyContent" extra; initItems matches it against item values to
     * precheck entries, and an empty value prechecks nothing.
     */
    private String content;
    /**
     * Holds the heading and grid adapters in display order; created in initView, filled by
     * initItems and read back by onClickEvent.
     */
    private DelegateAdapter delegateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain the view with id recyclerView that initView looks up.
        setContentView(R.layout.activity_common_select);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getIntent().getStringExtra("title"));
        // The clickable text set here is the confirm action; onClickEvent reacts to clicks on the
        // view with id nav_right_text.
        setRightButtonText("确定");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        // VirtualLayoutManager lets each sub-adapter lay out its own rows, so a heading can sit
        // directly above its own grid.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 20);

        // 设置适配器
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        space10 = ScreenUtils.dpToPxInt(mContext, 10);
        mode = (SelectMode) getIntent().getSerializableExtra("KEY_MODE");
        content = getIntent().getStringExtra("keyContent");

        // A list supplied by the caller is shown directly and no request is made; the cast is
        // unchecked, so the extra must really hold SortItem objects.
        ArrayList<SortItem> dataList = (ArrayList<SortItem>) getIntent().getSerializableExtra("keyBean");
        if (dataList != null) {
            initItems(dataList);
        } else {
            // Without a list, only these exact titles load data; any other title leaves the screen
            // empty.
            String title = getIntent().getStringExtra("title");
            if ("选择领域".equals(title)) {
                getLingyu();
            } else if ("选择细分领域".equals(title)) {
                getLingyuList();
            } else if ("选择行业".equals(title)) {
                getHangye();
            } else if ("选择主导新材料产业".equals(title)) {
                getZhudao();
            } else if ("选择机构分类".equals(title)) {
                getJigouFenlei();
            } else if ("选择省份".equals(title)) {
                getProvice();
            }
        }
    }

    @Override
    protected void onClickEvent(View view) {
        if (view.getId() == R.id.nav_right_text) {
            ArrayList<SortItem> results = new ArrayList<>();
            // Adapters are visited in display order, so the results list groups from top to bottom
            // and keeps grid order within each group.
            int count = delegateAdapter.getAdaptersCount();
            for (int i = 0; i < count; i++) {
                DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
                // Heading adapters are skipped; only grid entries can be returned.
                if (adapter instanceof SelectSecondTagAdapter) {
                    ArrayList<SortItem> datas = ((SelectSecondTagAdapter) adapter).getDatas();
                    for (SortItem item : datas) {
                        if (item.isChecked()) {
                            // A checked "不限" or "全部" entry stands for its whole group, so its
                            // parent is returned when it has one. For example, the "不限" entry that
                            // getLingyuList adds to group G returns G itself.
                            if ("不限".equals(item.getTitle()) || "全部".equals(item.getTitle())) {
                                if (item.getParent() != null) {
                                    results.add(item.getParent());
                                } else {
                                    results.add(item);
                                }
                            } else {
                                results.add(item);
                            }
                        }
                    }
                }
            }
            Intent intent = new Intent();
            // The list is returned even when nothing is checked, so callers receive an empty list
            // rather than no extra.
            intent.putExtra("keyBean", results);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds one or more pairs, each a heading adapter of type 1 followed by a 3-column grid
     * adapter of type 2, and passes the mode to each grid through setSelectType. Adapters are
     * appended, so a second call adds more rows below the existing ones. The two DOUBLE modes also
     * write a tip into the items passed in.
     */
    public void initItems(ArrayList<SortItem> items) {
        ArrayList<DelegateAdapter.Adapter> adapters = new ArrayList<>();

        switch (mode) {
            case SINGLE_MULTI:
                // <!-- 非二级 多选 -->
                SelectFirstTagAdapter itemAdapter1 = new SelectFirstTagAdapter(mContext, 1);
                SortItem item = new SortItem();
                item.setTitle(getIntent().getStringExtra("title"));
                item.setTip("可以选择多项");
                itemAdapter1.addData(item);

                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                gridLayoutHelper.setGap(space10);
                gridLayoutHelper.setMargin(space10, 0, space10, 0);
                // With auto expand off, a short last row keeps its cell width and does not stretch
                // across all three columns.
                gridLayoutHelper.setAutoExpand(false);
                SelectSecondTagAdapter adapter = new SelectSecondTagAdapter(mContext, gridLayoutHelper, 2);
                adapter.setSelectType(mode);

                if (StringUtil.isEmpty(content)) {

                } else {
                    for (SortItem sortItem : items) {
                        // Matching is a substring test on the whole content string, so with
                        // content "12,3" the items "12", "3", "1" and "2" are all prechecked.
                        if (content.contains(sortItem.getItem())) {
                            sortItem.setChecked(true);
                        }
                    }
                }
                adapter.addData(items);

                adapters.add(itemAdapter1);
                adapters.add(adapter);
                break;
            case SINGLE_SINGLE:
                // <!-- 非二级 单选 -->
                SelectFirstTagAdapter itemAdapter2 = new SelectFirstTagAdapter(mContext, 1);
                SortItem item2 = new SortItem();
                item2.setTitle(getIntent().getStringExtra("title"));
                item2.setTip("只能选择一项");
                itemAdapter2.addData(item2);

                GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(3);
                gridLayoutHelper2.setGap(space10);
                gridLayoutHelper2.setMargin(space10, 0, space10, 0);
                gridLayoutHelper2.setAutoExpand(false);
                SelectSecondTagAdapter adapter2 = new SelectSecondTagAdapter(mContext, gridLayoutHelper2, 2);
                adapter2.setSelectType(mode);
                if (StringUtil.isEmpty(content)) {

                } else {
                    for (SortItem sortItem : items) {
                        if (content.contains(sortItem.getItem())) {
                            sortItem.setChecked(true);
                            // Single choice prechecks only the first item whose value occurs in
                            // content; later matches stay unchecked.
                            break;
                        }
                    }
                }
                adapter2.addData(items);

                adapters.add(itemAdapter2);
                adapters.add(adapter2);
                break;
            case DOUBLE_SINGLE:
                // <!-- 二级 单选 -->
                for (SortItem sortItem : items) {
                    SelectFirstTagAdapter itemAdapter = new SelectFirstTagAdapter(mContext, 1);
                    sortItem.setTip("只能选择一项");
                    itemAdapter.addData(sortItem);

                    GridLayoutHelper gridLayoutHelper3 = new GridLayoutHelper(3);
                    gridLayoutHelper3.setGap(space10);
                    gridLayoutHelper3.setMargin(space10, 0, space10, 0);
                    gridLayoutHelper3.setAutoExpand(false);
                    SelectSecondTagAdapter adapter3 = new SelectSecondTagAdapter(mContext, gridLayoutHelper3, 2);
                    adapter3.setSelectType(mode);
                    if (StringUtil.isEmpty(content)) {

                    } else {
                        // Children must be non-null here whenever content is non-empty, and also
                        // at addData below.
                        for (SortItem child : sortItem.getChildren()) {
                            if (content.contains(child.getItem())) {
                                child.setChecked(true);
                            }
                        }
                    }
                    adapter3.addData(sortItem.getChildren());

                    adapters.add(itemAdapter);
                    adapters.add(adapter3);
                }
                break;
            case DOUBLE_SINGLE_ONLY:
                // <!-- 二级 单选 -->
                for (SortItem sortItem : items) {
                    SelectFirstTagAdapter itemAdapter = new SelectFirstTagAdapter(mContext, 1);
                    sortItem.setTip("只能选择一项");
                    itemAdapter.addData(sortItem);

                    GridLayoutHelper gridLayoutHelper3 = new GridLayoutHelper(3);
                    gridLayoutHelper3.setGap(space10);
                    gridLayoutHelper3.setMargin(space10, 0, space10, 0);
                    gridLayoutHelper3.setAutoExpand(false);
                    SelectSecondTagAdapter adapter3 = new SelectSecondTagAdapter(mContext, gridLayoutHelper3, 2);
                    adapter3.setSelectType(mode);
                    if (StringUtil.isEmpty(content)) {

                    } else {
                        for (SortItem child : sortItem.getChildren()) {
                            // Unlike DOUBLE_SINGLE, a child is prechecked only when its value
                            // equals the whole content string; content "5,7" matches nothing.
                            if (content.equals(child.getItem())) {
                                child.setChecked(true);
                            }
                        }
                    }
                    adapter3.addData(sortItem.getChildren());

                    adapters.add(itemAdapter);
                    adapters.add(adapter3);
                }
                break;
            case DOUBLE_MULTI:
                // <!-- 二级 多选 -->
                ArrayList<String> contentList = null;
                if (!StringUtil.isEmpty(content)) {
                    // Content is read as a comma-separated list of item values, for example
                    // "12,40" becomes the tokens "12" and "40".
                    String[] arrays = content.split(",");
                    contentList = new ArrayList<>();
                    for (String str : arrays) {
                        contentList.add(str);
                    }
                }

                for (SortItem sortItem : items) {
                    // 一级
                    SelectFirstTagAdapter itemAdapter4 = new SelectFirstTagAdapter(mContext, 1);
                    sortItem.setTip("可以选择多项");
                    itemAdapter4.addData(sortItem);

                    GridLayoutHelper gridLayoutHelper4 = new GridLayoutHelper(3);
                    gridLayoutHelper4.setGap(space10);
                    gridLayoutHelper4.setMargin(space10, 0, space10, 0);
                    gridLayoutHelper4.setAutoExpand(false);
                    SelectSecondTagAdapter adapter4 = new SelectSecondTagAdapter(mContext, gridLayoutHelper4, 2);
                    adapter4.setSelectType(mode);

                    // 二级
                    if (contentList != null) {
                        for (String s : contentList) {
                            // A token equal to the group's own value stands for the whole group,
                            // and the group's first child is prechecked. With getLingyuList data
                            // that child is the "不限" entry, so a group returned by onClickEvent is
                            // shown checked again on the next visit. The group needs at least one
                            // child for this.
                            if (s.equals(sortItem.getItem())) {
                                if(sortItem.getChildren() != null) {
                                    sortItem.getChildren().get(0).setChecked(true);
                                }
                            } else {
                                // Any other token is matched exactly against each child, so this
                                // branch needs non-null children.
                                for (SortItem child : sortItem.getChildren()) {
                                    if (s.equals(child.getItem())) {
                                        child.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                    adapter4.addData(sortItem.getChildren());

                    adapters.add(itemAdapter4);
                    adapters.add(adapter4);
                }
                break;
            default:
                break;
        }

        // All pairs are added in one call after the switch; a mode the switch does not handle adds
        // nothing.
        delegateAdapter.addAdapters(adapters);
    }

    // 获取省份
    private void getProvice() {
        // Built locally with no request; each entry gets only a title, and no item value is set
        // here.
        String[] proviceArray = new Citys().getProvice();
        ArrayList<SortItem> proviceList = new ArrayList<>();
        for (String provice : proviceArray) {
            SortItem sortItem = new SortItem();
            sortItem.setTitle(provice);
            proviceList.add(sortItem);
        }

        initItems(proviceList);
    }

    // 机构分类
    private void getJigouFenlei() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        // Asks GET_CHILD_TAGS for the children of one fixed parent id.
        params.put("parent_id", "8643");
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Only status 1 loads the list; any other status, like onFailed, leaves the screen
                // empty.
                if (result.getStatus() == 1) {
                    // This response carries its list in getDs, while the GET_FIELD requests below
                    // read getItems.
                    ArrayList<SortItem> list = result.getDs();
                    initItems(list);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    // 主导产业 GET_FIELD
    private void getZhudao() {
        HashMap<String, Object> params = new HashMap<>();
        // GET_FIELD uses the "name" parameter to choose which list to return; this method asks for
        // "cyy_zdcy".
        params.put("name", "cyy_zdcy");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getItems();
                    initItems(datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    // 行业 GET_FIELD
    private void getHangye() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "hangye");
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getItems();
                    // A missing list becomes empty, so initItems still adds its adapters, with no
                    // entries under them.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    initItems(datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    // 领域 GET_FIELD
    private void getLingyu() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "lingyu");
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> datas = result.getItems();
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    // A "不限" entry is put at index 0 so that it shows first in the grid.
                    datas.add(0, new SortItem("不限", ""));
                    initItems(datas);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    // 细分领域 GET_LINGYU_SECEND
    private void getLingyuList() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_LINGYU_SECEND, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        // The parent id comes from the "keyId" extra, and with_member_count is sent as 0.
        params.put("id", getIntent().getStringExtra("keyId"));
        params.put("with_member_count", 0);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> results = result.getDs();
                    if (results == null) {
                        results = new ArrayList<>();
                    }
                    for (SortItem item : results) {
                        // Each group gets a "不限" child at index 0 with id "0" and the group as
                        // parent. onClickEvent turns that child back into its group, and
                        // DOUBLE_MULTI prechecks index 0 when a token names the group. Every group
                        // must arrive with a non-null children list.
                        item.getChildren().add(0, new SortItem("不限").setId("0").setParent(item));
                    }
                    initItems(results);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    // 名录领域 GET_MINGLU_LINGYU
    private void getMingluLingyu() {
        // Requests GET_MINGLU_LINGYU with the "keyId" extra as id and passes the groups from getDs
        // straight to initItems, with no "不限" entries added.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_MINGLU_LINGYU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> results = result.getDs();
                    initItems(results);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }
}
