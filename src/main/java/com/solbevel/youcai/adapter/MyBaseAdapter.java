/*
 * A generic list adapter base that holds a list of items and a LayoutInflater, and leaves building
 * and filling each row to a BaseViewHolder that subclasses supply. getView asks for a new holder
 * only when the list gives no recycled row. It stores that holder as the row's tag and reads it
 * back on later calls before binding the item at that position. The data can be swapped with
 * changeDataSource or extended with addData, and both refresh the list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter{
    protected LayoutInflater mInflater;

    /**
     * May be null, in which case getCount reports 0 rows; it holds the caller's list itself, not a
     * copy.
     */
    protected ArrayList<T> mDataList;

    /**
     * An inner, non-static class, so its bindData can take the adapter's item type T.
     */
    public abstract class BaseViewHolder{
        //初始化布局，一般由inflater生成
        protected abstract View initView(LayoutInflater inflater);

        //给布局中的组件绑定数据，一般更改组件的内容即可
        protected abstract void bindData(int position, T t);
    }

    public MyBaseAdapter(Context context, ArrayList<T> datas){
        mInflater = LayoutInflater.from(context);
        this.mDataList = datas;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BaseViewHolder holder = null;
        // Type 0 is served by getViewHolder and any other type by getOtherItemTypeViewHolder.
        int type = getItemViewType(position);

        if (convertView == null){
            if (type == 0){
                holder = getViewHolder();
            } else {
                holder = getOtherItemTypeViewHolder(type);
            }

            convertView = holder.initView(mInflater);
            // The tag keeps the holder with the row, so a recycled row skips inflation and lookup.
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder)convertView.getTag();
        }

        // Runs for new and recycled rows alike, so bindData must set every view it uses or old
        // content stays visible.
        holder.bindData(position, mDataList.get(position));

        return convertView;
    }

    //子类必须继承该方法，得到一个ViewHolder的实例
    protected abstract BaseViewHolder getViewHolder();

    //子类可以重写该方法，指定多种itemType数据样式，默认只有一种0
    protected BaseViewHolder getOtherItemTypeViewHolder(int type){
        return null;
    }

    //更改数据源，并刷新适配器
    public void changeDataSource(ArrayList<T> datas){
        mDataList = datas;
        notifyDataSetChanged();
    }

    //追加数据源
    public void addData(ArrayList<T> datas){
        // Null or empty input is ignored and no refresh is sent.
        if (datas != null && !datas.isEmpty()){
            if (mDataList == null){
                mDataList = new ArrayList<>();
            }

            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
