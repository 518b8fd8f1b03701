/*
 * A ListView adapter that inflates the same investor card layout and reuses rows through a
 * ViewHolder. On a logged-in tap of the meeting button, it fetches the investor detail and then
 * shows either a membership dialog or the invite-talk screen. Data arrives through the list
 * constructor or addData and is emptied by clear. setShowTime is read when a row binds, and
 * setMeetingId is read when the invite screen starts.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestorInviteTalkActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投资人列表适配器
 */
public class InvestorListAdapter extends BaseAdapter {

    /**
     * Also cast to Activity when the invite screen starts, so it must be an Activity for that step
     * to succeed.
     */
    private Context mCotnext;
    /**
     * Stays null with the one-argument constructor; getCount then reports 0 until addData creates
     * the list.
     */
    private ArrayList<Investor> mInvestorList;
    private LayoutInflater mInflater;
    /**
     * When true, every row shows the submitted meeting time; it takes effect at the next bind.
     */
    private boolean showTime;
    private String meetingId;

    public InvestorListAdapter(Context context) {
        mCotnext = context;
        mInflater = LayoutInflater.from(mCotnext);
    }
    public InvestorListAdapter(Context mContext, ArrayList<Investor> list) {
        mCotnext = mContext;
        mInflater = LayoutInflater.from(mCotnext);
        this.mInvestorList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getView before data exists.
        return mInvestorList == null ? 0 : mInvestorList.size();
    }

    @Override
    public Object getItem(int i) {
        return mInvestorList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the investor.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        final Investor item = mInvestorList.get(position);
        // A row is inflated only when no recycled view is offered; its child lookups are cached in
        // a holder stored as the view tag, so recycled rows skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_inverstor2, null);
            holder = new ViewHolder();
            holder.headerIv = (ImageView) view.findViewById(R.id.professor_head_iv);
            holder.nameTv = (TextView) view.findViewById(R.id.professor_name_tv);
            holder.tv_zhiwei = (TextView) view.findViewById(R.id.tv_zhiwei);
            holder.tv_lingyu = (TextView) view.findViewById(R.id.tv_lingyu);
            holder.tv_tzjd = (TextView) view.findViewById(R.id.tv_tzjd);
            holder.focuseTv=(TextView) view.findViewById(R.id.focuseTv);
            holder.cupTv=(TextView) view.findViewById(R.id.cupTv);
            holder.yuejianTv=(TextView) view.findViewById(R.id.yuejianTv);
            holder.tvYuejianTime=(TextView) view.findViewById(R.id.tvYuejianTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set visibility because a recycled row may still carry the opposite state.
        if (showTime) {
            holder.tvYuejianTime.setVisibility(View.VISIBLE);
            holder.tvYuejianTime.setText("提交约见时间："+item.getYue_time());
        }else {
            holder.tvYuejianTime.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(item.getImg_url(), holder.headerIv);
        holder.nameTv.setText(item.getTitle());
        // An empty position hides the field but keeps its space (INVISIBLE, not GONE). Otherwise
        // the company is written directly before the position, e.g. "X" and "CEO" give "XCEO".
        if(StringUtil.isEmpty(item.getZhiwei())){
            holder.tv_zhiwei.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_zhiwei.setVisibility(View.VISIBLE);
            holder.tv_zhiwei.setText(item.getQiye()+item.getZhiwei());
        }
        if(item.getYue_status()==0){
            holder.yuejianTv.setText("约见");
        }else{
            holder.yuejianTv.setText("正在约见");
        }
        // Commas become spaces for display; a null tag string throws here.
        holder.tv_lingyu.setText(item.getGuanzhu_tags().replace(",", " "));
        holder.tv_tzjd.setText(item.getTouzijieduan());
        holder.focuseTv.setText("关注"+item.getClick());
        holder.cupTv.setText("约见"+item.getYue_count()+"人");
        // A new listener is attached on each bind, so a recycled row never keeps the previous
        // item's handler.
        holder.yuejianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginUtils.checkLogin(mCotnext)){
                    // The id is read from the list at click time by the captured position, not
                    // from the bound item.
                    initInvestorDetail(mInvestorList.get(position).getId());
                }
            }
        });
        return view;
    }
    /**
     * 获取投资人详细信息
     */
    private void initInvestorDetail(int id) {
        HashMap<String, Object> object = new HashMap<>();
        object.put("id", id);
        // The id is sent as the only entry of an encrypted POST map, and the reply parses into a
        // BaseResult holding a list of details.
        RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>> request = new RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>>(UrlConstants.INVESTOR_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestorDetail>>>() {}.getType());
        request.addEncryptMap(object);
        HttpServer.getInstance().addRequest(mCotnext, 0, request, new RequestListener<BaseResult<ArrayList<InvestorDetail>>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<ArrayList<InvestorDetail>>> response) {
                BaseResult<ArrayList<InvestorDetail>> result = response.get();
                // Any status other than 1 ends quietly; pop_vip 1 shows the purchase dialog and
                // returns before navigation.
                if(result.getStatus()==1){
                    if (result.getPop_vip()==1){
                        new HuiyuanBuyDialog(mCotnext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {}
                        }).request(14).show();
                        return;
                    }
                    ArrayList<InvestorDetail> investorDetails = result.getDs();
                    // Only the first detail is used. Its id is sent as a string "keyId", e.g. 37
                    // becomes "37", and the result returns to the Activity under request code
                    // 1000.
                    if (investorDetails!=null&&investorDetails.size()>0){
                        InvestorDetail investorDetail = investorDetails.get(0);
                        ((Activity) mCotnext).startActivityForResult(new Intent(mCotnext, InvestorInviteTalkActivity.class)
                                .putExtra("keyId",""+investorDetail.getId()).putExtra("meetingId",meetingId),1000);
                    }
                }
            }
            @Override
            public void onFailed(int i, Response<BaseResult<ArrayList<InvestorDetail>>> response) {}
        },true,true);
    }

    /**
     * Caches one row's child views; stored as that row's tag.
     */
    private class ViewHolder {
        ImageView headerIv;
        TextView nameTv;
        TextView tv_zhiwei;
        TextView tv_lingyu;
        TextView tv_tzjd;
        TextView focuseTv;
        TextView cupTv;
        TextView yuejianTv;
        TextView tvYuejianTime;
    }

    /**
     * 初始化标签
     */
    private void initTagsView(Investor expert, LinearLayout llTags) {
        // Old tags are removed first so re-binding the same container does not stack duplicates.
        llTags.removeAllViews();
        // The listed separator characters are turned into a half-width comma so a single split
        // handles all of them, e.g. "A、B，C" yields A, B and C.
        String tagsStr = expert.getGuanzhu_tags().replace(",", ",").replace("。", ",")
                .replace("，", ",").replace("、", ",");
        String[] tagsArray = tagsStr.split(","); // 获取当前标签
        // The dp sizes are converted to pixels once, before the loop.
        int paddingH = ScreenUtils.dpToPxInt(mCotnext, 8);
        int paddingV = ScreenUtils.dpToPxInt(mCotnext, 4);
        int topMargin = ScreenUtils.dpToPxInt(mCotnext, 4);
        int rightMargin = ScreenUtils.dpToPxInt(mCotnext, 8);
        for (String tag : tagsArray) {
            // Empty pieces from doubled, leading or trailing separators are skipped, e.g. "A,,B"
            // splits into "A", "" and "B".
            if (tag.length() <= 0) {
                continue;
            }
            TextView tagTv = new TextView(mCotnext);
            tagTv.setText(tag);
            tagTv.setTextColor(0xff9f9f9f);
            tagTv.setPadding(paddingH, paddingV, paddingH, paddingV);
            tagTv.setBackgroundResource(R.drawable.shape_tag_bg);
            tagTv.setTextSize(13);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes left, top, right, bottom, so the 8dp value lands on each tag's left
            // side and 4dp on top.
            textParams.setMargins(rightMargin, topMargin, 0, 0);
            tagTv.setLayoutParams(textParams);

            llTags.addView(tagTv);
        }
    }

    public void addData(ArrayList<Investor> investors) {
        // Null input is ignored; the list is created on first use; notifyDataSetChanged redraws
        // with the appended rows.
        if (investors == null) {
            return;
        }
        if (mInvestorList == null) {
            mInvestorList = new ArrayList<>();
        }
        mInvestorList.addAll(investors);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without notifying; rows refresh at the next notifyDataSetChanged, such
        // as the one addData issues.
        if (mInvestorList != null) {
            mInvestorList.clear();
        }
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
