/*
 * Shows a paged list of InvestmentInstitution records from INSTITUTION_LIST_URL, 12 per page, in a
 * pull-to-refresh list view that loads more on its own. initData calls initParams and then makes
 * the first load, the only call that passes true for isNeedDialog; refresh and load-more pass
 * false. Every value in mParams is a string, including the page index. Tapping a row opens
 * CommonWebViewActivity with the institution's id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.InstitutionListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestmentInstitutionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "InvestmentInstitutionFragment";
    private PullToRefreshAutoLoadListView mListView;
    private InstitutionListAdapter mAdapter;
    private HashMap<String, Object> mParams;
    /**
     * Stays 0 until initParams sets it to 1 before the first load.
     */
    private int mCurrentIndex;

    public InvestmentInstitutionFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investment_institution, container, false);
    }

    @Override
    protected void initView(View contentView) {
        mListView = (PullToRefreshAutoLoadListView) contentView.findViewById(R.id.institution_listview);
        mAdapter = new InstitutionListAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentIndex = 1;
                // Stored as a string, like every other value in mParams.
                mParams.put("pageindex", mCurrentIndex + "");
                loadInstitutionData(false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request and rolled back if it fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex + "");
                loadInstitutionData(false);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View contentView) {

    }

    @Override
    protected void initData() {
        initParams();
        loadInstitutionData(true);
    }

    private void loadInstitutionData(boolean isNeedDialog) {
        RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>> mRequestBean = new RequestJavaBean(UrlConstants.INSTITUTION_LIST_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<InvestmentInstitution>>>() {
                }.getType());
        mRequestBean.addEncryptMap(mParams);

        HttpServer.getInstance().addRequest(mContext, 0, mRequestBean,
                new RequestListener<BaseResult<ArrayList<InvestmentInstitution>>>() {

                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                        BaseResult<ArrayList<InvestmentInstitution>> bResult = response.get();
                        if (bResult.getStatus() == 1) {
                            ArrayList<InvestmentInstitution> institutions = bResult.getDs();
                            if (institutions == null) {
                                institutions = new ArrayList<>();
                            }
                            if (mCurrentIndex == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addData(institutions);
                            // With a page size of 12, 12 rows keep load-more available and 5 rows
                            // mark the end of the list.
                            if (institutions.size() < 12) {
                                mListView.setHasMore(false);
                            } else {
                                mListView.setHasMore(true);
                            }
                        } else if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        // Both completion calls run whichever trigger started the request, so the
                        // active indicator always stops.
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                        // mParams is not rewritten here; the next loadMore increments the counter
                        // again and writes it before sending.
                        if (mCurrentIndex > 1) {
                            mCurrentIndex--;
                        }
                        mListView.onRefreshComplete();
                        mListView.onBottomComplete();
                    }
                }, true, isNeedDialog);
    }

    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", "12");
        mParams.put("pageindex", mCurrentIndex + "");
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so isRecommend is added only when
            // the caller passed exactly 1.
            int IS_RECOMMEND = getArguments().getInt("isRecommend");
            if (IS_RECOMMEND == 1) {
                mParams.put("isRecommend", "1");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter the click was reported through; a null item opens
        // nothing.
        InvestmentInstitution institution = (InvestmentInstitution) parent.getAdapter().getItem(position);
        if (institution != null) {
            // Passes the id as a string under "keyId", along with a title and the istransbar flag
            // set to true.
            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("istransbar", true)
                    .putExtra("title", "投资机构详情").putExtra("keyId", institution.getId() + ""));
        }
    }
}
