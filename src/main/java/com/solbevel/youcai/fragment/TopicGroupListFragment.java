/*
 * Shows a paged list of topic groups, 40 per request, that can be searched by keyword. create
 * stores a list type and a user id, and initData puts both into the shared mParams map so every
 * request sends them, then loads page 1. Refresh, load-more and each edit of the search box only
 * change the page index or keyword in mParams and call loadTopicGroup. Its callbacks fill the
 * adapter and end the refresh layout's indicators. The listeners rely on mParams having been
 * created in initData.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicGroupListFragment extends BaseFragment{

    /**
     * Read from "keyType" with 0 as the default and sent as "list_type".
     */
    private int mType;
    private TopicGroupAdapter mAdapter;
    private SmartRefreshLayout smartRefresh;
    private RecyclerView recyclerView;
    /**
     * Page numbers start at 1, and page 1 means the adapter is cleared before rows are added.
     */
    private int mCurrentPageIndex=1;
    private HashMap<String, Object> mParams;

    public static TopicGroupListFragment create(int keyType,String keyId) {
        Bundle args = new Bundle();
        args.putInt("keyType", keyType);
        args.putString("keyId", keyId);
        TopicGroupListFragment fragment = new TopicGroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_weibo_topic,container,false);
    return view;
  }

  @Override
  protected void initView(View view) {
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
    mAdapter = new TopicGroupAdapter(mContext);
    recyclerView.setAdapter(mAdapter);
    smartRefresh = view.findViewById(R.id.smartRefresh);
    smartRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
       // Going back to page 1 makes the reply replace the rows. The keyword in mParams is kept, so
       // a refresh repeats the current search.
       mCurrentPageIndex = 1;
       mParams.put("pageindex",mCurrentPageIndex);
       loadTopicGroup();

      }
    });

    smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // The index is raised before the request and lowered again on failure.
        mCurrentPageIndex++;
        mParams.put("pageindex",mCurrentPageIndex);
        loadTopicGroup();
      }
    });
  }

  @Override
  protected void bindEvent(View view) {
    EditText searchEt = view.findViewById(R.id.searchEt);
    searchEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every keystroke sends a new page-1 request; loadTopicGroup drops a reply for a keyword
        // other than the current one, so a slower older reply can't refill the list.
        mCurrentPageIndex=1;
        mParams.put("pageindex",mCurrentPageIndex);
        // Surrounding spaces are trimmed, so "ab " and "ab" send the same keyword.
        mParams.put("keyword",s.toString().trim());
        loadTopicGroup();
      }
    });
  }

  @Override
  protected void initData() {
    // Without arguments, get_user_id is sent as an empty string.
    String userId = "";
    Bundle bundle = getArguments();
    if(bundle!=null){
      mType = bundle.getInt("keyType",0);
      userId = bundle.getString("keyId");
    }
    mParams = new HashMap<>();
    mParams.put("get_user_id", userId);
    mParams.put("list_type", mType);
    mParams.put("pageindex", mCurrentPageIndex);
    mParams.put("pagesize", 40);
    loadTopicGroup();
  }


  private void loadTopicGroup(){
    // The keyword is captured when the request is built; before any typing there is no "keyword"
    // entry, so this is null.
    final String keyword = (String) mParams.get("keyword");
    RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> request =  new RequestJavaBean<>(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>(){}.getType());
    request.addEncryptMap(mParams);
    HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
      @Override
      public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
        // TextUtils.equals treats two nulls as equal, so replies sent before any typing still
        // pass. Typing "a" then "ab" sends two requests, and if the "a" reply arrives last it is
        // dropped here.
        if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))){
          return;
        }
        BaseResult<ArrayList<TopicGroupBean>> result = response.get();
        if(result.getStatus() == 1){
          ArrayList<TopicGroupBean> list =  result.getDs();
          // Only a page-1 reply clears the adapter, so load-more appends to the rows already
          // shown.
          if(mCurrentPageIndex == 1){
            mAdapter.clear();
          }
          mAdapter.addData(list);
        }else if(mCurrentPageIndex > 1){
          mCurrentPageIndex--;
        }

        // Both indicators are ended because refresh and load-more share this callback.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
      }

      @Override
      public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
        // A stale failure is ignored too, so it can neither lower the index of the current search
        // nor end its indicators early.
        if(!TextUtils.equals(keyword, (String) mParams.get("keyword"))){
          return;
        }
        // Only the field is lowered. mParams keeps the failed number until the next load-more
        // raises the field again and writes it back.
        if(mCurrentPageIndex > 1){
          mCurrentPageIndex--;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
      }
    },true,false);
  }
}
