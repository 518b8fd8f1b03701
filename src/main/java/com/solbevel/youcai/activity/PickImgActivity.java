/*
 * Abstract base for screens where each of several image slots can be filled from the album or the
 * camera, cropped and uploaded. A subclass passes a map of slot index to ImageView to
 * setImageViews. Tapping one of those views opens a sheet whose two items ask for runtime
 * permissions before starting the album or the camera. Both paths end in the system crop activity,
 * and its output file is uploaded through HttpServer. On success the returned path is shown in the
 * slot's view and kept in urlMap. The slot index is carried in currentIndex and comes back as the
 * request's what value.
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

import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.GlideUtil;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class PickImgActivity extends BaseActivity {

    /* 请求识别码 */
    private final int REQUEST_CODE_PICK_IMAGE = 510;

    /**
     * The request codes 510, 511 and 512 must stay distinct, since onActivityResult tells the
     * album, camera and crop steps apart by them alone.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 511;

    private final int CUT_OK = 512;

    /**
     * Camera target file, kept so the camera result can rebuild the same URI for cropping.
     */
    private File file;

    /**
     * Crop output location, set in clipPhoto and read back when the crop result arrives.
     */
    private Uri uritempFile;


    private String[] permission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int REQUEST_CAMERA_PERMISSION = 0x1f4;
    private final int REQUEST_ALBUM_PERMISSION = 0x1f5;

    /**
     * Maps each slot index to its uploaded image address; a second upload to the same slot
     * replaces the earlier entry.
     */
    private Map<Integer, String> urlMap = new HashMap<>();


    /**
     * Shared by every sheet listener, and the latest listener constructor to run sets it.
     * uploadFile reads it when the crop finishes, not when the slot was tapped.
     */
    private int currentIndex;


    class AlbumOnClick implements ActionSheetDialog.OnSheetItemClickListener {


        /**
         * Writes the outer currentIndex rather than a field of its own, so the index is fixed when
         * the sheet is built.
         */
        public AlbumOnClick(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(int which) {

            // The album opens only after storage-read and camera permissions are granted; only the
            // granted case is handled.
            PermissionUtil.with(mContext)
                    .rationale("需要权限才能正常使用该功能")
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .start(new OnPermissionResult() {
                        @Override
                        public void succeed() {
                            startPickCarmera();
                        }
                    });

        }
    }

    /**
     * Makes sure head.jpg exists at the root of external storage, then asks the camera to write
     * the full-size shot there through EXTRA_OUTPUT. If the file cannot be created, a toast is
     * shown and the camera is not started.
     */
    private void startPickCarmera() {
        try {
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
                // From Android 7 on, file URIs cannot be handed to other apps, so a FileProvider
                // content URI is used instead. Its authority, the package name plus
                // ".fileprovider", must match a provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces any earlier flags; the read grant lets the camera app open
                    // the content URI.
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
            e.printStackTrace();
        }
    }


    //调用系统相册
    protected void startPickAlbum() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in shared external storage; the choice comes back as a URI
        // in the result intent's data.
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, REQUEST_CODE_PICK_IMAGE);
    }


    /**
     * Shot and crop results are handled only when resultCode is RESULT_OK; a cancelled album pick
     * is skipped by its null data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调用相册数据后返回
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                if (data != null) {
                    Uri resultUri = data.getData();
                    clipPhoto(resultUri);
                }
                break;
            case REQUEST_CODE_CAPTURE_CAMEIA:
                //调用相机拍照后返回
                if (resultCode == Activity.RESULT_OK && (file != null) && (file.exists())) {
                    // The shot is read from the kept file, not from data, with the URI built the
                    // same way as when the camera was started.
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
                    // Turns the file URI string back into a File. Any exception here, such as a
                    // bad URI or no crop location having been set, shows the crop-failed toast.
                    File file = new File(new URI(uritempFile.toString()));
                    uploadFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("裁剪失败");
                }
                break;
        }
        // Every request code, handled here or not, is passed on to the superclass afterwards.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an image URI to the system crop action. It asks for a 1.5 : 1.2 (that is, 5 : 4)
     * selection scaled to 600 by 600 pixels and saved as JPEG.
     */
    public void clipPhoto(Uri resultUri) {

//调用系统裁剪图片
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(resultUri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the crop app read access, which content URIs from the album or FileProvider
            // need.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", false);
        intent.putExtra("aspectX", 1.5);
        intent.putExtra("aspectY", 1.2);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);

        // Each crop overwrites the same small.jpg at the external storage root. Keeping the URI in
        // the field lets the CUT_OK branch find the file.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + "small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CUT_OK);

    }


    private void uploadFile(File file) {
        RequestJavaBean<BaseResult> requestFile = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // Sent as multipart part "Filedata" with file name image.jpg and type image/jpg; the reply
        // is parsed into a BaseResult.
        FileBinary fileBinary = new FileBinary(file, "image.jpg", "image/jpg");
        requestFile.add("Filedata", fileBinary);
        // currentIndex is passed as the request's what, so the callback knows which slot the
        // upload belongs to.
        HttpServer.getInstance().addRequest(this, currentIndex, requestFile, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Loads and stores the returned path only when status is 1.
                if (result.getStatus() != 1) {
                    showToast(result.getMsg());
                    return;
                }
                // The same prefixed path is loaded into the slot's view and stored in urlMap under
                // that slot.
                GlideUtil.load(mContext, StringUtil.addPrestrIf(result.getJsonObject().optString("path"))).into(imgMap.get(what));
                urlMap.put(what, StringUtil.addPrestrIf(result.getJsonObject().optString("path")));
            }

            // A failed request leaves the slot's view and urlMap untouched.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Maps each slot index to the view that shows it; it stays null until setImageViews runs.
     */
    private Map<Integer, ImageView> imgMap;

    class picSelectClick implements View.OnClickListener {

        private int mIndex;

        public picSelectClick(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View v) {

            // Both sheet items get the same index, so either choice sets currentIndex to the
            // tapped slot.
            new ActionSheetDialog(PickImgActivity.this).builder()
                    .addSheetItem("从相册获取图片", null, new AlbumOnClick(mIndex)
                    ).addSheetItem("拍照", null, new CarmeraOnClick(mIndex)
            ).setCanceledOnTouchOutside(true)
                    .setTitle("选择图片").create().show();
        }
    }


    /**
     * Keeps the given map itself and attaches a sheet listener to each non-null view under its
     * key. A null map sets up no listeners.
     */
    protected void setImageViews(Map<Integer, ImageView> imgClicks) {
        imgMap = imgClicks;
        if (imgClicks != null) {
            Set<Map.Entry<Integer, ImageView>> entries = imgClicks.entrySet();
            for (Map.Entry<Integer, ImageView> entry : entries) {
                ImageView imageView = entry.getValue();
                if (imageView != null) {
                    imageView.setOnClickListener(new picSelectClick(entry.getKey()));
                }
            }
        }

    }

    /**
     * Returns the live map, which holds only slots whose upload succeeded.
     */
    public Map<Integer, String> getUrlMap() {
        return urlMap;
    }
}
