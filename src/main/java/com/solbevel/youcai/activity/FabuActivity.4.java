package com.solbevel.youcai.activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.HashMap;

/**
 * Screen for the app's publish and message forms. Each publish method fills the shared params map,
 * posts it encrypted to one endpoint and, on status 1, returns result code 0 and closes the
 * screen.
 */
public class FabuActivity extends PickImgActivity{
	private Intent intent;
	/**
	 * Shared by every publish method and never cleared here, so keys written by an earlier call
	 * stay in the map and go out with the next request.
	 */
	private HashMap<String, Object> params;
	private UserToken userToken;

	private EditText et_title,et_content,et_content1,et_orgName,et_orgWeb,et_guimo,et_shiqu,et_salary, et_qingkuang, et_jingli,et_xueyuan,et_zhiwei;

	private TextView tv_name, tv_tel, tv_mail, tv_company, tv_diqu, tv_jingyan, tv_xueli, tv_status, tv_type_jianzhi,lingyu,jieduan,danbi;
	private CheckBox cb_protocol;
	private ZhuanTiCateGoryBean zhuanTiBean;
	private TextView tv_provice;

	/**
	 * Sent as privacy_status only by publicInvestor; it starts at 1.
	 */
	private int privacy_status=1;
	private void publicInvestor() {
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		// company_name is read from et_guimo on this form, not from tv_company as on the other
		// forms.
		params.put("company_name", et_guimo.getText().toString().trim());
		try {
			// The region text must hold exactly one space, as in "A B", giving province "A" and
			// shiqu "B". Any other shape sends neither key.
			String[] pros = tv_provice.getText().toString().trim().split(" ");
			// split never returns null, so only the length test decides whether the keys are
			// added.
			if (pros!=null && pros.length == 2){
				params.put("province", pros[0]);
				params.put("shiqu", pros[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On this form et_orgName supplies the title and et_orgWeb supplies zhiwei.
		params.put("title", et_orgName.getText().toString().trim());
		params.put("zhiwei", et_orgWeb.getText().toString().trim());
		params.put("guanzhu_tags", lingyu.getText().toString().trim());//领域
		params.put("touzijieduan", jieduan.getText().toString().trim());//阶段轮次
		params.put("danbiketou", danbi.getText().toString().trim());

		params.put("touzianli", et_content.getText().toString().trim());//投资案例
		params.put("chuangyejingli", et_content1.getText().toString().trim());//创业经历
		// privacy_status is put as an int, while most other values are strings.
		params.put("privacy_status", privacy_status);

		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.COMMIT_TOUZIREN, RequestMethod.POST,
				BaseResult.class);
		// The request carries the map as it is when this line runs, so every put must come before
		// it.
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						// Only status 1 shows the server message and closes the screen. Any other
						// status leaves the form open with no feedback.
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					// A network failure is ignored, so the form stays open for another try.
					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 资讯需求留言
	 */
	private void publicZixunXuqiu() {
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		// The source label is the only thing that tells the shared COMMIT_LIUYAN endpoint which
		// kind of message this is. The same applies to the other message methods below.
		params.put("source", "技术需求");

		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 资询技术方案留言
	 */
    private void publicZixunFangan() {
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		params.put("source", "技术方案");

		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 设备留言
	 */
	private void publicZixunShebei() {
		params.put("content", et_content.getText().toString().trim());
		// The article id comes from the "keyId" intent extra. No contact fields or user token are
		// sent with this message.
		params.put("article_id", getIntent().getStringExtra("keyId"));
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.ZIXUN_SHEBEI_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 资讯项目留言
	 */
	private void publicZixunXiangmu() {
		params.put("contact", tv_name.getText().toString().trim());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		params.put("source", "项目");
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 研报留言
	 */
	private void publicZixunYanbao() {
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		params.put("source", "研报");
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.COMMIT_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 订阅号留言
	 */
	private void publicLiuyan() {
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		// The category comes from the "id" intent extra.
		params.put("category_id", getIntent().getStringExtra("id"));
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.DINGYUEHAO_LIUYAN, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
                                          Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
                                         Response<BaseResult> response) {

					}
				}, true, true);
	}
	
	
	/**
	 * 新闻报道
	 */
	public void publicBaodao() {
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("content", et_content.getText().toString().trim());
		String title = getIntent().getStringExtra("title");
		// Only the exact title "新闻投稿" sends category_id 1. Any other title, including a missing
		// one, sends 0.
		if ("新闻投稿".equals(title)) {
			params.put("category_id", 1);
		} else {
			params.put("category_id", 0);
		}
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.BAODAO, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
                                          Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						// Unlike the other methods, this one shows the server message for every
						// status, so failure messages also reach the user.
						showToast(dlBean.getMsg());
						if (dlBean.getStatus() == 1) {
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
                                         Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 发布供需
	 * 
	 * @param type
	 */
	public void publicGongxu(String type) {
		// Title and content are the only required fields. Contact fields may be sent empty.
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		if (StringUtil.isEmpty(title) || StringUtil.isEmpty(content)) {
			showToast("*号项为必填项!");
			return;
		}
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("title", title);
		params.put("content", content);
		// category_id takes the type argument as it is given.
		params.put("category_id", type);
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.PUBLISH_GX, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
                new RequestListener<BaseResult>() {

                    @Override
                    public void onSucceed(int what,
                                          Response<BaseResult> response) {
                        BaseResult dlBean = response.get();
                        if (dlBean.getStatus() == 1) {
                            showToast(dlBean.getMsg());
                            setResult(0);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int what,
                                         Response<BaseResult> response) {

                    }
                }, true, true);
	}

	/**
	 * 发布求职
	 */
	protected void publicQiuzhi() {
		String title = et_title.getText().toString().trim();
		String diqu = tv_diqu.getText().toString().trim();
		String jingyan = tv_jingyan.getText().toString().trim();
		String xueli = tv_xueli.getText().toString().trim();
		String zhiwei = et_zhiwei.getText().toString().trim();
		// major is read from et_guimo on this form.
		String major = et_guimo.getText().toString().trim();
		String college = et_xueyuan.getText().toString().trim();
		String shiqu = et_shiqu.getText().toString().trim();
		String gongzuojingli = et_qingkuang.getText().toString().trim();
		String jiaoyujingli = et_jingli.getText().toString().trim();
		String jobStatus = tv_status.getText().toString().trim();
		String salary = et_salary.getText().toString().trim();
		// The job type depends on whether tv_type_jianzhi is enabled, not on whether it is checked
		// or selected: enabled sends "兼职", otherwise "全职".
		String xingzhi = tv_type_jianzhi.isEnabled() ? "兼职" : "全职";
		// All twelve fields must be non-empty, or nothing is sent. The image is not part of this
		// check.
		if (StringUtil.isEmpty(title) || StringUtil.isEmpty(diqu)
				|| StringUtil.isEmpty(jingyan) || StringUtil.isEmpty(xueli)
				|| StringUtil.isEmpty(zhiwei) || StringUtil.isEmpty(major)
				|| StringUtil.isEmpty(college) || StringUtil.isEmpty(shiqu)
				|| StringUtil.isEmpty(gongzuojingli)
				|| StringUtil.isEmpty(jiaoyujingli)
				|| StringUtil.isEmpty(jobStatus) || StringUtil.isEmpty(salary)) {
			showToast("*号项为必填项!");
			return;
		}
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("title", title);
		params.put("diqu", diqu);
		params.put("jingyan", jingyan);
		params.put("xueli", xueli);
		params.put("zhiwei", zhiwei);
		params.put("major", major);
		params.put("college", college);
		params.put("shiqu", shiqu);
		params.put("gongzuojingli", gongzuojingli);
		params.put("jiaoyujingli", jiaoyujingli);
		params.put("xingzhi", xingzhi);
		params.put("salary", salary);
		params.put("job_status", jobStatus);
		// Only the entry at key 0 of getUrlMap is sent as the single image URL.
		params.put("img_url", getUrlMap().get(0));
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.PUBLISH_QIUZHI, RequestMethod.POST,
				BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	/**
	 * 订阅号和企业号
	 */
	protected void publicDingYue() {
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// The agreement checkbox is the only check here. Title and content may be sent empty.
		if (!cb_protocol.isChecked()) {
			showToast("是否同意创建协议?");
			return;
		}
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		String tipsData;
		String titleStr = getIntent().getStringExtra("title");
		// Only the title "媒体号" selects type "1". Any other title selects type "2" and the
		// enterprise text. The same title also builds the title of the tips screen.
		if ("媒体号".equals(titleStr)) {
			tipsData = "您的媒体号已成功提交申请，请在“我的-媒体号”页面中查看审核进度";
			params.put("type", "1");
		} else {
			tipsData = "您的企业号已成功提交申请，请在“我的-企业号”页面中查看审核进度";
			params.put("type", "2");
		}
		params.put("title", title);
		params.put("content", content);
		params.put("img_url", getUrlMap().get(0));
		// 企业号和媒体号
		if (zhuanTiBean != null)
			params.put("txtid", zhuanTiBean.getId());
		else
			params.put("category_id", getIntent().getStringExtra("id"));
		// The id key is added only when mDingYueHaoData is set. Without it, no id key is put by
		// this method.
		if (mDingYueHaoData != null) {
			params.put("id", mDingYueHaoData.getId());
		}
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(
				UrlConstants.ADD_DINGYUE, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							Intent intent = new Intent(FabuActivity.this,
									TipsActivity.class);
							// titleStr is read from the intent when the request is built, so a
							// null title shows as "创建null".
							intent.putExtra("title", "创建" + titleStr);
							intent.putExtra("data", tipsData);
							// TipsActivity is started before finish so the user lands on the
							// notice page instead of returning to the caller.
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

	private DingYueHaoBean mDingYueHaoData;

	/**
	 * 专题和名校
	 */
	protected void publicZhuanTiNews() {
		// No field is checked on this form before sending.
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		params.put("user_id", userToken.getUser_id());
		params.put("token", userToken.getToken());
		params.put("contact", tv_name.getText().toString().trim());
		params.put("mobile", tv_tel.getText().toString().trim());
		params.put("email", tv_mail.getText().toString().trim());
		params.put("company_name", tv_company.getText().toString().trim());
		params.put("title", title);
		params.put("content", content);
		params.put("img_url", getUrlMap().get(0));
		// 专题和名校
		if (zhuanTiBean != null)
			params.put("txtid", zhuanTiBean.getId());
		else
			params.put("category_id", getIntent().getStringExtra("id"));
		String type = getIntent().getStringExtra("type");
		String url = UrlConstants.MY_ZHUANTI_NEWS;
		// Only type "100" sends to MY_MINGXIAO_NEWS. Any other type, or none, sends to
		// MY_ZHUANTI_NEWS.
		if ("100".equals(type)) {
			url = UrlConstants.MY_MINGXIAO_NEWS;
		}
		RequestJavaBean<BaseResult> bean = new RequestJavaBean<>(url,
				RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, bean,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what,
										  Response<BaseResult> response) {
						BaseResult dlBean = response.get();
						if (dlBean.getStatus() == 1) {
							showToast(dlBean.getMsg());
							setResult(0);
							finish();
						}
					}

					@Override
					public void onFailed(int what,
										 Response<BaseResult> response) {

					}
				}, true, true);
	}

}
