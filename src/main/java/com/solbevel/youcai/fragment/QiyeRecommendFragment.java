/*
 * Shows recommended companies in a vertical list wrapped by a header/footer adapter. Rows arrive
 * through RxBus UpdateQiyeRecommendPageEvent events rather than through initData, which does
 * nothing. Tapping a row opens EnterpriseDetailActivityForClg for that company. Tapping rlMore
 * opens QiyeRecommendActivity. loadRecommendQiye can fetch one page of five companies directly,
 * clearing the list first when mCurrentPageIndex is 1.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.QiyeRecommendActivity;
import com.solbevel.youcai.adapter.EnterpriseAdapterForClg;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.bean.UpdateQiyeRecommendPageEvent;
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

public class QiyeRecommendFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Page number read by loadRecommendQiye; the value 1 makes a successful load replace the
     * current rows.
     */
    private int mCurrentPageIndex = 1;
    private EnterpriseAdapterForClg mAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout rlMore;
    /**
     * The RecyclerView's adapter is this wrapper around mAdapter, not mAdapter itself.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    public static Fragment create(String keyId, int type) {
        Bundle bundle=new Bundle();
        QiyeRecommendFragment fragment=new QiyeRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kehu_recommend, container, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView =(RecyclerView) view.findViewById(R.id.recyclerView);
        rlMore=(RelativeLayout)view.findViewById(R.id.rlMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.frame_bg_color));
        mAdapter = new EnterpriseAdapterForClg(mContext);
        mAdapter.setIfRightArrowShow(false);
        // Clicks on rows deliver the row's CompanySelfBean.
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CompanySelfBean>() {
            @Override
            public void onItemClick(View view, CompanySelfBean bean) {
                // The detail screen receives the company id as the "keyId" extra.
                startActivity(new Intent(mContext, EnterpriseDetailActivityForClg.class).putExtra("keyId", bean.getCompany_id()));
            }
        });
        headerAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {
        // Subscribes to list updates posted on the shared RxBus. The returned registration is
        // handed to BaseFragment's add.
        add(RxBus.getDefault().register(UpdateQiyeRecommendPageEvent.class, new Consumer<UpdateQiyeRecommendPageEvent>() {
            @Override
            public void accept(UpdateQiyeRecommendPageEvent event) throws Exception {
                // A null or empty list is ignored, so an empty event never wipes the rows already
                // shown. A non-empty list replaces them through changeData.
                if(event.getList()!=null&&event.getList().size()>0){
                    mAdapter.changeData(event.getList());
                    Log.i("TAG","---------企业推荐数据更新成功--------"+event.getList().size());
                }
            }
        }));
        // The fragment itself is the click listener, so onClick must tell views apart by id.
        rlMore.setOnClickListener(this);
    }

    /**
     * Each call builds a fresh parameter map from the current page index, asking for five
     * companies with list_type 5.
     */
    private void loadRecommendQiye() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageindex",mCurrentPageIndex);
        params.put("pagesize",5);
        params.put("list_type",5);
        RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>>(UrlConstants.GET_CLG_COMPANY_LIST,RequestMethod.POST,new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                // Only status 1 touches the list; other statuses leave it unchanged.
                if(result.getStatus()==1){
                    ArrayList<CompanySelfBean> ds = result.getDs();
                    // Page 1 clears first so the new companies replace the old ones rather than
                    // being appended.
                    if(mCurrentPageIndex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                }
            }
            // Failures are ignored, leaving the current rows in place.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {

            }
        },true,false);
    }

    @Override
    public void onClick(View v) {
        // rlMore is the only view routed here that triggers navigation.
        if(v.getId()==R.id.rlMore){
            startActivity(new Intent(mContext,QiyeRecommendActivity.class));
        }
    }
}
