/*
 * Feeds an AdapterView such as a ListView with country data rows: title, a counter value, update
 * time and an optional picture. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag. Data grows only through addData, which appends and refreshes; clear empties the list
 * without refreshing.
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
import com.solbevel.youcai.bean.CountryDataBean;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class QuanguoxingAdapter extends BaseAdapter {

    /**
     * Stays null until the first addData; getCount treats null as zero rows.
     */
    private ArrayList<CountryDataBean> list;
    private Context context;
    public QuanguoxingAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; its child views are
        // looked up once and kept in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against a parent.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_quanguoxing, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(list.get(position).getTitle());
        // Prefixing with an empty string turns the value into text before setText.
        holder.tv_name.setText(""+list.get(position).getClick());
        holder.tv_time.setText(list.get(position).getUpdate_time());
        // An empty image path hides the picture; otherwise it is shown again and loaded through
        // the shared ImageLoader, so a recycled row never keeps a picture hidden from its previous
        // item.
        if(StringUtil.isEmpty(list.get(position).getImg_url())){
            holder.iv_pic.setVisibility(View.GONE);
        }else{
            holder.iv_pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), holder.iv_pic);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_title, tv_name, tv_time;
        ImageView iv_pic;
    }

    /**
     * Empties the list in place but does not notify, so the view shows the change only after a
     * later addData or notifyDataSetChanged.
     */
    public void clear() {
        if (list!=null) {
            list.clear();
        }
    }

    /**
     * Creates the list on first use, appends the given rows and refreshes; the argument must not
     * be null, since addAll throws on null.
     */
    public void addData(ArrayList<CountryDataBean> data) {
        if(null==list)
            list = new ArrayList<CountryDataBean>();
        list.addAll(data);
        this.notifyDataSetChanged();
    }


}
