/*
 * Shows a bottom-sheet dialog listing page numbers in a six-column grid so the user can jump to a
 * page, with first-page and last-page shortcuts. builder(max) must run first: it creates the
 * dialog and both adapters, and pages numbered above max show the vipIv marker. initPage then
 * computes the page count and fills the adapters with one PageBean per page. A horizontal
 * RecyclerView and a TextView can be bound beforehand to mirror the list and show "current/count".
 * Each adapter's click handler clears its own selection and moves the other's, so the two lists
 * stay in step, and every jump is reported through OnPageChangeLinster.
 */
package com.solbevel.youcai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;

public class ActionSheetPageDialog {
    private Dialog dialog;
    private Display display;
    private Context mContext;
    private PageAdapter mPageAdapter;
    /**
     * Adapter for the externally bound horizontal list; it holds data only after initPage runs
     * with a recycler view bound.
     */
    private PageHorazolRcAdapter mHpageAdapter;
    private TextView mPageTextView;
    /**
     * One-based index of the selected page.
     */
    private int mPageIndex;
    private int mPageSize;
    private int mPageCount;
    /**
     * Horizontal list supplied by bindPageRecyclerView, separate from the grid inside the dialog.
     */
    private RecyclerView mRecyclerView;
    private OnPageChangeLinster mOnPageChangeLister;

    public ActionSheetPageDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ActionSheetPageDialog builder(int max) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_page, null);
        view.findViewById(R.id.startTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPageChangeLister != null) {
                    // Start shortcut: when the listener returns true the dialog closes before the
                    // jump; otherwise page 1 is marked selected first.
                    if (mOnPageChangeLister.jumpintrref(1)) {
                        dismiss();
                        mOnPageChangeLister.doJumpPage(1);
                    } else {
                        setCurrentPgae(1);
                        dismiss();
                        mOnPageChangeLister.doJumpPage(1);
                    }
                }
            }
        });
        view.findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.endTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPageChangeLister != null) {
                    // End shortcut targets mPageCount, which is 0 until initPage runs; in this
                    // branch the jump is reported before the dialog closes.
                    if (mOnPageChangeLister.jumpintrref(mPageCount)) {
                        mOnPageChangeLister.doJumpPage(mPageCount);
                        dismiss();
                    } else {
                        setCurrentPgae(mPageCount);
                        dismiss();
                        mOnPageChangeLister.doJumpPage(mPageCount);
                    }
                }
            }
        });
        // This local grid is the dialog's own list; the field of the same name is set only by
        // bindPageRecyclerView.
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6, RecyclerView.VERTICAL, false));
        // Six columns, matching the GridLayoutManager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(6, 10, false));
        mPageAdapter = new PageAdapter(mContext, max);
        mHpageAdapter = new PageHorazolRcAdapter(mContext, max);
        mRecyclerView.setAdapter(mPageAdapter);
        view.setMinimumWidth(display.getWidth());
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public ActionSheetPageDialog initPage(int currentPage, int pageSize, int itemCount) {
        this.mPageIndex = currentPage;
        this.mPageSize = pageSize;
        // Ceiling division of itemCount by pageSize; pageSize must be non-zero. Example: 45 items
        // at 20 per page gives 45 % 20 = 5, so 2 + 1 = 3 pages; 40 items gives exactly 2; 0 items
        // gives 0 pages and empty lists.
        this.mPageCount = itemCount % pageSize == 0 ? (itemCount / pageSize) : (itemCount / pageSize + 1);
        ArrayList<PageBean> pageBeans = new ArrayList<>();
        for (int i = 1; i <= mPageCount; i++) {
            PageBean pageBean = new PageBean(i);
            pageBeans.add(pageBean);
        }
        // Clearing first lets initPage be called again with new totals without duplicating pages.
        mPageAdapter.clear();
        mPageAdapter.addData(pageBeans);
        // Runs before the horizontal adapter is refilled below, so that adapter's block in
        // changePageStatus sees its old contents, which are empty on the first call.
        changePageStatus();
        // The horizontal list is switched to a horizontal LinearLayoutManager and filled with the
        // same page list only when bindPageRecyclerView was called earlier.
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL,
                    false));
            mHpageAdapter.clear();
            mHpageAdapter.addData(pageBeans);
            mRecyclerView.setAdapter(mHpageAdapter);
        }
        return this;
    }

    /**
     * Selects a page without notifying the listener; pages outside 1..count are ignored by
     * changePageStatus.
     */
    public ActionSheetPageDialog setCurrentPgae(int page) {
        this.mPageIndex = page;
        changePageStatus();
        return this;
    }

    private void changePageStatus() {
        // Only pages 1..size are marked; a page index of 0 or below, such as the end page of an
        // empty list, marks nothing.
        if (mPageIndex > 0 && mPageAdapter.getDatas().size() >= mPageIndex) {
            // Example: page 2 of 3 shows "2/3".
            if (mPageTextView != null) mPageTextView.setText(mPageIndex + "/" + mPageCount);
            mPageAdapter.resetStatus(mPageIndex);
            // resetStatus clears this adapter's beans and reselects the page in the other adapter;
            // this line then marks it here, at index page - 1 because pages start at 1.
            mPageAdapter.getDatas().get(mPageIndex - 1).setSelected(true);
            mPageAdapter.notifyDataSetChanged();
        }
        // Checked separately because the horizontal adapter can be empty or hold a different list,
        // as when no recycler view was bound.
        if (mPageIndex > 0 && mHpageAdapter.getDatas().size() >= mPageIndex) {
            if (mPageTextView != null) mPageTextView.setText(mPageIndex + "/" + mPageCount);
            mHpageAdapter.resetStatus(mPageIndex);
            mHpageAdapter.getDatas().get(mPageIndex - 1).setSelected(true);
            mHpageAdapter.notifyDataSetChanged();
        }
    }

    public ActionSheetPageDialog setOnPageChangeListener(OnPageChangeLinster listener) {
        this.mOnPageChangeLister = listener;
        return this;
    }

    /**
     * The bound TextView receives "current/count" whenever a valid page is selected.
     */
    public ActionSheetPageDialog bindPageTextView(TextView textView) {
        this.mPageTextView = textView;
        return this;
    }

    /**
     * Must be called before initPage for the horizontal list to be filled.
     */
    public ActionSheetPageDialog bindPageRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        return this;
    }

    /**
     * 设置dialog是否可以取消
     */
    public ActionSheetPageDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置dialog是否可以在界面外取消
     */
    public ActionSheetPageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * One page number with its selected flag; page numbers start at 1.
     */
    class PageBean {

        private int page;
        private boolean selected;

        PageBean(int id) {
            this.page = id;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    class PageAdapter extends RecycleBaseAdapter2<PageBean> {

        private int maxPage;

        public PageAdapter(Context context, int max) {
            super(context);
            this.maxPage = max;
        }

        @Override
        public int onCreateLayoutItem(int viewType) {
            return R.layout.item_page;
        }

        @Override
        public void onBindLayoutItem(ViewHolderRecycleBase holder, final PageBean data, int position) {

            // The selected page's text is disabled, and pages above maxPage show vipIv; both are
            // set on every bind because holders are reused.
            holder.setText(R.id.pageTv, "" + data.getPage());
            if (data.getPage() > maxPage) {
                holder.getView(R.id.vipIv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.vipIv).setVisibility(View.GONE);
            }
            if (data.isSelected()) {
                holder.setEnable(R.id.pageTv, false);
            } else {
                holder.setEnable(R.id.pageTv, true);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing. If jumpintrref returns true the jump
                    // happens with no selection change; otherwise selection, mPageIndex and the
                    // bound text are updated first, then the dialog closes and the jump is
                    // reported.
                    if (mOnPageChangeLister != null) {
                        if (mOnPageChangeLister.jumpintrref(data.getPage())) {
                            mOnPageChangeLister.doJumpPage(data.getPage());
                            dismiss();
                        } else {
                            resetStatus(data.getPage());
                            data.setSelected(true);
                            mPageIndex = data.getPage();
                            notifyDataSetChanged();
                            if (mPageTextView != null)
                                mPageTextView.setText(mPageIndex + "/" + mPageCount);
                            dismiss();
                            mOnPageChangeLister.doJumpPage(data.getPage());
                        }
                    }
                }
            });
        }

        /**
         * Clears selection in this grid and moves the horizontal adapter's selection to page,
         * refreshing only that adapter; the click handler marks and refreshes this one itself.
         */
        private void resetStatus(int page) {
            for (PageBean pageBean : getDatas()) {
                pageBean.setSelected(false);
            }
            for (PageBean pageBean : mHpageAdapter.getDatas()) {
                pageBean.setSelected(false);
            }
            for (PageBean pageBean : mHpageAdapter.getDatas()) {
                if (page == pageBean.getPage()) pageBean.setSelected(true);
            }
            mHpageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same page list for the bound horizontal RecyclerView, using the item_page_40 layout; its
     * clicks follow the same steps as PageAdapter's.
     */
    class PageHorazolRcAdapter extends RecycleBaseAdapter2<PageBean> {

        private int maxPage;

        public PageHorazolRcAdapter(Context context, int max) {
            super(context);
            this.maxPage = max;
        }

        @Override
        public int onCreateLayoutItem(int viewType) {
            return R.layout.item_page_40;
        }

        @Override
        public void onBindLayoutItem(ViewHolderRecycleBase holder, final PageBean data, int position) {

            holder.setText(R.id.pageTv, "" + data.getPage());
            if (data.getPage() > maxPage) {
                holder.getView(R.id.vipIv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.vipIv).setVisibility(View.GONE);
            }
            if (data.isSelected()) {
                holder.setEnable(R.id.pageTv, false);
            } else {
                holder.setEnable(R.id.pageTv, true);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageChangeLister != null) {
                        if (mOnPageChangeLister.jumpintrref(data.getPage())) {
                            mOnPageChangeLister.doJumpPage(data.getPage());
                            dismiss();
                        } else {
                            resetStatus(data.getPage());
                            data.setSelected(true);
                            mPageIndex = data.getPage();
                            notifyDataSetChanged();
                            if (mPageTextView != null)
                                mPageTextView.setText(mPageIndex + "/" + mPageCount);
                            dismiss();
                            mOnPageChangeLister.doJumpPage(data.getPage());
                        }
                    }
                }
            });
        }

        /**
         * Clears selection here and moves the grid's selection to page, refreshing the grid; the
         * click handler marks and refreshes this adapter.
         */
        private void resetStatus(int page) {
            for (PageBean pageBean : getDatas()) {
                pageBean.setSelected(false);
            }
            for (PageBean pageBean : mPageAdapter.getDatas()) {
                pageBean.setSelected(false);
            }
            for (PageBean pageBean : mPageAdapter.getDatas()) {
                if (page == pageBean.getPage()) pageBean.setSelected(true);
            }
            mPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every shortcut and item tap asks jumpintrref first, then calls doJumpPage, and does nothing
     * when no listener is set.
     */
    public static interface OnPageChangeLinster {
        /**
         * 执行跳转页面
         */
        public void doJumpPage(int page);

        /**
         * 返回true时直接跳转，不更新选中状态
         */
        boolean jumpintrref(int page);
    }
}
