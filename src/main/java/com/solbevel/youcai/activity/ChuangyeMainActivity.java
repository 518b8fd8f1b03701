/*
 * Builds one scrolling screen from stacked vlayout sub-adapters inside a single DelegateAdapter,
 * then fills those sections from several independent POST requests. initView creates the header,
 * each section title and each list adapter in a fixed order, and that order is the order they
 * appear on screen. The list adapters are kept in fields so the request callbacks can push data
 * into them later. initData fires all requests back to back; each success callback accepts only
 * status 1 and hands its payload to the matching adapter. Failures are ignored and leave that
 * section empty.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ChuangyeHeaderAdapter;
import com.solbevel.youcai.adapter.HomeTitleAdapter;
import com.solbevel.youcai.adapter.InstitutionListNewAdapter;
import com.solbevel.youcai.adapter.InvestorAdapter;
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.adapter.ProjectListNewAdapter;
import com.solbevel.youcai.adapter.ZunxiangAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ChuangyeMainHeaderBean;
import com.solbevel.youcai.bean.ChuangyeMessage;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ToolbarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChuangyeMainActivity extends BaseActivity{

    /**
     * Holds exactly one ChuangyeMainHeaderBean, added in initView. getBanner(10) and getHeaderData
     * both write into item 0, so that bean must exist before either callback runs.
     */
    private ChuangyeHeaderAdapter headerAdapter;
    private ProjectListNewAdapter projectAdapter;
    private InvestorAdapter investorAdapter;
    /**
     * Starts empty and receives only the banner container built from the place 98 response.
     */
    private ZunxiangAdapter zunxiangAdapter;
    /**
     * Filled by getNews; unlike the title adapters it gets no click listener here.
     */
    private NewsAdapterDelegate rongziNewAdapter;
    /**
     * Built without a type number or layout helper, and filled by changeData rather than addData.
     */
    private InstitutionListNewAdapter institutionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangye_main);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        RecyclerView recyclerView= (RecyclerView)findViewById(R.id.recyclerView);
        // The toolbar helper gets the toolbarRl group, the colour string, the max distance of 200,
        // the back image and the title view. It is then bound to the same RecyclerView that holds
        // every section.
        new ToolbarUtil(mContext).setToolbar((ViewGroup) findViewById(R.id.toolbarRl), "#ffffff")
                .setMaxDistance(200).setLeftImage(R.id.backIvCurrent)
                .setTitle(R.id.titleTvCurrent,"创业服务").bindRecyclerView(recyclerView);

        // The DelegateAdapter below is constructed from this manager, so the manager has to be set
        // on the RecyclerView first.
        VirtualLayoutManager vlm0 = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(vlm0);
        //共享视图回收池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The limit of 20 applies only to view type 0; other view types keep the pool's default
        // limit.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器，并且添加到adapters

        DelegateAdapter delegateAdapter=new DelegateAdapter(vlm0,true);
        recyclerView.setAdapter(delegateAdapter);
        // The integer given to each titled or list adapter runs from 1 to 10 in the order the
        // sections are added, with one distinct value per adapter.
        headerAdapter=new ChuangyeHeaderAdapter(mContext,1);
        // Dispatches on the clicked child's view id; the action object is not read, and ids not
        // listed do nothing.
        headerAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter() {
            @Override
            public void onChildViewClick(View childView, Object action) {
                switch (childView.getId()){
                    case R.id.oneRl:
                        // Opens the shared web view with only a title and the transparent-bar
                        // flag; no keyId extra is passed here, unlike the detail pages further
                        // down.
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","私董会").putExtra("istransbar",true));
                        break;
                    case R.id.twoRl:
                        startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","成长营").putExtra("istransbar",true));
                        break;
                    case R.id.threeRl:
                        // keyId is passed here as the int 86, while the detail pages below pass
                        // keyId as a String.
                        startActivity(new Intent(mContext,CailiaoKechengActivity.class).putExtra("keyId",86));
                        break;
                    case R.id.fourRl:
                        startActivity(new Intent(mContext, ChuangyeFudaoActivity.class));
                        break;
                    case R.id.fiveRl:
                        startActivity(new Intent(mContext, ProjectNewActivity.class));
                        break;
                    case R.id.sixRl:
                        startActivity(new Intent(mContext, InvestFindActivity.class));
                        break;
                    case R.id.sevenRl:
                        startActivity(new Intent(mContext, IndustryResearchActivity.class));
                        break;
                    case R.id.eightRl:
                        // This is the same destination and id extra that the third title's
                        // right-hand text opens.
                        Intent intent = new Intent(mContext, ZhuanlanChildActivity.class);
                        intent.putExtra("id", "801");
                        startActivity(intent);
                        break;
                    case R.id.rl_bzxxm:
                        // Each of the three weekly entries builds its own map with time_type "1"
                        // and passes it under KEY_PARAMS. The cast is valid because HashMap is
                        // Serializable. The first two entries open ProjectActivity and differ only
                        // in title.
                        Map<String,Object> paramsMap=new HashMap<>();
                        paramsMap.put("time_type","1");
                        startActivity(new Intent(mContext,ProjectActivity.class)
                                .putExtra("title","本周新项目")
                                .putExtra("KEY_PARAMS",(Serializable)paramsMap));
                        break;
                    case R.id.rl_bzyjxm:
                        Map<String,Object> paramsMap2=new HashMap<>();
                        paramsMap2.put("time_type","1");
                        startActivity(new Intent(mContext,ProjectActivity.class)
                                .putExtra("title","本周约见项目")
                                .putExtra("KEY_PARAMS",(Serializable)paramsMap2));
                        break;
                    case R.id.rl_bzxtzr:
                        Map<String,Object> paramsMap3=new HashMap<>();
                        paramsMap3.put("time_type","1");
                        startActivity(new Intent(mContext,InvestorActivity.class)
                                .putExtra("title","本周新投资人")
                                .putExtra("KEY_PARAMS",(Serializable)paramsMap3));
                        break;
                }
            }
        });
        // Seeds the header with one empty bean so the banner and message responses can fill it in
        // place, in whichever order they arrive.
        headerAdapter.addData(new ChuangyeMainHeaderBean());
        delegateAdapter.addAdapter(headerAdapter);

        HomeTitleAdapter titleAdapter = new HomeTitleAdapter(mContext,2);
        titleAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View childView, HomeTitleBean action) {
                switch (childView.getId()){
                    case R.id.rightTv:
                        startActivity(new Intent(mContext, ZunXiangServiceActivity.class));
                        break;
                }
            }
        });
        // The constructor arguments are the left title text and its colour, then the right-hand
        // link text and its colour; the same pattern repeats for every section title.
        titleAdapter.addData(new HomeTitleBean("尊享服务","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter);
        //添加子适配器
        zunxiangAdapter=new ZunxiangAdapter(mContext,3);
        delegateAdapter.addAdapter(zunxiangAdapter);


        HomeTitleAdapter titleAdapter2 = new HomeTitleAdapter(mContext,4);
        titleAdapter2.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View childView, HomeTitleBean action) {
                switch (childView.getId()){
                    case R.id.rightTv:
                        startActivity(new Intent(mContext, ProjectNewActivity.class));
                        break;
                }
            }
        });
        titleAdapter2.addData(new HomeTitleBean("项目推荐","#333333","找项目","#999999"));
        delegateAdapter.addAdapter(titleAdapter2);
        // The 2 given to LinearLayoutHelper is its divider height between items; the news and
        // investor lists use the same value.
        projectAdapter = new ProjectListNewAdapter(mContext,5,new LinearLayoutHelper(2));
        projectAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Project>() {
            @Override
            public void onItemClick(View childView, Project action) {
                // The project id is turned into a String with +"" before it goes under keyId; the
                // investor and institution detail pages do the same.
                startActivity(new Intent(mContext,CommonWebViewActivity.class)
                .putExtra("istransbar",true)
                        .putExtra("title","项目详情")
                        .putExtra("keyId",action.getId()+""));
            }
        });
        delegateAdapter.addAdapter(projectAdapter);
        HomeTitleAdapter titleAdapter3 = new HomeTitleAdapter(mContext,6);
        titleAdapter3.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View childView, HomeTitleBean action) {
                switch (childView.getId()){
                    case R.id.rightTv:
                        Intent intent = new Intent(mContext, ZhuanlanChildActivity.class);
                        intent.putExtra("id", "801");
                        startActivity(intent);
                        break;
                }
            }
        });
        titleAdapter3.addData(new HomeTitleBean("创业报道","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter3);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(2);
        rongziNewAdapter = new NewsAdapterDelegate(mContext,7,linearLayoutHelper);
        delegateAdapter.addAdapter(rongziNewAdapter);

        HomeTitleAdapter titleAdapter4 = new HomeTitleAdapter(mContext,8);
        titleAdapter4.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View childView, HomeTitleBean action) {
                switch (childView.getId()){
                    case R.id.rightTv:
                        // Opens the same screen as the institutions title below; only the category
                        // extra, "investor" here, tells the two apart.
                        mContext.startActivity(new Intent(mContext, InvestMainActivity.class)
                                .putExtra("category","investor"));
                        break;
                }
            }
        });
        titleAdapter4.addData(new HomeTitleBean("活跃投资人","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter4);
        investorAdapter = new InvestorAdapter(mContext,9,new LinearLayoutHelper(2));
        investorAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Investor>() {
            @Override
            public void onItemClick(View childView, Investor action) {
                startActivity(new Intent(mContext,CommonWebViewActivity.class)
                        .putExtra("istransbar",true)
                        .putExtra("title","投资人详情")
                        .putExtra("keyId",action.getId()+""));
            }
        });
        delegateAdapter.addAdapter(investorAdapter);
        HomeTitleAdapter titleAdapter5= new HomeTitleAdapter(mContext,10);
        titleAdapter5.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<HomeTitleBean>() {
            @Override
            public void onChildViewClick(View childView, HomeTitleBean action) {
                switch (childView.getId()){
                    case R.id.rightTv:
                        mContext.startActivity(new Intent(mContext, InvestMainActivity.class)
                                .putExtra("category","invest_institution"));
                        break;
                }
            }
        });
        titleAdapter5.addData(new HomeTitleBean("知名投资机构","#333333","更多","#999999"));
        delegateAdapter.addAdapter(titleAdapter5);
        // Its click listener opens the web view with the institution id as keyId, following the
        // same pattern as the project and investor lists.
        institutionListAdapter = new InstitutionListNewAdapter(mContext);
        institutionListAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentInstitution>() {
            @Override
            public void onItemClick(View childView, InvestmentInstitution action) {
                startActivity(new Intent(mContext,CommonWebViewActivity.class)
                        .putExtra("istransbar",true)
                        .putExtra("title","投资机构详情")
                        .putExtra("keyId",action.getId()+""));
            }
        });
        delegateAdapter.addAdapter(institutionListAdapter);
    }

    @Override
    protected void bindEvent() {
        // Only the back image is registered, with the activity itself as the listener;
        // onClickEvent finishes the activity for this id.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All requests start without waiting for each other, so responses can land in any order.
        // Each one touches only its own adapter. The place 10 banner and the header message both
        // write to header item 0, but to different fields.
        getBanner(10);
        getBanner(98);
        getHeaderData();
        getProject();
        getInvestor();
        getNews();
        loadInstitutionData();
    }

    /**
     * Requests the first page of 3 news items, with cyfwhd 8 passed as is. addData appends, so a
     * repeated call would add the items a second time.
     */
    private void getNews() {
        RequestJavaBean<BaseResult<ArrayList<News>>> newsRequest = new RequestJavaBean<>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<News>>>(){}.getType());
        Map<String,Object> map=new HashMap<>();
        map.put("pageindex",1);
        map.put("pagesize",3);
        map.put("cyfwhd",8);
        newsRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, newsRequest, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> baseResult=response.get();
                // Any other status is silently dropped, leaving the news section empty.
                if(baseResult.getStatus()==1){
                    ArrayList<News> ds=baseResult.getDs();
                    rongziNewAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

            }
        },true,true);
    }

    /**
     * Requests the first page of 3 investors with sort_type 1; as with news, results are appended.
     */
    private void getInvestor() {
        RequestJavaBean<BaseResult<ArrayList<Investor>>> investorRequest = new RequestJavaBean<>(UrlConstants.INVESTOR_LIST_URL, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<Investor>>>(){}.getType());
        Map<String,Object> map=new HashMap<>();
        map.put("pageindex",1);
        map.put("pagesize",3);
        map.put("sort_type",1);
        investorRequest.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, investorRequest, new RequestListener<BaseResult<ArrayList<Investor>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
                BaseResult<ArrayList<Investor>> baseResult=response.get();
                if(baseResult.getStatus()==1){
                    ArrayList<Investor> ds=baseResult.getDs();
                    investorAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {

            }
        },true,false);
    }

    /**
     * Requests the first page of 3 projects; this call and the banner and header requests pass
     * mContext rather than this as the first argument.
     */
    private void getProject() {
        RequestJavaBean<BaseResult<ArrayList<Project>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<Project>>>(){}.getType());
        Map<String,Object> map=new HashMap<>();
        map.put("pageindex",1);
        map.put("pagesize",3);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult=response.get();
                if(baseResult.getStatus()==1){
                    ArrayList<Project> ds=baseResult.getDs();
                    projectAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {

            }
        },true,false);

    }

    @Override
    protected void onClickEvent(View v) {
        // The back image is the only id handled; other clicks routed here do nothing.
        switch (v.getId()){
            case R.id.backIvCurrent:
                finish();
                break;
        }
    }

    /**
     * place is final so the callback can use it to choose a target. 10 fills the header banners
     * and 98 fills the zunxiang section. Any other value is requested but its result is discarded.
     */
    private void getBanner(final int place){
        Map<String,Object> map = new HashMap<>();
        map.put("place",place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<HomeBanner> list = baseResult.getDs();
                    // A null list skips both targets, so the header keeps no banners or the
                    // zunxiang section stays empty.
                    if(list != null){
                        if(place == 10){
                            // The header bean is changed in place, so notifyDataSetChanged is
                            // needed to rebind the header with the new banners.
                            headerAdapter.getDatas().get(0).setBanners(list);
                            headerAdapter.notifyDataSetChanged();
                        }else if(place == 98){
                            // The whole list is wrapped in one BannerContainerBean, so the section
                            // gets a single item; each further call appends another one.
                            zunxiangAdapter.addData(new BannerContainerBean(list));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        },true,false);
    }

    /**
     * Sends no parameter map, unlike the other requests.
     */
    private void getHeaderData(){
        RequestJavaBean<BaseResult<ChuangyeMessage>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CHUANGYE_DATA, RequestMethod.POST,
                new TypeToken<BaseResult<ChuangyeMessage>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ChuangyeMessage>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ChuangyeMessage>> response) {
                BaseResult<ChuangyeMessage> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    // The message is stored without a null check and the header is redrawn,
                    // whatever getDs returned.
                    ChuangyeMessage message = baseResult.getDs();
                    headerAdapter.getDatas().get(0).setMessage(message);
                    headerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ChuangyeMessage>> response) {

            }
        },true,false);
    }

    /**
     * Requests the first page of 5 institutions, which is more than the 3 requested for the other
     * lists.
     */
    private void loadInstitutionData() {
        Map<String,Object> map=new HashMap<>();
        map.put("pagesize",5);
        map.put("pageindex",1);
        RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>> requestJavaBean=new RequestJavaBean<>(UrlConstants.INSTITUTION_LIST_URL,RequestMethod.POST
                ,new TypeToken<BaseResult<ArrayList<InvestmentInstitution>>>(){}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentInstitution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                BaseResult<ArrayList<InvestmentInstitution>> baseResult=response.get();
                if(baseResult.getStatus()==1){
                    ArrayList<InvestmentInstitution> ds= baseResult.getDs();
                    // A null or empty list leaves the adapter's current contents untouched. A
                    // non-empty list replaces them through changeData instead of appending.
                    if(ds!=null&&ds.size()>0){
                        institutionListAdapter.changeData(ds);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {

            }
        },true,false);
    }

}
