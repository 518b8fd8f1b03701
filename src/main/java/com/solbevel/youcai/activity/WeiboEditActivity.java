/*
 * Lets the user compose and send a microblog post: a new post, a repost of a post or of an
 * article, or a share into the material circle, chosen by the "keyType" intent extra. Publishing
 * first uploads any picked images, otherwise any video, otherwise nothing. Image uploads run in
 * parallel: their server paths are stored by grid index in imgsUrlMap and counted in upLoadEndTag,
 * and the main-thread handler commits once every upload has answered. A video uploads once and its
 * server path is kept in upload_videoUrl. The commit can post a reply before the post itself, and
 * FileUpLoadListen mirrors upload progress into per-image progress bars and the status line.
 */
package com.solbevel.youcai.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ImgListAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.bean.WeiboBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.BitmapUtils;
import com.solbevel.youcai.utils.FileSizeUtil;
import com.solbevel.youcai.utils.FileUtil;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboEditActivity extends WeiboBaseActivity {
    private RecyclerView recyclerView;
    private EditText et_content;
    private TextView tv_message;
    private ImgListAdapter imgListAdapter;
    /**
     * Maps each image's position in the grid to the server path returned for it. Using the
     * position as the key keeps the order of the picked images, whatever order the uploads finish
     * in. The publish tap creates this map if needed and clears it before each attempt.
     */
    private HashMap<Integer, String> imgsUrlMap;
    boolean isUploading = false;
    /**
     * video_url is the local file path taken from the intent; upload_videoUrl is the server path
     * after upload. Its empty-string default means a post without a video sends an empty "video"
     * value.
     */
    private String video_url, upload_videoUrl = "";
    private FrameLayout fl_content;
    private EmotionMainFragment mEmotionMainFragment;
    private ImageView iv_emoji;
    /**
     * Read from the "keyType" extra: 0 or 3 is a new post, 1 reposts an article-based post, 2
     * reposts a user's post, and 100 is a share. Title, buttons, prefilled content and request
     * fields all branch on it.
     */
    private int typeEdit;
    private JCVideoPlayerStandard videoplayer;

    /**
     * Message codes handled by mHandler, so upload callbacks can hand the next step back to it.
     */
    private final int VIDEO_COMPELE = 10, IMGLIST_COMPELE = 11, UPLOAD_IMG = 12;
    /**
     * Request codes that let onActivityResult tell a picked contact from a picked topic.
     */
    public static final int REQUEST_GET_USER = 101, REQUEST_GET_HUATI = 102;

    private CheckBox cb_withComment;
    private LinearLayout ll_withComment;

    /**
     * Created as a field with no explicit looper, so it is bound to the thread that builds the
     * activity. The upload callbacks post here to run the commit and UI updates on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_COMPELE:
                    commitWeiboIfComment();
                    break;
                case IMGLIST_COMPELE:
                    // Whether or not the uploads succeeded, the publish button is made tappable
                    // again so the user can retry.
                    nav_right_text.setClickable(true);
                    // Commits only if every image in the grid produced a path. With 3 images and
                    // one failed upload, the map holds 2 entries against 3 items, so the error
                    // toast shows and no post is sent.
                    if (imgsUrlMap.size() == imgListAdapter.getDatas().size()) {
                        tv_message.setTextColor(Color.parseColor("#06be6a"));
                        tv_message.setText("图片上传完成!");
                        commitWeiboIfComment();
                    } else {
                        showToast("图片上传出错，请重新上传！");
                    }
                    break;
                // Uploads a single image described by the message bundle: "keyUrl" is the file
                // path and "keyPosition" is its grid index, which also selects the progress bar
                // its listener drives.
                case UPLOAD_IMG:
                    try {
                        Bundle b = msg.getData();
                        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
                        File f = new File(b.getString("keyUrl"));
                        FileBinary binFileBinary = new FileBinary(f, "image.jpg", "image/jpg");
                        binFileBinary.setUploadListener(b.getInt("keyPosition"), new FileUpLoadListen(FileUpLoadListen.UPLOAD_IMG));
                        requestBean.add("Filedata", binFileBinary);
                        HttpServer.getInstance().addRequest(WeiboEditActivity.this, 0, requestBean, new RequestListener<BaseResult>() {
                            @Override
                            public void onSucceed(int what, Response<BaseResult> response) {
                                try {
                                    // Every answer counts toward the total, and IMGLIST_COMPELE is
                                    // posted when the count reaches the number of images in the
                                    // grid.
                                    upLoadEndTag++;
                                    BaseResult baseResult = response.get();
                                    if (upLoadEndTag == imgListAdapter.getDatas().size()) {
                                        mHandler.sendEmptyMessage(IMGLIST_COMPELE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadImgSuccess = false;
                                    showToast("上传图片出错");
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<BaseResult> response) {
                                upLoadEndTag++;
                                uploadImgSuccess = false;
                            }
                        }, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUploading = false;
                        uploadImgSuccess = false;
                        tv_message.setText("读取图片出错！");
                        tv_message.setTextColor(Color.parseColor("#ff0000"));
                    }
                // UPLOAD_IMG has no break before this label, but the default case only breaks, so
                // nothing more runs.
                default:
                    break;
            }
        }
    };
    /**
     * Counts image uploads that have answered, whether they succeeded or failed. upLoadImgList
     * resets it to 0 before queuing the uploads.
     */
    private int upLoadEndTag;
    /**
     * Scratch directory on external storage that holds the compressed copies of large images
     * before upload.
     */
    public String JImageDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "JImage";
    private boolean uploadImgSuccess = true;
    private Dialog giftDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_edit);
    }

    @Override
    protected void initView() {
        ll_withComment = (LinearLayout) findViewById(R.id.ll_withComment);
        cb_withComment = (CheckBox) findViewById(R.id.cb_withComment);
        tv_message = (TextView) findViewById(R.id.tv_message);
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        et_content = (EditText) findViewById(R.id.et_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns of thumbnails. The adapter must exist before bindViewData runs, because
        // that method adds images to it.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        imgListAdapter = new ImgListAdapter(this);
        imgListAdapter.addOnchoosePicClickListener(new ImgListAdapter.OnchoosePicClickListener() {
            @Override
            public void choosePic() {
                startChoosePic();
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(imgListAdapter);
        //类型为0或3时 是新建
        typeEdit = getIntent().getIntExtra("keyType", 0);
        if (typeEdit == 0 || typeEdit == 3) {
            setTitleText("发微博");
            setRightButtonText("确定");
        } else if (typeEdit == 100) {
            setTitleText("分享到材料圈");
            setRightButtonText("分享");
        } else if (typeEdit == 1 || typeEdit == 2) {
            setTitleText("转发微博");
            setRightButtonText("转发");
            ll_withComment.setVisibility(View.VISIBLE);
            ll_withComment.setOnClickListener(this);
        }
        // This must run after the adapter is set up, because bindViewData fills both the adapter
        // and et_content.
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.contentLl));
        initEmotionKeyBoard();
        bindViewData();
    }

    /**
     * Wires the emoji panel fragment to the content area, the text field and the emoji button,
     * then places it in fl_emotionkeyboard. commitAllowingStateLoss lets the transaction go
     * through even if the activity state has already been saved.
     */
    private void initEmotionKeyBoard() {
        mEmotionMainFragment = new EmotionMainFragment();
        mEmotionMainFragment.bindToContentView(fl_content);
        mEmotionMainFragment.bindToEditText(et_content);
        mEmotionMainFragment.bindToEmotionButton(iv_emoji);
        mEmotionMainFragment.showKeyBordFist(true);
        mEmotionMainFragment.setSelectionPosition(0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        ft.commitAllowingStateLoss();
    }

    private void bindViewData() {
        LinearLayout ll_reweet = (LinearLayout) findViewById(R.id.ll_reweet);
        ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_reweet_content = (TextView) findViewById(R.id.tv_reweet_content);

        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        if (typeEdit == 2) {//转发 对某人的转发
            // For a repost of a user's post, the quote card shows that post's author and content,
            // and the text field starts empty.
            WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
            ll_reweet.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(weiboBean.getUser().getAvatar(), iv_header);
            tv_name.setText("//@" + weiboBean.getUser().getName() + " ");
            tv_reweet_content.setText(WeiBoContentTextUtil.getWeiBoContent(weiboBean.getContent(), this, tv_reweet_content));
        } else if (typeEdit == 1) {//转发 对文章的转发
            WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
            Logger.e(weiboBean.toString());
            ll_reweet.setVisibility(View.VISIBLE);
            // For a repost of an article-based post, the text field is prefilled with the "//@name
            // content" quote of the post. commitComment later removes this same string from the
            // comment it sends. The quote card shows the article's author and content instead.
            et_content.setText(
                    WeiBoContentTextUtil.getWeiBoContent("//@" + weiboBean.getUser().getName() + " " + weiboBean.getContent(), this, et_content)
            );
            ImageLoader.getInstance().displayImage(weiboBean.getFromArticle().getUser().getAvatar(), iv_header);
            tv_name.setText("@" + weiboBean.getFromArticle().getUser().getName() + " ");
            tv_reweet_content.setText(WeiBoContentTextUtil.getWeiBoContent(weiboBean.getFromArticle().getContent(), this, tv_reweet_content));
        } else if (typeEdit == 100) {
            ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra("keyBean");
            if (shareBean != null) {
                // A share of type 2 puts its local image into the grid, so publishing takes the
                // image upload path. Any other share type shows a card with its image, title and
                // summary, and posts as text.
                if (shareBean.getType() == 2) {
                    recyclerView.setVisibility(View.VISIBLE);
                    AlbumFile albumFile = new AlbumFile();
                    albumFile.setPath(shareBean.getLocalImage());
                    imgListAdapter.addData(albumFile);
                } else {
                    ll_reweet.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(shareBean.getImg(), iv_header);
                    tv_name.setText(shareBean.getTitle());
                    tv_reweet_content.setText(shareBean.getZhaiyao());
                }
            }
        }
        // The "title" extra picks the attachment: a video gets a thumbnail and the player, an
        // image list fills the grid, and a topic prefills the text.
        if ("视频".equals(getIntent().getStringExtra("title"))) {
            Bitmap thumbImg = BitmapFactory.decodeFile(getIntent().getStringExtra("keyBitmap"));
            video_url = getIntent().getStringExtra("keyUrl");
            videoplayer.thumbImageView.setImageBitmap(thumbImg);
            videoplayer.setUp(video_url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            videoplayer.setVisibility(View.VISIBLE);
        } else if ("图片".equals(getIntent().getStringExtra("title"))) {
            ArrayList<AlbumFile> list = getIntent().getParcelableArrayListExtra("keyImgList");
            // The list passed in replaces whatever the grid held before.
            imgListAdapter.clear();
            imgListAdapter.addData(list);
            recyclerView.setVisibility(View.VISIBLE);
        } else if ("话题".equals(getIntent().getStringExtra("title"))) {
            et_content.setText(WeiBoContentTextUtil.getWeiBoContent(getIntent().getStringExtra("keyContent"), this, et_content));
            // Puts the cursor after the prefilled topic so typing continues from there.
            et_content.setSelection(et_content.getText().toString().length());
        }
    }

    /**
     * Opens a multi-select picker for up to 9 images in 2 columns, with the camera allowed, and
     * marks the current grid items as already checked. The picker returns the full selection, so
     * the result replaces the grid instead of being added to it.
     */
    private void startChoosePic() {
        Album.image(mContext)
                .multipleChoice()
                .selectCount(9)
                .columnCount(2)
                .camera(true)
                .checkedList(imgListAdapter.getDatas())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        imgListAdapter.clear();
                        imgListAdapter.addData(result);
                    }
                })
                .start();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_reweet).setOnClickListener(this);
        findViewById(R.id.rl_img).setOnClickListener(this);
        findViewById(R.id.rl_aite).setOnClickListener(this);
        findViewById(R.id.rl_huati).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video the player started, so playback does not go on while the screen is
        // paused.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_huati:
                startActivityForResult(new Intent(this, WeiboTopicChooseListActivity.class), REQUEST_GET_HUATI);
                break;
            case R.id.rl_img:
                // Images cannot be added once a video is attached, and repost types refuse images.
                // The share type and the new-post types both open the picker.
                if (StringUtil.isEmpty(video_url)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (typeEdit == 2) {
                        showToast("转发微博不能添加图片哦");
                    } else if (typeEdit == 1) {
                        showToast("转发微博不能添加图片哦");
                    } else if (typeEdit == 100) {//分享
                        startChoosePic();
                    } else {
                        startChoosePic();
                    }
                } else {
                    showToast("已经有视频啦");
                }
                break;
            case R.id.rl_aite:
                startActivityForResult(new Intent(this, WeiboContactActivity.class), REQUEST_GET_USER);
                break;
            case R.id.nav_right_text:
                // Publishing needs a logged-in user. The map is created here on the first tap and
                // cleared on later taps, so paths from an earlier attempt are never sent again.
                if (LoginUtils.checkLogin(this)) {
                    if (imgsUrlMap == null) {
                        imgsUrlMap = new HashMap<>();
                    }
                    imgsUrlMap.clear();
                    publishWeibo();
                }
                break;
            case R.id.ll_reweet:
                // Tapping the quote card opens the detail of what is quoted: the reposted post for
                // type 2, or the post's source article for type 1.
                if (typeEdit == 2) {//二次转发
                    WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
                    Intent intent = new Intent(WeiboEditActivity.this, WeiboDetailActivity.class);
                    intent.putExtra("keyId", weiboBean.getId());
                    startActivity(intent);
                } else if (typeEdit == 1) {//对文章的转发
                    WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
                    Intent intent = new Intent(WeiboEditActivity.this, WeiboDetailActivity.class);
                    intent.putExtra("keyId", weiboBean.getFromArticle().getId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_withComment:
                // Flips the checkbox, so a tap anywhere on the row toggles it.
                if (cb_withComment.isChecked()) {
                    cb_withComment.setChecked(false);
                } else {
                    cb_withComment.setChecked(true);
                }
                break;
        }
    }

    /**
     * 发布微博
     */
    private void publishWeibo() {
        // Images take priority over video, and video over plain text. Each upload path ends in
        // commitWeiboIfComment through mHandler once its uploads have answered.
        if (imgListAdapter != null && imgListAdapter.getDatas().size() > 0) {
            //发图片
            upLoadImgList();
        } else if (!StringUtil.isEmpty(video_url)) {
            //发视频
            upLoadVideo();
        } else {
            //发文字
            commitWeiboIfComment();
        }
    }

    private void commitWeiboIfComment() {
        // When "also comment" is checked, the reply is sent first, and the post is sent only after
        // the reply succeeds.
        if (cb_withComment.isChecked()) {
            commitComment();
        } else {
            commitWeibo();
        }
    }

    private void commitComment() {
        HashMap<String, Object> params = new HashMap<>();
        // The reply targets the post passed in as "keyBean". Only types 1 and 2 set content, which
        // are the only types that show the checkbox.
        WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
        if (weiboBean != null) {
            params.put("id", weiboBean.getId());
        }
        if (typeEdit == 1) {
            String oldContent = "//@" + weiboBean.getUser().getName() + " " + weiboBean.getContent();
            // Removes the quote prefilled by bindViewData so the reply carries only the user's own
            // words. For example, the text "great//@Ann hi" with the quote "//@Ann hi" sends
            // "great". Trimming happens before the removal.
            params.put("content", et_content.getText().toString().trim().replace(oldContent, ""));
        } else if (typeEdit == 2) {
            params.put("content", et_content.getText().toString());
        }
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.WEIBO_REPLY, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    // The post is sent only when the reply reports status 1. A failed or rejected
                    // reply leaves the screen open with nothing posted.
                    commitWeibo();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * 发送微博
     */
    private void commitWeibo() {
        // Depends on imgsUrlMap being non-null; every path into this method starts from the
        // publish tap, which creates it.
        String img_url = "";
        // Joins image paths in index order with a trailing comma. With paths for indexes 0, 1 and
        // 2 the result is "a,b,c,". A text-only post sends an empty string.
        for (int i = 0; i < imgsUrlMap.size(); i++) {
            if (imgsUrlMap.containsKey(i)) {
                img_url += imgsUrlMap.get(i) + ",";
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", et_content.getText().toString().trim());
        params.put("img_url", img_url);
        params.put("video", upload_videoUrl);
        // group_id comes from the "keyId" extra, and getGiftMessage also sends that extra as "id".
        params.put("group_id", getIntent().getStringExtra("keyId"));
        // Both repost types send the quoted post's id as forward_id. A share sends its own
        // share_id, api_name and id instead.
        if (typeEdit == 1) {
            WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
            if (weiboBean != null) {
                params.put("forward_id", weiboBean.getId());
            }
        } else if (typeEdit == 2) {
            WeiboBean weiboBean = (WeiboBean) getIntent().getSerializableExtra("keyBean");
            if (weiboBean != null) {
                params.put("forward_id", weiboBean.getId());
            }
        } else if (typeEdit == 100) {
            ShareBean shareBean = (ShareBean) getIntent().getSerializableExtra("keyBean");
            if (shareBean != null) {
                params.put("share_id", shareBean.getShare_id());
                params.put("api_name", shareBean.getApi_name());
                params.put("id", shareBean.getId());
            }
        }
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.WEIBO_PUBLISH, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    if (typeEdit == 100) {
                        // Passes the same params map, which setShareStatus adds to before sending
                        // it.
                        setShareStatus(params);
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(WeiboEditActivity.this)
                                .setTitle("提示")
                                .setMessage("分享成功!")
                                .setNegativeButton("返回原页面", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        finish();
                                    }
                                })
                                .setPositiveButton("进入材料圈", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startActivity(new Intent(WeiboEditActivity.this, WeiboMainActivity.class));
                                        WeiboEditActivity.this.finish();
                                    }
                                });
                        // The success dialog is shown only while the activity is alive, since the
                        // answer can arrive after the user has left.
                        if (!WeiboEditActivity.this.isDestroyed()) {
                            dialog.create().show();
                        }
                        // When the "keyShow" extra is true, a second request checks whether this
                        // share earns a gift.
                        boolean isShowGift = getIntent().getBooleanExtra("keyShow", false);
                        if (isShowGift) {
                            getGiftMessage();
                        }
                    } else {
                        // For posts and reposts, the temporary pages are cleared and RESULT_OK is
                        // returned, so the caller can tell a post was made.
                        NewMaterialApplication.getInstance().clearTempPages();
                        WeiboEditActivity.this.setResult(RESULT_OK);
                        WeiboEditActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    //标记微博已分享
    private void setShareStatus(Map<String, Object> params) {
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.SET_SHARE_STATUS, RequestMethod.POST, BaseResult.class);
        // Adds "type" = 2 to the map it receives, so the caller's map changes too.
        if (params != null)
            params.put("type", 2);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // Announces the finished share with a "KEY_SHARE_SUCCESS" broadcast for any
                // receiver that listens for it.
                sendBroadcast(new Intent("KEY_SHARE_SUCCESS"));
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }

    private void upLoadVideo() {
        // Uploads the file at video_url under the "Filedata" field. The listener index is 0
        // because there is only one file, and on success mHandler commits the post with the
        // returned path.
        if (!StringUtil.isEmpty(video_url)) {
            RequestJavaBean<BaseResult> requestBean;
            requestBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
            try {
                File f = new File(video_url);
                FileBinary binFileBinary = new FileBinary(f, "video.mp4", "video/x-mpg");
                binFileBinary.setUploadListener(0, new FileUpLoadListen(FileUpLoadListen.UPLOAD_VIDEO));
                requestBean.add("Filedata", binFileBinary);
            } catch (Exception e) {
                e.printStackTrace();
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setTextColor(Color.parseColor("#ff0000"));
                tv_message.setText("视频上传出错！");
            }
            HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    isUploading = false;
                    try {
                        BaseResult b = response.get();
                        // The server answers with a JSON object whose "path" value is passed
                        // through addPrestrIf and stored for commitWeibo to send as "video".
                        upload_videoUrl = StringUtil.addPrestrIf(b.getJsonObject().optString("path"));
                        mHandler.sendEmptyMessage(VIDEO_COMPELE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_message.setVisibility(View.VISIBLE);
                        tv_message.setTextColor(Color.parseColor("#ff0000"));
                        tv_message.setText("视频上传出错");
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {
                    isUploading = false;
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setTextColor(Color.parseColor("#ff0000"));
                    tv_message.setText("视频上传出错");
                }
            }, true, false);
        }
    }

    private void upLoadImgList() {
        // The publish button stays disabled until IMGLIST_COMPELE turns it back on, which blocks a
        // second batch while this one runs.
        nav_right_text.setClickable(false);
        upLoadEndTag = 0;
        if (imgListAdapter != null && imgListAdapter.getDatas().size() > 0) {
            // Nothing is uploaded if the scratch directory cannot be made.
            if (FileUtil.makeDir(JImageDir)) {
                for (int i = 0; i < imgListAdapter.getDatas().size(); i++) {
                    AlbumFile albumFile = imgListAdapter.getDatas().get(i);
                    String bitPath = albumFile.getPath();
                    File file = new File(bitPath);
                    File f;
                    // Files over 1024, in the unit that getFileOrFilesSize returns for code 2, are
                    // compressed to 60% of their size. For example, 2000 gives a target of 1200.
                    // Smaller files upload as they are.
                    int imageSize = (int) FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 2);
                    if (imageSize > 1024) {//大于1M 进行压缩
                        // Each index gets its own temImage{i}.jpg, so copies made in the same
                        // batch do not overwrite each other.
                        BitmapUtils.compressBitmap(file.getAbsolutePath(), (int) (imageSize * 0.6), JImageDir + File.separator + "temImage" + i + ".jpg");
                        f = new File(JImageDir + File.separator + "temImage" + i + ".jpg");
                    } else {
                        f = file;
                    }
                    try {
                        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_URL, RequestMethod.POST, BaseResult.class);
                        FileBinary binFileBinary = new FileBinary(f, "image.jpg", "image/jpg");
                        // The index i serves both as the listener's index into the progress bars
                        // and as the request's "what", which onSucceed uses as the map key.
                        binFileBinary.setUploadListener(i, new FileUpLoadListen(FileUpLoadListen.UPLOAD_IMG));
                        requestBean.add("Filedata", binFileBinary);
                        HttpServer.getInstance().addRequest(WeiboEditActivity.this, i, requestBean, new RequestListener<BaseResult>() {
                            @Override
                            public void onSucceed(int what, Response<BaseResult> response) {
                                try {
                                    upLoadEndTag++;
                                    BaseResult baseResult = response.get();
                                    // Stores the returned path under the grid index. Because the
                                    // completion test runs after every answer, the last upload to
                                    // finish triggers the commit check.
                                    imgsUrlMap.put(what, StringUtil.addPrestrIf(baseResult.getJsonObject().optString("path")));
                                    if (upLoadEndTag == imgListAdapter.getDatas().size()) {
                                        mHandler.sendEmptyMessage(IMGLIST_COMPELE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    uploadImgSuccess = false;
                                    showToast("上传图片出错");
                                    // A response that cannot be read still counts as an answer, so
                                    // the batch can reach its total and report its result.
                                    if (upLoadEndTag == imgListAdapter.getDatas().size()) {
                                        mHandler.sendEmptyMessage(IMGLIST_COMPELE);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<BaseResult> response) {
                                // Failures count as answers too; without this, the total would
                                // never be reached and the button would stay disabled.
                                upLoadEndTag++;
                                isUploading = false;
                                uploadImgSuccess = false;
                                tv_message.setTextColor(Color.parseColor("#ff0000"));
                                if (upLoadEndTag == imgListAdapter.getDatas().size()) {
                                    mHandler.sendEmptyMessage(IMGLIST_COMPELE);
                                }
                            }
                        }, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUploading = false;
                        uploadImgSuccess = false;
                        tv_message.setText("读取图片出错！");
                        tv_message.setTextColor(Color.parseColor("#ff0000"));
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GET_USER) {
            // The contact picker answers with result code 120 and puts the chosen name in the
            // "title" extra.
            if (resultCode == 120) {
                Bundle b = data.getExtras();
                String title = b.getString("title");
                // Inserts the mention at the cursor. The cursor is then read and the whole text
                // re-rendered with getWeiBoContent. Because setText resets the cursor, the value
                // read after the insert is put back.
                this.et_content.getText().insert(this.et_content.getSelectionStart(), "@" + title + " :");
                int selection = this.et_content.getSelectionEnd();
                this.et_content.setText(WeiBoContentTextUtil.getWeiBoContent(this.et_content.getText().toString(), this, this.et_content));
                this.et_content.setSelection(selection);// 恢复光标位置
            }
        } else if (requestCode == REQUEST_GET_HUATI) {
            if (resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                String title = b.getString("title");
                // Same steps for a topic, which is wrapped as "#title#".
                this.et_content.getText().insert(this.et_content.getSelectionStart(), "#" + title + "#");
                int selection = this.et_content.getSelectionEnd();
                this.et_content.setText(WeiBoContentTextUtil.getWeiBoContent(this.et_content.getText().toString(), this, this.et_content));
                this.et_content.setSelection(selection);// 恢复光标位置
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Upload progress listener. The type chooses between image and video handling, and for images
     * "what" is the grid index, used to pick the matching progress bar from the adapter.
     */
    class FileUpLoadListen implements OnUploadListener {
        private int type;
        public static final int UPLOAD_IMG = 1;
        public static final int UPLOAD_VIDEO = 2;

        public FileUpLoadListen(int uploadType) {
            type = uploadType;
        }

        /**
         * Start upload.
         *
         * @param what what.
         */
        @Override
        public void onStart(int what) {
            if (type == UPLOAD_IMG) {
                if (imgListAdapter != null) {
                    // The first image resets the status line. Each started image then adds " .",
                    // so with three uploads it reads the upload text followed by " . . .".
                    if (what == 0) {
                        tv_message.setVisibility(View.VISIBLE);
                        tv_message.setTextColor(Color.parseColor("#797671"));
                        tv_message.setText("正在上传图片");
                    }
                    imgListAdapter.getmProgressBarList().get(what).setVisibility(View.VISIBLE);
                    imgListAdapter.getmProgressBarList().get(what).setProgress(0);
                    tv_message.setVisibility(View.VISIBLE);
                    tv_message.setText(tv_message.getText().toString() + " .");
                }
            } else if (type == UPLOAD_VIDEO) {
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setTextColor(Color.parseColor("#797671"));
                tv_message.setText("正在上传视频");
            }
        }

        /**
         * Cancel upload.
         *
         * @param what what,tag.
         */
        @Override
        public void onCancel(int what) {
            if (type == UPLOAD_IMG) {
                if (imgListAdapter != null) {
                    imgListAdapter.getmProgressBarList().get(what).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Update upload progress.
         *
         * @param what     what,tag.
         * @param progress progress data: 0 - 100.
         */
        @Override
        public void onProgress(int what, int progress) {
            if (type == UPLOAD_IMG) {
                if (imgListAdapter != null) {
                    // Progress values run from 0 to 100 and go straight to that image's bar.
                    imgListAdapter.getmProgressBarList().get(what).setProgress(progress);

                }
            } else if (type == UPLOAD_VIDEO) {
                tv_message.setTextColor(Color.parseColor("#797671"));
                // For a video the percentage goes into the status line, for example "( 45% )".
                tv_message.setText("正在上传视频 ( " + progress + "% )");
            }
        }


        @Override
        public void onFinish(int what) {
            // Only a video shows a done message here. For images, completion is reported by the
            // handler once all of them have answered.
            if (type == UPLOAD_VIDEO) {
                tv_message.setTextColor(Color.parseColor("#06BE6A"));
                tv_message.setText("上传视频完成!");
            }
        }


        /**
         * 上传错误部分
         *
         * @param what      what.
         * @param exception exception.
         */
        @Override
        public void onError(int what, Exception exception) {
            if (type == UPLOAD_IMG) {
                tv_message.setTextColor(Color.parseColor("#ff0000"));
                // Shows the image number counted from 1, so index 2 is reported as picture 3.
                tv_message.setText("图片" + (what + 1) + "过大或网络不稳定，请重新上传！");
            } else if (type == UPLOAD_VIDEO) {
                tv_message.setTextColor(Color.parseColor("#FF0000"));
                tv_message.setText("上传视频出错! 请重新上传！");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the emoji fragment takes the back press, the emoji button icon is reset and the
            // key is consumed, so the activity is not closed.
            if (mEmotionMainFragment.isInterceptBackPress()) {
                iv_emoji.setImageResource(R.drawable.compose_emoticonbutton_background);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the emoji panels whenever the screen stops.
        mEmotionMainFragment.hideEmotionKeyBoards();
    }

    private void getGiftMessage() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Asks the server about gifts for the item given in the "keyId" extra. A dialog is built
        // only when "has_gifts" is 1.
        params.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<>(UrlConstants.GET_GIFT_MESSAGE, RequestMethod.POST, BaseResult.class);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getJsonObject().optInt("has_gifts") == 1) {
                    // The dialog is stored in giftDialog before it is shown, because the buttons
                    // built in createGiftDialog dismiss it through that field.
                    giftDialog = createGiftDialog(baseResult.getJsonObject().optString("gifts_title"));
                    if (!WeiboEditActivity.this.isDestroyed()) {
                        giftDialog.show();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    private Dialog createGiftDialog(String title) {
        View mContentView = LayoutInflater.from(WeiboEditActivity.this).inflate(R.layout.dialog_gift, null);
        TextView tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView tv_goto = (TextView) mContentView.findViewById(R.id.tv_goto);
        ImageView iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        Dialog myDialog = new Dialog(WeiboEditActivity.this, R.style.ActionDialogStyle);
        // Touches outside do not close the dialog; it closes only through its close or go-to
        // button.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setContentView(mContentView);
        tv_title.setText(title);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftDialog.dismiss();
            }
        });
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftDialog.dismiss();
                // After dismissing, the go-to button opens the coupon list screen with its title
                // passed in.
                startActivity(new Intent(WeiboEditActivity.this, QuanTicketActivity.class).putExtra("title", "我的优惠券"));
            }
        });
        return myDialog;
    }
}
