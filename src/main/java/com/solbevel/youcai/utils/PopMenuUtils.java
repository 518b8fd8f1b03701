/*
 * Shows dropdown popup menus anchored below a view. The static showPopW variants inflate pop_view,
 * wire its rows to listener callbacks, hide rows according to flags or null titles, and keep the
 * single live window in the static pop field, dismissing any earlier one first. The instance
 * methods, reached through getInstance, build list popups from parallel title and icon arrays.
 * Each row gets an OnPopItemClickListen that dismisses every popup the class tracks before passing
 * the row's title on. Each window is focusable and set 170 or 180 dp wide, with wrapped height.
 */
package com.solbevel.youcai.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.online.youcai.R;

public class PopMenuUtils {
    /**
     * Lazily created by getInstance; the list-popup methods are instance methods reached through
     * it.
     */
    private static PopMenuUtils popMenuUtils;
    /**
     * Shared by all three showPopW variants, so only the newest of their menus is tracked; item
     * clicks in OnPopItemClickListen also dismiss it.
     */
    private static PopupWindow pop;
    /**
     * Static, set by showCommonLeftPop and read by OnPopItemClickListen.
     */
    private static PopupWindow popLeft;
    private static PopupWindow popRight;
    /**
     * An instance field, unlike the three above; OnPopItemClickListen reads it through its
     * enclosing PopMenuUtils instance.
     */
    private PopupWindow popupWindowWhite;
    public static PopupWindow showPopW(final Context context, View v, final MenuSelectListen l, boolean hasSearch, boolean hasPublish, boolean hasShare) {
        // Dismisses the previous menu before replacing it, so repeated calls do not stack windows.
        if(pop!=null) {
            pop.dismiss();
            pop = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view, null);
        // The focus row is always hidden in this variant, because MenuSelectListen has no focus
        // callback.
        view.findViewById(R.id.ll_focus).setVisibility(View.GONE);
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {//搜索和分类
            @Override
            public void onClick(View v) {
                l.search();
                // The static pop is read when the click happens, so this dismisses whichever menu
                // was created most recently.
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.publish();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.share();
                pop.dismiss();
            }
        });

        // The width is 170 dp converted to pixels, the height wraps the content, and true makes
        // the window focusable.
        pop = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 170), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable is set as the background, which PopupWindow uses for
        // outside-touch and back-key dismissal on older platform versions.
        BitmapDrawable dw = new BitmapDrawable();
        pop.setBackgroundDrawable(dw);
        // line1 is hidden together with the search row, and line2 is hidden when either the
        // publish row or the share row is hidden. For example, true, true, false hides only the
        // share row and line2.
        if(!hasSearch) {
            view.findViewById(R.id.ll_search).setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }
        if(!hasPublish) {
            view.findViewById(R.id.ll_fabu).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        if(!hasShare) {
            view.findViewById(R.id.ll_share).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        // Shows the menu directly below the anchor view v.
        pop.showAsDropDown(v);
        return pop;
    }

    /**
     * Same menu, but the row labels come from tab1 to tab3. A null tab hides its row, while any
     * non-null string, including "", shows it with that text.
     */
    public static PopupWindow showPopW(final Context context, View v, final MenuSelectListen l,String tab1,String tab2,String tab3) {
        if(pop!=null) {
            pop.dismiss();
            pop = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view, null);
        view.findViewById(R.id.ll_focus).setVisibility(View.GONE);

        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {//搜索和分类
            @Override
            public void onClick(View v) {
                l.search();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.publish();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.share();
                pop.dismiss();
            }
        });
        pop = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 170), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        BitmapDrawable dw = new BitmapDrawable();
        pop.setBackgroundDrawable(dw);
        TextView search_tv = (TextView) view.findViewById(R.id.search_tv);
        if(tab1 == null){
            view.findViewById(R.id.ll_search).setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }else{
            search_tv.setText(tab1);
        }

        TextView publish_tv = (TextView) view.findViewById(R.id.publish_tv);
        if(tab2 == null){
            view.findViewById(R.id.ll_fabu).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }else{
            publish_tv.setText(tab2);
        }

        TextView share_tv = (TextView) view.findViewById(R.id.share_tv);
        // As in the flag-based variant, hiding either the second or the third row also hides
        // line2.
        if(tab3 == null){
            view.findViewById(R.id.ll_share).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }else{
            share_tv.setText(tab3);
        }

        pop.showAsDropDown(v);
        return pop;
    }

    /**
     * Four-row variant, where the focus row also shows and calls l.focus(). No separator is hidden
     * along with the focus row.
     */
    public static PopupWindow showPopW4(final Context context, View v, final MenuSelectListen4 l,boolean hasFocus, boolean hasSearch, boolean hasPublish, boolean hasShare) {
        if(pop!=null) {
            pop.dismiss();
            pop = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view, null);
        view.findViewById(R.id.ll_focus).setOnClickListener(new View.OnClickListener() {//关注动态
            @Override
            public void onClick(View v) {
                l.focus();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {//搜索和分类
            @Override
            public void onClick(View v) {
                l.search();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.publish();
                pop.dismiss();
            }
        });
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.share();
                pop.dismiss();
            }
        });

        pop = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 170), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        BitmapDrawable dw = new BitmapDrawable();
        pop.setBackgroundDrawable(dw);
        // Only the focus row is hidden here; line1 and line2 depend on the other flags as in
        // showPopW.
        if(!hasFocus) {
            view.findViewById(R.id.ll_focus).setVisibility(View.GONE);
        }
        if(!hasSearch) {
            view.findViewById(R.id.ll_search).setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }
        if(!hasPublish) {
            view.findViewById(R.id.ll_fabu).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        if(!hasShare) {
            view.findViewById(R.id.ll_share).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        pop.showAsDropDown(v);
        return pop;
    }

    /**
     * An inner class, so it can read popupWindowWhite from its enclosing instance. It carries a
     * row's title and the listener to notify.
     */
    class OnPopItemClickListen implements View.OnClickListener{
        private String mTitle;
        private PopItemClickListener popItemClickListener;

        public OnPopItemClickListen(PopItemClickListener popItemClickListener,String title){
            this.mTitle = title;
            this.popItemClickListener = popItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // With a null listener a click does nothing, and no popup is dismissed.
            if(popItemClickListener != null){
                // Every tracked popup is dismissed, not just the one containing the clicked row.
                if(pop!=null) {
                    pop.dismiss();
                }
                if(popLeft!=null) {
                    popLeft.dismiss();
                }
                if(popRight!=null) {
                    popRight.dismiss();
                }
                if(popupWindowWhite != null){
                    popupWindowWhite.dismiss();
                }
                // Only the title is passed, so rows with identical titles cannot be told apart by
                // the listener.
                popItemClickListener.onItemClick(mTitle);
            }
        }
    }

    public static PopMenuUtils getInstance(){
        if(popMenuUtils==null){
            popMenuUtils = new PopMenuUtils();
        }
        return popMenuUtils;
    }

    public PopupWindow showCommonRightPop(final Context context,View v,int[] resIds,String[] titles,PopItemClickListener popItemClickListener){
        // The field is cleared first, so every call inflates and shows a fresh window.
        popRight = null;
        if(popRight==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_pop, null);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            // titles.length sets the number of rows. resIds may be null or shorter: with 3 titles
            // and 2 ids, the third row keeps the layout's default image.
            for(int i = 0;i< titles.length;i++) {
                View po = LayoutInflater.from(context).inflate(R.layout.view_item_pop, null);
                ImageView iv_item = (ImageView) po.findViewById(R.id.iv_item);
                TextView tv_item = (TextView) po.findViewById(R.id.tv_item);
                if(resIds!=null && resIds.length>i) {
                    iv_item.setImageResource(resIds[i]);
                }
                tv_item.setText(titles[i]);
                po.setOnClickListener(new OnPopItemClickListen(popItemClickListener,titles[i]));
                ll_content.addView(po);
            }
            // 180 dp wide, wider than the 170 dp showPopW menus.
            popRight = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 180), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            popRight.setBackgroundDrawable(dw);
        }
        popRight.showAsDropDown(v);
        return popRight;
    }

    /**
     * Same as showCommonRightPop apart from the container layout and the popLeft field.
     */
    public PopupWindow showCommonLeftPop(final Context context, View v, int[] resIds, String[] titles, PopItemClickListener popItemClickListener){
        popLeft = null;
        if(popLeft==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_left_pop, null);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            for(int i = 0;i< titles.length;i++) {
                View po = LayoutInflater.from(context).inflate(R.layout.view_item_pop, null);
                ImageView iv_item = (ImageView) po.findViewById(R.id.iv_item);
                TextView tv_item = (TextView) po.findViewById(R.id.tv_item);
                if(resIds!=null && resIds.length>i) {
                    iv_item.setImageResource(resIds[i]);
                }
                tv_item.setText(titles[i]);
                po.setOnClickListener(new OnPopItemClickListen(popItemClickListener,titles[i]));
                ll_content.addView(po);
            }
            popLeft = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 180), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            popLeft.setBackgroundDrawable(dw);
        }
        popLeft.showAsDropDown(v);
        return popLeft;

    }

    /**
     * Builds a list popup like showCommonRightPop on white layouts, highlighting the row whose
     * title equals selectText.
     */
    public PopupWindow showCommonRightWhitePop(final Context context, View v, int[] resIds, String[] titles, PopItemClickListener popItemClickListener, String selectText){
        popupWindowWhite = null;
        if(popupWindowWhite==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_pop_white, null);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            View po;
            for(int i = 0;i< titles.length;i++) {
                po = LayoutInflater.from(context).inflate(R.layout.view_item_pop_white, null);
                ImageView iv_item = (ImageView) po.findViewById(R.id.iv_item);
                TextView tv_item = (TextView) po.findViewById(R.id.tv_item);
                if(resIds!=null && resIds.length>i) {
                    iv_item.setImageResource(resIds[i]);
                }

                // Every title equal to selectText is colored #fd7406 and the others #333333; a
                // null selectText matches no title, so no row is highlighted.
                if(titles[i].equals(selectText)){
                    tv_item.setTextColor(Color.parseColor("#fd7406"));
                }else{
                    tv_item.setTextColor(Color.parseColor("#333333"));
                }
                tv_item.setText(titles[i]);
                po.setOnClickListener(new OnPopItemClickListen(popItemClickListener,titles[i]));
                ll_content.addView(po);
            }
            // Stored in the instance field, so only OnPopItemClickListen instances created by this
            // same PopMenuUtils can dismiss it.
            popupWindowWhite = new PopupWindow(view, ScreenUtils.dpToPxInt(context, 180), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            BitmapDrawable dw = new BitmapDrawable();
            popupWindowWhite.setBackgroundDrawable(dw);
        }
        popupWindowWhite.showAsDropDown(v);
        return popupWindowWhite;
    }

    /**
     * Callbacks for the three rows of showPopW; each fires before the menu is dismissed.
     */
    public interface MenuSelectListen {
        void search();
        void publish();
        void share();
    }

    /**
     * showPopW4's callbacks, adding focus for the fourth row.
     */
    public interface MenuSelectListen4 {
        void focus();
        void search();
        void publish();
        void share();
    }

    /**
     * Receives the title of the clicked row after all tracked popups have been dismissed.
     */
    public interface PopItemClickListener{
        void onItemClick(String titile);
    }
}
