/*
 * Shows a four-column strip of tutor categories and a two-column, paged grid of tutors, with
 * pull-to-refresh and load-more. initData builds the shared request map mParams (page 1, size 40)
 * and calls loadCategory, which marks the first category as selected, stores its id in mParams and
 * then calls loadCourse. loadCourse posts mParams and either replaces the tutor list (page 1) or
 * appends to it (later pages). Taps in the strip or in the overflow popup, a refresh, and a
 * load-more each rewrite mCurrentPageIndex and mParams before loading again, so those two must
 * always agree. categoryList holds the full server list that the strip, the popup and both click
 * handlers read.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CzyTutorDetailActivity;
import com.solbevel.youcai.adapter.CategoryVideoAdapter;
import com.solbevel.youcai.adapter.TutorAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TutorBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TutorMainFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerViewCategory;
    private RecyclerView recyclerViewTutor;
    private SmartRefreshLayout smartRefresh;

    /**
     * Strip adapter; when there are more than 8 categories it holds at most 8 entries, the last
     * being a "更多" or "收起" marker item rather than a real category.
     */
    private CategoryVideoAdapter categoryVideoAdapter;
    /**
     * Stays null until the popup is first built, which is why the strip's click handler checks it
     * before use.
     */
    private CategoryVideoAdapter popAdapter;
    private TutorAdapter tutorAdapter;
    /**
     * Built lazily on the first "更多" tap and then reused.
     */
    private PopupWindow popupWindow;
    /**
     * One-based page number; every change is copied into mParams under "pageindex", because
     * requests read only the map.
     */
    private int mCurrentPageIndex = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_main, container, false);
    }

    @Override
    protected void initView(View view) {
        // Seven dp on every side of each cell leaves 14dp (7 + 7) between neighbouring cells.
        int dp7 = (int) ScreenUtils.dpToPx(mContext, 7);
        recyclerViewCategory = (RecyclerView) mView.findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(dp7, dp7, dp7, dp7);
            }
        });
        categoryVideoAdapter = new CategoryVideoAdapter(mContext);
        categoryVideoAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View view, SortItem sortItem) {
                // The "更多" entry exists only when loadCategory found more than 8 categories. With
                // 12 categories, the strip becomes indices 0 to 6 plus "收起", and the popup lists
                // indices 7 to 11.
                if ("更多".equals(sortItem.getTitle())) {
                    categoryVideoAdapter.changeData(categoryList.subList(0, 7));
                    categoryVideoAdapter.addData(new SortItem("收起"));
                    showPopCategory(categoryList);
                } else {
                    // Clears the checks on the visible strip items, checks the tapped one and
                    // marks it in categoryList.
                    List<SortItem> categorys = categoryVideoAdapter.getDatas();
                    for (SortItem category : categorys) {
                        category.setChecked(false);
                    }
                    sortItem.setChecked(true);
                    categoryList.get(categoryList.indexOf(sortItem)).setChecked(true);
                    categoryVideoAdapter.notifyDataSetChanged();
                    // Popup items are unchecked too, so an earlier popup choice no longer shows as
                    // selected.
                    if (null != popAdapter) {
                        List<SortItem> classSortItems = popAdapter.getDatas();
                        for (SortItem gradeItem : classSortItems) {
                            gradeItem.setChecked(false);
                        }
                        popAdapter.notifyDataSetChanged();
                    }
                    // A new category starts again at page 1, which makes loadCourse clear the old
                    // tutors instead of appending.
                    mCurrentPageIndex = 1;
                    mParams.put("pageindex", mCurrentPageIndex);
                    category_id = sortItem.getId();
                    mParams.put("category_id", category_id);
                    loadCourse();
                }
            }
        });
        recyclerViewCategory.setAdapter(categoryVideoAdapter);
        recyclerViewTutor = (RecyclerView) view.findViewById(R.id.recyclerViewCourse);
        recyclerViewTutor.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        tutorAdapter = new TutorAdapter(mContext);
        tutorAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<TutorBean>() {
            @Override
            public void onItemClick(View view, TutorBean courseBean) {
                // The detail screen receives the id as a String, built by concatenating it onto an
                // empty string.
                startActivity(new Intent(mContext, CzyTutorDetailActivity.class).putExtra("keyId", "" + courseBean.getId()));
            }
        });
        recyclerViewTutor.setAdapter(tutorAdapter);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the categories rather than only the tutors; loadCategory then
                // re-selects the first category, so a refresh drops the current category choice.
                mCurrentPageIndex = 1;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCategory();
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // The page index is raised before the request and is rolled back on failure, so a
                // failed load-more asks for that page again the next time.
                mCurrentPageIndex++;
                mParams.put("pageindex", mCurrentPageIndex);
                loadCourse();
            }
        });
    }

    @Override
    protected void initData() {
        // mParams is created only here, so every listener that writes to it depends on initData
        // having run.
        mParams = new HashMap<>();
        mParams.put("pageindex", mCurrentPageIndex);
        // Must match the 40 in loadCourse, where a shorter page is taken as the last one.
        mParams.put("pagesize", 40);
        loadCategory();
    }

    private HashMap<String, Object> mParams;
    /**
     * Id of the selected category, set together with its "category_id" entry in mParams.
     */
    private String category_id;
    /**
     * Null until the first successful category load; each success replaces it with the new server
     * list.
     */
    ArrayList<SortItem> categoryList;

    private void loadCategory() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(
                UrlConstants.GET_CZY_TUTORS_CATEGORY,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SortItem>>>() {
                }.getType());
        // The category request sends an empty parameter map.
        requestJavaBean.addEncryptMap(new HashMap<>());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Only status 1 is used; any other status keeps the strip's current items.
                if (result.getStatus() == 1) {
                    categoryList = result.getDs();
                    if (null != categoryList && categoryList.size() > 0) {
                        // The first category becomes the default selection, and its id drives the
                        // first tutor request.
                        categoryList.get(0).setChecked(true);
                        categoryVideoAdapter.clear();
                        // more than 8 categories: show the first 7 plus a "more" entry, the rest go to the popup
                        if (categoryList.size() > 8) {
                            // subList(0, 7) covers indices 0 to 6, so with "更多" the strip shows 8
                            // cells, two full rows of the four-column grid.
                            categoryVideoAdapter.addData(categoryList.subList(0, 7));
                            categoryVideoAdapter.addData(new SortItem("更多"));
                        } else {
                            categoryVideoAdapter.addData(categoryList);
                        }
                        categoryVideoAdapter.notifyDataSetChanged();
                        // Here the refresh spinner is ended by loadCourse's callbacks, not by this
                        // method.
                        mCurrentPageIndex = 1;
                        mParams.put("pageindex", mCurrentPageIndex);
                        category_id = categoryList.get(0).getId();
                        mParams.put("category_id", category_id);
                        loadCourse();
                    }
                }
                // Without a tutor request to end it, the refresh spinner is stopped here.
                if (result.getStatus() != 1 || null == categoryList || categoryList.size() == 0) {
                    smartRefresh.finishRefresh();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<SortItem>>> response) {
                // A network failure leaves both lists as they were.
                smartRefresh.finishRefresh();
                showToast("加载失败");
            }
        }, true, false);
    }

    private void loadCourse() {
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TutorBean>>>(
                UrlConstants.GET_CZY_TUTOR_LIST,
                RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TutorBean>>>() {
                }.getType());
        // Posts the shared mParams, so callers set "pageindex" and "category_id" before calling.
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<TutorBean>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<TutorBean>>> response) {
                BaseResult<ArrayList<TutorBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<TutorBean> tutorBeans = result.getDs();
                    if (tutorBeans == null) {
                        tutorBeans = new ArrayList<>();
                    }
                    // Page 1 replaces the list and later pages append; a first page of 40 followed
                    // by a second of 15 shows 55 tutors.
                    if (mCurrentPageIndex == 1) {
                        tutorAdapter.clear();
                    }
                    tutorAdapter.addData(tutorBeans);
                    // A page of exactly 40 keeps load-more on; 25 turns it off until a later full
                    // page turns it back on.
                    if (tutorBeans.size() < 40) {
                        smartRefresh.setEnableLoadmore(false);
                    } else {
                        smartRefresh.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                // Both finish calls are made because this method serves refresh, load-more and
                // category taps alike.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<TutorBean>>> response) {
                // Same rollback as for a bad status; the tutor list is not touched.
                if (mCurrentPageIndex > 1) {
                    mCurrentPageIndex--;
                    mParams.put("pageindex", mCurrentPageIndex);
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        }, true, false);
    }

    private void showPopCategory(final ArrayList<SortItem> categorys) {
        // Only the first call builds the view, adapter and listeners; later calls skip to
        // resetting the data and showing the popup.
        if (null == popupWindow) {
            final int dp7 = ScreenUtils.dpToPxInt(mContext, 7);
            View popCategoryView = View.inflate(mContext, R.layout.layout_pop_category, null);
            RecyclerView recyclerView = popCategoryView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if (itemPosition == 0 || itemPosition == 1 || itemPosition == 2) {
                        outRect.set(dp7, 0, dp7, dp7);
                    } else {
                        outRect.set(dp7, dp7, dp7, dp7);
                    }
                }
            });
            popAdapter = new CategoryVideoAdapter(mContext);
            popAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                @Override
                public void onItemClick(View view, SortItem sortItem) {
                    // Unchecks every popup item before checking the tapped one.
                    List<SortItem> classSortItems = popAdapter.getDatas();
                    for (SortItem gradeItem : classSortItems) {
                        gradeItem.setChecked(false);
                    }
                    sortItem.setChecked(true);
                    // Clear every item in the full list first, so exactly one category ends up
                    // checked across the strip and the popup.
                    // categoryList is read at tap time, not the list of the first call, because a
                    // refresh replaces it while this listener is kept.
                    for (SortItem category : categoryList) {
                        category.setChecked(false);
                    }
                    // indexOf relies on SortItem equality; it works here because popup items are
                    // elements of categoryList (a subList view), so the match is the same object.
                    categoryList.get(categoryList.indexOf(sortItem)).setChecked(true);
                    popAdapter.notifyDataSetChanged();
                    // Dismissing runs the dismiss listener below, which puts "更多" back in place of
                    // "收起".
                    popupWindow.dismiss();
                    mCurrentPageIndex = 1;
                    category_id = sortItem.getId();
                    mParams.put("pageindex", mCurrentPageIndex);
                    mParams.put("category_id", category_id);
                    loadCourse();
                }
            });
            recyclerView.setAdapter(popAdapter);
            int[] location = new int[2];
            recyclerViewCategory.getLocationOnScreen(location);
            // Passing true as focusable lets the popup take input focus.
            popupWindow = new PopupWindow(popCategoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from a popup tap or otherwise, and rebuilds
                    // the strip from categoryList indices 0 to 6 plus "更多".
                    categoryVideoAdapter.clear();
                    categoryVideoAdapter.addData(categoryList.subList(0, 7));
                    categoryVideoAdapter.addData(new SortItem("更多"));
                }
            });
        }
        // Refilled on every open from index 7 to the end, so after a refresh the popup reflects
        // the new list.
        popAdapter.changeData(categorys.subList(7, categorys.size()));
        // Anchored just below the category strip.
        popupWindow.showAsDropDown(recyclerViewCategory);
    }

    @Override
    protected void bindEvent(View view) {
    }

    @Override
    public void onClick(View v) {
        // There are no cases, so any click routed here does nothing.
        switch (v.getId()) {

        }
    }
}
