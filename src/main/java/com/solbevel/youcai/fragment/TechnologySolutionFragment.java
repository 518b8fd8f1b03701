/*
 * Shows a paged, filterable list of technology solutions with a rotating banner on top, four
 * drop-down filter menus, a keyword search box, and entry points to publish or consult. Every list
 * load goes through requestInvestmentProject, which posts the shared mParams map; refresh,
 * load-more, search and filter picks each set pageindex and their own keys there before calling
 * it. The filter menus share one PopupWindow whose adapter is chosen from the clicked header's
 * tag, and the four option lists are filled by separate field requests. The response handler uses
 * mCurrentPage to decide between replacing and appending rows, and steps it back when a later page
 * fails.
 */
package com.solbevel.youcai.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.adapter.CategoryListAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 技术方案
 */
public class TechnologySolutionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "TechnologySolutionFragment";
    private TechnologySolutionGridAdapter mAdapter;
    /**
     * 1-based page number; onSucceed reads it to decide whether to clear the adapter, and it is
     * decremented again when a page after the first fails.
     */
    private int mCurrentPage = 1;
    /**
     * Request body for every list load, kept across calls so filters and keyword persist while
     * only pageindex changes between pages.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    private PullToRefreshAutoLoadListView mListView;
    private View dimen_background;
    private ClearEditText et_search;
    /**
     * Phone number filled asynchronously by getTel; stays null until that request succeeds, which
     * the contact-service sheet item checks for.
     */
    private String tel;

    //----------------------------------------topbar相关-------------------------------
    private TextView mTopSubjectTypeTv, mTopCaseTv, mTopInvestmentTv, mTopJigouTv;
    /**
     * Created lazily on the first header click and reused afterwards; only its list adapter is
     * swapped per header.
     */
    private PopupWindow mTopbarMenu;
    private ListView mSortListView;
    private ArrayList<SortItem> mSubjectList;
    private ArrayList<SortItem> mCaseList;
    private ArrayList<SortItem> mInvestmentList;
    private ArrayList<SortItem> mJigouList;
    /**
     * Built before any option data exists; each one is refilled later through changeDataSource in
     * the matching field response.
     */
    private CategoryListAdapter mSubjectAdapter, mCaseAdapter, mInvestmentAdapter, mHezuojigouAdapter;
    /**
     * Tag of the header that opened the popup, one of the TYPE_* constants;
     * MenuFirstListOnItemListener reads it to know which filter a picked row belongs to.
     */
    private String mCurrentType;
    /**
     * Header layout currently shown as selected; cleared on a second click of the same header and
     * when the popup is dismissed.
     */
    private View selectedItem;
    private AutoScrollViewPager viewpager_header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_technology_solution, container, false);
    }

    @Override
    protected void initView(View view) {
        // Must run first, because it creates the header TextViews and option adapters that
        // initRequestParams and the field responses use later.
        initHeaderButton(view);
        // Both buttons open FabuActivity and differ only in the "item" extra; nothing starts
        // unless LoginUtils.checkLogin returns true.
        view.findViewById(R.id.zixunRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我要咨询
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(getActivity(), FabuActivity.class);
                    intent.putExtra("item", ValueConstants.Item_zixun_fangan);
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.fabuRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_FANGAN);
                    startActivity(intent);
                }
            }
        });
        et_search = (ClearEditText) view.findViewById(R.id.et_search);
        viewpager_header = (AutoScrollViewPager) view.findViewById(R.id.viewpager_header);
        viewpager_header.setTitleVisiable(false);
        dimen_background = view.findViewById(R.id.dimen_background);
        mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.main_pull_refresh_view);
        mAdapter = new TechnologySolutionGridAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // Pull-down always restarts at page 1, so the response handler clears the old rows before
        // adding the new ones.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances optimistically; if the request fails or returns a non-1 status, the
                // handlers step the page back so the next load-more asks for the same page again.
                mCurrentPage++;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject();
            }
        });
        mListView.setOnItemClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads page 1 with an empty keyword; typing alone never
                // triggers a search, only the Enter key below does.
                if (StringUtil.isEmpty(s.toString())) {
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", "");
                    requestInvestmentProject();
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP keeps a single Enter press from firing two searches for
                // its down and up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCurrentPage = 1;
                    mParams.put("pageindex", mCurrentPage);
                    mParams.put("keyword", et_search.getText().toString().trim());
                    requestInvestmentProject();
                }
                // Returning false leaves the key event unconsumed, so the view's default Enter
                // handling still runs.
                return false;
            }
        });
    }


    /**
     * All four header layouts share one listener; their tags, compared against the TYPE_*
     * constants in showPopWindow, decide which option list drops down.
     */
    private void initHeaderButton(View view) {
        FinancingTopBarClickListener listener = new FinancingTopBarClickListener();
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.all_subject_type);
        mTopSubjectTypeTv = (TextView) layout.findViewById(R.id.topmenu_subject_text);
        layout.setOnClickListener(listener);
        layout = (LinearLayout) view.findViewById(R.id.all_case_type);
        mTopCaseTv = (TextView) layout.findViewById(R.id.topmenu_case_text);
        layout.setOnClickListener(listener);
        layout = (LinearLayout) view.findViewById(R.id.all_investment);
        mTopInvestmentTv = (TextView) layout.findViewById(R.id.topmenu_investment_text);
        layout.setOnClickListener(listener);
        layout = (LinearLayout) view.findViewById(R.id.all_jigou);
        mTopJigouTv = (TextView) layout.findViewById(R.id.topmenu_jigou_text);
        layout.setOnClickListener(listener);
        initSortListAdapter();
    }

    /**
     * Two-item action sheet: call customer service using the fetched tel, or leave a message
     * through the same consult screen as zixunRl.
     */
    private void showDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity()).builder().setTitle("请选择")
                .addSheetItem("联系客服", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // tel is still empty while getTel has not succeeded, so the user is asked
                        // to retry rather than dialing a blank number.
                        if (StringUtil.isEmpty(tel)) {
                            showToast("请稍后再试");
                        } else if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Only requests CALL_PHONE and returns; the user must tap the item
                            // again after granting it, since nothing here resumes the dial.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 99);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                })
                .addSheetItem("留言", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (LoginUtils.checkLogin(mContext)) {
                            Intent intent = new Intent(getActivity(), FabuActivity.class);
                            intent.putExtra("item", ValueConstants.Item_zixun_fangan);
                            startActivity(intent);
                        }
                    }
                });
        dialog.create(). // 生成一个actiondialog
                show(); // 显示actiondialog
    }

    @Override
    protected void initData() {
        // Option lists, default params, first page, phone number and banner are requested
        // independently; their responses can arrive in any order.
        initSortData();
        initRequestParams();
        requestInvestmentProject();
        getTel(2);
        loadAd();
    }

    /**
     * Asks GET_AD for the banner list of placement "23"; the pager is set up only when at least
     * one banner arrives, and a failure leaves it untouched.
     */
    private void loadAd() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("place", "23");

        final RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        fetchData(viewpager_header, list);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }

    /**
     * Installs a looping adapter over the banners, starts at the first page and auto-advances
     * every 4000 ms, then makes the pager visible only once data exists.
     */
    public void fetchData(final AutoScrollViewPager viewpager, ArrayList<HomeBanner> list) {
        MyAdapter adapter = new MyAdapter(getActivity(), viewpager, list);
        viewpager.setCanCricle(true);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0, false);
        viewpager.StartScroll(4000);
        viewpager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(HomeBanner homeBanner) {
                try {
                    // Exceptions from the jump are printed rather than thrown, so a bad banner
                    // target cannot crash the tap handler.
                    AppUtils.doPageJump(getActivity(), homeBanner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewpager.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the service phone number for the given type (initData passes 2) and stores it in
     * tel; on failure tel keeps its previous value.
     */
    public void getTel(int type) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);

        final RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject jsonObject = result.getJsonObject();
                    // optString yields an empty string when the key is absent, which the dialog
                    // then treats as no number.
                    tel = jsonObject.optString("tel");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Three option lists come from GET_FIELD with different name queries, tagged 7, 17 and 27, the
     * same codes as the TYPE_* header tags; the cooperating-institution list uses its own request.
     */
    private void initSortData() {
        String url = UrlConstants.GET_FIELD;
        initSortData(url + "&name=lingyu", 7);
        initSortData(url + "&name=province", 17);
        initSortData(url + "&name=jishujieduan", 27);
        initHezuojigou();
    }

    /**
     * Loads child tags of parent "2010", the same value as TYPE_SORT_JIGOU, into the institution
     * menu.
     */
    private void initHezuojigou() {
        HashMap<String, Object> paramss = new HashMap<>();
        paramss.put("parent_id", "2010");

        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_CHILD_TAGS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        request.addEncryptMap(paramss);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    mJigouList = result.getDs();
                    // A null payload becomes an empty list; the adapter is updated only when at
                    // least one tag came back, so an empty reply leaves the menu as it was.
                    if (mJigouList == null) {
                        mJigouList = new ArrayList<>();
                    }
                    // A "不限" row with empty value goes first so the user can clear this filter.
                    if (mJigouList.size() > 0) {
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("");
                        mJigouList.add(0, item);
                        mHezuojigouAdapter.changeDataSource(mJigouList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Unlike the other requests, no encrypted params are added; the field name rides in the URL
     * query, and type selects which list and adapter receive the result.
     */
    private void initSortData(String url, final int type) {
        RequestJavaBean request = new RequestJavaBean(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // Each branch reads getItems (not getDs), prepends a "不限" row with empty value
                    // and pushes the list into its adapter; a type other than 7, 17 or 27 is
                    // ignored.
                    if (type == 7) {
                        mSubjectList = result.getItems();
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("");
                        mSubjectList.add(0, item);
                        mSubjectAdapter.changeDataSource(mSubjectList);
                    } else if (type == 17) {
                        mCaseList = result.getItems();
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("");
                        mCaseList.add(0, item);
                        mCaseAdapter.changeDataSource(mCaseList);
                    } else if (type == 27) {
                        mInvestmentList = result.getItems();
                        SortItem item = new SortItem();
                        item.setItem("不限");
                        item.setValue("");
                        mInvestmentList.add(0, item);
                        mInvestmentAdapter.changeDataSource(mInvestmentList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Posts mParams to SOLUTION_LIST_URL; whatever page, keyword and filters are in the map at
     * call time define the request.
     */
    private void requestInvestmentProject() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.SOLUTION_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                BaseResult<ArrayList<TechnologySolution>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TechnologySolution> solutions = result.getDs();
                    if (solutions == null) {
                        solutions = new ArrayList<>();
                    }
                    if (!solutions.isEmpty()) {
                        // Page 1 replaces the rows and later pages append, e.g. refresh gives 12
                        // fresh rows and the next load-more adds 12 more.
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addData(solutions);
                        // Matches pagesize 12: a page of 12 rows means more may follow, a page of
                        // 5 means the end was reached and auto-load stops.
                        if (solutions.size() < 12) {
                            mListView.setHasMore(false);
                        } else {
                            mListView.setHasMore(true);
                        }
                    } else {
                        // 只有第一页为空时才清空列表
                        if (mCurrentPage == 1) {
                            // Clears the list only when page 1 comes back empty, e.g. a search
                            // with no hits; an empty later page keeps the rows already shown.
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        mListView.setHasMore(false);
                    }
                } else if (mCurrentPage > 1) {
                    // A non-success status on page 3 rolls mCurrentPage back to 2, so the next
                    // load-more requests page 3 again.
                    mCurrentPage--;
                }
                // Both indicators are reset on every outcome so the pull header and the bottom
                // loader stop spinning.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }
        }, true, false);
    }

    /**
     * Defaults every filter to an empty string, page size 12, and starts from mCurrentPage.
     */
    private void initRequestParams() {
        //初始化参数
        mParams.put("pageindex", "" + mCurrentPage);
        mParams.put("pagesize", "12");
        mParams.put("lingyu", "");
        mParams.put("province", "");
        mParams.put("jishujieduan", "");
        //如有传入参数则直接使用
        Bundle bundle = getArguments();
        // Caller-supplied arguments preselect filters: "item" and "value" are used only if both
        // are non-empty, and set the field header text and the lingyu param.
        if (bundle != null) {
            String subjectName = bundle.getString("item");
            String subjectValue = bundle.getString("value");
            if (!StringUtil.isEmpty(subjectName) && !StringUtil.isEmpty(subjectValue)) {
                mTopSubjectTypeTv.setText(subjectName);
                mParams.put("lingyu", subjectValue);
            }
            // "category" serves as both the institution header label and the hzjg param value.
            String requestParam = bundle.getString("category");
            if (!StringUtil.isEmpty(requestParam)) {
                mTopJigouTv.setText(requestParam);
                mParams.put("hzjg", requestParam);
            }
        }
    }

    /**
     * On first use builds the popup; the true focusable flag plus the background drawable let an
     * outside tap dismiss it, which triggers the listener below.
     */
    private void showPopWindow(View view) {
        if (mTopbarMenu == null) {
            View contentView = View.inflate(getActivity(), R.layout.layout_sort_listview, null);
            mSortListView = (ListView) contentView.findViewById(R.id.financing_sort_listview);
            mSortListView.setOnItemClickListener(new MenuFirstListOnItemListener());
            mTopbarMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            mTopbarMenu.setBackgroundDrawable(dw);
            mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Dismissal clears the header highlight and hides the dimming overlay, so the
                    // header state always follows the popup.
                    if (selectedItem != null) {
                        selectedItem.setSelected(false);
                        selectedItem = null;
                    }
                    dimen_background.setVisibility(View.GONE);
                }
            });
        }
        // The header tag picks the adapter; a tag matching none of the four constants leaves the
        // adapter null.
        mCurrentType = (String) view.getTag();
        CategoryListAdapter currentAdapter = null;
        if (TYPE_PROJECT_TYPE.equals(mCurrentType)) {
            currentAdapter = mSubjectAdapter;
        } else if (TYPE_FINANCING_STATE.equals(mCurrentType)) {
            currentAdapter = mCaseAdapter;
        } else if (TYPE_SORT_TYPE.equals(mCurrentType)) {
            currentAdapter = mInvestmentAdapter;
        } else if (TYPE_SORT_JIGOU.equals(mCurrentType)) {
            currentAdapter = mHezuojigouAdapter;
        }
        mSortListView.setAdapter(currentAdapter);

        // Height must be set before showAsDropDown so the popup opens at the capped size.
        setPopWindowMaxHeiht(mTopbarMenu, mSortListView);
        mTopbarMenu.showAsDropDown(view);
        dimen_background.setVisibility(View.VISIBLE);
    }


    /**
     * The list fields are still unset here; the adapters receive their data later through
     * changeDataSource.
     */
    private void initSortListAdapter() {
        mSubjectAdapter = new CategoryListAdapter(getActivity(), mSubjectList);
        mCaseAdapter = new CategoryListAdapter(getActivity(), mCaseList);
        mInvestmentAdapter = new CategoryListAdapter(getActivity(), mInvestmentList);
        mHezuojigouAdapter = new CategoryListAdapter(getActivity(), mJigouList);
    }

    /**
     * 设置弹窗的高度，最多为屏幕高度的2/5
     *
     * @param menu
     * @param listView
     */
    private void setPopWindowMaxHeiht(PopupWindow menu, ListView listView) {
        // Caps the popup at two fifths of the screen: on a 1920 px screen the cap is 768, so a 500
        // px list shows whole while a 1000 px list is cut to 768 and scrolls.
        int maxHeight = ViewUtil.getScreenHeight(getActivity()) * 2 / 5;

        int listviewHeight = ViewUtil.getListViewHeightBasedOnChildren(listView);
        if (maxHeight < listviewHeight) {
            menu.setHeight(maxHeight);
        } else {
            menu.setHeight(listviewHeight);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent's adapter, and ignores a click whose item is null.
        TechnologySolution solution = (TechnologySolution) parent.getAdapter().getItem(position);
        if (solution == null) {
            return;
        }
        // Opening the detail screen requires login; the id is passed as a string together with the
        // title.
        if (LoginUtils.checkLogin(getActivity())) {
            Intent intent = new Intent(getActivity(), GoodCaiLiaoActivity.class);
            intent.putExtra("from", "方案详细");
            intent.putExtra("id", "" + solution.getId());
            intent.putExtra("title", solution.getTitle());
            startActivity(intent);
        }
    }

    @Override
    protected void bindEvent(View view) {

    }

    /**
     * Applies the tapped option to the filter named by mCurrentType, resets to page 1, closes the
     * popup and reloads the list.
     */
    private class MenuFirstListOnItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            mCurrentPage = 1;
            mParams.put("pageindex", "" + mCurrentPage);

            SortItem selectedItem = (SortItem) parent.getItemAtPosition(position);
            if (TYPE_PROJECT_TYPE.equals(mCurrentType)) {
                String topMenuValue;
                // Choosing "不限" restores the header's default label, and its empty value clears
                // the matching param.
                if ("不限".equals(selectedItem.getItem())) {
                    topMenuValue = "领域";
                } else {
                    topMenuValue = selectedItem.getItem();
                }
                mTopSubjectTypeTv.setText(topMenuValue);
                mParams.put("lingyu", selectedItem.getValue());
            } else if (TYPE_FINANCING_STATE.equals(mCurrentType)) {
                String topMenuValue;
                if ("不限".equals(selectedItem.getItem())) {
                    topMenuValue = "地区";
                } else {
                    topMenuValue = selectedItem.getItem();
                }
                mTopCaseTv.setText(topMenuValue);
                mParams.put("province", selectedItem.getValue());
            } else if (TYPE_SORT_TYPE.equals(mCurrentType)) {
                String topMenuValue;
                if ("不限".equals(selectedItem.getItem())) {
                    topMenuValue = "成熟度";
                } else {
                    topMenuValue = selectedItem.getItem();
                }
                mTopInvestmentTv.setText(topMenuValue);
                mParams.put("jishujieduan", selectedItem.getValue());
            } else if (TYPE_SORT_JIGOU.equals(mCurrentType)) {
                String topMenuValue;
                if ("不限".equals(selectedItem.getItem())) {
                    topMenuValue = "合作机构";
                } else {
                    topMenuValue = selectedItem.getItem();
                }
                mTopJigouTv.setText(topMenuValue);
                // Unlike the other three filters, hzjg takes the row's title, with "不限" mapped to
                // an empty string.
                mParams.put("hzjg", selectedItem.getTitle().equals("不限") ? "" : selectedItem.getTitle());
            }
            // Dismissing here also runs the popup's dismiss listener, clearing the header
            // highlight and the overlay before the reload starts.
            mTopbarMenu.dismiss();
            requestInvestmentProject();

        }
    }

    // topbar的点击监听器类
    private class FinancingTopBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Selection toggles first, then the popup opens; tapping the same header twice clears
            // its highlight but still shows the menu.
            changeSelectedButtonState(v);
            showPopWindow(v);
        }

        private void changeSelectedButtonState(View view) {
            // Only one header may be highlighted: selecting a new one unselects the previous one
            // before marking itself.
            if (selectedItem == view) {
                view.setSelected(false);
                selectedItem = null;
            } else {
                if (selectedItem != null) {
                    selectedItem.setSelected(false);
                }
                view.setSelected(true);
                selectedItem = view;
            }
        }
    }

    /**
     * Tag values expected on the four header layouts; 7, 17 and 27 match the initSortData type
     * codes and 2010 the institution parent_id.
     */
    public static final String TYPE_PROJECT_TYPE = "7";
    public static final String TYPE_FINANCING_STATE = "17";
    public static final String TYPE_SORT_TYPE = "27";
    public static final String TYPE_SORT_JIGOU = "2010";
}
