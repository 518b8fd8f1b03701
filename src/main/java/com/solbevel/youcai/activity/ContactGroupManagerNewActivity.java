/*
 * Shows the settings screen for one contact group and acts on it: it loads the group's details,
 * then the first page of its members, and offers share, rename, notice, member management, Excel
 * import and export, and navigation to related screens. The group id arrives as the "keygroupid"
 * intent extra, and every action works off the shared detailBean field. That field stays null
 * until the detail request succeeds, so most rows do nothing before then. A successful detail load
 * first builds the views and adapter in bindView and then fills the member grid in loadMemberList,
 * which depends on that adapter. Export is a chain: fetch a download URL, ask for storage
 * permission, then download to a fixed public file name.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GroupMemberManagerNewAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.bean.GroupMemberContainer;
import com.solbevel.youcai.bean.UrlBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.FileUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactGroupManagerNewActivity extends WeiboBaseActivity
{
    
    /**
     * Null until loadGroupDetail gets status 1 with a non-null object; the click handlers,
     * bindView, loadMemberList, export and onActivityResult all read it.
     */
    private ContactGroupDetailBean detailBean;
    private GroupMemberManagerNewAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Public external-storage folder name shared by bindView, the export menu and downloadFile, so
     * all three resolve the same materials-<id>.xlsx path.
     */
    private String DIR_PATH = "NewMaterial_group";
    private TextView tv_export;
    /**
     * Export download URL: exportExcel stores it and downloadFile reads it once permission is
     * granted, so it must be set before the download starts.
     */
    private String url;
    /**
     * Raised only when the download reports onStart and lowered on finish, error or cancel, so it
     * blocks a new export only while a download is actually running.
     */
    private boolean isExporting = false;
    private TextView tv_groupName;
    private TextView tv_gonggao;
    /**
     * Starts at 43 and is reset by loadMemberList for each load; the member-list callback compares
     * the returned count against it to decide whether to show the "more members" row.
     */
    private int pageSize = 43;
    
    /**
     * Request codes that onActivityResult tells apart; results for the member-more screen use the
     * literal 66 instead of a named constant.
     */
    private final int UPDATE_GROUP_NAME = 10; 
    private final int UPDATE_GROUP_BEAN = 11; 
    private final int REQUEST_STROAGE_PERMISSION = 12;
    private final int UPDATE_GROUP_GONGGAO = 13;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_manager_new);
    }
    
    @Override
    protected void initView()
    {
        setTitleText("通讯录");
        setRightButtonVisibility(true);
    }
    
    @Override
    protected void bindEvent()
    {
        // Each row routes to onClickEvent, which switches on the view id.
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_group_name).setOnClickListener(this);
        findViewById(R.id.rl_chengyuanguanli).setOnClickListener(this);
        findViewById(R.id.rl_tongxulusetting).setOnClickListener(this);
        findViewById(R.id.rl_guanliyuansetting).setOnClickListener(this);
        findViewById(R.id.rl_member_import).setOnClickListener(this);
        findViewById(R.id.rl_member_export).setOnClickListener(this);
        findViewById(R.id.rl_mingpian).setOnClickListener(this);
        findViewById(R.id.rl_more_member).setOnClickListener(this);
        findViewById(R.id.rl_ewm).setOnClickListener(this);
        findViewById(R.id.rl_gonggao).setOnClickListener(this);
        findViewById(R.id.rl_toDetail).setOnClickListener(this);
        findViewById(R.id.rl_clearMessage).setOnClickListener(this);
    }
    
    @Override
    protected void initData()
    {
        // Only the group detail is fetched here, and the member list follows from its success
        // callback.
        loadGroupDetail();
    }
    
    @Override
    protected void onClickEvent(View v)
    {
        Intent mIntent;
        switch (v.getId())
        {
            // The title bar's right button falls through to the share case, so both start the same
            // share.
            case R.id.nav_right_button:
            case R.id.rl_share:
                // Every action that needs the group is guarded like this, so a tap before the
                // detail has loaded, or after the load failed, is silently ignored.
                if (detailBean != null)
                {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel","通讯录");
                    map.put("category", detailBean.getId());
                    ShareUtils.getInstance(this).shareListCommon(map);
                }
                break;
            case R.id.rl_gonggao:
                if(detailBean!=null) {
                    // The same editor screen as the rename row, but keyType 1 selects the notice;
                    // both return the new text in the "title" extra.
                    startActivityForResult(new Intent(this,UpdateGroupNameActivity.class).putExtra("keyType",1).putExtra("keyBean",detailBean),UPDATE_GROUP_GONGGAO);
                }
                break;
            case R.id.rl_ewm:
                if (detailBean != null)
                {
                    startActivity(new Intent(this, GroupBarcodeActivity.class).putExtra("keyId", detailBean.getId())
                        .putExtra("keyContent", detailBean.getImg_url()).putExtra("title", detailBean.getTitle())
                        .putExtra("keyUrl", detailBean.getQrcode()));
                }
                break;
            case R.id.rl_mingpian:
                if (detailBean != null)
                {
                    mIntent = new Intent(this, ContactMemberCardActivity.class);
                    mIntent.putExtra("keyId", detailBean.getId());
                    mIntent.putExtra("keyType", 1);
                    startActivity(mIntent);
                }
                break;
            case R.id.rl_group_name:
                if (detailBean != null)
                {
                    // keyType 0 selects name editing; on RESULT_OK, onActivityResult updates the
                    // title view and detailBean locally without refetching.
                    startActivityForResult(new Intent(this,UpdateGroupNameActivity.class).putExtra("keyType",0).putExtra("keyBean",detailBean),UPDATE_GROUP_NAME);
                }
                break;
            case R.id.rl_chengyuanguanli:
                if (detailBean != null)
                {
                    startActivity(new Intent(this, ManagerMemberActivity.class).putExtra("keyId", detailBean.getId()));
                }
                break;
            case R.id.rl_more_member:
                if (detailBean != null)
                {
                    // Uses request code 66, which onActivityResult answers by reloading only the
                    // member grid.
                    startActivityForResult(new Intent(this, GroupMemberMoreActivity.class).putExtra("keyBean", detailBean), 66);
                }
                break;
            case R.id.rl_tongxulusetting:
                if (detailBean != null)
                {
                    mIntent = new Intent(this, ContactSettingActivity.class);
                    mIntent.putExtra("keyBean", detailBean);
                    // The settings screen can change several fields at once, so its result
                    // triggers a full detail reload rather than a local patch.
                    startActivityForResult(mIntent, UPDATE_GROUP_BEAN);
                }
                break;
            case R.id.rl_guanliyuansetting:
                if (detailBean != null)
                {
                    mIntent = new Intent(this, ManagerManagerActivity.class);
                    mIntent.putExtra("keyId", detailBean.getId());
                    startActivity(mIntent);
                }
                break;
            case R.id.rl_member_import:
                if (detailBean != null)
                {
                    // Two choices: manual entry opens the fill screen with keyType 1, while the
                    // Excel option first fetches an import URL and opens the import screen only if
                    // that request succeeds.
                    new ActionSheetDialog(this).builder().setTitle("请选择操作！")
                        .addSheetItem("单个录入成员", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            
                            @Override
                            public void onClick(int which)
                            {
                                startActivity(new Intent(ContactGroupManagerNewActivity.this,ContactGroupOptionFillActivity.class).putExtra("keyType", 1).putExtra("keyId", detailBean.getId()));
                            }
                        })
                        .addSheetItem("电脑Excel批量导入", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            
                            @Override
                            public void onClick(int which)
                            {
                                getImportUrl(detailBean.getId());
                            }
                        }).create().show();
                }
                break;
            case R.id.rl_member_export:
                if (detailBean != null)
                {
                    ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle("请选择操作！");
                    // Built the same way as in bindView and downloadFile; for group id 12 the name
                    // is materials-12.xlsx in the DIR_PATH public folder.
                    final File file = new File(Environment.getExternalStoragePublicDirectory(DIR_PATH),
                        "materials-" + detailBean.getId() + ".xlsx");
                    // If an export already exists, the sheet offers both a fresh export and
                    // opening the existing file; otherwise it offers only the export.
                    if (file.exists())
                    {
                        dialog.addSheetItem("重新导出文件", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            
                            @Override
                            public void onClick(int which)
                            {
                                exportExcel();
                            }
                        }).addSheetItem("查看文件", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            
                            @Override
                            public void onClick(int which)
                            {
                                // Opening the file needs an installed app for the Excel MIME type;
                                // without one the intent throws ActivityNotFoundException, which
                                // is caught and shown as a toast.
                                try
                                {
                                    FileUtils.startActionFile(ContactGroupManagerNewActivity.this,
                                        file,
                                        "application/vnd.ms-excel");
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    showToast("没有找到相关应用");
                                }
                            }
                        }).create().show();
                    }
                    else
                    {
                        dialog.addSheetItem("导出文件", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            
                            @Override
                            public void onClick(int which)
                            {
                                exportExcel();
                            }
                        }).create().show();
                    }
                }
                break;
            case R.id.rl_clearMessage:
                new ActionSheetDialog(this).builder().setTitle("清空聊天记录").addSheetItem("确认",ActionSheetDialog.SheetItemColor.Red,new ActionSheetDialog.OnSheetItemClickListener(){
                    @Override
                    public void onClick(int which) {

                    }
                }).addSheetItem("取消",ActionSheetDialog.SheetItemColor.Black,new ActionSheetDialog.OnSheetItemClickListener(){
                    @Override
                    public void onClick(int which) {

                    }
                }).create().show();
                break;
            case R.id.rl_toDetail:
                if(detailBean!=null) {
                    // Both branches open the same detail screen; when the join status is anything
                    // other than 1, the extra KEY_JOIN_TYPE=1 is added.
                    if(detailBean.getJoin_status()==1) {
                        mContext.startActivity(new Intent(mContext,ContactGroupJionedDetailActivity.class).putExtra("keyId",detailBean.getId()));
                    }else {
                        mContext.startActivity(new Intent(mContext,ContactGroupJionedDetailActivity.class).putExtra("keyId",detailBean.getId()).putExtra("KEY_JOIN_TYPE",1));
                    }
                }
                break;
        }
    }
    
    /**
     * 获取通讯录详情.
     */
    private void loadGroupDetail()
    {
        HashMap<String, Object> map = new HashMap<>();
        // The group id comes only from the launching intent; with no "keygroupid" extra, the
        // request is sent with a null id.
        map.put("id", getIntent().getStringExtra("keygroupid"));
        RequestJavaBean<BaseResult<ContactGroupDetailBean>> requestBean =
            new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DETAIL,
                RequestMethod.POST,
                new TypeToken<BaseResult<ContactGroupDetailBean>>()
                {
                }.getType());
        requestBean.addEncryptMap(map);
        HttpServer.getInstance()
            .addRequest(this,
                0,
                requestBean,
                new RequestListener<BaseResult<ContactGroupDetailBean>>()
                {
                    
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response)
                    {
                        BaseResult<ContactGroupDetailBean> result = response.get();
                        // Only status 1 with a non-null object counts as loaded; any other status,
                        // or a network failure (whose callback is empty), leaves the screen
                        // unbound.
                        if (result.getStatus() == 1)
                        {
                            detailBean = result.getObj();
                            if (detailBean != null)
                            {
                                // Order matters: bindView creates mAdapter and the text views, and
                                // loadMemberList fills that adapter. A repeat call (after the
                                // settings screen) rebuilds the adapter before reloading members.
                                bindView();
                                loadMemberList();
                            }
                        }
                    }
                    
                    @Override
                    public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response)
                    {
                        
                    }
                },
                true,
                false);
    }
    
    /**
     * 导出文件.
     */
    private void exportExcel()
    {
        // The flag is set only once the earlier download has started, so taps during the URL
        // request or the permission prompt are not blocked here.
        if (isExporting)
        {
            showToast("导出操作正在进行中...");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean<UrlBean> requestBean = new RequestJavaBean<>(UrlConstants.GET_EXPORT_URL, RequestMethod.POST, UrlBean.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,
            0,
            requestBean,
            new RequestListener<UrlBean>()
            {
                
                @Override
                public void onSucceed(int what, Response<UrlBean> response)
                {
                    UrlBean urlBean = response.get();
                    // Only status 1 continues. The URL is saved in the field first, because the
                    // permission callback runs later and downloadFile reads it from there.
                    if (urlBean.getStatus() == 1)
                    {
                        url = urlBean.getUrl();
                        // The download runs only in the succeed callback; if the permission is
                        // denied, nothing else happens and the URL stays stored.
                        PermissionUtil.with(ContactGroupManagerNewActivity.this.mContext)
                            .rationale("需要权限才能正常使用该功能")
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).start(new OnPermissionResult()
                        {
                            @Override
                            public void succeed()
                            {
                                downloadFile();
                            }
                        });
                    }
                }
                
                @Override
                public void onFailed(int what, Response<UrlBean> response)
                {
                    
                }
            },
            true,
            true);
    }
    
    /**
     * 下载文件.
     */
    private void downloadFile()
    {
        File directory = Environment.getExternalStoragePublicDirectory(DIR_PATH);
        // Creates the public folder when it is missing, or when the path exists but is not a
        // directory; the mkdirs result is not checked.
        if (!directory.exists() || !directory.isDirectory())
        {
            directory.mkdirs();
        }
        // The file name matches the one bindView and the export menu check. In NoHttp's
        // parameters, the two flags turn off range resume and delete any old file with that name,
        // so a re-export overwrites it.
        DownloadRequest request = NoHttp.createDownloadRequest(url,
            directory.getAbsolutePath(),
            "materials-" + detailBean.getId() + ".xlsx",
            false,
            true);
        // Download what-code 100 identifies this transfer in the shared download queue; the
        // progress callback writes the percentage straight into tv_export.
        HttpServer.getInstance().addDownload(100, request, new DownloadListener()
        {
            
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount)
            {
                // Marks the export as running only from here, so the guard in exportExcel applies
                // from the first byte on.
                isExporting = true;
            }
            
            @Override
            public void onProgress(int what, int progress, long fileCount, long speed)
            {
                tv_export.setText("导出进度：" + progress + "%");
            }
            
            @Override
            public void onFinish(int what, String filePath)
            {
                isExporting = false;
                tv_export.setText("导出完成！");
                // Keeps the path from the first "New", which begins DIR_PATH:
                // /storage/emulated/0/NewMaterial_group/materials-12.xlsx becomes
                // NewMaterial_group/materials-12.xlsx. This replaces the "done" text set just
                // above it.
                String tempPath = filePath.substring(filePath.indexOf("New"), filePath.length());
                tv_export.setText("文件地址：文件管理/" + tempPath);
                File file = new File(filePath);
                // After a download reports finish, the file is checked again before the viewer is
                // launched, and a toast is shown if it cannot be found.
                if (file.exists())
                {
                    try
                    {
                        FileUtils.startActionFile(ContactGroupManagerNewActivity.this,
                            file,
                            "application/vnd.ms-excel");
                    }
                    catch (ActivityNotFoundException e)
                    {
                        showToast("没有找到相关应用");
                    }
                }
                else
                {
                    showToast("无法读取下载的文件！");
                }
            }
            
            @Override
            public void onDownloadError(int what, Exception exception)
            {
                // Error and cancel both clear the flag, so the user can start another export right
                // away.
                tv_export.setText("导出出错！");
                isExporting = false;
            }
            
            @Override
            public void onCancel(int what)
            {
                isExporting = false;
                tv_export.setText("已取消导出！");
            }
        });
    }
    
    /**
     * 获取导入url.
     */
    private void getImportUrl(String id)
    {
        // The id comes from the caller (detailBean's id) rather than the field, and is sent in the
        // encrypted parameter map like the other requests.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.GET_IMPORT_URL, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,
            0,
            requestBean,
            new RequestListener<BaseResult>()
            {
                
                @Override
                public void onSucceed(int what, Response<BaseResult> response)
                {
                    BaseResult result = response.get();
                    if (result.getStatus() == 1)
                    {
                        JSONObject obj;
                        try
                        {
                            // The URL is read from the "url" key of the result's JSON object; if
                            // that key is missing, a JSONException is logged and no screen opens.
                            obj = result.getJsonObject();
                            String url = obj.getString("url");
                            Intent mIntent = new Intent(ContactGroupManagerNewActivity.this, ImportExcleActivity.class);
                            mIntent.putExtra("keyUrl", url);
                            startActivity(mIntent);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                
                @Override
                public void onFailed(int what, Response<BaseResult> response)
                {
                }
            },
            true,
            true);
    }
    
    /**
     * 界面渲染.
     */
    private void bindView()
    {
        // Users who are neither owner nor admin (both flags other than 1) lose the management,
        // settings, admin, import and export rows; these views are only hidden, never shown again
        // here.
        if (detailBean.getIs_owner() != 1 && detailBean.getIs_admin() != 1)
        {
            findViewById(R.id.rl_chengyuanguanli).setVisibility(View.GONE);
            findViewById(R.id.rl_tongxulusetting).setVisibility(View.GONE);
            findViewById(R.id.rl_guanliyuansetting).setVisibility(View.GONE);
            findViewById(R.id.rl_member_import).setVisibility(View.GONE);
            findViewById(R.id.rl_member_export).setVisibility(View.GONE);
        }
        tv_groupName = findViewById(R.id.tv_groupName);
        tv_groupName.setText(detailBean.getTitle());
        tv_gonggao = findViewById(R.id.tv_gonggao);
        tv_groupName.setText(detailBean.getTitle());
        // An empty notice shows a placeholder label instead of a blank line.
        if(StringUtil.isEmpty(detailBean.getNotice())) {
            tv_gonggao.setText("未设置");
        }else {
            tv_gonggao.setText(detailBean.getNotice());
        }
        tv_export = findViewById(R.id.tv_export);
        // If a previous export for this group is still on disk, its short path is shown when the
        // screen opens, trimmed the same way as in the download finish callback.
        File file = new File(Environment.getExternalStoragePublicDirectory(DIR_PATH), "materials-"
            + detailBean.getId() + ".xlsx");
        if (file.exists())
        {
            String tempPath = file.getAbsolutePath().substring(file.getAbsolutePath().indexOf("New"), file.getAbsolutePath().length());
            tv_export.setText("文件地址：文件管理/" + tempPath);
        }
        recyclerView = findViewById(R.id.recyclerView);
        // Five columns per row; loadMemberList sizes its page from this grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        // A new adapter is created on each bindView call, so a detail reload discards any members
        // already shown.
        mAdapter = new GroupMemberManagerNewAdapter(this);
        mAdapter.setGroupId(detailBean.getId());
        recyclerView.setAdapter(mAdapter);
    }
    
    /**
     * 退出群组.
     */
    private void logoutGroup()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_QUIT, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,
            0,
            requestBean,
            new RequestListener<BaseResult>()
            {
                
                @Override
                public void onSucceed(int what, Response<BaseResult> response)
                {
                    BaseResult result = response.get();
                    if (result.getStatus() == 1)
                    {
                        showToast(result.getMsg());
                        // Reports success to the caller through RESULT_OK before closing; the
                        // toast text comes from the server message.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                
                @Override
                public void onFailed(int what, Response<BaseResult> response)
                {
                }
            },
            true,
            true);
    }
    
    /**
     * 删除群组.
     */
    private void deleteGroup()
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", detailBean.getId());
        RequestJavaBean<BaseResult> requestBean =
            new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_DELETE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this,
            0,
            requestBean,
            new RequestListener<BaseResult>()
            {
                
                @Override
                public void onSucceed(int what, Response<BaseResult> response)
                {
                    BaseResult result = response.get();
                    if (result.getStatus() == 1)
                    {
                        showToast(result.getMsg());
                        // Same success handling as logoutGroup: server message toast, RESULT_OK,
                        // then finish.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                
                @Override
                public void onFailed(int what, Response<BaseResult> response)
                {
                }
            },
            true,
            false);
    }
    
    /**
     * 获取成员列表.
     */
    private void loadMemberList()
    {
        HashMap<String, Object> map = new HashMap<>();
        // Owners and admins get 43 members plus two action tiles, others 44 plus one. Both come to
        // 45 items, nine full rows of the five-column grid.
        if(detailBean.getIs_admin()==1||detailBean.getIs_owner()==1) {
            pageSize = 43;
        }else {
            pageSize = 44;
        }
        map.put("pagesize", pageSize);
        // Only the first page is requested here; the "more members" screen handles the rest, and
        // is_admin is always sent as 0 whatever the user's role.
        map.put("pageindex", 1);
        map.put("group_id", detailBean.getId());
        map.put("is_admin", 0);
        RequestJavaBean<BaseResult<GroupMemberContainer>> requestBean = new RequestJavaBean<>(
            UrlConstants.CONTACT_GROUP_MEMBER,
            RequestMethod.POST,
            new TypeToken<BaseResult<GroupMemberContainer>>()
            {
            }.getType());
        requestBean.addEncryptMap(map);
        HttpServer.getInstance()
            .addRequest(this,
                0,
                requestBean,
                new RequestListener<BaseResult<GroupMemberContainer>>()
                {
                    
                    @Override
                    public void onSucceed(int what, Response<BaseResult<GroupMemberContainer>> response)
                    {
                        BaseResult<GroupMemberContainer> result = response.get();
                        if (result.getStatus() == 1)
                        {
                            ArrayList<GroupMemberBean> datas = result.getDs().getDs();
                            // The "more" row is shown only when the server returns at least a full
                            // page, for example 43 of 43. This check runs before the action tiles
                            // are appended, so they never count toward the page size.
                            if (datas.size() < pageSize)
                            {
                                findViewById(R.id.rl_more_member).setVisibility(View.GONE);
                            }
                            else
                            {
                                findViewById(R.id.rl_more_member).setVisibility(View.VISIBLE);
                            }
                            // The adapter is cleared before adding, so a reload replaces the grid
                            // instead of appending to it.
                            mAdapter.clear();
                            // Action tiles are plain member beans told apart only by their
                            // member_id text, and are added to the end of the returned list; the
                            // delete tile is added only for owners and admins.
                            GroupMemberBean bean = new GroupMemberBean();
                            bean.setMember_id("添加成员");
                            datas.add(bean);
                            if (detailBean.getIs_admin() == 1 || detailBean.getIs_owner() == 1)
                            {
                                GroupMemberBean bean2 = new GroupMemberBean();
                                bean2.setMember_id("删除成员");
                                datas.add(bean2);
                            }
                            mAdapter.addData(datas);
                        }
                    }
                    
                    @Override
                    public void onFailed(int what, Response<BaseResult<GroupMemberContainer>> response)
                    {
                    }
                },
                true,
                true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results are handled, and each one assumes bindView has run (tv_groupName
        // and tv_gonggao are set there) and that data is non-null.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == UPDATE_GROUP_NAME)
            {
                // Both the view and detailBean are updated, so later shares and editor launches
                // use the new title without a refetch.
                tv_groupName.setText(data.getStringExtra("title"));
                detailBean.setTitle(data.getStringExtra("title"));
            }else if(requestCode==UPDATE_GROUP_GONGGAO) {
                tv_gonggao.setText(data.getStringExtra("title"));
                detailBean.setNotice(data.getStringExtra("title"));
            }else if (requestCode == UPDATE_GROUP_BEAN)
            {
                loadGroupDetail();
            }
            else if (requestCode == 66)
            {
                // Only the member grid reloads, which keeps the current adapter and refills it.
                loadMemberList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Activity-level response callbacks from the base class; each request in this screen passes
     * its own listener, and these bodies do nothing.
     */
    @Override
    public void onSucceed(int what, Response response)
    {
    }
    
    @Override
    public void onFailed(int what, Response response)
    {
    }
    
}
