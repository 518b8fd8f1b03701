/*
 * Lists investment institutions in a ListView. Each row shows the logo, name, website, summary and
 * a focus-areas line. Rows are recycled through a ViewHolder kept in the view tag. The list is
 * given to the constructor or created on the first addData call, which appends and refreshes.
 * Images are loaded by ImageLoader straight from the model's URL.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.InvestmentInstitution;

import java.util.ArrayList;

public class InstitutionListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null when the one-argument constructor is used; getCount reports 0 until addData
     * creates it.
     */
    private ArrayList<InvestmentInstitution> mInstitutionList;

    public InstitutionListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public InstitutionListAdapter(Context context, ArrayList<InvestmentInstitution> mInstitutionList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mInstitutionList = mInstitutionList;
    }

    @Override
    public int getCount() {
        return mInstitutionList == null ? 0 : mInstitutionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check; it relies on callers staying below getCount.
        return mInstitutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row indexes, so they change when the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a new row. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_investment_institution, null);
            holder = new ViewHolder();
            holder.institutionIv = (ImageView) convertView.findViewById(R.id.institution_head_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.institution_name_tv);
            holder.websiteTv = (TextView) convertView.findViewById(R.id.institution_website_tv);
            holder.contentTv = (TextView) convertView.findViewById(R.id.institution_content_tv);
            holder.tvFocus = (TextView) convertView.findViewById(R.id.tvFocus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InvestmentInstitution model = mInstitutionList.get(position);
        // Unlike some other lists, the URL is passed without addPrestrIf, so it is loaded exactly
        // as stored.
        ImageLoader.getInstance().displayImage(model.getImg_url(), holder.institutionIv);
        holder.nameTv.setText(model.getTitle());
        holder.websiteTv.setText(model.getWangzhi());
        holder.contentTv.setText(model.getZhaiyao());
        // An empty or null tag string shows the "暂无" placeholder, so the line always has text and
        // recycled rows never keep old tags.
        if(!TextUtils.isEmpty(model.getGuanzhu_tags())){
            holder.tvFocus.setText("关注领域：" + model.getGuanzhu_tags());
        } else {
            holder.tvFocus.setText("关注领域：暂无");
        }
        return convertView;
    }



    /**
     * Expects a non-null list, since isEmpty is called on it directly. An empty list only ensures
     * the backing list exists; otherwise the items are appended and the view refreshed.
     */
    public void addData(ArrayList<InvestmentInstitution> list) {
        if (mInstitutionList == null) {
            mInstitutionList = new ArrayList<>();
        }
        if (list.isEmpty())
            return;
        mInstitutionList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place and does not notify the ListView; a later notifyDataSetChanged or
     * addData redraws it.
     */
    public void clear() {
        if (mInstitutionList != null) {
            mInstitutionList.clear();
        }
    }

    private static class ViewHolder {
        ImageView institutionIv;
        TextView nameTv;
        TextView websiteTv;
        TextView contentTv;
        TextView tvFocus;
    }
}
