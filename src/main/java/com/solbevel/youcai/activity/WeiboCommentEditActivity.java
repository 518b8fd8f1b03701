/*
 * Writes a comment on a weibo post, or a reply to an existing comment when the keyContent extra is
 * present. The emoji keyboard fragment is bound to the text field, and the @-user and #topic#
 * pickers insert text at the cursor through onActivityResult. The confirm button checks login and
 * non-empty text, then either posts the comment directly or reposts the weibo first and posts the
 * comment only after the repost returns status 1. A successful comment sets RESULT_OK and closes
 * the page.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.emojitextview.WeiBoContentTextUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 写评论的页面
 */
public class WeiboCommentEditActivity extends WeiboBaseActivity {

	/**
	 * Name of the comment being replied to; when it is non-empty, the title, hint, URL and content
	 * prefix switch to reply mode.
	 */
	private String content;
	/**
	 * Sent as id in the comment request, and used as forward_id when no keyweiboId extra is given.
	 */
	private String id;
	EditText et_content;

	private ImageView iv_emoji;//表情

	private LinearLayout ll_withReweet; //同时转发的布局
	private CheckBox cb_withReweet;//同时转发的按钮

	//@标识
	public static final int REQUEST_GET_USER = 101;
	/**
	 * Request code for the topic picker, whose result is accepted on RESULT_OK; the user picker's
	 * result is accepted on code 120.
	 */
	public static final int REQUEST_GET_HUATI = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_edit);
	}

	@Override
	protected void initView() {
		setRightButtonText("确定");
		et_content=findViewById(R.id.et_content);
		iv_emoji=findViewById(R.id.iv_emoji);
		ll_withReweet=findViewById(R.id.ll_withReweet);
		cb_withReweet=findViewById(R.id.cb_withReweet);
		KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.contentLl));

		initEmotionKeyBoard();
	}

	/**
	 * Created in initView; onStop uses it to hide the emoji keyboard.
	 */
	private EmotionMainFragment mEmotionMainFragment;

	private void initEmotionKeyBoard() {
		mEmotionMainFragment = new EmotionMainFragment();
		//绑定主内容编辑框
		mEmotionMainFragment.bindToContentView(findViewById(R.id.contentLl));
		//把EditText的点击事件交给EmotionMainFragment管理
		mEmotionMainFragment.bindToEditText(et_content);
		mEmotionMainFragment.bindToEmotionButton(iv_emoji);
		//设置EditText初始为非文字输入状态
		mEmotionMainFragment.showKeyBordFist(false);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
		// commitAllowingStateLoss doesn't throw if the state has already been saved; the
		// transaction may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.rl_aite).setOnClickListener(this);
		findViewById(R.id.rl_huati).setOnClickListener(this);
		findViewById(R.id.ll_withReweet).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// keyId is the target of the comment; a non-empty keyContent marks a reply.
		id = getIntent().getStringExtra("keyId");
		content = getIntent().getStringExtra("keyContent");
		if (!StringUtil.isEmpty(content)) {
			et_content.setHint("@" + content);
			setTitleText("回复评论");
		} else {
			setTitleText("写评论");
			et_content.setHint("评论微博...");
		}
	}


	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.ll_withReweet:  //转发
				// The whole row toggles the checkbox, so a tap anywhere on it flips the repost
				// option.
				if (cb_withReweet.isChecked()) {
					cb_withReweet.setChecked(false);
				} else {
					cb_withReweet.setChecked(true);
				}
				break;
			case R.id.nav_right_text:
				if (LoginUtils.checkLogin(this)) {
					// Login is checked before the content; an empty field only shows a toast.
					if (StringUtil.isEmpty(et_content.getText().toString())) {
						showToast("评论不能为空");
					} else {
						pinglunWithReweet();
					}
				}
				break;

			case R.id.rl_aite:
				Intent mIntent = new Intent();
				mIntent.setClass(this, WeiboContactActivity.class);
				startActivityForResult(mIntent, REQUEST_GET_USER);
				break;
			case R.id.rl_huati:
				Intent mIntent1 = new Intent();
				mIntent1.setClass(this, WeiboTopicChooseListActivity.class);
				startActivityForResult(mIntent1, REQUEST_GET_HUATI);
				break;
			default:
				break;
		}
	}

	/**
	 * 评论并转发
	 */
	private void pinglunWithReweet() {
		// With repost checked, the comment is sent from the repost callback, so the two requests
		// run in order; otherwise only the comment is sent.
		if(cb_withReweet.isChecked()){  //转发
			reweetWeibo();
		}else{
			commitComment();  //直接评论
		}
	}

	/**
	 * 转发
	 */
	private void reweetWeibo() {
		showProgressDialog();
		Map<String, Object> map = new HashMap<>();
		map.put("content", et_content.getText().toString().trim());
		// Prefers the keyweiboId extra as the post to forward, and falls back to id when that
		// extra is empty.
		String keyweiboId = getIntent().getStringExtra("keyweiboId");
		if(!StringUtil.isEmpty(keyweiboId)){
			map.put("forward_id", keyweiboId);
		}else{
			map.put("forward_id", id);
		}

		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.WEIBO_PUBLISH, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				// Dismissed here before commitComment shows its own progress dialog.
				dissmissProgressDialog();
				BaseResult result = response.get();
				// Any other status stops here, so the comment isn't posted and the page stays
				// open.
				if(result.getStatus()==1){
					commitComment();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				dissmissProgressDialog();
			}
		}, true,false);
	}

	/**
	 * 提交评论
	 */
	private void commitComment() {
		showProgressDialog();

		HashMap<String, Object> map = new HashMap<>();
		map.put("id", id);
		String url;
		// Reply mode uses the reply URL and prefixes the text; for example, content "abc" and text
		// "hi" give "@abc : hi".
		if (!StringUtil.isEmpty(content)) {
			url = UrlConstants.WEIBO_COMMENT_REPLY;
			map.put("content","@"+content+" : "+et_content.getText().toString());
		} else {
			url = UrlConstants.WEIBO_REPLY;
			map.put("content",et_content.getText().toString());
		}
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				dissmissProgressDialog();
				BaseResult result = response.get();
				if (result.getStatus() == 1) {
					// RESULT_OK tells the caller that a comment was posted.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				dissmissProgressDialog();
			}
		}, true,false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_GET_USER) {
			// The contact picker answers with result code 120, not RESULT_OK.
			if (resultCode == 120) {
				String username = data.getExtras().getString("title");
				//当前光标位置插入
				et_content.getText().insert(et_content.getSelectionStart(), "@" + username + " :");
				//记录光标位置
				int selectionEnd = et_content.getSelectionEnd();
				// Re-renders the whole text after the insert; setText moves the cursor, so the end
				// saved just before it, right after the new mention, is restored below.
				et_content.setText(WeiBoContentTextUtil.getWeiBoContent(et_content.getText().toString(), this, et_content));
				//恢复光标位置
				et_content.setSelection(selectionEnd);
			}
		} else if (requestCode == REQUEST_GET_HUATI) {
			if (resultCode == RESULT_OK) {
				//用户输入了话题
				String topic = data.getExtras().getString("title");
				// Topics are wrapped as #topic# and go through the same re-render and cursor
				// restore as mentions.
				et_content.getText().insert(et_content.getSelectionStart(), "#" + topic + "#");
				int selectionEnd = et_content.getSelectionEnd();
				et_content.setText(WeiBoContentTextUtil.getWeiBoContent(et_content.getText().toString(), this, et_content));
				et_content.setSelection(selectionEnd);
			}
		}
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}



	@Override
	protected void onStop() {
		super.onStop();
		// Hides the emoji keyboard whenever the page stops being visible.
		mEmotionMainFragment.hideEmotionKeyBoards();
	}
}
