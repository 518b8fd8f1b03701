/*
 * A form for submitting a case linked to the material id passed in the "keyId" extra. It gathers a
 * title, details, an industry picked from a list the server supplies, designer, brand and company
 * names, a growable list of component descriptions, and up to nine images. On submit, any images
 * still on the device are uploaded first; the returned paths become a comma-joined string in
 * img_ablum, and only then does fabuAnli build AnliSubmitBean, serialize it to JSON under "obj"
 * and post it encrypted. A status of 1 broadcasts UpdatePageEvent, opens AnliFabuSuccessActivity
 * and closes this form.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AnliComponentDesAdapter;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.AnliComponentDesBean;
import com.solbevel.youcai.bean.AnliSubmitBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.ActionSheetDialogForCMF;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnliWriteActivity extends BaseActivity {
    private RecyclerView recyclerViewComponentDetail;
    private AnliComponentDesAdapter anliComponentDesAdapter;

    private TextView tvSelectHangye;
    private ActionSheetDialogForCMF dialogLeixing;
    /**
     * Stays null until the field request in initData succeeds, so the industry picker cannot open
     * before then.
     */
    private ArrayList<SortItem> hangyeSortTypes;

    /**
     * Comma-separated uploaded image paths; it stays empty when the case is submitted without
     * images.
     */
    private String img_ablum = "";
    private String cover_img = "";
    /**
     * Set by the picker, but the submission sends the displayed industry text instead.
     */
    private String hangyeId;
    private String material_id;
    /**
     * Created once in initData and reused, so each submission overwrites its "obj" entry.
     */
    private HashMap<String, Object> params;

    /**
     * One bean is reused for every attempt, and fabuAnli overwrites its fields each time.
     */
    private AnliSubmitBean anliSubmitBean = new AnliSubmitBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_anli);
    }

    @Override
    protected void initView() {
        setTitleText("提交案例");
        setStatusBarColor(R.color.white);

        material_id = getIntent().getStringExtra("keyId");
        tvSelectHangye = (TextView) findViewById(R.id.tvSelectHangye);
        recyclerViewComponentDetail = (RecyclerView) findViewById(R.id.recyclerViewComponentDetail);
        recyclerViewComponentDetail.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewComponentDetail.setNestedScrollingEnabled(false);
        anliComponentDesAdapter = new AnliComponentDesAdapter(mContext);
        //初始化item
        anliComponentDesAdapter.addData(new AnliComponentDesBean());
        recyclerViewComponentDetail.setAdapter(anliComponentDesAdapter);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new ImageSelectAdapter(mContext);
        // 默认有一个数据――加号，控制初始状态的显示
        AlbumFile initDefaultFile = new AlbumFile();
        initDefaultFile.setPath("");
        mAdapter.addData(initDefaultFile);
        mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
            @Override
            public void onItemClick(View view, AlbumFile item) {
                if (StringUtil.isEmpty(item.getPath())) {
                    //跳到图库选择页
                    selectPic();
                } else {
                    // Only real paths go to the preview; the tapped item's index in the adapter's
                    // full list is sent as the start position.
                    ArrayList<String> imgs = new ArrayList<>();
                    for (AlbumFile albumFile : mAdapter.getDatas()) {
                        if (!StringUtil.isEmpty(albumFile.getPath())) {
                            imgs.add(albumFile.getPath());
                        }
                    }
                    AnliWriteActivity.this.startActivity(new Intent(mContext, PreviewImageActivity.class)
                            .putExtra("keyImgList", imgs)
                            .putExtra("keyPosition", mAdapter.getDatas().indexOf(item)));
                    ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private RecyclerView recyclerView;
    private ImageSelectAdapter mAdapter;
    /**
     * 最大选择数量
     */
    private final int maxSelect = 9;

    @Override
    protected void bindEvent() {
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.tvAddNewComponent).setOnClickListener(this);
        tvSelectHangye.setOnClickListener(this);
    }
    /**
     * 选择图片
     */
    private void selectPic() {
        // The selection limit is nine minus the adapter's remote-file count, so with 2 remote
        // files up to 7 more can be picked; local files come back pre-checked.
        Album.image(mContext) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .widget(Widget.newDarkBuilder(mContext)
                        .title("选择图片(可多选)")
                        .statusBarColor(Color.parseColor("#06be6a"))
                        .navigationBarColor(Color.parseColor("#06be6a"))
                        .toolBarColor(Color.parseColor("#06be6a"))
                        .build())
                .selectCount(maxSelect - mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // The branch splits at the cap: 8 picks go through
                        // notifyRemoteFileWithAdd, while 9 go through notifyRemoteFile.
                        if (result.size() < maxSelect) {
                            mAdapter.notifyRemoteFileWithAdd(result);
                        } else {
                            mAdapter.notifyRemoteFile(result);
                        }
                    }
                }).start();
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        getAnliHangyeFields();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // If local images exist, the upload runs first and calls fabuAnli from its
                // callback; otherwise the case is sent at once with img_ablum as it stands.
                ArrayList<String> imgs = mAdapter.getLocalFilePath();
                if(imgs.size() > 0){
                    upLoadImages(imgs);
                }else{
                    fabuAnli();
                }
                break;
            case R.id.tvAddNewComponent:
                // Each tap appends a blank component entry and refreshes the whole list.
                anliComponentDesAdapter.addData(new AnliComponentDesBean());
                anliComponentDesAdapter.notifyDataSetChanged();
                break;
            case R.id.tvSelectHangye:
                // The dialog is built lazily on the first tap and then reused, so it keeps the
                // items that were loaded at that time.
                if (hangyeSortTypes != null && hangyeSortTypes.size() > 0) {
                    if (dialogLeixing == null) {
                        dialogLeixing = new ActionSheetDialogForCMF(mContext)
                                .builder()
                                .setTitle("请选择应用领域")
                                .addSheetItems(hangyeSortTypes, new ActionSheetDialogForCMF.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The listener's index is treated as one-based and shifted
                                        // down by one before the lookup.
                                        SortItem item = hangyeSortTypes.get(which -1);
                                        tvSelectHangye.setText(item.getTag());
                                        hangyeId = item.getId();
                                    }
                                }).create();
                    }
                    dialogLeixing.show();
                }
                break;
        }
    }

    private void fabuAnli() {
        // The intent extra is parsed to an integer here, so a non-numeric id throws before
        // anything is sent.
        anliSubmitBean.setMaterial_id(Integer.valueOf(material_id));
        anliSubmitBean.setTitle(((EditText)findViewById(R.id.etAnliTitle)).getText().toString());
        anliSubmitBean.setContent(((EditText)findViewById(R.id.etAnliDetailDes)).getText().toString());
        anliSubmitBean.setAlbums(img_ablum);
        anliSubmitBean.setAnli_hangye(tvSelectHangye.getText().toString());
        anliSubmitBean.setDesigner(((EditText)findViewById(R.id.etDesignerName)).getText().toString());
        anliSubmitBean.setBrand(((EditText)findViewById(R.id.etBrandName)).getText().toString());
        anliSubmitBean.setDesigner_company(((EditText)findViewById(R.id.etDesignCompanyName)).getText().toString());
        // The adapter's own list is attached, so entries hold whatever the component rows have
        // written into them.
        ArrayList<AnliComponentDesBean> parts = anliComponentDesAdapter.getDatas();
        anliSubmitBean.setParts(parts);
        // The whole bean goes to the server as a single JSON string under the "obj" key.
        params.put("obj",  new Gson().toJson(anliSubmitBean));
        Logger.d("-----------obj:"+ new Gson().toJson(anliSubmitBean));

        submitAnli(params);
    }


    private void submitAnli(HashMap<String, Object> params) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.SUBMIT_ANLI, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    ToastUtil.showShort(mContext, result.getMsg() + "");
                    //提交成功，通知页面刷新
                    RxBus.getDefault().post(new UpdatePageEvent());
                    startActivity(new Intent(mContext,AnliFabuSuccessActivity.class));
                    // Finishing means going back from the success screen skips this form.
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //获取应用行业字段
    private void getAnliHangyeFields() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks the field endpoint for the option list named "anli_hangye".
        params.put("name", "anli_hangye");
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_FIELD, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    // A non-1 status or a failed request leaves hangyeSortTypes unchanged.
                    ArrayList<SortItem> items = result.getItems();
                    hangyeSortTypes = items;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
            }
        }, true, false);
    }

    private void upLoadImages(ArrayList<String> images) {
        List<FileBinary> files = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Files are named by position, e.g. image0.jpg and image1.jpg, with a generic image
            // MIME type.
            files.add(new FileBinary(new File(images.get(i)), "image" + i + ".jpg", "image/*"));
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> bean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        // All files are sent under the single multipart key "Filedata".
        bean.add("Filedata", files);
        HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> files = result.getFiles();
                    img_ablum = "";
                    // The first returned path is kept as the cover image.
                    cover_img = files.get(0).getPath();
                    for (FileUpLoadResult file : files) {
                        // Each path passes through StringUtil.addPrestrIf and gets a trailing
                        // comma; paths a and b give "a,b,", which the next step trims to "a,b".
                        img_ablum = img_ablum + StringUtil.addPrestrIf(file.getPath()) + ",";
                    }
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // Submission continues only after a successful upload; a failed upload or
                    // non-1 status stops silently.
                    fabuAnli();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {

            }
        }, true, true);
    }
}
