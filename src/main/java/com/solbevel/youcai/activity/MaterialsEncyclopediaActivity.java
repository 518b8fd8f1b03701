/*
 * Shows the materials encyclopedia screen: a horizontal strip of recommended news on top and a tab
 * bar whose pages are the categories the user follows. initData sends four independent requests:
 * recommended news, followed categories (focus_status 1), unfollowed categories (focus_status 2)
 * and the encyclopedia type list; pull-to-refresh reruns it. Each category response sorts the
 * unfollowed list by parent_id into three pools and rebuilds the tabs. A bottom dialog lets the
 * user follow or unfollow tags, moving categories between myFocusCategory and the pools once the
 * server reports success, and closing it rebuilds the tabs on the page named by lastScanTypeName.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.BaikeNewsAdapter;
import com.solbevel.youcai.adapter.BaikeTagAdapter;
import com.solbevel.youcai.adapter.CailiaoBaikeGuanzhuAdapter;
import com.solbevel.youcai.adapter.CailiaoBaikeNewestAdapter;
import com.solbevel.youcai.adapter.MaterialsEncyclopediaAdapter;
import com.solbevel.youcai.adapter.NewsFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.EncyclopediaBean;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.CailiaoBaikeNewsFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialsEncyclopediaActivity extends BaseActivity {

    private int currentPageIndex = 1;

    private SmartRefreshLayout smartRefresh;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The four tag adapters are created anew each time the dialog opens and stay null until then;
     * addTag and deleteTag update them, and both are reached only from that dialog's click
     * listeners.
     */
    private BaikeTagAdapter baikeFocusTagAdapter;
    private BaikeTagAdapter baikeHangyeTagAdapter;
    private BaikeTagAdapter baikeGongnengTagAdapter;
    private BaikeTagAdapter baikeCaizhiTagAdapter;
    private boolean ifRefresh;
    /**
     * Title of the category page the user last viewed. A swipe, or a tap on a followed tag outside
     * edit mode, sets it. initTablayout compares it with the tab titles to choose the page to
     * reopen; while it is null nothing matches, so the first page opens.
     */
    private String lastScanTypeName;
    /**
     * Belongs to the dialog header, and its text is the edit-mode switch: 完成 means the close
     * markers are shown and a tap on a followed tag unfollows it, 编辑 means they are hidden.
     */
    private TextView tvFinish;
    /**
     * Followed categories in tab order, with a client-made 推荐 entry inserted at index 0 after each
     * load. Pager position n maps to element n, which onPageSelected relies on.
     */
    private ArrayList<EncyclopediaBean.Category> myFocusCategory = new ArrayList<>();
    /**
     * Unfollowed categories as the server returned them; only the regrouping in
     * loadMyFocusBaikeFenlei reads this list, while follow edits change the three pools directly.
     */
    private ArrayList<EncyclopediaBean.Category> unFocusCategory = new ArrayList<>();
    /**
     * Pools of unfollowed categories split by parent_id: caizhiCategory holds 1, hangyeCategory 2,
     * gongnengCategory 3. Each feeds one grid in the dialog.
     */
    private ArrayList<EncyclopediaBean.Category> hangyeCategory = new ArrayList<>();
    private ArrayList<EncyclopediaBean.Category> gongnengCategory = new ArrayList<>();
    private ArrayList<EncyclopediaBean.Category> caizhiCategory = new ArrayList<>();
    private MaterialsEncyclopediaAdapter mAdapter;
    private LinearLayout llCategory;
    private HashMap<String, Object> cailiaoNewsParam;
    private DelegateAdapter delegateAdapter;
    private BaikeNewsAdapter baikeNewsAdapter;
    private CailiaoBaikeNewestAdapter newestAdapter;
    private CailiaoBaikeGuanzhuAdapter guanzhuAdapter;
    /**
     * Encyclopedia types whose first category has a nonzero jump type, filled by
     * getCailiaoBaikeFenlei.
     */
    ArrayList<EncyclopediaBean> cailiaoTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks its views up in this layout, so the layout must be set before it runs.
        setContentView(R.layout.activity_cailiao_baike);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        setRightButtonLeftDrawable(R.drawable.icon_search_gray, "搜索");
        setTitleText("材料百科");
        setStatusBarColor(R.color.white);
        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        llCategory = (LinearLayout) findViewById(R.id.llCategory);
        llCategory.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        RecyclerView recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
        // Horizontal strip of recommended news; the decoration adds a 12dp right gap after every
        // item, the last one included.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right= ScreenUtils.dpToPxInt(mContext,12);
            }
        });
        baikeNewsAdapter = new BaikeNewsAdapter(mContext);
        recyclerView.setAdapter(baikeNewsAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ifRefresh is set by initTablayout only while it reopens the saved page after the
            // tabs are rebuilt. That page selection only clears the flag and leaves
            // lastScanTypeName alone, so the tab chosen in the dialog is not overwritten. Every
            // swipe records the title of the new page.
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = 1;
                if (ifRefresh) {
                    ifRefresh = false;
                } else {
                    // position indexes myFocusCategory because initTablayout creates one page per
                    // element in the same order; with [推荐, 塑料, 金属], swiping to position 2 records
                    // 金属.
                    lastScanTypeName = myFocusCategory.get(position).getTitle();
                }
                Log.i("TAG", "-----最后浏览的tag名称：" + lastScanTypeName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab callbacks do nothing; tab and page stay in step through setupWithViewPager in
        // initTablayout.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns all four loads. Each request ends the refresh on its own
                // (the category loads only on status 1 or failure), so the indicator can stop
                // before the other responses arrive.
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Responses may come back in any order. The tabs depend on the focus_status 1 response,
        // and the three pools stay empty until the focus_status 2 response has come in.
        loadRecommendData();
        loadMyFocusBaikeFenlei(1);
        loadMyFocusBaikeFenlei(2);
        getCailiaoBaikeFenlei();

    }

    private void loadRecommendData() {
        // The news list request carries is_vip set to 1; its results fill the horizontal strip,
        // not the tab pages.
        HashMap<String, Object> paramRecommend = new HashMap<>();
        paramRecommend.put("is_vip", "1");
        RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean =
                new RequestJavaBean<BaseResult<ArrayList<News>>>(
                        UrlConstants.NEWS_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<News>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(paramRecommend);
        HttpServer.getInstance().addRequest(MaterialsEncyclopediaActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
                BaseResult<ArrayList<News>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<News> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // An empty or missing list leaves the strip showing its previous items instead
                    // of clearing it.
                    if (ds.size() > 0) {
                        baikeNewsAdapter.changeData(ds);
                    }
                }
                // Ends the pull-to-refresh whatever status the body had.
                smartRefresh.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
                smartRefresh.finishRefresh();
            }


        }, true, true);
    }

    private void getCailiaoBaikeFenlei() {
        RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_CAILIAO_BAIKE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(MaterialsEncyclopediaActivity.this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncyclopediaBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyclopediaBean>>> response) {
                BaseResult<ArrayList<EncyclopediaBean>> body = response.get();
                if (body.getStatus() == 1) {
                    ArrayList<EncyclopediaBean> ds = body.getDs();
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // The list is replaced on every successful load, so entries from an earlier
                    // refresh do not pile up.
                    cailiaoTypes = new ArrayList<>();
                    for (int i = 0; i < ds.size(); i++) {
                        // An entry is kept only when the jump type of the first category in its
                        // list is not 0.
                        if(ds.get(i).getCategoryList().get(0).getJump_type()!=0){
                            cailiaoTypes.add(ds.get(i));
                        }
                    }
                }
                smartRefresh.finishRefresh();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyclopediaBean>>> response) {
                smartRefresh.finishRefresh();
            }


        }, true, false);
    }

    /**
     * 从我的关注中删除
     *
     * @param category
     */
    private void deleteTag(final EncyclopediaBean.Category category) {
        // The progress dialog stays up until the response arrives; both callbacks close it before
        // anything else happens.
        showProgressDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        // The same endpoint serves follow and unfollow; type 2 here and type 1 in addTag choose
        // the direction.
        paramMap.put("article_tags_id", category.getId());
        paramMap.put("type", 2);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.REVISE_CAILIAO_BAIKE_FOCUS_STATE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramMap);
        HttpServer.getInstance().addRequest(MaterialsEncyclopediaActivity.this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                dissmissProgressDialog();
                if (body.getStatus() == 1) {
                    // Local state changes only after status 1, with no reload. The category leaves
                    // the follow list and returns to the pool for its parent_id: 1 caizhi, 2
                    // hangye, 3 gongneng. A parent_id outside 1–3 leaves the follows but joins no
                    // pool. The tabs are rebuilt later, when the dialog closes.
                    myFocusCategory.remove(category);
                    if (category.getParent_id() == 1) {
                        caizhiCategory.add(category);
                        baikeCaizhiTagAdapter.changeData(caizhiCategory);
                    } else if (category.getParent_id() == 2) {
                        hangyeCategory.add(category);
                        baikeHangyeTagAdapter.changeData(hangyeCategory);
                    } else if (category.getParent_id() == 3) {
                        gongnengCategory.add(category);
                        baikeGongnengTagAdapter.changeData(gongnengCategory);
                    }
                    baikeFocusTagAdapter.changeData(myFocusCategory);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // On failure only the progress dialog closes; the lists and grids stay as they
                // were.
                dissmissProgressDialog();
            }
        }, true, false);
    }

    /**
     * 添加关注
     *
     * @param category
     */
    private void addTag(final EncyclopediaBean.Category category, final int tagCategory) {
        showProgressDialog();
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("article_tags_id", category.getId());
        paramMap.put("type", 1);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.REVISE_CAILIAO_BAIKE_FOCUS_STATE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramMap);
        HttpServer.getInstance().addRequest(MaterialsEncyclopediaActivity.this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                dissmissProgressDialog();
                if (body.getStatus() == 1) {
                    // tagCategory names the pool the category came from, as passed by the
                    // listeners in showFenleiDialog (1 caizhi, 2 hangye, 3 gongneng); it is not
                    // read from parent_id. A value outside 1–3 changes nothing locally even though
                    // the server call succeeded.
                    if (tagCategory == 1) {
                        caizhiCategory.remove(category);
                        baikeCaizhiTagAdapter.changeData(caizhiCategory);
                        // Appended at the end, so a newly followed category becomes the last tab
                        // once the dialog closes.
                        myFocusCategory.add(category);
                        baikeFocusTagAdapter.changeData(myFocusCategory);
                    } else if (tagCategory == 2) {
                        hangyeCategory.remove(category);
                        baikeHangyeTagAdapter.changeData(hangyeCategory);
                        myFocusCategory.add(category);
                        baikeFocusTagAdapter.changeData(myFocusCategory);
                    } else if (tagCategory == 3) {
                        gongnengCategory.remove(category);
                        baikeGongnengTagAdapter.changeData(gongnengCategory);
                        myFocusCategory.add(category);
                        baikeFocusTagAdapter.changeData(myFocusCategory);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    /**
     * Replaced by a new Dialog on each call to showFenleiDialog; imgClose and the followed-tag
     * handler dismiss whichever one is current.
     */
    private Dialog dialogFenlei;

    private void showFenleiDialog() {
        // Builds a fresh dialog on each call, with one 4-column grid per list. Each grid is filled
        // from its list when the dialog opens and is refreshed later by addTag and deleteTag
        // through the adapter fields.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_tag, null);
        dialogFenlei = new Dialog(mContext, R.style.CustomDialog);
        dialogFenlei.setContentView(view);
        // Closing the dialog by any route rebuilds the tabs, so follow changes made inside it
        // reach the tab bar and the pager reopens the page named by lastScanTypeName.
        dialogFenlei.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initTablayout();
            }
        });
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        tvFinish = (TextView) view.findViewById(R.id.tvFinish);
        imgClose.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        RecyclerView recyclerViewFocus = (RecyclerView) view.findViewById(R.id.recyclerViewFocus);
        recyclerViewFocus.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewFocus.setHasFixedSize(true);
        // Only the followed grid gets the 10dp spacing; the other three grids use no decoration.
        recyclerViewFocus.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPxInt(mContext, 10), false));
        baikeFocusTagAdapter = new BaikeTagAdapter(mContext, 0, null);
        recyclerViewFocus.setAdapter(baikeFocusTagAdapter);
        if (myFocusCategory != null) {
            baikeFocusTagAdapter.changeData(myFocusCategory);
        }
        RecyclerView recyclerViewHangye = (RecyclerView) view.findViewById(R.id.recyclerViewHangye);
        recyclerViewHangye.setLayoutManager(new GridLayoutManager(mContext, 4));

        baikeHangyeTagAdapter = new BaikeTagAdapter(mContext, 1, null);
        recyclerViewHangye.setAdapter(baikeHangyeTagAdapter);

        if (hangyeCategory != null) {
            baikeHangyeTagAdapter.changeData(hangyeCategory);
        }

        RecyclerView recyclerViewGongneng = (RecyclerView) view.findViewById(R.id.recyclerViewGongneng);
        recyclerViewGongneng.setLayoutManager(new GridLayoutManager(mContext, 4));
        baikeGongnengTagAdapter = new BaikeTagAdapter(mContext, 1, null);
        recyclerViewGongneng.setAdapter(baikeGongnengTagAdapter);
        if (gongnengCategory != null) {
            baikeGongnengTagAdapter.changeData(gongnengCategory);
        }

        RecyclerView recyclerViewCaizhi = (RecyclerView) view.findViewById(R.id.recyclerViewCaizhi);
        recyclerViewCaizhi.setLayoutManager(new GridLayoutManager(mContext, 4));
        baikeCaizhiTagAdapter = new BaikeTagAdapter(mContext, 1, null);
        recyclerViewCaizhi.setAdapter(baikeCaizhiTagAdapter);
        if (caizhiCategory != null) {
            baikeCaizhiTagAdapter.changeData(caizhiCategory);
        }
        baikeFocusTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<EncyclopediaBean.Category>() {
            @Override
            public void onChildViewClick(View childView, EncyclopediaBean.Category category) {
                // In edit mode (text 完成) a tap on a followed tag's rlClose unfollows it. Otherwise
                // the same tap jumps to that tag: lastScanTypeName is set first, so the rebuild
                // started by dismiss finds the matching title and opens its page.
                if (childView.getId() == R.id.rlClose) {
                    if (tvFinish.getText().toString().equals("完成")) {
                        deleteTag(category);
                    } else {
                        lastScanTypeName = category.getTitle();
                        dialogFenlei.dismiss();
                    }
                }
            }
        });
        baikeHangyeTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<EncyclopediaBean.Category>() {
            @Override
            public void onChildViewClick(View childView, EncyclopediaBean.Category category) {
                if (childView.getId() == R.id.rlClose) {
                    // A tap on an unfollowed tag in any pool follows it; the second argument names
                    // the pool.
                    addTag(category, 2);
                }
            }
        });
        baikeGongnengTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<EncyclopediaBean.Category>() {
            @Override
            public void onChildViewClick(View childView, EncyclopediaBean.Category category) {
                if (childView.getId() == R.id.rlClose) {
                    addTag(category, 3);
                }
            }
        });
        baikeCaizhiTagAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<EncyclopediaBean.Category>() {
            @Override
            public void onChildViewClick(View childView, EncyclopediaBean.Category category) {
                if (childView.getId() == R.id.rlClose) {
                    addTag(category, 1);
                }
            }
        });
        // The dialog sits at the bottom of the window, spans the full screen width and fills the
        // height.
        Window window = dialogFenlei.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ScreenUtils.getScreenWidth(mContext);
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialogFenlei.show();
    }

    private void initRecyclerview(RecyclerView recyclerView) {
        // Gives the list a vertical layout that refuses to scroll and turns off nested scrolling
        // and focus, so it lays out inside an outer scrolling parent without taking the scroll or
        // the focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                // Shares the common list link with channel 材料百科, the same parameters
                // MyMeunuListen.share sends.
                HashMap<String, Object> paramtwo = new HashMap<>();
                paramtwo.put("channel", "材料百科");
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, paramtwo);
                break;
            case R.id.nav_right_button_left:
                // Opens the search page with keyType 8 and a fade transition.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class)
                        .putExtra("keyType", 8));
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.llCategory:
                showFenleiDialog();
                break;
            case R.id.imgClose:
                // Guards against a tap arriving before any dialog was built or after it has
                // closed.
                if (dialogFenlei != null && dialogFenlei.isShowing()) {
                    dialogFenlei.dismiss();
                }
                break;
            case R.id.tvFinish:
                // Toggles edit mode: 完成 goes back to 编辑 and hides the close markers, 编辑 goes to 完成
                // and shows them; any other text only triggers the redraw.
                if (tvFinish.getText().toString().equals("完成")) {
                    tvFinish.setText("编辑");
                    baikeFocusTagAdapter.setIfShowClose(false);
                } else if (tvFinish.getText().toString().equals("编辑")) {
                    tvFinish.setText("完成");
                    baikeFocusTagAdapter.setIfShowClose(true);
                }
                // A full redraw applies the new marker setting to every visible tag.
                baikeFocusTagAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 加载我的关注
     *
     * @param focusStatus
     */
    private void loadMyFocusBaikeFenlei(final int focusStatus) {
        // focusStatus 1 loads the followed categories and 2 the unfollowed ones; initData calls
        // both, and the callback branches on the captured value.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("focus_status", focusStatus);
        paramMap.put("parent_id", 0);
        RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean.Category>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<EncyclopediaBean.Category>>>(UrlConstants.GET_CAILIAO_BAIKE_FENLEI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<EncyclopediaBean.Category>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(paramMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<EncyclopediaBean.Category>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<EncyclopediaBean.Category>>> response) {
                BaseResult<ArrayList<EncyclopediaBean.Category>> body = response.get();
                if (body.getStatus() == 1) {
                    if (focusStatus == 1) {
                        //---------我的关注数据------------------------
                        myFocusCategory = body.getDs();
                        // The 推荐 entry exists only on the client and is put first, so it becomes
                        // the first tab and the default page.
                        EncyclopediaBean.Category category = new EncyclopediaBean.Category();
                        category.setTitle("推荐");
                        myFocusCategory.add(0, category);
                    } else if (focusStatus == 2) {
                        //---------没有关注的数据------------------------
                        unFocusCategory = body.getDs();
                    }
                    // Runs after either response, rebuilding the three pools from the latest
                    // unfollowed list. Example: unfollowed A(1), B(2), C(3), D(2) gives caizhi
                    // [A], hangye [B, D], gongneng [C]; any other parent_id is dropped.
                    hangyeCategory.clear();
                    gongnengCategory.clear();
                    caizhiCategory.clear();
                    for (int i = 0; i < unFocusCategory.size(); i++) {
                        if (unFocusCategory.get(i).getParent_id() == 1) {
                            caizhiCategory.add(unFocusCategory.get(i));
                        } else if (unFocusCategory.get(i).getParent_id() == 2) {
                            hangyeCategory.add(unFocusCategory.get(i));
                        } else if (unFocusCategory.get(i).getParent_id() == 3) {
                            gongnengCategory.add(unFocusCategory.get(i));
                        }
                    }
                    // Both responses rebuild the tabs, and each rebuild reopens the page named by
                    // lastScanTypeName.
                    initTablayout();
                    // Reached only on status 1; any other status leaves ending the refresh to the
                    // other requests.
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<EncyclopediaBean.Category>>> response) {
                smartRefresh.finishRefresh();
            }


        }, true, false);
    }

    /**
     * Rebuilds tabs and pages from scratch with a new adapter and one new fragment per followed
     * category, keyed by its id and title. With no followed categories only the tabs are cleared
     * and the pager keeps its old adapter.
     */
    private void initTablayout() {
        tabLayout.removeAllTabs();
        if (myFocusCategory != null && myFocusCategory.size() > 0) {
            //将tablayout和viewapger关联到一起
            NewsFragmentAdapter adapter = new NewsFragmentAdapter(getSupportFragmentManager());
            int lastScanPosition = 0;
            for (int i = 0; i < myFocusCategory.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(myFocusCategory.get(i).getTitle()));
                adapter.addFragment(CailiaoBaikeNewsFragment.create("" + myFocusCategory.get(i).getId(), myFocusCategory.get(i).getTitle()), myFocusCategory.get(i).getTitle());
                // If several titles match, the last one wins; no match leaves position 0. Example:
                // [推荐, 塑料, 金属] with 金属 saved gives position 2.
                if (myFocusCategory.get(i).getTitle().equals(lastScanTypeName)) {
                    lastScanPosition = i;
                    Log.i("TAG", "-----得到了最后浏览的tag名称：" + lastScanTypeName + ",lastScanPosition:" + lastScanPosition);
                }
            }
            viewPager.setAdapter(adapter);
            // Set only while the saved position is applied, so the page selection from this
            // rebuild does not replace lastScanTypeName and later swipes are still recorded.
            ifRefresh = true;
            // false skips the scroll animation, so the restored page appears directly.
            viewPager.setCurrentItem(lastScanPosition, false);
            // Linking after setCurrentItem lets the tab bar select the page already chosen.
            tabLayout.setupWithViewPager(viewPager);
            ifRefresh = false;
        }
    }

    /**
     * These activity-level callbacks are empty; every request in this class passes its own
     * RequestListener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Menu callbacks: share repeats the toolbar share, search opens CommonSearchActivity with
     * SEARH_ENCY_FOUR and a slide-in from the bottom, and publish does nothing.
     */
    class MyMeunuListen implements PopMenuUtils.MenuSelectListen {
        @Override
        public void publish() {

        }

        @Override
        public void share() {
            HashMap<String, Object> paramtwo = new HashMap<>();
            paramtwo.put("channel", "材料百科");
            ShareUtils.getInstance(MaterialsEncyclopediaActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, paramtwo);
        }

        @Override
        public void search() {
            Intent intent = new Intent(MaterialsEncyclopediaActivity.this, CommonSearchActivity.class);
            intent.putExtra("type", ValueConstants.SEARH_ENCY_FOUR);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
        }
    }
}
