/*
 * Shows a paged, filterable list of projects and lets the user open, publish, search, share or ask
 * about them. initView wires the list and three header filter buttons, and initData fills the
 * filter menus, builds the request map and loads the first page. The shared mParams map and
 * mCurrentPage drive every list request. Refresh, load-more, a filter pick and a completed
 * membership purchase each set the page and call requestInvestmentProject again. Tapping a project
 * needs a login and a fresh user-info fetch before the detail page opens.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CategoryListAdapter;
import com.solbevel.youcai.adapter.ProjectListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.EData;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that is also the item-click listener of the project list, so onItemClick below handles
 * taps on project rows.
 */
public class ProjectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = "ProjectFragment";

    /**
     * These three tag strings must equal the tags of the header buttons. showPopWindow compares
     * view.getTag() with them to pick an adapter, and MenuFirstListOnItemListener compares them to
     * pick the request key to write.
     */
    public static final String TYPE_SORT_TYPE      = "27";
    public static final String TYPE_PROJECT_TYPE     = "7";
    public static final String TYPE_FINANCING_STATE = "17";
    /**
     * One popup, created lazily on the first header tap, is reused for all three filter menus;
     * only its list adapter and height change per tap.
     */
    private PopupWindow mTopbarMenu;
    private ListView mSortListView;

    private TextView mTopSortTypeTv;
    private TextView mTopProjectTypeTv;
    private TextView mTopFinancingStateTv;

    private ArrayList<SortItem> mSortTypeList;
    private CategoryListAdapter mSortTypeAdapter;

    private ArrayList<SortItem> mProjectTypeList;
    private CategoryListAdapter mProjectTypeAdapter;

    private ArrayList<SortItem> mFinancingStateList;
    private CategoryListAdapter mFinancingStateAdapter;

    /**
     * Header button now shown as selected; the popup's dismiss listener clears it, so at most one
     * header stays highlighted.
     */
    private View selectedItem;
    private View dimen_background;         // 半透明背景

    /**
     * One-based page number, mirrored as a string under "pageindex" in mParams each time it
     * changes, because requests read only the map.
     */
    private int mCurrentPage = 1;
    /**
     * Body of every list request. Filter values stay in it across pages and refreshes until
     * another menu pick overwrites them.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    private PullToRefreshAutoLoadListView mListView;
    private ProjectListAdapter mAdapter;

    /**
     * Tag of the header button tapped last; the popup item listener reads it to know which filter
     * the picked row belongs to.
     */
    private String mCurrentType;
    /**
     * Footer inflated by initFooterView; kept so the next successful response can remove it before
     * deciding whether to add a new one.
     */
    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_project);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // A caller may pass a "title" extra; an empty or missing one falls back to the default
        // heading.
        String title = getIntent().getStringExtra("title");
        setTitleText(StringUtil.isEmpty(title) ? "全部项目" : title);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        dimen_background = findViewById(R.id.dimen_background);

        findViewById(R.id.tv_zixun).setOnClickListener(this);
        initHeaderButton();

        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.project_listview);
        mAdapter = new ProjectListAdapter(this);
        mListView.setAdapter(mAdapter);
        // Pull-to-refresh goes back to page 1, which makes the success handler clear the adapter
        // instead of appending.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mParams.put("pageindex", mCurrentPage + "");
                requestInvestmentProject(false, false, false);
            }
        });
        // Load-more advances the page before the request. If the call fails, or returns a status
        // other than 1, the handler steps back: for example, page 3 failing returns mCurrentPage
        // to 2, so the next load-more asks for 3 again.
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mCurrentPage++;
                mParams.put("pageindex", mCurrentPage + "");
                requestInvestmentProject(false, false, false);
            }
        });
        mListView.setOnItemClickListener(this);
    }

    /**
     * The three header layouts share one click listener; their text views are kept so a menu pick
     * can relabel the matching button.
     */
    private void initHeaderButton() {
        FinancingTopBarClickListener listener = new FinancingTopBarClickListener();
        LinearLayout allSortLl = (LinearLayout) findViewById(R.id.all_sort);
        mTopSortTypeTv = (TextView) allSortLl.findViewById(R.id.topmenu_industry_text);
        allSortLl.setOnClickListener(listener);

        LinearLayout allFinancingTypeLl = (LinearLayout) findViewById(R.id.all_financing_type);
        mTopFinancingStateTv = (TextView) allFinancingTypeLl.findViewById(R.id.topmenu_area_text);
        allFinancingTypeLl.setOnClickListener(listener);

        LinearLayout allProjectTypeLl = (LinearLayout) findViewById(R.id.all_project_type);
        mTopProjectTypeTv = (TextView) allProjectTypeLl.findViewById(R.id.topmenu_state_text);
        allProjectTypeLl.setOnClickListener(listener);

        // The adapters are built here while their lists are still null; initSortData later fills
        // them through changeDataSource. For that reason initView must run before initData.
        initSortListAdapter();
    }


    @Override
    protected void initData() {
        // The menus are filled first, then the request map is built, the contact number is
        // fetched, and finally page 1 is requested with a loading indicator and the cache flag
        // set.
        initSortData();
        initRequestParams();
        getTel(4);
        requestInvestmentProject(true, false, true);
    }

    /**
     * Contact number for the dial option; it stays null until getTel succeeds, which is why
     * showDialog checks it first.
     */
    private String tel;

    /**
     * Posts the given type in the encrypted map and, only on status 1, stores the "tel" field of
     * the response JSON. A failure leaves tel unchanged.
     */
    public void getTel(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) tel = baseResult.getJsonObject().optString("tel");
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    /**
     * Does nothing without a user token. Otherwise it fetches the user's info, saves it in the
     * application and only then opens the tapped project. A failed call or a status other than 1
     * leaves the user on the list. parent and position are final so the callback can use them.
     */
    protected void loadUserInfo(final AdapterView<?> parent, final int position) {
        if (NewMaterialApplication.getInstance().getUserToken() == null) return;
        //启动Loading，获取用户信息
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance()
                            .saveUserInfo(baseResult.getDs());
                    todetail(parent, position);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
            }
        }, true, true);

    }

    /**
     * The two remote menus load asynchronously and may answer in either order, since each writes
     * its own list. The sort menu is local and ready at once.
     */
    private void initSortData() {
        initSortData(UrlConstants.PROJECT_TYPE_URL, 7);
        initSortData(UrlConstants.FINANCING_STATE_URL, 17);

        initSortTypeData();
    }

    /**
     * Fixed sort choices, in this order; the values "0" to "3" are what a pick writes under
     * "sort_type".
     */
    private void initSortTypeData() {
        mSortTypeList = new ArrayList<>();
        mSortTypeList.add(new SortItem("不限", "0"));
        mSortTypeList.add(new SortItem("更新时间", "1"));
        mSortTypeList.add(new SortItem("投资热度", "2"));
        mSortTypeList.add(new SortItem("推荐", "3"));
        mSortTypeAdapter.changeDataSource(mSortTypeList);
    }

    /**
     * type picks which list and adapter a successful response fills; any value other than 7 or 17
     * is dropped. Each filled list gets a "不限" row with an empty value at index 0, so picking it
     * clears that filter.
     */
    private void initSortData(String url, final int type) {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    if (type == 7) {
                        mProjectTypeList = baseResult.getItems();
                        SortItem sortItem = new SortItem();
                        sortItem.setItem("不限");
                        sortItem.setValue("");
                        mProjectTypeList.add(0, sortItem);
                        mProjectTypeAdapter.changeDataSource(mProjectTypeList);

                    } else if (type == 17) {
                        mFinancingStateList = baseResult.getItems();
                        SortItem sortItem = new SortItem();
                        sortItem.setItem("不限");
                        sortItem.setValue("");
                        mFinancingStateList.add(0, sortItem);
                        mFinancingStateAdapter.changeDataSource(mFinancingStateList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Loads the page now set in mParams. showLoading and isReadCache are passed to addRequest, and
     * the first page replaces the adapter contents while later pages are appended.
     */
    private void requestInvestmentProject(final boolean showLoading, final boolean isShowBottomProgress, boolean isReadCache) {
        RequestJavaBean<BaseResult<ArrayList<Project>>> request = new RequestJavaBean<BaseResult<ArrayList<Project>>>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {
        }.getType());
        request.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<Project>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                BaseResult<ArrayList<Project>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // A null item list counts as empty, so it adds nothing and falls into the
                    // fewer-than-12 branch, which ends paging.
                    ArrayList<Project> items = baseResult.getDs();
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (mCurrentPage == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addData(items);
                    // Drops the previous purchase footer so repeated responses never stack several
                    // footers.
                    if (mListView.getRefreshableView().getFooterViewsCount() > 0)
                        mListView.getRefreshableView().removeFooterView(footer);
                    // An edata code of 3 or 4 stops paging and adds a purchase footer. Otherwise a
                    // page shorter than the pagesize of 12 is the last one: 12 items keep
                    // load-more on, while 7 turn it off.
                    if (baseResult.getEdata() != null && (baseResult.getEdata().getCode() == 3 || baseResult.getEdata().getCode() == 4)) {
                        mListView.setHasMore(false);
                        mListView.getRefreshableView().addFooterView(initFooterView(baseResult.getEdata()));
                    } else if (items.size() < 12) {
                        mListView.setHasMore(false);
                    } else {
                        mListView.setHasMore(true);
                    }
                } else if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                // Both indicators are completed whichever gesture started the request, so neither
                // spinner is left running.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mParams.put("pageindex", mCurrentPage + "");
                }
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, isReadCache);
    }

    /**
     * Both footer texts come from the edata content. The buy button opens the purchase dialog for
     * edata's place, and its callback reloads from page 1 with a loading indicator whatever status
     * it reports.
     */
    private View initFooterView(EData eData) {
        footer = LayoutInflater.from(mContext).inflate(R.layout.footer_buy_vip, null);
        ((TextView) footer.findViewById(R.id.contentTv)).setText(eData.getContent() + "即可查看");
        ((TextView) footer.findViewById(R.id.buyVipTv)).setText(eData.getContent());
        footer.findViewById(R.id.buyVipTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int status, String message) {
                        mCurrentPage = 1;
                        mParams.put("pageindex", mCurrentPage);
                        requestInvestmentProject(true, false, false);
                    }
                }).request(eData.getPlace()).show();
            }
        });
        return footer;
    }

    /**
     * Every filter starts as an empty string and the page size is fixed at 12. A "category" extra
     * sets both the type filter and its header label. A serialized "KEY_PARAMS" map is applied
     * last, so its entries override any of these keys.
     */
    private void initRequestParams() {
        mParams.put("pageindex", mCurrentPage + "");
        mParams.put("pagesize", "12");
        mParams.put("type", "");
        mParams.put("rongzi_status", "");
        mParams.put("sort_type", "");
        if (getIntent() != null && !StringUtil.isEmpty(getIntent().getStringExtra("category"))) {
            mTopProjectTypeTv.setText(getIntent().getStringExtra("category"));
            mParams.put("type", getIntent().getStringExtra("category"));
        }
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getSerializableExtra("KEY_PARAMS");
        if (params != null) mParams.putAll(params);
    }

    /**
     * Creates the popup once. The focusable flag together with a non-null background lets a touch
     * outside or the back key close it, and that fires the dismiss listener.
     */
    private void showPopWindow(View view) {
        if (mTopbarMenu == null) {
            View contentView = View.inflate(this, R.layout.layout_sort_listview, null);
            mSortListView = (ListView) contentView.findViewById(R.id.financing_sort_listview);
            mSortListView.setOnItemClickListener(new MenuFirstListOnItemListener());

            mTopbarMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable mDrawable = new BitmapDrawable();
            mTopbarMenu.setBackgroundDrawable(mDrawable);
            mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On every dismissal the header highlight is cleared and the dim overlay is
                    // hidden, which keeps them in step with the popup.
                    if (selectedItem != null) {
                        selectedItem.setSelected(false);
                        selectedItem = null;
                    }
                    dimen_background.setVisibility(View.GONE);
                }
            });
        }
        // The tapped view's tag chooses the menu; a tag matching none of the three constants
        // leaves the adapter null.
        CategoryListAdapter adapter = null;
        mCurrentType = (String) view.getTag();
        if (TYPE_PROJECT_TYPE.equals(mCurrentType)) {
            adapter = mProjectTypeAdapter;
        } else if (TYPE_FINANCING_STATE.equals(mCurrentType)) {
            adapter = mFinancingStateAdapter;
        } else if (TYPE_SORT_TYPE.equals(mCurrentType)) {
            adapter = mSortTypeAdapter;
        }
        mSortListView.setAdapter(adapter);
        // The height is set from the chosen adapter's rows before showing, because the same window
        // holds menus of different lengths.
        setPopWindowMaxHeiht(mTopbarMenu, mSortListView);
        mTopbarMenu.showAsDropDown(view);
        dimen_background.setVisibility(View.VISIBLE);
    }

    private void initSortListAdapter() {
        mProjectTypeAdapter = new CategoryListAdapter(this, mProjectTypeList);
        mFinancingStateAdapter = new CategoryListAdapter(this, mFinancingStateList);
        mSortTypeAdapter = new CategoryListAdapter(this, mSortTypeList);
    }

    /**
     * Caps the popup at two fifths of the screen height. On a 2000 px screen the cap is 800, so a
     * 500 px list keeps 500 and a 1200 px list is cut to 800 and scrolls.
     */
    private void setPopWindowMaxHeiht(PopupWindow popMenu, ListView listView) {
        int maxHeight = ViewUtil.getScreenHeight(this) * 2 / 5;
        int currentHeight = ViewUtil.getListViewHeightBasedOnChildren(listView);
        if (maxHeight < currentHeight) {
            popMenu.setHeight(maxHeight);
        } else {
            popMenu.setHeight(currentHeight);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only a logged-in user goes on; loadUserInfo then opens the detail page after its fetch
        // succeeds.
        if (LoginUtils.checkLogin(this)) {
            loadUserInfo(adapterView, position);
        }
    }

    /**
     * Reads the project from the list's adapter at the clicked position and opens the web detail
     * page with its id as a string under "keyId"; a null item opens nothing.
     */
    private void todetail(AdapterView<?> adapterView, int position) {
        Project project = (Project) adapterView.getAdapter().getItem(position);
        if (project != null) {
            startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("istransbar", true)
                    .putExtra("title", "项目详情")
                    .putExtra("keyId", project.getId() + ""));
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.iv_mback).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        findViewById(R.id.rlFabuRongziDemand).setOnClickListener(this);
    }

    /**
     * Each header tap first updates the highlight, then shows the popup for that button's tag.
     */
    private class FinancingTopBarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            changeSelectedButtonState(v);
            showPopWindow(v);
        }

        /**
         * Tapping the highlighted button unhighlights it; tapping another moves the highlight
         * there, so only one button stays selected.
         */
        private void changeSelectedButtonState(View v) {
            //1  当前没有选中的view ,点击某个topmenu 显示对应的PopupWindow
            if (selectedItem == v) {// 2 :点击当前选中的view【 消失PopupWindow】 重置selectedItem
                v.setSelected(false);
                selectedItem = null;
            } else {// 3:点击了没有选中的view【消失之前的PopuWindow】 显示当前的PopuWindow
                if (selectedItem != null) {// 3.1:点击了另外一个view的topbar -->消失之前的PopuWindow
                    selectedItem.setSelected(false);
                }
                v.setSelected(true);
                selectedItem = v;
            }
        }
    }

    /**
     * A pick goes back to page 1, writes the row's value under the key for the current header and
     * sets the label, showing the header's default name when "不限" is chosen. It then dismisses the
     * popup and reloads the list.
     */
    private class MenuFirstListOnItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            mCurrentPage = 1;
            mParams.put("pageindex", mCurrentPage + "");
            SortItem sortItem = (SortItem) adapterView.getItemAtPosition(position);
            if (TYPE_PROJECT_TYPE.equals(mCurrentType)) {
                String item = "不限".equals(sortItem.getItem()) ? "项目类型" : sortItem.getItem();
                mTopProjectTypeTv.setText(item);
                mParams.put("fuwu_type", sortItem.getValue());
            } else if (TYPE_FINANCING_STATE.equals(mCurrentType)) {
                String item = "不限".equals(sortItem.getItem()) ? "融资状态" : sortItem.getItem();
                mTopFinancingStateTv.setText(item);
                mParams.put("rongzi_status", sortItem.getValue());
            } else if (TYPE_SORT_TYPE.equals(mCurrentType)) {
                String item = "不限".equals(sortItem.getItem()) ? "排序方式" : sortItem.getItem();
                mTopSortTypeTv.setText(item);
                mParams.put("sort_type", sortItem.getValue());
            }
            // Dismissing here runs the popup's dismiss listener, which clears the header highlight
            // and hides the overlay.
            mTopbarMenu.dismiss();
            requestInvestmentProject(false, true, true);
        }
    }

    @Override
    protected void onClickEvent(View v) {
        // Routes every view click registered in initView and bindEvent, plus the title bar's right
        // button, to its action.
        switch (v.getId()) {
            case R.id.nav_right_button:
                PopMenuUtils.showPopW(this, v, new MyMeunuListen(), true, true, true);
                break;
            case R.id.iv_right:
                // Shares the common list link with the channel set for projects.
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "项目");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                break;
            // Both the left icon and the demand row open the same project publishing screen, and
            // only after a login check.
            case R.id.iv_left:
                if (LoginUtils.checkLogin(this)) {
                    Intent intent2 = new Intent(this, FabuActivity.class);
                    intent2.putExtra("item", ValueConstants.ITEM_PROJECT);
                    startActivity(intent2);
                }
                break;
            case R.id.rlFabuRongziDemand:
                if (LoginUtils.checkLogin(this)) {
                    Intent intent3 = new Intent(this, FabuActivity.class);
                    intent3.putExtra("item", ValueConstants.ITEM_PROJECT);
                    startActivity(intent3);
                }
                break;
            case R.id.iv_mback:
                finish();
                break;
            case R.id.tv_search:
                // Opens the search screen with key type 2 and a fade transition.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType", 2));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.tv_zixun:
                if (LoginUtils.checkLogin(this)) {
                    showDialog();
                }
                break;

        }
    }

    /**
     * Offers two choices: dial the contact number, or leave a message through the publishing
     * screen.
     */
    private void showDialog() {
        new ActionSheetDialog(this).builder()
                .setTitle("请选择")
                .addSheetItem("联系客服", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // tel arrives asynchronously from getTel, so until it does the
                                // user is asked to try again later instead of dialing.
                                if (StringUtil.isEmpty(tel)) {
                                    showToast("请稍后再试");
                                    return;
                                }
                                // ACTION_DIAL opens the dialer and needs no call permission.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                                // Starts the dialer as a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                .addSheetItem("留言", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent2 = new Intent(ProjectActivity.this, FabuActivity.class);
                                intent2.putExtra("item", ValueConstants.Item_zixun_xiangmu);
                                startActivity(intent2);
                            }
                        })
                .create().show();
    }

    /**
     * These activity-level callbacks do nothing; every request here passes its own anonymous
     * listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Callbacks for the title bar's popup menu: publish (login required), search with a slide-in
     * transition, and share the same list link as the share icon.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {


        @Override
        public void publish() {
            if (LoginUtils.checkLogin(ProjectActivity.this)) {
                Intent intent = new Intent(ProjectActivity.this, FabuActivity.class);
                intent.putExtra("item", ValueConstants.ITEM_PROJECT);
                startActivity(intent);
            }
        }

        @Override
        public void search() {
            Intent intent3 = new Intent(ProjectActivity.this, CommonSearchActivity.class);
            intent3.putExtra("type", ValueConstants.SEARCH_XIANGMU);
            startActivity(intent3);
            ProjectActivity.this.overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }

        @Override
        public void share() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("channel", "项目");
            ShareUtils.getInstance(ProjectActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
        }
    }

}
