/*
 * Binds selectable project rows and later reports which ones the user picked. Each bind fills the
 * texts, the cover image, the check icon, the optional summary and a coloured status label.
 * Tapping a row flips the checked flag on its Project and redraws the whole list. The selection
 * therefore lives on the Project objects, not on the views. getCheckedProjectIds reads that state
 * back from getDatas().
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class ProjectSelectAdapter extends BaseAdapter<Project> {

    private String meetingId;

    public ProjectSelectAdapter(Context context) {
        super(context);
    }

    /**
     * Calls clear() before addData, so the adapter starts with only the given list and nothing
     * left from the base state.
     */
    public ProjectSelectAdapter(Context context, ArrayList<Project> datas) {
        super(context);
        clear();
        addData(datas);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_project_select);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final Project project, int position) {
        holder.setText(R.id.tv_name, project.getTitle())
                .setText(R.id.tv_leixing, project.getFuwu_type())
                .setText(R.id.tv_mubiao, project.getRzmubiao_str() + "万")
                .setText(R.id.tv_gufen, project.getChuranggufen() + "%")
                .setText(R.id.focuseTv, project.getClick() + "")
                .setText(R.id.cupTv, project.getYue_count() + "人")
                .setImage(R.id.iv_pic, project.getImg_url(), R.drawable.default_project);

        // Both branches set the icon, so a reused convertView never shows the previous row's check
        // state.
        if (project.isChecked()) {
            holder.setImage(R.id.checkedIv, R.drawable.icon_gou_selected);
        } else {
            holder.setImage(R.id.checkedIv, R.drawable.icon_gou_mormal);
        }
        // Visibility is set both ways because views are reused, so an empty summary hides a text
        // view that an earlier row may have shown.
        if (StringUtil.isEmpty(project.getZhaiyao())) {
            holder.getView(R.id.tv_info).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_info, project.getZhaiyao());
        }
        setStatusTv(project.getRongzi_status_name(), (TextView) holder.getView(R.id.project_state_tv));
        // A new listener is made on each bind and holds this row's project. notifyDataSetChanged
        // rebinds every row, and that redraw is what updates the check icon after the flag flips.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (project.isChecked()) {
                    project.setChecked(false);
                } else {
                    project.setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Joins the ids of checked projects, each followed by a comma. For example, checked ids 3 and
     * 7 give "3,7,". When nothing is checked the result is the empty string.
     */
    public String getCheckedProjectIds() {
        String str = "";
        for (Project project : getDatas()) {
            if (project.isChecked()) {
                str += project.getId() + ",";
            }
        }
        return str;
    }

    /**
     * Maps a status name to label text and background colour. For example, "成功项目" gets #ff9f17 and
     * the same text. A null or unknown name falls to the else branch, which hides the view and
     * clears its text. The white default background is still applied in that case.
     */
    public void setStatusTv(String name, TextView tv) {
        String bg = "#ffffff";
        tv.setVisibility(View.VISIBLE);
        String txt = "过往项目";
        if ("过往项目".equals(name)) {
            bg = "#8a8a8a";
        } else if ("成功项目".equals(name)) {
            bg = "#ff9f17";
            txt = "成功项目";
        } else if ("预热项目".equals(name)) {
            bg = "#de117b";
            txt = "预热项目";
        } else if ("正在融资".equals(name)) {
            bg = "#e81b42";
            txt = "正在融资";
        } else {
            tv.setVisibility(View.GONE);
            txt = "";
        }
        tv.setBackgroundColor(Color.parseColor(bg));
        tv.setText(txt);
    }

}
