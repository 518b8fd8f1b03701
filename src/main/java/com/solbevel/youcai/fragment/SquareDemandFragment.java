/*
 * Shows a paged, filterable list of demands with ads mixed in, along with a search box and a
 * publish button. One shared parameter map, mParams, holds the page index, page size, keyword and
 * filter choices. Refresh, load-more, search and the pop menu each edit that map and call
 * getDemand, which fills the adapter and stops the refresh indicators. getBanner splits ads by
 * place into top images, a middle carousel and listBanner, and getDemand inserts one listBanner ad
 * per page from page 2 on. getDemandSquareSortType fills the type and industry menus and supplies
 * demandTypes to the publish dialog.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.SquareDemandAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MzDefaultHolderCreator;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.PopMenuView;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareDemandFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imgBack;
    private AppBarLayout appBarLayout;
    private RelativeLayout rlTop;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Current 1-based page. Load-more raises it before the request, and a failed or non-success
     * reply on a later page lowers it again. Refresh, search and filter changes reset it to 1.
     */
    private int mCurrentPageindex =1;
    private SquareDemandBlurDialogFragment demandBlurDialogFragment;
    /**
     * Request parameters shared by every list request, so a filter or keyword chosen earlier stays
     * in force on refresh and load-more until it is changed. pagesize is set once, in initData,
     * and the map is created there or by the search box when it is cleared first.
     */
    private HashMap<String,Object> mParams;
    private Button btnPublish;
    /**
     * Null until the type-7 category request succeeds. After that it holds the server's items
     * without the placeholder entry that the type menu gets.
     */
    private ArrayList<SortItem> demandTypes;//需求类型
    private PopMenuView popLayout;
    private SquareDemandAdapter squareDemandAdapter;
    private ArrayList<HomeBanner> listBanner;//混排到需求列表中的广告
    private EditText searchEt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demand_square,null);
    }

    /**
     * The refresh, load-more, Enter and pop-menu handlers bound here use mParams without a null
     * check, so they depend on initData having created it before the user can trigger them.
     */
    @Override
    protected void initView(View rootView) {
        appBarLayout=rootView.findViewById(R.id.appBarLayout);
        rlTop=rootView.findViewById(R.id.rlTop);
        imgBack=rootView.findViewById(R.id.imgBack);
        smartRefreshLayout=rootView.findViewById(R.id.smartRefreshLayout);
        btnPublish=rootView.findViewById(R.id.btnPublish);
        popLayout=rootView.findViewById(R.id.popLayout);
        searchEt=rootView.findViewById(R.id.searchEt);
        rootView.findViewById(R.id.llHelp).setOnClickListener(this);
        rootView.findViewById(R.id.llShare).setOnClickListener(this);
        // Pull-to-refresh restarts from page 1 but keeps the keyword and filters already in
        // mParams.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex =1;
                mParams.put("pageindex", mCurrentPageindex);
                getDemand(mParams);
                // Only place 136 is asked for here. getBanner rebuilds listBanner only when
                // place 138 was asked for, so the place-138 ads are kept.
                getBanner("136");
            }
        });
        // Load-more asks for the next page. getDemand appends the reply, or steps the index back
        // if the request fails.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getDemand(mParams);

            }
        });
        // The list is found through mView rather than rootView, so mView must already hold the
        // inflated layout when this runs.
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
        squareDemandAdapter = new SquareDemandAdapter(mContext,0);
        squareDemandAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SquareDemandBean>() {
            @Override
            public void onItemClick(View view, SquareDemandBean item) {
                // List type 0 is a real demand and opens the detail page by its demand id. Any
                // other type, such as the 1 that getDemand sets on inserted ad rows, jumps through
                // its banner.
                if(item.getListType() == 0){
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title",getString(R.string.square_demand_detail))
                            .putExtra("keyId",""+item.getDemand_id()));
                }else{
                    //列表中的广告项跳转
                    AppUtils.doPageJump(mContext,item.getBanner());

                }
            }
        });
        recyclerView.setAdapter(squareDemandAdapter);
        btnPublish.setOnClickListener(this);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads page 1 with an empty keyword, so search results don't
                // remain after the text is gone. It creates mParams itself if initData hasn't run
                // yet.
                if(StringUtil.isEmpty(s.toString())){
                    mCurrentPageindex=1;
                    if(mParams == null){
                        mParams=new HashMap<>();
                    }
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", "");
                    getDemand(mParams);
                }
            }
        });

        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs a search from page 1 with the trimmed text, hides the keyboard and
                // consumes the key. Other keys return false, so the EditText handles them as
                // usual.
                if(keyCode==KeyEvent.KEYCODE_ENTER){
                    mCurrentPageindex=1;
                    mParams.put("pageindex", mCurrentPageindex);
                    mParams.put("keyword", searchEt.getText().toString().trim());
                    KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
                    getDemand(mParams);
                    return true;
                }else{
                    return false;
                }
            }
        });

    }

    @Override
    protected void bindEvent(View rootView) {
        popLayout.setOnPopItemClickListener(new PopMenuView.OnPopItemClickListener() {
            @Override
            public void onPopItemClick(String name, SortItem item) {
                // Type and industry store the item's id, while status and sort store its value.
                // Any other menu title changes no filter but still reloads page 1.
                if("类型".equals(name)){
                    mParams.put("leibie", item.getId());
                }else if("行业".equals(name)){
                    mParams.put("hangye", item.getId());
                }else if("状态".equals(name)){
                    mParams.put("handle_status", item.getValue());//状态使用item的value字段
                }else if("排序".equals(name)){
                    mParams.put("sort_type", item.getValue());
                }
                mCurrentPageindex=1;
                mParams.put("pageindex", mCurrentPageindex);
                getDemand(mParams);

            }
        });
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These four titles must match the strings tested in bindEvent and the names passed to
        // setMenuItemStyle and setMenuItemData, because the menu callback and the data calls
        // identify menus by title.
        ArrayList<String> menuItems=new ArrayList<>();
        menuItems.add("类型");
        menuItems.add("行业");
        menuItems.add("状态");
        menuItems.add("排序");
        popLayout.setMenuItemTitle(menuItems);

        popLayout.setMenuItemStyle("类型", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("行业", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("状态", PopMenuView.MenuItemStyle.LIST);
        popLayout.setMenuItemStyle("排序", PopMenuView.MenuItemStyle.LIST);

        // Status and sort options are fixed here, while type and industry options arrive later
        // from getDemandSquareSortType.
        ArrayList<SortItem> itemsType=new ArrayList<>();
        itemsType.add(new SortItem("不限","0"));
        itemsType.add(new SortItem("已结束","2"));
        itemsType.add(new SortItem("进行中","13"));
        popLayout.setMenuItemData("状态", itemsType);

        ArrayList<SortItem> itemsSort=new ArrayList<>();
        itemsSort.add(new SortItem("不限","0"));
        itemsSort.add(new SortItem("接单最多","2"));
        itemsSort.add(new SortItem("浏览最多","3"));
        popLayout.setMenuItemData("排序", itemsSort);

        // pagesize 40 is the number getDemand compares against to decide whether another page may
        // exist.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageindex);
        mParams.put("pagesize", 40);
        getDemand(mParams);
        // Type 7 feeds the type menu and demandTypes, and type 6 feeds the industry menu. Passing
        // false means no publish dialog opens when they arrive.
        getDemandSquareSortType(7,false);
        getDemandSquareSortType(6,false);
        // All three ad places are requested at startup, so the top images, the carousel and the
        // in-list ads are all loaded once here.
        getBanner("136,138,137");
    }
    /**
     * The middle carousel is started and paused together with the fragment, so it doesn't rotate
     * while the fragment is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MZBannerView)mView.findViewById(R.id.bannerMiddleView)).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MZBannerView)mView.findViewById(R.id.bannerMiddleView)).pause();
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                // Back closes nothing itself. It posts an UpdatePageEvent on RxBus for a
                // subscriber to act on.
                RxBus.getDefault().post(new UpdatePageEvent());
                break;
            case R.id.btnPublish:
                // Publishing needs a logged-in user and the type list. If the types haven't
                // arrived, they are requested with the flag set, so the dialog opens once they do.
                if(LoginUtils.checkLogin(mContext)){
                    if(demandTypes != null && demandTypes.size() >0){
                        showDemandPublishDialog();
                    } else if (demandTypes == null || demandTypes.size() == 0) {
                        getDemandSquareSortType(7,true);
                    }
                }
                break;
            case R.id.llHelp:
                startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title",getString(R.string.demand_square_bangzhu)));
                break;
            case R.id.llShare:
                HashMap<String,Object> paramsMap=new HashMap<>();
                paramsMap.put("type",32);
                ShareUtils.getInstance(mContext).shareListCommon(paramsMap);
                break;
        }
    }

    private void showDemandPublishDialog() {
        // A new dialog is built on each show and given demandTypes. Because it is not cancelable,
        // back presses and outside touches don't dismiss it.
        demandBlurDialogFragment=new SquareDemandBlurDialogFragment();

        demandBlurDialogFragment.setData(demandTypes);
        demandBlurDialogFragment.setCancelable(false);
        demandBlurDialogFragment.show(getActivity().getFragmentManager(), "");
    }

    /**
     * @效果 获取需求广场列表数据
     */
    private void getDemand(HashMap<String, Object> mParams) {
        // Loads one page of demands with the current mParams.
        RequestJavaBean requestJavaBean=new RequestJavaBean<BaseResult<ArrayList<SquareDemandBean>>>(UrlConstants.GET_DEMAND_LIST, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SquareDemandBean>>>(){}.getType());
        // Every caller passes the field mParams here, so the page rollback in the callbacks below
        // writes into that same shared map.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<SquareDemandBean>>>(){
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
                BaseResult<ArrayList<SquareDemandBean>> result=response.get();
                // Only status 1 with a non-null list changes the adapter. Status 1 with a null
                // list leaves both the list and the page index as they are.
                if(result.getStatus()==1){
                    ArrayList<SquareDemandBean> squareDemandBeans=result.getDs();
                    if(squareDemandBeans != null){
                        // Page 1 replaces the list contents, and later pages append to it.
                        if(mCurrentPageindex==1){
                            squareDemandAdapter.clear();
                        }
                        //从第二页起，每页开头插入一条混排广告
                        if(mCurrentPageindex > 1 && listBanner != null && listBanner.size() > mCurrentPageindex -2){
                            HomeBanner _banner = listBanner.get(mCurrentPageindex -2);
                            SquareDemandBean _bean = new SquareDemandBean();
                            _bean.setListType(1);
                            _bean.setBanner(_banner);
                            squareDemandBeans.add(0,_bean);
                        }

                        squareDemandAdapter.addData(squareDemandBeans);

                        // A page shorter than the pagesize of 40 is treated as the last one, so
                        // load-more is turned off. A full page turns it back on.
                        if(squareDemandBeans.size() < 40){
                            smartRefreshLayout.setEnableLoadmore(false);
                        }else{
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                }else if(mCurrentPageindex > 1){
                    // A non-success reply on a later page steps the index back, so the next
                    // load-more asks for the same page again. Page 1 stays at 1.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both are finished whichever one started the request, whatever the reply.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> failedResponse) {
                // A network failure rolls the page back in the same way, and then both indicators
                // are stopped.
                if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);


    }
    /**
     * @效果 加载Banner数据
     * @参数 places：广告位，逗号分隔
     */
    private void getBanner(String places) {

        // places is sent as given, and the reply is sorted by each ad's own place number rather
        // than by the order requested.
        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("places",places);
        RequestJavaBean requestJavaBean=new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(
                UrlConstants.GET_AD,
                RequestMethod.POST,new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<HomeBanner>>>(){
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result=response.get();
                if(result.getStatus()== 1){
                    ArrayList<HomeBanner> listData = result.getDs();

                    // An empty or non-success reply changes nothing, so the ads already shown and
                    // listBanner stay as they were.
                    if(listData != null && listData.size() > 0){
                        ArrayList<HomeBanner> listTop = new ArrayList<>();
                        ArrayList<HomeBanner> listMiddle = new ArrayList<>();

                        //需求广场各个位置的广告 136为顶部，138混排到内容列表中，137顶部下方广告轮播
                        if(listBanner == null || places.contains("138")){
                            // Creating the list when it is null also keeps the place-138 branch
                            // below from adding to a null list on a refresh that didn't ask for
                            // 138.
                            listBanner = new ArrayList<>();
                        }

                        for (HomeBanner bannerData : listData) {
                            if(bannerData.getPlace() == 136){
                                listTop.add(bannerData);
                            }else if(bannerData.getPlace() == 138){
                                listBanner.add(bannerData);
                            }else if(bannerData.getPlace() == 137){
                                listMiddle.add(bannerData);
                                // The carousel is reset with the list so far for each place-137
                                // ad, so the call after the last 137 ad holds them all. Page
                                // clicks index into that same listMiddle.
                                MZBannerView bannerView = (MZBannerView)mView.findViewById(R.id.bannerMiddleView);
                                if(listMiddle.size() > 0){
                                    bannerView.setVisibility(View.VISIBLE);
                                    bannerView.setIndicatorVisible(false);
                                    bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                                        @Override
                                        public void onPageClick(View view, int positon) {
                                            AppUtils.doPageJump(mContext,listMiddle.get(positon));
                                        }
                                    });
                                    bannerView.setPages(listMiddle, new MzDefaultHolderCreator());
                                    // With a single ad the indicator stays hidden and the carousel
                                    // isn't started. With two or more, the indicator shows and
                                    // rotation starts.
                                    if(listMiddle.size() > 1){
                                        bannerView.setIndicatorVisible(true);
                                        bannerView.start();
                                    }
                                } else {
                                    bannerView.setVisibility(View.GONE);
                                }
                            }
                        }

                        if(listTop.size() > 0){
                            // This cast requires mContext to be an Activity. The destroyed check
                            // is done once: when it reports destroyed, image loads are skipped,
                            // but click handlers are still set.
                            boolean isDestroy = ViewUtil.isDestroy((Activity) mContext);
                            if(!isDestroy){
                                Glide.with(mContext)
                                        .load(StringUtil.addPrestrIf(listTop.get(0).getImg_url()))
                                        .into((ImageView)mView.findViewById(R.id.bannerLeft));
                            }
                            mView.findViewById(R.id.bannerLeft).setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    AppUtils.doPageJump(mContext,listTop.get(0));
                                }
                            });
                            // Two top ads fill the left and right slots. The center slot is used
                            // only when there are three or more.
                            if(listTop.size() == 2){
                                if(!isDestroy){
                                    Glide.with(mContext)
                                            .load(StringUtil.addPrestrIf(listTop.get(1).getImg_url()))
                                            .into((ImageView)mView.findViewById(R.id.bannerRight));
                                }
                                mView.findViewById(R.id.bannerRight).setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.doPageJump(mContext,listTop.get(1));
                                    }
                                });
                            }
                            // With three or more top ads, the second goes to the center slot and
                            // the third goes to the right slot.
                            if(listTop.size() >= 3){
                                if(!isDestroy){
                                    Glide.with(mContext)
                                            .load(StringUtil.addPrestrIf(listTop.get(1).getImg_url()))
                                            .into((ImageView)mView.findViewById(R.id.bannerCenter));
                                }
                                mView.findViewById(R.id.bannerCenter).setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.doPageJump(mContext,listTop.get(1));
                                    }
                                });
                                if(!isDestroy){
                                    Glide.with(mContext)
                                            .load(StringUtil.addPrestrIf(listTop.get(2).getImg_url()))
                                            .into((ImageView)mView.findViewById(R.id.bannerRight));
                                }
                                mView.findViewById(R.id.bannerRight).setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.doPageJump(mContext,listTop.get(2));
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // A failed ad request is ignored, leaving whatever ads are already shown.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> failedResponse) {
            }
        }, true, false);
    }
    /**
     * @效果 获取需求广场分类及行业的方法
     */
    @SuppressWarnings("unchecked")
    private void getDemandSquareSortType(int type, boolean ifClickSubmitButton) {
        // The type number picks the category list: 6 fills the industry menu, and 7 fills the type
        // menu and demandTypes. ifClickSubmitButton opens the publish dialog after a type-7 reply.
        HashMap<String,Object> paramsMap=new HashMap<>();
        paramsMap.put("type",type);
        RequestJavaBean requestJavaBean=new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(
                UrlConstants.GET_CATEGORY_TAGS,
                RequestMethod.POST,new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext,0,requestJavaBean,new RequestListener<BaseResult<ArrayList<SortItem>>>(){
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result=response.get();
                if(result.getStatus()==1){
                    ArrayList<SortItem> sortItems = result.getDs();
                    // A null list becomes an empty one, so the menu still gets its placeholder
                    // entry.
                    if(sortItems == null){
                        sortItems = new ArrayList<>();
                    }
                    if(type == 6){
                        // Both menus get a placeholder at index 0 built with "0". Every item, the
                        // placeholder included, then has its display field set from its tag as a
                        // string.
                        sortItems.add(0,new SortItem("不限","0"));
                        for (SortItem item : sortItems) {
                            item.setItem(""+item.getTag());
                        }
                        popLayout.setMenuItemData("行业", sortItems);
                    }else if(type == 7){
                        // demandTypes is the same list object as sortItems, so the placeholder
                        // added next stays in it until the remove at the end of this branch.
                        demandTypes = sortItems;
                        sortItems.add(0,new SortItem("不限","0"));
                        for (SortItem item : sortItems) {
                            item.setItem(""+item.getTag());
                        }
                        popLayout.setMenuItemData("类型", sortItems);
                        //发起需求，获取需求类型后显示dialog
                        if(ifClickSubmitButton){
                            showDemandPublishDialog();
                        }
                        // Removing index 0 drops the placeholder, leaving demandTypes with only
                        // the server's items for the non-empty check in onClick.
                        demandTypes.remove(0);
                    }
                }
            }

            // Failures are ignored. After a failed type-7 fetch demandTypes stays null, so the
            // next publish tap requests the types again.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> failedResponse) {
            }
        }, true, false);
    }

}
