/*
 * Lists trade history records in an AdapterView adapter that keeps a view holder as each row's
 * tag. addData appends rows and refreshes, and clear removes them. Until the first addData the
 * list is null and getCount reports 0.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.TradeHistory;

import java.util.ArrayList;

public class TradeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until the first addData call; getCount treats null as empty.
     */
    private ArrayList<TradeHistory> list;

    public TradeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row inflates item_trade and caches its four TextViews in a holder tag. A recycled
        // row reads the holder back instead of looking the views up again.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_trade, null);
            holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.tv_orderNo=(TextView)convertView.findViewById(R.id.tv_orderNo);
            holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            holder.tv_money=(TextView)convertView.findViewById(R.id.tv_money);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(list.get(position).getGoods_title());
        holder.tv_orderNo.setText("订单号:"+list.get(position).getOrder_no());
        holder.tv_time.setText("交易时间:"+list.get(position).getComplete_time());
        // Each field gets a fixed label; an amount of 12.5 reads "交易金额:12.5元".
        holder.tv_money.setText("交易金额:"+list.get(position).getOrder_amount()+"元");
        return convertView;
    }

    /**
     * Appends rather than replaces, so adding the same page twice lists its rows twice. A null
     * argument makes addAll throw.
     */
    public void addData(ArrayList<TradeHistory> list){
        if(this.list==null){
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes all rows and notifies the list so it lays out against the empty data.
     */
    public void clear(){
        if(list!=null){
            this.list.clear();
            notifyDataSetChanged();
        }
    }
    class ViewHolder{
        TextView tv_title;
        TextView tv_orderNo;
        TextView tv_time;
        TextView tv_money;

    }


}
