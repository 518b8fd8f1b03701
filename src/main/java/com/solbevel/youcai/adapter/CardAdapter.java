/*
 * Shows voting cards in an AdapterView, one card per GoodTouPaio in the list given to
 * changeDataSet; until that call the adapter reports no rows. getView reuses row views through a
 * ViewHolder kept as the view tag, and binds the source, image, title, vote count, slogan, rank
 * and like icon. Tapping the like area calls touPiao, which posts the user id, token and item id
 * to the vote endpoint. When the reply has status 1, touPiao updates the same bean and holder in
 * place. Tapping the info area opens the detail screen with the adapter type and the item id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CainvlangDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<GoodTouPaio> dataList;
	/**
	 * Type code from the caller. 7 selects the zan drawables for the like icon and any other value
	 * selects the love drawables; it is also forwarded to the detail screen as the "type" extra.
	 */
	private int mType;

	public CardAdapter(Context context,int type) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.mType = type;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list stays empty until changeDataSet supplies
		// data.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the view has no layout params yet; the check near the
			// end of getView fills them in.
			convertView = inflater.inflate(R.layout.item_card, null);
			holder.tv_range = (TextView) convertView
					.findViewById(R.id.tv_range);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_renqi = (TextView) convertView
					.findViewById(R.id.tv_renqi);
			holder.tv_xuanyan = (TextView) convertView
					.findViewById(R.id.tv_xuanyan);
			holder.rl_yingxiang = (RelativeLayout) convertView
					.findViewById(R.id.rl_yingxiang);
			holder.rl_xihuan = (RelativeLayout) convertView
					.findViewById(R.id.rl_xihuan);
			holder.iv_xihuan = (ImageView) convertView
					.findViewById(R.id.iv_xihuan);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(dataList.get(position).getSource());
		ImageLoader.getInstance().displayImage(
				dataList.get(position).getImg_url(), holder.iv_pic);
		holder.tv_name.setText(dataList.get(position).getTitle());
		holder.tv_renqi.setText("人气值  " + dataList.get(position).getVoteNum());
		holder.tv_xuanyan.setText(dataList.get(position).getXuanyan());
		// The rank is wrapped in text and parentheses, for example rank 3 shows as "( 当前排名 3 )".
		holder.tv_range.setText("( 当前排名 " + dataList.get(position).getRank()
				+ " )");// 排名
		// 0未点赞。1=点赞
		if (dataList.get(position).getHasVote() == 1) {
			// hasVote 1 means already voted. Together with mType it picks one of four icons:
			// hasVote 1 with type 7 gives zan_selected, and hasVote 0 with type 3 gives
			// img_unlove.
			if(mType==7){
				holder.iv_xihuan.setImageResource(R.drawable.zan_selected);
			}else{
				holder.iv_xihuan.setImageResource(R.drawable.img_love);
			}
			
		} else {
			if(mType==7){
				holder.iv_xihuan.setImageResource(R.drawable.zan_nor);
			}else{
				holder.iv_xihuan.setImageResource(R.drawable.img_unlove);
			}
			// The holder is stored on the like area only in this not-voted branch; the click
			// handler below reads it back from this tag.
			holder.rl_xihuan.setTag(holder);
		}
		// Listeners are set again on every bind because the anonymous classes capture position,
		// and a recycled row must act on its current item.
		holder.rl_xihuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder tagHolder = (ViewHolder) v.getTag();
				// The bean is passed by reference, so the vote count and flag that touPiao changes
				// also appear on later binds.
				touPiao(dataList.get(position), tagHolder);
			}
		});
		holder.rl_yingxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CainvlangDetailActivity.class);
				intent.putExtra("type", mType);
				intent.putExtra("id", dataList.get(position).getId());
				context.startActivity(intent);
			}
		});
		// Params are added only when missing, which happens for rows freshly inflated without a
		// parent, so the card fills its container.
		if (convertView.getLayoutParams() == null) {
			convertView.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return convertView;
	}

	/**
	 * Keeps the caller's list reference instead of copying it, then asks the AdapterView to
	 * redraw.
	 */
	public void changeDataSet(ArrayList<GoodTouPaio> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/**
	 * Builds the vote request from the logged-in user's id and token plus the item id, and sends
	 * it through the shared HttpServer. The listener updates the row only after the server
	 * replies.
	 */
	private void touPiao(final GoodTouPaio bean, final ViewHolder holder) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken()
				.getUser_id());
		map.put("token", NewMaterialApplication.getInstance().getUserToken()
				.getToken());
		map.put("id", bean.getId());
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(
				UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(context, 0,
				request, new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
							Response<BaseResult> response) {
						// Status 1 is the only reply that changes the row. The vote is then
						// mirrored locally, for example voteNum 41 becomes 42 and hasVote becomes
						// 1, with the icon and popularity text refreshed to match.
						if (response.get().getStatus() == 1) {
							if(mType==7){
								holder.iv_xihuan
								.setImageResource(R.drawable.zan_selected);
							}else{
								holder.iv_xihuan
								.setImageResource(R.drawable.img_love);
							}
							bean.setVoteNum(bean.getVoteNum() + 1);
							bean.setHasVote(1);
							holder.tv_renqi
									.setText("人气值  " + bean.getVoteNum());
						}
					}

					// On failure the icon and count stay unchanged.
					@Override
					public void onFailed(int what, Response<BaseResult> response) {
					}
				}, true, true);

	}

	/**
	 * Caches the row's child views so a rebind does no view lookups.
	 */
	class ViewHolder {
		TextView tv_range;// 排名
		TextView tv_title;// 标题
		ImageView iv_pic;// 图片
		TextView tv_name;// 项目名
		TextView tv_renqi;// 人气
		TextView tv_xuanyan;// 宣言
		RelativeLayout rl_yingxiang;// 影响因子
		RelativeLayout rl_xihuan;// 喜欢
		ImageView iv_xihuan;// 喜欢
	}
}
