/*
 * Abstract WeiboBaseActivity subclass that lets each image slot be filled from the album or the
 * camera, then cropped and uploaded. setImageMap takes a map of slot index to ImageView and puts a
 * sheet listener on each view. The sheet's album and camera items run a permission request before
 * starting their activity. The camera shot or album pick is sent to the system crop activity, and
 * the crop's output file is posted to the upload endpoint. A successful reply shows the image
 * through ImageLoader and records its address in urlMap. currentIndex links the tapped slot to the
 * upload's what value.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class PickImgExtendsWeiboBaseActivity extends WeiboBaseActivity {
    /* 请求识别码 */
    private final int REQUEST_CODE_PICK_IMAGE = 510;

    /**
     * The three request codes must differ, as onActivityResult dispatches on them alone.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 511;

    private final int CUT_OK = 512;

    /**
     * Kept between starting the camera and receiving its result, so the shot can be found again.
     */
    private File file;

    /**
     * Written by each sheet listener's constructor and read by uploadFile once the crop completes,
     * so whichever listener was built last decides the slot.
     */
    private int currentIndex;

    /**
     * Where the crop activity writes its output; read in the CUT_OK branch.
     */
    private Uri uritempFile;


    private String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_CAMERA_PERMISSION = 0x1f4;
    private final int REQUEST_ALBUM_PERMISSION = 0x1f5;

    class AlbumOnClick implements ActionSheetDialog.OnSheetItemClickListener {


        /**
         * Sets the outer field, not a field of this listener.
         */
        public AlbumOnClick(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(int which) {

            // The album opens only once write-storage and camera permissions are granted; only the
            // granted case is handled.
            PermissionUtil.with(mContext)
                    .rationale("需要权限才能正常使用该功能")
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .start(new OnPermissionResult() {
                        @Override
                        public void succeed() {
                            startPickAlbum();
                        }
                    });
        }

    }

    class CarmeraOnClick implements ActionSheetDialog.OnSheetItemClickListener {

        public CarmeraOnClick(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(int which) {


            PermissionUtil.with(mContext)
                    .rationale("需要权限才能正常使用该功能")
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .start(new OnPermissionResult() {
                        @Override
                        public void succeed() {
                            startPickCarmera();
                        }
                    });

        }
    }

    /**
     * Creates head.jpg under the external storage root when it is missing and starts the camera
     * with that file as EXTRA_OUTPUT. If creation fails, a toast is shown and the camera is not
     * started.
     */
    private void startPickCarmera() {
        try {
            // With no mounted external storage, a toast asks for an SD card instead.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "head.jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e1) {
                        showToast("创建文件失败");
                        return;
                    }
                }

                // 指定调用相机拍照后照片的储存路径
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri;
                // Android 7 and later reject file URIs passed to other apps, so a FileProvider URI
                // is used there, with authority package name plus ".fileprovider" and a read
                // grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }

                //启动相机程序
                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(i, REQUEST_CODE_CAPTURE_CAMEIA);
            } else {
                showToast("请确认已经插入SD卡");
            }
        } catch (Exception e) {
            // Any other exception is only printed, with no message to the user.
            e.printStackTrace();
        }
    }


    //调用系统相册
    protected void startPickAlbum() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        // Restricts picking to images in shared external storage.
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
    }


    /**
     * resultCode is checked only for the camera and crop steps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //调用相册数据后返回
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // A cancelled pick returns no data and is skipped; a returned URI goes straight to
                // cropping.
                if (data != null) {
                    Uri resultUri = data.getData();
                    clipPhoto(resultUri);
                }
                break;
            case REQUEST_CODE_CAPTURE_CAMEIA:
                //调用相机拍照后返回
                if (resultCode == Activity.RESULT_OK && (file != null) && (file.exists())) {
                    // Built from the kept file the same way as at launch, instead of being read
                    // from data.
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    clipPhoto(imageUri);
                }
                break;
            case CUT_OK:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                try {
                    File file = new File(new URI(uritempFile.toString()));
                    uploadFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("裁剪失败");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop action on the given URI for a 5 : 4 area (1.5 by 1.2), scaled to 600
     * × 600 and saved as JPEG into small.jpg.
     */
    public void clipPhoto(Uri resultUri) {

//调用系统裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(resultUri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", false);
        intent.putExtra("aspectX", 1.5);
        intent.putExtra("aspectY", 1.2);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);

        // Every crop overwrites the same small.jpg; the URI is kept in the field for the result
        // branch.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + "small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_OK);

    }

    /**
     * Both start empty rather than null. imgMap is replaced by setImageMap, while urlMap fills
     * with successful uploads keyed by slot.
     */
    private Map<Integer, ImageView> imgMap = new HashMap<>();
    private Map<Integer, String> urlMap = new HashMap<>();


    private void uploadFile(File file) {
        RequestJavaBean<BaseResult> requestFile = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // Posted as multipart part "Filedata" named image.jpg with type image/jpg.
        FileBinary fileBinary = new FileBinary(file, "image.jpg", "image/jpg");
        requestFile.add("Filedata", fileBinary);
        // Passing currentIndex as what makes the callback's what the slot that started the upload.
        HttpServer.getInstance().addRequest(this, currentIndex, requestFile, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // The image and URL are set only when the status is 1.
                if (result.getStatus() != 1) {
                    showToast(result.getMsg());
                } else {
                    // The prefixed path is displayed in that slot's view and saved under the same
                    // key.
                    ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(result.getJsonObject().optString("path")), imgMap.get(what));
                    urlMap.put(what, StringUtil.addPrestrIf(result.getJsonObject().optString("path")));
                }
            }

            // A failed request changes neither the view nor urlMap.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Uses the given map as imgMap and gives each non-null view a listener bound to its key. A
     * null map leaves imgMap null and binds nothing.
     */
    protected void setImageMap(Map<Integer, ImageView> items) {
        imgMap = items;
        if (items != null) {
            Set<Map.Entry<Integer, ImageView>> entries = items.entrySet();
            for (Map.Entry<Integer, ImageView> entry : entries) {
                ImageView imageView = entry.getValue();
                if (imageView != null) {
                    imageView.setOnClickListener(new picSelectClick(entry.getKey()));
                }
            }
        }

    }

    class picSelectClick implements View.OnClickListener {

        private int mIndex;

        public picSelectClick(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {

            // Both items share the tapped index, so either choice points currentIndex at this
            // slot.
            new ActionSheetDialog(PickImgExtendsWeiboBaseActivity.this).builder()
                    .addSheetItem("从相册获取图片", null, new AlbumOnClick(mIndex)
                    ).addSheetItem("拍照", null, new CarmeraOnClick(mIndex)
            ).setCanceledOnTouchOutside(true)
                    .setTitle("选择图片").create().show();
        }
    }

    /**
     * Returns the live map; a slot appears in it only after its upload succeeded.
     */
    public Map<Integer, String> getUrlMap() {
        return urlMap;
    }
}
