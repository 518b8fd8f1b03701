/*
 * Lists GoodTouPaio items for a category, taken together with a header image URL from the
 * arguments. Items are fetched by POST from GET_LIST_CAILIAO with the user id and token, 40 per
 * page, and shown under a 160dp header image. Pull-to-refresh, auto load-more and every return
 * from the detail screen all go through loadListData, using the shared mParams and mCurrentPage.
 * Page 1 replaces the list and later pages append. Tapping a row opens HighSchoolDetailActivity
 * for a result.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.HighSchoolDetailActivity;
import com.solbevel.youcai.adapter.CommonToupiaoAdapter;
import com.solbevel.youcai.adapter.GoodTouPaio;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonToupiaoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private CommonToupiaoAdapter mAdapter;
    /**
     * 1-based page counter. pageindex starts as an int in initData and is written as its string
     * form on every later request.
     */
    private int mCurrentPage = 1;
    private PullToRefreshAutoLoadListView mListView;
    /**
     * Category id from the arguments. It is sent in requests and passed to the adapter and the
     * detail screen.
     */
    private String mCurrentId;
    private HashMap<String, Object> mParams;
    private ImageView imageView;
    private String img_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, null);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.news_listview);
        ListView listView = mListView.getRefreshableView();
        // A full-width header 160dp tall, stretched with FIT_XY. It sits at list position 0, ahead
        // of the adapter's items.
        imageView = new ImageView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getActivity(), 160));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        listView.addHeaderView(imageView);
        mAdapter = new CommonToupiaoAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setParent(mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                // Refresh restarts at page 1 and keeps the other parameters.
                mParams.put("pageindex", "" + mCurrentPage);
                loadListData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page goes up before the request and is rolled back in both callbacks if the
                // load fails.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                loadListData();
            }
        });
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mCurrentId stays null and null is sent as category_id.
            mCurrentId = arguments.getString("category_id");
            img_url = arguments.getString("img_url");
            mAdapter.setCategoryId(mCurrentId);
            ImageLoader.getInstance().displayImage(img_url, imageView);
        }
        mParams = new HashMap<>();
        mParams.put("category_id", mCurrentId);
        // The 40 here matches the threshold used to decide whether more pages exist.
        mParams.put("pageSize", 40);
        mParams.put("pageindex", mCurrentPage);
        // The user id and token are read once here, and every later request reuses these values.
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        loadListData();
    }

    private void loadListData() {

        RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>> mRequestUtils = new RequestJavaBean<BaseResult<ArrayList<GoodTouPaio>>>(UrlConstants.GET_LIST_CAILIAO, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GoodTouPaio>>>() {
        }.getType());
        mRequestUtils.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, mRequestUtils, new RequestListener<BaseResult<ArrayList<GoodTouPaio>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<GoodTouPaio>>> response) {
                BaseResult<ArrayList<GoodTouPaio>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<GoodTouPaio> ds = result.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Only page 1 clears the adapter. Other pages append to what is shown.
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(ds);
                    // A page with fewer than 40 items turns off auto-load. A missing list counts as empty.
                    if (ds.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    // A non-1 status on a later page undoes the load-more increment.
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                // Both completion calls run after success of any status, and onFailed calls them
                // too, so the indicators stop on a network failure.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<GoodTouPaio>>> response) {
                // Network failure rolls back a load-more the same way, and page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", "" + mCurrentPage);
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter, so the header row's offset is already
        // applied to position.
        GoodTouPaio item = (GoodTouPaio) parent.getAdapter().getItem(position);
        if (item == null)
            return;// 头部或底部
        Intent intent = new Intent(getActivity(), HighSchoolDetailActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("from", "投票");
        intent.putExtra("title", item.getTitle());
        intent.putExtra("category", mCurrentId);
        // Request code 500. onActivityResult reloads no matter which code or result comes back.
        startActivityForResult(intent, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity reloads page 1, replacing the list with fresh data.
        mCurrentPage = 1;
        mParams.put("pageindex", "" + mCurrentPage);
        loadListData();
    }
}
