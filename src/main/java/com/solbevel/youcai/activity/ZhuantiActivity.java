/*
 * Builds a screen whose content is a single header view on a pull-to-refresh list, filled by four
 * independent POST requests for recommended solutions, recommended demands, hot categories and
 * partner-institution tags. initHeaderView creates the adapters that the request callbacks later
 * clear and refill, so it has to run before any of those responses arrive. A pull gesture reruns
 * all four loads, and only the demand request ends the spinner. A popup choice sets searchType,
 * which the search click reads to choose between solution and demand search.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DividerAdapter;
import com.solbevel.youcai.adapter.TagBeanImageAdapter1;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.adapter.ZhuantiCategoryAdapter1;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题
 */
public class ZhuantiActivity extends BaseActivity {


    /**
     * Outer scrolling list whose own adapter only supplies dividers; all visible content is the
     * header added in initView, and pulling it reruns initData.
     */
    private PullToRefreshAutoLoadListView mListView;
    private ScrollListView lv_jishuTuijian, lv_xuqiuTuijian;
    private TechnologySolutionGridAdapter adapter_jishu;
    private TechnologyDemandGridAdapter adapter_xuqiu;
    private ZhuantiCategoryAdapter1 zhuantiCategoryAdapter;
    private ScrollGridView rv_category, hezuojitou;
    private EditText et_search;
    /**
     * Written only by the popup in showPopView; the search click treats 1 as solution search and
     * any other value as demand search.
     */
    private int searchType = 1;//1技术方案，2技术需求
    /**
     * Holds the child tags returned for the fixed parent_id sent in initHezuojigou; it is shown in
     * the hezuojitou grid.
     */
    private TagBeanImageAdapter1 hezuojigouAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("高校专区");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        mListView.setAdapter(new DividerAdapter(this));
        // Each pull calls initData again, so every header section is requested anew rather than
        // paged.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
        View headerView = initHeaderView();
        // The header goes on the inner ListView, so it scrolls and refreshes together with the
        // pull-to-refresh container.
        mListView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * Inflates the header and wires each of its four sections to an adapter field, which is what
     * lets the load callbacks replace their contents later. The four tappable rows are registered
     * here and handled in onClickEvent.
     */
    private View initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_zhuanti, null);

        lv_jishuTuijian = (ScrollListView) view.findViewById(R.id.lv_jishuTuijian);
        adapter_jishu = new TechnologySolutionGridAdapter(this);
        lv_jishuTuijian.setAdapter(adapter_jishu);
        lv_jishuTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the clicked view's own adapter means the position
                // indexes exactly what that list is displaying.
                TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
                if (item != null) {
                    // Solution details need a login; when checkLogin returns false nothing is
                    // started. The demand click below has no such check.
                    if (LoginUtils.checkLogin(ZhuantiActivity.this)) {
                        Intent intent = new Intent(ZhuantiActivity.this, GoodCaiLiaoActivity.class);
                        intent.putExtra("from", "方案详细");
                        // The id is sent as a String through concatenation, so the receiver must
                        // read it with getStringExtra.
                        intent.putExtra("id", "" + item.getId());
                        intent.putExtra("title", item.getTitle());
                        startActivity(intent);
                    }
                }
            }
        });

        lv_xuqiuTuijian = (ScrollListView) view.findViewById(R.id.lv_xuqiuTuijian);
        adapter_xuqiu = new TechnologyDemandGridAdapter(this);
        lv_xuqiuTuijian.setAdapter(adapter_xuqiu);
        lv_xuqiuTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Demand rows are cast to the same TechnologySolution type as solution rows,
                // matching the type token used in loadTuijianXuqiu.
                TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent = new Intent(ZhuantiActivity.this, TechnologyDemandDetailActivity.class);
                    intent.putExtra("id", "" + item.getId());
                    startActivity(intent);
                }
            }
        });


        rv_category = (ScrollGridView) view.findViewById(R.id.rv_category);
        zhuantiCategoryAdapter = new ZhuantiCategoryAdapter1(this);
        rv_category.setAdapter(zhuantiCategoryAdapter);
        rv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category opens the solution page filtered by the item and value fields of the
                // tapped SortItem.
                SortItem item = (SortItem) parent.getAdapter().getItem(position);
                if (item != null) {
                    mContext.startActivity(new Intent(mContext, TechnologyServiceActivity.class)
                            .putExtra("showPage", "技术方案")
                    .putExtra("item",item.getItem()).putExtra("value",item.getValue()));
                }
            }
        });


        et_search = (EditText) view.findViewById(R.id.et_search);
        hezuojitou= (ScrollGridView) view.findViewById(R.id.hezuojitou);
        hezuojitou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A partner tag opens the solution page with the tag's title passed as the
                // category filter.
                TagBean item = (TagBean) parent.getAdapter().getItem(position);
                if(item!=null){
                    mContext.startActivity(new Intent(mContext, TechnologyServiceActivity.class)
                            .putExtra("showPage", "技术方案")
                            .putExtra("category", item.getTitle()));
                }
            }
        });
        hezuojigouAdapter=new TagBeanImageAdapter1(this);
        hezuojitou.setAdapter(hezuojigouAdapter);
        // The activity itself is the click listener for these views; the switch in onClickEvent
        // handles exactly these four ids.
        view.findViewById(R.id.tv_more_jishufangan).setOnClickListener(this);
        view.findViewById(R.id.tv_more_xuqiuTuijian).setOnClickListener(this);
        view.findViewById(R.id.rl_category).setOnClickListener(this);
        view.findViewById(R.id.rl_search).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        loadTuijianJishu();
        loadTuijianXuqiu();
        loadCategory();
        initHezuojigou();
    }



    /**
     * Replaces the partner grid only when a non-empty list comes back. An empty list, a non-1
     * status or a failure leaves the previous entries in place.
     */
    private void initHezuojigou() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_id", "2010");
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<TagBean>>>(UrlConstants.GET_CHILD_TAGS,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TagBean>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
                BaseResult<ArrayList<TagBean>> result = response.get();
                // Status 1 is the only case handled as success; every other status is ignored
                // silently.
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> ds = result.getDs();
                    if(ds!=null&&ds.size()>0){
                        hezuojigouAdapter.clear();
                        hezuojigouAdapter.addData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Requests hot entries for the field name lingyu. The list is read from getItems, not getDs as
     * the other loads do.
     */
    private void loadCategory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "lingyu");
        map.put("is_hot", 1);
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_FIELD,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> ds = result.getItems();
                    // Unlike the partner grid, a non-null empty list still clears the grid,
                    // leaving the category section blank.
                    if (ds != null) {
                        zhuantiCategoryAdapter.clear();
                        zhuantiCategoryAdapter.addData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_more_jishufangan:
                startActivity(new Intent(ZhuantiActivity.this, TechnologyServiceActivity.class)
                        .putExtra("showPage", "技术方案"));
                break;
            case R.id.tv_more_xuqiuTuijian:
                startActivity(new Intent(ZhuantiActivity.this, TechnologyServiceActivity.class)
                        .putExtra("showPage", "技术需求"));
                break;
            case R.id.rl_category:
                showPopView(v);
                break;
            case R.id.rl_search:
                // The trimmed text may be empty; the search screen is opened with it anyway.
                String text = et_search.getText().toString().trim();
                // Both branches start the same search activity and differ only in the type
                // constant: 1 sends FANGAN, otherwise XUNQIU.
                if(searchType==1){
                    Intent intent = new Intent(this, TechnologServiceSearchActivity.class);
                    intent.putExtra("type", TechnologyServiceActivity.FANGAN);
                    intent.putExtra("value", text);
                    startActivity(intent);
                    // Called immediately after startActivity so that this transition, sliding in
                    // from the bottom, replaces the default one.
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                }else{
                    Intent intent = new Intent(this, TechnologServiceSearchActivity.class);
                    intent.putExtra("type", TechnologyServiceActivity.XUNQIU);
                    intent.putExtra("value", text);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                }

                break;
        }
    }

    /**
     * Offers the two search types. The chosen label is compared with the literal 技术方案 and any
     * other label selects demand search, with the hint updated to match.
     */
    private void showPopView(View v) {
        String[] strs=new String[2];
        strs[0]="技术方案";
        strs[1]="技术需求";
        PopMenuUtils.getInstance().showCommonLeftPop(this, v, null, strs, new PopMenuUtils.PopItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if("技术方案".equals(item)){
                    et_search.setHint("搜索技术方案");
                    searchType=1;
                }
                else {
                    searchType=2;
                    et_search.setHint("搜索技术需求");
                }
            }
        });
    }

    /**
     * Loads up to five recommended technology demands. This is the only one of the four header
     * requests whose completion ends the pull-to-refresh and bottom-loading indicators. The other
     * requests finishing does not stop them.
     */
    private void loadTuijianXuqiu() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagesize", 5);
        map.put("pageindex", 1);
        map.put("is_recommend", 1);
        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>>(UrlConstants.DEMAND_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                BaseResult<ArrayList<TechnologySolution>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TechnologySolution> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        // The list is shown again when data returns, because an earlier empty
                        // response may have hidden it.
                        lv_xuqiuTuijian.setVisibility(View.VISIBLE);
                        adapter_xuqiu.clear();
                        adapter_xuqiu.addData(ds);
                    } else {
                        lv_xuqiuTuijian.setVisibility(View.GONE);
                    }
                    // The header holds all content, so the outer list never has a next page; this
                    // keeps the bottom auto-load from firing, though it runs only on status 1.
                    mListView.setHasMore(false);
                }
                // Reached for every status, and onFailed does the same, so a pull always ends.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    /**
     * Uses the same paging and recommend parameters as loadTuijianXuqiu but against the solution
     * URL. It never touches the refresh indicators, and a failure leaves the current rows shown.
     */
    private void loadTuijianJishu() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagesize", 5);
        map.put("pageindex", 1);
        map.put("is_recommend", 1);
        RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>>(UrlConstants.SOLUTION_LIST_URL,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                BaseResult<ArrayList<TechnologySolution>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TechnologySolution> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        lv_jishuTuijian.setVisibility(View.VISIBLE);
                        adapter_jishu.clear();
                        adapter_jishu.addData(ds);
                    } else {
                        // Hiding the empty list collapses its part of the header rather than
                        // leaving blank space.
                        lv_jishuTuijian.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {

            }
        }, true, false);
    }

    /**
     * Nothing to bind here, because every listener on this screen is attached in initView or
     * initHeaderView.
     */
    @Override
    protected void bindEvent() {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
