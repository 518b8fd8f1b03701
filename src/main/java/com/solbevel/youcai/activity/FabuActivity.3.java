package com.solbevel.youcai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ImageSelectAdapter;
import com.solbevel.youcai.adapter.TestFenleiAdapter;
import com.solbevel.youcai.adapter.TestServiceRenzhengCategoryAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//发布信息activity
public class FabuActivity extends PickImgActivity {
	private EditText et_zhiwei;
	//提交按钮
	private RelativeLayout rl_fabu;
	private EditText et_title;
	private EditText et_price;
	//地区
	private TextView tv_provice;
	private TextView tv_time;
	
	private EditText et_content1;
	//内容
	private EditText et_content;
	//类型
	private int type;
	private View view;
	//需要加载网络图片内容的控件
	Map<Integer, ImageView> imgMap = new HashMap<>();
	private TestFenleiAdapter testFenleiAdapter;
	private TestServiceRenzhengCategoryAdapter testServiceRenzhengCategoryAdapter;
	private TextView tv_cateGory;
	private EditText et_time;
	private HashMap<String, Object> params;
	private ImageView iv_pic2;
	private ImageView iv_pic1;
	private ImageView iv_pic;
	private String img_ablum = "";
	private TextView tipsTv;
	private TextView telTv;
	private TextView mailTv;
	private TextView weixinTv;
    private ImageSelectAdapter mAdapter;

    /**
     * Loads the tip text and contact lines for the given index. If the status is not 1, or the
     * request fails, the views keep whatever text they already had.
     */
    private void getWengxintishi(int index) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("type",index);
		RequestJavaBean request = new RequestJavaBean<BaseResult<TipsBean>>(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>(){}.getType());
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
				BaseResult<TipsBean> result = response.get();
				if(result.getStatus()==1){
					TipsBean ds = result.getDs();
					tipsTv.setText(ds.getInfo());
					telTv.setText(ds.getTel());
					mailTv.setText(ds.getEmail());
					// With no weixin value, the whole row is hidden instead of showing an empty
					// label.
					if(StringUtil.isEmpty(ds.getWeixin())){
						findViewById(R.id.weixinLl).setVisibility(View.GONE);
					}else{
						weixinTv.setText(ds.getWeixin());
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

			}
		},true,false);
	}

	@Override
	protected void bindEvent() {
		//监听提交按钮
		rl_fabu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//新闻
				if (type == 160526002) {
					publicNews();
					//商务合作
				} else if (type == 160527010) {
					publicProject();
					//机构库
				} else if (type == 160527011) {
					publicOrg();
					//论坛
				} else if (type == 160527012) {
					publicLunTan();
					//方案
				} else if (type == 160527013) {
					publicFangan();
					//需求
				} else if (type == 160527014) {
					publicXunQiu();
					//产业链
				} else if (type == 160527015) {
					publicIndusty();
					//名片
				} else if (type == 160527016) {
					publicMingpian();
					//产品
				} else if (type == 160527017) {
					publicProduct();
				//人才
				} else if (type == 160527018) {
					publicRenCai();
				//专题
				} else if (type == 16062201) {
					publicZhuanTi(false);
				//专题（更新）
				} else if (type == 16062401) {
					publicZhuanTi(true);
				//专题新闻
				} else if (type == 16062402) {
					publicZhuanTiNews();
				//投资者
				} else if (type == 2201) {
					publicInvestor();
				//订阅
				} else if (type == 16062801) {
					publicDingYue();
				//招聘
				} else if (type == 160527019) {
					publicQiuzhi();
				} else if (type == 16081701) {
					publicGongxu("12");
				} else if (type == 16081702) {
					publicGongxu("13");
				//报到
				} else if (type == 16081801) {
					publicBaodao();
				//留言
				} else if (type == 16111201) {
					publicLiuyan();
				//研报
				} else if (type == 17011201) {
					publicZixunYanbao();
				//项目
				} else if (type == 17011202) {
					publicZixunXiangmu();
				//方案
				} else if (type == 17011203) {
					publicZixunFangan();
				//需求
				} else if (type == 17011204) {
					publicZixunXuqiu();
				//设备
				} else if (type == 18041709) {
					publicZixunShebei();
				//发布测试需求
				} else if (type == 18041701) {
					// When local images are picked, upLoadImages is called instead of the publish
					// method. The publish step for this type is reached directly only when the
					// list is empty.
					ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
					if(imgUrls.size()>0){
						upLoadImages(imgUrls);
					}else{
						publicTestXuqiu();
					}
				//发布测试服务
				} else if (type == 18041702) {
					// This follows the same rule as the test-demand branch: local images go
					// through upLoadImages first, otherwise publicTestFuwu runs directly.
					ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
					if(imgUrls.size()>0){
						upLoadImages(imgUrls);
					}else{
						publicTestFuwu();
					}
				//录入设备
				} else if (type == 18041708) {
					// This follows the same rule again: upLoadImages is called if any local images
					// are picked, otherwise publicTestShebei runs directly.
					ArrayList<String> imgUrls = mAdapter.getLocalFilePath();
					if(imgUrls.size()>0){
						upLoadImages(imgUrls);
					}else{
						publicTestShebei();
					}
					//发布工厂
				} else if (type == 18041703) {
					publicFactory();
					//发布工厂需求
				} else if (type == 18041704) {
					publicFactoryXuqiu();
					//发布知立需求（单个）
				} else if (type == 18041705) {
					publicZhiliXuqiu();
				//服务需求
				} else if (type == 18041706) {
					publicZixunFuwuXuqiu();
				//录入/编辑测试机构
				} else if (type == 18041707) {
					publicCeshiJigou();
				} 
			}

		});
		//需要加载图片路径的控件初始化
		if(iv_pic != null){
			imgMap.put(0,iv_pic);
			// setImageViews is passed the same map every time, so the last call sees every view
			// registered so far.
			setImageViews(imgMap);
		}
		if(iv_pic1 != null){
			imgMap.put(1,iv_pic1);
			setImageViews(imgMap);
		}
		if(iv_pic2 != null){
			imgMap.put(2,iv_pic2);
			setImageViews(imgMap);
		}
	}

	//编辑测试机构
	private void publicCeshiJigou() {
		String name = et_title.getText().toString().trim();
		String diqu = et_price.getText().toString().trim();
		String content = et_content1.getText().toString().trim();
		tv_cateGory.getText().toString().trim();
		String province = tv_provice.getText().toString().trim();
		//已选择的分类
		ArrayList selectedData = testFenleiAdapter.getSelectedData();
		String category = "";
		for(int i=0; i<selectedData.size(); i++){
			SortItem sortItem = (SortItem) selectedData.get(i);
			category += sortItem.getTitle() + ",";
		}
		if(!StringUtil.isEmpty(category)&&category.length()>0){
			category = category.substring(0,category.length()-1);
		}
		// Reads the uploaded URL stored for image slot 0, which is the iv_pic slot registered in
		// bindEvent.
		String img_url = getUrlMap().get(0);
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_JIGOU, RequestMethod.POST, BaseResult.class);
		// params is a field shared by every publish method and is never cleared here. Any key put
		// into it earlier stays in the map and is sent along with these values.
		params.put("name", name);
		params.put("diqu", diqu);
		params.put("content", content);
		params.put("category", category);
		params.put("province", province);
		params.put("img_url", img_url);
		// These fields are looked up in the inflated form view rather than held in fields, so the
		// layout must contain these ids.
		String s_contact = ((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim();
		params.put("contact", s_contact);
		String s_companyName = ((EditText) view.findViewById(R.id.et_danwei)).getText().toString().trim();
		params.put("company_name", s_companyName);
		String s_zhiwei = ((EditText) view.findViewById(R.id.et_zhiwei)).getText().toString().trim();
		params.put("zhiwei", s_zhiwei);

		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					finish();
				}else{
					showToast(result.getMsg());
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);

	}

	//服务需求
	private void publicZixunFuwuXuqiu() {
		String content = et_content.getText().toString().trim();
		String keyId = getIntent().getStringExtra("keyId");
		params.put("content", content);
		params.put("id", keyId);
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.ZIXUN_DEMAND, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					// Result code 0 is set before finishing so the caller can tell that the
					// submission succeeded. On a non-1 status, the screen stays open with no
					// message.
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}


	//提交知立需求（单个）
	private void publicZhiliXuqiu() {
		String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
		String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_ZHILI_XUQIU, RequestMethod.POST, BaseResult.class);
		params.put("title", title);
		params.put("content", content);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}

	//发布工厂需求
	private void publicFactoryXuqiu() {
		String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
		String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_FACTORY_XUQIU, RequestMethod.POST, BaseResult.class);
		params.put("title", title);
		params.put("content", content);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}

	//发布工厂
	private void publicFactory() {
		String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
		String location = ((EditText) view.findViewById(R.id.et_position)).getText().toString().trim();
		String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
		String img_url = getUrlMap().get(0);
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EDIT_FACTORY, RequestMethod.POST, BaseResult.class);
		params.put("title", title);
		params.put("location", location);
		params.put("content", content);
		params.put("img_url", img_url);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}

	//发布测试服务
	private void publicTestFuwu() {
		params.put("type", 0);
		params.put("title",((EditText) view.findViewById(R.id.et_title)).getText().toString().trim());
		//已选择的分类
		ArrayList selectedData = testFenleiAdapter.getSelectedData();
		String category = "";
		for(int i=0; i<selectedData.size(); i++){
			SortItem sortItem = (SortItem) selectedData.get(i);
			category += sortItem.getTitle() + ",";
		}
		if(!StringUtil.isEmpty(category)&&category.length()>0){
			category = category.substring(0,category.length()-1);
		}
		params.put("category", category);
		params.put("ce_address",((EditText) view.findViewById(R.id.et_position)).getText().toString().trim());
		params.put("ce_time",((EditText) view.findViewById(R.id.et_time)).getText().toString().trim());
        // Remote paths are the URLs already returned by the upload. Each one is passed through
        // addPrestrIf before joining. For example, two paths give "u1,u2," and then "u1,u2" after
        // the cut.
        ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        // img_ablum is a field that is appended to, not reset, so it keeps anything it held before
        // this method ran.
        for(String imgUrl: imgUrls){
            img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
        }
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
		params.put("img_url", img_ablum);
		params.put("price",((EditText) view.findViewById(R.id.et_price)).getText().toString().trim());
		params.put("anli",((EditText) view.findViewById(R.id.et_anli)).getText().toString().trim());
		params.put("remark",((EditText) view.findViewById(R.id.et_content)).getText().toString().trim());
		params.put("contact",((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim());
		params.put("mobile",((EditText) view.findViewById(R.id.et_contactTel)).getText().toString().trim());
		params.put("email",((EditText) view.findViewById(R.id.et_contactEmail)).getText().toString().trim());
		params.put("company_name",((EditText) view.findViewById(R.id.et_companyName)).getText().toString().trim());
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EIDT_DEVICE, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);

	}

	//录入设备
	private void publicTestShebei() {
		String title = ((EditText) view.findViewById(R.id.et_title)).getText().toString().trim();
		String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
        // The images are joined the same way as in publicTestFuwu.
        ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        for(String imgUrl: imgUrls){
            img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
        }
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
		params.put("img_url", img_ablum);
		params.put("title", title);
		params.put("content", content);
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.FABU_TEST_DEVICE, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);
	}

	//测试需求-发布
	private void publicTestXuqiu() {
		//已选择的认证
		ArrayList selectedData = testServiceRenzhengCategoryAdapter.getSelectedData();
		// Unlike categories elsewhere, certifications are joined by id. For example, ids 3 and 7
		// give "3,7". With no selection, the value sent is "".
		String renzheng = "";
		for(int i=0; i<selectedData.size(); i++){
			SortItem sortItem = (SortItem) selectedData.get(i);
			renzheng += sortItem.getId() + ",";
		}
		if(!StringUtil.isEmpty(renzheng)&&renzheng.length()>0){
			renzheng = renzheng.substring(0,renzheng.length()-1);
		}
		params.put("type", 1);
		params.put("title",((EditText) view.findViewById(R.id.et_title)).getText().toString().trim());
		// Category and time come from TextViews here, not from edit fields, so their text is
		// whatever was last shown in them.
		params.put("category", ((TextView) view.findViewById(R.id.tv_category)).getText().toString().trim());
		params.put("renzheng",renzheng);
		params.put("price",((EditText) view.findViewById(R.id.et_price)).getText().toString().trim());
		params.put("ce_time", ((TextView) view.findViewById(R.id.tv_time)).getText().toString().trim());
		params.put("ce_address",((EditText) view.findViewById(R.id.et_position)).getText().toString().trim());
		params.put("test_sample",((EditText) view.findViewById(R.id.et_test_sample_des)).getText().toString().trim());
		params.put("remark",((EditText) view.findViewById(R.id.et_detail_des)).getText().toString().trim());
		// The images are joined the same way as in publicTestFuwu.
		ArrayList<String> imgUrls = mAdapter.getRemoteFilePath();
        for(String imgUrl: imgUrls){
            img_ablum += StringUtil.addPrestrIf(imgUrl)+",";
        }
        if(img_ablum.endsWith(",")){
            img_ablum = img_ablum.substring(0,img_ablum.length()-1);
        }
		params.put("img_url", img_ablum);
		params.put("contact",((EditText) view.findViewById(R.id.et_contact)).getText().toString().trim());
		params.put("mobile",((EditText) view.findViewById(R.id.et_contactTel)).getText().toString().trim());
		params.put("email",((EditText) view.findViewById(R.id.et_contactEmail)).getText().toString().trim());
		params.put("company_name",((EditText) view.findViewById(R.id.et_companyName)).getText().toString().trim());
		RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.EIDT_DEVICE, RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					setResult(0);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		},true,true);

	}

}
