/*
 * Lists investment meetings from INVESTMENT_MEETING_URL in a vlayout RecyclerView inside a
 * SmartRefreshLayout, with pull-to-refresh and load-more paging. create stores a type and a
 * "mytype" in the arguments. initData copies them into the shared mParams map along with page 1
 * and page size 40, and loadDatas posts that map. The refresh and load-more listeners change
 * mCurrentPage and "pageindex" before calling loadDatas; the callbacks clear the adapter on page
 * 1, append rows, switch load-more on or off and step the page back when a load does not succeed.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.MeetingSignUpActivity;
import com.solbevel.youcai.activity.SignUpFeedbackActivity;
import com.solbevel.youcai.activity.TicketOrderActivity;
import com.solbevel.youcai.adapter.MeetingAdapterDelegate;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMeetingFragment extends BaseFragment {

    private MeetingAdapterDelegate mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private HashMap<String, Object> mParams;
    /**
     * One-based page counter; in this fragment "pageindex" is stored as an int, not a string.
     */
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout parameters on the XML root element are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_my_meeting, null);
    }

    @Override
    protected void initView(View rootView) {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear the adapter, so fresh
                // results replace the old list.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is moved forward before the request. onFailed moves it back, so a
                // retry after a failure asks for the page that failed.
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage);
                loadDatas();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in the pool given to the RecyclerView.
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        // The helper puts 10 dp between items, and the margin adds 10 dp above the first one.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10f));
        linearLayoutHelper.setMarginTop(ScreenUtils.dpToPxInt(mContext, 10f));
        mAdapter = new MeetingAdapterDelegate(mContext, linearLayoutHelper);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
            @Override
            public void onItemClick(View view, InvestmentMeeting investmentMeeting) {
                Intent intent = new Intent(getActivity(), InvestmentMeetingDetailActivity.class);
                // The detail screen gets the meeting id as a string under "id", whereas the button
                // screens below use "keyId".
                intent.putExtra("id", investmentMeeting.getId()+"");
                startActivity(intent);
            }
        });

        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<InvestmentMeeting>() {
            @Override
            public void onChildViewClick(View view, InvestmentMeeting investmentMeeting) {
                // Only the right-hand button is handled; clicks on other child views do nothing.
                if (view.getId() == R.id.rightBtnTv) {
                    // right_btn_type 1 opens ticket ordering, 2 and 3 both open the sign-up
                    // feedback screen, 4 opens meeting sign-up, and any other value does nothing.
                    if (investmentMeeting.getRight_btn_type() == 1) {
                        Intent intent = new Intent(mContext, TicketOrderActivity.class);
                        intent.putExtra("keyId", "" + investmentMeeting.getId());
                        startActivity(intent);
                    } else if (investmentMeeting.getRight_btn_type() == 2) {
                        startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", "" + investmentMeeting.getId()));
                    } else if (investmentMeeting.getRight_btn_type() == 3) {
                        startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", "" + investmentMeeting.getId()));
                    } else if (investmentMeeting.getRight_btn_type() == 4) {
                        Intent intent = new Intent(mContext, MeetingSignUpActivity.class);
                        intent.putExtra("keyId", "" + investmentMeeting.getId());
                        startActivity(intent);
                    }
                }
            }
        });

        // The meeting adapter is the delegate adapter's only sub-adapter, so the list shows
        // nothing but meetings.
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent(View rootView) {

    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPage);
        mParams.put("pagesize", 40);
        // Without arguments, no "type" or "mytype" is sent; with arguments, a missing key reads as
        // 0 because Bundle.getInt defaults to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int keyType = bundle.getInt("keyType");
            int keyMyType = bundle.getInt("KEY_MYTYPE");
            mParams.put("type", keyType);
            mParams.put("mytype", keyMyType);
        }
        loadDatas();
    }

    private void loadDatas() {
        RequestJavaBean<BaseResult<ArrayList<InvestmentMeeting>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.INVESTMENT_MEETING_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                // When status is not 1, the list is kept, and a page above 1 is stepped back so
                // the next load-more asks for it again.
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> data = result.getDs();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // The clear waits until page-1 data has arrived, so a failed refresh keeps the
                    // rows already on screen.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }

                    mAdapter.addData(data);
                    // This matches the page size of 40: a full page of 40 leaves load-more on,
                    // while a page of 12 turns it off until a refresh brings a full page.
                    if (data.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both finish calls run because this callback serves both refresh and load-more
                // requests.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }


    /**
     * 创建fragment
     */
    public static MyMeetingFragment create(int status, int mytype) {
        // Stores status and mytype under "keyType" and "KEY_MYTYPE", the keys initData reads back.
        MyMeetingFragment fragment = new MyMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyType", status);
        bundle.putInt("KEY_MYTYPE", mytype);
        fragment.setArguments(bundle);
        return fragment;
    }
}
