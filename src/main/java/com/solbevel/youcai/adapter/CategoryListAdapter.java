/*
 * Lists category names in an AdapterView using category_item rows. changeDataSource copies new
 * data into the adapter's own list and refreshes. setSelectedItem stores a selection reference and
 * refreshes only when that reference changes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.SortItem;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局

	/**
	 * When built with the two-argument constructor this is the caller's own list, so a later
	 * changeDataSource clears and refills that same list object.
	 */
	private ArrayList<SortItem> itemList;
    private Object mSelectedItem;

	public CategoryListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public CategoryListAdapter(Context context,ArrayList<SortItem> itemList) {
        this.itemList = itemList;
		mInflater = LayoutInflater.from(context);
	}

    /**
     * The argument must not be null, since addAll reads it.
     */
    public void changeDataSource(ArrayList<SortItem> itemList){
        if(this.itemList == null)
            this.itemList = new ArrayList<>();
        // Skipping the copy when the same list is passed in matters: clearing it first would empty
        // the source before addAll, leaving no items.
        if(this.itemList != itemList){
            this.itemList.clear();
            this.itemList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int i) {
		return itemList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

    public void setSelectedItem(Object obj){
        // The check compares references, not equals, so an equal but different object still
        // triggers a refresh.
        if(this.mSelectedItem == obj){
            return;
        }
        this.mSelectedItem = obj;
        notifyDataSetChanged();
    }

	@Override
	public View getView(int i, View convertView, ViewGroup vieGroup) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.category_item, null);
			holder = new ItemHolder();
			holder.mNameTextView = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		SortItem bean = itemList.get(i);
		// Shows the item text of the SortItem, not its title.
		holder.mNameTextView.setText(bean.getItem());

		return convertView;
	}

	private class ItemHolder {
		TextView mNameTextView;
	}

}
