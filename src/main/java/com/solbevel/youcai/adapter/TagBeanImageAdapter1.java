/*
 * BaseAdapter that shows TagBean images, loaded with Glide after StringUtil.addPrestrIf, in
 * item_image_match_parent views cached through a ViewHolder in each view's tag. The backing list
 * may be null until addData creates it or changeDataSource sets it, and getCount reports 0 while
 * it is null. changeDataSource swaps in a new list and notifies, addData appends and notifies only
 * when there is something to add, and clear empties the list without notifying. getItemId returns
 * the position itself.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

/**
 * 解决方案1的适配器
 */
public class TagBeanImageAdapter1 extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, not a copy, so the caller's later changes to that list
     * appear here at the next notify.
     */
    private ArrayList<TagBean> mSolutionList;
    private LayoutInflater mInflater;

    public TagBeanImageAdapter1(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TagBeanImageAdapter1(Context context, ArrayList<TagBean> solutionList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSolutionList = solutionList;
    }

    @Override
    public int getCount() {
        return mSolutionList == null ? 0 : mSolutionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSolutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated view looks up its ImageView; recycled views reuse the holder
        // from their tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_image_match_parent, null);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Glide.with(mContext)
                .load(StringUtil.addPrestrIf(mSolutionList.get(position).getImg_url()))
                .into(holder.imageView);
        return convertView;
    }

    /**
     * 加载后就变 即重新加载
     *
     * @param solutionList
     */
    public void changeDataSource(ArrayList<TagBean> solutionList) {
        // Replaces the reference with the caller's list, which may be null, in which case getCount
        // then reports 0.
        mSolutionList = solutionList;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<TagBean> solutionList) {
        if (null == mSolutionList) {
            mSolutionList = new ArrayList<>();
        }
        // An empty list adds nothing and skips the notify. A null argument throws
        // NullPointerException at isEmpty.
        if (!solutionList.isEmpty()) {
            mSolutionList.addAll(solutionList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so the view still shows old rows until the next
     * notifyDataSetChanged.
     */
    public void clear() {
        if (mSolutionList != null) {
            mSolutionList.clear();
        }
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
