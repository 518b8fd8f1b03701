/*
 * Lazily loads the video categories and builds a three-column category grid above a ViewPager that
 * holds one OnLineVideoCategoryFragment per category. The grid and the pager are kept in step.
 * Tapping a grid cell or a popup cell updates the checked flags and moves the pager, and swiping
 * the pager passes the new position to the grid adapter. With more than six categories, the grid
 * shows the first five plus a "更多" cell that opens a popup listing the rest, and dismissing the
 * popup restores that layout. The category list from the response is the state that both adapters
 * read and mark.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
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
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.VideoSearchActivity;
import com.solbevel.youcai.adapter.CategoryVideoAdapter;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 直播视频页
 */
public class LiveVideoFragment extends BaseFragment {

    /**
     * The category grid is assigned only after categories load, and it is also the anchor the
     * popup drops down from.
     */
    private RecyclerView recyclerView;
    private CategoryVideoAdapter adapter;
    /**
     * Adapter of the overflow popup. It stays null until the popup is first shown, which is why
     * the grid click handler checks it.
     */
    private CategoryVideoAdapter popAdapter;
    /**
     * Created the first time the "更多" cell is tapped and reused afterwards.
     */
    private PopupWindow popupWindow;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_video, container, false);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void bindEvent(View view) {
        // The search field acts as a button that opens the search screen with keyType 1 and a fade
        // transition.
        view.findViewById(R.id.searchEt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VideoSearchActivity.class).putExtra("keyType", 1));
                ((Activity)mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    @Override
    protected void initData() {
        loadCategory();
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    private void loadCategory() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request  = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(UrlConstants.GET_VIDEOS_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>(){}.getType());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> categorys = result.getDs();
                    // An empty or missing category list returns early, leaving the page with no
                    // grid and no pager.
                    if (categorys == null || categorys.size() <= 0) {
                        return;
                    }
                    // The first category starts checked, matching the pager's first page.
                    categorys.get(0).setChecked(true);
                    viewPager = mView.findViewById(R.id.viewPager);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Swiping the pager passes the new page position to the grid adapter,
                            // so the grid follows swipes as well as taps.
                            adapter.notifyIndicator(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    final int space7 = (int) ScreenUtils.dpToPx(mContext, 7);

                    recyclerView = mView.findViewById(R.id.recyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            // Every cell gets 7dp on each side, so neighbouring cells end up 14dp
                            // apart.
                            outRect.set(space7, space7, space7, space7);
                        }
                    });
                    adapter = new CategoryVideoAdapter(mContext);
                    adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                        @Override
                        public void onItemClick(View view, SortItem data) {
                            // Tapping "更多" expands the grid to the first five categories plus a
                            // "收起" cell, and opens the popup with the remaining categories.
                            if ("更多".equals(data.getTitle())) {
                                adapter.changeData(categorys.subList(0, 5));
                                adapter.addData(new SortItem("收起"));
                                showPopCategory(categorys);
                            } else {
                                // Checks are cleared across the grid, then set on the tapped item
                                // and on its entry in categorys, which is found with indexOf.
                                for (SortItem item : adapter.getDatas()) {
                                    item.setChecked(false);
                                }
                                data.setChecked(true);
                                categorys.get(categorys.indexOf(data)).setChecked(true);
                                adapter.notifyDataSetChanged();

                                // Popup checks are cleared as well, so no overflow category stays
                                // marked after a grid category is chosen.
                                if (popAdapter != null) {
                                    for (SortItem item : popAdapter.getDatas()) {
                                        item.setChecked(false);
                                    }
                                    popAdapter.notifyDataSetChanged();
                                }

                                // The pager index equals the category's position in categorys,
                                // because pages are added below in that same order.
                                viewPager.setCurrentItem(categorys.indexOf(data));
                            }
                        }
                    });
                    // More than six categories show five plus a "更多" cell. For example, 7
                    // categories give 5 cells plus "更多", while exactly 6 are all shown in two rows
                    // of three.
                    if (categorys.size() > 6) {
                        adapter.addData(categorys.subList(0, 5));
                        adapter.addData(new SortItem("更多"));
                    } else {
                        adapter.addData(categorys);
                    }
                    recyclerView.setAdapter(adapter);

                    // Child fragments are created only while this fragment is attached, because
                    // getChildFragmentManager fails otherwise and the response can arrive after
                    // detach.
                    if (isAdded()) {
                        CommonViewPagerFragmentAdapter viewPagerAdapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
                        for (SortItem category : categorys) {
                            // Each page is created from the category id and titled with the
                            // category title, in list order.
                            viewPagerAdapter.addFragment(OnLineVideoCategoryFragment.create(category.getId()), category.getTitle());
                        }
                        viewPager.setAdapter(viewPagerAdapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Shows the overflow popup under the grid, listing the categories from index 5 onward. The
     * popup, its adapter and its listeners are built on the first call only, so they keep the list
     * passed in at that time. Later calls only refresh the popup's data and show it again.
     */
    private void showPopCategory(ArrayList<SortItem> categorys) {
        if (popupWindow == null) {
            int space7 = ScreenUtils.dpToPxInt(mContext, 7);
            View view = View.inflate(mContext, R.layout.layout_pop_category, null);
            RecyclerView popRecyclerView = view.findViewById(R.id.recyclerView);
            popRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            popRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // The first row (positions 0 to 2) gets no top gap, so the popup grid starts
                    // directly under its anchor.
                    if (position == 0 || position == 1 || position == 2) {
                        outRect.set(space7, 0, space7, space7);
                    } else {
                        outRect.set(space7, space7, space7, space7);
                    }
                }
            });
            popAdapter = new CategoryVideoAdapter(mContext);
            popAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                @Override
                public void onItemClick(View view, SortItem data) {
                    // A popup tap clears every check in both the popup and categorys, marks the
                    // tapped item, moves the pager to its index and closes the popup.
                    for (SortItem item : popAdapter.getDatas()) {
                        item.setChecked(false);
                    }
                    data.setChecked(true);

                    for (SortItem item : categorys) {
                        item.setChecked(false);
                    }
                    categorys.get(categorys.indexOf(data)).setChecked(true);
                    popAdapter.notifyDataSetChanged();

                    viewPager.setCurrentItem(categorys.indexOf(data));
                    popupWindow.dismiss();
                }
            });
            popRecyclerView.setAdapter(popAdapter);

            int[] location = new int[2];
            recyclerView.getLocationOnScreen(location);

            // The popup is focusable, spans the full width and wraps the height of its grid.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing rebuilds the collapsed grid of five categories plus "更多",
                    // replacing the expanded layout shown while the popup was open.
                    adapter.clear();
                    adapter.addData(categorys.subList(0, 5));
                    adapter.addData(new SortItem("更多"));
                }
            });
        }
        // Popup cells are the categories from index 5 onward. For example, 9 categories give
        // indexes 5 to 8, which is four cells.
        popAdapter.changeData(categorys.subList(5, categorys.size()));
        popupWindow.showAsDropDown(recyclerView);
    }
}
