/*
 * Shows a ranked list of GoodTouPaio entries, each with rank, image, title, vote count and a vote
 * button, and lets the user vote for an entry. addData appends and clear empties, and both refresh
 * the view. getView colours the rank and puts a badge on the first three rows. Tapping the vote
 * icon calls touPiao, which sends the request only when LoginUtils.checkLogin returns true. On
 * status 1 it marks the entry voted and adds one to its count, then refreshes. The constructor's
 * type only chooses which icon pair the vote button uses.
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
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.RoundImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CainvlangAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflate;
	/**
	 * Null until the first addData; getCount reports 0 while it is null.
	 */
	private ArrayList<GoodTouPaio> list;
	private String mId;
	/**
	 * Fixed at construction. A value of 7 selects the zan_nor/zan_selected pair; any other value
	 * keeps img_unlove/img_love.
	 */
	private final int mType;

	public CainvlangAdapter(Context context,int type) {
		this.context = context;
		inflate = LayoutInflater.from(context);
		mType = type;
	}

	public void addData(ArrayList<GoodTouPaio> list){
		if(this.list==null){
			this.list = new ArrayList<GoodTouPaio>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clear(){
		if(this.list!=null){
			this.list.clear();
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			ViewHoder hoder =  new ViewHoder();
			view = LayoutInflater.from(context).inflate(R.layout.item_cainvliang, null);
			hoder.tv_position =  (TextView) view.findViewById(R.id.tv_position);
			hoder.iv_img = (RoundImageView) view.findViewById(R.id.iv_img);
			hoder.iv_top = (ImageView) view.findViewById(R.id.iv_top);
			hoder.tv_company =  (TextView) view.findViewById(R.id.tv_company);
			hoder.tv_piaoshu = (TextView) view.findViewById(R.id.tv_piaoshu);
			hoder.iv_support = (ImageView) view.findViewById(R.id.iv_support);
			view.setTag(hoder);
		}
		ViewHoder hoder =  (ViewHoder) view.getTag();
		// The badge is hidden first so that a recycled row from the top three does not keep it.
		hoder.iv_top.setVisibility(View.INVISIBLE);
		hoder.tv_position.setText(list.get(position).getRank());
		// Colour and badge follow list position, not the rank text. Rows 0, 1 and 2 get the jing,
		// ying and tong badges, each with its own colour. Row 3 and later get a fourth colour and
		// no badge.
		if(position==0){
			hoder.tv_position.setTextColor(Color.parseColor("#e3b042"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.jing);
		}else if(position==1){
			hoder.tv_position.setTextColor(Color.parseColor("#b5b5b5"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.ying);
		}else if(position==2){
			hoder.tv_position.setTextColor(Color.parseColor("#dd8b1f"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.tong);
		}else{
			hoder.tv_position.setTextColor(Color.parseColor("#a47cb5"));
		}
		ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), hoder.iv_img);
		hoder.tv_company.setText(list.get(position).getTitle());
		hoder.tv_piaoshu.setText("人气值： " + list.get(position).getVoteNum());
		// hasVote 0 means not yet voted, so the icon is clickable and votes for this row. Any
		// other value shows the voted icon and disables clicks.
		if(list.get(position).getHasVote()==0){
			int resId = R.drawable.img_unlove;
			// type 7 uses the thumbs-up icons instead of hearts
			if(mType==7){
				resId = R.drawable.zan_nor;
			}
			hoder.iv_support.setImageResource(resId);
			hoder.iv_support.setClickable(true);
			hoder.iv_support.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					touPiao(list.get(position).getId(),position);
				}
			});
		}else{
			int resId = R.drawable.img_love;
			if(mType==7){
				resId = R.drawable.zan_selected;
			}
			hoder.iv_support.setImageResource(resId);
			hoder.iv_support.setClickable(false);
		}
		return view;
	}

	/**
	 * Public, so it can be called directly. The success callback updates list.get(position), so id
	 * and position must refer to the same entry. If checkLogin returns false, nothing is sent.
	 */
	public void touPiao(String id,final int position) {
		if(LoginUtils.checkLogin(context)){
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
			params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
			params.put("id", id);
			this.mId = id;
			RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
					UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
			request.addEncryptMap(params);
			HttpServer.getInstance().addRequest(context, 0,
					request, new RequestListener<BaseResult>() {

						@Override
						public void onSucceed(int what,
								Response<BaseResult> response) {
							BaseResult entity = response.get();
							// The entry is updated locally so the row redraws without reloading;
							// for example voteNum 12 becomes 13 and hasVote becomes 1.
							if (entity.getStatus() == 1) {
								list.get(position).setHasVote(1);
								list.get(position).setVoteNum(list.get(position).getVoteNum()+1);
								notifyDataSetChanged();
							}
						}

						@Override
						public void onFailed(int what,
								Response<BaseResult> response) {
						}
					}, true, true);
		}
	}

	/**
	 * Holds the row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHoder {
		TextView tv_position, tv_company, tv_piaoshu;
		ImageView iv_top, iv_support;
		RoundImageView iv_img;
	}

}
