/*
 * Binds investor cards into one vlayout section. When a logged-in user taps the meeting button, it
 * fetches that investor's detail and then either shows a membership purchase dialog or opens the
 * invite-talk screen. The tap goes from onBindHolder's listener into initInvestorDetail, and that
 * method's POST callback picks the outcome. setMeetingId only stores a value that is read when the
 * invite screen starts, so it must be called before a tap for that extra to carry a value.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestorInviteTalkActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestorAdapter extends BaseDelegateAdapter<Investor> {

    /**
     * Passed to the invite screen as the "meetingId" extra; stays null until setMeetingId is
     * called.
     */
    private String meetingId;

    public InvestorAdapter(Context context, int mViewType, LayoutHelper layoutHelper) {
        super(context, mViewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Investor bean, int position) {
        // Every item reports the view type given to the constructor, so all rows share one layout.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_inverstor2;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final Investor bean, int position) {
        // Tags are shown space-separated, e.g. "AI,Medical" becomes "AI Medical"; getGuanzhu_tags
        // must not return null or binding throws.
        holder.setImageUrl(mContext,R.id.professor_head_iv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.professor_name_tv,bean.getTitle())
                .setText(R.id.tv_zhiwei,bean.getZhiwei())
                .setText(R.id.tv_tzjd,bean.getTouzijieduan())
                .setText(R.id.focuseTv,"关注"+bean.getClick())
                .setText(R.id.cupTv,"约见"+bean.getYue_count()+"人")
                .setText(R.id.tv_lingyu,bean.getGuanzhu_tags().replace(",", " "));

        // Status 0 shows the plain meeting label; any other value shows the in-progress label.
        if(bean.getYue_status()==0){
            holder.setText(R.id.yuejianTv,"约见");
        }else{
            holder.setText(R.id.yuejianTv,"正在约见");
        }

        holder.setOnClickListener(R.id.yuejianTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail is requested only after LoginUtils.checkLogin passes.
                if(LoginUtils.checkLogin(mContext)){
                    initInvestorDetail(bean.getId());
                }
            }
        });
    }
    /**
     * 获取投资人详细信息
     */
    private void initInvestorDetail(int id) {
        HashMap<String, Object> object = new HashMap<>();
        object.put("id", id);
        // The TypeToken keeps the full generic type, so the response parses into a BaseResult that
        // wraps a list of InvestorDetail.
        RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>> request = new RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>>(UrlConstants.INVESTOR_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestorDetail>>>() {}.getType());
        request.addEncryptMap(object);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<InvestorDetail>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<InvestorDetail>>> response) {
                BaseResult<ArrayList<InvestorDetail>> result = response.get();
                // Any status other than 1 ends quietly; a pop_vip of 1 shows the purchase dialog
                // and returns before any navigation.
                if(result.getStatus()==1){
                    if (result.getPop_vip()==1){
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {}
                        }).request(14).show();
                        return;
                    }
                    ArrayList<InvestorDetail> investorDetails = result.getDs();
                    // Only the first detail is used, and an empty or null list leaves the user
                    // where they are. mContext must be an Activity or the cast throws; the result
                    // comes back to that Activity under request code 1000.
                    if (investorDetails!=null&&investorDetails.size()>0){
                        InvestorDetail investorDetail = investorDetails.get(0);
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, InvestorInviteTalkActivity.class)
                                .putExtra("keyId",""+investorDetail.getId()).putExtra("meetingId",meetingId),1000);
                    }
                }
            }
            // Failures are ignored, so a network error leaves the button without visible effect.
            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<InvestorDetail>>> response) {}
        },true,true);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
