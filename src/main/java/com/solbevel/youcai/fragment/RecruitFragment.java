/*
 * Shows a paged, pull-to-refresh list of talent entries under an auto-scrolling banner, with three
 * header buttons whose drop-down grids set the diqu, experience and xingzhi filters. initView
 * wires the header buttons, the list and its listeners. initData then loads the three option lists
 * and the first page. Every list request sends the shared mParams map, so paging and filter
 * choices take effect by rewriting its entries before requestInvestmentProject is called. Filter
 * choices are stored in the position_* fields, which CategoryListAdapter reads to draw the check
 * mark; picking one resets to page 1 and refreshes.
 */
package com.solbevel.youcai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.TalentInfoAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class RecruitFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * Type keys shared by the adapters and the popup. They line up with the numeric codes 7, 17
     * and 27 passed to initSortData, but the adapters and showPopWindow compare them as strings.
     */
    public static final String TYPE_AREA_TYPE = "7";
    public static final String TYPE_EXPERIENCE_STATE = "17";
    public static final String TYPE_FEATURE_TYPE = "27";
    private AutoScrollViewPager viewpager_header;
    private LinearLayout ll_area, ll_experience, ll_featre;
    private TextView tv_area, tv_experience, tv_feature;
    View view;
    private PullToRefreshAutoLoadListView mListView;
    /**
     * 1-based page number sent as "pageindex". Refresh and filter changes set it back to 1, load
     * more advances it, and a failed load more steps it back.
     */
    private int mCurrentPage = 1;
    private TalentInfoAdapter mAdapter;
    /**
     * Request body shared by every list request. Each call sends whatever the map holds at that
     * moment, so page and filter entries must be written before requestInvestmentProject runs.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Backing list owned by mAdapter. It is cleared and appended in place so the adapter keeps the
     * same reference.
     */
    private ArrayList<TalentInfo> datas;
    /**
     * Request kinds passed through requestInvestmentProject: REFRESH replaces the rows, while
     * LOADMORE appends them and rolls the page back on failure.
     */
    private int REFRESH = 1;
    private int LOADMORE = 2;
    /**
     * Dimming overlay shown while the popup is open. Tapping it closes the popup, and the popup's
     * dismiss listener hides it again.
     */
    private View dimen_background;
    /**
     * Created on the first header tap and reused for all three filters by swapping the grid's
     * adapter.
     */
    private PopupWindow mTopbarMenu;
    private GridView gridView;
    private CategoryListAdapter mAreaAdapter;
    private CategoryListAdapter mExperienceAdapter;
    private CategoryListAdapter mFeatureAdapter;
    private ArrayList<SortItem> mAreaList, mExperienceList, mFeatureList;
    /**
     * Tag of the header view that last opened the popup.
     */
    private String mCurrentType;//当前点击的项目类型
    /**
     * Index of the highlighted entry in each filter grid, where -1 means nothing has been chosen
     * yet. Index 0 is the placeholder entry that initSortData prepends.
     */
    private int position_area = -1, position_experience = -1, position_feature = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The view is kept in a field because initHeaderButton looks up
        // the header buttons through it rather than through a parameter.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recruit, null);
        return view;
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initView(View view) {
        dimen_background = view.findViewById(R.id.dimen_background);
        viewpager_header = (AutoScrollViewPager) view.findViewById(R.id.viewpager_header);
        //取消标题
        viewpager_header.setTitleVisiable(false);
        dimen_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopWindow();
            }
        });
        // Runs before the list setup and builds the three filter adapters while their lists are
        // still null. The grids therefore show no entries until initSortData's responses arrive.
        initHeaderButton();
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.talent_listview);
        datas = new ArrayList<TalentInfo>();
        mAdapter = new TalentInfoAdapter(getActivity(), datas);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page with the current filters and replaces the
                // rows.
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage + "");
                requestInvestmentProject(false, true, true, REFRESH);
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances the page before the request. If the request fails or returns a
                // non-success status, the callback moves it back; for example, if page 3 fails,
                // mCurrentPage returns to 2.
                mCurrentPage = mCurrentPage + 1;
                mParams.put("pageindex", mCurrentPage + "");
                requestInvestmentProject(false, false, false, LOADMORE);
            }
        });
    }

    private void initHeaderButton() {
        ll_area = (LinearLayout) view.findViewById(R.id.area_linear);
        tv_area = (TextView) ll_area.findViewById(R.id.topmenu_area_text);
        ll_area.setOnClickListener(this);
        ll_experience = (LinearLayout) view.findViewById(R.id.experience_linear);
        tv_experience = (TextView) ll_experience.findViewById(R.id.topmenu_experience_text);
        ll_experience.setOnClickListener(this);
        ll_featre = (LinearLayout) view.findViewById(R.id.feature_linear);
        tv_feature = (TextView) ll_featre.findViewById(R.id.topmenu_feature_text);
        ll_featre.setOnClickListener(this);
        initSortListAdapter();
    }

    @Override
    public void onClick(View v) {
        // The three header containers share one handler. Which filter opens is decided in
        // showPopWindow from the view's tag.
        switch (v.getId()) {
            case R.id.area_linear:
            case R.id.experience_linear:
            case R.id.feature_linear:
                showPopWindow(v);
                break;
        }
    }

    private void initSortListAdapter() {
        mAreaAdapter = new CategoryListAdapter(getActivity(), mAreaList, TYPE_AREA_TYPE);
        mExperienceAdapter = new CategoryListAdapter(getActivity(), mExperienceList, TYPE_EXPERIENCE_STATE);
        mFeatureAdapter = new CategoryListAdapter(getActivity(), mFeatureList, TYPE_FEATURE_TYPE);
    }

    @Override
    protected void initData() {
        // Filter options and the first page are requested separately, so their responses can
        // arrive in either order.
        initSortData();
        initRequestParams();
        requestInvestmentProject(true, false, true, REFRESH);
    }

    /**
     * Binds banner items to the header pager, makes it loop, and starts auto-scrolling with 4000
     * passed to StartScroll. Each page tap is routed to AppUtils.doPageJump, and any exception
     * from the jump is printed instead of propagated.
     */
    public void fetchData(AutoScrollViewPager viewPager, ArrayList<HomeBanner> datas) {
        MyAdapter myAdapter = new MyAdapter(getActivity(), viewPager, datas);
        viewPager.setCanCricle(true);
        viewPager.setAdapter(myAdapter);
        viewPager.setCurrentItem(0, false);
        viewPager.StartScroll(4000);
        viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(HomeBanner banner) {
                try {
                    AppUtils.doPageJump(getActivity(), banner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewPager.setVisibility(View.VISIBLE);
    }

    private void initSortData() {
        // The numeric types match TYPE_AREA_TYPE, TYPE_EXPERIENCE_STATE and TYPE_FEATURE_TYPE,
        // which lets the callback pick which list and adapter to fill.
        initSortData(UrlConstants.TALENT_REGION_URL, 7);
        initSortData(UrlConstants.TALENT_EXPERIENCE_URL, 17);
        initSortData(UrlConstants.TALENT_FEATURE_URL, 27);
    }

    /**
     * Loads one filter's options by POST. On status 1 it prepends a placeholder entry whose item
     * and value are both "不限", then hands the list to the matching adapter. The placeholder sits
     * at index 0 and clears that filter when picked. Failures are ignored, leaving the grid as it
     * was.
     */
    private void initSortData(String url, final int type) {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                // Any status other than 1 leaves the adapter with its previous list.
                if (baseResult.getStatus() == 1) {
                    if (type == 7) {
                        mAreaList = baseResult.getItems();
                        SortItem category = new SortItem();
                        category.setItem("不限");
                        category.setValue("不限");
                        mAreaList.add(0, category);
                        mAreaAdapter.changeDataSource(mAreaList);
                    } else if (type == 17) {
                        mExperienceList = baseResult.getItems();
                        SortItem category = new SortItem();
                        category.setItem("不限");
                        category.setValue("不限");
                        mExperienceList.add(0, category);
                        mExperienceAdapter.changeDataSource(mExperienceList);
                    } else if (type == 27) {
                        mFeatureList = baseResult.getItems();
                        SortItem category = new SortItem();
                        category.setItem("不限");
                        category.setValue("不限");
                        mFeatureList.add(0, category);
                        mFeatureAdapter.changeDataSource(mFeatureList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Fetches one page of entries using the current mParams. For REFRESH, a non-empty result
     * replaces the rows and an empty one clears them; for LOADMORE, results are appended. Both
     * callbacks end by completing the pull and bottom indicators, so neither is left running.
     */
    private void requestInvestmentProject(final boolean showProgress, final boolean noUseCache, final boolean isCahceLocalData, final int type) {
        RequestJavaBean<BaseResult<ArrayList<TalentInfo>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<TalentInfo>>>(UrlConstants.TALENT_LIST_URL
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TalentInfo>>>() {
        }.getType());
        // Sends the shared map, which holds pageindex, pagesize and the current filter values.
        javaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ArrayList<TalentInfo>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TalentInfo>>> response) {
                BaseResult<ArrayList<TalentInfo>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<TalentInfo> resultDatas = baseResult.getDs();
                    // A missing list is handled the same as an empty one.
                    if (resultDatas == null) {
                        resultDatas = new ArrayList<TalentInfo>();
                    }
                    // An empty load-more page changes nothing, so the current rows and the hasMore
                    // flag stay as they were; an empty refresh clears the rows. Refresh and bottom
                    // loading are still completed below.
                    if (!resultDatas.isEmpty()) {
                        if (type == REFRESH) {
                            datas.clear();
                        }
                        datas.addAll(resultDatas);
                        mAdapter.notifyDataSetChanged();
                        // 12 matches the pagesize sent in initRequestParams, so a short page ends
                        // paging. For example, 7 rows turns load more off, while exactly 12 leaves
                        // it on.
                        if (resultDatas.size() < 12) {
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }
                    } else if (type == REFRESH) {
                        datas.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (type == LOADMORE) {
                    mCurrentPage = mCurrentPage - 1;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TalentInfo>>> response) {
                // Same rollback as for a non-success status, so a failed page can be retried.
                if (type == LOADMORE) {
                    mCurrentPage = mCurrentPage - 1;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    /**
     * Filters start empty, which sends no filter, and pagesize is fixed at 12. isRecommend is sent
     * only when the fragment's arguments carry isRecommend equal to 1.
     */
    private void initRequestParams() {
        mParams.put("pageindex", mCurrentPage + "");
        mParams.put("pagesize", "12");
        mParams.put("diqu", "");
        mParams.put("experience", "");
        mParams.put("xingzhi", "");
        if (getArguments() != null && getArguments().getInt("isRecommend") == 1) {
            mParams.put("isRecommend", "1");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes an open popup when the fragment stops and clears the selected state of all three
        // header buttons, the same as closePopWindow.
        if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
            mTopbarMenu.dismiss();
            ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
        }
    }

    class ViewHodler {
        TextView tv_item;
        ImageView iv_check;
    }

    /**
     * Grid adapter for one filter's options. type selects which position_* field marks the
     * highlighted entry. Clicking an entry writes the matching mParams key, updates the header
     * label, closes the popup and reloads from page 1.
     */
    class CategoryListAdapter extends BaseAdapter {
        private ArrayList<SortItem> itemList;
        private LayoutInflater mInflater;
        private String type;
        private Object mSelectedItem;
        private String value;

        public CategoryListAdapter(Context context, ArrayList<SortItem> items, String type) {
            this.itemList = items;
            mInflater = LayoutInflater.from(context);
            this.type = type;
        }

        /**
         * Replaces the list reference and redraws; initSortData calls it once the options arrive.
         */
        public void changeDataSource(ArrayList<SortItem> items) {
            this.itemList = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero while the list is still null, which holds until initSortData's response
            // is applied.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler viewHodler;
            // Rows are inflated once and their views cached in a ViewHodler tag, which the click
            // handler reads back.
            if (convertView == null) {
                viewHodler = new ViewHodler();
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
                viewHodler.tv_item = (TextView) view.findViewById(R.id.tv_item);
                viewHodler.iv_check = (ImageView) view.findViewById(R.id.iv_check);
                view.setTag(viewHodler);
                convertView = view;
            }
            viewHodler = (ViewHodler) convertView.getTag();
            // The check mark is hidden by default and shown only for the row whose position equals
            // the stored selection for this type.
            viewHodler.iv_check.setVisibility(View.INVISIBLE);

            if (type.equals(TYPE_AREA_TYPE)) {
                if (position == position_area) {
                    convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                }
            } else if (type.equals(TYPE_EXPERIENCE_STATE)) {
                if (position == position_experience) {
                    convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                }

            } else if (type.equals(TYPE_FEATURE_TYPE)) {
                if (position == position_feature) {
                    convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                }
            }
            // Shows the value field, which is also what the click handler reads back as the filter
            // value.
            viewHodler.tv_item.setText(itemList.get(position).getValue());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHodler viewHodler = (ViewHodler) v.getTag();
                    viewHodler.iv_check.setVisibility(View.VISIBLE);
                    v.setBackgroundColor(Color.parseColor("#E8E8E8"));
                    value = viewHodler.tv_item.getText().toString();
                    // Any filter change restarts paging at page 1 before the refresh.
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage + "");
                    if (type.equals(TYPE_AREA_TYPE)) {
                        position_area = position;
                        // Choosing the placeholder restores the button's default label and sends
                        // an empty diqu, which removes that filter. The other two branches follow
                        // the same rule.
                        if ("不限".equals(value)) {
                            tv_area.setText("地区");
                            mParams.put("diqu", "");
                        } else {
                            tv_area.setText(value + "");
                            mParams.put("diqu", value);
                        }
                        ll_area.setSelected(false);
                    } else if (type.equals(TYPE_EXPERIENCE_STATE)) {
                        position_experience = position;
                        if ("不限".equals(value)) {
                            tv_experience.setText("经验");
                            mParams.put("experience", "");
                        } else {
                            tv_experience.setText(value + "");
                            mParams.put("experience", value);
                        }
                        ll_experience.setSelected(false);
                    } else if (type.equals(TYPE_FEATURE_TYPE)) {
                        position_feature = position;
                        if ("不限".equals(value)) {
                            tv_feature.setText("性质");
                            mParams.put("xingzhi", "");
                        } else {
                            tv_feature.setText(value + "");
                            mParams.put("xingzhi", value);
                        }
                        ll_featre.setSelected(false);
                    }
                    // Dismissing also hides the dimming overlay through the popup's dismiss
                    // listener.
                    mTopbarMenu.dismiss();
                    // REFRESH replaces the current rows with the first page of filtered results.
                    requestInvestmentProject(false, true, true, REFRESH);
                }
            });
            return convertView;
        }
    }

    /**
     * Click handler that requests the next page in the same way as the list's load-more listener.
     */
    private class OnBottomListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            mCurrentPage = mCurrentPage + 1;
            mParams.put("pageindex", mCurrentPage + "");
            requestInvestmentProject(false, false, false, LOADMORE);
        }

    }

    /**
     * Toggles the filter popup. If it is showing, it is closed and all header buttons are
     * deselected. Otherwise it is created on first use, given the adapter and column count for the
     * tapped button's tag, dropped below that button, and the dimming overlay is shown.
     */
    private void showPopWindow(View view) {
        if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
            mTopbarMenu.dismiss();
            ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
        } else {
            if (mTopbarMenu == null) {
                gridView = new GridView(getActivity());
                gridView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gridView.setSelector(R.drawable.list_item_selector);
                gridView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                int dp_10 = ScreenUtils.dpToPxInt(getActivity(), 10);
                gridView.setHorizontalSpacing(dp_10);
                gridView.setVerticalSpacing(dp_10);
                gridView.setPadding(dp_10, dp_10, dp_10, dp_10);
                mTopbarMenu = new PopupWindow(gridView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                // Outside taps do not dismiss the popup itself; closing is left to the overlay's
                // click listener set in initView, which calls closePopWindow.
                mTopbarMenu.setOutsideTouchable(false);
                mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dimen_background.setVisibility(View.GONE);
                    }
                });
            }
            mCurrentType = (String) view.getTag();
            CategoryListAdapter adapter = null;
            // Region options use five columns and the other two filters three. A tag matching no
            // type leaves the adapter null, so the grid is empty.
            if (TYPE_AREA_TYPE.equals(mCurrentType)) {
                gridView.setNumColumns(5);
                adapter = mAreaAdapter;
            } else if (TYPE_EXPERIENCE_STATE.equals(mCurrentType)) {
                gridView.setNumColumns(3);
                adapter = mExperienceAdapter;
            } else if (TYPE_FEATURE_TYPE.equals(mCurrentType)) {
                gridView.setNumColumns(3);
                adapter = mFeatureAdapter;
            }
            gridView.setAdapter(adapter);
            mTopbarMenu.showAsDropDown(view);
            view.setSelected(true);
            dimen_background.setVisibility(View.VISIBLE);
        }
    }

    private void closePopWindow() {
        if (mTopbarMenu != null && mTopbarMenu.isShowing()) {
            mTopbarMenu.dismiss();
            ll_area.setSelected(false);
            ll_experience.setSelected(false);
            ll_featre.setSelected(false);
        }
    }

    /**
     * Sets the popup height to a fixed 340 px when isAttribute is true. Otherwise it uses the
     * grid's content height capped at two fifths of the screen: on a 1920 px screen the cap is
     * 768, so a 900 px grid gets 768 and a 500 px grid keeps 500.
     */
    private void setPopWindowMaxHeiht(PopupWindow popu, GridView gridView, boolean isAttribute) {
        if (isAttribute) {
            popu.setHeight(340);
        } else {//高度不超过屏幕的 2/5
            int screenHeight = ViewUtil.getScreenHeight(getActivity());
            int listHeight = ViewUtil.getAbsListViewHeightBasedOnChildren(gridView);
            int maxHeight = screenHeight * 2 / 5;
            if (maxHeight < listHeight) {
                popu.setHeight(maxHeight);
            } else {
                popu.setHeight(listHeight);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens CommonWebViewActivity for the tapped entry, passing its id as text under keyId
        // along with a fixed title. A null item opens nothing.
        TalentInfo investProject = (TalentInfo) parent.getAdapter().getItem(position);
        if (investProject != null) {
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            intent.putExtra("keyId", investProject.getId() + "");
            intent.putExtra("title", "职位描述");
            startActivity(intent);
        }
    }
}
