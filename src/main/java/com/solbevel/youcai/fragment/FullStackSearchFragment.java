/*
 * Shows one category of full-text search results as a paged list, with the category chosen by the
 * title argument and the search term by the keyword argument. initView picks the endpoint, any
 * extra filter parameters and the content adapter for that title, then wraps the adapter in a
 * DelegateAdapter. initData and refresh fill the shared parameter map and call loadList, which
 * posts it and parses the "ds" array by the same title into the adapter. loadList's callback also
 * adds a membership footer or an empty-data view, switches load-more on or off, and rolls the page
 * counter back when a request fails.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.adapter.ContactGroupAdapter;
import com.solbevel.youcai.adapter.DataEmptyAdapter;
import com.solbevel.youcai.adapter.DeviceDelegateAdapter;
import com.solbevel.youcai.adapter.JigouDelegateAdapter;
import com.solbevel.youcai.adapter.MeetingAdapterNew;
import com.solbevel.youcai.adapter.MingluAdapter;
import com.solbevel.youcai.adapter.NewsAdapterDelegate;
import com.solbevel.youcai.adapter.ProJectAdapterRc;
import com.solbevel.youcai.adapter.ProductAdapterNew;
import com.solbevel.youcai.adapter.RecaiAdapter;
import com.solbevel.youcai.adapter.TopicGroupAdapter;
import com.solbevel.youcai.adapter.VipBuyFooterAdapter;
import com.solbevel.youcai.adapter.XuqiuDelegateAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.JigouBean;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ShebeiOrXuqiuBean;
import com.solbevel.youcai.bean.TopicGroupBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class FullStackSearchFragment extends BaseFragment {

    /**
     * Request parameters shared by every request: pagesize, pageindex, keyword and, for some
     * titles, list_type or type. Each later request reuses this map, so a value put once stays
     * until overwritten.
     */
    private HashMap<String, Object> mParams;
    /**
     * 1-based page number that loadList reads to decide between clearing and appending; it is
     * raised before a load-more request and lowered again if that request fails.
     */
    private int mCurrentIndex = 1;
    private String mUrl;
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The only content adapter for this fragment; its concrete class depends on the title and must
     * match the bean type parsed in loadList.
     */
    private BaseDelegateAdapter mAdapter;
    private Gson mGson;
    /**
     * Kept in fields so that each response can remove the footer or empty view added by the
     * previous one before deciding whether to add a new one.
     */
    private VipBuyFooterAdapter vipBuyFooterAdapter;
    private DataEmptyAdapter dataEmptyAdapter;
    private String mKeyword;
    private String mTitle;


    /**
     * Packs the title and keyword into the arguments Bundle, which initView and initData read back
     * under the keys "title" and "keyContent".
     */
    public static Fragment create(String title, String keyContent) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("keyContent", keyContent);
        FullStackSearchFragment fragment = new FullStackSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullstack_search, null);
        return view;
    }

    /**
     * Builds the list from the arguments. It creates mParams and mAdapter, so it has to run before
     * initData, loadList or refresh use them.
     */
    @Override
    protected void initView(View view) {
        mGson = new Gson();
        mParams = new HashMap<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("title");
            mKeyword = arguments.getString("keyContent");
        }
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is turned off here, so in this code only load-more, a keyword refresh or
        // a payment callback starts a request.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                loadList();
            }
        });
        // Load-more asks for the next page. The page number is stored as text here, while the
        // other paths store it as an int.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mCurrentIndex++;
                mParams.put("pageindex", ""+mCurrentIndex);
                loadList();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first included, gets a 10dp gap above it.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 10.0F);
            }
        });
        // The title selects the endpoint and adapter, and this set of case labels has to match the
        // one in loadList's response switch. A title with no case here leaves mUrl and mAdapter
        // unset.
        switch (mTitle){
            case "研报":

                mUrl = UrlConstants.MALL_LIST;
                mAdapter = new ProductAdapterNew(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "新闻":
                mUrl = UrlConstants.NEWS_LIST_URL;
                mAdapter = new NewsAdapterDelegate(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "找会议":
                mUrl = UrlConstants.INVESTMENT_MEETING_URL;
                mAdapter = new MeetingAdapterNew(mContext);
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<InvestmentMeeting>() {
                    @Override
                    public void onItemClick(View view, InvestmentMeeting o) {
                        if(o != null){
                            Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                            intent.putExtra("id", ""+o.getId());
                            startActivity(intent);
                        }
                    }
                });
                mAdapter.setHighLightText(mKeyword);
                break;
            case "项目":
                mUrl = UrlConstants.PROJECT_LIST_URL;
                mAdapter = new ProJectAdapterRc(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            // "找人" and "找公司" share one endpoint and adapter class and differ only in list_type (3
            // or 4) and the number passed to RecaiAdapter.
            case "找人":
                mParams.put("list_type", 3);
                mUrl = UrlConstants.GET_CONTACT_LIST;
                mAdapter = new RecaiAdapter(mContext, 12);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "找公司":
                mParams.put("list_type", 4);
                mUrl = UrlConstants.GET_CONTACT_LIST;
                mAdapter = new RecaiAdapter(mContext, 13);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "通讯录":
                mUrl = UrlConstants.CONTACT_LIST;
                mAdapter = new ContactGroupAdapter(mContext, 4);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "企业名录":
                mUrl = UrlConstants.GET_MINGLU_LIST;
                mAdapter = new MingluAdapter(mContext);
                mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingluBean>() {
                    @Override
                    public void onItemClick(View view, MingluBean bean) {
                        // Opens the directory detail screen, passing the clicked bean's id as
                        // "keyId".
                        startActivity(new Intent(mContext, QiyeMingluDetailActivity.class).putExtra("keyId", bean.getId()));
                    }
                });
                mAdapter.setHighLightText(mKeyword);
                break;
            case "兴趣小组":
                mUrl = UrlConstants.GET_XIAOZU_LIST;
                mAdapter = new TopicGroupAdapter(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            // "测试设备" and "测试需求" share one endpoint, told apart by type 0 or 1, but each has its
            // own adapter class.
            case "测试设备":
                mParams.put("type", 0);
                mUrl = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
                mAdapter = new DeviceDelegateAdapter(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "测试需求":
                mParams.put("type", 1);
                mUrl = UrlConstants.GET_XIANGMU_OR_XUQIU_LIST;
                mAdapter = new XuqiuDelegateAdapter(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
            case "测试机构":
                mUrl = UrlConstants.GET_JIGOU;
                mAdapter = new JigouDelegateAdapter(mContext);
                mAdapter.setHighLightText(mKeyword);
                break;
        }
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The DelegateAdapter stacks the content adapter with any footer or empty view added
        // later, all under one VirtualLayoutManager.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        // The page size of 40 has to equal the constant that loadList compares the returned count
        // with. Otherwise load-more would be switched off too early or left on after the last
        // page.
        mParams.put("pagesize", 40);
        mParams.put("pageindex", mCurrentIndex);
        Bundle arguments = getArguments();
        if(arguments != null){
            String keyword = arguments.getString("keyContent");
            // With an empty keyword nothing is requested, and the list stays blank until refresh
            // is called with a non-empty one.
            if(!StringUtil.isEmpty(keyword)){
                mParams.put("keyword", keyword);
                loadList();
            }
        }
    }

    @Override
    protected void bindEvent(View view) {

    }

    /**
     * Posts mParams to mUrl with encrypted parameters and handles the reply on success or failure.
     * The reply holds the page items under "ds" and an optional edata block.
     */
    private void loadList() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(mUrl, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Status 1 counts as success. Any other status takes the rollback path below, the
                // same as a network failure.
                if(result.getStatus() == 1){
                    // Only the first page replaces the list. Later pages append, so a new search
                    // or a payment reload must reset mCurrentIndex to 1 first.
                    if (mCurrentIndex == 1) mAdapter.clear();
                    switch (mTitle){
                        case "研报":
                            // Each case turns the "ds" JSON text into a list of the bean type the
                            // case's adapter shows. The keyword is set again after adding, so
                            // highlighting follows the latest search term.
                            ArrayList<ProductBean> productBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<ProductBean>>() {
                            }.getType());
                            mAdapter.addData(productBeans);
							mAdapter.setHighLightText(mKeyword);
                            break;
                        case "新闻":
                            ArrayList<News> news = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<News>>() {
                            }.getType());
                            mAdapter.addData(news);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "找会议":
                            ArrayList<InvestmentMeeting> meetingList = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<InvestmentMeeting>>() {
                            }.getType());
                            mAdapter.addData(meetingList);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "项目":
                            ArrayList<Project> projects = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<Project>>() {
                            }.getType());
                            mAdapter.addData(projects);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        // Both contact-list titles return the same bean type, so they share one
                        // parse branch.
                        case "找人":
                        case "找公司":
                            ArrayList<GroupMemberBean> groupMemberBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<GroupMemberBean>>() {
                            }.getType());
                            mAdapter.addData(groupMemberBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "通讯录":
                            ArrayList<ContactGroupBean> contactGroupBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<ContactGroupBean>>() {
                            }.getType());
                            mAdapter.addData(contactGroupBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "企业名录":
                            ArrayList<MingluBean> mingluBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<MingluBean>>() {
                            }.getType());
                            mAdapter.addData(mingluBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "兴趣小组":
                            ArrayList<TopicGroupBean> topicGroupBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<TopicGroupBean>>() {
                            }.getType());
                            mAdapter.addData(topicGroupBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "测试设备":
                            ArrayList<ShebeiOrXuqiuBean> shebeiOrXuqiuBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<ShebeiOrXuqiuBean>>() {
                            }.getType());
                            mAdapter.addData(shebeiOrXuqiuBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "测试需求":
                            ArrayList<ShebeiOrXuqiuBean> shebeiOrXuqiuBeans1 = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<ShebeiOrXuqiuBean>>() {
                            }.getType());
                            mAdapter.addData(shebeiOrXuqiuBeans1);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                        case "测试机构":
                            ArrayList<JigouBean> jigouBeans = mGson.fromJson(result.getJsonObject().optString("ds"), new TypeToken<ArrayList<JigouBean>>() {
                            }.getType());
                            mAdapter.addData(jigouBeans);
                            mAdapter.setHighLightText(mKeyword);
                            break;
                    }
                    // Both old extras are removed first, so after this response at most one footer
                    // and at most one empty view are attached.
                    if (vipBuyFooterAdapter != null) delegateAdapter.removeAdapter(vipBuyFooterAdapter);
                    if (dataEmptyAdapter != null) delegateAdapter.removeAdapter(dataEmptyAdapter);
                    // An edata code of 3 or 4 ends the list with a membership-purchase footer and
                    // disables load-more, whatever the page size would suggest.
                    if (result.getEdata() != null && (result.getEdata().getCode() == 3 || result.getEdata().getCode() == 4)) {
                        smartRefreshLayout.setEnableLoadmore(false);
                        vipBuyFooterAdapter = new VipBuyFooterAdapter(mContext, 100);
                        vipBuyFooterAdapter.addData(result.getEdata());
                        vipBuyFooterAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<EData>() {
                            @Override
                            public void onChildViewClick(View childView, EData data) {
                                if (childView.getId() == R.id.buyVipTv) {
                                    // Tapping the buy button opens the purchase dialog for the
                                    // place in edata. After payment the callback reloads page 1,
                                    // which clears the list and runs this footer check again.
                                    new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {

                                        @Override
                                        public void payResult(int payType, String price) {
                                            mCurrentIndex = 1;
                                            mParams.put("pageindex", mCurrentIndex);
                                            loadList();
                                        }
                                    }).request(data.getPlace()).show();
                                }
                            }
                        });
                        // Added after the content adapter, so it is drawn below the items.
                        delegateAdapter.addAdapter(vipBuyFooterAdapter);
                    } else {
                        // fewer items than the page size means there is nothing more to load
                        if (result.getJsonObject().optJSONArray("ds").length() < 40) {
                            smartRefreshLayout.setEnableLoadmore(false);
                            // Example: a first page with 0 items gets the empty view; a first page
                            // with 17 items or a third page with 0 items only stops load-more; a
                            // page of exactly 40 keeps load-more on.
                            int realListSize = result.getJsonObject().optJSONArray("ds").length();
                            if (mCurrentIndex == 1 && realListSize == 0) {
                                if (dataEmptyAdapter != null)
                                    delegateAdapter.removeAdapter(dataEmptyAdapter);
                                dataEmptyAdapter = new DataEmptyAdapter(mContext, 200);
                                // A single placeholder object makes the empty adapter show exactly
                                // one row.
                                dataEmptyAdapter.addData(new Object());
                                delegateAdapter.addAdapter(dataEmptyAdapter);
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadmore(true);
                        }
                    }
                } else if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", ""+mCurrentIndex);
                }
                // Both spinners are stopped because the request could have come from either
                // gesture, and stopping an idle one has no visible effect.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // On failure the spinners stop and a load-more's page counter is lowered again.
                if (mCurrentIndex > 1) {
                    mCurrentIndex--;
                    mParams.put("pageindex", ""+mCurrentIndex);
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
            }
        }, true, false);
    }

    /**
     * Starts a new search with the given keyword from page 1. It updates both the request
     * parameter and mKeyword, so the cleared list and its highlighting both follow the new term.
     * An empty keyword is ignored and the current results stay.
     */
    public void refresh(String keyContent) {
        // The try block catches exceptions thrown synchronously, such as the NullPointerException
        // when this is called before initView has created mParams; the stack trace is printed and
        // nothing is loaded.
        try {
            if (!StringUtil.isEmpty(keyContent)) {
                mCurrentIndex = 1;
                mParams.put("pageindex", mCurrentIndex);
                mParams.put("keyword", keyContent);
                mKeyword = keyContent;
                loadList();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
