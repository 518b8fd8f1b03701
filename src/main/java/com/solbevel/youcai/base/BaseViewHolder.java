package com.solbevel.youcai.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView holder of BaseDelegateAdapter (and the other base adapters): child views are looked
 * up once and cached by id, and the setters return the holder so calls can be chained.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Like setText, but an empty or null text is shown as "-" (一杠), so a missing value still
     * fills the cell.
     */
    public BaseViewHolder setTextReplaceByGang(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(TextUtils.isEmpty(text) ? "-" : text);
        return this;
    }

    /**
     * Shows text with the first occurrence of spanText drawn in spanColor. With a listener that part
     * is also clickable; with null it is only coloured. A spanText that is empty or not found leaves
     * the text plain.
     */
    public BaseViewHolder setSpanText(int viewId, String text, String spanText, int spanColor,
                                      final View.OnClickListener listener) {
        TextView view = getView(viewId);
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        int start = TextUtils.isEmpty(spanText) ? -1 : text.indexOf(spanText);
        if (start >= 0) {
            int end = start + spanText.length();
            spannable.setSpan(new ForegroundColorSpan(spanColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                final int color = spanColor;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        view.setText(spannable);
        return this;
    }

    /**
     * Loads the url as given with Glide; callers add the server prefix themselves.
     */
    public BaseViewHolder setImageUrl(Context context, int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(context).load(url).into(view);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * The flag says "gone": true hides the view with GONE, false shows it.
     */
    public BaseViewHolder setGone(int viewId, boolean gone) {
        View view = getView(viewId);
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * true shows the view, false makes it INVISIBLE, so it keeps its space.
     */
    public BaseViewHolder setVisiable(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setEnable(int viewId, boolean enable) {
        View view = getView(viewId);
        view.setEnabled(enable);
        return this;
    }

    public BaseViewHolder setSelect(int viewId, boolean select) {
        View view = getView(viewId);
        view.setSelected(select);
        return this;
    }

    /**
     * Checks a Checkable view (CheckBox, CheckedTextView, ...). Other views, such as a plain tag
     * TextView, get the selected state instead, which their selector drawables use.
     */
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sizes the view to finalWidth and a height of finalWidth / ratio (truncated), e.g. width 300
     * and ratio 1.5 give height 200. The view must already have layout params.
     */
    public BaseViewHolder setViewHeightByWidth(int viewId, int finalWidth, float ratio) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = finalWidth;
        params.height = (int) (finalWidth / ratio);
        view.setLayoutParams(params);
        return this;
    }
}
