/*
 * Binds Project items into a plain list adapter with the item_project2 layout, filling the title,
 * a service-type label, two summary strings, favourite and meeting counts, an image, a VIP badge
 * and a coloured status tag. When a logged-in user taps a row's meeting button, the project id is
 * posted to the project-detail endpoint. On a status-1 reply, InvestmentProjectActivity opens for
 * result. Two values set from outside shape this flow: meetingId is forwarded to the opened
 * screen, and ifShowYuejianTime toggles the meeting-time view when rows are bound.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentProjectActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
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

public class ProjectListAdapter extends BaseAdapter<Project> {
	/**
	 * Null until setMeetingId is called. It is read when the detail reply arrives, so the value
	 * current at that moment is the one sent.
	 */
	private String meetingId;
	private boolean ifShowYuejianTime;

	public ProjectListAdapter(Context context) {
		super(context);
	}

	public ProjectListAdapter(Context context, ArrayList<Project> projects) {
		super(context);
		// Clearing first makes the adapter hold exactly the given projects.
		clear();
		addData(projects);
	}

	@Override
	public ViewHolder onCreateViewHolder(View parent, final ViewGroup cb, int item) {
		return ViewHolder.get(mContext, parent, cb, item, R.layout.item_project2);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final Project project, int position) {
		// The type label is hidden when fuwu_type is null or empty, since TextUtils.isEmpty treats
		// both alike.
		if (TextUtils.isEmpty(project.getFuwu_type())) {
			holder.getView(R.id.tv_leixing).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.tv_leixing).setVisibility(View.VISIBLE);
		}
		// Only visibility is toggled here; this adapter writes no text into tvYuejianTime.
		if (ifShowYuejianTime) {
			holder.getView(R.id.tvYuejianTime).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.tvYuejianTime).setVisibility(View.GONE);
		}
		// Appending "" makes each summary value a String for setText, and default_project is
		// supplied to setImage alongside the image URL.
		holder.setText(R.id.tv_name, project.getTitle())
				.setText(R.id.tv_leixing, project.getFuwu_type())
				.setText(R.id.tv_mubiao, project.getRzmubiao_str()+ "")
				.setText(R.id.tv_gufen, project.getChuranggufen_str()+ "")
				.setText(R.id.focuseTv, "收藏 " + project.getClick())
				.setText(R.id.cupTv, "约见 " + project.getYue_count() + "人")
				.setImage(R.id.iv_pic, project.getImg_url(), R.drawable.default_project);
		// A yue_status of 0 shows "约见"; any other value, such as 1 or 2, shows "正在约见".
		if (project.getYue_status() == 0) {
			holder.setText(R.id.yuejianTv, "约见");
		} else {
			holder.setText(R.id.yuejianTv, "正在约见");
		}
		// The VIP flag is read from the adapter's data list at this position, and only a value of
		// 1 shows the badge.
		if (getDatas().get(position).getNeedVip() == 1) {
			holder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
		}
		setStatusTv(project.getRongzi_status_name(), ((TextView) holder.getView(R.id.project_state_tv)));

		holder.getView(R.id.yuejianTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkLogin decides whether the detail request is sent; when it returns false,
				// the tap does nothing more.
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
		// This colour is kept only when no known status matches, and in that case the tag is
		// hidden anyway.
		String backgroundColor = "#ffffff";
		textView.setVisibility(View.VISIBLE);
		// Calling equals on the literal lets a null statusName fall through to the hidden branch
		// without throwing. For example, "成功项目" takes the second branch, while null or any
		// unlisted text reaches else.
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
		// The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
		// bottom-left corners, so only the top-right and bottom-left corners are rounded, by 5
		// pixels.
		gradientDrawable.setCornerRadii(new float[]{0, 0, 5, 5, 0, 0, 5, 5});
		gradientDrawable.setColor(Color.parseColor(backgroundColor));
		textView.setBackgroundDrawable(gradientDrawable);
		// An unmatched status ends as an empty, hidden label.
		textView.setText(statusName);
	}

	/**
	 * Must be set before a row's button is tapped for the id to reach the detail screen.
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * Takes effect only on rows bound afterwards; rows already on screen keep their state until
	 * they are rebound.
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
		// The single "id" entry is the only parameter handed to the request through addEncryptMap.
		jsonObject.put("id", id);
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
		// nested BaseResult of ArrayList of ProjectDetail.
		RequestJavaBean<BaseResult<ArrayList<ProjectDetail>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.PROJECT_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProjectDetail>>>() {
		}.getType());
		requestJavaBean.addEncryptMap(jsonObject);
		// The what value 0 comes back as the what argument of both callbacks.
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<ProjectDetail>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {
				BaseResult<ArrayList<ProjectDetail>> projectDetailBaseResult = response.get();
				// Only status 1 counts as success, and the first ProjectDetail in ds supplies the
				// id for the next screen.
				if (projectDetailBaseResult.getStatus() == 1) {
					ProjectDetail projectDetail = projectDetailBaseResult.getDs().get(0);
					// The id is sent as a String, and meetingId as last set.
					// startActivityForResult exists only on Activity, so mContext must be one;
					// request code 1000 is what the host receives in onActivityResult.
					Intent intent = new Intent(mContext, InvestmentProjectActivity.class)
							.putExtra("from", "项目详情")
							.putExtra("keyId", projectDetail.getId() + "")
							.putExtra("meetingId", meetingId);
					((Activity) mContext).startActivityForResult(intent, 1000);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<ProjectDetail>>> response) {

			}
		}, true, true);
	}
}
