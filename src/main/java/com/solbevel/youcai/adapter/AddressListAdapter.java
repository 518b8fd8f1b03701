/*
 * Shows regions in a list with a first-letter header, labelling each row with its title and
 * article count. Tapping a row opens CapitalMarketItemActivity with that row's title and id. A row
 * shows the header only when it is the first index whose letter matches its own, which groups the
 * rows correctly only if rows with the same letter are adjacent.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CapitalMarketItemActivity;
import com.solbevel.youcai.bean.CapitalAddress;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CapitalAddress.Address> regionList;
	private LayoutInflater inflater;

	public AddressListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return regionList == null ? 0 : regionList.size();
	}

	@Override
	public Object getItem(int position) {
		return regionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		// Holder pattern: the two TextViews are looked up once per inflated view and fetched from
		// the tag when the view is reused.
		if(convertView == null){
			holder = new ViewHodler();
			convertView = inflater.inflate(R.layout.item_list_address, null);
			holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		}else{
			holder = (ViewHodler) convertView.getTag();
		}
		// 获取当前的分类首字母的char ascill值
		int section = getSectionForPosition(position);
		//如果当前位置等于某分类首字母的Char的位置 ，则认为是第一次出现
		if(position == getPositionForSection(section)){
			// Example: with letters [A, A, B], row 2 has section 'B' (66) and
			// getPositionForSection(66) returns 2, so its header shows; row 1 maps back to index
			// 0, so its header is hidden.
			holder.tv_letter.setVisibility(View.VISIBLE);
			holder.tv_letter.setText(regionList.get(position).getFirst_letter());
		}else{
			// GONE must be set explicitly because a recycled view may still have its header
			// visible from an earlier row.
			holder.tv_letter.setVisibility(View.GONE);
		}
		// The text is rendered as title followed by the count in parentheses, for example "X(12)"
		// for a region titled X with 12 articles.
		holder.tv_address.setText(regionList.get(position).getTitle()+"("+regionList.get(position).getArticles_num()+")");
		holder.tv_address.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CapitalMarketItemActivity.class);
					intent.putExtra("title", regionList.get(position).getTitle());
					intent.putExtra("id", regionList.get(position).getId());
					context.startActivity(intent);
				}
			}
		);
		return convertView;
	}
	
	// 根据分区标号（section），获得区域性分组中第一次出现的该条目下标
	public int getPositionForSection(int section) {
		// A linear scan runs once per bound row. It upper-cases each stored letter before
		// comparing, while getSectionForPosition does not, so a match needs first_letter to start
		// with an upper-case character. It returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = regionList.get(i).getFirst_letter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascill值
	 */
	public int getSectionForPosition(int position) {
		// An empty first_letter throws StringIndexOutOfBoundsException here, and so does the scan
		// in getPositionForSection.
		return regionList.get(position).getFirst_letter().charAt(0);
	}

	//用来装载数据项
	class ViewHodler{
		//首字母、地址
		TextView tv_letter,tv_address;
	}

	/**
	 * Keeps the caller's list reference and redraws; passing null empties the list, because
	 * getCount returns 0.
	 */
	public void changeDataSet(ArrayList<CapitalAddress.Address> regionList) {
		this.regionList = null;
		this.regionList = regionList;
		notifyDataSetChanged();
	}

}
