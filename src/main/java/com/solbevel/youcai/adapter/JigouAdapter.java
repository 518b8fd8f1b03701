/*
 * Binds each JigouBean to an item_organize row of a list adapter: image, name, summary and a
 * project count label, then one nested project row per entry of its project list, built by hand
 * inside a LinearLayout. Tapping the row opens CommonWebViewActivity with the entry's id under
 * "keyId" and a fixed detail title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.JigouBean;
import com.solbevel.youcai.bean.OrganizeProject;

public class JigouAdapter extends BaseAdapter<JigouBean> {
	public JigouAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
		return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_organize);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final JigouBean jigouBean, int position) {
		holder.setImage(R.id.organize_photo_iv, jigouBean.getImg_url());
		holder.setText(R.id.organize_title_tv, jigouBean.getName());
		holder.setText(R.id.organize_info_tv, jigouBean.getZhaiyao());
		// The count comes from getXiangmu_count, not from the size of the list drawn below, so the
		// label and the rows can differ; with a count of 3 the label reads 测试项目（共3项）.
		holder.setText(R.id.organize_project_count_tv, "测试项目（共" 
				+ jigouBean.getXiangmu_count() + "项）");
		LinearLayout projectLinear = (LinearLayout) holder.getView(R.id.organize_project_linear);
		
		// A recycled row still holds the project views of the item it showed before, so the
		// container is emptied before refilling; without that the old and new projects would stack
		// up.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		// 清空LinearLayout已有的项目视图
		projectLinear.removeAllViews();
		
		// 遍历项目列表
		for (OrganizeProject project : jigouBean.getXiangmu_list()) {
			// 加载项目布局
			View projectView = inflater.inflate(R.layout.item_organize_project, null);
			
			// 获取项目中各个控件
			TextView projectTitleTv = (TextView) projectView.findViewById(R.id.project_title_tv);
			TextView projectBudgetTv = (TextView) projectView.findViewById(R.id.project_budget_tv);
			TextView projectPeriodTv = (TextView) projectView.findViewById(R.id.project_period_tv);
			
			// 设置项目信息
			projectTitleTv.setText(project.getTitle());
			// Price and time are shown exactly as the bean returns them, with no unit or
			// formatting added.
			projectBudgetTv.setText(project.getPrice());
			projectPeriodTv.setText(project.getCe_time());
			
			// 将项目布局添加到容器中
			projectLinear.addView(projectView);
		}
		
		// 点击事件响应
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			// A new listener is set on every bind and replaces the old one, so the captured
			// jigouBean is the item the row shows now.
			@Override
			public void onClick(View v) {
				// The id travels as the "keyId" extra and the caption as "title".
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("keyId", jigouBean.getId());
				intent.putExtra("title", "机构详情");
				mContext.startActivity(intent);
			}
		});
	}

}
