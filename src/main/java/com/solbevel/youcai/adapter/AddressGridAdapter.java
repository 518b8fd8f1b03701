/*
 * Shows region titles in a grid, and tapping one opens CapitalMarketItemActivity with that
 * region's title and id. Rows come only from the list handed to changeDataSet; before that call
 * the grid is empty.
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

public class AddressGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CapitalAddress.Address> regionList;
	private LayoutInflater inflater;

	public AddressGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView never runs before changeDataSet supplies data.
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
		// A new view is inflated on every call and convertView is never reused; with a null parent
		// the root layout params from the XML are not applied.
		convertView = inflater.inflate(R.layout.item_address, null);
		TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		tv_address.setText(regionList.get(position).getTitle());
		tv_address.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The final position is captured here, so the click reads whatever region sits
					// at that index in the current list.
					Intent intent = new Intent(context, CapitalMarketItemActivity.class);
					intent.putExtra("title", regionList.get(position).getTitle());
					intent.putExtra("id", regionList.get(position).getId());
					context.startActivity(intent);
				}
			}
		);
		return convertView;
	}

	public void changeDataSet(ArrayList<CapitalAddress.Address> regionList) {
		// Stores the caller's list reference rather than a copy, so later changes the caller makes
		// to that list show up after the next notify.
		this.regionList = null;
		this.regionList = regionList;
		notifyDataSetChanged();
	}

}
