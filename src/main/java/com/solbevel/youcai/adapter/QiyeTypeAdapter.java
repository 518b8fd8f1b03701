/*
 * Shows SortItem entries as checkboxes. setData swaps in the backing list. getView labels each
 * checkbox with the item's value and checks it from isChecked, reusing row views through a
 * ViewHodler stored as the view's tag.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.online.youcai.R;
import com.solbevel.youcai.bean.SortItem;

import java.util.ArrayList;

public class QiyeTypeAdapter extends BaseAdapter {
	private ArrayList<SortItem> regionList;
	private Context context;
	private int selectPosition = -1;
	private LayoutInflater inflater;

	public QiyeTypeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(ArrayList<SortItem> regionList) {
		this.regionList = regionList;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public int getCount() {
		// A null list reports zero rows. setData does not notify the adapter, so callers must
		// trigger a refresh themselves.
		return regionList == null ? 0 : regionList.size();
	}

	public Object getItem(int position) {
		return regionList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler=null;
		if (convertView == null) {
			hodler=new ViewHodler();
			// Inflating with a null parent means the root's layout_ attributes from the XML are
			// not applied.
			convertView = inflater.inflate(R.layout.item_register_select_qiye_type, null);
			hodler.checkBox=(AppCompatCheckBox)convertView.findViewById(R.id.checkBox);
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler)convertView.getTag();
		}
		hodler.checkBox.setText(regionList.get(position).getValue());
		if(regionList.get(position).isChecked()){
			hodler.checkBox.setChecked(true);
		}else{
			hodler.checkBox.setChecked(false);
		}
		// getSelectPosition therefore returns the row most recently bound, or -1 before any row is
		// drawn.
		this.selectPosition = position;
		return convertView;
	}

	class ViewHodler{
		AppCompatCheckBox checkBox;
	}
}
