/*
 * Feeds HomeBanner items to an auto-scrolling view pager and registers itself as the pager's
 * item-click listener. Every click jumps through AppUtils.doPageJump. When built with img2, the
 * adapter loads each banner's second image instead and also reports the click to a statistics URL
 * together with groupId. The three constructors differ only in which of radius, img2 and groupId
 * they set.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.swipeview.BaseViewPagerAdapter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

public class AutoBannerAdapter extends BaseViewPagerAdapter<HomeBanner> implements BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<HomeBanner> {
    /**
     * True only through the four-argument constructor; it selects getImg_url2 for images and turns
     * on click reporting.
     */
    private boolean img2;
    /**
     * Sent as group_id in each report; it stays null unless the four-argument constructor is used.
     */
    private String groupId;

    public AutoBannerAdapter(Context context, List<HomeBanner> lists) {
        super(context, lists);
        // Registering itself routes the pager's clicks to onItemClick below.
        setListener(this);
    }

    public AutoBannerAdapter(Context context, List<HomeBanner> lists, int radius) {
        super(context, lists);
        setListener(this);
        // Sets the inherited radius field, which the other constructors leave at its default.
        this.radius = radius;
    }

    public AutoBannerAdapter(Context context, List<HomeBanner> lists, boolean img2, String groupId) {
        super(context, lists);
        setListener(this);
        this.img2 = img2;
        this.groupId = groupId;
    }

    @Override
    public void loadImage(ImageView bannerImg, int position, HomeBanner bean) {
        // Both URLs pass through StringUtil.addPrestrIf before Glide loads them into the pager's
        // image view.
        if (img2) {
            Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getImg_url2())).into(bannerImg);
        } else {
            Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getImg_url())).into(bannerImg);
        }

    }

    @Override
    public void onItemClick(int position, HomeBanner bean) {
        if (img2) {
            // The report is fired before the jump, and the jump does not wait for its result.
            reportAction(bean);
        }
        AppUtils.doPageJump(mContext, bean);
    }

    private void reportAction(HomeBanner bean) {
        //添加
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.TONGJITONGXULU, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("ad_id", bean.getId());
        javaBean.addEncryptMap(map);
        // Both callbacks are empty, so neither success nor failure of the report changes anything
        // on screen.
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }


}
