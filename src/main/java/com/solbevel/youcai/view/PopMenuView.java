/*
 * Builds a horizontal bar of title views, each of which opens a drop-down PopupWindow of SortItem
 * choices in one of four styles: single list, grid, two-level list, or a divided single list.
 * Callers add titles first, then give each title a style, then its data; every per-title map, and
 * the tag set on each title view, uses the title string as its key. LIST and GRID titles share one
 * window and RecyclerView and swap the layout manager and adapter on each open, while the two
 * other styles each keep one window built for the last title that opened it. A pick updates the
 * title's text and selected state and is reported through OnPopItemClickListener unless an
 * interceptor returns true. The isItemClick flag, reset on every title click, decides whether a
 * dismiss without a pick clears the title's selected state.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.adapter.PopDataAdapter;
import com.solbevel.youcai.adapter.PopDataMultiAdapter;
import com.solbevel.youcai.adapter.PopHangeyeSingleAdapter;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.listener.OnRecyclerItemClick;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lays its children out horizontally (set in init), alternating title views and divider views.
 */
public class PopMenuView extends LinearLayout {
    private Context mContext;
    private ArrayList<String> mTitles;
    private OnPopItemClickListener onPopItemClickListener;
    private OnPopItemDataEmptyClickListener onPopItemDataEmptyClickListener;
    /**
     * Shared by every LIST and GRID title and built on the first open of any of them; its
     * RecyclerView is kept in recyclerView.
     */
    private PopupWindow popupWindow;
    /**
     * Cached window for LISTMULTIRY titles; the content view's tag records which title built it,
     * and setting new data for such a title nulls it.
     */
    private PopupWindow popupWindowMulti;
    /**
     * Cached window for HANGEYE titles, tagged and reset in the same way as popupWindowMulti.
     */
    private PopupWindow popupHangye;
    /**
     * List inside popupWindow, given a new layout manager and adapter each time a LIST or GRID
     * title opens.
     */
    private RecyclerView recyclerView;
    /**
     * Maps each title to its bar view; with duplicate titles the later view replaces the earlier
     * one here, although both stay in the bar.
     */
    private HashMap<String, View> titleViewMap;
    /**
     * Holds adapters only for LIST and GRID titles, created once on the first setMenuItemData call
     * for that title.
     */
    private HashMap<String, RecycleBaseAdapter> mAdaptersMap;
    /**
     * Style per title; a title with no entry here cannot take data and reports clicks to the
     * empty-data listener instead of opening.
     */
    private HashMap<String, MenuItemStyleBean> menuItemStyleBeanHashMap;
    /**
     * Raw lists for LISTMULTIRY and HANGEYE titles, read each time their windows are built.
     */
    private HashMap<String, ArrayList<SortItem>> mPopData;
    /**
     * Shared by all three windows: cleared when a title is clicked and set when an item is picked,
     * so the dismiss listeners can tell a pick from a plain close.
     */
    private boolean isItemClick;

    public PopMenuView(Context context) {
        this(context, null);
    }

    public PopMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only creates the empty maps and sets orientation; no title views exist until
     * setMenuItemTitle is called.
     */
    private void init(Context context) {
        mContext = context;
        menuItemStyleBeanHashMap = new HashMap<>();
        titleViewMap = new HashMap<>();
        mTitles = new ArrayList<>();
        mAdaptersMap = new HashMap<>();
        mPopData = new HashMap<>();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The int value is what OnPopItemClick stores and compares, so LIST must keep a value distinct
     * from the other styles.
     */
    public enum MenuItemStyle {
        LIST(1), GRID(2), LISTMULTIRY(3), HANGEYE(4);
        private int value;

        MenuItemStyle(int value) {
            this.value = value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Per-title display settings; clum is the GRID column count and stays 1 when the one-argument
     * constructor is used.
     */
    public class MenuItemStyleBean {
        private MenuItemStyle menuItemStyle;
        private int clum = 1;

        public MenuItemStyleBean(MenuItemStyle menuItemStyle) {
            this.menuItemStyle = menuItemStyle;
        }

        public MenuItemStyleBean(MenuItemStyle menuItemStyle, int clum) {
            this.menuItemStyle = menuItemStyle;
            this.clum = clum;
        }

        public MenuItemStyle getMenuItemStyle() {
            return menuItemStyle;
        }

        public void setMenuItemStyle(MenuItemStyle menuItemStyle) {
            this.menuItemStyle = menuItemStyle;
        }

        public int getClum() {
            return clum;
        }

        public void setClum(int clum) {
            this.clum = clum;
        }
    }

    /**
     * Needs a title view already added for this title. If defaultTitle is one of the labels "不限"
     * or "全部", the bar shows the title's own name unselected; otherwise it shows defaultTitle as
     * selected.
     */
    public void setMenuItemDefaultTitle(String title, String defaultTitle) {
        View view = titleViewMap.get(title);
        if ("不限".equals(defaultTitle) || "全部".equals(defaultTitle)) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            view.setSelected(false);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(defaultTitle);
            view.setSelected(true);
        }

        // Only LIST and GRID titles have an adapter, so for the other styles only the title text
        // changes.
        RecycleBaseAdapter recycleBaseAdapter = mAdaptersMap.get(title);
        if (recycleBaseAdapter != null) {
            List<SortItem> datas = recycleBaseAdapter.getDatas();
            // Items are unchecked in order until one whose getItem equals defaultTitle is checked;
            // the loop stops there, so items after the match keep their state. For items [A
            // checked, B, C checked] and defaultTitle B, A and B change and C stays checked.
            for (SortItem leimu : datas) {
                leimu.setChecked(false);
                if (leimu.getItem().equals(defaultTitle)) {
                    leimu.setChecked(true);
                    break;
                }
            }
            recycleBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a view for each given title to the bar's existing children, tagging it with the
     * title so clicks and lookups can find its style, data and window.
     */
    public void setMenuItemTitle(ArrayList<String> menuItemTitle) {
        if (menuItemTitle != null) {
            mTitles.addAll(menuItemTitle);
            // Titles appear in list order, and each one is also added to mTitles.
            for (int i = 0; i < menuItemTitle.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_pop_layout, this, false);
                ((TextView) view.findViewById(R.id.tv_title)).setText(menuItemTitle.get(i));
                view.setTag(menuItemTitle.get(i));
                view.setOnClickListener(new MenuItemClick());
                addView(view);
                titleViewMap.put(menuItemTitle.get(i), view);

                // Dividers go only between titles: three titles give five children, title,
                // divider, title, divider, title.
                if (i != menuItemTitle.size() - 1) {
                    View divider_line = LayoutInflater.from(mContext).inflate(R.layout.view_divider_line, this, false);
                    addView(divider_line);
                }
            }
        } else {
            Logger.e("没有设置标题！");
        }
    }

    /**
     * Adds the given titles to mTitles first; the loop below then builds views for every entry in
     * mTitles, including titles added by earlier calls.
     */
    public void setMenuItemTitle(String... menuItemTitle) {
        if (menuItemTitle != null) {
            for (String s : menuItemTitle) {
                mTitles.add(s);
            }
            // Uses the same layout, tag and click handler as the list overload, with dividers
            // between views but none after the last.
            for (int i = 0; i < mTitles.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_pop_layout, this, false);
                ((TextView) view.findViewById(R.id.tv_title)).setText(mTitles.get(i));
                view.setTag(mTitles.get(i));
                view.setOnClickListener(new MenuItemClick());
                addView(view);
                titleViewMap.put(mTitles.get(i), view);

                if (i != mTitles.size() - 1) {
                    View divider_line = LayoutInflater.from(mContext).inflate(R.layout.view_divider_line, this, false);
                    addView(divider_line);
                }
            }
        } else {
            Logger.e("没有设置标题！");
        }
    }

    /**
     * Keeps the default column count of 1; call before setMenuItemData, since the style is read
     * only when the data arrives.
     */
    public void setMenuItemStyle(String title, MenuItemStyle menuItemStyle) {
        final MenuItemStyleBean menuItemStyleBean = new MenuItemStyleBean(menuItemStyle);
        menuItemStyleBeanHashMap.put(title, menuItemStyleBean);
    }

    /**
     * clum is used only when the style is GRID, as the GridLayoutManager span count.
     */
    public void setMenuItemStyle(String title, MenuItemStyle menuItemStyle, int clum) {
        final MenuItemStyleBean menuItemStyleBean = new MenuItemStyleBean(menuItemStyle, clum);
        menuItemStyleBeanHashMap.put(title, menuItemStyleBean);
    }

    /**
     * Data is taken only on the first call per title for LIST and GRID, because an adapter already
     * exists after that. LISTMULTIRY and HANGEYE only store the list, which their popups read when
     * built.
     */
    public void setMenuItemData(String title, ArrayList<SortItem> data) {
        // A title with an adapter ignores later calls; LISTMULTIRY and HANGEYE titles never get an
        // adapter, so each call replaces their stored list.
        if (!mAdaptersMap.containsKey(title)) {
            if (menuItemStyleBeanHashMap.containsKey(title)) {
                MenuItemStyleBean menuItemStyleBean = menuItemStyleBeanHashMap.get(title);
                // Nulling the cached window forces the next open to rebuild it from the new list,
                // even for the same title.
                if(menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.LISTMULTIRY){
                    mPopData.put(title, data);
                    popupWindowMulti = null;
                }else if (menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.HANGEYE){
                    mPopData.put(title, data);
                    popupHangye = null;
                }else{
                    // The adapter gets the style so it can render list or grid items; the click
                    // handler keeps the style value to know when to update check marks.
                    mAdaptersMap.put(title, new PopDataAdapter(mContext, menuItemStyleBean.getMenuItemStyle()));
                    RecycleBaseAdapter recycleBaseAdapter = mAdaptersMap.get(title);
                    recycleBaseAdapter.setOnItemClickListener(new OnPopItemClick(title, menuItemStyleBeanHashMap.get(title).getMenuItemStyle().getValue()));
                    recycleBaseAdapter.addData(data);
                }
                // Resets the bar view to the plain title, unselected, whenever data is accepted
                // for a styled title.
                this.setMenuItemDefaultTitle(title, "全部");
            } else {
                // Reached when data arrives before the title's style; the data is dropped.
                Logger.e("没有找到对应的Style");
            }
        }
    }

    /**
     * Setting a listener makes every item pick go through onIntercepterClick before this view's
     * default handling.
     */
    public void setIntercepterListener(OnPopIntercepterListener onIntercepterListener) {
        this.onPopIntercepterListener = onIntercepterListener;
    }

    public OnPopIntercepterListener onPopIntercepterListener;

    /**
     * Returning true means the interceptor has handled the pick; this view then leaves the title
     * text unchanged and does not call OnPopItemClickListener.
     */
    public interface OnPopIntercepterListener {
        boolean onIntercepterClick(String title, SortItem popItemBean);
    }

    /**
     * Called when a title with no registered style is clicked, instead of opening any window.
     */
    public void setOnPopItemDataEmptyClickListener(OnPopItemDataEmptyClickListener onPopItemDataEmptyClickListener) {
        this.onPopItemDataEmptyClickListener = onPopItemDataEmptyClickListener;
    }

    public void setOnPopItemClickListener(OnPopItemClickListener onPopItemClickListener) {
        this.onPopItemClickListener = onPopItemClickListener;
    }

    /**
     * Opened by MenuItemClick after it marks the title selected; the branch taken depends on the
     * title's style.
     */
    private void showPopWindow(final View view) {
        // Hides the soft keyboard first, so the window height measured below is not taken while
        // the keyboard is showing.
        KeyboardUtils.getInstance(mContext).hideKeyboard(view);
        MenuItemStyleBean menuItemStyleBean = menuItemStyleBeanHashMap.get(view.getTag());
        if (menuItemStyleBean == null) {
            ToastUtil.showShort(mContext, "请稍等...");
            return;
        }
        // The two-level window needs a non-empty list; otherwise the click only undoes the
        // selection and shows a wait toast.
        if (menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.LISTMULTIRY) {
            if (mPopData.get(view.getTag()) == null || mPopData.get(view.getTag()).isEmpty()) {
                view.setSelected(false);
                ToastUtil.showShort(mContext, "请稍等...");
                return;
            }
            // Reuses the cached window only when it was built for this same title; any other title
            // causes a rebuild.
            if (popupWindowMulti == null || !view.getTag().equals(popupWindowMulti.getContentView().getTag())) {
                View contentView = View.inflate(mContext, R.layout.layout_popmulti_content, null);
                contentView.setTag(view.getTag());
                RecyclerView recyclerView1 = (RecyclerView) contentView.findViewById(R.id.recyclerView1);
                RecyclerView recyclerView2 = (RecyclerView) contentView.findViewById(R.id.recyclerView2);
                recyclerView1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                recyclerView2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // The window fills the screen below the title: with a 1920-pixel screen, the
                // title's top at y 300 and a height of 120, the window is 1920 - (300 + 120) =
                // 1500 pixels tall.
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Height is fixed from the title's screen position when the window is built; the
                // window is cached until another title opens it or its data is replaced, so a
                // later move of the title bar keeps the old height.
                popupWindowMulti = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) - (location[1] + view.getHeight()), true);
                // An empty background drawable is given so the focusable window can be closed by
                // outside touches and the back key.
                BitmapDrawable dw = new BitmapDrawable();
                popupWindowMulti.setBackgroundDrawable(dw);
                // Tapping the root area around the lists closes the window without a pick.
                View ll_parent = contentView.findViewById(R.id.ll_parent);
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindowMulti.dismiss();
                    }
                });
                // The first column lists the top-level items and the second lists the children of
                // whichever top item is tapped.
                final PopDataMultiAdapter popDataMultiAdapter1 = new PopDataMultiAdapter(mContext, PopDataMultiAdapter.FIRST);
                final PopDataMultiAdapter popDataMultiAdapter2 = new PopDataMultiAdapter(mContext, PopDataMultiAdapter.SECOND);
                popDataMultiAdapter1.addData(mPopData.get(view.getTag()));
                // The second column starts with the first item's children, which is safe because
                // the list was checked to be non-empty above.
                popDataMultiAdapter2.addData(mPopData.get(view.getTag()).get(0).getChildren());
                // Tapping a top-level item only refills the second column; nothing is reported
                // until a child is picked.
                popDataMultiAdapter1.setOnItemClickListener(new OnRecyclerItemClick() {
                    @Override
                    public void onItemClick(int position, SortItem leimu) {
                        // The window is rebuilt when another title opens it, so this listener and
                        // the captured view refer to the title that built it.
                        if (mPopData.get(view.getTag()) != null && mPopData.get(view.getTag()).size() > 0) {
                            popDataMultiAdapter2.clear();
                            popDataMultiAdapter2.addData(mPopData.get(view.getTag()).get(position).getChildren());
                        }
                    }
                });

                // Picking a child closes the window and reports the choice, either to the
                // interceptor or to OnPopItemClickListener.
                popDataMultiAdapter2.setOnItemClickListener(new OnRecyclerItemClick() {
                    @Override
                    public void onItemClick(int position, SortItem popItemBean) {
                        // Set before dismiss so the dismiss listener keeps the title selected.
                        isItemClick = true;
                        popupWindowMulti.dismiss();
                        if (onPopIntercepterListener != null) {
                            if (onPopIntercepterListener.onIntercepterClick((String) view.getTag(), popItemBean)) {
                                //处理逻辑在接口中处理。。。这是是拦截器
                            } else {
                                if (onPopItemClickListener != null) {
                                    View titleView = titleViewMap.get(view.getTag());
                                    // When the child is a "不限" or "全部" entry, the parent is
                                    // reported instead, and the title shows the parent's name
                                    // unless the parent is itself such an entry. A "全部" child
                                    // under parent X shows X selected and reports X; under a "全部"
                                    // parent the title goes back to its own name, unselected.
                                    if ("不限".equals(popItemBean.getTitle()) || "全部".equals(popItemBean.getTitle())) {
                                        SortItem leimu = popItemBean.getParent();
                                        if (leimu != null) {
                                            if ("不限".equals(leimu.getTitle()) || "全部".equals(leimu.getTitle())) {
                                                ((TextView) titleView.findViewById(R.id.tv_title)).setText((String) view.getTag());
                                                titleView.setSelected(false);
                                            } else {
                                                ((TextView) titleView.findViewById(R.id.tv_title)).setText(leimu.getTitle());
                                                titleView.setSelected(true);
                                            }

                                            onPopItemClickListener.onPopItemClick((String) view.getTag(), leimu);
                                        } else {
                                            ((TextView) titleView.findViewById(R.id.tv_title)).setText((String) view.getTag());
                                            titleView.setSelected(false);

                                            onPopItemClickListener.onPopItemClick((String) view.getTag(), popItemBean);
                                        }
                                    } else {
                                        ((TextView) titleView.findViewById(R.id.tv_title)).setText(popItemBean.getTitle());
                                        titleView.setSelected(true);

                                        onPopItemClickListener.onPopItemClick((String) view.getTag(), popItemBean);
                                    }
                                }
                            }
                        } else {
                            // Same title update and reporting as the branch above, used when no
                            // interceptor is set.
                            if (onPopItemClickListener != null) {
                                View titleView = titleViewMap.get(view.getTag());
                                if ("不限".equals(popItemBean.getTitle()) || "全部".equals(popItemBean.getTitle())) {
                                    SortItem leimu = popItemBean.getParent();
                                    if (leimu != null) {
                                        if ("不限".equals(leimu.getTitle()) || "全部".equals(leimu.getTitle())) {
                                            ((TextView) titleView.findViewById(R.id.tv_title)).setText((String) view.getTag());
                                            titleView.setSelected(false);
                                        } else {
                                            ((TextView) titleView.findViewById(R.id.tv_title)).setText(leimu.getTitle());
                                            titleView.setSelected(true);
                                        }

                                        onPopItemClickListener.onPopItemClick((String) view.getTag(), leimu);
                                    } else {
                                        ((TextView) titleView.findViewById(R.id.tv_title)).setText((String) view.getTag());
                                        titleView.setSelected(false);

                                        onPopItemClickListener.onPopItemClick((String) view.getTag(), popItemBean);
                                    }
                                } else {
                                    ((TextView) titleView.findViewById(R.id.tv_title)).setText(popItemBean.getTitle());
                                    titleView.setSelected(true);

                                    onPopItemClickListener.onPopItemClick((String) view.getTag(), popItemBean);
                                }
                            }
                        }
                    }
                });
                recyclerView1.setAdapter(popDataMultiAdapter1);
                recyclerView2.setAdapter(popDataMultiAdapter2);
            }
            // Registered on every open, not only at build time, so the listener unselects the
            // title that opened the window this time.
            popupWindowMulti.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isItemClick) {
                        view.setSelected(false);
                    }
                }
            });
            // Shown directly under the title view, which is why the height was measured from the
            // title's bottom edge.
            popupWindowMulti.showAsDropDown(view);
        }else if(menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.HANGEYE){
            // Cached like the multi-level window and rebuilt when another title opens it or its
            // data is replaced.
            if(popupHangye == null || !view.getTag().equals(popupHangye.getContentView().getTag())){
                View contentView = View.inflate(mContext, R.layout.layout_pop_hangye, null);
                contentView.setTag(view.getTag());
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                // Unlike the two-level window, this list has a gray divider between rows and a
                // single adapter.
                recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, R.drawable.divider_gray_10));
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Height is computed the same way as for the two-level window and fixed until the
                // window is rebuilt.
                popupHangye = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) - (location[1] + view.getHeight()), true);
                BitmapDrawable dw = new BitmapDrawable();
                popupHangye.setBackgroundDrawable(dw);
                View ll_parent = contentView.findViewById(R.id.ll_parent);
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupHangye.dismiss();
                    }
                });

                PopHangeyeSingleAdapter popHangeyeSingleAdapter1 = new PopHangeyeSingleAdapter(mContext);
                popHangeyeSingleAdapter1.addData(mPopData.get(view.getTag()));
                // Each pick reports the tapped item itself; a "不限" or "全部" item resets the title
                // to its own name, unselected, while any other item shows its title as selected.
                popHangeyeSingleAdapter1.setOnItemClickListener(new OnRecyclerItemClick() {
                    @Override
                    public void onItemClick(int position, SortItem leimu) {
                        // Set before dismiss so the dismiss listener keeps the title selected.
                        isItemClick = true;
                        popupHangye.dismiss();
                        // This window has no interceptor check, so picks go straight to
                        // OnPopItemClickListener when one is set.
                        if(onPopItemClickListener != null){
                            View titleView = titleViewMap.get(view.getTag());
                            if("不限".equals(leimu.getTitle()) || "全部".equals(leimu.getTitle())){
                                ((TextView) titleView.findViewById(R.id.tv_title)).setText((String) view.getTag());
                                titleView.setSelected(false);
                            }else{
                                ((TextView) titleView.findViewById(R.id.tv_title)).setText(leimu.getTitle());
                                titleView.setSelected(true);
                            }
                            onPopItemClickListener.onPopItemClick((String) view.getTag(),leimu);
                        }
                    }
                });
                recyclerView.setAdapter(popHangeyeSingleAdapter1);
            }
            popupHangye.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isItemClick) {
                        view.setSelected(false);
                    }
                }
            });
            popupHangye.showAsDropDown(view);
        } else {
            // Built once for all LIST and GRID titles, with the height measured from whichever
            // title opens it first.
            if (popupWindow == null) {
                View contentView = View.inflate(mContext, R.layout.layout_pop_content, null);
                recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(mContext) - (location[1] + view.getHeight()), true);
                BitmapDrawable dw = new BitmapDrawable();
                popupWindow.setBackgroundDrawable(dw);
                View ll_parent = contentView.findViewById(R.id.ll_parent);
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            }
            // Replaced on every open so the dismiss listener refers to the title currently open.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isItemClick) {
                        view.setSelected(false);
                    }
                }
            });
            // Layout is chosen per open because the shared RecyclerView may last have shown a
            // title of the other style.
            if (menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.LIST) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
            } else if (menuItemStyleBean.getMenuItemStyle() == MenuItemStyle.GRID) {
                // The span count comes from the column count given to setMenuItemStyle, 1 if none
                // was given.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, menuItemStyleBean.getClum());
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            // Clearing first detaches whatever adapter the previous title left before this title's
            // is attached; a title without data yet gets a null adapter and shows an empty list.
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(mAdaptersMap.get(view.getTag()));
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Handles taps on bar title views; the tag set in setMenuItemTitle is the title used for all
     * lookups.
     */
    private class MenuItemClick implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Cleared on each open so that closing the window without a pick unselects the title.
            isItemClick = false;
            MenuItemStyleBean menuItemStyleBean = menuItemStyleBeanHashMap.get(view.getTag());
            // A title with no style yet is reported to the empty-data listener and is not marked
            // selected.
            if (menuItemStyleBean == null) {
                if (onPopItemDataEmptyClickListener != null) {
                    onPopItemDataEmptyClickListener.onPopItemDataEmptyClick(view, (String) view.getTag());
                }
            } else {
                view.setSelected(true);
                showPopWindow(view);
            }
        }
    }

    /**
     * Item handler for the shared LIST and GRID window, bound to one title and that title's style
     * value when its adapter is created.
     */
    public class OnPopItemClick implements OnRecyclerItemClick {
        private String title;
        private int menuStyle;

        public OnPopItemClick(String title, int menuStyle) {
            this.title = title;
            this.menuStyle = menuStyle;
        }

        @Override
        public void onItemClick(int position, SortItem popItemBean) {
            // Closes the shared window before handling the pick; isItemClick is set only
            // afterwards, so the title's selected state is set explicitly below.
            popupWindow.dismiss();

            // If the interceptor returns true, nothing else happens: check marks, the title text
            // and OnPopItemClickListener are left alone.
            if (onPopIntercepterListener != null) {
                if (onPopIntercepterListener.onIntercepterClick(title, popItemBean)) {
                    //处理逻辑在接口中处理。。。这是是拦截器
                } else {
                    if (onPopItemClickListener != null) {
                        isItemClick = true;
                        // Only LIST adapters keep a single check mark: every item is unchecked,
                        // the picked one is checked and the list redrawn; GRID items are left as
                        // they are.
                        if (menuStyle == MenuItemStyle.LIST.getValue()) {
                            PopDataAdapter recycleBaseAdapter = (PopDataAdapter) mAdaptersMap.get(title);
                            List<SortItem> data = recycleBaseAdapter.getDatas();
                            for (SortItem s : data) {
                                s.setChecked(false);
                            }
                            popItemBean.setChecked(true);
                            recycleBaseAdapter.notifyDataSetChanged();
                        }
                        View titleView = titleViewMap.get(title);
                        // Unlike the other windows, this compares getItem rather than getTitle: a
                        // "不限" or "全部" item shows the plain title, unselected, and any other
                        // item's text becomes the selected title.
                        if ("不限".equals(popItemBean.getItem()) || "全部".equals(popItemBean.getItem())) {
                            ((TextView) titleView.findViewById(R.id.tv_title)).setText(title);
                            titleView.setSelected(false);
                        } else {
                            ((TextView) titleView.findViewById(R.id.tv_title)).setText(popItemBean.getItem());
                            titleView.setSelected(true);
                        }
                        onPopItemClickListener.onPopItemClick(title, popItemBean);
                    }
                }
            } else {
                // Same handling as the branch above, used when no interceptor is set; without an
                // OnPopItemClickListener the pick changes nothing beyond closing the window.
                if (onPopItemClickListener != null) {
                    isItemClick = true;
                    if (menuStyle == MenuItemStyle.LIST.getValue()) {
                        PopDataAdapter recycleBaseAdapter = (PopDataAdapter) mAdaptersMap.get(title);
                        List<SortItem> data = recycleBaseAdapter.getDatas();
                        for (SortItem s : data) {
                            s.setChecked(false);
                        }
                        popItemBean.setChecked(true);
                        recycleBaseAdapter.notifyDataSetChanged();
                    }
                    View titleView = titleViewMap.get(title);
                    if ("不限".equals(popItemBean.getItem()) || "全部".equals(popItemBean.getItem())) {
                        ((TextView) titleView.findViewById(R.id.tv_title)).setText(title);
                        titleView.setSelected(false);
                    } else {
                        ((TextView) titleView.findViewById(R.id.tv_title)).setText(popItemBean.getItem());
                        titleView.setSelected(true);
                    }
                    onPopItemClickListener.onPopItemClick(title, popItemBean);
                }
            }
        }
    }

    /**
     * Receives the title and the item picked under it; for a two-level "不限" or "全部" child this is
     * the child's parent when it has one.
     */
    public interface OnPopItemClickListener {
        public void onPopItemClick(String title, SortItem popItemBean);
    }

    /**
     * Receives the tapped title view and its title when no style has been set for that title.
     */
    public interface OnPopItemDataEmptyClickListener {
        public void onPopItemDataEmptyClick(View titleView, String title);
    }
}
