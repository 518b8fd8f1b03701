/*
 * Runs the lucky-draw screen. Each time the page resumes, it loads the title, rules, remaining
 * chances and prize list from GET_LOTTERY, then loads every prize image into a bitmap. When the
 * last missing bitmap arrives, a button tile is inserted at index 4 and the list is handed to
 * LotteryViewNew. Tapping start checks login and asks GET_LUCK for a result, whose prize id picks
 * the position the view spins to. When the view reports a win, a dialog built from the stored
 * award shows the outcome.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LotteryAward;
import com.solbevel.youcai.bean.Prize;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.LotteryViewNew;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 幸运抽奖页面
 */
public class LotteryActivity extends BaseActivity {

    private LotteryViewNew lotteryView;
    /**
     * Remaining draws from loadLottery, shown on the button tile when it is first built.
     */
    private int chance_count;
    private TextView tv_title;
    private TextView tv_guize;
    /**
     * Latest draw result from getLotteryAward; showWinDialog reads it, so a draw result must have
     * arrived before onWinning fires.
     */
    private LotteryAward award;

    /**
     * Prize list from the server, later extended with the button tile at index 4; its indexes are
     * the positions passed to startLottery.
     */
    private ArrayList<Prize> prizes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleText("抽奖拿大礼");
        setRightButtonText("跳过");
        lotteryView = findViewById(R.id.lotteryView);
        lotteryView.setWindowColor(Color.parseColor("#3C2A5A"));
        tv_title = findViewById(R.id.tv_title);
        tv_guize = findViewById(R.id.tv_guize);

    }

    @Override
    protected void bindEvent() {
        lotteryView.setOnTransferWinningListener(new LotteryViewNew.OnTransferWinningListener() {
            @Override
            public void onWinning(int prize) {
                // Resets the view's start button before the result dialog appears.
                lotteryView.resetButtonStatus();
                showWinDialog(prize);
            }

            @Override
            public void onStart() {
                // A draw is requested only when checkLogin passes.
                if (LoginUtils.checkLogin(LotteryActivity.this)) {
                    getLotteryAward();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume replaces prizes with a fresh list, so the images are loaded
        // and the button tile is added again.
        loadLottery();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Fields are read with optString and optInt, so missing keys give an empty string or 0. The
     * prize list is read as JSON text under ds and deserialized with Gson.
     */
    private void loadLottery() {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_LOTTERY, RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    String title = baseResult.getJsonObject().optString("title");
                    chance_count = baseResult.getJsonObject().optInt("chance_count");
                    String guize = baseResult.getJsonObject().optString("content");
                    tv_title.setText(title);
                    if (!StringUtil.isEmpty(guize)) {
                        // Rule text from the server carries literal backslash-n pairs; each pair
                        // is replaced with a real line break.
                        tv_guize.setText(guize.replace("\\n", "\n"));
                    }
                    Gson gson = new Gson();
                    prizes = gson.fromJson(baseResult.getJsonObject().optString("ds"), new TypeToken<ArrayList<Prize>>() {
                    }.getType());
                    // Each prize starts an asynchronous image load; simpleImageLoadingListener
                    // stores the resulting bitmaps.
                    for (Prize prize : prizes) {
                        ImageLoader.getInstance().loadImage(prize.getImg_url(), simpleImageLoadingListener);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }


    private void showWinDialog(int win) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_award, null);
        Dialog libaoDialog = new Dialog(this, R.style.ActionDialogStyle);
        libaoDialog.setCanceledOnTouchOutside(false);
        libaoDialog.setContentView(contentView);
        final TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_message = contentView.findViewById(R.id.tv_message);
        ImageView ivLibao = contentView.findViewById(R.id.iv_libao);
        TextView tvInfo = contentView.findViewById(R.id.tv_info);
        // zhong equal to 1 marks a win, which shows the gift image and a link to the coupon list.
        // Any other value shows the consolation image and a link to the invite page, opened only
        // after a login check.
        if (award.getZhong() == 1) {
            tv_title.setText("恭喜您获得");
            ivLibao.setImageResource(R.drawable.lottery_libao);
            tvInfo.setText("去查看");
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    startActivity(new Intent(LotteryActivity.this, QuanTicketActivity.class)
                            .putExtra("title", "我的优惠券"));
                }
            });
        } else {
            tv_title.setText("很遗憾");
            ivLibao.setImageResource(R.drawable.lottery_nolibao);
            tvInfo.setText("换个姿势拿红包");
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    if (LoginUtils.checkLogin(LotteryActivity.this)) {
                        Intent intent = new Intent(LotteryActivity.this, CommonWebViewActivity.class);
                        intent.putExtra("title", "邀请好友送会员");
                        startActivity(intent);
                    }
                }
            });
        }
        tv_message.setText(award.getDraw_title());
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                libaoDialog.dismiss();
            }
        });
        // Skips showing when the activity is already destroyed, since a dialog needs a live window
        // to attach to.
        if (!isDestroyed()) {
            libaoDialog.show();
        }
    }

    /**
     * 获取中奖信息
     */
    private void getLotteryAward() {
        RequestJavaBean<BaseResult<LotteryAward>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_LUCK, RequestMethod.POST, new TypeToken<BaseResult<LotteryAward>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<LotteryAward>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<LotteryAward>> response) {
                BaseResult<LotteryAward> result = response.get();

                Gson gson = new Gson();
                // The award is parsed from the whole JSON object and assigned before the status
                // check, so the field changes even when status is not 1.
                award = gson.fromJson(result.getJsonObject().toString(), LotteryAward.class);
                if (award != null && result.getStatus() == 1) {
                    int position = 0;
                    // Linear search for the prize whose id equals draw_id; the last match wins,
                    // and position stays 0 if none matches. For example, with draw_id 7 held by
                    // the prize at index 6, the view spins to 6.
                    for (int i = 0; i < prizes.size(); i++) {
                        if (award.getDraw_id() == prizes.get(i).getId()) {
                            position = i;
                        }
                    }
                    // Refreshes the title at index 4, where the button tile sits once inserted,
                    // with the remaining count from this draw.
                    if (prizes.size() > 5) {
                        prizes.get(4).setTitle("剩余" + award.getChance_count() + "次");
                    }
                    lotteryView.setPrizes(prizes);
                    lotteryView.startLottery(position);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<LotteryAward>> response) {

            }
        }, true, false);
    }

    /**
     * 将图片的地址变成bitmap
     */
    private SimpleImageLoadingListener simpleImageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            // filledNew records whether this callback supplied a first bitmap. A single URI may
            // fill several prizes that share it. Once the tile is added, later callbacks for the
            // same URI find bitmaps already set, so the tile is not added twice.
            boolean filledNew = false;
            for (Prize prize : prizes) {
                if (imageUri.equals(prize.getImg_url())) {
                    if (prize.getPrizeImg() == null) {
                        filledNew = true;
                    }
                    prize.setPrizeImg(loadedImage);
                }
            }
            // isOver stays true only if every entry in the list, including an already inserted
            // tile, has a bitmap.
            boolean isOver = true;
            for (Prize prize : prizes) {
                if (prize.getPrizeImg() == null) {
                    isOver = false;
                }
            }
            // The button tile is added only when this completion filled the last missing bitmap.
            // add(4, …) needs at least four prizes in the list.
            if (isOver && filledNew) {
                Prize prize = new Prize();
                prize.setTitle("剩余" + chance_count + "次");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.lottery_button_text);
                prize.setPrizeImg(bitmap);
                prizes.add(4, prize);
                lotteryView.setPrizes(prizes);
            }
        }
    };

}
