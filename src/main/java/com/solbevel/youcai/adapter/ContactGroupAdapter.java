/*
 * Shows a list of contact-book or enterprise-directory groups in one fixed list mode, and sends a
 * tap on a group to the right next screen. getItemViewType gives every row the no-data type when
 * the data list is empty, and the list type fixed at construction otherwise. getLayoutId maps that
 * type to a layout, and onBindHolder fills the row for it. A tap checks login, then shows a
 * profile-completion dialog, shows a VIP purchase dialog, or posts a detail request whose reply
 * picks the activity to open. mCategory is read by the empty-state texts and by loadGroupDetail,
 * which uses it to choose the URL and the target activities.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.EnterpriseGroupJionedDetailActivity;
import com.solbevel.youcai.activity.JoinQiyeMingluActivity;
import com.solbevel.youcai.activity.UserInfoActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupBean;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ImageLoadOption;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class ContactGroupAdapter extends BaseDelegateAdapter<ContactGroupBean> {
	/**
	 * Code only ever compares mCategory with category_contact, so any other value, not just
	 * category_enterprise, takes the enterprise branches.
	 */
	public static final int category_contact = 10; //通讯录
	public static final int category_enterprise = 11; //企业名录

	private int mCategory = category_contact;
	/**
	 * The LAYOUT_ values serve both as the list type given to the constructors and as the row view
	 * types; LAYOUT_NODATA is also passed to super by the three-argument constructor.
	 */
	public static final int LAYOUT_NODATA = 0;
	public static final int LAYOUT_CREATE = 1;//创建的
	public static final int LAYOUT_JOIN = 2; //我加入的
	public static final int LAYOUT_RECOMMEND = 3; //推荐的
	public static final int LAYOUT_SEARCH_LIST = 4;
	public static final int LAYOUT_JOIN_OR_CREATE = 5; //我加入或者创建的

	/**
	 * Fixed for the adapter's life: every row of a non-empty list gets this view type, so one
	 * adapter never mixes row layouts.
	 */
	private int currentListType;

	/**
	 * This constructor leaves mCategory at category_contact and calls super without a layout
	 * argument.
	 */
	public ContactGroupAdapter(Context context,int listType) {
		super(context);
		this.currentListType = listType;
	}
	public ContactGroupAdapter(Context context,int listType,int category) {
		super(context, LAYOUT_NODATA);
		this.currentListType = listType;
		this.mCategory = category;
	}

	@Override
	public int getItemViewType(ContactGroupBean item, int position) {
		// The no-data type is returned only when the list exists and has zero items; a null list
		// falls through to currentListType. For example, with list type LAYOUT_JOIN and three
		// items, each row gets type 2.
		if (getDatas() != null && getDatas().size() == 0) {
			return LAYOUT_NODATA;
		} else {
			return currentListType;
		}
	}

	@Override
	public int getLayoutId(int viewType) {
		// LAYOUT_CREATE, LAYOUT_JOIN and LAYOUT_JOIN_OR_CREATE share one layout, LAYOUT_RECOMMEND
		// and LAYOUT_SEARCH_LIST share another, and unknown types fall back to the no-data layout.
		switch (viewType) {
			case LAYOUT_NODATA:
				return R.layout.item_contact_nodata;
			case LAYOUT_CREATE:
			case LAYOUT_JOIN:
				return R.layout.item_contact_group_noin;
			case LAYOUT_RECOMMEND:
			case LAYOUT_SEARCH_LIST:
				return R.layout.item_contact_group;
			case LAYOUT_JOIN_OR_CREATE:
				return R.layout.item_contact_group_noin;
			default:
				return R.layout.item_contact_nodata;
		}
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final ContactGroupBean bean, int position) {
		// Switches on the holder's view type rather than currentListType, so the empty row binds
		// only its message and skips every data field.
		int type = holder.getItemViewType();
		switch (type) {
			case LAYOUT_SEARCH_LIST:
			case LAYOUT_RECOMMEND:
				// With an empty highLightText no highlight call is made on the title or content
				// views.
				if (!TextUtils.isEmpty(highLightText)) {
					((HighlightTextView)holder.getView(R.id.tv_title)).setHighlightText(highLightText);
					((HighlightTextView)holder.getView(R.id.tv_content)).setHighlightText(highLightText);
				}
				// Row values are read through getDatas().get(position), while the click listener
				// further down uses the bean parameter.
				ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(),(ImageView) holder.getView(R.id.iv_icon), ImageLoadOption.getGroupDefaultIconOption());
				holder.setText(R.id.tv_title, getDatas().get(position).getTitle())
						.setText(R.id.tv_content, getDatas().get(position).getRemark());
				// The counts become strings by concatenation with an empty string; the publisher
				// name gets a fixed suffix.
				holder.setText(R.id.tv_qunzhu,getDatas().get(position).getUser_name()+"发起")
						.setText(R.id.tv_click,getDatas().get(position).getClick()+"")
						.setText(R.id.tv_member,getDatas().get(position).getMember_count()+"");
				// Recommend and search rows always hide the status badge.
				holder.getView(R.id.iv_status).setVisibility(View.GONE);
				// The tag text is set only when the industry value is non-empty; otherwise setText
				// is not called.
				if (!StringUtil.isEmpty(getDatas().get(position).getHangye())) {
					holder.setText(R.id.tv_tag, getDatas().get(position).getHangye());
				}
				// The hot icon shows only when is_hot is exactly 1, and the VIP icon only when
				// needVip is exactly 1; any other value hides it. Each branch sets both states
				// explicitly.
				if(getDatas().get(position).getIs_hot()==1)
					holder.getView(R.id.icon_hot).setVisibility(View.VISIBLE); //热门提示
				else
					holder.getView(R.id.icon_hot).setVisibility(View.GONE);
				if(getDatas().get(position).getNeedVip()==1)
					holder.getView(R.id.icon_vip).setVisibility(View.VISIBLE); //Vip提示
				else
					holder.getView(R.id.icon_vip).setVisibility(View.GONE);
				break;
			// Created-group rows show the latest tip (user, content, time) in place of the remark
			// and counters, and always hide the badge.
			case LAYOUT_CREATE:
				ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(),(ImageView) holder.getView(R.id.iv_icon), ImageLoadOption.getGroupDefaultIconOption());
				holder.setText(R.id.tv_title, getDatas().get(position).getTitle())
						.setText(R.id.publishUser, getDatas().get(position).getTips_user_name())
						.setText(R.id.tipTv,getDatas().get(position).getTips_content())
						.setText(R.id.publish_time, getDatas().get(position).getTips_time());
				holder.getView(R.id.iv_status).setVisibility(View.GONE);
				if(getDatas().get(position).getIs_hot()==1)
					holder.getView(R.id.icon_hot).setVisibility(View.VISIBLE); //热门提示
				else
					holder.getView(R.id.icon_hot).setVisibility(View.GONE);
				if(getDatas().get(position).getNeedVip()==1)
					holder.getView(R.id.icon_vip).setVisibility(View.VISIBLE); //Vip提示
				else
					holder.getView(R.id.icon_vip).setVisibility(View.GONE);
				break;
			case LAYOUT_JOIN:
				ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(),(ImageView) holder.getView(R.id.iv_icon), ImageLoadOption.getGroupDefaultIconOption());
				holder.setText(R.id.tv_title, getDatas().get(position).getTitle())
						.setText(R.id.publishUser, getDatas().get(position).getTips_user_name())
						.setText(R.id.tipTv,getDatas().get(position).getTips_content())
						.setText(R.id.publish_time, getDatas().get(position).getTips_time());
				if(getDatas().get(position).getIs_hot()==1)
					holder.getView(R.id.icon_hot).setVisibility(View.VISIBLE); //热门提示
				else
					holder.getView(R.id.icon_hot).setVisibility(View.GONE);
				if(getDatas().get(position).getNeedVip()==1)
					holder.getView(R.id.icon_vip).setVisibility(View.VISIBLE); //Vip提示
				else
					holder.getView(R.id.icon_vip).setVisibility(View.GONE);

				// In the joined list the badge is shown only for join_status 2, with whatever
				// image the layout gives it; any other status hides it.
				if(getDatas().get(position).getJoin_status()==2)
					holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
				else
					holder.getView(R.id.iv_status).setVisibility(View.GONE);
				break;

			case LAYOUT_JOIN_OR_CREATE:
				ImageLoader.getInstance().displayImage(getDatas().get(position).getImg_url(),(ImageView) holder.getView(R.id.iv_icon), ImageLoadOption.getGroupDefaultIconOption());
				holder.setText(R.id.tv_title, getDatas().get(position).getTitle())
						.setText(R.id.publishUser, getDatas().get(position).getTips_user_name())
						.setText(R.id.tipTv,getDatas().get(position).getTips_content())
						.setText(R.id.publish_time, getDatas().get(position).getTips_time());
				holder.getView(R.id.iv_status).setVisibility(View.GONE);
				if(getDatas().get(position).getIs_hot()==1)
					holder.getView(R.id.icon_hot).setVisibility(View.VISIBLE); //热门提示
				else
					holder.getView(R.id.icon_hot).setVisibility(View.GONE);
				if(getDatas().get(position).getNeedVip()==1)
					holder.getView(R.id.icon_vip).setVisibility(View.VISIBLE); //Vip提示
				else
					holder.getView(R.id.icon_vip).setVisibility(View.GONE);

				Log.i("TAG","-------------加入--------------"+getDatas().get(position).getJoin_status());
				// join_status 1 shows the create icon when the logged-in user's id equals the
				// group's user_id, and the join icon otherwise; 2 shows the pending icon. For any
				// other value no visibility call is made here.
				if(getDatas().get(position).getJoin_status()==1){ //加入

					// equals is called on the logged-in user's id, so the ids are compared by
					// string content.
					if(NewMaterialApplication.getInstance().getUserInfo().getUser_id().equals(getDatas().get(position).getUser_id())){ //创建
						holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
						((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.drawable.icon_txl_create);
					}else{
						holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
						((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.drawable.icon_txl_join);
					}
				}else if(getDatas().get(position).getJoin_status()==2){ //审核中
					holder.getView(R.id.iv_status).setVisibility(View.VISIBLE);
					((ImageView)holder.getView(R.id.iv_status)).setImageResource(R.drawable.icon_group_status);
				}
				//分享人
				if(!StringUtil.isEmpty(getDatas().get(position).getShare_tips())){
					// The share-tips line is shown only when the text is non-empty; setGone with
					// true hides it.
					holder.setGone(R.id.messageTv,false);
					holder.setText(R.id.messageTv,getDatas().get(position).getShare_tips());
				}else{
					holder.setGone(R.id.messageTv,true);
				}

				break;

			case LAYOUT_NODATA:
				// The empty message is chosen first by list type and then by category.
				// LAYOUT_JOIN_OR_CREATE has no branch here, so tv_content keeps the text from the
				// layout.
				if(currentListType ==  LAYOUT_CREATE){
					if(mCategory == category_contact){
						holder.setText(R.id.tv_content, "您还没有创建任何通讯录哦！");
					}else{
						holder.setText(R.id.tv_content, "您还没有创建任何企业名录哦！");
					}
				}else if(currentListType ==  LAYOUT_JOIN){
					if(mCategory == category_contact){
						holder.setText(R.id.tv_content, "您还没有加入任何通讯录哦！");
					}else{
						holder.setText(R.id.tv_content, "您还没有加入任何企业名录哦！");
					}
				}else if(currentListType ==  LAYOUT_RECOMMEND){
					if(mCategory == category_contact){
						holder.setText(R.id.tv_content, "没有可推荐的通讯录哦！");
					}else{
						holder.setText(R.id.tv_content, "没有可推荐的企业名录哦！");
					}
				}else if(currentListType ==  LAYOUT_SEARCH_LIST){
					if(mCategory == category_contact){
						holder.setText(R.id.tv_content, "没有找到相关通讯录！");
					}else{
						holder.setText(R.id.tv_content, "没有找到相关企业名录！");
					}
				}
				break;
		}

		// The listener is attached only to data rows and is set again on every bind, so a reused
		// row view always holds the listener for its current bean.
		if (holder.getItemViewType() != LAYOUT_NODATA) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//加入
					if(LoginUtils.checkLogin(mContext)) {
						// The checks run in priority order: profile completion first, then the VIP
						// prompt, then the detail lookup. All of them need checkLogin to return
						// true.
						if (bean.getNeed_improve_info() ==1) { //完善资料
							showWansanMessage(bean.getNeed_improve_info_str());
						} else if (bean.getPop_vip() ==1) { //弹出非会员提示框
							// After the pay callback fires, a "refresh_data" broadcast goes out
							// and the success dialog is shown; the argument 8 passes to request
							// unchanged.
							new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
								@Override
								public void payResult(int payType, String msg) {
									mContext.sendBroadcast(new Intent("refresh_data"));
									createSuccessDialog().show();
								}
							}).request(8).show();
						} else { //需要输入内容加入
							loadGroupDetail(bean.getId());
						}
					}
				}
			});
		}
	}

	/**
	 * Builds a dialog that ignores outside touches. Cancel only closes it; confirm closes it,
	 * checks login again and starts UserInfoActivity for result with code 999 and keyType 1. The
	 * cast to Activity needs the adapter's context to be an Activity.
	 */
	private void showWansanMessage(String message) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_wansan, null);
		TextView cancleView = (TextView) v.findViewById(R.id.cancleTv);
		TextView confirmView = (TextView) v.findViewById(R.id.confirmTv);
		TextView messageView = (TextView) v.findViewById(R.id.contentTv);
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		messageView.setText(message);
		//取消
		cancleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//去完善
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (LoginUtils.checkLogin(mContext)) { //跳转
					((Activity)mContext).startActivityForResult(new Intent(mContext, UserInfoActivity.class).putExtra("keyType", 1), 999);
				}
			}
		});
		dialog.show();
	}

	/**
	 * Returns the dialog without showing it; the caller calls show. The window is centered, with
	 * width -1 (match parent) and height -2 (wrap content).
	 */
	private Dialog createSuccessDialog(){
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
		ImageView closeIv = (ImageView)v.findViewById(R.id.closeIv);
		final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(v);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = -1;
		lp.height = -2;
		dialogWindow.setAttributes(lp);

		closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Tapping the image closes the dialog and, when logged in, opens the web view with the
		// invite title.
		v.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if(LoginUtils.checkLogin(mContext)){
					Intent intent = new Intent(mContext, CommonWebViewActivity.class);
					intent.putExtra("title", "邀请好友送会员");
					mContext.startActivity(intent);
				}
			}

		});
		return dialog;
	}

	/**
	 * 获取通讯录详情
	 */
	private void loadGroupDetail(String id) {
		// category_contact uses the group detail URL; any other category uses the company detail
		// URL.
		String url = UrlConstants.CONTACT_GROUP_DETAIL;
		if(mCategory != category_contact){
			url = UrlConstants.CONTACT_COMPANY_DETAIL;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("id", id);
		RequestJavaBean<BaseResult<ContactGroupDetailBean>> request = new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>(){}.getType());
		// The id is sent through addEncryptMap, not as plain request parameters.
		request.addEncryptMap(map);
		// The request uses what 0, and both trailing true flags pass to HttpServer unchanged.
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ContactGroupDetailBean>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
				BaseResult<ContactGroupDetailBean> result = response.get();
				// Only status 1 leads anywhere; any other status, and onFailed, open nothing.
				if (result.getStatus() == 1) {
					ContactGroupDetailBean bean = result.getObj();
					// need_join 0 opens a detail screen. Contact books pass only keyId when
					// already joined (join_status 1) and add KEY_JOIN_TYPE 1 when not joined.
					// Enterprise directories pass keyId plus keyType set to join_status in both
					// cases, for example 0 for a group not yet joined.
					if (bean.getNeed_join()== 0) {//不需要加入门槛
						if(bean.getJoin_status()==1){ //不需要加入门槛并且已经加入
							if(mCategory == category_contact){
								mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()));
							}else{
								mContext.startActivity(new Intent(mContext, EnterpriseGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("keyType", bean.getJoin_status()));
							}
						}else{ //不需要加入门槛，但是未加入
							if(mCategory == category_contact){
								mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("KEY_JOIN_TYPE",1));
							}else{
								mContext.startActivity(new Intent(mContext, EnterpriseGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("keyType", bean.getJoin_status()));
							}
						}
					}else{ //需要门槛审核
						// Any non-zero need_join opens a join form: the option-fill screen for
						// contact books and the directory join screen for everything else.
						if(mCategory == category_contact){
							mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", bean.getId()));
						}else{
							mContext.startActivity(new Intent(mContext, JoinQiyeMingluActivity.class).putExtra("keyId", bean.getId()));
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

			}

		}, true, true);
	}
}
