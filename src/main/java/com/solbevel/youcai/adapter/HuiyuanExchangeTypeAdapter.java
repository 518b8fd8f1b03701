/*
 * Lists exchangeable membership types, one row per VipTypeBean, and keeps track of a single
 * selected row. Tapping a row stores its position in mPosition and redraws the list, so the
 * selected row's exchange button is disabled. getVipType then reports that row's type.
 * changeDataSet must supply the data before any row is drawn.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.VipTypeBean;

import java.util.ArrayList;

/**
 * 会员类型兑换   适配器
 */

public class HuiyuanExchangeTypeAdapter extends BaseAdapter {
	/**
	 * Null until changeDataSet is called; getCount treats null as an empty list.
	 */
	private ArrayList<VipTypeBean> mVipTypeBeen;
	private LayoutInflater inflater;
	private int mPosition = -1;// 等于-1表示用户没有选择，否则为用户选中的位置

	public HuiyuanExchangeTypeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mVipTypeBeen == null ? 0 : mVipTypeBeen.size();
	}

	@Override
	public Object getItem(int position) {
		return mVipTypeBeen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView.
		View inflate = inflater.inflate(R.layout.item_vip_exchange, null);
		ImageView iv_pic = (ImageView) inflate.findViewById(R.id.iv_pic);// 图标
		TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);// 标题
		TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);// 价格
		TextView tv_statu = (TextView) inflate.findViewById(R.id.tv_statu);// 兑换按钮

		// 加载图片
		ImageLoader.getInstance().displayImage(mVipTypeBeen.get(position).getImg_url(), iv_pic);
		tv_title.setText(mVipTypeBeen.get(position).getTitle());
		tv_price.setText(mVipTypeBeen.get(position).getPrice());

		// 记录用户点击了哪个兑换按钮
		if (mPosition == position) {// 如果当前位置是用户选中的位置，则设置按钮为不可用
			tv_statu.setEnabled(false);
		} else {
			tv_statu.setEnabled(true);
		}

		inflate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one position is kept, so tapping another row moves the selection.
				// notifyDataSetChanged redraws every row, so the previous button is enabled again.
				mPosition = position;
				notifyDataSetChanged();// 更新
			}
		});

		// 不可兑换时置灰且不可点击
		if (mVipTypeBeen.get(position).getCanGet() == 0) {
			inflate.setBackgroundColor(Color.parseColor("#eeeeee"));
			inflate.setClickable(false);
		} else {
			inflate.setBackgroundColor(Color.parseColor("#ffffff"));
			inflate.setClickable(true);
		}

		return inflate;
	}

	public void changeDataSet(ArrayList<VipTypeBean> mVipTypeBeen) {
		this.mVipTypeBeen = mVipTypeBeen;
		notifyDataSetChanged();
	}

	public int getVipType() {
		// Returns -1 when nothing is selected, otherwise the vip_type of the selected row; after
		// tapping row 2 it returns mVipTypeBeen.get(2).getVip_type().
		return mPosition != -1 ? mVipTypeBeen.get(mPosition).getVip_type() : mPosition;
	}
}
