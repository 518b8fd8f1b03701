/*
 * Collects a title, description and up to five images for a new or edited entry, with labels set
 * by the "keyPosition" extra, then publishes it. initView builds the image grid with an empty-path
 * placeholder tile that opens the album picker. initData loads an existing entry when the "keyId"
 * extra is nonzero and fetches a desktop link for the copy row. Submitting uploads any locally
 * picked images first; that upload's success handler rebuilds img_ablum and only then calls
 * submitCMF, which validates the form and hands the field map to publishCMF. The string fields are
 * shared state: getCMFDetail fills them, the upload rewrites the image ones, and submitCMF sends
 * them all.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BaseAdapterForImgSelect;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CMFBean;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.PCInfoBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialogForCMF;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//添加设备、添加服务、添加其他
public class AddDeviceServiceOtherActivity extends BaseActivity {
    private TextView tvDesTip,tvTitle,xcTipTv,tvWebsiteUrl;
    private EditText etContent,titleEt;
    private LinearLayout pcInfoLl;
    private ImageSelectAdapter mAdapter;
    /**
     * These fields start as "" so every key in submitCMF's map has a value for a new entry; only
     * getCMFDetail changes them, and the upload callback changes the two image fields.
     */
    private String cover_img = ""; //封面图
    private String img_ablum = ""; //图片
    private String description = ""; //商品简介
    private String m_type = ""; //商品类型
    private String maturity = ""; //成熟度
    private String industry = ""; //应用行业
    private String material = ""; //材料名称
    private String function = ""; //使用功能
    private String scenes = ""; //使用场景
    private String process = ""; //工艺
    private String forming_method = ""; //成型方式
    private String surface_treatment = ""; //表面处理
    private String design_guide = ""; //设计指南
    private String interval_cost = ""; //区间成本
    private ActionSheetDialogForCMF dialogLeixing;
    /**
     * Zero means a new entry: initData loads details only for a nonzero id, and submitCMF adds
     * "cmf_id" to the request only then.
     */
    private int cmf_id;
    /**
     * Caps the images at five. It is also the grid's column count, so five tiles fit one row, and
     * it is the count below which getCMFDetail appends a placeholder tile.
     */
    private final int maxSelect = 5;
    /**
     * Set only when getPCUrl succeeds; getPCUrl hides the copy row when this link is empty.
     */
    private String pcUrl;
    private int position;//0 add device，1 add service，2 add other

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_service_other);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("提交", "#2577E3");
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        xcTipTv = (TextView) findViewById(R.id.xcTipTv);
        tvDesTip = (TextView) findViewById(R.id.tvDesTip);
        // Values other than 0, 1 or 2 leave the page title and the layout's default labels
        // untouched.
        position = getIntent().getIntExtra("keyPosition", 0);
        if (position == 0) {
            setTitleText("添加设备");
            tvTitle.setText("设备名称");
            xcTipTv.setText("设备图片");
            tvDesTip.setText("设备描述");
        } else if (position == 1) {
            setTitleText("添加服务");
            tvTitle.setText("服务名称");
            xcTipTv.setText("封面");
            tvDesTip.setText("服务描述");
        } else if (position == 2) {
            setTitleText("添加其他");
            tvTitle.setText("标题");
            xcTipTv.setText("封面");
            tvDesTip.setText("介绍");
        }

        pcInfoLl = (LinearLayout) findViewById(R.id.pcInfoLl);
        etContent = (EditText) findViewById(R.id.etContent);
        titleEt = (EditText) findViewById(R.id.titleEt);
        tvWebsiteUrl = (TextView) findViewById(R.id.tvWebsiteUrl);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, maxSelect));
        mAdapter = new ImageSelectAdapter(mContext);
        // The adapter starts with one entry whose path is "", which the click handler treats as
        // the add tile rather than an image.
        AlbumFile file = new AlbumFile();
        file.setPath("");
        mAdapter.addData(file);
        mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
            @Override
            public void onItemClick(View v, AlbumFile data) {
                // An empty path means the placeholder was tapped. Any other tile opens the preview
                // over all non-empty paths, starting at the tapped entry's index in the adapter's
                // full list.
                if (StringUtil.isEmpty(data.getPath())) {
                    selectPic();
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    for (AlbumFile file : mAdapter.getDatas()) {
                        if (!StringUtil.isEmpty(file.getPath())) {
                            list.add(file.getPath());
                        }
                    }
                    startActivity(new Intent(mContext, PreviewImageActivity.class)
                            .putExtra("keyImgList", list)
                            .putExtra("keyPosition", mAdapter.getDatas().indexOf(data)));
                    ((Activity)mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tvCopy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        cmf_id = getIntent().getIntExtra("keyId", 0);
        if (cmf_id != 0) {
            getCMFDetail(cmf_id);
        }
        //创建对象
        HashMap<String, Object> params = new HashMap<>();
        // The link request always uses type 1, whatever "keyPosition" says; its answer only
        // affects the copy row.
        params.put("type", 1);
        getPCUrl(params);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                // Only local images need uploading. When any exist, submission continues from the
                // upload's success handler, so a failed upload publishes nothing. When none exist,
                // submitCMF runs at once with img_ablum as loaded, or "".
                ArrayList<String> list = mAdapter.getLocalFilePath();
                if (list.size() > 0) {
                    upLoadImages(list);
                } else {
                    submitCMF();
                }
                break;
            case R.id.tvCopy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", pcUrl);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                showToast("复制成功!");
                break;
        }
    }

    //提交
    private void submitCMF() {
        // Title and description must be non-blank after trimming; either failure shows a toast and
        // sends nothing. The trimmed description is stored in its field first, so that text is
        // what gets sent.
        if (StringUtil.isEmpty(titleEt.getText().toString().trim())) {
            showToast("标题不能为空！");
            return;
        }
        description = etContent.getText().toString().trim();
        if (StringUtil.isEmpty(description)) {
            showToast("简介不能为空！");
            return;
        }
        //创建对象
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", titleEt.getText().toString().trim());
        params.put("description", description);
        params.put("cover_img", cover_img);
        params.put("img_ablum", img_ablum);
        params.put("m_type", m_type);
        params.put("maturity", maturity);
        params.put("industry", industry);
        params.put("material", material);
        params.put("function", function);
        params.put("scenes", scenes);
        params.put("process", process);
        params.put("forming_method", forming_method);
        params.put("surface_treatment", surface_treatment);
        params.put("design_guide", design_guide);
        params.put("interval_cost", interval_cost);
        // "mat_category" comes from the "keyType" extra, with 1 when it is absent, so the caller
        // sets the category independently of "keyPosition".
        params.put("mat_category", getIntent().getIntExtra("keyType", 1));
        if (cmf_id != 0) {
            params.put("cmf_id", cmf_id);
        }
        publishCMF(params);
    }

    //从相册选择图片
    private void selectPic() {
        // The picker may only fill the slots not taken by stored images: with two remote images,
        // selectCount is 5 - 2 = 3. checkedList passes the local images already chosen, so they
        // appear ticked when the picker reopens.
        Album.image(mContext)
                .multipleChoice()
                .camera(true) //开启相机
                .columnCount(2) //相册列
                .widget(Widget.newDarkBuilder(mContext)
                        .title("选择图片(可多选)") //标题
                        .statusBarColor(Color.parseColor("#06be6a")) //状态栏颜色
                        .navigationBarColor(Color.parseColor("#06be6a")) //底部导航栏颜色
                        .toolBarColor(Color.parseColor("#06be6a")) //头部栏目颜色
                        .build())
                .selectCount(maxSelect - mAdapter.getRemoteFile().size())
                .checkedList(mAdapter.getLocalFile())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // The result's size alone picks the adapter call: fewer than five images
                        // go to notifyRemoteFileWithAdd, and five go to notifyRemoteFile.
                        if (result.size() < maxSelect) {
                            mAdapter.notifyRemoteFileWithAdd(result);
                        } else {
                            mAdapter.notifyRemoteFile(result);
                        }
                    }
                })
                .start();
    }

    private void getCMFDetail(int cmf_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmf_id", cmf_id);
        // Loads an existing entry for editing; a failure, or any status other than 1, leaves the
        // form as it was.
        RequestJavaBean<BaseResult<CMFBean>> request = new RequestJavaBean<BaseResult<CMFBean>>(UrlConstants.GET_USER_CMF_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<CMFBean>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CMFBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CMFBean>> response) {
                BaseResult<CMFBean> result = response.get();
                if (result.getStatus() == 1) {
                    //初始化列表
                    CMFBean ds = result.getDs();
                    description = ds.getDescription();
                    // Loading cover_img here means a later upload keeps this cover, because the
                    // upload handler sets a cover only when cover_img is empty.
                    cover_img = ds.getCover_img();
                    img_ablum = ds.getImg_ablum();
                    m_type = ds.getM_type();
                    maturity = ds.getMaturity();
                    industry = ds.getIndustry();
                    material = ds.getMaterial();
                    function = ds.getFunction();
                    scenes = ds.getScenes();
                    process = ds.getProcess();
                    forming_method = ds.getForming_method();
                    surface_treatment = ds.getSurface_treatment();
                    design_guide = ds.getDesign_guide();
                    interval_cost = ds.getInterval_cost();

                    titleEt.setText(ds.getTitle());
                    etContent.setText(description);
                    if (!StringUtil.isEmpty(img_ablum)) {
                        // img_ablum is a comma-separated list, and each part goes through
                        // addPrestrIf before display. For example, "a.jpg,b.jpg" gives two tiles
                        // plus an empty placeholder, three in all, while five parts get no
                        // placeholder, so the add tile disappears. If img_ablum is empty, the
                        // adapter keeps its initial placeholder.
                        String[] temp = img_ablum.split(",");
                        ArrayList<AlbumFile> list = new ArrayList<>();
                        for (int i = 0; i < temp.length; i++) {
                            AlbumFile albumFile = new AlbumFile();
                            albumFile.setPath(StringUtil.addPrestrIf(temp[i]));
                            list.add(albumFile);
                        }
                        if (list.size() < maxSelect) {
                            AlbumFile file = new AlbumFile();
                            file.setPath("");
                            list.add(file);
                        }
                        mAdapter.changeData(list);
                        mAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CMFBean>> response) {
            }
        }, true, false);
    }

    //获取PC端访问地址
    private void getPCUrl(HashMap<String, Object> params) {
        // The row is shown only for a status-1 reply with a non-empty link_url; a failed request
        // leaves the row as the layout set it and pcUrl unset.
        RequestJavaBean<BaseResult<PCInfoBean>> request = new RequestJavaBean<BaseResult<PCInfoBean>>(UrlConstants.GET_PC_URL, RequestMethod.POST, new TypeToken<BaseResult<PCInfoBean>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<PCInfoBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<PCInfoBean>> response) {
                BaseResult<PCInfoBean> result = response.get();
                if (result.getStatus() == 1) {
                    PCInfoBean ds = result.getDs();
                    pcUrl = ds.getLink_url();
                    if (TextUtils.isEmpty(pcUrl)) {
                        pcInfoLl.setVisibility(View.GONE);
                    } else {
                        pcInfoLl.setVisibility(View.VISIBLE);
                        tvWebsiteUrl.setText(pcUrl);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<PCInfoBean>> response) {
            }
        }, true, false);
    }

    //上传图片
    private void upLoadImages(ArrayList<String> list) {
        List<FileBinary> fileBinaryList = new ArrayList<>();
        for (int index = 0; index < list.size(); index++) {
            // Each file is sent under a generated name (image0.jpg, image1.jpg and so on, in list
            // order), all under the one "Filedata" key of the POST.
            FileBinary fileBinary = new FileBinary(new File(list.get(index)), "image" + index + ".jpg", "image/*");
            fileBinaryList.add(fileBinary);
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> request = new RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>>(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>(){}.getType());
        request.add("Filedata", fileBinaryList);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<FileUpLoadResult> data = result.getFiles();
                    // The album keeps the stored images still shown, then this upload's files.
                    // The first uploaded file becomes the cover only when there is none, kept
                    // without addPrestrIf, while album entries go through it.
                    img_ablum = "";
                    // getRemoteFilePath supplies the images already stored, added unchanged. For
                    // example, stored "r1" and uploads u1 and u2 give "r1," followed by the two
                    // prefixed upload paths, each with its own trailing comma.
                    for (String path : mAdapter.getRemoteFilePath()) {
                        img_ablum += path + ",";
                    }
                    if (StringUtil.isEmpty(cover_img)) {
                        cover_img = data.get(0).getPath();
                    }
                    for (FileUpLoadResult item : data) {
                        img_ablum += StringUtil.addPrestrIf(item.getPath()) + ",";
                    }
                    // Drops the last comma, so the example becomes "r1,U1,U2", where U1 and U2 are
                    // the prefixed upload paths; if nothing was added, the string stays "".
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // Publishing follows only a status-1 upload; other statuses and onFailed stop
                    // here without a message.
                    submitCMF();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
            }
        }, true, true);
    }

    private void publishCMF(HashMap<String, Object> params) {
        RequestJavaBean<BaseResult<CMFBean>> request = new RequestJavaBean<BaseResult<CMFBean>>(UrlConstants.PUBLISH_CMF, RequestMethod.POST, new TypeToken<BaseResult<CMFBean>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CMFBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<CMFBean>> response) {
                BaseResult<CMFBean> result = response.get();
                if (result.getStatus() == 1) {
                    // On status 1, subscribers to UpdatePageEvent on the bus are notified, the
                    // success screen opens, and this activity finishes, so going back does not
                    // return to the filled form.
                    RxBus.getDefault().post(new UpdatePageEvent());
                    startActivity(new Intent(mContext, AddProductSuccessActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<CMFBean>> response) {
            }
        }, true, false);
    }
}
