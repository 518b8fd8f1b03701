/*
 * Collects a material record from a form (title, description, type, tag selections, free-text
 * sections and up to five images) and posts it to the server, either as a new entry or, when an id
 * arrives in the intent, as an update to a record it loads first. Each form row opens a text
 * editor or a tag picker with its own request code. onActivityResult then writes the returned
 * value into a String field and its label. Those fields are the state that submitCMF reads later.
 * Submitting first uploads any images the adapter reports through getLocalFilePath, rebuilds
 * img_ablum and cover_img from the reply, then calls submitCMF; with no such images it calls
 * submitCMF directly. A separate request fetches a link that is shown on screen and can be copied
 * to the clipboard.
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
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TagType;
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

/**
 * Detail, link, upload and publish replies arrive through HttpServer listeners. Each success
 * handler acts only when the reply's status is 1, and each onFailed handler is empty, so a failed
 * call leaves the form and its fields unchanged.
 */
public class AddCailiaoActivity extends BaseActivity {
    private EditText titleEt;
    private TextView caizhiTv, lingyuTv, gongnengTv, shejiTv, leixingTv, tvWebsiteUrl;
    private TextView changjingTv, gongyiTv, chengbenTv, jianjieTv, chengxingTv, chengsuduTv, biaomianTv;
    /**
     * Cover path sent as cover_img. It is filled from a loaded record, or, if still empty after an
     * upload, from the first uploaded file's path.
     */
    private String cover_img = "";
    /**
     * Comma-separated image paths sent as img_ablum, for example "a.jpg,b.jpg". getCMFDetail
     * splits it into adapter items, and upLoadImages rebuilds it after each upload.
     */
    private String img_ablum = "";
    /**
     * Description text from the editor. submitCMF refuses to send while it is empty.
     */
    private String description = "";
    /**
     * Type code from the type sheet or the loaded record. getCMFDetail labels "1", "2" and "3" and
     * shows 无 for anything else. It stays empty until one of those sets it.
     */
    private String m_type = "";
    /**
     * Zero means a new record. Any other value, read from the "keyId" extra, loads that record and
     * is sent back as cmf_id on submit.
     */
    private int cmf_id;
    private ImageSelectAdapter mAdapter;
    /**
     * maturity holds one picked value, and industry, material, function, scenes and process hold
     * comma-joined ids from the tag pickers. The fields from forming_method on hold editor text.
     * submitCMF sends all of them as they stand.
     */
    private String maturity = "";
    private String industry = "";
    private String material = "";
    private String function = "";
    private String scenes = "";
    private String process = "";
    private String forming_method = "";
    private String surface_treatment = "";
    private String design_guide = "";
    private String interval_cost = "";
    /**
     * Request codes that pair each startActivityForResult in onClickEvent with its branch in
     * onActivityResult, so each must stay distinct.
     */
    private final int GET_JIANJIE = 1;
    private final int GET_CHENGSHUDU = 2;
    private final int GET_LINGYE = 3;
    private final int GET_CAIZHI = 4;
    private final int GET_GONGNENG = 5;
    private final int GET_CHANGJING = 6;
    private final int GET_GONGYI = 7;
    private final int GET_CHENGXING = 8;
    private final int GET_BIAOMIAN = 9;
    private final int GET_SHEJI = 10;
    private final int GET_CHENGBEN = 11;
    private final int maxSelect = 5;

    /**
     * Built on the first tap of the type row and reused on later taps.
     */
    private ActionSheetDialogForCMF dialogLeixing;
    private LinearLayout pcInfoLl;
    /**
     * Link from the GET_PC_URL reply, shown in tvWebsiteUrl and copied by tvCopy. It stays null
     * until that reply succeeds with status 1.
     */
    private String pcUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout set here is the one that the findViewById calls in initView and bindEvent
        // search, so it must be in place before they run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cailiao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("提交", "#2577E3");
        setTitleText("添加材料");
        ((TextView) findViewById(R.id.xcTipTv)).setText("封面");
        pcInfoLl = findViewById(R.id.pcInfoLl);
        jianjieTv = findViewById(R.id.jianjieTv);
        leixingTv = findViewById(R.id.leixingTv);
        chengsuduTv = findViewById(R.id.chengsuduTv);
        lingyuTv = findViewById(R.id.lingyuTv);
        caizhiTv = findViewById(R.id.caizhiTv);
        gongnengTv = findViewById(R.id.gongnengTv);
        changjingTv = findViewById(R.id.changjingTv);
        gongyiTv = findViewById(R.id.gongyiTv);
        chengxingTv = findViewById(R.id.chengxingTv);
        biaomianTv = findViewById(R.id.biaomianTv);
        shejiTv = findViewById(R.id.shejiTv);
        chengbenTv = findViewById(R.id.chengbenTv);
        titleEt = findViewById(R.id.titleEt);
        tvWebsiteUrl = findViewById(R.id.tvWebsiteUrl);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Five columns match the five-image limit used in selectPic and getCMFDetail.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mAdapter = new ImageSelectAdapter(mContext);
        // An item with an empty path acts as the add tile: clicking it opens the picker instead of
        // a preview.
        AlbumFile defaultFile = new AlbumFile();
        defaultFile.setPath("");
        mAdapter.addData(defaultFile);
        mAdapter.setOnItemClickListener(new BaseAdapterForImgSelect.OnItemClickListener<AlbumFile>() {
            @Override
            public void onItemClick(View view, AlbumFile data) {
                // An empty path marks the add tile and opens the picker. Any other item opens the
                // full-screen preview.
                if (StringUtil.isEmpty(data.getPath())) {
                    selectPic();
                } else {
                    // The preview list skips the add tile. The position comes from the full
                    // adapter list, though, so it matches strList only while the add tile sits
                    // after every image, as getCMFDetail arranges.
                    ArrayList<String> strList = new ArrayList<>();
                    for (AlbumFile albumFile : mAdapter.getDatas()) {
                        if (!StringUtil.isEmpty(albumFile.getPath())) {
                            strList.add(albumFile.getPath());
                        }
                    }
                    startActivity(new Intent(mContext, PreviewImageActivity.class).putExtra("keyImgList", strList).putExtra("keyPosition", mAdapter.getDatas().indexOf(data)));
                    ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        // Every listener is the activity itself, so each click lands in onClickEvent and is routed
        // there by view id.
        findViewById(R.id.jianjieRl).setOnClickListener(this);
        findViewById(R.id.leixingRl).setOnClickListener(this);
        findViewById(R.id.chengsuduRl).setOnClickListener(this);
        findViewById(R.id.lingyuRl).setOnClickListener(this);
        findViewById(R.id.caizhiRl).setOnClickListener(this);
        findViewById(R.id.gongnengRl).setOnClickListener(this);
        findViewById(R.id.changjingRl).setOnClickListener(this);
        findViewById(R.id.gongyiRl).setOnClickListener(this);
        findViewById(R.id.chengxingRl).setOnClickListener(this);
        findViewById(R.id.biaomianRl).setOnClickListener(this);
        findViewById(R.id.shejiRl).setOnClickListener(this);
        findViewById(R.id.chengbenRl).setOnClickListener(this);
        findViewById(R.id.tvCopy).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A non-zero keyId switches to editing: the stored record fills every field and label
        // before the user changes anything.
        cmf_id = getIntent().getIntExtra("keyId", 0);
        if (cmf_id != 0) {
            getCMFDetail(cmf_id);
        }
        // The link request sends only type 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        getPCUrl(map);
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tvCopy:
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // pcUrl is copied as plain text with the label "text".
                cm.setPrimaryClip(ClipData.newPlainText("text", pcUrl));
                showToast("复制成功!");
                break;
            case R.id.nav_right_text:
                // Local images are uploaded first, and upLoadImages calls submitCMF itself after a
                // successful reply. Either way, submitCMF runs once per tap.
                ArrayList<String> imgs = mAdapter.getLocalFilePath();
                if (imgs.size() > 0) {
                    upLoadImages(imgs);
                } else {
                    submitCMF();
                }
                break;
            case R.id.jianjieRl:
                // Text rows pass the current value as keyContent so the editor opens pre-filled.
                // onActivityResult reads the edited text back from the same extra.
                startActivityForResult(new Intent(mContext, EditContentActivity.class).putExtra("title", getString(R.string.edit_jianjie)).putExtra("KEY_HINT", getString(R.string.hint_jianjie)).putExtra("keyContent", description), GET_JIANJIE);
                break;
            case R.id.chengsuduRl:
                // Tag rows pass a tag type, a select mode and the current value, and the picker
                // answers with a KEY_LIST of SortItem. The "" + prefix makes the extra a String
                // even when the field is null, in which case it becomes the text "null".
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择技术成熟度").putExtra("keyType", TagType.CHENGSHUDU.getType()).putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE).putExtra("keyContent", "" + maturity), GET_CHENGSHUDU);
                break;
            case R.id.lingyuRl:
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择行业领域").putExtra("keyType", TagType.LINGYU.getType()).putExtra("KEY_MODE", SelectMode.SINGLE_MULTI).putExtra("keyContent", "" + industry), GET_LINGYE);
                break;
            case R.id.caizhiRl:
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择材质").putExtra("keyType", TagType.CAIZHI.getType()).putExtra("KEY_MODE", SelectMode.SINGLE_SINGLE).putExtra("keyContent", "" + material), GET_CAIZHI);
                break;
            case R.id.gongnengRl:
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择功能").putExtra("keyType", TagType.GONGNENG.getType()).putExtra("KEY_MODE", SelectMode.DOUBLE_SINGLE).putExtra("keyContent", function), GET_GONGNENG);
                break;
            case R.id.changjingRl:
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择场景").putExtra("keyType", TagType.CHANGJING.getType()).putExtra("KEY_MODE", SelectMode.SINGLE_MULTI).putExtra("keyContent", "" + scenes), GET_CHANGJING);
                break;
            case R.id.gongyiRl:
                startActivityForResult(new Intent(mContext, CommonSelectActivityForCMF.class).putExtra("title", "选择工艺").putExtra("keyType", TagType.GONGYI.getType()).putExtra("KEY_MODE", SelectMode.DOUBLE_MULTI).putExtra("keyContent", process), GET_GONGYI);
                break;
            case R.id.chengxingRl:
                startActivityForResult(new Intent(mContext, EditContentActivity.class).putExtra("title", getString(R.string.edit_chengxing)).putExtra("KEY_HINT", getString(R.string.hint_chengxing)).putExtra("keyContent", forming_method), GET_CHENGXING);
                break;
            case R.id.biaomianRl:
                startActivityForResult(new Intent(mContext, EditContentActivity.class).putExtra("title", getString(R.string.edit_biaomian)).putExtra("KEY_HINT", getString(R.string.hint_biaomian)).putExtra("keyContent", surface_treatment), GET_BIAOMIAN);
                break;
            case R.id.shejiRl:
                startActivityForResult(new Intent(mContext, EditContentActivity.class).putExtra("title", getString(R.string.edit_sheji)).putExtra("KEY_HINT", getString(R.string.hint_sheji)).putExtra("keyContent", design_guide), GET_SHEJI);
                break;
            case R.id.chengbenRl:
                startActivityForResult(new Intent(mContext, EditContentActivity.class).putExtra("title", getString(R.string.edit_chengben)).putExtra("KEY_HINT", getString(R.string.hint_chengben)).putExtra("keyContent", interval_cost), GET_CHENGBEN);
                break;
            case R.id.leixingRl:
                // The item list and the sheet are built once. Later taps only show the kept
                // dialog, so the listener's data reference stays valid.
                if (dialogLeixing == null) {
                    final ArrayList<SortItem> data = new ArrayList<>();
                    data.add(new SortItem("C(颜色)", "1"));
                    data.add(new SortItem("M(材质)", "2"));
                    data.add(new SortItem("F(工艺)", "3"));
                    data.add(new SortItem("无", "0"));
                    dialogLeixing = new ActionSheetDialogForCMF(mContext).builder().setTitle("请选择材料类型").addSheetItems(data, new ActionSheetDialogForCMF.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which is treated as 1-based: which 1 selects data.get(0), the first
                            // item added above. The "" + keeps m_type a String whatever type
                            // getValue returns.
                            SortItem item = data.get(which - 1);
                            leixingTv.setText(item.getTag());
                            m_type = item.getValue() + "";
                        }
                    }).create();
                }
                dialogLeixing.show();
                break;
            default:
                break;
        }
    }

    /**
     * 提交材料
     */
    private void submitCMF() {
        // The trimmed title and the description are the only required fields. Every other value
        // may be empty and is sent as it is.
        if (StringUtil.isEmpty(titleEt.getText().toString().trim())) {
            showToast("标题不能为空！");
            return;
        }
        if (StringUtil.isEmpty(description)) {
            showToast("简介不能为空！");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", titleEt.getText().toString().trim());
        map.put("description", description);
        map.put("cover_img", cover_img);
        map.put("img_ablum", img_ablum);
        map.put("m_type", m_type);
        map.put("maturity", maturity);
        map.put("industry", industry);
        map.put("material", material);
        map.put("function", function);
        map.put("scenes", scenes);
        map.put("process", process);
        map.put("forming_method", forming_method);
        map.put("surface_treatment", surface_treatment);
        map.put("design_guide", design_guide);
        map.put("interval_cost", interval_cost);
        // mat_category comes from the launching intent's keyType and defaults to 1.
        map.put("mat_category", getIntent().getIntExtra("keyType", 1));
        // cmf_id is added only when editing, so new records are posted without that key to the
        // same publish call.
        if (cmf_id != 0) {
            map.put("cmf_id", cmf_id);
        }
        publishCMF(map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored; super still runs for every result.
        if (resultCode == Activity.RESULT_OK) {
            // keyContent gathers the picked titles for the label in the multi-item branches, and
            // it starts empty on each call.
            String keyContent = "";
            switch (requestCode) {
                case GET_JIANJIE:
                    if (data != null) {
                        // The editor's text replaces description outright. getStringExtra gives
                        // null if the extra is absent.
                        description = data.getStringExtra("keyContent");
                        jianjieTv.setText(description);
                    }
                    break;
                case GET_CHENGSHUDU:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        // Only the first item is used: its value becomes maturity and its title
                        // the label. When a record is loaded instead, the label is the value
                        // followed by "级".
                        if (keyList != null && keyList.size() > 0) {
                            maturity = "" + keyList.get(0).getValue();
                            chengsuduTv.setText(keyList.get(0).getTitle());
                        }
                    }
                    break;
                case GET_LINGYE:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        // Ids are joined with commas and the trailing comma is cut. For example,
                        // items with ids 3 and 7 and titles A and B give industry "3,7" and label
                        // "A,B". An empty or missing list keeps the previous selection.
                        if (keyList != null && keyList.size() > 0) {
                            industry = "";
                            for (SortItem sortItem : keyList) {
                                industry += sortItem.getId() + ",";
                                keyContent += sortItem.getTitle() + ",";
                            }
                            if (industry.endsWith(",")) {
                                industry = industry.substring(0, industry.length() - 1);
                            }
                            if (keyContent.endsWith(",")) {
                                keyContent = keyContent.substring(0, keyContent.length() - 1);
                            }
                            lingyuTv.setText(keyContent);
                        }
                    }
                    break;
                // This branch and the next three repeat the industry branch for material,
                // function, scenes and process. Each clears its own field before rebuilding, while
                // keyContent starts empty from the declaration above.
                case GET_CAIZHI:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        if (keyList != null && keyList.size() > 0) {
                            material = "";
                            for (SortItem sortItem : keyList) {
                                material += sortItem.getId() + ",";
                                keyContent += sortItem.getTitle() + ",";
                            }
                            if (material.endsWith(",")) {
                                material = material.substring(0, material .length() - 1);
                            }
                            if (keyContent.endsWith(",")) {
                                keyContent = keyContent.substring(0, keyContent.length() - 1);
                            }
                            caizhiTv.setText(keyContent);
                        }
                    }
                    break;
                case GET_GONGNENG:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        if (keyList != null && keyList.size() > 0) {
                            function = "";
                            for (SortItem sortItem : keyList) {
                                function += sortItem.getId() + ",";
                                keyContent += sortItem.getTitle() + ",";
                            }
                            if (function.endsWith(",")) {
                                function = function.substring(0, function.length() - 1);
                            }
                            if (keyContent.endsWith(",")) {
                                keyContent = keyContent.substring(0, keyContent.length() - 1);
                            }
                            gongnengTv.setText(keyContent);
                        }
                    }
                    break;
                case GET_CHANGJING:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        if (keyList != null && keyList.size() > 0) {
                            scenes = "";
                            for (SortItem sortItem : keyList) {
                                scenes += sortItem.getId() + ",";
                                keyContent += sortItem.getTitle() + ",";
                            }
                            if (scenes.endsWith(",")) {
                                scenes = scenes.substring(0, scenes.length() - 1);
                            }
                            if (keyContent.endsWith(",")) {
                                keyContent = keyContent.substring(0, keyContent.length() - 1);
                            }
                            changjingTv.setText(keyContent);
                        }
                    }
                    break;
                case GET_GONGYI:
                    if (data != null) {
                        ArrayList<SortItem> keyList = (ArrayList<SortItem>) data.getSerializableExtra("KEY_LIST");
                        if (keyList != null && keyList.size() > 0) {
                            process = "";
                            for (SortItem sortItem : keyList) {
                                process += sortItem.getId() + ",";
                                keyContent += sortItem.getTitle() + ",";
                            }
                            if (process.endsWith(",")) {
                                process = process.substring(0, process.length() - 1);
                            }
                            if (keyContent.endsWith(",")) {
                                keyContent = keyContent.substring(0, keyContent.length() - 1);
                            }
                            gongyiTv.setText(keyContent);
                        }
                    }
                    break;
                // The four free-text sections follow the description branch: the returned text
                // replaces both the field and its label.
                case GET_CHENGXING:
                    if (data != null) {
                        forming_method = data.getStringExtra("keyContent");
                        chengxingTv.setText(forming_method);
                    }
                    break;
                case GET_BIAOMIAN:
                    if (data != null) {
                        surface_treatment = data.getStringExtra("keyContent");
                        biaomianTv.setText(surface_treatment);
                    }
                    break;
                case GET_SHEJI:
                    if (data != null) {
                        design_guide = data.getStringExtra("keyContent");
                        shejiTv.setText(design_guide);
                    }
                    break;
                case GET_CHENGBEN:
                    if (data != null) {
                        interval_cost = data.getStringExtra("keyContent");
                        chengbenTv.setText(interval_cost);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 图库选择
     */
    private void selectPic() {
        // selectCount allows five minus the adapter's getRemoteFile count, so two stored images
        // leave room for three picks. checkedList hands the picker the adapter's local files as
        // already checked.
        Album.image(mContext).multipleChoice().camera(true).columnCount(2).widget(
                Widget.newDarkBuilder(mContext).title("选择图片(可多选)").statusBarColor(Color.parseColor("#06be6a")).navigationBarColor(Color.parseColor("#06be6a"))
                        .toolBarColor(Color.parseColor("#06be6a")).build()).selectCount(5 - mAdapter.getRemoteFile().size()).checkedList(mAdapter.getLocalFile()).onResult(new Action<ArrayList<AlbumFile>>() {
            @Override
            public void onAction(ArrayList<AlbumFile> result) {
                // Fewer than five picks go to notifyRemoteFileWithAdd, and five or more go to
                // notifyRemoteFile; that count alone chooses between the two adapter calls.
                if (result.size() < 5) {
                    mAdapter.notifyRemoteFileWithAdd(result);
                } else {
                    mAdapter.notifyRemoteFile(result);
                }
            }
        }).start();
    }

    /**
     * 获取材料信息
     *
     * @param cmfId 材料id
     */
    private void getCMFDetail(int cmfId) {
        HashMap<String, Object> map = new HashMap<>();
        // The record is requested by cmf_id alone, and the map is sent through addEncryptMap like
        // the other form requests.
        map.put("cmf_id", cmfId);
        RequestJavaBean<BaseResult<CMFBean>> request = new RequestJavaBean(UrlConstants.GET_USER_CMF_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<CMFBean>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CMFBean>>() {
            @Override
            public void onSucceed(int requestId, Response<BaseResult<CMFBean>> response) {
                BaseResult<CMFBean> result = response.get();
                // Only status 1 fills the form. The loaded values then overwrite every field and
                // label, including any pick made before the reply arrived.
                if (result.getStatus() == 1) {
                    CMFBean bean = result.getDs();
                    description = bean.getDescription();
                    cover_img = bean.getCover_img();
                    img_ablum = bean.getImg_ablum();
                    m_type = bean.getM_type();
                    maturity = bean.getMaturity();
                    industry = bean.getIndustry();
                    material = bean.getMaterial();
                    function = bean.getFunction();
                    scenes = bean.getScenes();
                    process = bean.getProcess();
                    forming_method = bean.getForming_method();
                    surface_treatment = bean.getSurface_treatment();
                    design_guide = bean.getDesign_guide();
                    interval_cost = bean.getInterval_cost();
                    titleEt.setText(bean.getTitle());
                    jianjieTv.setText(description);
                    // Type codes map to the same labels the type sheet offers, and any other code,
                    // including "0", shows 无.
                    if ("1".equals(m_type)) {
                        leixingTv.setText("C(颜色)");
                    } else if ("2".equals(m_type)) {
                        leixingTv.setText("M(材质)");
                    } else if ("3".equals(m_type)) {
                        leixingTv.setText("F(工艺)");
                    } else {
                        leixingTv.setText("无");
                    }
                    // Tag labels come from the bean's *_str fields while the fields keep the raw
                    // values, which is the same split between ids and titles as after a pick.
                    chengsuduTv.setText(maturity + "级");
                    lingyuTv.setText(bean.getIndustry_str());
                    caizhiTv.setText(bean.getMaterial_str());
                    gongnengTv.setText(bean.getFunction_str());
                    changjingTv.setText(bean.getScenes_str());
                    gongyiTv.setText(bean.getProcess_str());
                    chengxingTv.setText(forming_method);
                    biaomianTv.setText(surface_treatment);
                    shejiTv.setText(design_guide);
                    chengbenTv.setText(interval_cost);
                    // Stored paths become adapter items through addPrestrIf. With fewer than five,
                    // an empty-path add tile goes last: "a,b" gives three items, while five paths
                    // give five items and no add tile. With an empty img_ablum the grid keeps its
                    // current items.
                    if (!StringUtil.isEmpty(img_ablum)) {
                        String[] imgs = img_ablum.split(",");
                        ArrayList<AlbumFile> dataList = new ArrayList<>();
                        for (int i = 0; i < imgs.length; i++) {
                            AlbumFile bean1 = new AlbumFile();
                            bean1.setPath(StringUtil.addPrestrIf(imgs[i]));
                            dataList.add(bean1);
                        }
                        if (dataList.size() < 5) {
                            AlbumFile defaultFile = new AlbumFile();
                            defaultFile.setPath("");
                            dataList.add(defaultFile);
                        }
                        mAdapter.changeData(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Response<BaseResult<CMFBean>> response) {
            }
        }, true, false);
    }

    /**
     * 获取PC查看链接
     * @param map
     */
    private void getPCUrl(HashMap<String, Object> map) {
        RequestJavaBean<BaseResult<PCInfoBean>> request = new RequestJavaBean(UrlConstants.GET_PC_URL, RequestMethod.POST, new TypeToken<BaseResult<PCInfoBean>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<PCInfoBean>>() {
            @Override
            public void onSucceed(int requestId, Response<BaseResult<PCInfoBean>> response) {
                BaseResult<PCInfoBean> result = response.get();
                if (result.getStatus() == 1) {
                    PCInfoBean bean = result.getDs();
                    // An empty link hides the whole pcInfoLl block. Otherwise the block is shown
                    // with the link text.
                    pcUrl = bean.getLink_url();
                    if (TextUtils.isEmpty(pcUrl)) {
                        pcInfoLl.setVisibility(View.GONE);
                    } else {
                        pcInfoLl.setVisibility(View.VISIBLE);
                        tvWebsiteUrl.setText(pcUrl);
                    }
                }
            }

            @Override
            public void onFailed(int requestId, Response<BaseResult<PCInfoBean>> response) {
            }
        }, true, false);
    }

    /**
     * 上传多张图片
     *
     * @param imgList
     */
    private void upLoadImages(ArrayList<String> imgList) {
        List<FileBinary> fileArray = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            fileArray.add(new FileBinary(new File(imgList.get(i)), "image" + i + ".jpg", "image/*"));
        }
        RequestJavaBean<BaseResult<ArrayList<FileUpLoadResult>>> request = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType());
        request.add("Filedata", fileArray);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
            @Override
            public void onSucceed(int requestId, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                BaseResult<ArrayList<FileUpLoadResult>> result = response.get();
                if (result.getStatus() == 1) {
                    // The uploaded files are read from getFiles, not getDs. img_ablum is cleared
                    // so that the loop below rebuilds it from scratch.
                    ArrayList<FileUpLoadResult> fileList = result.getFiles();
                    img_ablum = "";
                    // Stored images still shown in the adapter are kept first, and the existing
                    // cover is kept. Only when there is no cover does the first uploaded file's
                    // path become it. The album then joins every uploaded path, each passed
                    // through StringUtil.addPrestrIf, separated by commas with no trailing comma.
                    ArrayList<String> localPaths = mAdapter.getLocalFilePath();
                    for (AlbumFile albumFile : mAdapter.getDatas()) {
                        if (!StringUtil.isEmpty(albumFile.getPath()) && !localPaths.contains(albumFile.getPath())) {
                            img_ablum += albumFile.getPath() + ",";
                        }
                    }
                    if (StringUtil.isEmpty(cover_img)) {
                        cover_img = fileList.get(0).getPath();
                    }
                    for (FileUpLoadResult bean : fileList) {
                        img_ablum += StringUtil.addPrestrIf(bean.getPath()) + ",";
                    }
                    if (img_ablum.endsWith(",")) {
                        img_ablum = img_ablum.substring(0, img_ablum.length() - 1);
                    }
                    // submitCMF checks title and description only now, after the upload, so it may
                    // still return without publishing. In that case img_ablum and cover_img
                    // already hold the uploaded paths.
                    submitCMF();
                }
            }

            @Override
            public void onFailed(int requestId, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
            }
        }, true, true);
    }

    /**
     * 发表材料
     * @param map
     */
    private void publishCMF(HashMap<String, Object> map){
        // Posts the map built in submitCMF, with cmf_id present only when editing.
        RequestJavaBean<BaseResult<CMFBean>> request = new RequestJavaBean(UrlConstants.PUBLISH_CMF, RequestMethod.POST, new TypeToken<BaseResult<CMFBean>>() {
        }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<CMFBean>>() {
            @Override
            public void onSucceed(int requestId, Response<BaseResult<CMFBean>> response) {
                BaseResult<CMFBean> result = response.get();
                if (result.getStatus() == 1) {
                    // On status 1, an UpdatePageEvent goes out on RxBus's default bus, the success
                    // screen opens and this screen finishes. Any other status leaves the form open
                    // with its values.
                    RxBus.getDefault().post(new UpdatePageEvent());
                    startActivity(new Intent(mContext, AddProductSuccessActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailed(int requestId, Response<BaseResult<CMFBean>> response) {
            }
        }, true, false);
    }
}
