/*
 * Lists friend requests as GroupMemberBean rows, with accept and refuse buttons while status is 0
 * and a fixed label for 1 or 2. Accepting sends status 1 straight to CONTACT_FRIEND_SHENHE.
 * Refusing first opens a dialog for a reason, then sends status 0 with that reason as remark.
 * After a successful review, loadUserInfo fetches and saves the user info, then sends two
 * broadcasts and an RxBus event. Tapping a row opens GroupMemberDetailActivity for that user.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.fragment.WeiboChatFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class NewFriendAdapter extends RecycleBaseAdapter<GroupMemberBean> {

	public NewFriendAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ViewHolderRecycleBase mHolder = new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_new_friend, parent, false), viewType);
		return mHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ViewHolderRecycleBase mHolder = ((ViewHolderRecycleBase) holder);
		// Storing the position on the holder lets every listener below read the position at click
		// time.
		mHolder.setmPosition(position);
		mHolder.setImage(R.id.iv_header, getDatas().get(position).getImg_url())
				.setText(R.id.tv_name, getDatas().get(position).getName())
				.setText(R.id.tv_content, getDatas().get(position).getContent())
		;
		// 0: pending (accept / refuse buttons), 1: accepted, 2: refused
		switch (getDatas().get(position).getStatus()) {
			case 0:
				// Each case sets all three views explicitly because a recycled holder may still
				// show the previous row's state; a status outside 0 to 2 leaves visibility as it
				// was.
				mHolder.getView(R.id.tv_status).setVisibility(View.GONE);
				mHolder.getView(R.id.tv_recive).setVisibility(View.VISIBLE);
				mHolder.getView(R.id.tv_refues).setVisibility(View.VISIBLE);
				mHolder.getView(R.id.tv_recive).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Accepting sends status 1 with a null reason, so no remark is
								// added to the request.
								shenghe(getDatas().get(mHolder.getmPosition()).getId(), 1, null);
							}
						});
				mHolder.getView(R.id.tv_refues).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showRefuseDialog(getDatas().get(mHolder.getmPosition()).getId());
							}
						});
				break;
			case 1:
				mHolder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
				mHolder.getView(R.id.tv_recive).setVisibility(View.GONE);
				mHolder.getView(R.id.tv_refues).setVisibility(View.GONE);
				mHolder.setText(R.id.tv_status, "已通过");
				break;
			case 2:
				mHolder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
				mHolder.getView(R.id.tv_recive).setVisibility(View.GONE);
				mHolder.getView(R.id.tv_refues).setVisibility(View.GONE);
				mHolder.setText(R.id.tv_status, "已拒绝");
				break;
		}
		mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the requester's user_id as keyId, not the request id that the
						// review calls use.
						mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
								.putExtra("keyId", getDatas().get(mHolder.getmPosition()).getUser_id())
								.putExtra("KEY_FROM_TYPE", 1));
					}
				});

	}

	private void showRefuseDialog(final String id) {
		// A new dialog is built on each refuse tap and is closed only by its confirm button, since
		// touching outside it is disabled.
		Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
		View contentView = mInflater.inflate(R.layout.dialog_refuse, null);
		final EditText et_content = (EditText) contentView.findViewById(R.id.et_content);
		View tv_confirm = contentView.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reason is read once, at confirm time; empty text sends the refusal without a
				// remark.
				dialog.dismiss();
				shenghe(id, 0, et_content.getText().toString());
			}
		});
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Width is the screen width minus 40dp, for example 1080px minus 120px on a density-3
		// screen gives 960px.
		params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	private void shenghe(String id, int status, String reason) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("id", id);
		map.put("status", status);
		// The remark key is added only for a non-empty reason, so the accept path never sends it.
		if (!StringUtil.isEmpty(reason)) {
			map.put("remark", reason);
		}
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_FRIEND_SHENHE, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				// Only a result status of 1 triggers the user-info reload; failures are dropped
				// here without a message.
				if (result.getStatus() == 1) {
					loadUserInfo();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * Posts action get_user_info with user_id and token, and parses the reply through a TypeToken
	 * because the generic BaseResult<UserInfo> cannot be given as a plain class.
	 */
	protected void loadUserInfo() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", "get_user_info");
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
		}.getType());
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> result = response.get();
				if (result.getStatus() == 1) {
					// The info is saved before the broadcasts and event go out, so anything
					// reacting to them can read the updated values.
					NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
					mContext.sendBroadcast(new Intent("updatefriend"));
					mContext.sendBroadcast(new Intent("updatenewfriendcount"));
					// The event is tagged with WeiboChatFragment's simple class name.
					RxBus.getDefault().post(new UpDataPageEvent(WeiboChatFragment.class.getSimpleName()));
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		}, true, true);
	}
}
