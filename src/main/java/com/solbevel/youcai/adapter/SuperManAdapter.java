/*
 * ListView adapter for SuperMan profiles in item_qiuzi rows. Each row's child views are looked up
 * once and cached in a ViewHolder kept in the row's tag. The backing list may start as null:
 * getCount then reports 0, and addDatas creates the list on first use. addDatas appends and calls
 * notifyDataSetChanged. clear only empties the list, so the screen changes at the next notify,
 * such as the one addDatas issues.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

/**
 * 厉害了的人适配器
 */
public class SuperManAdapter extends BaseAdapter {

    /**
     * Null when the single-argument constructor is used, until addDatas creates it.
     */
    private ArrayList<SuperMan> list;
    private Context context;

    public SuperManAdapter(Context context) {
        this.context = context;
    }

    public SuperManAdapter(Context context, ArrayList<SuperMan> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; relies on the ListView asking only for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so ids never tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row looks up its children. A recycled convertView already
        // carries its holder in the tag. Inflating with a null parent means the root's layout
        // params from XML are not applied.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qiuzi, null);
            ViewHolder holder = new ViewHolder();
            holder.tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            holder.tv_job_status = (TextView) convertView.findViewById(R.id.tv_job_status);
            holder.tv_xueli = (TextView) convertView.findViewById(R.id.tv_xueli);
            holder.tv_major = (TextView) convertView.findViewById(R.id.tv_major);
            holder.tv_jingyan = (TextView) convertView.findViewById(R.id.tv_jingyan);
            holder.tv_shiqu = (TextView) convertView.findViewById(R.id.tv_shiqu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_profile = (TextView) convertView.findViewById(R.id.tv_profile);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.iv_header = (RoundedImageView) convertView.findViewById(R.id.iv_header);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.tv_zhiwei.setText(list.get(position).getZhiwei());
        holder.tv_job_status.setText(list.get(position).getJob_status());
        holder.tv_xueli.setText(list.get(position).getXueli());
        holder.tv_major.setText(list.get(position).getMajor());
        holder.tv_jingyan.setText(list.get(position).getJingyan());
        holder.tv_shiqu.setText(list.get(position).getShiqu());
        holder.tv_name.setText(list.get(position).getTitle());
        holder.tv_profile.setText(list.get(position).getCollege());

        // An empty salary or "0" shows "面议". Any other value is prefixed, so "8000" shows "¥
        // 8000".
        if (StringUtil.isEmpty(list.get(position).getSalary()) || "0".equals(list.get(position).getSalary())) {
            holder.tv_salary.setText("面议");
        } else {
            holder.tv_salary.setText("¥  " + list.get(position).getSalary());
        }


        // The image URL is passed to ImageLoader as it is, with no addPrestrIf step.
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), holder.iv_header);
        return convertView;
    }
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }
    /**
     * datas must not be null, since ArrayList.addAll throws NullPointerException on a null
     * collection.
     */
    public void addDatas(ArrayList<SuperMan> datas) {
        if (null == list){
            list = new ArrayList<>();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }
    class ViewHolder {
        TextView tv_shiqu, tv_name, tv_jingyan, tv_job_status, tv_profile, tv_salary, tv_major, tv_xueli, tv_zhiwei;
        RoundedImageView iv_header;
    }
}
