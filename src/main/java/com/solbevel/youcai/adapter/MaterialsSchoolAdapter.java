/*
 * Lists topic groups, each with a title, a more link and a grid of its categories followed by a
 * trailing add cell. Tapping more opens the category list for the group, tapping a category opens
 * its detail screen, and tapping the add cell opens the publishing screen once the login check
 * passes. The inner grid adapter marks the add cell by returning null from getItem, and the outer
 * click handler uses that null to pick the branch.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CateGoryMoreActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.MaterialsMingxiaoActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.CateGory;
import com.solbevel.youcai.bean.ZhuanTiTwoBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.constants.ValueConstants;

import java.util.ArrayList;

public class MaterialsSchoolAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ZhuanTiTwoBean> list;

    public MaterialsSchoolAdapter(Context context) {
        this.context = context;
    }

    public MaterialsSchoolAdapter(Context context, ArrayList<ZhuanTiTwoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference outright and redraws; the adapter keeps the caller's list object
     * itself.
     */
    public void changeDataSet(ArrayList<ZhuanTiTwoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanti_two, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
            holder.mGridView = (ScrollGridView) convertView.findViewById(R.id.mGridView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.tv_title.setText(list.get(position).getTitle());
        // Listeners are reattached on every bind and capture this call's position, so a recycled
        // row acts on the group it now shows.
        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CateGoryMoreActivity.class);
                intent.putExtra("category_id", list.get(position).getId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("type", "100");
                context.startActivity(intent);
            }
        });
        // A new grid adapter per bind keeps each row's cells tied to its current group.
        holder.mGridView.setAdapter(new GridViewAdapter(context, list.get(position).getDs()));
        holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position1, long arg3) {
                // position1 is the cell in the grid; position, from the outer bind, still names
                // the group, which the add branch uses for category_id.
                CateGory category = (CateGory) view.getAdapter().getItem(position1);
                if (category != null) {
                    Intent intent = new Intent(context, MaterialsMingxiaoActivity.class);
                    intent.putExtra("category_id", category.getId());
                    intent.putExtra("title", category.getTitle());
                    context.startActivity(intent);
                } else {
                    // When the login check fails, nothing is started here.
                    if (LoginUtils.checkLogin(context)) {
                        Intent intent = new Intent(context, FabuActivity.class);
                        intent.putExtra("category_id", list.get(position).getId());
                        intent.putExtra("item", ValueConstants.ITEM_ZHUANTI);
                        intent.putExtra("type", "100");
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.mGridView.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_more;
        ScrollGridView mGridView;
    }

    /**
     * Grid adapter with one cell more than its categories; the last index is the add cell.
     */
    class GridViewAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<CateGory> categorys;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        public GridViewAdapter(Context context, ArrayList<CateGory> categorys) {
            this.context = context;
            this.categorys = categorys;
        }

        @Override
        public int getCount() {
            // Example: 3 categories give 4 cells, index 3 being the add cell; a null list gives no
            // cells at all, not even the add cell.
            return categorys == null ? 0 : (categorys.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            // The null returned for the extra index is what the outer item click reads as an add
            // request.
            if (position == categorys.size()) {
                return null;
            } else {
                return categorys.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh view for every cell and ignores convertView, so a cell never shows
            // an image or title left from another position.
            View view = LayoutInflater.from(context).inflate(R.layout.item_category_zhuanti, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            if (position == categorys.size()) {
                // The add cell shows a fixed icon and an empty title.
                iv_pic.setImageResource(R.drawable.icon_add1);
                tv_title.setText("");
            } else {
                ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + categorys.get(position).getImg_url(), iv_pic);
                tv_title.setText(categorys.get(position).getTitle());
            }
            return view;
        }
    }

}
