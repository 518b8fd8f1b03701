/*
 * Collects a profile (name, email, company, job, address) plus one card image and submits it to
 * the server as a registration step. The image comes from the gallery or the camera through an
 * action sheet. Its local file path lands in tempPath, and upLoadHeadImg sends that file; only a
 * successful upload sets mingpain, the server path the submit step insists on. Submitting posts
 * the profile, and on status 1 loadUserInfo fetches the user record, stores it application-wide
 * and moves on to InvestorVertificateActivity. Every profile request carries user_id and token
 * from the application's stored user token, so that token must already exist when this screen is
 * used.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.FileUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class RegisterTwoTypeTwoActivity extends BaseActivity {
    private EditText et_name;
    private EditText et_weixin;
    private EditText et_mail;
    private EditText et_company;
    private EditText et_job;
    private ImageView iv_mingpian;
    private EditText et_address;

    /**
     * Local path of the image to upload, or null until one is chosen. getImagePath sets it from a
     * content URI, or the bitmap branch of onActivityResult sets it to a fixed file under external
     * storage, so each new bitmap overwrites the last one.
     */
    private String tempPath;
    /**
     * Used both as a permission request code and as the startActivityForResult code, so
     * onRequestPermissionsResult and onActivityResult can route the same action.
     */
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 3;
    private final int REQUEST_CODE_PICK_IMAGE = 5;
    /**
     * Server-relative image path taken from the upload response. It is non-empty only after an
     * upload succeeded; the submit step requires it, and display prefixes it with getServerPre.
     */
    private String mingpain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_typetwo);
    }

    @Override
    protected void initView() {
        setTitleText("注册");
        setRightButtonText("跳过");
        et_name = (EditText) findViewById(R.id.et_name);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_company = (EditText) findViewById(R.id.et_company);
        et_job = (EditText) findViewById(R.id.et_job);
        iv_mingpian = (ImageView) findViewById(R.id.iv_mingpian);
        et_address =(EditText)findViewById(R.id.et_address);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void bindEvent() {
        // Only the submit button and the image are bound here; the nav_right_text case in
        // onClickEvent is reached only if that view's click also reaches onClickEvent.
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.iv_mingpian).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_mingpian:
                selectPic();
                break;
            // Skips the step: opens MainActivity, clears the temporary pages and finishes,
            // discarding anything typed here.
            case R.id.nav_right_text:
                startActivity(new Intent(this, MainActivity.class));
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
                break;
            case R.id.tv_next:
                String name = et_name.getText().toString().trim();
                String wx = et_weixin.getText().toString().trim();
                String email = et_mail.getText().toString().trim();
                String company = et_company.getText().toString().trim();
                String job = et_job.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                // Name, company, job and email are required. Address and et_weixin may be empty,
                // and et_weixin's value is read but not sent in the request below.
                if (StringUtil.isEmpty(name) || StringUtil.isEmpty(company) || StringUtil.isEmpty(job) || StringUtil.isEmpty(email)) {
                    showToast("*号为必填项");
                    return;
                }
                // Checked after the text fields, so the image message only shows once all required
                // text is filled; a picked but not yet uploaded image still fails here.
                if (StringUtil.isEmpty(mingpain)) {
                    showToast("请选择名片");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
                map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
                map.put("email", email);
                map.put("nick_name", name);
                // The phone field is always sent empty from this screen.
                map.put("txtTelphone", "");
                map.put("address", address);
                map.put("company_name", company);
                map.put("zhiwei", job);
                map.put("mingpian", mingpain);
                RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.CHANGE_USER_MESSGE, RequestMethod.POST, BaseResult.class);
                // Profile parameters go through addEncryptMap, unlike the image upload, which adds
                // its file with plain add.
                requestJavaBean.addEncryptMap(map);
                HttpServer.getInstance().addRequest(this,0, requestJavaBean, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int i, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        int status = baseResult.getStatus();
                        // Only status 1 leads on. Any other status, and the empty onFailed, leave
                        // the user on this page with no message.
                        if (status == 1) {
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onFailed(int i, Response<BaseResult> response) {
                    }
                },true,true);
                break;
        }
    }

    private void loadUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "get_user_info");
        map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        // An anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can build
        // BaseResult<UserInfo> rather than a raw BaseResult.
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int i, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                int status = baseResult.getStatus();
                if (status == 1) {
                    // The user record is saved before navigating so the next screen can read it.
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    Intent intent = new Intent(RegisterTwoTypeTwoActivity.this, InvestorVertificateActivity.class);
                    // The "from" extra carries the same title text set in initView, marking that
                    // the next screen was reached from registration.
                    intent.putExtra("from", "注册");
                    startActivity(intent);
                    // Clearing the temporary pages and then finishing removes this screen as well
                    // as the earlier registration pages from the back stack.
                    NewMaterialApplication.getInstance().clearTempPages();
                    finish();
                }
            }

            @Override
            public void onFailed(int i, Response<BaseResult<UserInfo>> response) {
            }
        },true,true);
    }

    private void selectPic() {
        // Two entries, gallery first and camera second; tapping outside does not dismiss the
        // sheet.
        new ActionSheetDialog(this).builder()
                .addSheetItem("从相册获取头像", null, new AlbumOnClick())
                .addSheetItem("拍照", null, new CarmeraOnClick())
                .setCanceledOnTouchOutside(false)
                .setTitle("选择头像").create().show();
    }

    class AlbumOnClick implements ActionSheetDialog.OnSheetItemClickListener {
        @Override
        public void onClick(int which) {
            // Permissions are requested only when both storage permissions are missing. If either
            // one is granted, the picker opens directly.
            if ((ContextCompat.checkSelfPermission(RegisterTwoTypeTwoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(RegisterTwoTypeTwoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(RegisterTwoTypeTwoActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PICK_IMAGE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The resolveActivity check prevents startActivityForResult from throwing when no
                // app can handle ACTION_PICK.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            }
        }
    }

    class CarmeraOnClick implements ActionSheetDialog.OnSheetItemClickListener {
        @Override
        public void onClick(int which) {
            if (ContextCompat.checkSelfPermission(RegisterTwoTypeTwoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(RegisterTwoTypeTwoActivity.this,
                        new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAPTURE_CAMEIA);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // No EXTRA_OUTPUT is given, so the camera result may come back as a URI in data or
                // only as a bitmap under the "data" extra; onActivityResult handles both.
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // Only the first result is checked, which for the gallery request is
            // WRITE_EXTERNAL_STORAGE. Granting it reissues the same intent the sheet item would
            // have started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            } else {
                showToast("Permission Denied");
            }
        }
        if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
            } else {
                showToast("Permission Denied");
            }
        }
        // The super call runs after the routing, so BaseActivity still sees every permission
        // result, including ones this method ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act only when data is non-null. With a null data intent nothing is
        // uploaded, and tempPath keeps whatever value it had.
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA:
                if (data != null) {
                    Uri mImageCaptureUri = data.getData();
                    if (mImageCaptureUri != null) {
                        // URI case: resolve the URI to a file path first, then upload that file.
                        getImagePath(mImageCaptureUri);
                        upLoadHeadImg();
                    } else {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // Bitmap-only case: the bitmap is written at quality 100 to the fixed
                            // mingpian.jpg path, and that file is uploaded.
                            Bitmap image = (Bitmap) extras.get("data");
                            tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/solbevel/mingpian.jpg";
                            File savedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/solbevel");
                            // A directory that cannot be created is only logged. The file creation
                            // and write below still run and may then fail.
                            if (!savedir.exists()) {
                                try {
                                    savedir.mkdirs();
                                } catch (Exception e) {
                                    Log.v("---->", "创建文件夹失败");
                                }
                            }
                            File file = new File(tempPath);// 将要保存图片的路径
                            // A failed createNewFile is only printed; writeBitmapToFile is still
                            // attempted on the same File.
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileUtil.writeBitmapToFile(image, file, 100);
                            upLoadHeadImg();
                        } else {
                            showToast("获取图片失败");
                            return;
                        }
                    }
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                // Same handling as the camera branch: prefer the URI and fall back to a bitmap in
                // the extras.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        getImagePath(selectedImage);
                        upLoadHeadImg();
                    } else {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap image = (Bitmap) extras.get("data");
                            tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/solbevel/mingpian.jpg";
                            File savedir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/solbevel");
                            if (!savedir.exists()) {
                                try {
                                    savedir.mkdirs();
                                } catch (Exception e) {
                                    Log.v("---->", "创建文件夹失败");
                                }
                            }
                            File file = new File(tempPath);// 将要保存图片的路径
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            FileUtil.writeBitmapToFile(image, file, 100);
                            upLoadHeadImg();
                        } else {
                            showToast("获取图片失败");
                            return;
                        }
                    }
                }
                break;
        }
    }

    private void getImagePath(Uri uri) {
        // Queries the DATA column of the image URI to get an absolute file path usable with File.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor leaves tempPath unchanged, so the following upload uses the previous path,
        // or none if it is still null.
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            // An empty cursor also leaves tempPath unchanged. getColumnIndexOrThrow throws if the
            // provider has no DATA column.
            tempPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
    }

    /**
     * Empty activity-level callbacks. Every request in this class passes its own anonymous
     * listener, so results are handled there.
     */
    @Override
    public void onSucceed(int i, Response response) {

    }

    @Override
    public void onFailed(int i, Response response) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-shows an already uploaded image when the activity comes back to the foreground, for
        // example after the picker or camera returns.
        if (!StringUtil.isEmpty(mingpain))
            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + mingpain, iv_mingpian);
    }

    private void upLoadHeadImg() {
        try {
            // If tempPath is still null, the File constructor throws a NullPointerException that
            // the catch below absorbs. A path that doesn't exist uploads nothing and shows no
            // message.
            File file = new File(tempPath);
            if (file.exists()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The File object itself is put in the map under "Filedata", and
                // requestJavaBean.add sends it with this request.
                map.put("Filedata", file);
                RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
                requestJavaBean.add(map);
                HttpServer.getInstance().addRequest(this,0, requestJavaBean, new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int i, Response<BaseResult> response) {
                        BaseResult baseResult = response.get();
                        int status = baseResult.getStatus();
                        if (status == 1) {
                            // optString returns an empty string when "path" is absent. The result,
                            // after StringUtil.addPrestrIf, becomes mingpain and is shown right
                            // away with the server prefix.
                            mingpain = StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path"));
                            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + mingpain, iv_mingpian);
                        }
                    }

                    @Override
                    public void onFailed(int i, Response<BaseResult> response) {
                    }
                },true,true);
            }
        } catch (Exception e) {
            // Any exception while building or queuing the upload is printed and swallowed, and the
            // user sees no message.
            e.printStackTrace();
        }

    }
}
