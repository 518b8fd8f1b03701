/*
 * Binds a LotteryBean into a prize-wheel row (LotteryViewNew) and runs each draw against the
 * server. Pressing start checks login, asks the PageScrollListener to stop scrolling, and posts a
 * GET_LUCK request; on a status-1 result the matching prize index is found, prize 4's title is
 * rewritten with the remaining chance count, and the wheel starts at that index. When the wheel
 * reports a win, 800 ms later its button is reset, the result dialog is built from the saved
 * award, and scrolling is allowed again. lotteryView and award are shared among bind, request
 * callback and dialog: award is set in onSucceed before startLottery runs, which is what lets
 * showWinDialog read it.
 */
package com.solbevel.youcai.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.QuanTicketActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LotteryAward;
import com.solbevel.youcai.bean.LotteryBean;
import com.solbevel.youcai.bean.Prize;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.LotteryViewNew;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

public class HuiyuanBuyLotteryAdapter extends BaseDelegateAdapter<LotteryBean> {

    /**
     * Set from each GET_LUCK response and read by showWinDialog.
     */
    private LotteryAward award;
    /**
     * Holds the wheel from the most recent bind; the request callback and resetView act on this
     * instance.
     */
    private LotteryViewNew lotteryView;
    private TextView tv_lottery_title;
    private TextView tv_lottery_guize;

    /**
     * Optional; each setNoScroll(true) at draw start is matched by setNoScroll(false) after a win,
     * on a non-1 status, or on request failure.
     */
    private PageScrollListener mPageScrollListener;

    public void setmPageScrollListener(PageScrollListener mPageScrollListener) {
        this.mPageScrollListener = mPageScrollListener;
    }

    public HuiyuanBuyLotteryAdapter(Context context, int viewType){
        super(context, viewType);
    }


    @Override
    public int getItemViewType(LotteryBean mData, int itemViewType) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_huiyuan_lottery;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, LotteryBean data, int position) {

        // These fields are overwritten on every bind.
        lotteryView = (LotteryViewNew) baseViewHolder.getView(R.id.lotteryView);
        tv_lottery_title = (TextView) baseViewHolder.getView(R.id.tv_lottery_title);
        tv_lottery_guize = (TextView) baseViewHolder.getView(R.id.tv_lottery_guize);
        // When the layout has no lotteryView, nothing is bound, not even the title and rule text.
        if(lotteryView!=null) {
            lotteryView.setWindowColor(mContext.getResources().getColor(R.color.white));
            lotteryView.setOnTransferWinningListener(new LotteryViewNew.OnTransferWinningListener() {
                @Override
                public void onWinning(final int position) {
                    // A no-argument Handler posts to the looper of the thread running onWinning;
                    // the Runnable runs 800 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lotteryView.resetButtonStatus();
                            //中将之后弹框
                            showWinDialog(position);
                            if(mPageScrollListener!=null){
                                mPageScrollListener.setNoScroll(false);
                            }
                        }
                    },800);

                }

                @Override
                public void onStart() {
                    // When checkLogin returns false, scrolling is not locked and no request is
                    // sent.
                    if (LoginUtils.checkLogin(mContext)) {
                        if(mPageScrollListener!=null){
                            mPageScrollListener.setNoScroll(true);
                        }
                        getLotteryAward();
                    }
                }
            });
            tv_lottery_title.setText(data.getmTitle());
            tv_lottery_guize.setText(data.getmContent());
            // Prizes are replaced only for a non-null, non-empty list; otherwise the wheel keeps
            // the prizes it already had.
            if (data.getPrizes() != null && data.getPrizes().size() > 0){
                lotteryView.setPrizes(data.getPrizes());
            }
        }
    }

    /**
     * 展示用户中将之后弹框
     * @param position
     */
    private void showWinDialog(int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_award, null);
        final Dialog libaoDialog = new Dialog(mContext, R.style.ActionDialogStyle);
        libaoDialog.setCanceledOnTouchOutside(true);
        libaoDialog.setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        ImageView iv_libao = (ImageView) view.findViewById(R.id.iv_libao);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

        // 优惠券 (1:中)
        if(award.getZhong()==1){
            tvTitle.setText("恭喜您获得");
            iv_libao.setImageResource(R.drawable.lottery_libao);
            tvInfo.setText("去查看");
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    mContext.startActivity(new Intent(mContext, QuanTicketActivity.class).putExtra("title","我的优惠券"));

                }
            });
        }else{
            tvTitle.setText("很遗憾");
            iv_libao.setImageResource(R.drawable.lottery_nolibao);
            tvInfo.setText("换个姿势拿红包");
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    if (LoginUtils.checkLogin(mContext)) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("title", "邀请好友送会员");
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // The message line comes from draw_title in both cases.
        tvMessage.setText(award.getDraw_title());
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                libaoDialog.dismiss();
            }
        });
        libaoDialog.show();
    }

    private void getLotteryAward() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_LUCK, RequestMethod.POST, new TypeToken<BaseResult<LotteryAward>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<LotteryAward>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<LotteryAward>> response) {
                BaseResult<LotteryAward> objectBaseResult = response.get();
                // award is parsed from the result's JSON object before status is checked, so it is
                // replaced even when status is not 1.
                award = new Gson().fromJson(objectBaseResult.getJsonObject().toString(), LotteryAward.class);
                if (objectBaseResult.getStatus() == 1) {
                    // Looks through the first data item's prizes for an id equal to draw_id; the
                    // last match wins and no match leaves index 0. E.g. prize ids 7, 9, 12 with
                    // draw_id 9 give position 1.
                    int position = 0;
                    for (int i=0;i<getDatas().get(0).getPrizes().size();i++) {
                        if (award.getDraw_id()==getDatas().get(0).getPrizes().get(i).getId()){
                            position = i;
                        }
                    }

                    // Index 4 is relabelled with the remaining chances, e.g. chance_count 2 gives
                    // "剩余2次"; this requires at least five prizes in the first data item.
                    getDatas().get(0).getPrizes().get(4).setTitle("剩余"+award.getChance_count()+"次");

                    // The list is pushed again so the new label is in place before the spin starts
                    // at position.
                    lotteryView.setPrizes(getDatas().get(0).getPrizes());

                    lotteryView.startLottery(position);



                }else{
                    if(mPageScrollListener!=null){
                        mPageScrollListener.setNoScroll(false);
                    }

                }

            }

            @Override
            public void onFailed(int what, Response<BaseResult<LotteryAward>> response) {
                if(mPageScrollListener!=null){
                    mPageScrollListener.setNoScroll(false);
                }
            }
        }, true, true);
    }

    /**
     * Redraws the prizes of the most recently bound wheel; does nothing before the first bind.
     */
    public void resetView() {
        if (lotteryView != null) {
            lotteryView.reDrawPrizes();
        }
    }
    /**
     * Receives true when a draw starts and false when it ends, returns a non-1 status, or fails.
     */
    public interface PageScrollListener{

        void setNoScroll(boolean noScroll);
    }
}
