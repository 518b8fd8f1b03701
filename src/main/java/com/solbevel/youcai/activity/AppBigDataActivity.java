/*
 * Shows a materials-application data screen with three parts: a row of hot keyword tags, a grid of
 * categories and a short article list. Each part is filled by its own POST request through
 * HttpServer, with this activity as the listener. onSucceed tells the responses apart by the
 * request code passed as `what`. The shared mParams map carries the tag paging state. Each tag
 * response advances pageindex, so the refresh button steps through tag pages and wraps back to
 * page 1 when a page comes back short. The search box, the "more" link and each tag all open
 * CommonSearchActivity with the SEARCH_APP_BIGDATA type and a keyword.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigDataArticleAdapter;
import com.solbevel.youcai.adapter.BigDataCategoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigDataArticleBean;
import com.solbevel.youcai.bean.CountryChildBean;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.view.ScrollListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

//应用大数据
public class AppBigDataActivity extends BaseActivity{
    private ScrollGridView gridView;
    private ScrollListView listView;
    private EditText et_keywords;
    private BigDataCategoryAdapter categoryAdapter;
    private BigDataArticleAdapter bigDataArticleAdapter ;
    private LinearLayout ll_keywords;
    /**
     * Paging parameters used only by loadHotTags. The map is a field so that pageindex survives
     * between refreshes. It is created in initData, so loadHotTags must not run before that.
     */
    private HashMap<String,Object> mParams;
    /**
     * 1-based index of the next tag page to request, updated after each successful tag response.
     */
    private int currentPageIndex = 1;

    /**
     * Request codes passed to addRequest and matched in onSucceed. They must stay distinct so each
     * response reaches its own branch.
     */
    private final int LOAD_NEWS_LIST = 10;
    private final int LOAD_HOT_TAGS = 11;
    private final int LOAD_CATEGORY = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_bigdata);
    }

    @Override
    protected void initView() {
        setTitleText("材料应用大数据");
        ll_keywords = (LinearLayout)findViewById(R.id.ll_keywords);
        gridView = (ScrollGridView)findViewById(R.id.gridView);
        categoryAdapter = new BigDataCategoryAdapter(this);
        gridView.setAdapter(categoryAdapter);

        listView = (ScrollListView)findViewById(R.id.listView);
        bigDataArticleAdapter = new BigDataArticleAdapter(this);
        listView.setAdapter(bigDataArticleAdapter);

        et_keywords = (EditText)findViewById(R.id.et_keywords);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_refresh).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("parent_id",1535);
        // A page size of 3 pairs with the items.size() < 3 check in onSucceed, which treats a
        // short page as the last one.
        mParams.put("pagesize",3);
        mParams.put("pageindex",currentPageIndex);
        loadHotTags();
        loadCategory();
        loadNewsList();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.ll_refresh:
                loadHotTags();
                break;
            case R.id.rl_search:
            // The search area and the "more" link share one path, so both search for whatever is
            // typed.
            case R.id.tv_more:
                // The trimmed keyword is passed on even when it is empty.
                String keyContent = et_keywords.getText().toString().trim();
                Intent mIntent = new Intent(this, CommonSearchActivity.class);
                mIntent.putExtra("type", ValueConstants.SEARCH_APP_BIGDATA);
                mIntent.putExtra("keyContent", keyContent);
                startActivity(mIntent);
                break;
        }
    }

    private void loadNewsList(){
        // This local map hides the field of the same name, so the article request carries only
        // `type` and no paging keys.
        HashMap<String,Object> mParams = new HashMap<>();
        mParams.put("type",1);
        RequestJavaBean<BaseResult<ArrayList<BigDataArticleBean>>> request = new RequestJavaBean<>(UrlConstants.YINGYONGLIST, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<BigDataArticleBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,LOAD_NEWS_LIST,request,this,true,false);
    }

    private void loadHotTags(){
        RequestJavaBean<BaseResult<ArrayList<TagBean>>> request = new RequestJavaBean<>(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<TagBean>>>(){}.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,LOAD_HOT_TAGS,request,this,true,false);
    }

    private void loadCategory(){
        RequestJavaBean<BaseResult<ArrayList<CountryChildBean>>> request = new RequestJavaBean<>(UrlConstants.GET_COUNTRY_DATAS, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<CountryChildBean>>>(){}.getType());
        // This is also a local map, so the category request does not touch the tag paging state.
        HashMap<String,Object> mParams = new HashMap<>();
        mParams.put("parent_id",0);
        mParams.put("channel_id",31);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,LOAD_CATEGORY,request,this,true,false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what){
            case LOAD_NEWS_LIST:
                // The cast matches the TypeToken given in loadNewsList, which is why the raw
                // Response can be read as this type.
                BaseResult<ArrayList<BigDataArticleBean>> mResultBaseResult = (BaseResult<ArrayList<BigDataArticleBean>>) response.get();
                if(mResultBaseResult.getStatus() == 1){
                    ArrayList<BigDataArticleBean> items = mResultBaseResult.getDs();
                    // A null list leaves the current articles on screen; a non-null list replaces
                    // them.
                    if(items != null){
                        bigDataArticleAdapter.clear();
                        bigDataArticleAdapter.addData(items);
                    }
                }
                break;
            case LOAD_HOT_TAGS:
                BaseResult<ArrayList<TagBean>> result = (BaseResult<ArrayList<TagBean>>) response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TagBean> items = result.getDs();
                    // A null list is treated as empty, so the wrap-around check below still resets
                    // paging and the old tags are cleared.
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    // The page index advances first and is reset when the page is short. For
                    // example, page 1 returns 3 tags, so the index becomes 2. If page 2 then
                    // returns 2 tags, the index reaches 3 and is reset to 1, so the next refresh
                    // starts over.
                    currentPageIndex ++;
                    mParams.put("pageindex",currentPageIndex);
                    if(items.size()<3){
                        currentPageIndex = 1;
                        mParams.put("pageindex",currentPageIndex);
                    }
                    // Old tags are removed first so each refresh replaces the row rather than
                    // appending to it.
                    ll_keywords.removeAllViews();
                    TextView tv_tag;
                    // The 6dp value is used as inner padding on all four sides; the 10dp right
                    // margin below spaces the tags apart.
                    int margin = ScreenUtils.dpToPxInt(this,6);
                    for (TagBean bean:items){
                        tv_tag = new TextView(this);
                        tv_tag.setTextColor(Color.parseColor("#000000"));
                        tv_tag.setText(bean.getTitle());
                        tv_tag.setTextSize(14);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0,0, ScreenUtils.dpToPxInt(this,10),0);
                        tv_tag.setPadding(margin,margin,margin,margin);
                        tv_tag.setLayoutParams(params);
                        tv_tag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent(AppBigDataActivity.this, CommonSearchActivity.class);
                                mIntent.putExtra("type", ValueConstants.SEARCH_APP_BIGDATA);
                                // The search keyword is read from the tapped view's text, which is
                                // the tag title set above.
                                mIntent.putExtra("keyContent", ((TextView)v).getText().toString());
                                startActivity(mIntent);
                            }
                        });

                        ll_keywords.addView(tv_tag);
                    }
                }
                break;
            case LOAD_CATEGORY:
                BaseResult<ArrayList<CountryChildBean>> categoryResult = (BaseResult<ArrayList<CountryChildBean>>) response.get();
                if(categoryResult.getStatus() == 1){
                    ArrayList<CountryChildBean> items = categoryResult.getDs();
                    categoryAdapter.clear();
                    categoryAdapter.addData(items);
                    // The grid is made visible only after a successful category load. A failed or
                    // non-1 response leaves its visibility as it was.
                    gridView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Failures are ignored, so every section keeps its previous content.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
