/*
 * Shows a two-column staggered list of materials fetched page by page through POST requests, with
 * a header holding the logged-in user's membership info. The list can be narrowed by pop-menu
 * filters, a keyword search and an advanced-filter screen. One shared parameter map, mParams, and
 * one page counter, mCurrentPageindex, carry all request state. Every trigger (pull refresh, load
 * more, search, menu pick, advanced-filter result) sets or moves the page, writes it into mParams
 * and calls getCmfMaterials, whose response replaces the list on page 1 and appends otherwise. The
 * listeners wired in initView use mParams, which is only created in initData, so they rely on
 * initData having run before any of them fires.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GaojisaixuanActivity;
import com.solbevel.youcai.adapter.CmfDataStaggeredAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CmfDataFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RoundedImageView ivHeader;
    private TextView tvName;
    private TextView tvVipInfo;
    private LinearLayout llKaitong;
    /**
     * 1-based number of the page last requested; the success and failure handlers read it when the
     * response arrives, not when the request was sent.
     */
    private int mCurrentPageindex = 1;
    /**
     * Used both as the "pagesize" request value and as the divisor for the current-page and
     * total-page labels, so the two always agree.
     */
    private int pageSize = 20;
    /**
     * A single map reused for every list request; keys are never removed, so filters set by one
     * trigger stay in force for all later requests.
     */
    private HashMap<String, Object> mParams;
    private CmfDataStaggeredAdapter mAdapter;
    private RelativeLayout rlToTop;
    private PopMenuView popMenuView;
    private EditText searchEt;
    private TextView tvCurPage;
    /**
     * Holds one first-visible position per span of the staggered grid; only index 0 is read.
     */
    private int[] firstVisibleItem;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Request code that onActivityResult matches to recognise the advanced-filter screen's result.
     */
    private final int GAOJI_RESULT = 10;
    private TextView tvTotalPage;
    private LinearLayout llPageAndToTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root layout parameters are not applied from the
        // container.
        return inflater.inflate(R.layout.fragment_cmf_database, null);
    }

    @Override
    protected void initView(View mContentView) {
        ivHeader = mContentView.findViewById(R.id.ivHeader);
        tvName = mContentView.findViewById(R.id.tvName);
        tvVipInfo = mContentView.findViewById(R.id.tvVipInfo);
        llKaitong = mContentView.findViewById(R.id.llKaitong);
        rlToTop = mContentView.findViewById(R.id.rlToTop);
        llPageAndToTop = mContentView.findViewById(R.id.llPageAndToTop);
        tvCurPage = mContentView.findViewById(R.id.tvCurPage);
        tvTotalPage = mContentView.findViewById(R.id.tvTotalPage);
        popMenuView = mContentView.findViewById(R.id.popLayout);
        smartRefreshLayout = mContentView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler clear the adapter and recompute
                // the total pages; the header is reloaded as well.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getCmfMaterials(mParams);
                getUserCmfVipInfo();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the response handlers step it back if
                // the request fails.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getCmfMaterials(mParams);
            }
        });
        recyclerView = mContentView.findViewById(R.id.recyclerView);
        // Two vertical columns; items are placed in whichever column is shorter, so positions do
        // not map to fixed rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CmfDataStaggeredAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View view, MaterialBean bean) {
                // Opens the detail web page, passing the material id as a string.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.detail_material_clg))
                        .putExtra("keyId", bean.getId() + ""));
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = null;
                // Passing null lets the layout manager allocate a fresh array sized to the span
                // count.
                firstVisibleItem = layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
                // Converts the zero-based first position into a 1-based page label: position 45
                // gives 2.25, which is not an integer, so 45 / 20 + 1 = 3 is shown, since item 46
                // sits on page 3.
                double d = firstVisibleItem[0] / (double) pageSize;
                if (StringUtil.isInteger(String.valueOf(d))) {
                    tvCurPage.setText(firstVisibleItem[0] / pageSize + "");
                } else {
                    tvCurPage.setText(firstVisibleItem[0] / pageSize + 1 + "");
                }
                Log.i("TAG", "---------pos:" + firstVisibleItem[0]);
            }
        });
        searchEt = mContentView.findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only when the text becomes empty does the list reload, with the keyword cleared
                // and the other filters kept; typing alone sends nothing.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    getCmfMaterials(mParams);
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key sends the trimmed keyword from page 1 and hides the keyboard;
                // returning true consumes the action, and any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    getCmfMaterials(mParams);
                    return true;
                }
                return false;
            }
        });
        rlToTop.setOnClickListener(this);
        llKaitong.setOnClickListener(this);
        getUserCmfVipInfo();
    }

    @Override
    protected void bindEvent(View mContentView) {
        // The menu title picks which parameter takes the item id; the "不限" entries carry id "0".
        // Every pick, whatever the title, restarts from page 1.
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortItem) {
                if ("领域".equals(title)) {
                    mParams.put("lingyu_id", sortItem.getId());
                } else if ("场景".equals(title)) {
                    mParams.put("changjing_id", sortItem.getId());
                } else if ("排序".equals(title)) {
                    mParams.put("sort_type", sortItem.getId());
                }
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getCmfMaterials(mParams);
            }
        });
        // Called when a menu with no data is tapped. The two server-filled menus retry their load,
        // the static sort menu does nothing, and the advanced filter opens its screen for a result
        // when the login check passes.
        popMenuView.setOnPopItemDataEmptyClickListener(new PopMenuView.OnPopItemDataEmptyClickListener() {
            @Override
            public void onPopItemDataEmptyClick(View view, String title) {
                if ("领域".equals(title)) {
                    getLingyu();
                } else if ("场景".equals(title)) {
                    getSence();
                } else if ("排序".equals(title)) {
                } else if ("高级筛选".equals(title)) {
                    if (LoginUtils.checkLogin(mContext)) {
                        startActivityForResult(new Intent(mContext, GaojisaixuanActivity.class), GAOJI_RESULT);
                        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    }
                }
            }
        });
    }

    /**
     * Fills the header from the user info cached in the application object, without a network
     * request; when the login check fails, the header views are left as they are.
     */
    private void getUserCmfVipInfo() {
        if (LoginUtils.checkLogin(mContext)) {
            //从内存中拿用户信息
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            Glide.with(mContext)
                    .load(StringUtil.addPrestrIf(userInfo.getAvatar()))
                    .into(ivHeader);
            tvName.setText(userInfo.getNick_name() + "");
            // A level above 0 shows the expiry time; 0 or below shows the non-member message.
            if (userInfo.getCmf_vip_level() > 0) {
                tvVipInfo.setText("有效期：" + userInfo.getCmf_vip_expire_time());
            } else {
                tvVipInfo.setText("您还不是CMF会员");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result carrying data for the advanced-filter request code;
        // every other result just passes on to super.
        if (resultCode == Activity.RESULT_OK && requestCode == GAOJI_RESULT && data != null) {
            ArrayList<SortItem> gongyiSelectList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST_GONGYI");
            if (gongyiSelectList != null) {
                String gongyiids = "", gongyinames = "";
                // Joins the ids with commas and drops the trailing one: ids 3 and 7 become "3,7,"
                // and then "3,7"; an empty list saves "". The names are only logged.
                for (SortItem sortItem : gongyiSelectList) {
                    gongyiids += sortItem.getId() + ",";
                    gongyinames += sortItem.getTitle() + ",";
                }
                gongyiids = gongyiids.endsWith(",") ? gongyiids.substring(0, gongyiids.length() - 1) : gongyiids;
                gongyinames = gongyinames.endsWith(",") ? gongyinames.substring(0, gongyinames.length() - 1) : gongyinames;
                PreferencesUtils.putString(mContext, "gongyiSelect", gongyiids);
                Logger.e("工艺==》" + gongyinames);
            }
            ArrayList<SortItem> gongnengSelectList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST_GONGNENG");
            if (gongnengSelectList != null) {
                String gongnengids = "", gongnengnames = "";
                // Same joining as for the craft list, saved under its own key.
                for (SortItem sortItem : gongnengSelectList) {
                    gongnengids += sortItem.getId() + ",";
                    gongnengnames += sortItem.getTitle() + ",";
                }
                gongnengids = gongnengids.endsWith(",") ? gongnengids.substring(0, gongnengids.length() - 1) : gongnengids;
                gongnengnames = gongnengnames.endsWith(",") ? gongnengnames.substring(0, gongnengnames.length() - 1) : gongnengnames;
                PreferencesUtils.putString(mContext, "gongnengSelect", gongnengids);
                Logger.e("功能==》" + gongnengnames);
            }
            // The request parameters are read back from preferences rather than taken from the
            // lists. A list that comes back absent therefore leaves the previously saved ids in
            // force, an empty list clears them, and with nothing ever saved the parameter is the
            // empty string.
            mParams.put("craft_ids", PreferencesUtils.getString(mContext, "gongyiSelect", ""));
            mParams.put("gongneng_ids", PreferencesUtils.getString(mContext, "gongnengSelect", ""));
            mCurrentPageindex = 1;
            mParams.put("pageindex", mCurrentPageindex);
            getCmfMaterials(mParams);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // These titles also act as keys: bindEvent, the menu callbacks and the loaders compare
        // against these exact strings, so a change must be made in all places.
        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add("领域");
        tabNames.add("场景");
        tabNames.add("排序");
        tabNames.add("高级筛选");
        popMenuView.setMenuItemTitle(tabNames);
        popMenuView.setMenuItemStyle("领域", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("场景", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);
        //排序 0默认 1浏览最多 2收藏最多
        ArrayList<SortItem> mListSort = new ArrayList<>();
        mListSort.add(new SortItem("不限", "0"));
        mListSort.add(new SortItem("浏览最多", "1"));
        mListSort.add(new SortItem("收藏最多", "2"));
        popMenuView.setMenuItemData("排序", mListSort);
        // Creates the shared map with the fixed page size and category, then requests the first
        // page and the two server-filled menu lists in parallel.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", pageSize);
        mParams.put("mat_category", 1);
        getCmfMaterials(mParams);
        getLingyu();
        getSence();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlToTop:
                // Jumps straight to the first item without animation; the page label updates
                // through the scroll listener.
                recyclerView.scrollToPosition(0);
                break;
            case R.id.cmfBtnIv:
            case R.id.llKaitong:
                // Opens the membership introduction page, which gets a title but no id.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.cmf_vip_introduce)));
                break;
        }
    }

    /**
     * Posts the given parameters and, on response, either replaces (page 1) or extends the
     * adapter's data, updates the total-page label and the load-more switch, and ends any refresh
     * or load-more animation.
     */
    private void getCmfMaterials(final HashMap<String, Object> paramsMap) {
        RequestJavaBean<BaseResult<ArrayList<MaterialBean>>> mRequest = new RequestJavaBean<>
                (UrlConstants.GET_CLG_MATERIALS_LIST,
                        RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MaterialBean>>>() {
                }.getType());
        mRequest.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<MaterialBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                BaseResult<ArrayList<MaterialBean>> result = response.get();
                // Read before the status check, though it is only used on success.
                int total = result.getTotal();
                if (result.getStatus() == 1) {
                    ArrayList<MaterialBean> ds = result.getDs();
                    // A null list is treated as an empty page, so the adapter is still cleared on
                    // page 1 and load more is turned off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                        // Total pages round up: a total of 45 gives 2.25 and shows 3.
                        double d = total / (double) pageSize;
                        if (StringUtil.isInteger(String.valueOf(d))) {
                            tvTotalPage.setText(total / pageSize + "");
                        } else {
                            tvTotalPage.setText(total / pageSize + 1 + "");
                        }
                    }
                    mAdapter.addData(ds);
                    // A page shorter than pageSize means no more data, so load more is turned off;
                    // a full page turns it back on. For a total of exactly 40, the second page is
                    // full, so one more load request returns an empty page before load more stops.
                    if (ds.size() < pageSize) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                // Both are ended because either gesture may have started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MaterialBean>>> response) {
                // Rolls back both the counter and the map, so the next load more asks for the same
                // page again; a failed page 1 stays at 1.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Loads the domain menu items (type 4) and puts a "不限" entry with id "0" first, so the user
     * can pick no domain filter.
     */
    private void getLingyu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 4);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest = new RequestJavaBean<>
                (UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST,
                        RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        mRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    ds.add(0, new SortItem("不限", "0"));
                    popMenuView.setMenuItemData("领域", ds);
                }
            }

            // Failure is silent; the menu stays empty, and tapping it later retries through the
            // empty-data listener.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    /**
     * Loads the scene menu items (type 3) from the same endpoint as the domain list, with the same
     * leading "不限" entry.
     */
    private void getSence() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 3);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest = new RequestJavaBean<>
                (UrlConstants.GET_CLG_GAIJI_SAIXUAN_ITEM_LIST,
                        RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        mRequest.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    ds.add(0, new SortItem("不限", "0"));
                    popMenuView.setMenuItemData("场景", ds);
                }
            }

            // As with the domain list, a failure leaves the menu empty until the empty-data
            // listener retries.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

}
