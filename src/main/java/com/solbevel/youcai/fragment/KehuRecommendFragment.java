/*
 * Shows recommended customers in a divided vertical list, wrapped in a header and footer adapter,
 * with a "more" row that opens KehuRecommendActivity. initData does nothing, and rows are set from
 * the list carried by UpdateKehuRecommendPageEvent posts on RxBus. A tapped row opens that
 * member's detail page using its id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.KehuRecommendActivity;
import com.solbevel.youcai.adapter.ContactAddFriendAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.UpdateKehuRecommendPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class KehuRecommendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page index consulted by loadRecommendKehu: when it is 1, a successful load replaces the rows
     * instead of appending.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Request parameters that loadRecommendKehu encrypts and sends as-is.
     */
    private HashMap<String, Object> mParams;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private RelativeLayout rlMore;
    private ContactAddFriendAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kehu_recommend, container, false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View contentView) {

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        rlMore = (RelativeLayout)contentView.findViewById(R.id.rlMore);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.frame_bg_color));
        mAdapter = new ContactAddFriendAdapter(mContext);
        mAdapter.setType(1);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GroupMemberBean>() {
            @Override
            public void onItemClick(View view, GroupMemberBean member) {
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId", member.getId()));
            }
        });
        // The member adapter is wrapped so the RecyclerView gets the header and footer wrapper.
        // Data calls still go to mAdapter directly.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setListType(2);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);

    }


    @Override
    protected void bindEvent(View contentView) {
        // Replaces all rows with the event's list. A null or empty list is ignored, so earlier
        // rows stay on screen.
        add(RxBus.getDefault().register(UpdateKehuRecommendPageEvent.class, new Consumer<UpdateKehuRecommendPageEvent>() {
            @Override
            public void accept(UpdateKehuRecommendPageEvent event) throws Exception {
                if(event.getList()!=null && event.getList().size()>0){
                    mAdapter.changeData(event.getList());
                    Log.i("TAG","---------客户推荐数据更新成功--------"+event.getList().size());
                }
            }
        }));

        rlMore.setOnClickListener(this);
    }


    /**
     * 加载客户精选列表
     */
    private void loadRecommendKehu() {
        // Posts mParams to the customer recommendation endpoint. On status 1 it clears the rows
        // when mCurrentPageIndex is 1, then appends the returned list. Failures are ignored.
        RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(UrlConstants.GET_RECOMMEND_KEHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
        }.getType());
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
                BaseResult<ArrayList<GroupMemberBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<GroupMemberBean> list = body.getDs();
                    if (mCurrentPageIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(list);
                    Log.i("TAG","------------客户推荐");

                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
            }
        }, true, false);
    }


    /**
     * Returns a new fragment with an empty argument bundle.
     */
    public static Fragment create(String title, int position) {
        Bundle args = new Bundle();
        KehuRecommendFragment fragment = new KehuRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "more" row opens the full recommendation screen rather than paging within this
            // fragment.
            case R.id.rlMore:
                startActivity(new Intent(mContext, KehuRecommendActivity.class));
                break;
        }
    }
}
