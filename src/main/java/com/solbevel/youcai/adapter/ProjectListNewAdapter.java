/*
 * Binds Project items into a vlayout delegate list with the item_project2 layout, showing a title,
 * a service-type label, two summary strings, counts, an image loaded from a URL, a VIP badge and a
 * coloured status tag. When a logged-in user taps a row's meeting button, the project id is posted
 * to the project-detail endpoint. On a status-1 reply, InvestmentProjectActivity starts for
 * result. State set through setMeetingId and setIfShowYuejianTime is read during binding and when
 * the reply arrives.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentProjectActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.ProjectDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectListNewAdapter extends BaseDelegateAdapter<Project> {
	/**
	 * Stays null unless setMeetingId is called, and it is read when the detail reply arrives, not
	 * when the row is bound.
	 */
	private String meetingId;
	private boolean ifShowYuejianTime;

	public ProjectListNewAdapter(Context context) {
		super(context);
	}

	public ProjectListNewAdapter(Context context, int layoutResId, LayoutHelper layoutHelper) {
		super(context, layoutResId, layoutHelper);
	}

	@Override
	public int getItemViewType(Project bean, int position) {
		// Every row reports mViewType, and getLayoutId ignores it, so all rows use item_project2.
		return mViewType;
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.item_project2;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final Project project, int position) {
		// TextUtils.isEmpty hides the type label for both a null and an empty fuwu_type.
		if (TextUtils.isEmpty(project.getFuwu_type())) {
			holder.getView(R.id.tv_leixing).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.tv_leixing).setVisibility(View.VISIBLE);
		}
		// When enabled, the meeting-time view is shown with "提交约见时间：" followed by yue_time.
		// Otherwise it is hidden and its text is left untouched.
		if (ifShowYuejianTime) {
			holder.getView(R.id.tvYuejianTime).setVisibility(View.VISIBLE);
			holder.setText(R.id.tvYuejianTime, "提交约见时间：" + project.getYue_time());
		} else {
			holder.getView(R.id.tvYuejianTime).setVisibility(View.GONE);
		}
		// The empty-string concatenation converts each summary value to a String for setText.
		holder.setText(R.id.tv_name, project.getTitle())
				.setText(R.id.tv_leixing, project.getFuwu_type())
				.setText(R.id.tv_mubiao, project.getRzmubiao_str()+ "")
				.setText(R.id.tv_gufen, project.getChuranggufen_str()+ "")
				.setText(R.id.focuseTv, "收藏 " + project.getClick())
				.setText(R.id.cupTv, "约见 " + project.getYue_count() + "人")
				.setImageUrl(mContext, R.id.iv_pic, project.getImg_url());
		// Only a yue_status of 0 shows "约见"; every other value, for example 1, shows "正在约见".
		if (project.getYue_status() == 0) {
			holder.setText(R.id.yuejianTv, "约见");
		} else {
			holder.setText(R.id.yuejianTv, "正在约见");
		}
		// The badge depends on the item at this position in the adapter's data list, and only a
		// needVip of 1 makes it visible.
		if (getDatas().get(position).getNeedVip() == 1) {
			holder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
		}
		// Binding resets both the colour and the visibility of the status tag, so no state from a
		// previous item remains.
		setStatusTv(project.getRongzi_status_name(), ((TextView) holder.getView(R.id.project_state_tv)));

		holder.getView(R.id.yuejianTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When checkLogin returns false, no request is sent for this tap.
				if (LoginUtils.checkLogin(mContext)) {
					loadProjectMsg(project.getId());
				}
			}
		});
	}

	/**
	 * 项目状态标签
	 *
	 * @param statusName
	 * @param textView
	 */
	public void setStatusTv(String statusName, TextView textView) {
		// This default colour applies only to the unmatched case, where the tag is also hidden.
		String backgroundColor = "#ffffff";
		textView.setVisibility(View.VISIBLE);
		// With the literal on the left, a null statusName simply fails each match. For example,
		// "预热项目" takes the third branch and null reaches else.
		if ("过往项目".equals(statusName)) {
			backgroundColor = "#8a8a8a";
			statusName = "过往项目";
		} else if ("成功项目".equals(statusName)) {
			backgroundColor = "#06BE6A";
			statusName = "成功项目";
		} else if ("预热项目".equals(statusName)) {
			backgroundColor = "#de117b";
			statusName = "预热项目";
		} else if ("正在融资".equals(statusName)) {
			backgroundColor = "#F67D52";
			statusName = "正在融资";
		} else {
			textView.setVisibility(View.GONE);
			statusName = "";
		}

		GradientDrawable gradientDrawable = new GradientDrawable();
		// The radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so only the top-right and bottom-left corners are rounded, by 5 pixels.
		gradientDrawable.setCornerRadii(new float[]{0, 0, 5, 5, 0, 0, 5, 5});
		gradientDrawable.setColor(Color.parseColor(backgroundColor));
		textView.setBackgroundDrawable(gradientDrawable);
		// An unmatched status leaves an empty label that is already hidden.
		textView.setText(statusName);
	}

	/**
	 * For the id to be forwarded, it needs to be set before the detail reply for a tapped row
	 * arrives.
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * Read only in onBindHolder, so the change reaches rows only when they are bound again.
	 */
	public void setIfShowYuejianTime(boolean ifShowYuejianTime) {
		this.ifShowYuejianTime = ifShowYuejianTime;
	}

	/**
	 * 请求获取项目详情，并跳转到项目详情页
	 *
	 * @param id
	 */
	private void loadProjectMsg(int id) {
		HashMap<String, Object> jsonObject = new HashMap<>();
		jsonObject.put("id", id);
		// The TypeToken subclass keeps the nested generic type so Gson can build
		// BaseResult<ArrayList<ProjectDetail>> from the reply.
		RequestJavaBean<BaseResult<ArrayList<ProjectDetail>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROJECT_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProjectDetail>>>() {
		}.getType());
		requestJavaBean.addEncryptMap(jsonObject);
		// The request carries the single "id" entry through addEncryptMap, and the what value 0 is
		// passed back to both callbacks.
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ProjectDetail>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {
				BaseResult<ArrayList<ProjectDetail>> projectDetailBaseResult = response.get();
				// A status of 1 means success, and the id of the first ProjectDetail in ds is
				// forwarded.
				if (projectDetailBaseResult.getStatus() == 1) {
					ProjectDetail projectDetail = projectDetailBaseResult.getDs().get(0);
					// The id travels as a String and meetingId as last set. Because
					// startActivityForResult is called on a cast to Activity, mContext must be an
					// Activity; the host matches request code 1000 in onActivityResult.
					Intent intent = new Intent(mContext, InvestmentProjectActivity.class)
							.putExtra("from", "项目详情")
							.putExtra("keyId", projectDetail.getId() + "")
							.putExtra("meetingId", meetingId);
					((Activity) mContext).startActivityForResult(intent, 1000);
				}
			}

			// The empty failure callback leaves the screen unchanged when the request fails.
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {

			}
		}, true, true);
	}
}
