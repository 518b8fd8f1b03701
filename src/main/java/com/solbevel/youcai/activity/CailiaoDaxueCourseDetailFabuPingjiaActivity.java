/*
 * Collects a one-to-five star rating and a text remark for a course and posts them to the server.
 * The rating listener keeps score and the label beside the bar in step. Tapping the publish button
 * sends the score, the remark and the course id from the launching intent in an encrypted POST. On
 * status 1 the screen broadcasts a page-update event, returns RESULT_OK and closes. On failure it
 * shows the server message or a fallback text.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UpDataPageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 发表评论
 */
public class CailiaoDaxueCourseDetailFabuPingjiaActivity extends BaseActivity {

    private RatingBar ratingBar;
    private TextView tvScore;
    /**
     * Defaults to five stars and is sent as is if the user never touches the bar; the listener
     * only ever sets values from 1 to 5, which keeps score-1 a valid index into remarkScores.
     */
    int score = 5;
    /**
     * Labels are indexed by score minus one, so three stars shows the entry at index 2.
     */
    private String[] remarkScores = {"非常差", "差", "一般", "满意", "非常满意"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cailiao_daxue_course_fabu_pinlun);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("发表评价");

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tvScore = (TextView) findViewById(R.id.tvScore);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (rating < 1) {
                    // Below one star there is no label, so the bar is held at one star.
                    ratingBar.setRating(1);
                    return;
                }
                // The cast drops any fraction, so a rating of 3.5 becomes 3 and picks the label at
                // index 2.
                score = (int) rating;
                tvScore.setText(remarkScores[score - 1]);
                Log.i("TAG", "-------分数------" + score);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tvFabu).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        if (v.getId() == R.id.tvFabu) {
            publishPingjia();
        }
    }

    private void publishPingjia() {
        HashMap<String, Object> params = new HashMap<>();
        // The course id comes from the "keyId" string extra and is null if the caller did not set
        // it.
        params.put("id", getIntent().getStringExtra("keyId"));
        params.put("comment_content", ((EditText) findViewById(R.id.etRemark)).getText().toString());
        params.put("score", score);

        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(
                UrlConstants.CAILIAO_DAXUE_COURSE_PINGJIA, RequestMethod.POST, new TypeToken<BaseResult>() {
        }.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 counts as success; any other status leaves the screen open and
                // shows nothing.
                if (result.getStatus() == 1) {
                    showToast("评价成功");

                    // The event carries the simple class name of the all-remarks screen so that a
                    // subscriber can tell which page should reload.
                    RxBus.getDefault().post(new UpDataPageEvent(CailiaoDaxueCourseDetailAllRemarksActivity.class.getSimpleName()));


                    // Lets a caller that started this screen for a result know that a rating was
                    // saved.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // The parsed body can be null on a failed request, hence the fallback message.
                BaseResult result = response.get();
                showToast(result != null ? result.getMsg() : "评价失败");
            }
        }, true, true);
    }

}
