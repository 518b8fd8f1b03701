/*
 * Turns a list of News entries into RecyclerView rows of four kinds: a text article with an
 * optional right thumbnail, an article with one large image, a home banner, or a horizontal strip
 * of small videos. getItemViewType picks the kind, onCreateLayoutItem maps it to a layout, and
 * onBindLayoutItem fills the row. Both article kinds share bindNews for the title, source, tags,
 * labels and click handling. The small-video row builds a nested SmallVideoNewsAdapter and stores
 * it in a field, and the response handler in loadSmallVideos later fills whatever adapter that
 * field holds.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.activity.SmallVideoActivity;
import com.solbevel.youcai.activity.SmallVideoDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.SmallVideoDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdAdapter extends RecycleBaseAdapter2<News> {
    /**
     * These codes must match the values News.getViewType() returns, because getItemViewType passes
     * that value through unchanged; TYPE_BANNER is the only code this adapter assigns by itself.
     */
    private final int TYPE_NORMAL = 0;//普通文章
    private final int TYPE_IMAGE = 1;//带一张图片的文章
    private final int TYPE_BANNER = 2;//banner
    private final int TYPE_SMALL_VIDEO = 3;//小视频
    public NewsAdAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        // A non-null home banner overrides the entry's own view type, so an entry that carries
        // both is drawn as a banner.
        News news = mDatas.get(position);
        if (news.getHomeBanner() != null) {
            return TYPE_BANNER;
        } else {
            return news.getViewType();
        }
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, News bean, int viewType) {
        // Switches on the type stored in the holder rather than on the viewType argument; any
        // unmatched type binds nothing.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_NORMAL:
                // Visibility is set in both branches because a recycled row may still show the
                // thumbnail from the entry it held before.
                if (!StringUtil.isBlank(bean.getImg_url())) {
                    holder.getView(R.id.right_image).setVisibility(View.VISIBLE);
                    // Sizes the thumbnail from a 56dp reference size and a fixed ratio; the large
                    // image below passes the same ratio, so both image kinds share one shape.
                    holder.setViewWidthByHeight(R.id.right_image, ScreenUtils.dpToPxInt(mContext, 56), 1.7783505f);
                    holder.setImage(R.id.right_image, StringUtil.addPrestrIf(bean.getImg_url()));
                } else {
                    holder.getView(R.id.right_image).setVisibility(View.GONE);
                }
                bindNews(holder, bean);
                break;
            case TYPE_IMAGE:
                // The large image spans the screen width minus 20dp. For example, on a 1080px-wide
                // screen where 20dp converts to 60px, the width is 1020px and the height follows
                // from the fixed ratio.
                holder.setViewHeightByWidth(R.id.news_image_iv, ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 20), 1.7783505f);
                holder.setImage(R.id.news_image_iv, StringUtil.addPrestrIf(bean.getImg_url()));
                bindNews(holder, bean);
                break;
            case TYPE_BANNER:
                // When the banner has no image, the row's root is collapsed through setGone so it
                // takes no space. The click listener is installed only when there is an image, and
                // it hands the whole banner object to AppUtils.doPageJump.
                if (!StringUtil.isEmpty(bean.getHomeBanner().getImg_url())){
                    holder.setGone(R.id.rootLl,false);
                    holder.setImage(R.id.banner, StringUtil.addPrestrIf(bean.getHomeBanner().getImg_url()));
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.doPageJump(mContext, bean.getHomeBanner());
                        }
                    });
                }else {
                    holder.setGone(R.id.rootLl,true);
                }
                break;
            case TYPE_SMALL_VIDEO:
                // Every bind rebuilds the strip from scratch: a horizontal layout manager, a
                // spacing decoration, a new inner adapter and a new network request.
                RecyclerView recyclerview = holder.itemView.findViewById(R.id.recyclerView);
                // Decorations stay on a recycled RecyclerView, so earlier ones are removed before
                // a new one is added; otherwise each would add its own 10dp offset.
                if (recyclerview.getItemDecorationCount() > 0){
                    for (int i = 0; i < recyclerview.getItemDecorationCount(); i++) {
                        recyclerview.removeItemDecorationAt(i);
                    }
                }
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerview.setLayoutManager(mLayoutManager);
                recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Gives every video card a 10dp gap on its right side.
                        outRect.right = ScreenUtils.dpToPxInt(mContext,10);
                    }
                });
                // The new adapter replaces the field, and loadSmallVideos fills whichever adapter
                // the field holds when its response arrives.
                smallVideoNewsAdapter = new SmallVideoNewsAdapter(mContext);
                smallVideoNewsAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<Integer>() {
                    @Override
                    public void onChildViewClick(View childView, Integer onClickFlag) {
                        // Only taps on flAll open the detail screen; they pass the flag reported
                        // by the child view along with the inner adapter's whole current list.
                        switch (childView.getId()){
                            case R.id.flAll:
                                SmallVideoDetailActivity.start(mContext ,onClickFlag,smallVideoNewsAdapter.getDatas());
                                break;
                        }
                    }
                });
                recyclerview.setAdapter(smallVideoNewsAdapter);
                // The more link opens the full small-video screen whether or not the list has
                // loaded.
                holder.itemView.findViewById(R.id.tvMoreSmallVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, SmallVideoActivity.class));
                    }
                });
                // The request starts after setAdapter, so the response handler finds an adapter
                // already attached to the strip.
                loadSmallVideos();
                break;
        }
    }

    /**
     * Written by onBindLayoutItem and read by the loadSmallVideos callback; it stays null until
     * the first small-video row binds.
     */
    SmallVideoNewsAdapter smallVideoNewsAdapter ;
    /**
     * Binds the fields shared by the normal and single-image article layouts. It is called after
     * each layout's image handling, so both layouts need every view id used here.
     */
    public void bindNews(ViewHolderRecycleBase holder, News bean) {
        if (bean.getHasAttach() == 1) {
            holder.getView(R.id.iv_vip_logo).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_vip_logo).setVisibility(View.GONE);
        }
        holder.setText(R.id.clickTv, bean.getClick());
        // Draws the title with matches of the inherited keyWord highlighted in the given colours.
        StringUtil.showKeywords((TextView) holder.getView(R.id.item_title),bean.getTitle(),keyWord,"#06BE6A","#00000000");
        holder.setText(R.id.item_source, bean.getSource());
        holder.setText(R.id.publish_time, bean.getUpdate_time());
        LinearLayout tagContainerLl = (LinearLayout) holder.getView(R.id.tagContentLl);
        // The tag container belongs to a recycled row, so it is emptied before the new tags are
        // added.
        tagContainerLl.removeAllViews();
        String tags = bean.getSecond_tags();
        if (!StringUtil.isBlank(tags)) {
            holder.setGone(R.id.tagContentLl,false);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // One tag view per comma-separated piece: "a,b" gives two tags. String.split drops
            // trailing empty pieces, so "a,b," also gives two.
            String[] array = tags.split(",");
            for (int i = 0; i < array.length; i++) {
                View tagView = inflater.inflate(R.layout.item_tag_member, null, false);
                TextView categoryTagTv = (TextView) tagView.findViewById(R.id.tv_tag);
                String tagContent = array[i];
                categoryTagTv.setText(tagContent);
                tagContainerLl.addView(tagView);
            }
        } else {
            holder.setGone(R.id.tagContentLl,true);
        }
        if (bean.getIs_top() == 1) {
            holder.getView(R.id.tv_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_top).setVisibility(View.GONE);
        }
        // The listener captures this bean, and each rebind installs a fresh one that opens the
        // detail screen with the current entry's id.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }
    private void loadSmallVideos() {
        // Always requests the first page of 20 videos.
        int pageindex = 1;
        int pagesize = 20;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageindex", pageindex);
        map.put("pagesize", pagesize);
        // The anonymous TypeToken keeps the full generic type, so the response can be parsed into
        // a BaseResult holding a list of SmallVideoDetailBean.
        RequestJavaBean requestBase = new RequestJavaBean<>(UrlConstants.GET_SMALL_VIDEO_LIST, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<SmallVideoDetailBean>>>(){}.getType());
        // The page parameters are handed over through addEncryptMap rather than added as plain
        // request fields.
        requestBase.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestBase, new RequestListener<BaseResult<ArrayList<SmallVideoDetailBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SmallVideoDetailBean>>> response) {
                BaseResult<ArrayList<SmallVideoDetailBean>> baseResult = response.get();
                // Only status 1 changes the list. The adapter is cleared before the new data is
                // added, so repeated loads replace the list instead of appending to it; other
                // statuses and failures leave it as it was.
                if (baseResult.getStatus() == 1) {
                    ArrayList<SmallVideoDetailBean> ds = baseResult.getDs();
                    smallVideoNewsAdapter.clear();
                    smallVideoNewsAdapter.addData(ds);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SmallVideoDetailBean>>> response) {
            }
        } , true,false);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        // Maps a type code to its row layout; a type not listed leaves the layout id at 0.
        int layoutId = 0;
        switch (viewType) {
            case TYPE_NORMAL:
                layoutId = R.layout.item_news_normal;
                break;
            case TYPE_IMAGE:
                layoutId = R.layout.item_news_image;
                break;
            case TYPE_BANNER:
                layoutId = R.layout.item_new_banner;
                break;
            case TYPE_SMALL_VIDEO:
                layoutId = R.layout.item_recommend_small_video;
                break;
        }
        return layoutId;
    }
}
