/*
 * Shows a paged, pull-to-refresh list of financing projects, narrowed by three drop-down menus
 * (project type, financing state, sort order) that share one PopupWindow. Every list request posts
 * the shared mParams map. Refresh, load-more and a menu choice each update pageindex or a filter
 * key there, then call requestInvestmentProject. mCurrentPage decides whether a response replaces
 * or extends the adapter's rows. When the arguments carry a "keyId", the filter bar and title are
 * hidden, filter options are not fetched, and the list is scoped by activity_id. Tapping a project
 * needs a login and a user-info reload before the detail web page opens.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.adapter.CategoryListAdapter;
import com.solbevel.youcai.adapter.ProjectListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 融资项目
 */
public class ProjectFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	public static final String TAG = "ProjectFragment";

	/**
	 * Compared with the tag of the clicked header view to pick which adapter the popup shows and
	 * which request key a chosen option writes.
	 */
	public static final String TYPE_PROJECT_TYPE = "7"; 
	public static final String TYPE_FINANCING_STATE = "17";
	public static final String TYPE_SORT_TYPE = "27";
	private PullToRefreshAutoLoadListView mListView;
	private ProjectListAdapter mAdapter;
	/**
	 * One-based page number; while it is 1, a successful response clears the adapter before adding
	 * rows.
	 */
	private int mCurrentPage = 1;
	/**
	 * Request body reused by every list request, so chosen filters stay in effect across refreshes
	 * and extra pages.
	 */
	private HashMap<String, Object> mParams = new HashMap<>();
	private View dimen_background;
	private TextView mTopProjectTypeTv;
	private TextView mTopFinancingStateTv;
	private TextView mTopSortTypeTv;
	private CategoryListAdapter mProjectTypeAdapter;
	private CategoryListAdapter mFinancingStateAdapter;
	private CategoryListAdapter mSortTypeAdapter;
	private PopupWindow mTopbarMenu;
	private ListView mSortListView;
	private ArrayList<SortItem> mProjectTypeList;
	private ArrayList<SortItem> mFinancingStateList;
	/**
	 * Header view currently highlighted; the popup's dismiss listener clears it.
	 */
	private View selectedItem;
	/**
	 * Tag of the header that last opened the popup, read when an option is picked to know which
	 * filter it sets.
	 */
	private String mCurrentType;
	private ArrayList<SortItem> mSortTypeList;
	/**
	 * Stays null in the normal mode; non-null switches the fragment to the meeting-scoped list.
	 */
	private String meetingId=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_project, container, false);
	}

	@Override
	protected void initView(View rootView) {
		Bundle arguments = getArguments();
		if(null!=arguments){
			meetingId = arguments.getString("keyId",null);
		}
		// In meeting mode the filter bar, custom title and the view with id tv_zixun are removed
		// from the layout.
		if(null!=meetingId){
			rootView.findViewById(R.id.ll_tiaojian).setVisibility(View.GONE);
			rootView.findViewById(R.id.rl_diytitle).setVisibility(View.GONE);
			rootView.findViewById(R.id.tv_zixun).setVisibility(View.GONE);

		}

		dimen_background = rootView.findViewById(R.id.dimen_background);
		initHeaderButton(rootView);
		mListView = rootView.findViewById(R.id.project_listview);
		mAdapter = new ProjectListAdapter(getActivity());
		mAdapter.setMeetingId(meetingId);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes onSucceed clear the old rows instead of appending to
				// them.
				mCurrentPage = 1;
				mParams.put("pageindex", mCurrentPage+"");
				requestInvestmentProject(false, false, false);
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {
				// The page is advanced before the request; requestInvestmentProject steps it back
				// on failure, so page 2 going to 3 returns to 2 if loading fails.
				mCurrentPage++;
				mParams.put("pageindex", mCurrentPage+"");
				requestInvestmentProject(false, false, false);
			}
		});
		
		mListView.setOnItemClickListener(this);
	}

	/**
	 * One listener serves all three headers, and each header's label view is kept for later text
	 * changes. The adapters are created here, so they exist before initSortTypeData and the
	 * option-request callbacks call changeDataSource on them.
	 */
	private void initHeaderButton(View rootView) {
		FinancingTopBarClickListener listener = new FinancingTopBarClickListener();
		LinearLayout all_sort=rootView.findViewById(R.id.all_sort);
		mTopSortTypeTv = all_sort.findViewById(R.id.topmenu_industry_text);
		all_sort.setOnClickListener(listener);
		
		LinearLayout all_financing_type=rootView.findViewById(R.id.all_financing_type);
		mTopFinancingStateTv = all_financing_type.findViewById(R.id.topmenu_area_text);
		all_financing_type.setOnClickListener(listener);

		LinearLayout all_project_type= rootView.findViewById(R.id.all_project_type);
		mTopProjectTypeTv = all_project_type.findViewById(R.id.topmenu_state_text);
		all_project_type.setOnClickListener(listener);

		initSortListAdapter();
	}
	
	@Override
	protected void bindEvent(View rootView) {
		rootView.findViewById(R.id.rlFabuRongziDemand).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkLogin decides whether the publish screen opens; when it returns false
				// nothing is started here.
				if(LoginUtils.checkLogin(mContext)) {
					Intent intent=new Intent(mContext, FabuActivity.class);
					intent.putExtra("item", ValueConstants.ITEM_PROJECT);
					mContext.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Filter options are fetched only when the filter bar is visible.
		if(null==meetingId){
			initSortData();
		}
		initRequestParams();
		// The first load passes true for showLoading and showError; refresh and load-more pass
		// false.
		requestInvestmentProject(true, false, true);
	}

	/**
	 * Returns silently when there is no stored token. On status 1 the fresh user info is saved and
	 * only then the detail page opens. Any other status or a failed request leaves the tap without
	 * any visible effect. parent and position are final so the callback can open the right row.
	 */
	protected void loadUserInfo(final AdapterView<?> parent, final int position){
		if(NewMaterialApplication.getInstance().getUserToken()==null){
			return;
		}
		HashMap<String, Object> mParams=new HashMap<>();
		mParams.put("action", "get_user_info");
		mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		
		RequestJavaBean<BaseResult<UserInfo>> mRequest=new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>(){}.getType());
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<UserInfo>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> result = response.get();
				if(result.getStatus()==1){
					UserInfo userInfo = result.getDs();
					NewMaterialApplication.getInstance().saveUserInfo(userInfo);
					todetail(parent,position);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
			}
		}, true, true);	
	}
	
	/**
	 * 初始化排序项目数据
	 */
	private void initSortData() {
		// The project types and financing states come from the server, keyed by 7 and 17, the
		// numeric forms of the two type constants. The sort orders are built locally.
		initSortData(UrlConstants.PROJECT_TYPE_URL, 7);
		initSortData(UrlConstants.FINANCING_STATE_URL, 17);
		initSortTypeData();
	}

	private void initSortTypeData() {
		// Fixed local options. Here the unrestricted entry carries the value "0", unlike the
		// server lists, where it carries an empty string.
		mSortTypeList= new ArrayList<>();
		mSortTypeList.add(new SortItem("不限", "0"));
		mSortTypeList.add(new SortItem("更新时间", "1"));
		mSortTypeList.add(new SortItem("投资热度", "2"));
		mSortTypeList.add(new SortItem("推荐", "3"));

		mSortTypeAdapter.changeDataSource(mSortTypeList);
	}

	private void initSortData(String url, final int type) {
		RequestJavaBean<BaseResult<ArrayList<SortItem>>> mRequest=new RequestJavaBean<>(url, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {}.getType());
		HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
			@Override
			public void onSucceed(int what,
					Response<BaseResult<ArrayList<SortItem>>> response) {
				BaseResult<ArrayList<SortItem>> result = response.get();
				if(result.getStatus()==1){
					// The type picks which list and adapter receive the result. An unrestricted
					// entry is inserted at index 0 with an empty value, so choosing it sends an
					// empty filter.
					if(type == 7){
						mProjectTypeList=result.getItems();
						SortItem sortItem=new SortItem();
						sortItem.setItem("不限");
						sortItem.setValue("");
						mProjectTypeList.add(0,sortItem);
						mProjectTypeAdapter.changeDataSource(mProjectTypeList);
					}else if(type == 17){
						mFinancingStateList=result.getItems();
						SortItem sortItem=new SortItem();
						sortItem.setItem("不限");
						sortItem.setValue("");
						mFinancingStateList.add(0,sortItem);
						mFinancingStateAdapter.changeDataSource(mFinancingStateList);
					}
				}
			}

			@Override
			public void onFailed(int what,
					Response<BaseResult<ArrayList<SortItem>>> response) {
			}
		}, true, false);	
	}

	/**
	 * 请求融资项目列表
	 */
	private void requestInvestmentProject(boolean showLoading, boolean isToast, boolean showError){
		RequestJavaBean<BaseResult<ArrayList<Project>>> mRequest=new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>() {}.getType());
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<Project>>>() {

			@Override
			public void onSucceed(int what,
					Response<BaseResult<ArrayList<Project>>> response) {
				BaseResult<ArrayList<Project>> result = response.get();
				if(result.getStatus()==1){
					// A missing list is treated as an empty page, so page 1 still clears the
					// adapter and hasMore becomes false.
					ArrayList<Project> list=result.getDs();
					if (list == null) {
						list = new ArrayList<>();
					}
					if(mCurrentPage == 1){
						mAdapter.clear();
					}
					mAdapter.addData(list);
					// Twelve matches the pagesize sent. A full page of 12 keeps load-more enabled,
					// while 5 rows mark the end. A final page of exactly 12 costs one more load,
					// which returns fewer rows.
					if(list.size() < 12){
						mListView.setHasMore(false);
					}else{
						mListView.setHasMore(true);
					}
				}else if(mCurrentPage > 1){
					mCurrentPage--;
				}
				// Both completion calls run whatever the result, since either a pull-to-refresh or
				// a bottom load may have started the request.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what,
					Response<BaseResult<ArrayList<Project>>> response) {
				if(mCurrentPage > 1){
					mCurrentPage--;
				}
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
		}, true, false);
	}

	/**
	 * pageindex is stored here as a number, while the listeners later store it as a string.
	 * isRecommend is read with Bundle.getInt, which yields 0 when the key is absent.
	 */
	private void initRequestParams() {
		mParams.put("pageindex", mCurrentPage);
		mParams.put("pagesize", 12);
		Bundle arguments = getArguments();
		if(null!=arguments){
			mParams.put("isRecommend",arguments.getInt("isRecommend"));
		}
		if(meetingId !=null){
			mParams.put("activity_id", meetingId);
		}
	}
	
	/**
	 * Resets to page 1 and writes the chosen value under the key for the open menu. When the
	 * unrestricted entry is picked, the header falls back to the category name. Dismissing the
	 * popup runs its listener, which clears the header highlight and the dim layer, before the
	 * list is fetched again.
	 */
	private class MenuFirstListOnItemListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {
			mCurrentPage = 1;
			mParams.put("pageindex", mCurrentPage+"");
			SortItem item = (SortItem) parent.getItemAtPosition(position);
			if(TYPE_PROJECT_TYPE.equals(mCurrentType)){
				String tvText=TextUtils.equals("不限", item.getItem()) ? "项目类型" : item.getItem();
				mTopProjectTypeTv.setText(tvText);
				mParams.put("type", item.getValue());
			}else if(TYPE_FINANCING_STATE.equals(mCurrentType)){
				String tvText=TextUtils.equals("不限", item.getItem()) ? "融资状态" : item.getItem();
				mTopFinancingStateTv.setText(tvText);
				mParams.put("rongzi_status", item.getValue());
			}else if(TYPE_SORT_TYPE.equals(mCurrentType)){
				String tvText=TextUtils.equals("不限", item.getItem()) ? "排序方式" : item.getItem();
				mTopSortTypeTv.setText(tvText);
				mParams.put("sort_type", item.getValue());
			}
			mTopbarMenu.dismiss();
			requestInvestmentProject(false, true, true);
		}
	}
	
	private void showPopWindow(View view) {
		// The popup and its list view are built once and reused. Only the adapter is swapped on
		// each show.
		if (mTopbarMenu == null) {
			View contextView=View.inflate(getActivity(), R.layout.layout_sort_listview, null);
			mSortListView = (ListView) contextView.findViewById(R.id.financing_sort_listview);	
			mSortListView.setOnItemClickListener(new MenuFirstListOnItemListener());
			mTopbarMenu = new PopupWindow(contextView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Giving the focusable popup a non-null background lets it close on an outside touch,
			// which runs the dismiss listener below.
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			mTopbarMenu.setBackgroundDrawable(bitmapDrawable );
			mTopbarMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (selectedItem != null) {
						selectedItem.setSelected(false);
						selectedItem = null;
					}
					dimen_background.setVisibility(View.GONE);
				}
			});
		}
		// A tag matching none of the constants leaves the adapter null, so the list view is
		// emptied.
		mCurrentType=(String) view.getTag();
		CategoryListAdapter adapter = null;
		if(TYPE_PROJECT_TYPE.equals(mCurrentType)){
			adapter = mProjectTypeAdapter;
		}else if(TYPE_FINANCING_STATE.equals(mCurrentType)){
			adapter = mFinancingStateAdapter;
		}else if(TYPE_SORT_TYPE.equals(mCurrentType)){
			adapter = mSortTypeAdapter;
		}
		mSortListView.setAdapter(adapter);
		// The height is measured after the adapter is set, because it depends on the rows the
		// adapter now supplies.
		setPopWindowMaxHeiht(mTopbarMenu, mSortListView);
		mTopbarMenu.showAsDropDown(view);
		dimen_background.setVisibility(View.VISIBLE);
	}
	
	private void setPopWindowMaxHeiht(PopupWindow popupWindow, ListView listView){
		// The popup is capped at two fifths of the screen. On a 2000 px screen the cap is 800, so
		// a list measuring 1000 gets 800 and one measuring 600 gets 600.
		int maxHeight = ViewUtil.getScreenHeight(getActivity())*2/5;
		int popupWindowHeight = ViewUtil.getListViewHeightBasedOnChildren(listView);
		if(maxHeight < popupWindowHeight){
			popupWindow.setHeight(maxHeight);
		}else{
			popupWindow.setHeight(popupWindowHeight);
		}
	}
	
	/**
	 * 初始化下拉框Adapter
	 */
	private void initSortListAdapter() {
		// The option lists are still null at this point. The adapters receive their data later
		// through changeDataSource.
		mProjectTypeAdapter = new CategoryListAdapter(getActivity(), mProjectTypeList);
		mFinancingStateAdapter = new CategoryListAdapter(getActivity(), mFinancingStateList);
		mSortTypeAdapter = new CategoryListAdapter(getActivity(), mSortTypeList);
	}

	private class FinancingTopBarClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			changeSelectedButtonState(v);
			showPopWindow(v);
		}
		/**
		 * 改变顶部三个button的状态
		 */
		private void changeSelectedButtonState(View v) {
			// Clicking the highlighted header removes its highlight, and clicking another moves
			// the highlight to it. The popup is shown in either case.
			if(selectedItem == v){
				v.setSelected(false);
				selectedItem = null;
			}else{
				if(selectedItem != null){
					selectedItem.setSelected(false);
				}
				v.setSelected(true);
				selectedItem = v;
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(LoginUtils.checkLogin(getActivity())){
			// The login check comes first; loadUserInfo then reloads the user's data before the
			// detail page is opened.
			loadUserInfo(parent,position);
		}
	}
	
	private void todetail(AdapterView<?> parent, int position) {
		// The row is read through parent's adapter, so position indexes the same adapter the click
		// was reported against.
		Project bean = (Project) parent.getAdapter().getItem(position);
		startActivity(new Intent(mContext, CommonWebViewActivity.class)
				.putExtra("istransbar", true)
				.putExtra("title","项目详情")
		.putExtra("keyId",bean.getId()+""));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1000 with RESULT_OK reloads, from page 1 with the current filters
		// kept.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000) {
				if(mParams != null){
					mCurrentPage = 1;
					mParams.put("pageindex", mCurrentPage);
					mParams.put("pagesize", 12);
					requestInvestmentProject(false, false, false);
				}
			}
		}
	}
}
