/*
 * Builds a selection screen of section headers, each followed by a three-column grid of checkable
 * items, and returns the checked items to the caller. initData reads the selection mode, the
 * preselected ids and the type from the intent. For the CHENGSHUDU type it builds ten level items
 * locally; for any other type getTags fetches the items and lays them out by mode. Every section
 * is a SelectFirstTagAdapter header plus a SelectSecondTagAdapter grid, appended to the shared
 * delegateAdapter that initView creates. On confirm, onClickEvent gathers the checked items from
 * every grid and hands them back under KEY_LIST with RESULT_OK.
 */
package com.solbevel.youcai.activity;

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
import com.solbevel.youcai.bean.TagType;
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

public class CommonSelectActivityForCMF extends BaseActivity {
    /**
     * Holds every header and grid section in display order. Sections are appended in initData or
     * in the getTags callback, and read back on confirm, so it must already exist when either
     * runs.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * 10dp converted to pixels, used as the grid gap and as the left and right margins. It is set
     * in initData, so any grid built before that gets zero spacing.
     */
    private int space10;
    /**
     * Selection mode from the KEY_MODE extra. It is passed to every grid, and getTags switches on
     * it to choose the layout, so callers of the non-CHENGSHUDU path must supply it.
     */
    private SelectMode mode;
    /**
     * Preselected ids from the keyContent extra, matched against item ids as strings. It holds one
     * id for the single-section modes and a comma-separated list for the others; an empty value
     * preselects nothing.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select);
    }

    @Override
    protected void onClickEvent(View v) {
        // Only the right navigation button, labelled as the confirm action in initView, is handled
        // here.
        switch (v.getId()) {
            case R.id.nav_right_text:
                ArrayList<SortItem> checkedItems = new ArrayList<>();
                // Walks every section, but only grid adapters are read, so header items never
                // reach the result. For example, DOUBLE_MULTI with two parents gives four
                // adapters, and only indices 1 and 3 are scanned.
                int adapterCount = delegateAdapter.getAdaptersCount();
                for (int i = 0; i < adapterCount; i++) {
                    DelegateAdapter.Adapter adapter = delegateAdapter.findAdapterByIndex(i);
                    if (adapter instanceof SelectSecondTagAdapter) {
                        List<SortItem> items = ((SelectSecondTagAdapter) adapter).getDatas();
                        for (SortItem item : items) {
                            if (item.isChecked()) {
                                checkedItems.add(item);
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                // Result order follows section order, then item order within each grid. If nothing
                // is checked, an empty list is returned rather than no extra.
                intent.putExtra("KEY_LIST", checkedItems);
                setResult(RESULT_OK, intent);
                // The screen closes right after setting the result, so the caller receives it in
                // its activity-result callback.
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getIntent().getStringExtra("title"));
        setRightButtonText("确定");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at 20 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 20);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Starts with no sections; initData or the network callback adds them later.
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        // Computed before any grid helper is built below, because every helper reads it.
        space10 = ScreenUtils.dpToPxInt(mContext, 10);
        mode = (SelectMode) getIntent().getSerializableExtra("KEY_MODE");
        content = getIntent().getStringExtra("keyContent");
        // Defaults to 0 when the caller passes no type, which then goes to the network path unless
        // it equals the CHENGSHUDU value.
        int type = getIntent().getIntExtra("keyType", 0);
        // This type needs no request: the choices are the fixed levels 0 to 9, each with an id
        // equal to its level.
        if (type == TagType.CHENGSHUDU.getType()) {
            List<DelegateAdapter.Adapter> delegateAdapters = new ArrayList<>();
            SelectFirstTagAdapter firstTagAdapter = new SelectFirstTagAdapter(mContext, 1);
            SortItem checkParent = new SortItem();
            checkParent.setTitle(getIntent().getStringExtra("title"));
            checkParent.setTip("只能选择一项");
            firstTagAdapter.addData(checkParent);
            // Three columns with 10dp gaps and side margins. Auto expand is off, so a short last
            // row keeps the normal column width instead of stretching.
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            gridLayoutHelper.setGap(space10);
            gridLayoutHelper.setMargin(space10, 0, space10, 0);
            gridLayoutHelper.setAutoExpand(false);
            SelectSecondTagAdapter selectSecondTagAdapter = new SelectSecondTagAdapter(mContext, gridLayoutHelper, 2);
            selectSecondTagAdapter.setSelectType(mode);
            ArrayList<SortItem> items = new ArrayList<>();
            items.add(new SortItem("0级", "0"));
            items.add(new SortItem("1级", "1"));
            items.add(new SortItem("2级", "2"));
            items.add(new SortItem("3级", "3"));
            items.add(new SortItem("4级", "4"));
            items.add(new SortItem("5级", "5"));
            items.add(new SortItem("6级", "6"));
            items.add(new SortItem("7级", "7"));
            items.add(new SortItem("8级", "8"));
            items.add(new SortItem("9级", "9"));
            // Single choice, so only the first item whose id string equals content is checked. For
            // example, content "3" checks the fourth item, "3级".
            if (!StringUtil.isEmpty(content)) {
                for (SortItem item : items) {
                    if (content.equals(item.getId() + "")) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            selectSecondTagAdapter.addData(items);
            delegateAdapters.add(firstTagAdapter);
            delegateAdapters.add(selectSecondTagAdapter);
            // The header is added before its grid, so the header renders above the items.
            delegateAdapter.addAdapters(delegateAdapters);
        } else {
            getTags(type);
        }
    }

    /**
     * Posts the type as an encrypted parameter and parses the reply into a BaseResult holding a
     * SortItem list. The sections are built only inside the success callback.
     */
    private void getTags(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                // Any status other than 1 leaves the screen with no sections, just as the empty
                // onFailed does.
                if (baseResult.getStatus() == 1) {
                    // A null getDs() with status 1 is taken as an empty list.
                    ArrayList<SortItem> list = baseResult.getDs();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    List<DelegateAdapter.Adapter> delegateAdapters = new ArrayList<>();
                    // Every branch fills delegateAdapters, which is added once after the switch.
                    // The two single-section modes still add a header and an empty grid for an
                    // empty list; the three double modes add nothing for it.
                    switch (mode) {
                        // One header carrying the screen title and the single-choice tip, then one
                        // grid of the whole list, where the first item matching content is
                        // checked.
                        case SINGLE_SINGLE:
                            SelectFirstTagAdapter singleSingleAdapter1 = new SelectFirstTagAdapter(mContext, 1);
                            SortItem checkParent1 = new SortItem();
                            checkParent1.setTitle(getIntent().getStringExtra("title"));
                            checkParent1.setTip("只能选择一项");
                            singleSingleAdapter1.addData(checkParent1);
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                            gridLayoutHelper.setGap(space10);
                            gridLayoutHelper.setMargin(space10, 0, space10, 0);
                            gridLayoutHelper.setAutoExpand(false);
                            SelectSecondTagAdapter selectSecondTagAdapter = new SelectSecondTagAdapter(mContext, gridLayoutHelper, 2);
                            selectSecondTagAdapter.setSelectType(mode);
                            if (!StringUtil.isEmpty(content)) {
                                for (SortItem item : list) {
                                    if (content.equals(item.getId() + "")) {
                                        item.setChecked(true);
                                        break;
                                    }
                                }
                            }
                            selectSecondTagAdapter.addData(list);
                            delegateAdapters.add(singleSingleAdapter1);
                            delegateAdapters.add(selectSecondTagAdapter);
                            break;
                        // Same layout as SINGLE_SINGLE, but with the multi-choice tip and a
                        // comma-separated content. Each id checks its first match, so "2,5" checks
                        // the items with ids 2 and 5.
                        case SINGLE_MULTI:
                            SelectFirstTagAdapter singleMultiAdapter = new SelectFirstTagAdapter(mContext, 1);
                            SortItem checkParent2 = new SortItem();
                            checkParent2.setTitle(getIntent().getStringExtra("title"));
                            checkParent2.setTip("可以选择多项");
                            singleMultiAdapter.addData(checkParent2);
                            GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(3);
                            gridLayoutHelper2.setGap(space10);
                            gridLayoutHelper2.setMargin(space10, 0, space10, 0);
                            gridLayoutHelper2.setAutoExpand(false);
                            SelectSecondTagAdapter selectSecondTagAdapter2 = new SelectSecondTagAdapter(mContext, gridLayoutHelper2, 2);
                            selectSecondTagAdapter2.setSelectType(mode);
                            if (!StringUtil.isEmpty(content)) {
                                String[] ids = content.split(",");
                                for (String id : ids) {
                                    for (SortItem item : list) {
                                        if (id.equals(item.getId() + "")) {
                                            item.setChecked(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            selectSecondTagAdapter2.addData(list);
                            delegateAdapters.add(singleMultiAdapter);
                            delegateAdapters.add(selectSecondTagAdapter2);
                            break;
                        // Each top-level item becomes its own header, with its tip overwritten,
                        // and its children fill the grid below it. The parents are only shown as
                        // headers and are never checkable.
                        case DOUBLE_SINGLE:
                            for (SortItem sortItem : list) {
                                SelectFirstTagAdapter doubleSingleAdapter = new SelectFirstTagAdapter(mContext, 1);
                                sortItem.setTip("只能选择一项");
                                doubleSingleAdapter.addData(sortItem);
                                GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(3);
                                gridLayoutHelper1.setGap(space10);
                                gridLayoutHelper1.setMargin(space10, 0, space10, 0);
                                gridLayoutHelper1.setAutoExpand(false);
                                SelectSecondTagAdapter doubleSingleAdapter1 = new SelectSecondTagAdapter(mContext, gridLayoutHelper1, 2);
                                doubleSingleAdapter1.setSelectType(mode);
                                // content is split again for each parent. Every matching child is
                                // checked because there is no break, so an id found under two
                                // parents is checked in both.
                                if (!StringUtil.isEmpty(content)) {
                                    String[] ids = content.split(",");
                                    for (String id : ids) {
                                        for (SortItem item : sortItem.getChildren()) {
                                            if (id.equals(item.getId() + "")) {
                                                item.setChecked(true);
                                            }
                                        }
                                    }
                                }
                                doubleSingleAdapter1.addData(sortItem.getChildren());
                                delegateAdapters.add(doubleSingleAdapter);
                                delegateAdapters.add(doubleSingleAdapter1);
                            }
                            break;
                        // Built the same way as DOUBLE_SINGLE; only the tip text and the mode
                        // handed to the grid differ.
                        case DOUBLE_MULTI:
                            for (SortItem sortItem : list) {
                                SelectFirstTagAdapter doubleMultiAdapter = new SelectFirstTagAdapter(mContext, 1);
                                sortItem.setTip("可以选择多项");
                                doubleMultiAdapter.addData(sortItem);
                                GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(3);
                                gridLayoutHelper1.setGap(space10);
                                gridLayoutHelper1.setMargin(space10, 0, space10, 0);
                                gridLayoutHelper1.setAutoExpand(false);
                                SelectSecondTagAdapter doubleMultiAdapter1 = new SelectSecondTagAdapter(mContext, gridLayoutHelper1, 2);
                                doubleMultiAdapter1.setSelectType(mode);
                                if (!StringUtil.isEmpty(content)) {
                                    String[] ids = content.split(",");
                                    for (String id : ids) {
                                        for (SortItem item : sortItem.getChildren()) {
                                            if (id.equals(item.getId() + "")) {
                                                item.setChecked(true);
                                            }
                                        }
                                    }
                                }
                                doubleMultiAdapter1.addData(sortItem.getChildren());
                                delegateAdapters.add(doubleMultiAdapter);
                                delegateAdapters.add(doubleMultiAdapter1);
                            }
                            break;
                        // Built exactly like DOUBLE_SINGLE here. Any difference in behaviour comes
                        // only from the mode passed to setSelectType.
                        case DOUBLE_SINGLE_ONLY:
                            for (SortItem sortItem : list) {
                                SelectFirstTagAdapter doubleSingleOnlyAdapter = new SelectFirstTagAdapter(mContext, 1);
                                sortItem.setTip("只能选择一项");
                                doubleSingleOnlyAdapter.addData(sortItem);
                                GridLayoutHelper gridLayoutHelper1 = new GridLayoutHelper(3);
                                gridLayoutHelper1.setGap(space10);
                                gridLayoutHelper1.setMargin(space10, 0, space10, 0);
                                gridLayoutHelper1.setAutoExpand(false);
                                SelectSecondTagAdapter doubleSingleOnlyAdapter1 = new SelectSecondTagAdapter(mContext, gridLayoutHelper1, 2);
                                doubleSingleOnlyAdapter1.setSelectType(mode);
                                if (!StringUtil.isEmpty(content)) {
                                    String[] ids = content.split(",");
                                    for (String id : ids) {
                                        for (SortItem item : sortItem.getChildren()) {
                                            if (id.equals(item.getId() + "")) {
                                                item.setChecked(true);
                                            }
                                        }
                                    }
                                }
                                doubleSingleOnlyAdapter1.addData(sortItem.getChildren());
                                delegateAdapters.add(doubleSingleOnlyAdapter);
                                delegateAdapters.add(doubleSingleOnlyAdapter1);
                            }
                            break;
                    }
                    // Appends all the new sections in one call after the switch.
                    delegateAdapter.addAdapters(delegateAdapters);
                }
            }

            // On failure nothing is shown and confirming returns an empty list.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }
}
