/*
 * Shows a grid of course categories above a paged, pull-to-refresh list of courses for the
 * selected category, and opens a course in a web view when tapped. Loading runs in a chain:
 * loadCategory fetches the categories, marks the first one as selected and then calls loadCourse
 * for it. Later changes come from the category grid, the overflow popup, pull-to-refresh and
 * load-more. Each of these updates mCurrentPageIndex and the shared mParams map before calling
 * loadCourse. When there are more than eight categories, the grid shows the first seven plus a
 * "更多" cell, and the remaining categories appear in a drop-down popup.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.CategoryVideoAdapter;
import com.solbevel.youcai.adapter.CzyCourseAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CourseBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CzyCourseMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The 1-based page number. Requests read it only through mParams, so every change here is
     * copied into mParams under "pageindex".
     */
    private int mCurrentPageIndex=1;
    /**
     * Holds the body of each course-list request: "pageindex", "pagesize" (40) and "category_id".
     * It is created in initData, and the refresh, load-more and click handlers all write into it.
     */
    private HashMap<String, Object> mParams;
    private String category_id;
    private RecyclerView recyclerViewCategory;
    private PopupWindow popupWindow;
    private CategoryVideoAdapter popAdapter;
    private CategoryVideoAdapter categoryVideoAdapter;
    private RecyclerView recyclerViewCourse;
    private SmartRefreshLayout smartRefresh;
    private CzyCourseAdapter courseAdapter;
    /**
     * The full category list from the last successful category response. The grid and the popup
     * each show a slice of it, and a refresh replaces the whole list.
     */
    ArrayList<SortItem> categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_main, container,false);
    }

    @Override
    protected void initView(View view) {
        // 7dp converted to pixels, used as the offset on all four sides of every category cell.
        int space7 = (int) ScreenUtils.dpToPx(mContext,7.0F);
        recyclerViewCategory = mView.findViewById(R.id.recyclerViewCategory);
        // With four columns, seven categories plus the "更多" cell fill exactly two rows.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(mContext,4));
        recyclerViewCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(space7,space7,space7,space7);
            }
        });
        categoryVideoAdapter = new CategoryVideoAdapter(mContext);
        categoryVideoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View v, SortItem data) {
                // The "更多" cell exists only when there are more than eight categories. Clicking it
                // swaps that cell for "收起" and opens the popup with the remaining categories. The
                // popup's dismiss listener later puts "更多" back.
                if("更多".equals(data.getTitle())) {
                    categoryVideoAdapter.changeData(categoryList.subList(0,7));
                    categoryVideoAdapter.addData(new SortItem("收起"));
                    showPopCategory(categoryList);
                }else {
                    // To select a grid category, the code clears the check marks in the grid and
                    // in the popup. It then marks the tapped item and its matching entry in
                    // categoryList, and reloads page 1 of that category's courses.
                    for (SortItem datum : categoryVideoAdapter.getDatas()) {
                        datum.setChecked(false);
                    }
                    data.setChecked(true);
                    // indexOf finds the entry in categoryList that equals the tapped item, so the
                    // full list records the selection too.
                    SortItem bean = categoryList.get(categoryList.indexOf(data));
                    bean.setChecked(true);
                    categoryVideoAdapter.notifyDataSetChanged();
                    if(popAdapter!=null) {
                        for (SortItem datum : popAdapter.getDatas()) {
                            datum.setChecked(false);
                        }
                        popAdapter.notifyDataSetChanged();
                    }
                    // Like the other reset paths this one puts pageindex, so the request asks for
                    // page 1.
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    category_id = data.getId();
                    mParams.put("category_id", category_id);
                    loadCourse();
                }
            }

        });
        recyclerViewCategory.setAdapter(categoryVideoAdapter);

        recyclerViewCourse = view.findViewById(R.id.recyclerViewCourse);
        recyclerViewCourse.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerViewCourse.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        courseAdapter = new CzyCourseAdapter(mContext);
        courseAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CourseBean>() {
            @Override
            public void onItemClick(View v, CourseBean data) {
                // The course id is turned into a String by concatenating it with "", and is passed
                // as "keyId". The title and the transparent-bar flag are fixed values.
                startActivity(
                        new Intent(mContext, CommonWebViewActivity.class)
                                .putExtra("title", "成长营课程")
                                .putExtra("istransbar", true)
                                .putExtra("keyId", ""+data.getId())
                );
            }
        });
        recyclerViewCourse.setAdapter(courseAdapter);
        //刷新
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh reloads the categories rather than only the courses. On success this
        // selects the first category again and loads its page 1, so the user's earlier category
        // choice is dropped.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCategory();
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page counter goes up before the request and is rolled back when the
                // request fails.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCourse();
            }
        });
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageIndex);
        // The page size of 40 must match the threshold in loadCourse that decides whether
        // load-more stays enabled.
        mParams.put("pagesize", 40);
        loadCategory();
    }

    private void loadCategory(){
        // The anonymous TypeToken keeps the generic type, so the response is parsed as
        // BaseResult<ArrayList<SortItem>>.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> jbRequest = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_CZY_COURSES_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        // The category request sends no parameters; only an empty map is passed to addEncryptMap.
        HashMap<String, Object> requestMap = new HashMap<>();
        jbRequest.addEncryptMap(requestMap);
        HttpServer.getInstance().addRequest(mContext, 0, jbRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> baseResult = response.get();
                // The code treats status 1 as success; any other status leaves the grid and the
                // course list as they were.
                if(baseResult.getStatus()==1) {
                    categoryList = baseResult.getDs();
                    if(categoryList!=null && categoryList.size()>0){
                        categoryList.get(0).setChecked(true);
                        categoryVideoAdapter.clear();
                        // For example, 12 categories show items 0–6 plus "更多" in the grid, and the
                        // popup later gets items 7–11. With exactly 8 categories, all 8 are shown
                        // and there is no "更多" cell.
                        if(categoryList.size()>8){
                            categoryVideoAdapter.addData(categoryList.subList(0,7));
                            categoryVideoAdapter.addData(new SortItem("更多"));
                        }else {
                            categoryVideoAdapter.addData(categoryList);
                        }
                        categoryVideoAdapter.notifyDataSetChanged();
                        // A category response always restarts paging and selects the first
                        // category's id before the courses are loaded.
                        mCurrentPageIndex = 1;
                        mParams.put("pageindex", mCurrentPageIndex);
                        category_id = categoryList.get(0).getId();
                        mParams.put("category_id", category_id);
                        loadCourse();
                    }
                }
                // Without a course request to end it, the refresh spinner is stopped here.
                if(baseResult.getStatus()!=1 || categoryList==null || categoryList.size()==0){
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                // On a network failure only the spinner stops; the old categories and courses stay
                // on screen.
                smartRefresh.finishRefresh();
            }
        }, true, false);
    }

    /**
     * Fetches one page of courses using whatever mParams holds at the time of the call. Page 1
     * replaces the list and any later page is appended. This one method ends both the refresh and
     * the load-more animations.
     */
    private void loadCourse(){
        RequestJavaBean<BaseResult<ArrayList<CourseBean>>> jbRequest = new RequestJavaBean<BaseResult<ArrayList<CourseBean>>>(UrlConstants.GET_CZY_COURSES_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CourseBean>>>() {
        }.getType());
        jbRequest.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, jbRequest, new RequestListener<BaseResult<ArrayList<CourseBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CourseBean>>> response) {
                BaseResult<ArrayList<CourseBean>> baseResult = response.get();
                if(baseResult.getStatus()==1) {
                    ArrayList<CourseBean> ds = baseResult.getDs();
                    if(ds == null){
                        ds = new ArrayList<>();
                    }
                    // Page 1 comes from a refresh, a category change or the first load, so the old
                    // rows are cleared first.
                    if(mCurrentPageIndex==1){
                        courseAdapter.clear();
                    }
                    courseAdapter.addData(ds);
                    // A page shorter than pagesize is taken as the last page. For example, 40 rows
                    // keep load-more on, while 25 rows turn it off until a later page comes back
                    // full.
                    if(ds.size()<40){
                        smartRefresh.setEnableLoadmore(false);
                    }else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                }else if(mCurrentPageIndex>1){
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both finish calls are made because this method serves refresh as well as
                // load-more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CourseBean>>> response) {
                if(mCurrentPageIndex>1){
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void showPopCategory(ArrayList<SortItem> categorys) {
        // The popup and its adapter are built once, on the first "更多" click, and reused
        // afterwards. Its listeners read categoryList when they run, because a refresh replaces it.
        if (popupWindow==null) {
            int space7 = ScreenUtils.dpToPxInt(mContext, 7.0F);
            View inflate = View.inflate(mContext, R.layout.layout_pop_category, null);
            RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Items at adapter positions 0, 1 and 2 get no top offset. Every other item
                    // gets 7dp on all four sides.
                    int childAdapterPosition =  parent.getChildAdapterPosition(view);
                    if(childAdapterPosition==0 || childAdapterPosition==1 || childAdapterPosition==2){
                        outRect.set(space7,0,space7,space7);
                    }else {
                        outRect.set(space7,space7,space7,space7);
                    }
                }
            });
            popAdapter = new CategoryVideoAdapter(mContext);
            popAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                @Override
                public void onItemClick(View v, SortItem data) {
                    // To pick a category in the popup, the code clears the popup's checks and
                    // every check in categoryList. It marks the chosen entry, closes the popup and
                    // then loads page 1 of that category.
                    for (SortItem datum : popAdapter.getDatas()) {
                        datum.setChecked(false);
                    }
                    data.setChecked(true);

                    for (SortItem datum : categoryList) {
                        datum.setChecked(false);
                    }
                    categoryList.get(categoryList.indexOf(data)).setChecked(true);
                    popAdapter.notifyDataSetChanged();
                    // Dismissing the popup runs the dismiss listener, which restores the grid to
                    // seven categories plus "更多".
                    popupWindow.dismiss();
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    category_id = data.getId();
                    mParams.put("category_id", category_id);
                    loadCourse();
                }
            });
            recyclerView.setAdapter(popAdapter);

            int [] location = new int [2];
            recyclerViewCategory.getLocationOnScreen(location);
            // A focusable popup with a background set is closed by the back key or by a touch
            // outside it, and both of these run the dismiss listener.
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable drawable = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Replaces the "收起" cell shown while the popup was open with "更多", on top of
                    // the first seven categories.
                    categoryVideoAdapter.clear();
                    categoryVideoAdapter.addData(categoryList.subList(0,7));
                    categoryVideoAdapter.addData(new SortItem("更多"));
                }
            });
        }
        // The first 7 categories stay in the grid, the rest go into the popup
        popAdapter.changeData(categorys.subList(7,categorys.size()));
        // The popup opens directly below the category grid and fills the screen width.
        popupWindow.showAsDropDown(recyclerViewCategory);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
