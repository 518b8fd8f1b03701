/*
 * Lists enterprises from QIYEKU_LIST in a paged vertical list, filtered by a keyword field and by
 * seven dropdown menus spread over two PopMenuView bars. The page number, the keyword and every
 * filter live in the single mParams map. Each change updates one key, resets the page to 1 and
 * calls loadList, which sends the whole map, so filters picked earlier stay in force. initData
 * fetches page 1 and then issues seven GET_FIELD requests whose results fill the menus, each menu
 * getting an extra 全部 entry at the top. Tapping a row opens CommonWebViewActivity with that row's
 * id.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.QiyekuQiyeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.QiyekuQiyeBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyeKuActivity extends BaseActivity {
    /**
     * The page to request next. Refresh, search and any menu choice reset it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private int mCurrentPageindex = 1;
    /**
     * Holds every request key at once: pageindex, pagesize, keyword and whichever filter keys have
     * been chosen. Keys are only overwritten, never removed, so a filter stays set until another
     * option of the same menu replaces it.
     */
    private HashMap<String, Object> mParams;
    /**
     * Carries the 国家, 省份, 类型 and 标签 menus.
     */
    private PopMenuView popMenuView1;
    /**
     * Carries the 行业, 材质 and 功能 menus.
     */
    private PopMenuView popMenuView2;
    private SmartRefreshLayout smartRefreshLayout;
    private QiyekuQiyeAdapter mAdapter;
    private EditText searchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyeku);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业库");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 keeps the current keyword and filters, because only
                // pageindex is overwritten.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Advances one page. The success callback appends rather than clears because the
                // index is no longer 1.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                loadList();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Leaves 2 pixels below every row, which gives a gap between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, 2);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new QiyekuQiyeAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<QiyekuQiyeBean>() {
            @Override
            public void onItemClick(View view, QiyekuQiyeBean item) {
                // Passes the title string and the row's id under the keys title and keyId.
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", getString(R.string.youcai_qiye_detail))
                        .putExtra("keyId", item.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);


        searchEt = findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field triggers a reload. Clearing the text resets the page and
                // sends an empty keyword, while typing non-empty text waits for the search key.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    loadList();
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action. Returning false for any other action
                // leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEt.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mCurrentPageindex = 1;
                    mParams.put("pageindex", mCurrentPageindex);
                    // The keyword is read when search is pressed, not while the user types, so the
                    // request uses the text as it stands at that moment.
                    mParams.put("keyword", searchEt.getText().toString());
                    loadList();

                    return true;
                }
                return false;
            }
        });

        popMenuView1 = findViewById(R.id.popLayout1);
        // The titles double as keys. The same strings set the styles, pick the request key in the
        // click listener, and receive data in the get methods below, so a renamed title has to
        // change in every one of those places.
        popMenuView1.setMenuItemTitle("国家", "省份", "类型", "标签");
        popMenuView1.setMenuItemStyle("国家", PopMenuView.MenuItemStyle.LIST);
        popMenuView1.setMenuItemStyle("省份", PopMenuView.MenuItemStyle.LIST);
        popMenuView1.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView1.setMenuItemStyle("标签", PopMenuView.MenuItemStyle.LIST);
        popMenuView1.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menu, SortItem item) {
                // Any selection restarts at page 1, so the success callback clears the adapter and
                // the filtered results replace the old list.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);

                // Maps the menu title to its request key. A title not matched here still triggers
                // a reload, with only the page reset.
                if ("国家".equals(menu)) {
                    mParams.put("country", item.getValue());
                } else if ("省份".equals(menu)) {
                    mParams.put("province", item.getValue());
                } else if ("类型".equals(menu)) {
                    mParams.put("enterprise_type", item.getValue());
                } else if ("标签".equals(menu)) {
                    mParams.put("belong_type", item.getValue());
                }
                loadList();
            }
        });
        popMenuView2 = findViewById(R.id.popLayout2);
        // Works like the first bar, and these three titles must match the strings used in
        // getHangye, getCaizhi and getGongneng.
        popMenuView2.setMenuItemTitle("行业", "材质", "功能");
        popMenuView2.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popMenuView2.setMenuItemStyle("材质", PopMenuView.MenuItemStyle.LIST);
        popMenuView2.setMenuItemStyle("功能", PopMenuView.MenuItemStyle.LIST);
        popMenuView2.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String menu, SortItem item) {
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);

                if ("行业".equals(menu)) {
                    mParams.put("hangye", item.getValue());
                } else if ("材质".equals(menu)) {
                    mParams.put("caizhi", item.getValue());
                } else if ("功能".equals(menu)) {
                    mParams.put("gongneng", item.getValue());
                }
                loadList();
            }
        });
    }

    @Override
    protected void initData() {
        // Created here, so every listener set up in initView depends on initData having run first.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        // The list request goes out first. The seven menu requests after it do not depend on it or
        // on each other, and each response fills only its own menu, so they may complete in any
        // order.
        loadList();

        getCountry();//国家
        getProvince();//省份
        getLeixing();//类型
        getBiaoqian();//标签

        getHangye();//行业
        getCaizhi();//材质
        getGongneng();//功能
    }

    private void loadList() {
        RequestJavaBean<BaseResult<ArrayList<QiyekuQiyeBean>>> requestBean = new RequestJavaBean<>(
                UrlConstants.QIYEKU_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<QiyekuQiyeBean>>>() {
                }.getType());
        // Sends mParams itself, so every key set so far goes with each request, including a
        // keyword of empty text after the field is cleared.
        requestBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<QiyekuQiyeBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<QiyekuQiyeBean>>> response) {
                        BaseResult<ArrayList<QiyekuQiyeBean>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<QiyekuQiyeBean> chanpinArr = baseResult.getDs();
                            if (chanpinArr == null) {
                                chanpinArr = new ArrayList<>();
                            }
                            // Page 1 replaces what is shown, which is how a new search or filter
                            // discards the previous results instead of appending to them.
                            if (mCurrentPageindex == 1) mAdapter.clear();
                            mAdapter.addData(chanpinArr);
                            // Compared against the pagesize of 40 from initData. For example,
                            // pages of 40 and then 12 rows disable load-more after the second
                            // page, while an exact multiple of 40 needs one more, empty page
                            // before it turns off.
                            if (chanpinArr.size() < 40) {
                                smartRefreshLayout.setEnableLoadmore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                        } else if (mCurrentPageindex > 1) {
                            // Only pages after the first are rolled back. A rejected page 2
                            // returns the index to 1, so the next load-more retries page 2.
                            mCurrentPageindex--;
                        }
                        // Finished in every case, because the same callback ends both a
                        // pull-to-refresh and a load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<QiyekuQiyeBean>>> response) {
                        // Same rollback as a rejected response, so the page number never moves
                        // past a page that was not received.
                        if (mCurrentPageindex > 1) mCurrentPageindex--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                    }
                }, true, false);
    }

    //获取国家
    private void getCountry() {
        // All seven menu loaders call the same GET_FIELD endpoint, and only this name value and
        // the target menu differ between them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", "country");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            // Options are read from getItems, not getDs as in the list request. A
                            // missing list becomes empty, so the menu still gets its 全部 entry.
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            // Inserted at index 0 so 全部 is the first option. Its value is empty
                            // text, and choosing it puts that empty value into mParams under the
                            // menu's key.
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            // Keyed by the same title string that the click listener compares
                            // against when an option is picked.
                            popMenuView1.setMenuItemData("国家", categorys);
                        }
                    }

                    // A failed fetch leaves this menu without data, and nothing here requests it
                    // again.
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取省份
    private void getProvince() {
        HashMap<String, Object> params = new HashMap<>();
        // Same flow as getCountry, filling the 省份 menu, whose choice is sent as province.
        params.put("name", "province");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView1.setMenuItemData("省份", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取类型
    private void getLeixing() {
        HashMap<String, Object> params = new HashMap<>();
        // The name enterprise_type is also the key the click listener uses when a 类型 option is
        // chosen.
        params.put("name", "enterprise_type");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView1.setMenuItemData("类型", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取标签
    private void getBiaoqian() {
        HashMap<String, Object> params = new HashMap<>();
        // belong_type is also the request key set when a 标签 option is picked.
        params.put("name", "belong_type");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView1.setMenuItemData("标签", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取行业
    private void getHangye() {
        HashMap<String, Object> params = new HashMap<>();
        // Fills the 行业 menu of popMenuView2 from the list named fuwu_type. A choice from it is
        // sent under the key hangye.
        params.put("name", "fuwu_type");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView2.setMenuItemData("行业", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取材质
    private void getCaizhi() {
        HashMap<String, Object> params = new HashMap<>();
        // Fills the 材质 menu of popMenuView2. A choice is sent under the same key, caizhi.
        params.put("name", "caizhi");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView2.setMenuItemData("材质", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    //获取功能
    private void getGongneng() {
        HashMap<String, Object> params = new HashMap<>();
        // Fills the 功能 menu of popMenuView2. A choice is sent under the same key, gongneng.
        params.put("name", "gongneng");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestBean = new RequestJavaBean<>(
                UrlConstants.GET_FIELD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean,
                new RequestListener<BaseResult<ArrayList<SortItem>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                        BaseResult<ArrayList<SortItem>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<SortItem> categorys = baseResult.getItems();
                            if (categorys == null) {
                                categorys = new ArrayList<>();
                            }
                            SortItem sortItem = new SortItem("全部", "");
                            categorys.add(0, sortItem);
                            popMenuView2.setMenuItemData("功能", categorys);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

                    }
                }, true, false);
    }

    /**
     * Nothing to bind here; the refresh, search, menu and row listeners are all attached in
     * initView.
     */
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {

    }


}
