/*
 * Runs the feedback screen. The user picks a category from a three-column grid loaded from the
 * server, types feedback text, optionally attaches up to three images, and enters a mobile number.
 * On submit, if any image slot holds a path, all chosen images go up first in one multipart
 * request. The returned server paths are joined into imgs, and then submit() posts the feedback.
 * Without images, submit() is called directly. The three filePath fields are set by the picker
 * callbacks and cleared by the close buttons. bindEvent() needs initView() to have run first,
 * because it uses the close and image views that initView() looks up.
 */
package com.solbevel.youcai.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.SuggestAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.GlideUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuggestActivity extends BaseActivity {

    /**
     * Holds the text of the view last picked through changeTitle(); starts empty.
     */
    private String mTitle = "";
    /**
     * Category title sent as "title" in the feedback. It stays empty until a grid item is tapped.
     */
    private String mCategoryTitle = "";
    /**
     * Local paths for the three image slots. A null or empty value means the slot has no image and
     * is left out of the upload.
     */
    private String filePath1;
    private String filePath2;
    private String filePath3;
    private ImageView imageIv1;
    private ImageView imageIv2;
    private ImageView imageIv3;
    private ImageView closeIv1;
    private ImageView closeIv2;
    private ImageView closeIv3;
    private EditText contentEt;
    /**
     * Comma-separated server paths of the uploaded images, sent as "img_url". Reset at the start
     * of each submit.
     */
    private String imgs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("意见反馈");
        KeyboardUtils.initFloatLayout(mContext,findViewById(R.id.scrollView));
        imageIv1 = findViewById(R.id.imageIv1);
        imageIv2 = findViewById(R.id.imageIv2);
        imageIv3 = findViewById(R.id.imageIv3);
        closeIv1 = findViewById(R.id.closeIv1);
        closeIv2 = findViewById(R.id.closeIv2);
        closeIv3 = findViewById(R.id.closeIv3);
        contentEt = findViewById(R.id.contentEt);
        final TextView textListenerTv = findViewById(R.id.textListenerTv);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 300: for example, 12 characters
                // display as "12/300".
                int l = s.length();
                textListenerTv.setText(l + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each grid cell gets 16dp of top spacing and 10dp of right spacing, converted to
                // pixels for the current screen.
                outRect.top = ScreenUtils.dpToPxInt(mContext, 16);
                outRect.right = ScreenUtils.dpToPxInt(mContext, 10);
            }
        });
        mAdapter = new SuggestAdapter(mContext);
        mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View view, SortItem sortItem) {

                // Keeps the choice single: every item is unchecked before the tapped one is
                // checked. The full refresh then redraws each cell's checked state.
                for (SortItem item : mAdapter.getDatas()) {
                    item.setChecked(false);
                }
                sortItem.setChecked(true);
                mCategoryTitle = sortItem.getTitle();
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
        closeIv1.setOnClickListener(this);
        closeIv2.setOnClickListener(this);
        closeIv3.setOnClickListener(this);
        imageIv1.setOnClickListener(this);
        imageIv2.setOnClickListener(this);
        imageIv3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadFAQCategory();
    }

    private void loadFAQCategory() {
        // Fetches the feedback categories. On status 1 the list replaces the adapter's data. On
        // any other status or a failure, the grid stays as it was.
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> request = new RequestJavaBean<>(UrlConstants.GET_FEED_CATEOGRY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> sortItems = result.getDs();
                    mAdapter.changeData(sortItems);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    private TextView selectView;
    /**
     * Re-enables the previously chosen view and disables the new one, so at most one view is
     * disabled at a time. Its text is kept in mTitle.
     */
    public void changeTitle(View view) {
        if(selectView!=null) {
            selectView.setEnabled(true);
        }
        selectView = (TextView) view;
        selectView.setEnabled(false);
        mTitle = selectView.getText().toString();
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.submitBtn:
                submitFeed();
                break;
            case R.id.imageIv1:
                // Opens a single-choice image picker with a camera option and two columns. Only
                // the first returned file is used. An empty path leaves the slot as it was.
                ImageSingleWrapper widget = Album.image(mContext).singleChoice();
                widget.camera(true);
                widget.columnCount(2);
                widget.onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction( ArrayList<AlbumFile> result) {
                        if(result!=null && result.size()>0) {
                            filePath1 = result.get(0).getPath();
                            if(!StringUtil.isEmpty(filePath1)) {
                                GlideUtil.load(mContext, filePath1).into(imageIv1);
                                closeIv1.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).start();
                break;
            case R.id.imageIv2:
                // Same picker flow as slot 1, writing into slot 2.
                ImageSingleWrapper widget2 = Album.image(mContext).singleChoice();
                widget2.camera(true);
                widget2.columnCount(2);
                widget2.onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction( ArrayList<AlbumFile> result) {
                        if(result!=null && result.size()>0) {
                            filePath2 = result.get(0).getPath();
                            if(!StringUtil.isEmpty(filePath2)) {
                                GlideUtil.load(mContext, filePath2).into(imageIv2);
                                closeIv2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).start();
                break;
            case R.id.imageIv3:
                // Same picker flow as slot 1, writing into slot 3.
                ImageSingleWrapper widget3 = Album.image(mContext).singleChoice();
                widget3.camera(true);
                widget3.columnCount(2);
                widget3.onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction( ArrayList<AlbumFile> result) {
                        if(result!=null && result.size()>0) {
                            filePath3 = result.get(0).getPath();
                            if(!StringUtil.isEmpty(filePath3)) {
                                GlideUtil.load(mContext, filePath3).into(imageIv3);
                                closeIv3.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).start();
                break;
            case R.id.closeIv1:
                // Restores the add placeholder and clears the path, so submit skips this slot.
                closeIv1.setVisibility(View.GONE);
                imageIv1.setImageResource(R.drawable.bg_add);
                filePath1 = null;
                break;
            case R.id.closeIv2:
                closeIv2.setVisibility(View.GONE);
                imageIv2.setImageResource(R.drawable.bg_add);
                filePath2 = null;
                break;
            case R.id.closeIv3:
                closeIv3.setVisibility(View.GONE);
                imageIv3.setImageResource(R.drawable.bg_add);
                filePath3 = null;
                break;
        }
    }
    private void submitFeed(){
        // upLoadImgList() appends to imgs, so it is cleared here. Otherwise a second submit after
        // an earlier upload would carry the earlier paths as well.
        imgs = "";
        // The upload step is needed only if at least one of the three slots holds a path.
        if(StringUtil.isEmpty(filePath1) && StringUtil.isEmpty(filePath2) && StringUtil.isEmpty(filePath3)) {
            submit();
        }else {
            upLoadImgList();
        }
    }
    private void submit() {
        showProgressDialog();
        // Builds the feedback fields. The mobile number is read from its field at send time rather
        // than kept in a member.
        HashMap<String,Object> sign = new HashMap<>();
        sign.put("content", contentEt.getText().toString().trim());
        sign.put("title", mCategoryTitle);
        sign.put("img_url", imgs);
        String mobile = ((EditText)findViewById(R.id.mobileEt)).getText().toString().trim();
        sign.put("mobile", mobile);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.FEED_BACK_URL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(sign);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    /**
     * Created in initView() and used by the category loader and the item click handler.
     */
    private SuggestAdapter mAdapter;

    /**
     * 文件批量上传
     */
    private void upLoadImgList() {
        // Only filled slots become parts. Each keeps a fixed file name for its slot, so an image
        // in slot 3 alone is still sent as "image3.jpg".
        showProgressDialog();
        List<Binary> binaries = new ArrayList<>();
        if (!StringUtil.isEmpty(filePath1)) {
            binaries.add(new FileBinary(new File(filePath1), "image1.jpg", "image/*"));
        }
        if (!StringUtil.isEmpty(filePath2)) {
            binaries.add(new FileBinary(new File(filePath2), "image2.jpg", "image/*"));
        }
        if (!StringUtil.isEmpty(filePath3)) {
            binaries.add(new FileBinary(new File(filePath3), "image3.jpg", "image/*"));
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> request = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {}.getType());
        // All image parts go under the single form key "Filedata".
        request.add("Filedata", binaries);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                dissmissProgressDialog();
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if (result.getStatus() == 1) {
                    // Joins the returned paths with commas and trims the last comma. For example,
                    // paths p1 and p3 give "p1,p3," and then "p1,p3". If the status is not 1,
                    // submit() is not called and the feedback is not sent.
                    ArrayList<FileUpLoadResult> fileLists = result.getFiles();
                    for (FileUpLoadResult fileUpLoadResult : fileLists) {
                        imgs = imgs + fileUpLoadResult.getPath() + ",";
                    }
                    if (imgs.endsWith(",")) {
                        imgs = imgs.substring(0, imgs.length() - 1);
                    }
                    submit();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                // If the upload fails, the feedback is still sent, with imgs left empty.
                dissmissProgressDialog();
                submit();
            }
        }, true, false);
    }

}
