/*
 * Lists the videos of a live meeting, each with its name and its duration formatted from seconds.
 * Only the row at mCurrentIndex is highlighted in red, and a single shared animated GifView is
 * attached to that row only. getView moves that view from one row to another as rows are bound,
 * and addGifToConvertView records which row holds it. setCurrentIndex changes the highlighted row
 * and rebinds the list. Because mCurrentIndex starts at 0, the first row is highlighted until a
 * caller chooses another.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.online.youcai.R;
import com.solbevel.youcai.bean.MeetingLivingBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

public class LivingVideoListAdapter extends BaseAdapter {
    /**
     * The fixed id lets a recycled row find the GifView with findViewById and detach it.
     */
    private final int GIF_ID = 7;
    private ArrayList<MeetingLivingBean.Videos> mVideoList;
    private LayoutInflater mInflater;
    private int mCurrentIndex;
    /**
     * Only one GifView instance exists, and a View can have only one parent, so it must be removed
     * from its old row before it is added to another.
     */
    private GifView mPlayingGif;
    private RelativeLayout mGifParentView;
    private int gifSize;
    private int mGifMarginRight;

    public LivingVideoListAdapter(Context context, ArrayList<MeetingLivingBean.Videos> videoList) {
        mInflater = LayoutInflater.from(context);
        mVideoList = videoList;
        mPlayingGif = new GifView(context);
        mPlayingGif.setId(GIF_ID);
        // The size is 27dp converted to pixels and is used for both the GIF's width and its
        // height.
        gifSize = ScreenUtils.dpToPxInt(context, 27);
        mGifMarginRight = ScreenUtils.dpToPxInt(context, 7);
        mPlayingGif.setShowDimension(gifSize, gifSize);
        mPlayingGif.setGifImage(R.drawable.music);
        mPlayingGif.setGifImageType(GifView.GifImageType.COVER);
    }

    @Override
    public int getCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public MeetingLivingBean.Videos getItem(int position) {
        // A position past the end returns null instead of throwing.
        return position < mVideoList.size() ? mVideoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_video, null);
            holder = new ViewHolder();
            holder.videoNameTv = (TextView) convertView.findViewById(R.id.video_name_tv);
            holder.durationTv = (TextView) convertView.findViewById(R.id.video_duration_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeetingLivingBean.Videos info = mVideoList.get(i);
        if (mCurrentIndex == i) {
            holder.videoNameTv.setTextColor(0xffe04a55);
            // The GIF is removed from the row it was last placed in, and only then added to this
            // row, because adding a view that already has a parent throws an
            // IllegalStateException.
            if (mPlayingGif.getParent() != null) {
                if (mGifParentView != null)
                    mGifParentView.removeView(mPlayingGif);
            }
            addGifToConvertView(convertView);
        } else {
            holder.videoNameTv.setTextColor(0xff534a4a);
            // A recycled row may still hold the GIF from an earlier binding, so it is looked up by
            // id and removed when this row is not the current one.
            View gif = convertView.findViewById(GIF_ID);
            if (gif != null) {
                // This cast, like the one in addGifToConvertView, requires the root of item_video
                // to be a RelativeLayout.
                RelativeLayout parent = (RelativeLayout) convertView;
                parent.removeView(gif);
            }
        }
        holder.videoNameTv.setText(info.getFile_name());
        holder.durationTv.setText(Html.fromHtml("时长：<font color=\"#405da7\">" + second2Time(info.getDuration()) + "</font>"));
        return convertView;
    }

    /**
     * Pins the GIF to the bottom right of the row with a 7dp right margin, and stores the row so
     * that the next bind can detach the GIF from it.
     */
    private void addGifToConvertView(View convertView) {
        RelativeLayout parent = (RelativeLayout) convertView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gifSize, gifSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = mGifMarginRight;
        parent.addView(mPlayingGif, params);
        mGifParentView = parent;
    }
    /**
     * notifyDataSetChanged rebinds all visible rows, so the old row loses its highlight and the
     * GIF moves to the new one.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        notifyDataSetChanged();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    private class ViewHolder {
        TextView videoNameTv;
        TextView durationTv;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. For example, "3725" gives 1, 2
     * and 5 and shows "01:02:05", while "125" has no hours and shows "02:05". A blank string gives
     * an empty result, and text that is not a number makes Long.valueOf throw a
     * NumberFormatException.
     */
    private String second2Time(String secondString) {
        if (StringUtil.isBlank(secondString)) {
            return "";
        }
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        long second = Long.valueOf(secondString);
        int finalSecond = (int) second;
        seconds = finalSecond % 60;
        minutes = finalSecond / 60 % 60;
        hours = finalSecond / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }
}
