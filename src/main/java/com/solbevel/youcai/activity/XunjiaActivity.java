/*
 * Lists procurement inquiry entries of type 4 with pull-to-refresh, load-more, keyword search and
 * two drop-down filters, and opens either a web detail page or a quote-submission screen for an
 * entry. Every list change goes through the shared map mParams: search, filter picks and refresh
 * each reset "pageindex" to 1, put their own key and call loadList, while load-more only advances
 * the page. The "类型" menu options come from a server call in getLeixing with a "全部" entry added
 * first, and the "筛选" options are built locally in getSort. loadList's callback toggles the empty
 * view on the first page and disables load-more when a page is short.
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

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.XunjiaAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class XunjiaActivity extends BaseActivity {

    private MultipleStatusView multipleStatusView;
    private PopMenuView popMenuView;
    private SmartRefreshLayout smartRefreshLayout;
    private XunjiaAdapter mAdapter;
    private EditText searchEt;
    /**
     * Holds all active filters at once; because each handler only overwrites its own key, a
     * keyword search keeps the chosen category and sort, and a filter pick keeps the keyword.
     */
    private HashMap<String, Object> mParams;
    /**
     * One-based page number; when it is 1, a successful result updates the empty/content view and
     * replaces the list instead of appending.
     */
    private int mCurrentPageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjia);
    }

    @Override
    protected void initView() {
        setTitleText("寻源询价");
        setStatusBarColor(R.color.white);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                loadList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex ++;
                mParams.put("pageindex",mCurrentPageindex);
                loadList();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp gap below every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ScreenUtils.dpToPxInt(mContext,10);
            }
        });
        mAdapter = new XunjiaAdapter(mContext,null);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
            @Override
            public void onChildViewClick(View view, CaigouXinxiBean bean) {
                switch (view.getId()){
                    // The row's own button opens the submit screen with keyType 3 and the entry
                    // id, separately from a tap on the row itself.
                    case R.id.submitTv:
                        startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType",3).putExtra("keyId",bean.getId()));
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
            @Override
            public void onItemClick(View view, CaigouXinxiBean bean) {
                // The web view gets the localized detail title and the entry id.
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title",getString(R.string.youcai_xunjia_detail)).putExtra("keyId",bean.getId()));
            }
        });
        recyclerView.setAdapter(mAdapter);
        searchEt = (EditText) findViewById(R.id.searchEt);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied field triggers a reload, clearing the keyword and going back to
                // page 1; typing alone does not search, so a new keyword is applied only through
                // the keyboard's search action below.
                if(StringUtil.isEmpty(s.toString())){
                    mCurrentPageindex = 1;
                    mParams.put("pageindex",mCurrentPageindex);
                    mParams.put("keyword", "");
                    loadList();
                }
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击搜索要做的事情
                    InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard before searching, using the focused view's window
                    // token.
                    imm.hideSoftInputFromWindow(XunjiaActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPageindex = 1;
                    mParams.put("pageindex",mCurrentPageindex);
                    // Sends the raw field text; unlike the empty-field path, no trimming or
                    // emptiness check is done here.
                    mParams.put("keyword", searchEt.getText().toString());
                    loadList();
                    // Returning true marks the search action as handled; any other action returns
                    // false so default handling goes on.
                    return true;
                }
                return false;
            }
        });
        popMenuView = (PopMenuView) findViewById(R.id.popLayout);
        // The two titles double as keys: setMenuItemStyle, setMenuItemData and the click handler
        // below all find a menu by the same string.
        popMenuView.setMenuItemTitle("类型","筛选");
        popMenuView.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setMenuItemStyle("筛选", PopMenuView.MenuItemStyle.LIST);
        popMenuView.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String title, SortItem sortbean) {
                mCurrentPageindex = 1;
                mParams.put("pageindex",mCurrentPageindex);
                // The menu title decides which key gets the chosen item's id: category for the
                // type menu, sort_type for the sort menu; all other keys are left as they were.
                if("类型".equals(title)){
                    mParams.put("category",sortbean.getId());
                }else if("筛选".equals(title)){
                    mParams.put("sort_type",sortbean.getId());
                }
                loadList();
            }
        });
    }

    @Override
    protected void bindEvent() {
        // bindEvent calls initData directly, which builds mParams and starts the list, type and
        // sort loading.
        initData();
        findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button opens the publish screen with keyType 4, the same type value
                // the list request sends.
                startActivity(new Intent(mContext, CaigouPublishActivity.class).putExtra("keyType",4));
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        mParams.put("pagesize",40);
        // Sent with every list request; getLeixing sends the same value, but as the string "4".
        mParams.put("type",4);
        loadList();
        getLeixing();
        getSort();
    }

    /**
     * 排序
     */
    private void getSort(){
        // Sort options are fixed on the client; each id is what onPopItemClick sends as sort_type,
        // so picking "浏览最多" sends "2".
        ArrayList<SortItem> sortDatas = new ArrayList<>();
        sortDatas.add(new SortItem("默认").setId("0"));
        sortDatas.add(new SortItem("报价数最多").setId("1"));
        sortDatas.add(new SortItem("浏览最多").setId("2"));
        popMenuView.setMenuItemData("筛选",sortDatas);
    }

    @Override
    protected void onClickEvent(View view) {

    }

    /**
     * 获取采购信息
     */
    private void loadList(){
        RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                BaseResult<ArrayList<CaigouXinxiBean>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<CaigouXinxiBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only page 1 switches between the empty and content views; later pages never
                    // change it, so an empty later page leaves the existing rows showing.
                    if(mCurrentPageindex==1){
                        if(ds.size()==0){
                            multipleStatusView.showEmpty();
                        }else{
                            multipleStatusView.showContent();
                        }
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // Example: 40 rows back keeps load-more on; 12 rows means no further page, so
                    // load-more is turned off.
                    if(ds.size()<40){
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
                // This path also writes the restored index back into mParams; a failure on page 1
                // changes neither the index nor the empty/content view.
                if(mCurrentPageindex>1){
                    mCurrentPageindex--;
                    mParams.put("pageindex",mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        },true,false);
    }

    /**
     * 采购类型
     */
    private void getLeixing(){
        // A separate local map, so loading the type options never alters the list filters in
        // mParams.
        HashMap<String,Object> params = new HashMap<>();
        params.put("type","4");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAIGOU_LEIXING, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // "全部" is inserted at position 0 with id "0", so choosing it sends category 0;
                    // it is added even when the server returns null or an empty list, so the menu
                    // always has at least that entry.
                    ds.add(0,new SortItem("全部").setId("0"));
                    popMenuView.setMenuItemData("类型",ds);
                }
            }

            // Failures are ignored and nothing is retried, so the type menu keeps whatever data it
            // had before.
            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        },true,false);
    }
}
