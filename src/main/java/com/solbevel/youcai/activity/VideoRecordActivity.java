package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 拍摄视频: records a clip with the back camera (the caller has been granted storage, camera and
 * microphone), saves its first frame as a thumbnail and opens WeiboEditActivity with "title" 视频,
 * "keyUrl" (video path), "keyBitmap" (thumbnail path) and the caller's extras ("keyId" = group id).
 * A publish there (RESULT_OK) is handed back to the caller.
 */
public class VideoRecordActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final int REQUEST_PUBLISH = 1000;

    private SurfaceView surfaceView;
    private TextView tv_record;
    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
    }

    @Override
    protected void initView() {
        setTitleText("拍摄视频");
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        tv_record = (TextView) findViewById(R.id.tv_record);
    }

    @Override
    protected void bindEvent() {
        tv_record.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                if (recording) {
                    stopRecord();
                } else if (camera != null) {
                    startRecord();
                }
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving the screen while recording drops the unfinished clip.
        if (recording) {
            releaseRecorder();
            new File(videoPath).delete();
        }
        releaseCamera();
    }

    private void startRecord() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
        recorder.setOrientationHint(90);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            tv_record.setText("停止");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            showToast("录制失败");
        }
    }

    private void stopRecord() {
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no valid file.
            saved = false;
        }
        releaseRecorder();
        tv_record.setText("录制");
        if (!saved) {
            new File(videoPath).delete();
            showToast("录制时间太短");
            return;
        }
        File thumbFile = new File(videoPath.replace(".mp4", ".jpg"));
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            FileUtil.writeBitmapToFile(thumb, thumbFile, 90);
        }
        startActivityForResult(new Intent(this, WeiboEditActivity.class)
                .putExtras(getIntent())
                .putExtra("title", "视频")
                .putExtra("keyUrl", videoPath)
                .putExtra("keyBitmap", thumbFile.getAbsolutePath()), REQUEST_PUBLISH);
    }

    /**
     * Also gives the camera back to this process, which MediaRecorder held since unlock().
     */
    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
