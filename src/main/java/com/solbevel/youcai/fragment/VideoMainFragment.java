/*
 * Shows a video section whose categories are fetched from the server and then drive two linked
 * views: a three-column grid of category tiles and a ViewPager with one child fragment per
 * category. The category list from the response is the shared state, and the grid, an overflow
 * popup and the pager all index into it, so a category's position in that list is its page number.
 * With more than six categories the grid holds the first five plus a "更多" tile that opens a popup
 * with the rest, and dismissing the popup restores that layout. Page changes toggle jieshaoRl and
 * notify the grid adapter.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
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

public class VideoMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grid of category tiles, assigned only in the load callback, so it is null until categories
     * arrive.
     */
    private RecyclerView recyclerView;
    /**
     * Grid adapter, also assigned in the load callback and read later by the page listener and the
     * popup's dismiss listener.
     */
    private CategoryVideoAdapter adapter;
    private RelativeLayout jieshaoRl;
    /**
     * Looked up only in the load callback, like the grid.
     */
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_video_main, container, false);
        return view;
    }

    @Override
    protected void initView(View mView) {
        // Only this view is looked up early; the pager and grid are found once the categories
        // arrive.
        jieshaoRl = (RelativeLayout) mView.findViewById(R.id.jieshaoRl);
    }

    @Override
    protected void bindEvent(View mView) {
        mView.findViewById(R.id.searchEt).setOnClickListener(this);
        mView.findViewById(R.id.showJieshao).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Everything else on screen is built in the response callback of this request.
        loadCategory();
    }

    private void loadCategory() {
        // The TypeToken keeps the generic type so the body parses as a BaseResult wrapping a list
        // of SortItem.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_VIDEOS_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                // Only status 1 is handled; any other status, or a null or empty list, leaves the
                // screen without grid or pages.
                if (result.getStatus() == 1) {
                    final ArrayList<SortItem> categorys = result.getDs();
                    if (categorys != null && categorys.size() > 0) {
                        // The first category starts checked, matching the pager's initial page 0.
                        categorys.get(0).setChecked(true);
                        viewPager = (ViewPager) mView.findViewById(R.id.viewPager);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // jieshaoRl is visible only on the first page; every other page
                                // hides it.
                                if (position == 0) {
                                    jieshaoRl.setVisibility(View.VISIBLE);
                                } else {
                                    jieshaoRl.setVisibility(View.GONE);
                                }
                                // This reads the grid adapter field, which is assigned below
                                // before the pager gets its own adapter.
                                adapter.notifyIndicator(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The same 7 dp gap goes on all four sides of every tile, so neighbouring
                        // tiles end up 14 dp apart and outer edges 7 dp.
                        final int space7 = (int) ScreenUtils.dpToPx(mContext, 7);
                        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                outRect.set(space7, space7, space7, space7);
                            }
                        });
                        adapter = new CategoryVideoAdapter(mContext);
                        adapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                            @Override
                            public void onItemClick(View view, SortItem item) {
                                // The "更多" tile sets the grid to the first five categories
                                // followed by a "收起" tile, then opens the popup with the remaining
                                // ones.
                                if ("更多".equals(item.getTitle())) {
                                    adapter.changeData(categorys.subList(0, 5));
                                    adapter.addData(new SortItem("收起"));
                                    showPopCategory(categorys);
                                } else {
                                    // A normal tile unchecks every tile, checks itself and its
                                    // entry in the full list, clears checks in the popup, then
                                    // moves the pager to the category's index in the full list;
                                    // for the first five tiles that index equals the grid
                                    // position.
                                    for (SortItem sortItem : adapter.getDatas()) {
                                        sortItem.setChecked(false);
                                    }
                                    item.setChecked(true);
                                    categorys.get(categorys.indexOf(item)).setChecked(true);
                                    adapter.notifyDataSetChanged();
                                    if (popAdapter != null) {
                                        for (SortItem sortItem : popAdapter.getDatas()) {
                                            sortItem.setChecked(false);
                                        }
                                        popAdapter.notifyDataSetChanged();
                                    }
                                    viewPager.setCurrentItem(categorys.indexOf(item));
                                }
                            }
                        });
                        // Example: with 9 categories the grid shows indices 0 to 4 plus "更多" (two
                        // rows of three) and the popup later lists indices 5 to 8; with exactly 6
                        // all six are shown and no "更多" tile exists.
                        if (categorys.size() > 6) {
                            adapter.addData(categorys.subList(0, 5));
                            adapter.addData(new SortItem("更多"));
                        } else {
                            adapter.addData(categorys);
                        }
                        recyclerView.setAdapter(adapter);
                        // getChildFragmentManager throws if the fragment is no longer attached
                        // when this asynchronous response arrives; without attachment the grid
                        // still appears but the pager gets no adapter.
                        if (isAdded()) {
                            // This local shadows the grid field, so inside this block adapter
                            // means the pager adapter.
                            CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getChildFragmentManager());
                            for (SortItem sortItem : categorys) {
                                // Category id "1" gets a VideoFragment and every other id a
                                // VideoCategoryFragment built from its id; pages are added in list
                                // order, so page i is category i.
                                if (sortItem.getId().equals("1")) {
                                    adapter.addFragment(new VideoFragment(), sortItem.getTitle());
                                } else {
                                    adapter.addFragment(VideoCategoryFragment.create(sortItem.getId()), sortItem.getTitle());
                                }
                            }
                            viewPager.setAdapter(adapter);
                        }
                    }
                }
            }

            // A failed request shows nothing and sets up no grid or pages.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, false);
    }

    /**
     * Built on the first "更多" tap and reused afterwards.
     */
    private PopupWindow popupWindow;
    /**
     * Null until the popup is first built, which is why the grid click handler checks it.
     */
    private CategoryVideoAdapter popAdapter;

    /**
     * The popup is built only on the first call, and its listeners capture the list passed then.
     * Every call reloads its items and shows it below the grid.
     */
    private void showPopCategory(final ArrayList<SortItem> categorys) {
        if (popupWindow == null) {
            final int space7 = ScreenUtils.dpToPxInt(mContext, 7);
            View view = View.inflate(mContext, R.layout.layout_pop_category, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Positions 0 to 2 form the first row of the three-column grid and get no top
                    // gap, so content starts flush with the popup's top; later rows get 7 dp on
                    // every side.
                    switch (parent.getChildAdapterPosition(view)) {
                        case 0:
                        case 1:
                        case 2:
                            outRect.set(space7, 0, space7, space7);
                            break;
                        default:
                            outRect.set(space7, space7, space7, space7);
                            break;
                    }
                }
            });
            popAdapter = new CategoryVideoAdapter(mContext);
            popAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
                @Override
                public void onItemClick(View view, SortItem item) {
                    // Clears checks in the popup and in the full list, checks the chosen category,
                    // moves the pager to its index in the full list, then dismisses, which makes
                    // the listener below rebuild the grid.
                    for (SortItem sortItem : popAdapter.getDatas()) {
                        sortItem.setChecked(false);
                    }
                    item.setChecked(true);
                    for (SortItem cate : categorys) {
                        cate.setChecked(false);
                    }
                    categorys.get(categorys.indexOf(item)).setChecked(true);
                    popAdapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(categorys.indexOf(item));
                    popupWindow.dismiss();
                }
            });
            recyclerView.setAdapter(popAdapter);
            final int[] location = new int[2];
            VideoMainFragment.this.recyclerView.getLocationOnScreen(location);
            // Full width, content height, and focusable so it takes touch and key focus while
            // open.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable drawable = new BitmapDrawable();
            // A non-null background is set because older PopupWindow versions dismiss on outside
            // touches only when one is present.
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal, including one after a popup choice, restores the grid to the
                    // first five categories plus "更多", replacing the "收起" tile added when the
                    // popup opened.
                    adapter.clear();
                    adapter.addData(categorys.subList(0, 5));
                    adapter.addData(new SortItem("更多"));
                }
            });
        }
        // The popup lists categories from index 5 to the end, while the first five stay in the
        // grid.
        popAdapter.changeData(categorys.subList(5, categorys.size()));
        // Anchored to the grid field; the local recyclerView above exists only inside the
        // first-call block.
        popupWindow.showAsDropDown(recyclerView);
    }

    @Override
    public boolean setLazyMode() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchEt:
                // The transition override below casts mContext, so this path needs mContext to be
                // an Activity.
                startActivity(new Intent(mContext, VideoSearchActivity.class));
                ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.showJieshao:
                // Opens the web view with a fixed title extra.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "视频制作服务介绍"));
                break;
        }
    }
}
