/*
 * Shows a group's QR code and lets the user save or share it. initData loads the group icon from
 * the "keyContent" extra, the code image from "keyUrl" and the title text. A long press on the
 * code offers to save it; after WRITE_EXTERNAL_STORAGE is granted, savePic downloads the "keyUrl"
 * image again and writes it as a JPEG into the public Pictures directory, named after "keyId". The
 * right nav button shares with the channel "通讯录" and the "keyId" extra as category.
 */
package com.solbevel.youcai.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class GroupBarcodeActivity extends BaseActivity{
	    
    // 二维码图片的保存目录
    private String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_qrcode);
	}

	@Override
	protected void initView() {
	    setStatusBarColor(R.color.white);
		setTitleText("群二维码");
		
		// Adds the share icon to the nav bar, and a tap on it reaches onClickEvent as
		// nav_right_button.
		setRightButtonDrawable(R.drawable.icon_share_black,"分享");
	    
	}

	@Override
	protected void bindEvent() {
	    
	    findViewById(R.id.iv_barCode).setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                
                new ActionSheetDialog(GroupBarcodeActivity.this).builder().setTitle("群二维码")
                        .addSheetItem("保存图片到本地", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    
                                    @Override
                                    public void onClick(int which) {
                                        // Saving runs only from succeed(), so a refused permission
                                        // leaves nothing written and shows no message.
                                        PermissionUtil.with(mContext)
                                        .rationale("需要权限才能正常使用该功能")
                                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .start(new OnPermissionResult() {
                                            @Override
                                            public void succeed() {
                                                savePic();
                                            }
                                        });


                                    }
                                }).create().show();
                
                // Returning true consumes the long press, so it does not also fire a normal click.
                return true;
            }
        });
	}
	
	private void savePic(){
	    // The image is fetched again from its URL instead of being read back from the ImageView.
	    Request<Bitmap> bitmapRequest = NoHttp.createImageRequest(getIntent().getStringExtra("keyUrl"));
	    NoHttp.getRequestQueueInstance().add(0, bitmapRequest, new OnResponseListener<Bitmap>() {
            
            @Override
            public void onStart(int what) {
                
            }
            
            @Override
            public void onSucceed(int what, Response<Bitmap> response) {

                Bitmap bitmap = response.get();  
                FileOutputStream fos = null;  
                try {  
                    // The file name comes from keyId; for example keyId "12" gives
                    // Pictures/12.jpg, which replaces any file already at that path.
                    fos = new FileOutputStream(new File(filePath + getIntent().getStringExtra("keyId") + ".jpg"));  
                    // Quality 100 is the highest JPEG setting, keeping the code as sharp as
                    // possible for scanning.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
                    fos.flush();  
                    fos.close();  
                    showToast("图片保存成功！");
                } catch (Exception e) {  
                    e.printStackTrace();  
                    showToast("图片保存失败");
                }  
                
            }
            
            // A failed download shows nothing to the user.
            @Override
            public void onFailed(int what, Response<Bitmap> response) {
                
            }
            
            @Override
            public void onFinish(int what) {
                
            }
        });
	}

	@Override
	protected void initData() {
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("keyContent"), (RoundedImageView)findViewById(R.id.iv_groupIcon));
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("keyUrl"), (ImageView)findViewById(R.id.iv_barCode));

		((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			// Sharing uses a generic list share, with the group id as its category.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("channel", "通讯录");
			map.put("category", getIntent().getStringExtra("keyId"));

			ShareUtils.getInstance(GroupBarcodeActivity.this).shareListCommon(map);
			break;
		}
	}

	@Override
	public void onSucceed(int what, Response response) {
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}
}
