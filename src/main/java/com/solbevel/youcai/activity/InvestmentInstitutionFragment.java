/*
 * Paged list of investment institutions shown in a pull-to-refresh list that also loads more at
 * the bottom. mParams is one shared map holding pagesize "12" and the current pageindex; refresh
 * sets the index to 1, load-more increments it, and each new value is written into the map before
 * loadInstitutionData posts it. A response for page 1 replaces the adapter contents, later pages
 * append, and a page shorter than 12 items stops further loading. mParams is only created in
 * initParams, so the refresh and load-more listeners rely on initData having run first. Taps open
 * a web detail screen, the search field opens search with a bottom slide-in, and publish requires
 * login.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.InstitutionListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 投资机构
 */
public class InvestmentInstitutionFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PullToRefreshAutoLoadListView mListView;
    private InstitutionListAdapter mAdapter;

    /**
     * 1-based number of the page last requested, shared by both list listeners and the response
     * handlers.
     */
    private int mCurrentIndex;
    private HashMap<String, Object> mParams;
    private LinearLayout llSearch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investment_institution, container, false);
    }

    @Override
    protected void initView(View view) {
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        llSearch.setVisibility(View.VISIBLE);
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.institution_listview);
        mAdapter = new InstitutionListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the response clear the adapter before adding, so a
                // refresh replaces the list.
                mCurrentIndex = 1;
                mParams.put("pageindex", "" + mCurrentIndex);
                // False hides the progress indicator for pull gestures, unlike the first load in
                // initData.
                loadInstitutionData(false);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

            @Override
            public void loadMore() {
                // The index is advanced before the request and is rolled back when the request
                // fails, so a failed page is asked for again on the next load-more.
                mCurrentIndex++;
                mParams.put("pageindex", "" + mCurrentIndex);
                loadInstitutionData(false);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.tv_fabu).setOnClickListener(this);
        view.findViewById(R.id.et_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initParams();
        // The first load passes true so the progress indicator is shown.
        loadInstitutionData(true);
    }

    private void loadInstitutionData(boolean isShowProgress) {
        RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>> request = new RequestJavaBean<>(UrlConstants.INSTITUTION_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentInstitution>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentInstitution>>>() {
            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                BaseResult<ArrayList<InvestmentInstitution>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<InvestmentInstitution> ds = baseResult.getDs();
                    // A null list is treated as empty, so the adapter and the hasMore check below
                    // still run and loading more is turned off.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }

                    // Page 1 replaces the list; page 2 and later append to it.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // 12 matches the pagesize sent in initParams: a full page of 12 keeps
                    // load-more on, while for example 7 items means the end was reached.
                    if (ds.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                // Both indicators are reset whatever the status.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
                // The same rollback applies when the request itself fails.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, isShowProgress);
    }

    /**
     * Creates the shared parameter map and starts at page 1; it must run before any request or
     * list listener uses mParams.
     */
    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("pagesize", "12");
        mParams.put("pageindex", "" + mCurrentIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the parent's adapter, so a tap that resolves to no institution
        // yields null and is ignored by the check below.
        InvestmentInstitution institution = (InvestmentInstitution) parent.getAdapter().getItem(position);
        if(institution != null){
            // The detail opens in CommonWebViewActivity with the institution id, turned into a
            // string, as "keyId".
            startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar", true)
                    .putExtra("title", "投资机构详情")
                    .putExtra("keyId", institution.getId() + "")
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nav_right_button:
                // The popup's search, publish and share choices are handled by MyMeunuListen.
                PopMenuUtils.showPopW(mContext, v, new MyMeunuListen(), true, true, true);
                break;
            case R.id.tv_fabu:
                // Publishing is only opened when LoginUtils.checkLogin returns true.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_ORG);
                    startActivity(intent);
                }
                break;
            case R.id.et_search:
                Intent intent = new Intent(mContext, CommonSearchActivity.class);
                intent.putExtra("type", ValueConstants.SEARCH_TOUZIJIGOU);
                startActivity(intent);
                // Search opens with the same bottom slide-in animation as the menu's search
                // choice.
                getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
                break;
        }
    }

    /**
     * Menu callbacks: search and publish repeat the et_search and tv_fabu click cases, and share
     * sends the list link with this screen's channel name.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {
        @Override
        public void search() {
            Intent intent = new Intent(mContext, CommonSearchActivity.class);
            intent.putExtra("type", ValueConstants.SEARCH_TOUZIJIGOU);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void publish() {
            if (LoginUtils.checkLogin(mContext)) {
                Intent intent = new Intent(mContext, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_ORG);
                startActivity(intent);
            }
        }

        @Override
        public void share() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("channel", "投资机构");
            ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
        }
    }

}
