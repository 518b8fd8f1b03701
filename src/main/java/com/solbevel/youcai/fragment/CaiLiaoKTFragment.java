/*
 * Shows a paged, searchable list of news items in one fixed category, with a row of labels that
 * can be expanded and that filters the list. initData builds the shared parameter map, loads the
 * first page and then fetches the labels. Refresh, load-more, label taps and searchNews all change
 * the page index or keyword in that map and call loadNewsData. A tap on a row opens the detail
 * screen for that item's id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.KetangListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.LabelView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CaiLiaoKTFragment extends BaseFragment implements AdapterView.OnItemClickListener, LabelView.OnLabelChangeListener, View.OnClickListener {

    private LabelView labelView;
    /**
     * Label texts are added on each successful label load and then passed to labelView.
     */
    private ArrayList<String> labelStr = new ArrayList<String>();
    private ImageView iv_toggle;
    /**
     * The slide animations are loaded but not used in this class; the rotations are played on the
     * toggle icon.
     */
    private Animation showLabel, closeLabel,rotaImage,reRotaImage;
    private PullToRefreshAutoLoadListView mListView;
    private KetangListAdapter mAdapter;
    /**
     * The page that was last requested; it is set to 1 in initParams and kept in step with
     * "pageindex" in mParams.
     */
    private int mCurrentIndex;
    /**
     * All values are stored as strings, and the same map is reused for every news request.
     */
    private HashMap<String, Object> mParams;
    public String mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cailiaoketang, null);

        return view;
    }

    @Override
    protected void initView(View view) {
        labelView = (LabelView) view.findViewById(R.id.labelView);
        iv_toggle = (ImageView) view.findViewById(R.id.iv_toggle);
        showLabel = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
        closeLabel = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out_to_top);
        rotaImage = AnimationUtils.loadAnimation(getActivity(),R.anim.rota);
        reRotaImage = AnimationUtils.loadAnimation(getActivity(),R.anim.rerota);
        labelView.setOnLabelChangeListener(this);
        iv_toggle.setOnClickListener(this);
        // Builds the list, its listeners and its adapter now, while mParams is still null; the
        // listeners only read it once they fire.
        initListView(view);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        // initParams must run before loadNewsData, because loadNewsData sends mParams.
        initParams();
        loadNewsData();
        loadLabelData();
    }

    /**
     * Fetches the label list with no parameters and adds each item's text to labelView.
     */
    private void loadLabelData() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_LABELS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
        HttpServer httpServer = HttpServer.getInstance();
        httpServer.addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    // Labels come from getItems, not getDs.
                    ArrayList<SortItem> resultList = loginResult.getItems();
                    // A null list is read as no labels, so nothing is added.
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    for (int i = 0; i < resultList.size(); i++) {
                        labelStr.add(resultList.get(i).getItem());
                    }
                    labelView.addLabels(labelStr);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    private void initParams() {
        mCurrentIndex = 1;
        mParams = new HashMap<String, Object>();
        mParams.put("category", "材料课堂");
        // The category is fixed, and the page index is sent as text, so "1" rather than 1.
        mParams.put("pageindex", mCurrentIndex + "");
        mParams.put("pagesize", "40");
    }

    private void initListView(View view) {
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.news_listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh goes back to page 1 but keeps any keyword that was set.
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex + "");
                loadNewsData();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Moves to the next page before the reply arrives; onSucceed and onFailed step
                // back if it fails.
                mCurrentIndex++;
                mParams.put("pageindex", mCurrentIndex + "");
                loadNewsData();
            }
        });

        mAdapter = new KetangListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Posts mParams to the news list endpoint, then clears or appends rows and updates whether
     * there are more pages.
     */
    private void loadNewsData() {
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer httpServer = HttpServer.getInstance();
        httpServer.addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    ArrayList<News> resultList = loginResult.getDs();
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    // Only the first page clears the list; later pages are appended.
                    if (mCurrentIndex == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(resultList);
                    // A page shorter than pagesize (40) means there are no more pages.
                    if (resultList.size() < 40) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex + "");
                }
                // Both completion calls run on any reply, successful or failed.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                // Failure rolls back the same way; page 1 is never stepped below 1.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", mCurrentIndex + "");
                }
            }
        }, true, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up through the list's own adapter with the position it was given, and
        // a null item is ignored.
        News news = (News) parent.getAdapter().getItem(position);
        if (news == null) {
            return;
        }
        startNewsDetailActivity(news);
    }

    /**
     * The keyword stays in mParams, so later load-more and refresh calls keep filtering by it
     * until it is replaced.
     */
    public void searchNews(String key) {
        mCurrentIndex = 1;
        mParams.put("pageindex", mCurrentIndex + "");
        mParams.put("keyword", key);
        loadNewsData();
    }

    private void startNewsDetailActivity(News news) {
        Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
        intent.putExtra("id", news.getId());
        startActivity(intent);
    }

    @Override
    public void onLabelChange(TextView labelTextView) {
        // A null label means no label is chosen, so an empty keyword is sent.
        if(labelTextView==null){
            searchNews("");
        }else{
            searchNews(labelTextView.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                // The animation played on the icon depends on the value that toggle returns.
                if (labelView.toggle()){
                    iv_toggle.startAnimation(reRotaImage);
                }else{
                    iv_toggle.startAnimation(rotaImage);
                }
                break;
            default:
                break;
        }
    }

}
