/*
 * Backs a ranked ListView of CaiFenBean entries. Each row shows a 1-based rank, an avatar loaded
 * through Universal Image Loader, a user name and a count. The list stays null until changeDataSet
 * supplies one. getView reuses rows through a holder stored as the view's tag, so child views are
 * looked up only once per inflated row.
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
import com.solbevel.youcai.bean.CaiFenBean;
import com.solbevel.youcai.view.RoundedImageView;

import java.util.ArrayList;

public class CaifensiAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private ArrayList<CaiFenBean> list;
    /**
     * Set once at construction; only the value 7 changes row content, by switching the support
     * icon to its selected drawable.
     */
    private int mType;

    public CaifensiAdapter(Context context, int mType)
    {
        this.inflater = LayoutInflater.from(context);
        this.mType = mType;
    }

    @Override
    public int getCount() {
        // Before the first changeDataSet the list is null, so the view shows zero rows instead of
        // failing.
        return list==null ? 0 : list.size();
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

        ViewHoder hoder=null;
        if(convertView==null)
        {
            hoder=new ViewHoder();
            // A null convertView means a fresh row: it is inflated, its children are found once,
            // and the holder is stored as its tag for later reuse.
            convertView=inflater.inflate(R.layout.item_cai_fensi, null);
            hoder.tv_position=(TextView)convertView.findViewById(R.id.tv_position);
            hoder.iv_img=(RoundedImageView)convertView.findViewById(R.id.iv_img);
            hoder.tv_company=(TextView)convertView.findViewById(R.id.tv_company);
            hoder.tv_piaoshu=(TextView)convertView.findViewById(R.id.tv_piaoshu);
            hoder.iv_support=(ImageView)convertView.findViewById(R.id.iv_support);
            convertView.setTag(hoder);
        }else{
            hoder=(ViewHoder)convertView.getTag();
        }
        // Addition runs before the string concatenation, so position 0 becomes 1 and then the text
        // "1", not "01".
        hoder.tv_position.setText(position+1+"");
        ImageLoader.getInstance().displayImage(list.get(position).getAvatar(), hoder.iv_img);
        hoder.tv_company.setText(list.get(position).getUser_name());
        hoder.tv_piaoshu.setText(list.get(position).getNum());
        if(mType==7)
        {
            hoder.iv_support.setImageResource(R.drawable.zan_selected);
        }
        return convertView;
    }

    class  ViewHoder{
        TextView tv_position;
        RoundedImageView iv_img;
        TextView  tv_company;
        TextView tv_piaoshu;
        ImageView iv_support;
        ImageView iv_top;
    }
    public void changeDataSet(ArrayList<CaiFenBean> list) {
        // Keeps the caller's list object itself, then asks the attached view to redraw.
        this.list = list;
        notifyDataSetChanged();
    }
}
