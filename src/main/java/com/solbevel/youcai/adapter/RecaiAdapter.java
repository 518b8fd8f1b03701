/*
 * Binds GroupMemberBean rows for a member list. Each row gets an avatar, name, mobile and position
 * with optional search highlighting, industry tags, VIP and certification badges, and an
 * add-friend button whose label and enabled state follow switch_status. Tapping the button posts
 * an encrypted friend request. The reply either opens one of two dialogs, or marks the member
 * pending and refreshes the list. listType is sent as from_type in that request and passed as
 * KEY_FROM_TYPE to the member detail screen.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.MingpianRenzhengStatusActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AddStatusBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HighlightTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class RecaiAdapter extends BaseDelegateAdapter<GroupMemberBean> {

	/**
	 * Set once in the constructor; it is sent both in the add-friend request and in the
	 * detail-screen intent.
	 */
	private int listType;
	public RecaiAdapter(Context context,int listType) {
		super(context);
		this.listType = listType;
	}

	@Override
	public int getItemViewType(GroupMemberBean bean, int position) {
		// Returns mViewType for every item, so all rows use the single layout from getLayoutId.
		return mViewType;
	}

	@Override
	public void onBindHolder(final BaseViewHolder holder, final GroupMemberBean bean, int position) {
		ImageLoader.getInstance().displayImage(bean.getImg_url(),(ImageView)holder.getView(R.id.iv_avatar),ImageLoadOption.getUserIconDefaultOption());
		// Highlighting is applied to the name, mobile and position views only when a search text
		// is set.
		if (!TextUtils.isEmpty(highLightText)){
			((HighlightTextView)holder.getView(R.id.tv_name)).setHighlightText(highLightText);
			((HighlightTextView)holder.getView(R.id.tv_mobile)).setHighlightText(highLightText);
			((HighlightTextView)holder.getView(R.id.tv_zhiwei)).setHighlightText(highLightText);
		}
		holder.setText(R.id.tv_name,bean.getName())
				.setText(R.id.tv_mobile,"手机： "+ bean.getMobile())
				.setText(R.id.tv_zhiwei,bean.getZhiwei()+"   "+bean.getCompany_name());

		LinearLayout tagContentLl = (LinearLayout)holder.getView(R.id.tagContentLl);
		// Rows are recycled, so tags from the previous member must be removed before new ones are
		// added, or they would pile up.
		tagContentLl.removeAllViews();
		if (!StringUtil.isEmpty(bean.getHangye())){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Hangye is comma-separated: "A,B" inflates two tag views, labelled A and B.
			String[] hangyes = bean.getHangye().split(",");
			for (String hangye : hangyes) {
				View item = inflater.inflate(R.layout.item_tag_member, null, false);
				((TextView)item.findViewById(R.id.tv_tag)).setText(hangye);
				tagContentLl.addView(item);
			}
		}

		// 会员标识图片地址
		if (!StringUtil.isEmpty(bean.getUser_vip_img())) {
			// Both branches set visibility, so a recycled row never keeps a badge from the member
			// it showed before.
			holder.setGone(R.id.vipIv, false);
			holder.setImageUrl(mContext, R.id.vipIv, StringUtil.addPrestrIf(bean.getUser_vip_img()));
			holder.setOnClickListener(R.id.vipIv, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A badge URL ending in "8.png" opens the web page titled 黑钻VIP. Any other
					// badge opens the membership purchase screen, but only if the login check
					// passes.
					if (bean.getUser_vip_img().endsWith("8.png")) {
						mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "黑钻VIP"));
					}else{
						if (LoginUtils.checkLogin(mContext)) {
							mContext.startActivity(new Intent(mContext, HuiyuanBuyActivity.class));
						}
					}
				}
			});
		}else{
			holder.setGone(R.id.vipIv, true);
		}

		// 认证标识图标地址
		if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
			holder.setGone(R.id.renzhenIv, false);
			holder.setImageUrl(mContext, R.id.renzhenIv, StringUtil.addPrestrIf(bean.getRenzheng_img()));
			holder.setOnClickListener(R.id.renzhenIv, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, MingpianRenzhengStatusActivity.class).putExtra("keyId", bean.getUser_id()));
				}
			});
		}else{
			holder.setGone(R.id.renzhenIv, true);
		}


		// The old click handler is cleared first, so a recycled row whose status is not 0 does not
		// keep an add handler from an earlier bind.
		holder.getView(R.id.tv_add).setOnClickListener(null);
		int status = getDatas().get(position).getSwitch_status();
		// 0 enables the add button; 1, 2 and 3 show pending, passed and rejected with the button
		// disabled. Other values leave the label and state from the last bind.
		switch (status){
			case 0:
				holder.setText(R.id.tv_add,"+ 好友").setEnable(R.id.tv_add,true);
				holder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addFriend(holder);
					}
				});
				break;
			case 1:
				holder.setText(R.id.tv_add,"审核中").setEnable(R.id.tv_add,false);
				break;
			case 2:
				holder.setText(R.id.tv_add,"已通过").setEnable(R.id.tv_add,false);
				break;
			case 3:
				holder.setText(R.id.tv_add,"不通过").setEnable(R.id.tv_add,false);
				break;
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen gets the member id and the list type under the keys keyId and
				// KEY_FROM_TYPE.
				mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class).putExtra("keyId",bean.getId()).putExtra("KEY_FROM_TYPE",listType));
			}
		});
	}


	/**
	 * Sends a friend request for the holder's current item, encrypted with addEncryptMap; the
	 * item is kept so the response updates the same member.
	 */
	private void addFriend(final BaseViewHolder mHolder){
		HashMap<String,Object> params = new HashMap<>();
		// The member is looked up from the holder's adapter position at click time, not from the
		// bind-time position, so it follows the row's current item.
		final GroupMemberBean member = getDatas().get(mHolder.getAdapterPosition());
		params.put("id", member.getId());
		params.put("from_type",listType);
		RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<AddStatusBean>>(UrlConstants.GET_ADD_FRIEND, RequestMethod.POST,
				new TypeToken<BaseResult<AddStatusBean>>(){}.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<AddStatusBean>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<AddStatusBean>> response) {
				BaseResult<AddStatusBean> result = response.get();
				// Status 1 means the server handled the request. A payload with success 0 means
				// the member was not added, and is_vip 1 selects the VIP dialog. A null payload or
				// any other success value marks the member pending (status 1) and rebinds, so the
				// button shows 审核中.
				if (result.getStatus() == 1) {
					AddStatusBean bean = result.getDs();
					if (bean!=null && bean.getSuccess() == 0){
						if (bean.getIs_vip()==1){
							showVipDialog();
						}else{
							showDialog();
						}
					}else{
						member.setSwitch_status(1);
						RecaiAdapter.this.notifyDataSetChanged();
					}
				}else{
					// Any other status only shows the server's message; the row is left unchanged.
					ToastUtil.showShort(mContext, result.getMsg());
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult<AddStatusBean>> response) {
			}
		},true,true);
	}


	/**
	 * Dialog for non-VIP users. It offers the membership purchase screen or a WechatMoments share
	 * with channel "invite", and each choice dismisses the dialog first.
	 */
	private void showDialog(){
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend, null);
		((TextView)view.findViewById(R.id.yaoqingTv)).setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
		view.findViewById(R.id.kaitongTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mContext.startActivity(new Intent(mContext,HuiyuanBuyActivity.class));
			}
		});
		view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("channel", "invite");
				ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, map);
			}
		});
		((ImageView)view.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Touching outside the dialog also dismisses it, like the close icon.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * VIP variant of showDialog, using its own layout. Only the share link and the close icon get
	 * handlers here.
	 */
	private void showVipDialog(){
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_friend_vip, null);
		((TextView)view.findViewById(R.id.yaoqingTv)).setText(Html.fromHtml("<u>分享可继续查看/添加</u>"));
		view.findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("channel", "invite");
				ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, map);
			}
		});
		((ImageView)view.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public int getLayoutId(int viewType) {
		// Every view type maps to item_rencai.
		return  R.layout.item_rencai;
	}


}
