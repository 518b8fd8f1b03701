/*
 * Shows a group's discussion articles, a rotating three-item list of recommended groups, and a
 * publish entry that depends on membership. initData builds two parameter maps from the fragment
 * arguments and sends three requests: the article list (mParams), the recommended groups
 * (paramsGroupTuijian), and the group detail that fills mGroupDetailBean. Later clicks change
 * those same maps and send them again, so the tab and exchange handlers rely on initData having
 * run first. Every response handler ignores failures and only updates the UI when the status is 1.
 */
package com.solbevel.youcai.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.TopicGroupArticleEditeActivity;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.activity.TopicGroupListActivity;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.adapter.TopicGroupArticleAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupArticleBean;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.bean.TopicGroupDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicWithTxlFragment extends BaseFragment implements View.OnClickListener{
    private TextView tabLeft,tabRight,moreTv;
    /**
     * txlId and, as fallback, mingLuId choose which recommendations are fetched; xiaozuId is the
     * group whose articles, detail and join request are loaded.
     */
    private String txlId,xiaozuId,mingLuId;
    private TopicGroupArticleAdapter mArticleAdapter;
    private HashMap<String,Object> mParams;
    private HashMap<String,Object> paramsGroupTuijian;
    private TopicGroupAdapter topicGroupAdapter;
    private TopicGroupDetailBean mGroupDetailBean;
    /**
     * The left tab sets 0 and the right tab sets 1; the value is copied into mParams before each
     * article reload.
     */
    private int sort_type=0;
    /**
     * Current page of recommended groups; loadTopicGroup resets it to 0 when a page comes back
     * short.
     */
    private int mCurrentPageIndexTuijian = 1;

    /**
     * Stores the three ids under the keys initData reads back; any of them may be null, which
     * initData and loadTopicGroupDetail treat as absent.
     */
    public static Fragment create(String txlId,String mingLuId,String xiaozuId){
        Fragment fragment = new TopicWithTxlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keygroupid",txlId);
        bundle.putString("KEY_MINGLU_ID",mingLuId);
        bundle.putString("keyId",xiaozuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_with_txl, container, false);
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,  @NonNull RecyclerView.State state) {
                // 2px gap under each article row, used as a divider.
                outRect.bottom=2;
            }
        });
        // Pauses image loading on the shared ImageLoader while the list scrolls.
        recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));
        mArticleAdapter=new TopicGroupArticleAdapter(mContext,true);
        recyclerView.setAdapter(mArticleAdapter);

        tabLeft=view.findViewById(R.id.tabLeft);
        tabRight=view.findViewById(R.id.tabRight);
        moreTv=view.findViewById(R.id.moreTv);

        RecyclerView recyclerViewTuijian = mView.findViewById(R.id.recyclerTuijian);
        recyclerViewTuijian.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerViewTuijian.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 2;
            }
        });
        topicGroupAdapter = new TopicGroupAdapter(mContext);
        recyclerViewTuijian.setAdapter(topicGroupAdapter);
        recyclerViewTuijian.setFocusable(false);

        view.findViewById(R.id.moreTopicTJTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full group list with keyType 1.
                mContext.startActivity(new Intent(mContext, TopicGroupListActivity.class).putExtra("keyType", 1));
            }
        });

        view.findViewById(R.id.rl_exchage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks for the next page of three. Example: page 2 returns 1 group, so
                // loadTopicGroup sets the index to 0; the next tap raises it to 1 and the first
                // page shows again. paramsGroupTuijian is only created in initData.
                mCurrentPageIndexTuijian++;
                paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
                loadTopicGroup();
            }
        });
    }

    @Override
    protected void bindEvent(View view) {
        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        view.findViewById(R.id.publishTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams=new HashMap<>();
        Bundle bundle=getArguments();
        if (bundle!=null){
            txlId=bundle.getString("keygroupid");
            mingLuId=bundle.getString("KEY_MINGLU_ID");
            xiaozuId=bundle.getString("keyId");
            mParams.put("group_id",xiaozuId);
        }
        // pageindex stays 1 for every article request, so each reload replaces the list with the
        // first ten items.
        mParams.put("sort_type",sort_type);
        mParams.put("is_in_group",1);
        mParams.put("pageindex",1);
        mParams.put("pagesize",10);
        loadGroupArticleList();

        mCurrentPageIndexTuijian = 1;
        paramsGroupTuijian = new HashMap<>();
        // The group id takes priority over the directory id. When both are empty, neither key is
        // sent and the request carries paging only.
        if (!StringUtil.isEmpty(txlId)) {
            paramsGroupTuijian.put("rec_by_group_id", txlId);
        } else if (!StringUtil.isEmpty(mingLuId)) {
            paramsGroupTuijian.put("rec_by_company_group_id", mingLuId);
        }
        paramsGroupTuijian.put("pageindex", mCurrentPageIndexTuijian);
        paramsGroupTuijian.put("pagesize", 3);
        loadTopicGroup();

        // Decides whether the publish area is shown and caches the membership that the publish
        // button checks.
        loadTopicGroupDetail();
    }

    private void loadTopicGroup() {
        RequestJavaBean<BaseResult<ArrayList<TopicGroupBean>>> bean = new RequestJavaBean(UrlConstants.GET_XIAOZU_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TopicGroupBean>>>() {
        }.getType());
        bean.addEncryptMap(paramsGroupTuijian);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<TopicGroupBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {
                BaseResult<ArrayList<TopicGroupBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TopicGroupBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // A short page marks the end of the list; setting 0 makes the next exchange
                    // tap land on page 1.
                    if (ds.size() < 3) {
                        mCurrentPageIndexTuijian = 0;
                    }
                    // The adapter is emptied first, so only the current page of three is shown.
                    topicGroupAdapter.clear();
                    topicGroupAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupBean>>> response) {

            }
        }, true, false);
    }

    //获取名录圈的文章列表
    private void loadGroupArticleList() {
        RequestJavaBean<BaseResult<ArrayList<TopicGroupArticleBean>>> bean = new RequestJavaBean<>(UrlConstants.GET_GROUP_ARTICLE_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TopicGroupArticleBean>>>(){}.getType());
        bean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<ArrayList<TopicGroupArticleBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {
                BaseResult<ArrayList<TopicGroupArticleBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TopicGroupArticleBean> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Replaces rather than appends, because mParams always asks for page 1.
                    mArticleAdapter.clear();
                    mArticleAdapter.addData(ds);
                    // Fewer than 10 items means the whole list is already shown, so the label is a
                    // plain link. Otherwise it shows the total minus the 10 loaded; for example, a
                    // total of 25 gives "还有 15 条讨论 >".
                    if (ds.size() < 10) {
                        moreTv.setText("查看更多");
                    } else {
                        moreTv.setText("还有 " + (result.getTotal() - 10) + " 条讨论 >");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupArticleBean>>> response) {

            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tabLeft:
                // The disabled tab marks the active sort; enabling the other tab lets the user
                // switch back.
                tabLeft.setEnabled(false);
                tabRight.setEnabled(true);
                sort_type=0;
                mParams.put("sort_type",sort_type);
                loadGroupArticleList();
                break;

            case R.id.tabRight:
                tabLeft.setEnabled(true);
                tabRight.setEnabled(false);
                sort_type=1;
                mParams.put("sort_type",sort_type);
                loadGroupArticleList();
                break;
            case R.id.moreTv:
                // Opens the group detail screen for xiaozuId.
                Intent intent=new Intent(mContext,TopicGroupDetialActivity.class);
                intent.putExtra("keyId",xiaozuId);
                mContext.startActivity(intent);
                break;
            case R.id.publishTv:
                // Members (join_status 1) go straight to the editor, and others are asked to join.
                // If the detail has not arrived yet, it is requested again and the tap does
                // nothing else, so the user must tap once more.
                if(mGroupDetailBean != null) {
                    if (mGroupDetailBean.getJoin_status() == 1){
                        startActivity(new Intent(mContext, TopicGroupArticleEditeActivity.class)
                                .putExtra("keyId", xiaozuId));
                    }else {
                        final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("你还没有加入小组，是否加入？")
                                .setPositiveButton("立即加入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        joinGroup();
                                    }
                                }).setNegativeButton("再考虑一下", null)
                                .create();
                        // Only the buttons close the dialog; the negative button just dismisses
                        // it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else
                    loadTopicGroupDetail();
                break;
        }
    }

    /**
     * Sends xiaozuId to the join endpoint. On success it opens the editor and marks the cached
     * detail as joined, so the next publish tap skips the dialog.
     */
    private void joinGroup() {
        RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(UrlConstants.JOIN_GROUP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", xiaozuId);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1){
                    startActivity(new Intent(mContext, TopicGroupArticleEditeActivity.class)
                            .putExtra("keyId", xiaozuId));
                    if (mGroupDetailBean != null)
                        mGroupDetailBean.setJoin_status(1);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    private void loadTopicGroupDetail() {
        // A group id of "0" or an empty id means there is no group: the forum area is hidden, no
        // request is made, and mGroupDetailBean stays null.
        boolean enableAddArticle = !"0".equals(xiaozuId) && !StringUtil.isEmpty(xiaozuId);
        if (!enableAddArticle){
            this.mView.findViewById(R.id.llForum).setVisibility(View.GONE);
            return;
        }
        this.mView.findViewById(R.id.llForum).setVisibility(View.VISIBLE);
        RequestJavaBean<BaseResult<TopicGroupDetailBean>> bean = new RequestJavaBean<>(UrlConstants.GET_TOPIC_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<TopicGroupDetailBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", xiaozuId);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<TopicGroupDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TopicGroupDetailBean>> response) {
                BaseResult<TopicGroupDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    // Only a successful status replaces the cached detail; a failed request leaves
                    // the previous value in place.
                    mGroupDetailBean = result.getObj();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TopicGroupDetailBean>> response) {
            }
        }, true, true);
    }
}
