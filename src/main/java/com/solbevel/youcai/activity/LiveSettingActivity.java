/*
 * Screen where the user picks a video quality for a meeting's live stream, fetches the stream's
 * push address from the server, and opens a preview activity with both values. initView reads the
 * meeting id and head image from the launching intent, registers a receiver for stop broadcasts
 * and wires the click handlers. initData posts the meeting id, so it needs initView to have set it
 * first; a usable push URL is stored and enables the start button. Clicking start asks for
 * permissions before launching the preview. The receiver switches the start button while a stream
 * is stopping.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MeetingLivingBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class LiveSettingActivity extends BaseActivity {
    private RadioButton mRadioHD;
    private RadioButton mRadioSD;
    private RadioButton mRadioFluency;
    private String mMeetingId;
    /**
     * Defaults to "SD" to match the SD radio drawn as selected in initView, so starting without
     * touching a radio sends "SD".
     */
    private String mVideoResolution="SD";
    private int mOrientationId;
    /**
     * Push URL, null until the meeting request succeeds with a non-blank URL; startMediPrew passes
     * whatever it holds at that moment.
     */
    private String mUrlMedia;
    private MsgReceiver msgReceiver;
    private TextView mBtnStartBtn;
    private final int REQUEST_PERMISSION=0x42;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_setting);
    }

    @Override
    protected void initView() {
        setTitleText("直播设置");
        Intent intent=getIntent();
        // Meeting id from the "keyId" extra; if the extra is absent this is null and initData
        // sends a null id.
        mMeetingId=intent.getStringExtra("keyId");
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveStreamingStopFinished");
        // The registration here is paired with the unregister call in onDestroy.
        registerReceiver(msgReceiver, filter);
        mRadioHD=(RadioButton) findViewById(R.id.radioHD);
        mRadioSD=(RadioButton) findViewById(R.id.radioSD);
        mRadioFluency=(RadioButton) findViewById(R.id.radioFluency);
        // Selection is shown by swapping button drawables, not by checked state; onClickEvent
        // repeats this so exactly one of the three shows the "used" drawable.
        mRadioHD.setButtonDrawable(R.drawable.radio_button_unused);
        mRadioSD.setButtonDrawable(R.drawable.radio_button_used);
        mRadioFluency.setButtonDrawable(R.drawable.radio_button_unused);
        mBtnStartBtn=(TextView)this.findViewById(R.id.StartAVBtn);
        mRadioHD.setOnClickListener(this);
        mRadioSD.setOnClickListener(this);
        mRadioFluency.setOnClickListener(this);
        mBtnStartBtn.setOnClickListener(this);



        ImageView headImg = (ImageView) findViewById(R.id.live_head_iv);
        // The "data" extra is handed to the image loader as the head image source.
        ImageLoader.getInstance().displayImage(intent.getStringExtra("data"), headImg);



    }
    @Override
    protected void initData() {
        HashMap<String , Object> params = new HashMap<>();
        params.put("id", mMeetingId);


        RequestJavaBean<BaseResult<MeetingLivingBean>> request = new RequestJavaBean<>(UrlConstants.MEETING_LIVING_URL,
                RequestMethod.POST, new TypeToken<BaseResult<MeetingLivingBean>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<MeetingLivingBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<MeetingLivingBean>> response) {
                        BaseResult<MeetingLivingBean> result = response.get();
                        // The bean is rebuilt with Gson from the result's JSON object rather than
                        // taken from the typed result.
                        MeetingLivingBean livingBean = new Gson().fromJson(result.getJsonObject().toString(), MeetingLivingBean.class);
                        // The URL is stored and the button enabled only when status is 1 and the
                        // URL is not blank; any other outcome leaves the button state unchanged.
                        if (result.getStatus() == 1) {
                            String url = livingBean.getPushUrl();
                            if (!StringUtil.isBlank(url)) {
                                mUrlMedia=url;
                                mBtnStartBtn.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<MeetingLivingBean>> response) {

                    }
                }, true, false
        );


    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.StartAVBtn:

                // Only the succeed callback is implemented, so the preview opens only after
                // storage, audio, phone-state and camera permissions are granted.
                PermissionUtil.with(mContext)
                    .rationale("需要权限才能正常使用该功能")
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                    .start(new OnPermissionResult() {
                        @Override
                        public void succeed() {
                            startMediPrew();
                        }
                    });
                break;
            // Each radio case sets the quality string sent to the preview and redraws all three
            // buttons.
            case R.id.radioSD:
                mVideoResolution="SD";
                mRadioHD.setButtonDrawable(R.drawable.radio_button_unused);
                mRadioSD.setButtonDrawable(R.drawable.radio_button_used);
                mRadioFluency.setButtonDrawable(R.drawable.radio_button_unused);
                break;
            case R.id.radioHD:
                mVideoResolution="HD";
                mRadioHD.setButtonDrawable(R.drawable.radio_button_used);
                mRadioSD.setButtonDrawable(R.drawable.radio_button_unused);
                mRadioFluency.setButtonDrawable(R.drawable.radio_button_unused);
                break;
            case R.id.radioFluency:
                mVideoResolution="Fluency";
                mRadioHD.setButtonDrawable(R.drawable.radio_button_unused);
                mRadioSD.setButtonDrawable(R.drawable.radio_button_unused);
                mRadioFluency.setButtonDrawable(R.drawable.radio_button_used);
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
     * Sends the push URL, the chosen quality and a filter flag of false as extras to
     * MediaPreviewActivity.
     */
    public void startMediPrew(){
        Intent intent=new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("mediaPath",mUrlMedia);
        intent.putExtra("videoResolution",mVideoResolution);
        intent.putExtra("filter",false);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // Nulling the field after unregistering stops a second pass through onDestroy from
        // unregistering again.
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Inner, non-static class, so it updates this activity's start button directly.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra value of 1 means stopping has finished and restores the start label. Any
            // other value, including a missing extra (default 0), disables the button and shows
            // the stopping label.
            if (intent.getIntExtra("LiveStreamingStopFinished", 0) == 1) {
                mBtnStartBtn.setEnabled(true);
                mBtnStartBtn.setText("开始直播");
            } else {
                mBtnStartBtn.setEnabled(false);
                mBtnStartBtn.setText("直播停止中...");
            }
        }
    }
}
