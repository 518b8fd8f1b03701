/*
 * Lets a subclass screen build a grid of uploaded image URLs. Tapping a tile offers album or
 * camera, the chosen image goes through the system crop activity, and the cropped bitmap is posted
 * to the upload URL. The tapped position is stored in currentIndex when the sheet's listeners are
 * built. It travels as the request's what code and comes back in onSucceed as the insert position
 * in urlList. The "add" placeholder stays last because inserts go at a tapped position, never past
 * it, and deletes skip the last slot. setImgGridView must run before any tap or result, since it
 * creates the adapter.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.core.content.FileProvider;

import com.solbevel.youcai.adapter.ImageAdapter;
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
import com.yanzhenjie.nohttp.BitmapBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;

public abstract class PickImgsActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Camera target file; set by startPickCarmera and read again in onActivityResult to build the
     * URI handed to the crop step.
     */
    private File file;

    private final int REQUEST_CODE_PICK_IMAGE = 500;//相册
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 501;//拍照
    private final int CUT_OK = 502;//裁剪
    private ArrayList<String> urlList = new ArrayList<String>();
    /**
     * Grid position the next upload result is inserted at; it is written by the AlbumOnClick and
     * CarmeraOnClick constructors, not by their clicks.
     */
    private int currentIndex;
    private ImageAdapter mAdapter;
    private GridView gridView;

    /**
     * Opens the same album/camera sheet as onItemClick, for an index fixed when this listener is
     * constructed.
     */
    class picSelectClick implements View.OnClickListener {
        private int mIndex;

        public picSelectClick(int index) {
            this.mIndex = index;
        }

        @Override
        public void onClick(View view) {
            new ActionSheetDialog(PickImgsActivity.this).builder().addSheetItem("从相册获取图片", null, new AlbumOnClick(mIndex)).addSheetItem("拍照", null, new CarmeraOnClick(mIndex)).setCanceledOnTouchOutside(true).setTitle("选择图片").create().show();
        }
    }

    /**
     * Needs mounted external storage. It reuses head.jpg at the storage root, creating it if
     * absent, and asks the camera through EXTRA_OUTPUT to write the full photo there. The result
     * is then read from that file rather than from the returned intent.
     */
    private void startPickCarmera() {
        try {
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                String sdcardPathDir1 = sdcardPathDir;
                file = new File(sdcardPathDir1, "head.jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        showToast("创建文件失败");
                        return;
                    }

                }
                Intent intent_carmera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent_carmera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                intent_carmera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent_carmera, REQUEST_CODE_CAPTURE_CAMEIA);

            } else {
                showToast("请确认已经插入SD卡");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class CarmeraOnClick implements ActionSheetDialog.OnSheetItemClickListener {
        /**
         * The index is fixed when the sheet is built: for a tap on position 2, both listeners
         * write 2 before the sheet is shown.
         */
        public CarmeraOnClick(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(int which) {
            // Write storage and camera are requested together; startPickCarmera runs only from
            // succeed, after both are granted.
            PermissionUtil.with(mContext).rationale("需要存储/相机权限才能正常使用该功能").permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).start(new OnPermissionResult() {
                @Override
                public void succeed() {
                    startPickCarmera();

                }
            });
        }
    }

    class AlbumOnClick implements ActionSheetDialog.OnSheetItemClickListener {
        public AlbumOnClick(int index) {
            currentIndex = index;
        }

        @Override
        public void onClick(int which) {
            // The album path needs only read storage; startPickAlbum runs from succeed once it is
            // granted.
            PermissionUtil.with(mContext).rationale("需要存储权限才能正常使用该功能").permission(Manifest.permission.READ_EXTERNAL_STORAGE).start(new OnPermissionResult() {
                @Override
                public void succeed() {
                    startPickAlbum();

                }
            });

        }
    }

    /**
     * The picked image's URI comes back as the intent data under REQUEST_CODE_PICK_IMAGE.
     */
    protected void startPickAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and crop results count only with RESULT_OK, so a cancelled shot or crop
        // stops there.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:// 从相册选择的头像
                // The album result is checked only for a non-null intent, so backing out without
                // data leaves the list unchanged.
                if (data != null) {
                    Uri uri = data.getData();
                    clipPhoto(uri);
                }
                break;
            case REQUEST_CODE_CAPTURE_CAMEIA:// 拍照的头像
                // Re-derives the URI from the same file the camera wrote, with the same version
                // split as startPickCarmera.
                if (resultCode == RESULT_OK && file != null && file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(PickImgsActivity.this, getPackageName() + ".fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    clipPhoto(uri);

                }
                break;
            case CUT_OK:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // Reads the crop output from uritempFile, set by the clipPhoto call that
                    // started this crop; stream or decode errors land in the catch and show the
                    // toast.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                    uploadBitmap(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("裁剪失败");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Where the crop activity writes its output; set on each clipPhoto call and read on CUT_OK.
     */
    private Uri uritempFile;

    /**
     * Starts the platform crop intent on the given image and asks for a 600 by 600 JPEG. The JPEG
     * is written to small.jpg at the external storage root rather than returned in the intent. The
     * answer arrives under CUT_OK.
     */
    public void clipPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", false);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1.5);
        intent.putExtra("aspectY", 1.2);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) //如果是7.0相机使用这个路径
        {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            final File file = new File(Environment.getExternalStorageDirectory().getPath(), "small.jpg");
            uritempFile = FileProvider.getUriForFile(getApplicationContext(), "com.online.youcai.fileprovider", file);
            // The grant flags reach only the data and clip URIs, so the output URI goes in the clip
            // for the crop app to write it.
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uritempFile));
        } else {
            uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + File.separator + "small.jpg");
        }
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CUT_OK);
    }

    /**
     * 上传图片
     */
    private void uploadBitmap(final Bitmap bitmap) {
        // currentIndex is passed as the request's what value, so the success callback gets the
        // slot captured at this moment even if another tile is tapped meanwhile.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
        // The bitmap goes up as the multipart field Filedata, named image.jpg.
        request.add("Filedata", new BitmapBinary(bitmap, "image.jpg", "image/jpg"));
        HttpServer.getInstance().addRequest(this, currentIndex, request, new RequestListener<BaseResult>() {
            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 changes the list, while the server message is shown either way.
                // The returned path goes through StringUtil.addPrestrIf and is inserted at what,
                // shifting later entries: with ["add"] and what 0 the list becomes [url, "add"].
                if (result.getStatus() == 1) {
                    urlList.add(what, StringUtil.addPrestrIf(result.getJsonObject().optString("path")));
                    mAdapter.clear();
                    mAdapter.addData(urlList);
                }
                showToast(result.getMsg());
            }
        }, true, true);
    }

    /**
     * Call once with the grid to manage. It appends the "add" placeholder, sets this activity as
     * click and long-click handler, and fills the adapter from urlList.
     */
    protected void setImgGridView(GridView gridView) {
        this.gridView = gridView;
        urlList.add("add");
        mAdapter = new ImageAdapter(this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        mAdapter.clear();
        mAdapter.addData(urlList);
    }

    /**
     * Returns the live list itself, trailing "add" entry included, so callers see later uploads
     * and deletions.
     */
    public ArrayList<String> getUrlMap() {
        return urlList;
    }

    //点击添加图片
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tile, placeholder or image, opens the picker; the tapped position becomes the
        // insert position for the upload.
        new ActionSheetDialog(PickImgsActivity.this).builder().addSheetItem("从相册获取图片", null, new AlbumOnClick(position)).addSheetItem("拍照", null, new CarmeraOnClick(position)).setCanceledOnTouchOutside(true).setTitle("选择图片").create().show();
    }

    //点击删除图片
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new ActionSheetDialog(PickImgsActivity.this).builder().addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The last entry is the "add" placeholder and is never removed: with [a, b,
                // "add"], position 2 is ignored while position 0 leaves [b, "add"].
                if (position != urlList.size() - 1) {
                    urlList.remove(position);
                    mAdapter.clear();
                    mAdapter.addData(urlList);
                }
            }
        }).setCanceledOnTouchOutside(true).setTitle("删除图片?").create().show();

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
