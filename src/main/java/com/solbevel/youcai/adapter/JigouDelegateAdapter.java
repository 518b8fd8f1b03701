/*
 * Shows the same institution row as the list adapter, but through the delegate adapter and
 * BaseViewHolder. It can highlight a search term in the title and summary, fills a nested project
 * list, and opens the detail web page on tap. Every position returns the inherited mViewType and
 * uses the single item_organize layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.JigouBean;
import com.solbevel.youcai.bean.OrganizeProject;
import com.solbevel.youcai.view.HighlightTextView;

public class JigouDelegateAdapter extends BaseDelegateAdapter<JigouBean> {
	public JigouDelegateAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(JigouBean t, int position) {
		// Every item returns the same inherited mViewType, so the whole section shares one view
		// type.
		return mViewType;
	}

	@Override
	public void onBindHolder(BaseViewHolder holder, final JigouBean bean, int p) {
		// TextUtils.isEmpty covers both null and "". The casts need organize_title_tv and
		// organize_info_tv in item_organize to be HighlightTextView instances.
		if (!TextUtils.isEmpty(highLightText)) {
			((HighlightTextView)holder.getView(R.id.organize_title_tv)).setHighlightText(highLightText);
			((HighlightTextView)holder.getView(R.id.organize_info_tv)).setHighlightText(highLightText);
		}
		holder.setImageUrl(mContext, R.id.organize_photo_iv, bean.getImg_url());
		holder.setText(R.id.organize_title_tv, bean.getName());
		holder.setText(R.id.organize_info_tv, bean.getZhaiyao());
		holder.setText(R.id.organize_project_count_tv, "测试项目（共" 
				+ bean.getXiangmu_count() + "项）");
		LinearLayout projectLinear = (LinearLayout) holder.getView(R.id.organize_project_linear);
		
		// A recycled holder still contains the previous item's project views, so the container is
		// cleared before the loop adds one inflated row per project.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		// 清空LinearLayout已有的项目视图
		projectLinear.removeAllViews();
		
		// 遍历项目列表
		for (OrganizeProject project : bean.getXiangmu_list()) {
			// 加载项目布局
			View projectView = inflater.inflate(R.layout.item_organize_project, null);
			
			// 获取项目中各个控件
			TextView projectTitleTv = (TextView) projectView.findViewById(R.id.project_title_tv);
			TextView projectBudgetTv = (TextView) projectView.findViewById(R.id.project_budget_tv);
			TextView projectPeriodTv = (TextView) projectView.findViewById(R.id.project_period_tv);
			
			// 设置项目信息
			projectTitleTv.setText(project.getTitle());
			// Price and time are set as the bean returns them, with no formatting added.
			projectBudgetTv.setText(project.getPrice());
			projectPeriodTv.setText(project.getCe_time());
			
			// 将项目布局添加到容器中
			projectLinear.addView(projectView);
		}
		
		// 点击事件响应
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			// The listener is replaced on each bind, so a tap always sends the id of the bean
			// bound last.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("keyId", bean.getId());
				intent.putExtra("title", "机构详情");
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getLayoutId(int viewType) {
		// The viewType argument is ignored; every item uses this one layout.
		return R.layout.item_organize;
	}
}
