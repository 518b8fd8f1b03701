/*
 * Shows one paged list of the signed-in user's own records, chosen by the title extra of the
 * launching Intent, which sets both the request URL and the adapter. initView fills a shared
 * parameter map with page, page size and user token, wires pull-to-refresh and load-more to
 * rewrite the page index and call loadDatas, and starts the first load. Every list request uses
 * the LOAD_DATA code; onSucceed parses the ds array for the current title, either replaces or
 * appends the adapter's data, and then sets whether more pages exist. Item taps open a detail
 * screen or, for a non-zero status, an edit form in FabuActivity, in some cases after first
 * fetching the record's detail. Returning from any activity started for a result reloads page one.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.IndustrialParkAdapter;
import com.solbevel.youcai.adapter.MyDingYueAdatper;
import com.solbevel.youcai.adapter.NameCardAdapter;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.adapter.ProductListAdapter;
import com.solbevel.youcai.adapter.ProjectListAdapter;
import com.solbevel.youcai.adapter.TalentInfoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.IndustrialPark;
import com.solbevel.youcai.bean.IndustryParkDetail;
import com.solbevel.youcai.bean.NameCard;
import com.solbevel.youcai.bean.NameCardDetail;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Product;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.bean.TalentInfoDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/*
 *通用页面：
 *
 */
public class CommonMineActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * The title extra is the single switch for this screen: initView, onItemClick, switchPublish
     * and onSucceed each compare it against the same eight literal strings, so a new list type
     * must be added to all four chains.
     */
    String title;
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Declared as BaseAdapter, but onSucceed casts it back to the concrete adapter chosen in
     * initView, so the title must not change after initView or the cast will not match.
     */
    private BaseAdapter mAdapter;
    private String url;
    /**
     * Holds the item count of the last parsed page; onSucceed compares it with the page size of 12
     * to decide whether load-more stays enabled.
     */
    private int size;
    /**
     * Used only for the enterprise-account edit launched from onItemClick; onActivityResult
     * reloads for any request code, so the value is not checked on return.
     */
    private final int MODIFY_QIYEHAO_REQUESTCODE=7;
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Shared by every list request: pageindex is overwritten in place before each load, while
     * user_id, token and the optional gettype and type keys stay fixed for the life of the screen.
     */
    private HashMap<String,Object> mParams=new HashMap<>();
    private int mCurrentPage=1;
    /**
     * onSucceed reads this field rather than the argument given to loadDatas, so its value when
     * the response arrives decides between clearing and appending the adapter's data.
     */
    private boolean isRefresh=true;
    /**
     * Request codes passed to HttpServer and matched again in onSucceed and onFailed to tell which
     * request answered.
     */
    private final int LOAD_DATA=10;
    private final int LOAD_PARK_DETAIL=11;
    private final int LOAD_TALENT_MSG=12;   //人才详情
    private final int LOAD_NAMECARD_DETAIL=13;  //名片详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_mine);
    }

    @Override
    protected void initView() {

        title=getIntent().getStringExtra("title");
        setTitleText(title);
        setRightButtonText("发布");
        mListView= (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);

        // The page index is sent as a string, built by concatenation; the refresh, load-more and
        // activity-result paths all rewrite it the same way.
        mParams.put("pageindex", "" + mCurrentPage);

        // The page size must stay in step with the size<12 check in onSucceed: a full page of 12
        // keeps load-more on, anything shorter turns it off.
        mParams.put("pagesize","12");
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());

        // Picks the endpoint and adapter for the title; the two account titles share the
        // DINGYUEHAO endpoint and adapter and differ only by the extra type parameter (1 or 2).
        if("我的项目".equals(title)){
            url= UrlConstants.PROJECT_LIST_URL;
            mAdapter=new ProjectListAdapter(this);
        }
        else if("我的新品".equals(title))
        {
            url= UrlConstants.ALL_NEW_PRODUCT_URL;
            mAdapter=new ProductListAdapter(this);
        }
        else if("我的人才".equals(title))
        {
            url= UrlConstants.TALENT_LIST_URL;
            mAdapter=new TalentInfoAdapter(this);
        }
        else if("我的名片".equals(title))
        {
            url= UrlConstants.NAMECARD_LIST_URL;
            mAdapter=new NameCardAdapter(this);
        }
        else if("我的产业园".equals(title))
        {
            url= UrlConstants.INDUSTRIAL_PARK_URL;
            mAdapter=new IndustrialParkAdapter(this);
        }
        else if("我的新闻".equals(title))
        {
            url=UrlConstants.NEWS_LIST_URL;
            mAdapter=new NewsListAdapter(this);
        }else if("我的媒体号".equals(title)){
            // gettype and type are added only for the two account lists, after the shared keys, so
            // they travel with every page request for these titles.
            mParams.put("gettype","1");
            mParams.put("type","1");
            url=UrlConstants.DINGYUEHAO;
            mAdapter=new MyDingYueAdatper(this);
        }else if("我的企业号".equals(title)){
            mParams.put("gettype","1");
            mParams.put("type","2");
            url=UrlConstants.DINGYUEHAO;
            mAdapter=new MyDingYueAdatper(this);
        }
        // The adapter must be set before the first loadDatas call so the response has a target to
        // fill.
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh starts over at page one; isRefresh=true makes onSucceed clear
                // the old rows before adding the new page.
                isRefresh = true;
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                loadDatas(isRefresh);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more advances the page, e.g. from 2 to 3, and with isRefresh=false the
                // response is appended to the rows already shown.
                isRefresh = false;
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                loadDatas(isRefresh);
            }
        });


        // The first load uses the initial isRefresh=true and pageindex 1, so the adapter starts
        // empty and is filled with page one.
        loadDatas(isRefresh);
        mListView.setOnItemClickListener(this);
    }



    /**
     * Builds a POST with the shared map and the LOAD_DATA code; the result is read as a raw
     * BaseResult and its ds array is parsed later per title in onSucceed.
     */
    private void loadDatas(boolean isRefresh){
        RequestJavaBean request=new RequestJavaBean(url,RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this,LOAD_DATA,request,this,true,false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_text:
                switchPublish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap first passes the login check; when it fails nothing is opened.
        if(LoginUtils.checkLogin(this)){
            if("我的项目".equals(title)){
                Project item= (Project) parent.getAdapter().getItem(position);
                if(item!=null){
                    startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("istransbar",true).putExtra("title","项目详情").putExtra("keyId",""+item.getId()));
                }
            }
            else if("我的新品".equals(title))
            {
                Product item= (Product) parent.getAdapter().getItem(position);
                if(item!=null){
                    startNewsDetailActivity(item);
                }
            }
            else if("我的人才".equals(title))
            {
                TalentInfo item= (TalentInfo) parent.getAdapter().getItem(position);
                if(item!=null){
                    startTalentInfoDetailActivity(item);
                }
            }
            else if("我的名片".equals(title))
            {
                NameCard item= (NameCard) parent.getAdapter().getItem(position);
                if(item!=null){
                    startNameCardDetailActivity(item);
                }
            }
            else if("我的产业园".equals(title))
            {
                IndustrialPark item= (IndustrialPark) parent.getAdapter().getItem(position);
                if(item!=null){
                    startIndustryParkDetailActivity(item);
                }
            }
            else if("我的新闻".equals(title))
            {
                News item= (News) parent.getAdapter().getItem(position);
                if(item!=null){
                    startNewsDetailActivity(item);
                }
            }else if("我的媒体号".equals(title)){
                // Media accounts always open the account's list screen with gettype 1 and type 1,
                // whatever their status.
                DingYueHaoBean item= (DingYueHaoBean) parent.getAdapter().getItem(position);
                if(item!=null){
                    Intent intent=new Intent(this,DingYueHaoListActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("title","媒体号");
                    intent.putExtra("gettype",1);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            }else if("我的企业号".equals(title)){
                DingYueHaoBean item= (DingYueHaoBean) parent.getAdapter().getItem(position);
                if(item!=null){
                 // Enterprise accounts branch on status: 0 opens the detail screen, 1 shows an
                 // under-review toast, 2 opens the publish form to edit it, and any other status
                 // does nothing.
                 if(item.getStatus()==0){
                     Intent intent=new Intent(this,DingyuehaoDetailActivity.class);
                     intent.putExtra("keyId",item.getId());
                     intent.putExtra("title",item.getTitle());
                     intent.putExtra("event",1);
                     startActivity(intent);
                 }
                    else if(item.getStatus()==1)
                    {
                        showToast("该企业号正在后台审核中");
                    }
                    else if(item.getStatus()==2){
                        //点击iten修改企业号，编辑 移植的是发布页面 ，所欲要检查是否登录
                        if(LoginUtils.checkLogin(this)){
                            Intent intent=new Intent(this,FabuActivity.class);
                            intent.putExtra("title","企业号");
                            intent.putExtra("item",ValueConstants.ITEM_DINGYUE);
                            intent.putExtra("data",item);
                            // Started for a result so that onActivityResult reloads page one when
                            // the edit form returns.
                            startActivityForResult(intent,MODIFY_QIYEHAO_REQUESTCODE);
                        }
                    }

                }
            }

        }

    }
    /**
     * Opens FabuActivity for a new record of the kind this list shows; the item constant tells the
     * form which layout to build, and both account titles share ITEM_DINGYUE, told apart only by
     * the title extra.
     */
    public void switchPublish(){
      Intent intent=new Intent(this,FabuActivity.class);
        // Stays 0 when the title matches none of the eight lists, and 0 is then passed to the form
        // as the item value.
        int item=0;
      if("我的项目".equals(title)){
          item=ValueConstants.ITEM_PROJECT;
      } else if("我的新品".equals(title))
      {
          item=ValueConstants.ITEM_PRODUCT;
      }
      else if("我的人才".equals(title))
      {
          item=ValueConstants.ITEM_RENCAI;
      }
      else if("我的名片".equals(title))
      {
          item=ValueConstants.ITEM_MINGPIAN;
      }
      else if("我的产业园".equals(title))
      {
          item=ValueConstants.ITEM_INDUSTY;
      }
      else if("我的新闻".equals(title))
      {
          item=ValueConstants.ITEM_NEWS;
      }else if("我的媒体号".equals(title)){
          item=ValueConstants.ITEM_DINGYUE;
          intent.putExtra("title","媒体号");
      }
      else if("我的企业号".equals(title)){
          item=ValueConstants.ITEM_DINGYUE;
          intent.putExtra("title","企业号");
      }
        intent.putExtra("item",item);
        // Request code 0 is not checked on return, since any result triggers the reload below.
        startActivityForResult(intent,0);
    }
    /**
     * Reloads from page one for every request code and result code, including a cancelled form,
     * resetting the page index and isRefresh the same way pull-to-refresh does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isRefresh = true;
        mCurrentPage = 1;
        mParams.put("pageindex", "" + mCurrentPage);
        loadDatas(isRefresh);
    }

    //开始产业园详情页面
    private void startIndustryParkDetailActivity(IndustrialPark item){
        // A non-zero status requests the full park detail first; the edit form is opened only when
        // that reply reaches the LOAD_PARK_DETAIL case in onSucceed.
        if(item.getStatus()!=0){//状态不为0时进入修改界面
            //开始请求信息
            RequestJavaBean javaBean=new RequestJavaBean<>(UrlConstants.INDUSTRY_PARK_DETAIL_URL,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<IndustryParkDetail>>>(){}.getType());
            HashMap<String,Object> params=new HashMap<>();
            params.put("id",item.getId());
            params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
            javaBean.addEncryptMap(params);
            HttpServer.getInstance().addRequest(this, LOAD_PARK_DETAIL,javaBean,this,true,false);
        }
        else{
            Intent intent=new Intent(this, IndustryParkDetailActivity.class);
            intent.putExtra("id",""+item.getId());
            startActivity(intent);
        }
    }
    //开始人才详情页面
    private void startTalentInfoDetailActivity(TalentInfo item) {
        // Same split as for parks: status 0 opens the read-only detail screen with the id as a
        // string, any other status fetches the talent detail to fill the edit form.
        if(item.getStatus()!=0){//状态不为0时进入修改界面
            loadTalentDetailMsg(""+item.getId());
        }
        else{
            Intent intent=new Intent(this, TalentInfoDetailActivity.class);
            intent.putExtra("id",""+item.getId());
            startActivity(intent);
        }
    }
    //加载人招信息
    private void loadTalentDetailMsg(String id){
        // The reply arrives as LOAD_TALENT_MSG, and only its first TalentInfoDetail is handed to
        // FabuActivity.
        RequestJavaBean javaBean=new RequestJavaBean<>(UrlConstants.TALENT_INFO_DETAIL_URL,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<TalentInfoDetail>>>(){}.getType());
        HashMap<String,Object> params=new HashMap<>();
        params.put("id",id);
        params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, LOAD_TALENT_MSG,javaBean,this,true,false);
    }
    //开始名片详情页面
    private void startNameCardDetailActivity(NameCard item){
        // A non-zero status fetches the name card detail, answered as LOAD_NAMECARD_DETAIL; status
        // 0 opens the detail screen directly.
        if(item.getStatus()!=0){//状态不为0时进入修改界面
            //开始请求信息
            RequestJavaBean javaBean=new RequestJavaBean<>(UrlConstants.NAMECARD_DETAIL_URL,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<NameCardDetail>>>(){}.getType());
            HashMap<String,Object> params=new HashMap<>();
            params.put("id",""+item.getId());
            params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
            javaBean.addEncryptMap(params);
            HttpServer.getInstance().addRequest(this, LOAD_NAMECARD_DETAIL,javaBean,this,true,false);
        }
        else{
            Intent intent=new Intent(this, NameCardDetailActivity.class);
            intent.putExtra("id",""+item.getId());
            startActivity(intent);
        }
    }
    //启动新品页面，状态不为0的进入修改页面，其他进入详情
    private void startNewsDetailActivity(Product item){
        // Products need no extra fetch: the list item itself is passed to the edit form under the
        // product key.
        if(item.getStatus()!=0){//状态不为0时进入修改界面
            Intent intent=new Intent(this, FabuActivity.class);
            intent.putExtra("item",ValueConstants.ITEM_PRODUCT);
            intent.putExtra("product", item);
            startActivity(intent);
        }
        else{
            Intent intent=new Intent(this, NewsDetail2Activity.class);
            intent.putExtra("id",item.getId());
            startActivity(intent);
        }
    }
    //我的新闻
    private void startNewsDetailActivity(News item){
        // News items follow the product rule, passing the list item to the form under the news key
        // with ITEM_NEWS.
        if(item.getStatus()!=0){//状态不为0时进入修改界面
            Intent intent=new Intent(this, FabuActivity.class);
            intent.putExtra("item",ValueConstants.ITEM_NEWS);
            intent.putExtra("news", item);
            startActivity(intent);
        }
        else{
            Intent intent=new Intent(this, NewsDetail2Activity.class);
            intent.putExtra("id",item.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what){
            case LOAD_DATA:
                // Raw BaseResult, because the list request was built with BaseResult.class rather
                // than a typed token.
                BaseResult baseResult= (BaseResult) response.get();
                // Only a status of 1 reaches the parsing; any other status stops paging and ends
                // the refresh and bottom indicators.
                if(baseResult.getStatus() == 1){
                    try {
                        if("我的项目".equals(title)){
                            Gson gson=new Gson();
                            // The ds field is read as a JSON string and parsed with Gson into the
                            // item type for this title; a missing ds key throws JSONException and
                            // lands in the catch below.
                            ArrayList<Project> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<Project>>(){}.getType());
                            size=ds.size();
                            // On refresh the old rows are removed first, so the adapter holds only
                            // page one; on load-more the new page is added after the existing
                            // rows.
                            if(isRefresh){
                                ((ProjectListAdapter)mAdapter).clear();
                            }
                            ((ProjectListAdapter)mAdapter).addData(ds);
                        }
                        else if("我的新品".equals(title))
                        {
                            Gson gson=new Gson();
                            ArrayList<Product> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<Product>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((ProductListAdapter)mAdapter).clear();
                            }
                            ((ProductListAdapter)mAdapter).addData(ds);
                        }
                        else if("我的人才".equals(title))
                        {
                            Gson gson=new Gson();
                            ArrayList<TalentInfo> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<TalentInfo>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((TalentInfoAdapter)mAdapter).clear();
                            }
                            ((TalentInfoAdapter)mAdapter).addData(ds);
                        }
                        else if("我的名片".equals(title))
                        {
                            Gson gson=new Gson();
                            ArrayList<NameCard> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<NameCard>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((NameCardAdapter)mAdapter).clear();
                            }
                            ((NameCardAdapter)mAdapter).addData(ds);
                        }
                        else if("我的产业园".equals(title))
                        {
                            Gson gson=new Gson();
                            ArrayList<IndustrialPark> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<IndustrialPark>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((IndustrialParkAdapter)mAdapter).clear();
                            }
                            ((IndustrialParkAdapter)mAdapter).addData(ds);
                        }
                        else if("我的新闻".equals(title))
                        {
                            Gson gson=new Gson();
                            ArrayList<News> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<News>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((NewsListAdapter)mAdapter).clear();
                            }
                            ((NewsListAdapter)mAdapter).addData(ds);
                        }else if("我的媒体号".equals(title)){
                            Gson gson=new Gson();
                            ArrayList<DingYueHaoBean> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<DingYueHaoBean>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((MyDingYueAdatper)mAdapter).clear();
                            }
                            ((MyDingYueAdatper)mAdapter).addData(ds);
                        }else if("我的企业号".equals(title)){
                            Gson gson=new Gson();
                            ArrayList<DingYueHaoBean> ds=gson.fromJson(baseResult.getJsonObject().getString("ds"), new TypeToken<ArrayList<DingYueHaoBean>>(){}.getType());
                            size=ds.size();
                            if(isRefresh){
                                ((MyDingYueAdatper)mAdapter).clear();
                            }
                            ((MyDingYueAdatper)mAdapter).addData(ds);
                        }
                        // Decides paging from the last parsed count: with a page size of 12, a
                        // reply of 12 items keeps load-more on, while 7 or 0 items turns it off.
                        if(size<12){
                            mListView.setHasMore(false);
                        }else{
                            mListView.setHasMore(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListView.setHasMore(false);
                    }
                    mListView.onRefreshComplete();
                    mListView.onBottomComplete();
                }else{
                    mListView.setHasMore(false);
                    mListView.onRefreshComplete();
                    mListView.onBottomComplete();
                }
                break;
            case LOAD_PARK_DETAIL:
                BaseResult parkResult= (BaseResult) response.get();
                if(parkResult.getStatus() == 1){
                    // Detail replies are parsed through the TypeToken into a typed list; an empty
                    // or null list opens nothing, and only the first entry is used.
                    ArrayList<IndustryParkDetail> result=(ArrayList<IndustryParkDetail>) parkResult.getDs();
                    if(result!=null&&result.size()>0){
                        IndustryParkDetail industry=result.get(0);
                        /**
                         * 根据不同行业类型，传不同值，等到了发布界面，根据值判断到底该是加载何种类型
                         * */

                        Intent intent=new Intent(this,FabuActivity.class);
                        // The item constant tells FabuActivity to load the industrial-park form,
                        // and the detail object fills it under the industry key.
                        intent.putExtra("item",ValueConstants.ITEM_INDUSTY);
                        intent.putExtra("industry",industry);
                        startActivity(intent);
                    }
                }
                break;
            case LOAD_TALENT_MSG:
                BaseResult talentResult= (BaseResult) response.get();
                if(talentResult.getStatus() == 1){
                    ArrayList<TalentInfoDetail> result=(ArrayList<TalentInfoDetail>) talentResult.getDs();
                    if(result!=null&&result.size()>0){
                        TalentInfoDetail talentMsg=result.get(0);
                        /**
                         * 根据不同行业类型，传不同值，等到了发布界面，根据值判断到底该是加载何种类型
                         * */

                        Intent intent=new Intent(this,FabuActivity.class);
                        intent.putExtra("item",ValueConstants.ITEM_RENCAI);
                        intent.putExtra("talent",talentMsg);
                        startActivity(intent);
                    }
                }
                break;
            case LOAD_NAMECARD_DETAIL:
                BaseResult nameResult= (BaseResult) response.get();
                if(nameResult.getStatus() == 1){
                    ArrayList<NameCardDetail> result=(ArrayList<NameCardDetail>) nameResult.getDs();
                    if(result!=null&&result.size()>0){
                        NameCardDetail nameCardMsg=result.get(0);
                        Intent intent=new Intent(this,FabuActivity.class);
                        intent.putExtra("item",ValueConstants.ITEM_MINGPIAN);
                        intent.putExtra("nameCard",nameCardMsg);
                        startActivity(intent);
                    }

                }
                break;
        }
    }

    /**
     * Only a failed list request is handled, by turning off load-more and ending both indicators;
     * failed detail requests leave the screen unchanged.
     */
    @Override
    public void onFailed(int what, Response response) {
        switch (what){
            case LOAD_DATA:
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                break;
        }
    }
}
