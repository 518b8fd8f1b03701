/*
 * Binds encyclopedia and news entries into list rows and opens their detail screens. Rows whose
 * channel id is 8 show only a meeting image, loaded from the server prefix plus the bean's image
 * path. All other rows show title, source, view count, time, first tag and picture, plus a
 * download icon set from the attachment flag. A tap on the row starts the meeting detail or news
 * detail activity with the bean's id. downLoadFile starts the file download screen for an article
 * once the login check passes.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.DownLoadFileActivity;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.EncyBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class CailiaoBaikeNewsAdapter extends BaseDelegateAdapter<EncyBean> {

    /**
     * Holds a copy of the view type passed to the constructor, which also goes to the base class.
     */
    private int viewType;

    public CailiaoBaikeNewsAdapter(Context mContext, LayoutHelper mHelper, int mViewType) {
        super(mContext, mViewType, mHelper);
        this.viewType = mViewType;
    }

    @Override
    public int getItemViewType(EncyBean NewestBean, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_encycloed_list;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, EncyBean bean, int i) {

        // The highlight text from the base class is set on the title view before the title is
        // written, and only when it is non-empty.
        if(!TextUtils.isEmpty(highLightText)){
            ((HighlightTextView)baseViewHolder.getView(R.id.tv_title)).setHighlightText(highLightText);
        }
        if(bean.getChannel_id() == 8){
            baseViewHolder.setVisiable(R.id.iv_meetting,true);
            baseViewHolder.setGone(R.id.ll_encycloed,true);
            // The meeting image URL is the server prefix joined directly to the image path,
            // whereas news pictures go through StringUtil.addPrestrIf.
            baseViewHolder.setImageUrl(mContext, R.id.iv_meetting, NewMaterialApplication.getInstance().getServerPre()+bean.getImg_url());
        }else {
            baseViewHolder.setGone(R.id.iv_meetting,true);
            baseViewHolder.setVisiable(R.id.ll_encycloed,true);
            baseViewHolder.setText(R.id.tv_title, bean.getTitle());
            baseViewHolder.setText(R.id.tv_source, bean.getSource());
            baseViewHolder.setText(R.id.tv_click, bean.getClick() + "浏览");
            baseViewHolder.setText(R.id.tv_time, bean.getUpdate_time());
            // Only the first comma-separated tag is shown; with no tags the tag view is
            // hidden.
            if(!StringUtil.isEmpty(bean.getTags())){
                baseViewHolder.setVisiable(R.id.tv_tag,true);
                baseViewHolder.setText(R.id.tv_tag, bean.getTags().split(",")[0]);

            } else {
                baseViewHolder.setGone(R.id.tv_tag,true);
            }
            baseViewHolder.setImageUrl(mContext, R.id.iv_pic, StringUtil.addPrestrIf(bean.getImg_url()));

            // Attachment flag 0 hides the download icon and 1 shows it. Any other value leaves the
            // icon as the recycled row had it.
            if (bean.getHas_attach() == 0) {
                baseViewHolder.setGone(R.id.imgDownload,true);
            } else if (bean.getHas_attach() == 1) {
                baseViewHolder.setVisiable(R.id.imgDownload,true);
            }
        }

        // The listener sits on the whole row, so both meeting and news rows open their detail
        // screen.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    if (bean.getChannel_id() == 8) {
                        Intent intent = new Intent(mContext, InvestmentMeetingDetailActivity.class);
                        // The meeting screen receives the id as a string, while the news screen
                        // receives the bean's id in its own type.
                        intent.putExtra("id", bean.getId() + "");
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                        intent.putExtra("id", bean.getId());
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    public void downLoadFile(Context context, int id) {
        // Without a passing login check the method returns before any intent is built.
        if (!LoginUtils.checkLogin(context)) {
            return;
        }
        Intent intent = new Intent(context, DownLoadFileActivity.class);
        intent.putExtra("article_id", id);
        context.startActivity(intent);
    }

}
