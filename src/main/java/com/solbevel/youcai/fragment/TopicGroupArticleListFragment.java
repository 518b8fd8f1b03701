/*
 * Lists the articles of one discussion group, 40 per page, with two sort tabs, pull-to-refresh,
 * load-more and a write button that opens the article editor for the group. create puts the group
 * id and a show flag in the arguments, and initData reads them, sets the button's visibility,
 * builds mParams and loads page 1. Refresh, load-more, a tab click or a matching RxBus event only
 * changes sort_type or the page index in mParams and calls loadGroupArticleList. Its callbacks
 * fill the adapter, show the total on page 1 and end the refresh layout's indicators. The
 * listeners rely on mParams having been created in initData.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.TopicGroupArticleEditeActivity;
import com.solbevel.youcai.adapter.TopicGroupArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicGroupArticleListFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The left tab sets 0 and the right tab sets 1; the value is sent as "sort_type" and only
     * onClick changes it.
     */
    private int  sort_type = 0;
    private TextView tabLeft;
    private TextView tabRight;
    private TopicGroupArticleAdapter mArticleAdapter;
    private SmartRefreshLayout smartRefresh;
    /**
     * Page numbers start at 1, and page 1 means the article total is rewritten and the adapter is
     * cleared before rows are added.
     */
    private int mCurrentPageIndex=1;
    private HashMap<String, Object> mParams;
    private String id= "";//小组id


    /**
     * keyShow set to 1 shows the write button in initData, and any other value hides it.
     */
    public static TopicGroupArticleListFragment create(String keyId,int keyShow) {
        Bundle args = new Bundle();
        args.putString("keyId", keyId);
        args.putInt("keyShow", keyShow);

        TopicGroupArticleListFragment fragment = new TopicGroupArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_zhuti_list,container,false);
    return view;
  }

  @Override
  protected void initView(View view) {
    tabLeft = view.findViewById(R.id.tabLeft);
    tabRight = view.findViewById(R.id.tabRight);

    smartRefresh = view.findViewById(R.id.smartRefresh);
    smartRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace the list rather than append to it.
        mCurrentPageIndex=1;
        mParams.put("pageindex",mCurrentPageIndex);
        loadGroupArticleList();
      }
    });

    smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // The index is raised before the request and lowered again on failure.
        mCurrentPageIndex++;
        mParams.put("pageindex",mCurrentPageIndex);
        loadGroupArticleList();
      }
    });
    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
    mArticleAdapter = new TopicGroupArticleAdapter(mContext,true);
    mArticleAdapter.setIfShowDividerLine(true);
    recyclerView.setAdapter(mArticleAdapter);
    recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
  }

  @Override
  protected void bindEvent(View view) {
    tabLeft.setOnClickListener(this);
    tabRight.setOnClickListener(this);
    view.findViewById(R.id.writeBtn).setOnClickListener(this);
    //刷新
    Disposable disposable = RxBus.getDefault().register(UpDataPageEvent.class, new io.reactivex.functions.Consumer<UpDataPageEvent>() {
      @Override
      public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
        if (TopicGroupArticleListFragment.class.getSimpleName().equals(upDataPageEvent.getmClassName())){
          mCurrentPageIndex=1;
          mParams.put("pageindex",mCurrentPageIndex);
         loadGroupArticleList();
        }
      }
    });

    // This second subscription only reveals the write button when the event names
    // WeiboDiscoverFragment, and nothing here hides it again.
    Disposable disposable1 = RxBus.getDefault().register(UpDataPageEvent.class, new io.reactivex.functions.Consumer<UpDataPageEvent>() {
      @Override
      public void accept(UpDataPageEvent upDataPageEvent) throws Exception {
        if (WeiboDiscoverFragment.class.getSimpleName().equals(upDataPageEvent.getmClassName())){
          mView.findViewById(R.id.writeBtn).setVisibility(View.VISIBLE);
        }
      }
    });
    // Both subscriptions are passed to add, since without the Disposable values nothing here could
    // dispose them later.
    add(disposable);
    add(disposable1);
  }

  @Override
  protected void initData() {
    // type defaults to 0, so without arguments the write button is hidden and id stays "", which
    // keeps the editor from opening.
    int type =0;
    Bundle bundle = getArguments();
    if(bundle != null){
      id = bundle.getString("keyId");
      type =  bundle.getInt("keyShow");
    }
    if(type==1){
      mView.findViewById(R.id.writeBtn).setVisibility(View.VISIBLE);
    }else {
      mView.findViewById(R.id.writeBtn).setVisibility(View.GONE);
    }
    mParams = new HashMap<>();
    // The group id from the arguments scopes every request to one group.
    mParams.put("group_id", id);
    mParams.put("sort_type",sort_type);
    mParams.put("is_in_group", 1);//是否是在讨论组内获取
    mParams.put("pageindex",mCurrentPageIndex);
    // The page size must stay equal to the 40 that onSucceed compares against.
    mParams.put("pagesize", 40);
    loadGroupArticleList();
  }

  private  void loadGroupArticleList(){
    RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> request =  new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>(){}.getType());
    request.addEncryptMap(mParams);
    HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>(){
      @Override
      public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
        BaseResult<ArrayList<TopicGroupArticleBean>> result = response.get();
        if(result.getStatus() == 1){
          ArrayList<TopicGroupArticleBean> list = result.getDs();
          // A null row list counts as an empty page, so page 1 still clears old rows and load-more
          // is turned off.
          if (list == null) {
              list = new ArrayList<>();
          }
          // Only page 1 rewrites the total from the result, so loading later pages leaves the
          // header count unchanged.
          if(mCurrentPageIndex == 1){
            //刷新帖子数量
            TextView articleTotal = mView.findViewById(R.id.articleTotal);
            articleTotal.setText("共"+result.getTotal()+"条讨论");
            mArticleAdapter.clear();
          }
          mArticleAdapter.addData(list);
          // 40 rows keeps load-more enabled, while 25 rows means this was the last page and
          // disables it.
          if(list.size() < 40){
            smartRefresh.setEnableLoadmore(false);
          }else{
            smartRefresh.setEnableLoadmore(true);
          }
        }else if(mCurrentPageIndex > 1){
          // Only the field is lowered here. mParams keeps the failed page number until the next
          // load-more raises the field again and writes it back, so that request asks for the same
          // page.
          mCurrentPageIndex--;
        }
        // Both indicators are ended because one callback serves refresh and load-more alike.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
      }

      @Override
      public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
        if(mCurrentPageIndex > 1){
          mCurrentPageIndex--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
      }
    }, true, false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.tabLeft:
        // The pressed tab is disabled and the other enabled, so the tabs show the active sort and
        // the active tab takes no further clicks.
        tabLeft.setEnabled(false);
        tabRight.setEnabled(true);
        sort_type = 0;
        mParams.put("sort_type",sort_type);
        // Changing the sort restarts at page 1 so the new order replaces the list.
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        loadGroupArticleList();
        break;
      case R.id.tabRight:
        tabLeft.setEnabled(true);
        tabRight.setEnabled(false);
        sort_type = 1;
        mParams.put("sort_type",sort_type);
        mCurrentPageIndex = 1;
        mParams.put("pageindex",mCurrentPageIndex);
        loadGroupArticleList();
        break;
      case R.id.writeBtn:
        // The editor is opened only when a group id came with the arguments, and it receives that
        // id as "keyId".
        if(!StringUtil.isEmpty(id)){
          Intent intent =  new Intent(mContext,  TopicGroupArticleEditeActivity.class);
          intent.putExtra("keyId", id);
          startActivity(intent);
        }
        break;
    }
  }

}
