/*
 * Binds one course detail item into two nested lists of its course videos: a horizontal row from
 * XueyuanNumAdapter and a vertical list from XueyuanTitleAdapter, both filled from the same
 * getCourse_videos() list. A click in either list clears the checked flag on each video in that
 * list's data, checks the clicked video, redraws both lists and passes the video to the
 * VideoChangeListener. That listener is read when the click happens, so it can be set before or
 * after binding.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseVideo;
import com.solbevel.youcai.bean.XueyuanDetailBean;

public class XueyuanVideoAdapter extends BaseDelegateAdapter<XueyuanDetailBean> {

    private VideoChangeListener videoChangeListener;

    public interface VideoChangeListener {
        void onVideoChange(CourseVideo courseVideo);
    }

    public XueyuanVideoAdapter(Context context, int mViewType, LayoutHelper layoutHelper) {
        super(context, mViewType, layoutHelper);
    }


    @Override
    public int getItemViewType(XueyuanDetailBean XueyuanDetailBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final XueyuanDetailBean bean, int position) {
        // Numbers each video by its position, so three videos get indexes 0, 1 and 2. This runs on
        // every bind, and a null getCourse_videos() fails on size().
        for(int i=0;i<bean.getCourse_videos().size();i++){
            bean.getCourse_videos().get(i).setIndex(i);
        }
        RecyclerView recyclerNum=holder.getView(R.id.recyclerNum);
        RecyclerView recyclerTitle=holder.getView(R.id.recyclerTitle);

        // New layout managers and child adapters are built on every bind, so the checked state
        // survives a rebind only through the CourseVideo flags, not through the adapters.
        recyclerNum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        recyclerTitle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));

        final XueyuanNumAdapter xueyuanNumAdapter=new XueyuanNumAdapter(mContext);
        final XueyuanTitleAdapter xueyuanTitleAdapter=new XueyuanTitleAdapter(mContext);

        xueyuanNumAdapter.setOnItemClickListener(new OnItemClickListener<CourseVideo>() {
            @Override
            public void onItemClick(View view, CourseVideo courseVideo) {

                // Only the clicked list's data is cleared here. Both adapters are then refreshed
                // so each one redraws with the new flags.
                for(CourseVideo courseVideo0:xueyuanNumAdapter.getDatas()){
                    courseVideo0.setChecked(false);

                }
                courseVideo.setChecked(true);
                xueyuanNumAdapter.notifyDataSetChanged();
                xueyuanTitleAdapter.notifyDataSetChanged();

                // With no listener set, a click only changes the selection display.
                if(videoChangeListener!=null){

                    videoChangeListener.onVideoChange(courseVideo);
                }

            }
        });

        // The data is added after the click listener is attached and before the adapter is
        // attached to the RecyclerView.
        xueyuanNumAdapter.addData(bean.getCourse_videos());

        recyclerNum.setAdapter(xueyuanNumAdapter);

        xueyuanTitleAdapter.setOnItemClickListener(new OnItemClickListener<CourseVideo>() {
            @Override
            public void onItemClick(View view, CourseVideo courseVideo) {

                for(CourseVideo courseVideo0:xueyuanTitleAdapter.getDatas()){
                    courseVideo0.setChecked(false);

                }
                courseVideo.setChecked(true);
                xueyuanNumAdapter.notifyDataSetChanged();
                xueyuanTitleAdapter.notifyDataSetChanged();

                if(videoChangeListener!=null){

                    videoChangeListener.onVideoChange(courseVideo);
                }

            }
        });
        xueyuanTitleAdapter.addData(bean.getCourse_videos());
        recyclerTitle.setAdapter(xueyuanTitleAdapter);



    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xueyuan_vido;
    }

    /**
     * Holds one listener only: a later call replaces it, and null stops the notifications.
     */
    public void setVideoChangeListener(VideoChangeListener videoChangeListener){
        this.videoChangeListener=videoChangeListener;
    }

}
