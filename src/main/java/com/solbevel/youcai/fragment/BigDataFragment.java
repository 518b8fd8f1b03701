/*
 * Shows a screen with a pull-to-refresh list whose header holds a banner list and four shortcut
 * entries, plus a toolbar button that dials a service number. initData starts two requests: one
 * fetches the banner items, which fill the header's list, and the other fetches the phone number
 * into tel. The outer list is given only a divider adapter, so its visible content is the header.
 * Clicks on the toolbar button and the header entries all go through onClick, which either dials,
 * opens the app data activity, or opens a web view with a banner parsed from a fixed JSON literal.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.online.youcai.R;
import com.solbevel.youcai.activity.AppBigDataActivity;
import com.solbevel.youcai.activity.CommonLinkUrlWebViewActivity;
import com.solbevel.youcai.adapter.BigDataAdapter;
import com.solbevel.youcai.adapter.DividerAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ScrollListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName BigDataFragment
 * @Description 大数据
 */
public class BigDataFragment extends BaseFragment implements View.OnClickListener{

    /**
     * A public constant that holds the class name.
     */
    public static final String TAG = "BigDataFragment";
    private PullToRefreshListView mListView;
    private ScrollListView listView_banner;
    private BigDataAdapter mAdapter;
    /**
     * Stays null until getTel succeeds; until then the dial button only shows a toast.
     */
    private String tel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_base_refresh, null);
        return contentView;
    }

    @Override
    protected void initView(View view) {
        Toolbar bigdata_toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        StatusBarUtil.immersive(getActivity());
        // Pads the toolbar so that it sits below the status bar once the window draws behind it.
        StatusBarUtil.setPaddingSmart(getActivity(),bigdata_toolbar);

        ((TextView)view.findViewById(R.id.tv_title)).setText("大数据");
        view.findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
        ((ImageView)view.findViewById(R.id.iv_add)).setImageResource(R.drawable.icon_big_kefu);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle!=null){
            String title = bundle.getString("title");
            // Only a title argument equal to this fixed string hides the toolbar; any other title,
            // or no arguments at all, shows it.
            if ("不显示".equals(title)){
                bigdata_toolbar.setVisibility(View.GONE);
            }else{
                bigdata_toolbar.setVisibility(View.VISIBLE);
            }
        }else{
            bigdata_toolbar.setVisibility(View.VISIBLE);
        }

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // Only pull-down refresh is allowed, because the banner request is not paged.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadBigDataList();
            }
        });
        // The outer list's adapter supplies only dividers; the real content is the header added
        // below.
        mListView.setAdapter(new DividerAdapter(mContext));
        
        View headerView = initHeaderView();
        ListView refreshListView = mListView.getRefreshableView();
        // The header goes on the inner ListView that PullToRefreshListView wraps, so it scrolls
        // and refreshes with the list.
        refreshListView.addHeaderView(headerView);
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_bigdata, null);
        // The banner items are shown in this list inside the header, not as rows of the outer
        // list.
        listView_banner = (ScrollListView) headerView.findViewById(R.id.listView);
        mAdapter = new BigDataAdapter(mContext);
        listView_banner.setAdapter(mAdapter);

        headerView.findViewById(R.id.ll_search).setOnClickListener(this);
        headerView.findViewById(R.id.rl_yingyong).setOnClickListener(this);
        headerView.findViewById(R.id.rl_chanyelian).setOnClickListener(this);
        headerView.findViewById(R.id.rl_qiye).setOnClickListener(this);
        return headerView;
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        // Both requests run on their own; the banner list does not wait for the phone number.
        loadBigDataList();
        getTel(8);
    }

    /**
     * Sends IdentifyID as "type" and, on success, reads the "tel" field of the reply's JSON object
     * into tel.
     */
    public void getTel(int IdentifyID){
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", IdentifyID);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer httpServer = HttpServer.getInstance();
        httpServer.addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                tel = result.getJsonObject().optString("tel");
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Fetches the banner items for a fixed place value and refreshes the header list; every reply
     * ends the pull-to-refresh.
     */
    private void loadBigDataList() {
        HashMap<String,Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("place","47");
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {}.getType());
        requestJavaBean.addEncryptMap(paramsMap);
        HttpServer httpServer = HttpServer.getInstance();
        httpServer.addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> loginResult = response.get();
                if (loginResult.getStatus() == 1) {
                    ArrayList<HomeBanner> resultList = loginResult.getDs();
                    // A non-empty list replaces the old items and shows the banner list; an empty
                    // or null list hides it. A status other than 1 leaves the list and its
                    // visibility as they were.
                    if (resultList != null && resultList.size() > 0){
                        mAdapter.clear();
                        mAdapter.addData(resultList);
                        listView_banner.setVisibility(View.VISIBLE);
                    }else{
                        listView_banner.setVisibility(View.GONE);
                    }
                }
                // onFailed also calls onRefreshComplete, so a failed refresh stops the pull
                // indicator too.
                mListView.onRefreshComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                mListView.onRefreshComplete();
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                // An empty or null number shows a toast and does not open the dialer.
                if (StringUtil.isEmpty(tel)) {
                    showToast("请稍后再试");
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in and does not
                    // place the call itself, so it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    // NEW_TASK starts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.ll_search:
            // The search box and this entry both open the same activity.
            case R.id.rl_yingyong:
                startActivity(new Intent(mContext,AppBigDataActivity.class));
                break;
            case R.id.rl_chanyelian:
                String json = "{id='80', title='100+产业链，100000+新材料企业已加入，只等你来！', img_url='http://m.portal.example/upload/201706/14/201706141934425524.jpg', link_url='http://m.portal.example/app/cyl/tree.aspx?root_id=793', sort_id='null', type=19, article_id=80, place=30, zhaiyao='null'}";
                // Gson turns the literal into a HomeBanner, so the web view gets the same object
                // that it gets for server banners.
                HomeBanner homeBanner = new Gson().fromJson(json,HomeBanner.class);
                startActivity(new Intent(mContext,CommonLinkUrlWebViewActivity.class).putExtra("banner",homeBanner));
                break;
            case R.id.rl_qiye:
                String json2 = "{id='81', title='100+产业链，100000+新材料企业已加入，只等你来！', img_url='http://m.portal.example/upload/201704/11/201704111650238699.jpg', link_url='http://m.portal.example/app/cyl/tree.aspx?root_id=794', sort_id='null', type=19, article_id=81, place=30, zhaiyao='null'}";
                // Same as the entry above, but with a different id and link.
                HomeBanner homeBanner2 = new Gson().fromJson(json2,HomeBanner.class);
                startActivity(new Intent(mContext,CommonLinkUrlWebViewActivity.class).putExtra("banner",homeBanner2));
                break;
        }
    }

}
