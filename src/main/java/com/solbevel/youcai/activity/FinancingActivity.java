/*
 * Builds a startup-services home screen as a pull-to-refresh list whose visible content all sits
 * in one inflated header. The header holds three auto-scrolling banners, a project category grid,
 * two tag clouds, a row of recommended investors, five institution slots and a three-item news
 * preview. initView inflates the header and wires the list, and initData fires one server request
 * per section. Each request's own listener fills its section when a response with status 1
 * arrives. Pulling down reruns initData, and only the category request's callback ends the refresh
 * spinner. Taps on sections, tags and items start other activities, some only after
 * LoginUtils.checkLogin passes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.DividerAdapter;
import com.solbevel.youcai.adapter.MyAdapter;
import com.solbevel.youcai.adapter.MyGridAdapter;
import com.solbevel.youcai.adapter.NewsListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CapitalMainBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.InvestmentInstitution;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.AutoScrollViewPager;
import com.solbevel.youcai.view.MultiLabelView;
import com.solbevel.youcai.view.RoundedImageView;
import com.solbevel.youcai.view.ScrollGridView;
import com.solbevel.youcai.view.ScrollListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 融资首页
 */
public class FinancingActivity extends BaseActivity implements OnItemClickListener {
	public static String TAG = "FinancingActivity";

	/**
	 * The list itself only gets a DividerAdapter; every real section lives in headerView.
	 */
	private PullToRefreshListView mListView;
	private View headerView;

	private AutoScrollViewPager viewpager_header;
	private ScrollGridView gridView;
	private MyGridAdapter gridAdapter;
	private AutoScrollViewPager viewpager_bottom;
	private AutoScrollViewPager viewpager_middler;
	/**
	 * Banner lists for the three pagers, created on the first bindGuangGao call and then cleared
	 * and refilled on each later call.
	 */
	private ArrayList<HomeBanner> bannerMiddler;
	private ArrayList<HomeBanner> bannerHeader;
	private ArrayList<HomeBanner> bannerBottom;
	private LinearLayout ll_touziren;
	private ScrollListView lv_baodao;
	private NewsListAdapter newsListAdapter;

	/**
	 * Five fixed institution slots that bundJiGou fills in list order from list_jigou.
	 */
	private ImageView iv_jigou_one;
	private ImageView iv_jigou_two;
	private ImageView iv_jigou_three;
	private ImageView iv_jigou_four;
	private ImageView iv_jigou_five;
	private TextView tv_jigou_one;
	private TextView tv_jigou_two;
	private TextView tv_jigou_three;
	private TextView tv_jigou_four;
	private TextView tv_jigou_five;
	private MultiLabelView labelView;
	private MultiLabelView labelView_ketou;
	/**
	 * Latest recommended institutions, set by the initRecommendJIGOU callback just before
	 * bundJiGou reads them; may be null.
	 */
	private ArrayList<InvestmentInstitution> list_jigou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rongzi);
	}

	@Override
	protected void initView() {
		setTitleText("创业服务");
		headerView = initHeaderView();
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		// Only a pull down from the top starts a refresh; there is no pull-up paging.
		mListView.setMode(Mode.PULL_FROM_START);
		ListView contentView = mListView.getRefreshableView();
		contentView.setFastScrollEnabled(false);
		// The header is added before setAdapter, because on older platform versions ListView
		// refuses addHeaderView once an adapter is set.
		contentView.addHeaderView(headerView);
		DividerAdapter dividerAdapter = new DividerAdapter(this);
		mListView.setAdapter(dividerAdapter);
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull reloads every section, and the spinner stays up until the category
				// request in initProJectCategory calls onRefreshComplete.
				initData();
			}
		});

	}

	private View initHeaderView() {
		// Inflating with a null root drops the layout root's params, so the ListView gives the
		// header its own default params.
		View headerView = LayoutInflater.from(this).inflate(R.layout.fragment_financing2, null);
		iv_jigou_one = (ImageView) headerView.findViewById(R.id.iv_jigou_one);
		iv_jigou_two = (ImageView) headerView.findViewById(R.id.iv_jigou_two);
		iv_jigou_three = (ImageView) headerView.findViewById(R.id.iv_jigou_three);
		iv_jigou_four = (ImageView) headerView.findViewById(R.id.iv_jigou_four);
		iv_jigou_five = (ImageView) headerView.findViewById(R.id.iv_jigou_five);

		tv_jigou_one = (TextView) headerView.findViewById(R.id.tv_jigou_one);
		tv_jigou_two = (TextView) headerView.findViewById(R.id.tv_jigou_two);
		tv_jigou_three = (TextView) headerView.findViewById(R.id.tv_jigou_three);
		tv_jigou_four = (TextView) headerView.findViewById(R.id.tv_jigou_four);
		tv_jigou_five = (TextView) headerView.findViewById(R.id.tv_jigou_five);

		// These three pagers receive ad places 10, 11 and 12 in bindGuangGao.
		viewpager_header = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager_header);
		viewpager_header.setTitleVisiable(false);
		viewpager_middler = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager_middler);
		viewpager_middler.setTitleVisiable(false);
		viewpager_bottom = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager_bottom);
		viewpager_bottom.setTitleVisiable(false);

		gridView = (ScrollGridView) headerView.findViewById(R.id.scrollGridView);
		// The adapter starts empty here; initProJectCategory fills it later.
		gridAdapter = new MyGridAdapter(this);
		gridView.setAdapter(gridAdapter);

		labelView = (MultiLabelView) headerView.findViewById(R.id.labelView);
		labelView_ketou = (MultiLabelView) headerView.findViewById(R.id.labelView_ketou);
		// Tapping a project tag opens the common search screen with the tag text as keywords and
		// the fixed type code SEARCH_XIANGMU.
		labelView.setOnLabelChangeListener(new MultiLabelView.OnLabelChangeListener() {
			@Override
			public void onLabelChange(TextView view) {
				Intent intent = new Intent(FinancingActivity.this, CommonSearchActivity.class);
				intent.putExtra("type", ValueConstants.SEARCH_XIANGMU);
				intent.putExtra("keywords", view.getText().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
			}
		});

		// Tapping an investment-stage tag opens the investor list filtered by that tag's text as
		// jieduan, but only when checkLogin returns true; otherwise nothing starts from here.
		labelView_ketou.setOnLabelChangeListener(new MultiLabelView.OnLabelChangeListener() {
			@Override
			public void onLabelChange(TextView view) {
				if (LoginUtils.checkLogin(FinancingActivity.this)) {
					Intent intent = new Intent(FinancingActivity.this,
							InvestMainActivity.class);
					intent.putExtra("category", "investor");
					intent.putExtra("jieduan", view.getText().toString());
					startActivity(intent);
				}
			}
		});
		labelView.setCanCancle(false);
		labelView_ketou.setCanCancle(false);

		// This container is emptied and refilled by initRecommendTZR with one inflated row per
		// investor.
		ll_touziren = (LinearLayout) headerView.findViewById(R.id.ll_touuziren);

		lv_baodao = (ScrollListView) headerView.findViewById(R.id.lv_baodao);
		newsListAdapter = new NewsListAdapter(this);
		lv_baodao.setAdapter(newsListAdapter);
		// Each news row opens NewsDetail2Activity with that item's id; a null item from the
		// adapter is ignored.
		lv_baodao.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
				News news = (News) adapterView.getAdapter().getItem(position);
				if (news != null) {
					Intent intent = new Intent(FinancingActivity.this, NewsDetail2Activity.class);
					intent.putExtra("id", news.getId());
					startActivity(intent);
				}
			}
		});

		return headerView;
	}

	@Override
	protected void initData() {
		initGuangGao();

		initProJectCategory();
		initProJectTags();
		initKeTouTags();
		initRecommendTZR();
		initRecommendJIGOU();
		initBaodaoNews();

	}

	@Override
	protected void bindEvent() {
		// Registers this activity as the click listener for the six entry tiles and the three
		// "more" links; these are the ids onClickEvent switches on.
		findViewById(R.id.rl_project).setOnClickListener(this);
		findViewById(R.id.rl_investor).setOnClickListener(this);
		findViewById(R.id.rl_jigou).setOnClickListener(this);
		findViewById(R.id.rl_chuangfd).setOnClickListener(this);
		findViewById(R.id.rl_chuanghd).setOnClickListener(this);
		findViewById(R.id.rl_chuanggy).setOnClickListener(this);


		findViewById(R.id.tv_more_touziren).setOnClickListener(this);
		findViewById(R.id.tv_more_touzijg).setOnClickListener(this);
		findViewById(R.id.tv_more_baodao).setOnClickListener(this);
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.rl_project:
				Intent intent = new Intent(FinancingActivity.this, ProjectNewActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_chuangfd:
				startActivity(new Intent(FinancingActivity.this, ChuangyeFudaoActivity.class));
				break;
			case R.id.rl_chuanggy:
				// The about entry opens the web view with only a title extra.
				startActivity(new Intent(FinancingActivity.this, CommonWebViewActivity.class).putExtra("title","创业服务关于"));
				break;
			case R.id.rl_chuanghd:
				startActivity(new Intent(FinancingActivity.this, ChuangyeHuodongActivity.class));
				break;
			case R.id.rl_investor:
			case R.id.tv_more_touziren:
				if (LoginUtils.checkLogin(FinancingActivity.this)){
					mContext.startActivity(new Intent(mContext, InvestMainActivity.class).putExtra("category", "investor"));
				}
				break;

			case R.id.rl_jigou:
			case R.id.tv_more_touzijg:
				startActivity(new Intent(FinancingActivity.this, InvestMainActivity.class).putExtra("category", "invest_institution"));
				break;

			case R.id.tv_more_baodao:
				Intent baodaoIntent = new Intent(FinancingActivity.this,ZhuanlanChildActivity.class);
				baodaoIntent.putExtra("id","801");
				startActivity(baodaoIntent);


				break;
			default:
				break;
		}
	}

	/**
	 * Every request in this class passes its own RequestListener to addRequest, so results are
	 * handled in those anonymous listeners rather than in these two overrides.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	/**
	 * Asks for page 1 with page size 3 of tag 801, so at most three news items are shown. The
	 * adapter contents change only when the status is 1 and getDs is non-null; a failure keeps
	 * whatever was already shown.
	 */
	private void initBaodaoNews() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("tag_id", 801);
		hashMap.put("pageindex", 1);
		hashMap.put("pagesize", 3);
		Type type = new TypeToken<BaseResult<ArrayList<News>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(
				UrlConstants.NEWS_LIST_URL, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<News>>>() {

					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
						BaseResult<ArrayList<News>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<News> ds = result.getDs();
							if (ds != null) {
								// Clearing first keeps a refresh from appending a second copy of
								// the same news.
								newsListAdapter.clear();
								newsListAdapter.addData(ds);

							}
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {

					}
					
				}, true, false);
	}

	/**
	 * Requests institutions with isRecommend "1". A status-1 response always overwrites
	 * list_jigou, even with null, and bundJiGou then binds nothing.
	 */
	private void initRecommendJIGOU() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("isRecommend", "1");
		Type type = new TypeToken<BaseResult<ArrayList<InvestmentInstitution>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<InvestmentInstitution>>>(
				UrlConstants.INSTITUTION_LIST_URL, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<InvestmentInstitution>>>() {

					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
						BaseResult<ArrayList<InvestmentInstitution>> result = response.get();
						if (result.getStatus() == 1) {
							list_jigou = result.getDs();
							bundJiGou();
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentInstitution>>> response) {
						
					}
					
		}, true, false);
	}

	/**
	 * Maps list positions 0 to 4 onto the five fixed slots; the loop visits later items but binds
	 * them nowhere. With three items, slots four and five keep what they last showed. Clicks
	 * attach to each text view's parent and open CommonWebViewActivity with istransbar true, a
	 * title and the item id as a string in keyId.
	 */
	protected void bundJiGou() {
		if (list_jigou != null) {
			for (int i = 0; i < list_jigou.size(); i++) {
				// Each click handler keeps the item that was bound to its slot, so a later refresh
				// does not change what an earlier binding opens.
				final InvestmentInstitution jigou = list_jigou.get(i);
				if (i == 0) {
					ImageLoader.getInstance().displayImage(list_jigou.get(i).getImg_url(), iv_jigou_one);
					tv_jigou_one.setText(list_jigou.get(i).getTitle());
					((View) tv_jigou_one.getParent()).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(new Intent(mContext, CommonWebViewActivity.class)
									.putExtra("istransbar",true)
									.putExtra("title", "投资机构详情")
									.putExtra("keyId", jigou.getId()+""));
						}
					});
				} else if (i == 1) {
					ImageLoader.getInstance().displayImage(list_jigou.get(i).getImg_url(), iv_jigou_two);
					tv_jigou_two.setText(list_jigou.get(i).getTitle());
					((View) tv_jigou_two.getParent()).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(new Intent(mContext, CommonWebViewActivity.class)
									.putExtra("istransbar",true)
									.putExtra("title", "投资机构详情")
									.putExtra("keyId", jigou.getId()+""));
						}
					});
				} else if (i == 2) {
					ImageLoader.getInstance().displayImage(list_jigou.get(i).getImg_url(), iv_jigou_three);
					tv_jigou_three.setText(list_jigou.get(i).getTitle());
					((View) tv_jigou_three.getParent()).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(new Intent(mContext, CommonWebViewActivity.class)
									.putExtra("istransbar",true)
									.putExtra("title", "投资机构详情")
									.putExtra("keyId", jigou.getId()+""));
						}
					});
				} else if (i == 3) {
					ImageLoader.getInstance().displayImage(list_jigou.get(i).getImg_url(), iv_jigou_four);
					tv_jigou_four.setText(list_jigou.get(i).getTitle());
					((View) tv_jigou_four.getParent()).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(new Intent(mContext, CommonWebViewActivity.class)
									.putExtra("istransbar",true)
									.putExtra("title", "投资机构详情")
									.putExtra("keyId", jigou.getId()+""));
						}
					});
				} else if (i == 4) {
					ImageLoader.getInstance().displayImage(list_jigou.get(i).getImg_url(), iv_jigou_five);
					tv_jigou_five.setText(list_jigou.get(i).getTitle());
					((View) tv_jigou_five.getParent()).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							startActivity(new Intent(mContext, CommonWebViewActivity.class)
									.putExtra("istransbar",true)
									.putExtra("title", "投资机构详情")
									.putExtra("keyId", jigou.getId()+""));
						}
					});
				}
			}
		}
	}

	/**
	 * Rebuilds the investor row from scratch on each status-1 response. Each investor gets its own
	 * inflated item_recommend_yuetan view showing getImg_url, getTitle and getZhiwei.
	 */
	private void initRecommendTZR() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("isRecommend", "1");
		Type type = new TypeToken<BaseResult<ArrayList<Investor>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<Investor>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<Investor>>>(
				UrlConstants.INVESTOR_LIST_URL, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<Investor>>>() {

					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
						BaseResult<ArrayList<Investor>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<Investor> ds = result.getDs();
							ll_touziren.removeAllViews();
							// A null getDs leaves the row empty.
							if (ds == null) {
								return;
							}
							for (final Investor investor : ds) {
								View baodaoView = LayoutInflater.from(FinancingActivity.this).inflate(
										R.layout.item_recommend_yuetan, null);
								RoundedImageView iv_header = (RoundedImageView) baodaoView.findViewById(R.id.iv_header);
								ImageLoader.getInstance().displayImage(investor.getImg_url(), iv_header);
								TextView tv_name = (TextView) baodaoView.findViewById(R.id.tv_name);
								tv_name.setText(investor.getTitle());
								TextView tv_org = (TextView) baodaoView.findViewById(R.id.tv_org);
								tv_org.setText(investor.getZhiwei());
								// The final loop variable is captured per row, so each row opens
								// the detail page for its own investor's id.
								baodaoView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View view) {
										startActivity(new Intent(mContext,CommonWebViewActivity.class)
												.putExtra("istransbar",true)
												.putExtra("title", "投资人详情")
												.putExtra("keyId", investor.getId()+""));
									}
								});
								ll_touziren.addView(baodaoView);
							}
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<Investor>>> response) {
						
					}
				}, true, false);
	}

	/**
	 * Sends no parameters. Unlike the other requests, it ignores getDs and reads the "List" key
	 * from the raw JSON object, then parses that string as a string array with Gson. If the key is
	 * missing, optString gives an empty string, Gson returns null, and no labels are added.
	 */
	private void initProJectTags() {
		Type type = new TypeToken<BaseResult<ArrayList<String>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<String>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<String>>>(
				UrlConstants.GET_PROJECT_RTAGS, RequestMethod.POST, type);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<String>>>() {
					
					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<String>>> response) {
						BaseResult<ArrayList<String>> result = response.get();
						if (result.getStatus() == 1) {
							JSONObject jsonObject = result.getJsonObject();
							String string = jsonObject.optString("List");
							Gson gson = new Gson();
							ArrayList<String> fromJson = gson.fromJson(string,
									new TypeToken<ArrayList<String>>() {
									}.getType());
							if (fromJson != null) {
								labelView.addLabels(fromJson);
							}
						}
					}
					
					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<String>>> response) {
						
					}
				}, true, false);
	}

	/**
	 * Reads getItems rather than getDs and keeps only each SortItem's getItem text, in order.
	 * These texts become the labels whose text the stage-tag listener later sends as jieduan.
	 */
	private void initKeTouTags() {
		Type type = new TypeToken<BaseResult<ArrayList<SortItem>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<SortItem>>>(
				UrlConstants.TOUZI_JIEDUAN, RequestMethod.POST, type);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<SortItem>>>() {

					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
						BaseResult<ArrayList<SortItem>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<SortItem> items = result.getItems();
							if (items != null) {
								ArrayList<String> list = new ArrayList<>();
								for (SortItem sortItem : items) {
									list.add(sortItem.getItem());
								}
								labelView_ketou.addLabels(list);
							}
						}
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
						
					}
				}, true, false);
	}

	/**
	 * Loads the child tags of parent_id 213 into the grid. This is the only request that calls
	 * onRefreshComplete: on success whatever the status, and on failure.
	 */
	private void initProJectCategory() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("parent_id", 213);
		Type type = new TypeToken<BaseResult<ArrayList<CapitalMainBean>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<CapitalMainBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CapitalMainBean>>>(
				UrlConstants.GET_TAGS, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<CapitalMainBean>>>() {
					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {
						BaseResult<ArrayList<CapitalMainBean>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<CapitalMainBean> ds = result.getDs();
							if (ds != null) {
								gridAdapter.clear();
								gridAdapter.changeDataSet(ds);
								// The grid is shown only once data arrives; if the status is not 1
								// or the list is null, its visibility stays as the layout set it.
								gridView.setVisibility(View.VISIBLE);
							}
						}
						mListView.onRefreshComplete();
					}

					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<CapitalMainBean>>> response) {
						mListView.onRefreshComplete();
					}
				}, true, false);
	}

	/**
	 * Fetches all three ad places in one call with "10,11,12" and passes a non-null list to
	 * bindGuangGao, which splits it.
	 */
	private void initGuangGao() {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("places", "10,11,12");
		Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
		}.getType();
		RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(
				UrlConstants.GET_AD, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(hashMap);
		HttpServer.getInstance().addRequest(FinancingActivity.this, 0, requestJavaBean,
				new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
					@Override
					public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
						BaseResult<ArrayList<HomeBanner>> result = response.get();
						if (result.getStatus() == 1) {
							ArrayList<HomeBanner> ds = result.getDs();
							if (ds != null) {
								bindGuangGao(ds);
							}
						}
					}
					@Override
					public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
						
					}
					
		}, true, false);
	}

	/**
	 * Sorts banners by getPlace: 10 goes to the top pager, 11 to the middle and 12 to the bottom,
	 * and any other place is dropped. For example, places [10, 12, 10, 7] give a top list of two,
	 * an empty middle and a bottom of one. All three pagers are rebound even when their list is
	 * empty.
	 */
	protected void bindGuangGao(ArrayList<HomeBanner> list) {
		if (bannerHeader == null)
			bannerHeader = new ArrayList<>();
		// Clearing the reused lists keeps a refresh from stacking new banners onto old ones.
		bannerHeader.clear();
		if (bannerMiddler == null)
			bannerMiddler = new ArrayList<>();
		bannerMiddler.clear();
		if (bannerBottom == null)
			bannerBottom = new ArrayList<>();
		bannerBottom.clear();
		ViewGroup.LayoutParams lp;
		int height = ScreenUtils.dpToPxInt(FinancingActivity.this, 130);
		lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		int padding = ScreenUtils.dpToPxInt(FinancingActivity.this, 5);
		for (HomeBanner homeBanner : list) {
			if (homeBanner.getPlace() == 10) {
				bannerHeader.add(homeBanner);
			} else if (homeBanner.getPlace() == 11) {
				bannerMiddler.add(homeBanner);
			} else if (homeBanner.getPlace() == 12) {
				bannerBottom.add(homeBanner);
			}
		}
		fetchData(viewpager_header, bannerHeader);
		fetchData(viewpager_middler, bannerMiddler);
		fetchData(viewpager_bottom, bannerBottom);
	}

	/**
	 * Builds a fresh MyAdapter on every call, turns on looping, jumps to page 0 without animation
	 * and starts auto-scrolling with 4000 as its argument. Page taps go to AppUtils.doPageJump;
	 * any exception it throws is caught and printed, so it does not propagate out of the click
	 * handler.
	 */
	public void fetchData(AutoScrollViewPager viewPager, ArrayList<HomeBanner> mBanner) {
		MyAdapter mAdapter = new MyAdapter(FinancingActivity.this, viewPager, mBanner);
		viewPager.setCanCricle(true);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(0, false);
		viewPager.StartScroll(4000);

		viewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(HomeBanner homeBanner) {
				try {
					AppUtils.doPageJump(FinancingActivity.this, homeBanner);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CapitalMainBean item = (CapitalMainBean) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent = new Intent(FinancingActivity.this, ProjectNewActivity.class);
			intent.putExtra("category", item.getValue());
			startActivity(intent);
		}
	}
	
}
