/*
 * Shows a ranked vote list where each row displays its place, image, title and vote count and lets
 * a logged-in user cast a vote. Rows are appended with addData and drawn by getView. Clicking a
 * row not yet voted on calls touPiao, whose server reply marks the matching item as voted, adds
 * one to its count and refreshes the list. When the reply grants points, a dialog offers to share
 * the list using the category id given to setCategoryId. A full-screen score popup with a
 * falling-flake animation is also built here, anchored on the list view passed to setParent.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ScoreDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.FlakeView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonToupiaoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing data, created lazily by the first addData call, so getCount reports 0 until then.
	 */
	private ArrayList<GoodTouPaio> list;
	private LayoutInflater inflate;
	/**
	 * Holds the flake animation inside the score popup; it is a field so both the delayed clear
	 * and the close button can empty it.
	 */
	private LinearLayout container;
	private PopupWindow pop;
	/**
	 * Category id supplied by setCategoryId and sent as the category when sharing from the points
	 * dialog.
	 */
	private String mCurrentId;
	/**
	 * Id from the most recent touPiao call; the popup listener uses it for the detail screen and
	 * the share payloads.
	 */
	private String mId;
	/**
	 * Anchor view for the score popup; setParent must be called before that popup is shown.
	 */
	private PullToRefreshAutoLoadListView mListView ;
    private ScoreDetail detail;
	/**
	 * Platform names handed to ShareUtils to pick the share target.
	 */
	private String PATFORM_WEIXINGFRENT = "WechatMoments";
	private String PATFORM_WEIXING = "Wechat";
	private String PATFORM_QQ = "QQ";
	private String PATFORM_SINAWEIBO = "SinaWeibo";

	public CommonToupiaoAdapter(Context context) {
		this.context = context;
		this.inflate = LayoutInflater.from(context);
	}

	/**
	 * Appends rather than replaces, so paged loads add rows below the existing ones; call clear
	 * first to start over.
	 */
	public void addData(ArrayList<GoodTouPaio> list) {
		if (this.list == null)
			this.list = new ArrayList<GoodTouPaio>();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the backing list and notifies the list view so it stops showing old rows.
	 */
	public void clear() {
		if (list != null)
			list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		// Inflates the row once and caches its child views in a ViewHoder tag, which recycled rows
		// then reuse.
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_good_cailiao, null);
			hoder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			hoder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			hoder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
			hoder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			hoder.tv_piaoshu = (TextView) convertView.findViewById(R.id.tv_piaoshu);
			hoder.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
			hoder.rl_support = (RelativeLayout) convertView.findViewById(R.id.rl_support);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// A recycled row may still show a medal icon, so the icon is hidden first and only the top
		// three positions turn it back on.
		hoder.iv_top.setVisibility(View.INVISIBLE);
		// Pads to two digits: position 0 shows 01, position 8 shows 09, and position 9 shows 10.
		if (position < 9)
			hoder.tv_position.setText("0" + (position + 1));
		else {
			hoder.tv_position.setText("" + (position + 1));
		}
		// Each of the first three places gets its own number color and medal image; every later
		// row uses one shared color.
		if (position == 0) {/* 冠军 */
			hoder.tv_position.setTextColor(Color.parseColor("#f1af11"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.jing);
		} else if (position == 1) {/* 亚军 */
			hoder.tv_position.setTextColor(Color.parseColor("#b7b7b7"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.ying);
		} else if (position == 2) {/* 季军 */
			hoder.tv_position.setTextColor(Color.parseColor("#c3a884"));
			hoder.iv_top.setVisibility(View.VISIBLE);
			hoder.iv_top.setImageResource(R.drawable.tong);
		} else {
			hoder.tv_position.setTextColor(Color.parseColor("#b6cbeb"));
		}

		ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), hoder.iv_img);
		hoder.tv_company.setText(list.get(position).getTitle());
		hoder.tv_piaoshu.setText("票数： " + list.get(position).getVoteNum());

		// A value of 0 means the user has not voted for this item yet, and only then is the row
		// given a click handler.
		if (list.get(position).getHasVote() == 0) {
			hoder.tv_support.setBackgroundResource(R.drawable.bg_round_red);
			hoder.tv_support.setTextColor(Color.parseColor("#FFFFFF"));
			hoder.tv_support.setText("投TA一票");
			hoder.rl_support.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The response callback finds the row to mark by its id, so the list may
					// change while a vote request is pending.
					touPiao(list.get(position).getId(), position);
				}
			});
		} else {
			hoder.tv_support.setBackgroundResource(R.drawable.bg_round_white);
			hoder.tv_support.setTextColor(Color.parseColor("#797671"));
			hoder.tv_support.setText("已投票");
			// The listener is removed because a recycled row may still carry the vote listener
			// from an item not yet voted on.
			hoder.rl_support.setOnClickListener(null);
		}
		return convertView;
	}

	public void setCategoryId(String id) {
		mCurrentId = id;
	}

	/**
	 * Does nothing unless LoginUtils.checkLogin passes; otherwise it sends the user id, token and
	 * item id as an encrypted POST to the vote endpoint.
	 */
	public void touPiao(final String id, final int position) {
		if (LoginUtils.checkLogin(context)) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("user_id", NewMaterialApplication.getInstance().getUserToken()
					.getUser_id());
			map.put("token", NewMaterialApplication.getInstance().getUserToken()
					.getToken());
			map.put("id", id);
			mId = id;

			RequestJavaBean<BaseResult> jsonRequest = new RequestJavaBean<BaseResult>(UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
            jsonRequest.addEncryptMap(map);
            HttpServer.getInstance().addRequest(context, 0, jsonRequest, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    BaseResult baseResult = response.get();
                    // Status 1 is the success case; any other status leaves the list untouched.
                    if (baseResult.getStatus() == 1) {
                        // Stops at the first item with a matching id, so with duplicated ids only
                        // the first one is updated.
                        for (GoodTouPaio item : list) {
                            if (TextUtils.equals(id, item.getId())) {
                                item.setHasVote(1);
                                item.setVoteNum(item.getVoteNum() + 1);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                        // The points dialog appears only when the reply grants a positive amount.
                        if(baseResult.getGet_point() > 0) {
                            showGetPointDialog(baseResult.getGet_point(), baseResult.getMsg());
                        }
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {

                }
            }, true, true);
		}
	}

    /**
     * Builds a modal points dialog showing the awarded amount and the server message; touching
     * outside does not close it, and only the close icon does.
     */
    private void showGetPointDialog(int point, String msg) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_get_point, null);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        TextView scoreMsgTv = (TextView) dialogView.findViewById(R.id.scoreMsgTv);
        scoreMsgTv.setText("恭喜你获得+" + point + "积分");
        TextView contentTv = (TextView) dialogView.findViewById(R.id.contentTv);
        contentTv.setText(msg);
        dialogView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shares the list link tagged with the vote channel and the current category; the dialog
        // stays open afterwards.
        dialogView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", "投票");
                map.put("category", mCurrentId);
                ShareUtils.getInstance(context).shareListCommon(
                        UrlConstants.SHARE_LIST_LINK, map);
            }
        });
        dialog.show();
    }

	/**
	 * Routes popup buttons by view id: the detail and share-get buttons open GoodCaiLiaoActivity
	 * for the voted item, and the four platform buttons share that item's detail.
	 */
	class PopOnClickLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The article id is the id recorded by the last touPiao call.
			HashMap<String, Object> map = new HashMap<>();
			map.put("article_id", mId);
			switch (v.getId()) {
			case R.id.tv_shareGet:
			case R.id.tv_showDetail:
				Intent intent = new Intent(context, GoodCaiLiaoActivity.class);
				intent.putExtra("from", "高校投票分享");
				intent.putExtra("id", mId);
				context.startActivity(intent);
				break;
			case R.id.tv_qq:
				ShareUtils.getInstance(context).shareDetailCommon(map,
						PATFORM_QQ);
				break;
			case R.id.tv_wechat:
				ShareUtils.getInstance(context).shareDetailCommon(map,
						PATFORM_WEIXING);
				break;
			case R.id.tv_wechatMoment:
				ShareUtils.getInstance(context).shareDetailCommon(map,
						PATFORM_WEIXINGFRENT);
				break;
			case R.id.tv_sina:
				ShareUtils.getInstance(context).shareDetailCommon(map,
						PATFORM_SINAWEIBO);
				break;
			case R.id.iv_close:
				if (container != null)
					container.removeAllViews();
				pop.dismiss();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Caches one row's child views so getView avoids repeated findViewById lookups.
	 */
	class ViewHoder {
		TextView tv_position, tv_company, tv_piaoshu, tv_support;
		ImageView iv_img, iv_top;
		RelativeLayout rl_support;
	}

	/**
	 * Fills a full-screen popup from the ScoreDetail: the title appears twice, the percent value
	 * gets a % suffix, and the vote reward appears both alone and inside a tip sentence. One
	 * shared listener serves all seven buttons.
	 */
	private PopupWindow showPopWindows(ScoreDetail detail) {
		final FlakeView flakeView = new FlakeView(context);
		View inflate2 = inflate.inflate(R.layout.view_jingbi_flow, null);
		TextView tv_school_one = (TextView) inflate2.findViewById(R.id.tv_school_one);
		TextView tv_voteCount = (TextView) inflate2.findViewById(R.id.tv_voteCount);
		TextView tv_school_two = (TextView) inflate2.findViewById(R.id.tv_school_two);
		TextView tv_range = (TextView) inflate2.findViewById(R.id.tv_range);
		TextView tv_totalScore = (TextView) inflate2.findViewById(R.id.tv_totalScore);
		TextView tv_rangePersonal = (TextView) inflate2.findViewById(R.id.tv_rangePersonal);
		TextView tv_showDetail = (TextView) inflate2.findViewById(R.id.tv_showDetail);
		TextView tv_overPer = (TextView) inflate2.findViewById(R.id.tv_overPer);
		TextView tv_shareGet = (TextView) inflate2.findViewById(R.id.tv_shareGet);
		TextView tv_qq = (TextView) inflate2.findViewById(R.id.tv_qq);
		TextView tv_wechat = (TextView) inflate2.findViewById(R.id.tv_wechat);
		TextView tv_wechatMoment = (TextView) inflate2.findViewById(R.id.tv_wechatMoment);
		TextView tv_sina = (TextView) inflate2.findViewById(R.id.tv_sina);
		ImageView iv_close = (ImageView) inflate2.findViewById(R.id.iv_close);
		TextView tv_touGet = (TextView) inflate2.findViewById(R.id.tv_touGet);
		TextView tv_touGetTip = (TextView) inflate2.findViewById(R.id.tv_touGetTip);

		tv_school_one.setText(detail.getTitle());
		tv_voteCount.setText(detail.getVoteCount());
		tv_school_two.setText(detail.getTitle());
		tv_range.setText(detail.getPaiwei());
		tv_totalScore.setText(detail.getPoint());
		tv_rangePersonal.setText(detail.getPointRank());
		tv_overPer.setText(detail.getPer() + "%");
		tv_shareGet.setText(detail.getShare_str());
		tv_touGet.setText(detail.getToupiao_get());
		tv_touGetTip.setText("投票获得" + detail.getToupiao_get() + "积分");

		PopOnClickLisener popLisener = new PopOnClickLisener();
		tv_shareGet.setOnClickListener(popLisener);
		tv_showDetail.setOnClickListener(popLisener);
		iv_close.setOnClickListener(popLisener);
		tv_qq.setOnClickListener(popLisener);
		tv_wechat.setOnClickListener(popLisener);
		tv_wechatMoment.setOnClickListener(popLisener);
		tv_sina.setOnClickListener(popLisener);
		container = (LinearLayout) inflate2.findViewById(R.id.container);
		container.addView(flakeView);
		((Activity) context).getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
		// Starts the falling animation with 60 flakes inside the container.
		flakeView.addFlakes(60);

		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		final PopupWindow p = new PopupWindow(inflate2, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置点击窗口外边窗口消失
		p.setBackgroundDrawable(new ColorDrawable((context.getResources()
				.getColor(R.color.half_color))));
		p.setOutsideTouchable(true);
		p.setFocusable(true);
		// Centered over mListView, so setParent must have been called before this point.
		p.showAtLocation(mListView, Gravity.CENTER, 0, 0);
		// After 3000 ms the flake view is removed, which ends the animation while the popup stays
		// visible.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				container.removeAllViews();
			}
		}, 3000);
		// Plays the shake sound once alongside the animation.
		MediaPlayer.create(context, R.raw.shake).start();

		return p;
	}

	/**
	 * Supplies the anchor view that the score popup is shown on.
	 */
	public void setParent(PullToRefreshAutoLoadListView mListView) {
		this.mListView = mListView;
	}

}
