/*
 * Binds visitor records to one layout. Each row gets its add_time reformatted into a date text,
 * its time text, and a content line with tips2 as the span. Header visibility comes from comparing
 * add_date with the previous row in mDatas.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.FangkeItemBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Visitor entries grouped by day: a date header shows only when a row's add date differs from the
 * row above it.
 */
public class FangkeItemAdapter extends BaseDelegateAdapter<FangkeItemBean> {

    private DateFormat resultDateFormat =  new SimpleDateFormat("yyyy年MM月dd日");
    private DateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String mCurrentTime ;

    public FangkeItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(FangkeItemBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, FangkeItemBean bean, int position) {

        try {
            // Parsing needs the full add_time pattern with seconds. A value that doesn't match
            // throws ParseException, which is only printed, so addDateTv keeps whatever text it
            // already had.
            baseViewHolder.setText(R.id.addDateTv,  resultDateFormat.format(sourceDateFormat.parse(bean.getAdd_time())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Here tips1 and tips2 are joined with no space between them, and tips2 is passed as the
        // span.
        baseViewHolder.setText(R.id.addTimeTv, bean.getAdd_time_str())
                .setSpanText(R.id.contentTv, bean.getTips1() + bean.getTips2() , bean.getTips2() , (0xff2577e3) , null);

        // mCurrentTime holds the date of the row above; the first row always shows its header.
        mCurrentTime = position > 0 ? mDatas.get(position - 1).getAdd_date() : null;
        // Grouping compares add_date, not add_time, so two rows on one day with different times
        // share one header. Both branches set visibility because a recycled holder may carry the
        // other state.
        if(mCurrentTime != null && mCurrentTime.equals(bean.getAdd_date())) {
            baseViewHolder.setGone(R.id.addDateTv , true) ;
            baseViewHolder.setGone(R.id.dividerLine , true) ;
        }else {
            baseViewHolder.setGone(R.id.addDateTv , false) ;
            baseViewHolder.setGone(R.id.dividerLine , false) ;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fangke_item;
    }
}
