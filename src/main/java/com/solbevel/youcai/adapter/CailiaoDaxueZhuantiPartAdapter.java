/*
 * Binds topic cards that show an image and a title from the bean, then fetches up to three course
 * titles for that topic to fill three dot-and-tag slots. Each bind starts a POST request. The
 * holder and topic id are first recorded in mBoundIds, and the success callback checks that map
 * before it writes, so a reply that arrives after the holder was rebound to another topic is
 * dropped. Failed requests leave the tags as they were.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CailiaoDaxueHomePageDataBean;
import com.solbevel.youcai.bean.CailiaoDaxueZhuantiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CailiaoDaxueZhuantiPartAdapter extends BaseDelegateAdapter<CailiaoDaxueZhuantiBean> {
    /**
     * Latest topic id requested for each holder; an entry is overwritten when the holder is
     * rebound and is never removed here.
     */
    private final HashMap<BaseViewHolder, Integer> mBoundIds = new HashMap<>();

    public CailiaoDaxueZhuantiPartAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CailiaoDaxueZhuantiBean bean, int position) {
        holder.setImageUrl(mContext, R.id.iv_img, StringUtil.addPrestrIf(bean.getImg_url2()))
                .setText(R.id.tvTitle, bean.getTitle());
        // The tag slots are not cleared first, so a recycled card shows the previous topic's tags
        // until the reply arrives, or for good if the request fails.
        loadTitleData(holder, bean.getId());
    }

    private void loadTitleData(BaseViewHolder holder, int special_id) {

        Log.i("TAG", "------------------special_id:" + special_id);

        HashMap<String, Object> params = new HashMap<>();
        // First page with three items, exactly enough for the three tag slots; list_type 0 is sent
        // unchanged.
        params.put("pageindex", 1);
        params.put("pagesize", 3);
        params.put("list_type", 0);
        params.put("special_id", special_id);
        RequestJavaBean<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> requestJavaBean =
                new RequestJavaBean<>(UrlConstants.CALIAODAXUE_COURSE_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                }.getType());
        requestJavaBean.addEncryptMap(params);
        // Recorded before the request is queued, so the callback finds this holder's entry; a
        // later bind of the same holder replaces it with the new topic id.
        mBoundIds.put(holder, special_id);
        HttpServer.getInstance().addRequest(mContext, 0,
                requestJavaBean, new RequestListener<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {
                        Integer boundId = mBoundIds.get(holder);
                        // Example: a holder is bound to topic 5 and rebound to topic 8 before
                        // topic 5's reply comes back; the map now holds 8, and because 8 is not 5
                        // the stale reply is ignored. boundId is unboxed for the comparison only
                        // after the null check.
                        if (boundId == null || boundId != special_id) {
                            return;
                        }
                        BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>> result = response.get();
                        // Only status 1 updates the card; any other status, a null list or an
                        // empty list leaves the tags unchanged.
                        if (result.getStatus() == 1) {
                            ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse> cailiaoDaxueTuijianCourses = result.getDs();
                            if (cailiaoDaxueTuijianCourses != null && cailiaoDaxueTuijianCourses.size() > 0) {
                                // Slot i is filled when the list has more than i entries and entry
                                // i is non-null; otherwise only its dot is hidden and the tag text
                                // keeps what it had. With two results, slots one and two show
                                // titles and the third dot is hidden.
                                if (cailiaoDaxueTuijianCourses.get(0) != null) {
                                    holder.setVisiable(R.id.tvDot1, true);
                                    holder.setText(R.id.tvTag1, cailiaoDaxueTuijianCourses.get(0).getTitle());
                                } else {
                                    holder.setGone(R.id.tvDot1, true);
                                }

                                if (cailiaoDaxueTuijianCourses.size() > 1 && cailiaoDaxueTuijianCourses.get(1) != null) {
                                    holder.setVisiable(R.id.tvDot2, true);
                                    holder.setText(R.id.tvTag2, cailiaoDaxueTuijianCourses.get(1).getTitle());
                                } else {
                                    holder.setGone(R.id.tvDot2, true);
                                }

                                if (cailiaoDaxueTuijianCourses.size() > 2 && cailiaoDaxueTuijianCourses.get(2) != null) {
                                    holder.setVisiable(R.id.tvDot3, true);
                                    holder.setText(R.id.tvTag3, cailiaoDaxueTuijianCourses.get(2).getTitle());
                                } else {
                                    holder.setGone(R.id.tvDot3, true);
                                }
                            }
                        }
                    }

                    // Errors are ignored, leaving whatever tags the card already shows.
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<CailiaoDaxueHomePageDataBean.CailiaoDaxueTuijianCourse>>> response) {

                    }
                }, true, false);
    }

    @Override
    public int getItemViewType(CailiaoDaxueZhuantiBean bean, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiaodaxue_zhuanti_part;
    }
}
