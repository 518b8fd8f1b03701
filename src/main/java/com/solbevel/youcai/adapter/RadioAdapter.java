/*
 * Shows SortItem rows as a single-choice list. Each bind shows the item text with the unchecked
 * icon. A tap resets the previously tapped row's icon to unchecked, checks the tapped row's icon
 * and passes the row's displayed text to the registered ValueChangeListener. tempImg is shared by
 * all rows' click handlers and records which icon is currently checked.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.SortItem;

public class RadioAdapter extends BaseAdapter<SortItem> {
    //第一步：定义接口
    public interface ValueChangeListener{
        public void changeValue(String newValue);
    }

    /**
     * The icon view checked by the last tap, reset on the next tap; null until the first tap, so
     * the reset is skipped then.
     */
    private ImageView tempImg;
    //第二步：声明一个接口变量
    private ValueChangeListener valueChangeListener;

    public void setChangeListener(ValueChangeListener valueChangeListener){
        this.valueChangeListener = valueChangeListener;
    }

    public RadioAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_radio);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, SortItem bean, int position) {
        holder.setText(R.id.tv_item,bean.getItem());
        holder.setImage(R.id.iv_pic,R.drawable.umeng_update_btn_check_off_holo_light);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv_item = (TextView) holder.getView(R.id.tv_item);
                // The value reported is the text bound from SortItem.getItem, read back from the
                // row's TextView at click time.
                String selItem = tv_item.getText().toString();

                if(tempImg!=null){
                    tempImg.setImageResource(R.drawable.umeng_update_btn_check_off_holo_light);
                }

                holder.setImage(R.id.iv_pic,R.drawable.umeng_update_btn_check_on_holo_light);

                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
                tempImg = iv_pic;

                // The listener is optional; without one the tap only moves the checked icon.
                if(valueChangeListener!=null){
                    valueChangeListener.changeValue(selItem);
                }
            }
        });
    }
}
