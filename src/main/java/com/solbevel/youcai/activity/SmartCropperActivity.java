/*
 * Rotates a locally stored image and uploads the result. initView decodes the file whose path
 * arrives in the "keyUrl" extra into RotateImageView, and bindEvent sends each SeekBar change to
 * that view as a rotation. The right title button picks either the original decoded file or a
 * freshly drawn rotated copy, and uploadFile posts it as multipart data. On a status of 1, the
 * returned path goes out as a CropperImageEvent on RxBus and the screen closes. The "keyUrl" file
 * is decoded again on each use rather than kept, so it must still exist when the button is tapped.
 */
package com.solbevel.youcai.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CropperImageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RotateImageView;
import com.yanzhenjie.nohttp.BitmapBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 旋转图片
 */
public class SmartCropperActivity extends BaseActivity {

    private SeekBar seekBar;
    private RotateImageView rotateIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_cropper);
    }

    @Override
    protected void initView() {
        setStatusBarNavBarColor(R.color.nav_weibo_bar);
        setTitleText("旋转图片");
        setRightButtonText("完成");
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        rotateIv = (RotateImageView) findViewById(R.id.rotateIv);
        // The same "keyUrl" path is decoded again in onClickEvent and createBitmap, so all three
        // use the same source pixels.
        rotateIv.addBit(BitmapFactory.decodeFile(getIntent().getStringExtra("keyUrl")));
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade animation must be set right after finish() to replace the default close
                // transition; the upload success path does the same.
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The SeekBar progress is passed straight through as the rotation, so its range
                // sets how far the image can turn.
                rotateIv.rotateImage(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                Bitmap bitmap;
                // Progress 0 and 360 are both a full-turn position, so the original file is
                // uploaded unchanged and no canvas copy is drawn.
                if (seekBar.getProgress() == 0 || seekBar.getProgress() == 360) {//未旋转
                    bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("keyUrl"));
                } else {
                    bitmap = createBitmap();
                }
                // A null bitmap, for example when the file cannot be decoded, ends the tap
                // silently with no upload and no message.
                if (bitmap == null) {
                    return;
                }
                uploadFile(bitmap);
                break;
        }
    }

    /**
     * Builds the rotated image by drawing the original, centred, onto a new ARGB_8888 bitmap sized
     * to the bounds RotateImageView reports for the rotated image, then rotating the canvas about
     * that bitmap's centre.
     */
    private Bitmap createBitmap() {
        RectF rect = rotateIv.getImageNewRect();
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("keyUrl"));
        // Half the source width and height, used to centre the source in the output. For a 200x100
        // source drawn into a 300x300 rect, offA=100 and offB=50.
        int offA = bitmap.getWidth() >> 1;
        int offB = bitmap.getHeight() >> 1;

        Bitmap _bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.ARGB_8888);
        Canvas _canvas = new Canvas(_bitmap);
        // Continuing that example, dstF is (150-100, 150-50, 150-100+200, 150-50+100) = (50, 100,
        // 250, 200), so the source sits exactly in the middle of the output.
        RectF dstF = new RectF(rect.width() / 2f - (float) offA, rect.height() / 2f - (float) offB, rect.width() / 2f - (float) offA + bitmap.getWidth(), rect.height() / 2f - (float) offB + bitmap.getHeight());
        // save/restore keeps the rotation from touching anything drawn on the canvas later; here
        // the single draw happens between them.
        _canvas.save();
        _canvas.rotate(rotateIv.getRotateAngle(), rect.width() / 2f, rect.height() / 2f);
        _canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dstF, null);
        _canvas.restore();

        return _bitmap;
    }

    /**
     * Shows a progress dialog, sends the bitmap as the "Filedata" part named image.jpg, and
     * handles the reply on the listener. The dialog is dismissed on both success and failure.
     */
    private void uploadFile(Bitmap bitmap) {
        showProgressDialog();
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        BitmapBinary bitmapBinary = new BitmapBinary(bitmap, "image.jpg", "image/jpg");
        request.add("Filedata", bitmapBinary);
        HttpServer.getInstance().addRequest(SmartCropperActivity.this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
                BaseResult baseResult = response.get();
                // Any status other than 1 leaves the screen open with no event posted, so the user
                // can try again.
                if (baseResult.getStatus() == 1) {
                    String path = baseResult.getJsonObject().optString("path");
                    path = StringUtil.addPrestrIf(path);
                    RxBus.getDefault().post(new CropperImageEvent(path));
                    finish();
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }
}
