/*
 * Feeds a ListView with projects, each shown as an image plus a status label. The list is supplied
 * through changeDataSource, which swaps the reference and refreshes. getView reuses row views
 * through a ViewHolder stored as the view's tag, and setStatusTv turns the project's rongzi_status
 * into the label's text and background.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.Project;

import java.util.ArrayList;

public class RecommendProjectAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Project> mProjectList;

    public RecommendProjectAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before changeDataSource is
        // called.
        return mProjectList == null ? 0 : mProjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return mProjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches child views only for new rows; recycled rows fetch the cached holder
        // from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recommend_project, null);
            holder = new ViewHolder();
            holder.headerIv = (ImageView) convertView.findViewById(R.id.project_recommend_iv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.project_state_tv);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        Project project = mProjectList.get(position);
        ImageLoader.getInstance().displayImage(project.getImg_url(),holder.headerIv);
        setStatusTv(project.getRongzi_status(),holder.stateTv);
        return convertView;
    }

    /**
     * Maps rongzi_status to a label and background. For example, 2 gives "正在融资" on 0xFFF99C00 and
     * 3 gives "预热项目" on 0xFFD4316B. 1 and 4 get their labels on the app_frame_textcolor resource;
     * 0 and unknown values get empty text on that color.
     */
    public void setStatusTv(int status,TextView statusTv){
        int bgColor = mContext.getResources().getColor(R.color.app_frame_textcolor);
        String statusText = "";
        switch (status){
            case 0:

                break;
            case 1:
                statusText = "成功项目";
                break;
            case 2:
                bgColor = 0xFFF99C00;
                statusText = "正在融资";
                break;
            case 3:
                statusText = "预热项目";
                bgColor = 0xFFD4316B;
                break;
            case 4:
                statusText = "过往项目";
                break;
        }
        // Background and text are set on every call, so a recycled row never shows the previous
        // project's status.
        statusTv.setBackgroundColor(bgColor);
        statusTv.setText(statusText);
    }

    private static class ViewHolder {
        ImageView headerIv;
        TextView stateTv;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then refreshes the list.
     */
    public void changeDataSource(ArrayList<Project> projectList){
        mProjectList = projectList;
        notifyDataSetChanged();
    }
}
