/*
 * Shows a ranked vote list where each row can cast one vote, and after a vote succeeds it opens a
 * full-screen result popup. Voting is a chain of calls: getView binds the button to touPiao, whose
 * reply updates the row and calls showAnimal, whose reply calls showPopWindows. The inner
 * PopOnClickLisener then handles sharing, opening details and closing. Several fields carry state
 * between these steps: mId is set in touPiao and read by the popup listener, and pop and container
 * are set when the popup is built and used again to close it. setParent must supply the list view
 * before any vote succeeds, because the popup is anchored to it.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ScoreDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.FlakeView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class HighSchoolAdapter extends BaseAdapter {
    private LayoutInflater inflate;
    private PopupWindow pop;
    private String mId;
    private ArrayList<GoodTouPaio> list;
    private Context context;
    private PullToRefreshAutoLoadListView mListView;
    private LinearLayout container;
    private ScoreDetail detail;

    /**
     * Platform names passed as-is to ShareUtils.shareDetailCommon, one for each share button in
     * the popup.
     */
    private String PATFORM_WEIXINGFRENT = "WechatMoments";
    private String PATFORM_WEIXING = "Wechat";
    private String PATFORM_QQ = "QQ";
    private String PATFORM_SINAWEIBO = "SinaWeibo";

    public HighSchoolAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
    }


    /**
     * The list is created on first use, so an adapter that has never received data reports zero
     * rows. New items are added after existing ones, which suits paged loading.
     */
    public void addData(ArrayList<GoodTouPaio> data) {
        if (list == null) {
            list = new ArrayList<GoodTouPaio>();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so the view keeps showing the old rows until the
     * next addData or an explicit refresh.
     */
    public void clear() {
        if (list != null) list.clear();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow the current order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is inflated and its children looked up only when no recycled row is available;
        // recycled rows reuse the holder stored with setTag.
        if (convertView == null) {
            ViewHoder vh = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good_cailiao, null);
            vh.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            vh.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            vh.tv_piaoshu = (TextView) convertView.findViewById(R.id.tv_piaoshu);
            vh.tv_support = (TextView) convertView.findViewById(R.id.tv_support);
            vh.rl_support = (RelativeLayout) convertView.findViewById(R.id.rl_support);
            convertView.setTag(vh);
        }
        ViewHoder vh = (ViewHoder) convertView.getTag();
        // The badge is hidden first because a recycled row may still show the badge of a top-three
        // row.
        vh.iv_top.setVisibility(View.INVISIBLE);
        // Ranks below 10 get a leading zero: position 0 shows "01", position 8 shows "09", and
        // position 9 shows "10".
        if (position >= 9) {
            vh.tv_position.setText(position+1+"");
        } else {
            vh.tv_position.setText("0"+(position+1)+"");
        }
        // Only the first three positions get their own text color and a visible badge image; every
        // other row uses a single shared color.
        if (position == 0) {
            vh.tv_position.setTextColor(Color.parseColor("#f1af11"));
            vh.iv_top.setVisibility(View.VISIBLE);
            vh.iv_top.setImageResource(R.drawable.jing);
        } else if (position == 1) {
            vh.tv_position.setTextColor(Color.parseColor("#b7b7b7"));
            vh.iv_top.setVisibility(View.VISIBLE);
            vh.iv_top.setImageResource(R.drawable.ying);
        } else if (position == 2) {
            vh.tv_position.setTextColor(Color.parseColor("#c3a884"));
            vh.iv_top.setVisibility(View.VISIBLE);
            vh.iv_top.setImageResource(R.drawable.tong);
        } else {
            vh.tv_position.setTextColor(Color.parseColor("#b6cbeb"));
        }

        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), vh.iv_img);
        vh.tv_company.setText(list.get(position).getTitle());
        vh.tv_piaoshu.setText("票数： "+list.get(position).getVoteNum());

        // A hasVote of 0 makes the button active. Any other value shows the voted state and clears
        // the listener, so a recycled row cannot keep a click handler from an earlier item.
        if (list.get(position).getHasVote() == 0) {
            vh.tv_support.setBackgroundResource(R.drawable.bg_round_red);
            vh.tv_support.setTextColor(Color.parseColor("#FFFFFF"));
            vh.tv_support.setText("投TA一票");
            vh.rl_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here is used again in the reply handler to find the
                    // item, so it assumes the list still holds the same item at that index when
                    // the reply arrives.
                    touPiao(list.get(position).getId(), position);
                }
            });
        } else {
            vh.tv_support.setBackgroundResource(R.drawable.bg_round_white);
            vh.tv_support.setTextColor(Color.parseColor("#797671"));
            vh.tv_support.setText("已投票");
            vh.rl_support.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 点击投票
     */
    public void touPiao(String id, int position) {
        // Nothing is sent unless LoginUtils.checkLogin returns true.
        if (LoginUtils.checkLogin(context)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
            map.put("id", id);//投票id
            // The id is kept so the popup's share and detail actions, which fire later, know which
            // item was voted for.
            mId = id;
            RequestJavaBean<BaseResult> request = new RequestJavaBean<>(
                    UrlConstants.TOUPIAO, RequestMethod.POST, BaseResult.class);
            request.addEncryptMap(map);
            HttpServer.getInstance().addRequest(context, 0, request, new
                    RequestListener<BaseResult>() {
                        @Override
                        public void onSucceed(int what, Response<BaseResult> response) {
                            // On status 1 the row is updated locally instead of reloading: hasVote
                            // becomes 1 and the count goes up by one (41 becomes 42). The redraw
                            // then shows "已投票" with no click listener.
                            if (response.get().getStatus() == 1) {
                                list.get(position).setHasVote(1);
                                list.get(position).setVoteNum(list.get(position).getVoteNum()+1);
                                notifyDataSetChanged();
                                // The result popup is requested only after the local update, so
                                // the list already shows the new count behind it.
                                showAnimal(list.get(position).getId());
                            }
                        }

                        // Failures are ignored, so the row stays votable and no popup appears.
                        @Override
                        public void onFailed(int what, Response<BaseResult> response) {
                        }
                    }, true, true);
        }
    }

    /**
     * 获取投票结果并弹窗展示
     */
    protected void showAnimal(String id) {
        // Only the item id is sent to fetch the result detail shown in the popup.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<ScoreDetail> request = new RequestJavaBean<>(
                UrlConstants.TOUPIAO_MESSAGE, RequestMethod.POST, ScoreDetail.class);
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(context, 0, request, new
                RequestListener<ScoreDetail>() {
                    @Override
                    public void onSucceed(int what, Response<ScoreDetail> response) {
                        if (response.get().getStatus() == 1) {
                            // The detail is taken from the parsed response body, and it decides
                            // between popup and toast.
                            detail = response.get();
                            if (detail.getStatus() == 1) {
                                // The popup is stored in the field so the close button in
                                // PopOnClickLisener can dismiss it.
                                pop = showPopWindows(detail);
                            } else {
                                Toast.makeText(context, detail.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<ScoreDetail> response) {
                    }
                }, true, true);
    }



    /**
     * Fills the result layout from the detail, points every action button at one shared listener,
     * and adds a FlakeView into container for a falling-flake effect. It then shows a full-screen
     * popup centred on the list view and plays a sound. The context is cast to Activity here, so
     * this adapter must be built with an Activity context.
     */
    private PopupWindow showPopWindows(ScoreDetail detail) {
        FlakeView mFlakeView = new FlakeView(context);
        View view = inflate.inflate(R.layout.view_jingbi_flow, null);
        TextView tv_top_school = (TextView) view.findViewById(R.id.tv_school_one);
        TextView tv_top_fenshu = (TextView) view.findViewById(R.id.tv_voteCount);
        TextView tv_bottom_school = (TextView) view.findViewById(R.id.tv_school_two);
        TextView tv_bottom_phb = (TextView) view.findViewById(R.id.tv_range);
        TextView tv_bottom_fenshu = (TextView) view.findViewById(R.id.tv_totalScore);
        TextView tv_bottom_gfz = (TextView) view.findViewById(R.id.tv_rangePersonal);
        TextView tv_bottom_chakan = (TextView) view.findViewById(R.id.tv_showDetail);
        TextView tv_bottom_baifen = (TextView) view.findViewById(R.id.tv_overPer);
        TextView tv_bottom_fanli = (TextView) view.findViewById(R.id.tv_shareGet);
        TextView tv_qq = (TextView) view.findViewById(R.id.tv_qq);
        TextView tv_weixin = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_pengyouquan = (TextView) view.findViewById(R.id.tv_wechatMoment);
        TextView tv_weibo = (TextView) view.findViewById(R.id.tv_sina);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_jifen = (TextView) view.findViewById(R.id.tv_touGet);
        TextView tv_jifen_text = (TextView) view.findViewById(R.id.tv_touGetTip);
        tv_top_school.setText(detail.getTitle());
        tv_top_fenshu.setText(detail.getVoteCount());
        tv_bottom_school.setText(detail.getTitle());
        tv_bottom_phb.setText(detail.getPaiwei());
        tv_bottom_fenshu.setText(detail.getPoint());
        tv_bottom_gfz.setText(detail.getPointRank());
        // The percentage is shown with a percent sign appended, so a value of 85 becomes "85%".
        tv_bottom_baifen.setText(detail.getPer() + "%");
        tv_bottom_fanli.setText(detail.getShare_str());
        tv_jifen.setText(detail.getToupiao_get());
        // The points value is placed inside the sentence, so a value of 5 shows "投票获得5积分".
        tv_jifen_text.setText("投票获得" + detail.getToupiao_get() + "积分");

        // A single listener instance handles every button and tells them apart by view id.
        PopOnClickLisener lisener = new PopOnClickLisener();
        tv_bottom_fanli.setOnClickListener(lisener);
        tv_bottom_chakan.setOnClickListener(lisener);
        iv_close.setOnClickListener(lisener);
        tv_qq.setOnClickListener(lisener);
        tv_weixin.setOnClickListener(lisener);
        tv_pengyouquan.setOnClickListener(lisener);
        tv_weibo.setOnClickListener(lisener);

        container = (LinearLayout) view.findViewById(R.id.container);
        container.addView(mFlakeView);

        ((Activity) context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Sixty flakes are added to the animation view.
        mFlakeView.addFlakes(60);
        mFlakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        PopupWindow pop = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // With a background set, outside touches dismiss the popup, and focusable lets it receive
        // key events such as back.
        pop.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_color)));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // mListView is only the anchor; Gravity.CENTER with zero offsets centres the popup in the
        // window.
        pop.showAtLocation(mListView, Gravity.CENTER, 0, 0);
        // After 3000 ms the flake view is removed from container, which ends the effect while the
        // popup stays open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        }, 3000);
        // The sound plays each time a popup is shown.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.shake);
        mp.start();
        return pop;
    }

    /**
     * Supplies the anchor view that showPopWindows needs for showAtLocation.
     */
    public void setParent(PullToRefreshAutoLoadListView listView) {
        this.mListView = listView;
    }

    /**
     * Builds a fresh article_id map from mId on each click and dispatches on the clicked view's
     * id.
     */
    class PopOnClickLisener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HashMap<String,Object> map= new HashMap<>();
            map.put("article_id",mId);
            switch (v.getId()) {
                // These two cases fall through, so the share-reward text and the detail button
                // both open the same detail screen with mId.
                case R.id.tv_shareGet://分享给朋友
                case R.id.tv_showDetail://查看详情
                    Intent intent= new Intent(context, GoodCaiLiaoActivity.class);
                    intent.putExtra("from","高校投票分享");
                    intent.putExtra("id",mId);
                    context.startActivity(intent);
                    break;
                case R.id.tv_wechat://分享到微信
                    ShareUtils.getInstance(context).shareDetailCommon(map,PATFORM_WEIXING);
                    break;
                case R.id.tv_qq://分享到QQ
                    ShareUtils.getInstance(context).shareDetailCommon(map,PATFORM_QQ);
                    break;
                case R.id.tv_wechatMoment://分享到微信朋友圈
                    ShareUtils.getInstance(context).shareDetailCommon(map,PATFORM_WEIXINGFRENT);
                    break;
                case R.id.tv_sina://分享到微博
                    ShareUtils.getInstance(context).shareDetailCommon(map, PATFORM_SINAWEIBO);
                    break;
                case R.id.iv_close://关闭
                    // The timer may already have emptied container, and calling removeAllViews on
                    // an empty layout has no effect. The popup itself is dismissed in either case.
                    if (container!=null) {
                        container.removeAllViews();
                    }
                    pop.dismiss();
                    break;
            }
        }
    }

    /**
     * Caches a row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHoder {
        TextView tv_position, tv_company, tv_piaoshu, tv_support;
        ImageView iv_top, iv_img;
        RelativeLayout rl_support;
    }

}
