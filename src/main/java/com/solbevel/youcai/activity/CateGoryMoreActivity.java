/*
 * Grid of subcategories for a topic. The intent's category_id and type choose the request and the
 * share channel, and one extra tile at the end opens the publish screen. initData loads the
 * categories with the intent's category_id as parent_id; type "100" switches to a different
 * endpoint. The reply fills the adapter, which always appends the extra tile. A click on a
 * category opens its company list, and a click on the extra tile asks for login before publishing
 * under the parent category.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CateGoryMoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private GridViewAdapter mAdapter;
	private final int LOAD_CATEGORY=10;
	/**
	 * Both are read from the intent in loadGateGory and reused later by share() and onItemClick.
	 */
	private String category_id,type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_more);
    }

    @Override
    protected void initView() {
    	String title = getIntent().getStringExtra("title");
    	setTitleText(title+"专题");

		setRightButtonDrawable(R.drawable.btn_share);
		
		mGridView= (GridView) findViewById(R.id.mGridView);
		mAdapter = new GridViewAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void bindEvent() {
    }

	@Override
	protected void initData() {
	    loadGateGory();
	}
	
	private void loadGateGory() {
		category_id = getIntent().getStringExtra("category_id");
		type= getIntent().getStringExtra("type");
		
		String url= UrlConstants.ZHUANTI_CATEGORY;
		// Type "100" uses a different category endpoint; any other value, including null, keeps
		// the topic endpoint.
		if ("100".equals(type)) {
		    url=UrlConstants.CATEGORY_MINGXIAO;
		}
		
    	RequestJavaBean<BaseResult<ArrayList<CateGoryBean>>> request= new RequestJavaBean<BaseResult<ArrayList<CateGoryBean>>>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CateGoryBean>>>(){}.getType());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("parent_id", category_id);
		request.addEncryptMap(map );
		HttpServer.getInstance().addRequest(this, LOAD_CATEGORY, request, this, true, true);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			// The right navigation button opens the pop-up menu; only share() has a body.
			PopMenuUtils.showPopW(this, v, new MyMeunuListen(),false,false,true);
			break;
		}
	}
	class MyMeunuListen implements PopMenuUtils.MenuSelectListen{
		@Override
		public void publish() {
		}

		@Override
		public void share() {
			
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The share channel follows the same type "100" rule as the request endpoint; the
			// category id is sent either way.
			if ("100".equals(type)) {
	            map.put("channel", "材料名校");
	            map.put("category", category_id);
            }else{
				map.put("channel", "专题");
	            map.put("category", category_id);
            }
			ShareUtils.getInstance(CateGoryMoreActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, map);
		}

		@Override
		public void search() {
		}
		
	}

	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
		case LOAD_CATEGORY:
			BaseResult<ArrayList<CateGoryBean>> result= (BaseResult<ArrayList<CateGoryBean>>) response.get();
			// On any other status the adapter keeps its previous data.
			if (result.getStatus()==1) {
				ArrayList<CateGoryBean> ds = result.getDs();
				mAdapter.changeDataSet(ds);
			}
			break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {
	}

	class GridViewAdapter extends BaseAdapter{
		private ArrayList<CateGoryBean> cateGorys;
		private Context context;
		public GridViewAdapter(Context context) {
			this.context = context;
		}
		/**
		 * 改变适配器的数据集
		 * @param list
		 */
		public void changeDataSet(ArrayList<CateGoryBean> list){
			this.cateGorys = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A loaded list gets one extra slot for the trailing add tile: 3 categories give a
			// count of 4. Before any data arrives the count is 0, so no add tile appears.
			return cateGorys == null ? 0 : cateGorys.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The last position is the add tile and has no item, which is how onItemClick tells it
			// apart.
			if (position == cateGorys.size()) {
				return null;
			}
			return cateGorys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder  = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_category_zhuanti, null);
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The add tile shows a fixed icon with an empty title; the other tiles load their
			// image from the server prefix plus img_url.
			if (position == cateGorys.size()) {
				holder.iv_pic.setImageResource(R.drawable.icon_add1);
				holder.tv_title.setText("");
			}else{
				ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre()+cateGorys.get(position).getImg_url(), holder.iv_pic);
				holder.tv_title.setText(cateGorys.get(position).getTitle());
			}
			return convertView;
		}
	class ViewHolder{
		ImageView iv_pic;
		TextView tv_title;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// A null item can only come from the trailing add tile.
		CateGoryBean item = (CateGoryBean) parent.getAdapter().getItem(position);
		if (item!=null) {
			Intent intent= new Intent(this, MaterialsCompanyActivity.class);
			intent.putExtra("category_id", item.getId());
			intent.putExtra("title", item.getTitle());
			startActivity(intent);
		}else{
			// Publishing requires login; if checkLogin returns false, nothing is started here.
			if (LoginUtils.checkLogin(this)) {
				Intent intent= new Intent(this, FabuActivity.class);
				// Passes the parent category_id, not a tile's id, together with the topic item
				// type.
				intent.putExtra("category_id", category_id);
				intent.putExtra("item", ValueConstants.ITEM_ZHUANTI);
				startActivity(intent);
			}
		}
	}
}
