/*
 * Lists enterprise directory entries recommended by either a contact-book group or a forum group,
 * under a header that shows the total count and links to the full directory screen. create puts
 * the two ids into the arguments. initData reads them, picks one filter and makes the first
 * request. getMingluList posts the shared mParams, and its callback fills MingluAdapter through a
 * header-and-footer wrapper and sets the count text on page 1. The refresh and load-more listeners
 * move mCurrentPageindex and the pageindex entry together, and a load that does not succeed rolls
 * back any page past 1.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.activity.QiyeMingluMainActivity;
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：按通讯录或小组推荐的企业名录列表
 */
public class QiyeMingluWithTxlFragment extends BaseFragment {
    /**
     * Filled from the arguments in initData, not initView; when both ids are non-empty, txlId
     * takes precedence over xiaozuId.
     */
    private String txlId;
    private String xiaozuId;
    private MingluAdapter mAdapter;
    /**
     * Wraps mAdapter so the count header sits above the data rows; mAdapter itself holds only the
     * rows.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Current page, starting at 1; every change is mirrored into the pageindex entry of mParams.
     */
    private int mCurrentPageindex = 1;
    private HashMap<String, Object> mParams;
    /**
     * Assigned in initHeaderView and written only when a page-1 load succeeds, so it keeps the
     * last page-1 total through later pages and failed loads.
     */
    private TextView totalCountTv;

    /**
     * @param txlId    通讯录ID
     * @param xiaozuId 小组ID
     */
    public static Fragment create(String txlId, String xiaozuId) {
        // The keys "keygroupid" and "keyId" must match the ones initData reads back.
        Fragment fragment = new QiyeMingluWithTxlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keygroupid", txlId);
        bundle.putString("keyId", xiaozuId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qiyeminglu_txl, container, false);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefresh);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets to page 1, which makes the callback clear the rows and rewrite
                // the header total.
                mCurrentPageindex = 1;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request; if the load fails, the callback
                // lowers it again, so the next load-more repeats the same page.
                mCurrentPageindex++;
                mParams.put("pageindex", mCurrentPageindex);
                getMingluList();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Gives every child, the header included, a 2-pixel bottom offset as a gap; the value is
        // in raw pixels, not dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 2;
            }
        });
        mAdapter = new MingluAdapter(mContext);
        mAdapter.setTypeWithStatus(false);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
            @Override
            public void onItemClick(View view, MingluBean post) {
                // Opens the directory detail screen with the tapped entry's id under "keyId".
                startActivity(new Intent(mContext, QiyeMingluDetailActivity.class)
                        .putExtra("keyId", post.getId()));
            }
        });
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        // The header is added once, here; initHeaderView also assigns totalCountTv, which the
        // page-1 success branch writes to.
        headerAndFooterRecyclerViewAdapter.addHeaderView(initHeaderView());
        recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_qiye_ml_txl,null);
        totalCountTv = headerView.findViewById(R.id.totalCountTv);
        headerView.findViewById(R.id.moreLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" row opens the main directory screen without extras.
                startActivity(new Intent(mContext, QiyeMingluMainActivity.class));
            }
        });
        return headerView;
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            txlId = bundle.getString("keygroupid");
            xiaozuId = bundle.getString("keyId");
        }
        // Only one filter is sent, and a non-empty contact-book id wins; if both ids are empty,
        // neither key is added and the request carries only the paging fields.
        if (!StringUtil.isEmpty(txlId)) {
            mParams.put("rec_by_group_id", txlId);
        } else if (!StringUtil.isEmpty(xiaozuId)) {
            mParams.put("rec_by_forum_group_id", xiaozuId);
        }
        mParams.put("pageindex", mCurrentPageindex);
        // The page size 40 is the same number the callback uses to detect the last page.
        mParams.put("pagesize", 40);
        getMingluList();
    }

    /**
     * Posts mParams as it stands when called, so callers set pageindex first; the reply is parsed
     * as a BaseResult wrapping a list of MingluBean.
     */
    private void getMingluList() {
        RequestJavaBean<BaseResult<ArrayList<MingluBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<MingluBean>>>(UrlConstants.GET_MINGLU_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<MingluBean>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingluBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                BaseResult<ArrayList<MingluBean>> bean = response.get();
                // Only status 1 is handled as success; any other status takes the same rollback
                // path as a failed request.
                if (bean.getStatus() == 1) {
                    ArrayList<MingluBean> list = bean.getDs();
                    // A null list is treated as an empty page, so nothing is added and load-more
                    // is turned off.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // On page 1 the rows are replaced and the header is refreshed from
                    // bean.getTotal(), e.g. "共 12 相关企业名录" for a total of 12; later pages append
                    // and leave the header alone.
                    if (mCurrentPageindex == 1) {
                        mAdapter.clear();
                        totalCountTv.setText("共 " + bean.getTotal() + " 相关企业名录");
                    }
                    mAdapter.addData(list);

                    // Exactly 40 rows keep load-more on; 39 or fewer mark the last page and turn
                    // it off.
                    if (list.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // After a load-more for page 2 gets a non-1 status, counter and map return to
                    // 1, so the next load-more asks for page 2 again.
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                // Both spinners are finished whatever the outcome, since either gesture may have
                // started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingluBean>>> response) {
                // A failed page-1 load is not rolled back, so the counter stays at 1 and the rows
                // already shown stay in place.
                if (mCurrentPageindex > 1) {
                    mCurrentPageindex--;
                    mParams.put("pageindex", mCurrentPageindex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }
}
