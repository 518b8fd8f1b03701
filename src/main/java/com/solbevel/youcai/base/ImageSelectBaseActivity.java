/*
 * Base activity that gets a picture from the camera, or from results returned under
 * REQUEST_CODE_GETIMAGE_BYSDCARD, and passes the file path and File to the subclass's
 * OnImageSelected. onActivityResult sends successful results to hanldeGetImageNoCrop. That method
 * resolves a path and clears it after delivery.
 */
package com.solbevel.youcai.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solbevel.youcai.utils.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ImageSelectBaseActivity extends BaseActivity{

	public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 9901;
	public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 9900;
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 9902;
	/**
	 * Path shared between starting a capture and handling its result. It is set before the camera
	 * starts and cleared once a file has been delivered.
	 */
	String imageChooseImagePath;
	private File imageChooseFile;
	protected void imageChooseFromCamera() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            // Without the permission, this call only requests it, using the camera request code,
            // and does not start the camera.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_GETIMAGE_BYCAMERA);
        }else {
            if (!sdCardReady())
                return;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name is the current time to the second plus .jpg, appended directly to the
            // cache folder path.
            imageChooseImagePath = NewMaterialApplication.getInstance().getImageCacheFolder() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

            // With EXTRA_OUTPUT set, the camera writes to this file and its result Intent may
            // carry no data URI. That is why the stored path serves as the fallback.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageChooseImagePath)));
            startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYCAMERA);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and imageChooseImagePath keeps whatever it
		// held.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
				hanldeGetImageNoCrop(data);
			} else if (requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
				hanldeGetImageNoCrop(data);
			}
		}
	}

	/**
	 * 检查当前存储卡是否可用
	 */
	private boolean sdCardReady() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File folder = new File(NewMaterialApplication.getInstance().getImageCacheFolder());
			if (!folder.exists()) {
				folder.mkdirs();
			}
			return true;
		} else {
			Toast.makeText(this, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	protected void hanldeGetImageNoCrop(Intent data) {
        if(data == null){
           if(imageChooseImagePath==null){
                return;
            }
        }else {
            Uri uri = data.getData();
            if (uri == null) {
              if(imageChooseImagePath==null){
                    return;
                }
            }else {
                // A returned URI takes priority over a stored camera path. ImageUtils.getPath
                // turns the URI into a file path, and a null result aborts.
                imageChooseImagePath = ImageUtils.getPath(this, uri);
                if (imageChooseImagePath == null) {
                    return;
                }
            }
        }
            // imageChooseImagePath is non-null here: every null case returned above.
            imageChooseFile=new File(imageChooseImagePath);
            // Only a non-empty path to an existing file is delivered. If the file is missing, the
            // path is kept rather than cleared.
            if (!TextUtils.isEmpty(imageChooseImagePath) && imageChooseFile.exists()) {
                OnImageSelected(imageChooseImagePath,imageChooseFile);
                imageChooseImagePath=null;
            }
	}
	public abstract void OnImageSelected(String imgPath,File mImageFile);

}
