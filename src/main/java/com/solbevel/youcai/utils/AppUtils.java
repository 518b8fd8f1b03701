package com.solbevel.youcai.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.activity.AnliWriteActivity;
import com.solbevel.youcai.activity.AppointmentActivity;
import com.solbevel.youcai.activity.BargainActivity;
import com.solbevel.youcai.activity.BindAccountActivity;
import com.solbevel.youcai.activity.BindMobileActivity;
import com.solbevel.youcai.activity.CaigouSubmitActivity;
import com.solbevel.youcai.activity.CailiaoDashujuPingtaiActivity;
import com.solbevel.youcai.activity.CailiaoDaxueActivity;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity;
import com.solbevel.youcai.activity.CailiaoDaxueCourseDetailActivity1;
import com.solbevel.youcai.activity.CailiaoDaxueCourseSearchActivity;
import com.solbevel.youcai.activity.CailiaoKechengActivity;
import com.solbevel.youcai.activity.CailiaoUniversaActivity;
import com.solbevel.youcai.activity.CainvlangActivity;
import com.solbevel.youcai.activity.CainvlangDetailActivity;
import com.solbevel.youcai.activity.CalendarMeetingActivity;
import com.solbevel.youcai.activity.CapitalMarketItemActivity;
import com.solbevel.youcai.activity.CarDetailActivity;
import com.solbevel.youcai.activity.CarDetailDuihuanActivity;
import com.solbevel.youcai.activity.CarDetailKanjiaActivity;
import com.solbevel.youcai.activity.ChuangyeFudaoActivity;
import com.solbevel.youcai.activity.ChuangyeHuodongActivity;
import com.solbevel.youcai.activity.ChuangyeMainActivity;
import com.solbevel.youcai.activity.ClgActivity;
import com.solbevel.youcai.activity.CmfDataActivity;
import com.solbevel.youcai.activity.CmfMainActivity;
import com.solbevel.youcai.activity.ComfirmCompanyNameActivity;
import com.solbevel.youcai.activity.CommonMultiImgPublishActivity;
import com.solbevel.youcai.activity.CommonToupiaoActivity;
import com.solbevel.youcai.activity.CommonToupiaoDetailActivity;
import com.solbevel.youcai.activity.CommonToupiaoSearchActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.CompanySelftActivity;
import com.solbevel.youcai.activity.ContactAddFriendActivity;
import com.solbevel.youcai.activity.ContactAddMobileActivity;
import com.solbevel.youcai.activity.ContactFriendsActivity;
import com.solbevel.youcai.activity.ContactGroupJionedDetailActivity;
import com.solbevel.youcai.activity.ContactGroupOptionFillActivity;
import com.solbevel.youcai.activity.ContactListActivity;
import com.solbevel.youcai.activity.ContactMemberCardActivity;
import com.solbevel.youcai.activity.ContactNewFriendsActivity;
import com.solbevel.youcai.activity.ContactUserListActivity;
import com.solbevel.youcai.activity.CzyCourseMainActivity;
import com.solbevel.youcai.activity.CzyTutorDetailActivity;
import com.solbevel.youcai.activity.DingyueTagActivity;
import com.solbevel.youcai.activity.EnterpriseActivityForClg;
import com.solbevel.youcai.activity.EnterpriseContactCreateActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivity;
import com.solbevel.youcai.activity.EnterpriseDetailActivityForClg;
import com.solbevel.youcai.activity.EnterpriseGroupJionedDetailActivity;
import com.solbevel.youcai.activity.EnterpriseMainActivity;
import com.solbevel.youcai.activity.EventCountryActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.activity.FactoryActivity;
import com.solbevel.youcai.activity.FactoryXuqiuActivity;
import com.solbevel.youcai.activity.FeedBackActivity;
import com.solbevel.youcai.activity.FulisheActivity;
import com.solbevel.youcai.activity.GongXuDetailActivity;
import com.solbevel.youcai.activity.GongyingChainServiceActivity;
import com.solbevel.youcai.activity.GoodCaiLiaoActivity;
import com.solbevel.youcai.activity.GoodCaiLiaoListActivity;
import com.solbevel.youcai.activity.GoodCailiaoBaomingActivity;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.activity.GroupMemberDetailForMingPianQActivity;
import com.solbevel.youcai.activity.HighSchoolDetailActivity;
import com.solbevel.youcai.activity.HuiyuanBuyActivity;
import com.solbevel.youcai.activity.HuiyuanExchangeActivity;
import com.solbevel.youcai.activity.HuiyuanTequanActivity;
import com.solbevel.youcai.activity.HuiyuanVBuyActivity;
import com.solbevel.youcai.activity.IntroduceTeQuanActivity;
import com.solbevel.youcai.activity.InvestMainActivity;
import com.solbevel.youcai.activity.InvestmentProjectActivity;
import com.solbevel.youcai.activity.InvestorInviteTalkActivity;
import com.solbevel.youcai.activity.InvestorVertificateActivity;
import com.solbevel.youcai.activity.JoinProfessorActivity;
import com.solbevel.youcai.activity.JoinQiyeMingluActivity;
import com.solbevel.youcai.activity.KejiServiceActivity;
import com.solbevel.youcai.activity.MainActivity;
import com.solbevel.youcai.activity.MasterXuqiuActivity;
import com.solbevel.youcai.activity.MaterialSchoolActivity;
import com.solbevel.youcai.activity.MaterialTecherActivity;
import com.solbevel.youcai.activity.MaterialsEncyclopediaActivity;
import com.solbevel.youcai.activity.MeetingListActivity;
import com.solbevel.youcai.activity.MeetingMainActivity;
import com.solbevel.youcai.activity.MeetingNewActivity;
import com.solbevel.youcai.activity.MessageSystemActivity;
import com.solbevel.youcai.activity.MingpianMainActivity;
import com.solbevel.youcai.activity.NewMessageDetailActivity;
import com.solbevel.youcai.activity.NewsActivity;
import com.solbevel.youcai.activity.OrderResultActivity;
import com.solbevel.youcai.activity.PlatformInfoActivity;
import com.solbevel.youcai.activity.PosterActivity;
import com.solbevel.youcai.activity.PosterDetailActivity;
import com.solbevel.youcai.activity.ProductListActivity;
import com.solbevel.youcai.activity.ProductScoreListActivity;
import com.solbevel.youcai.activity.ProfessorActivity;
import com.solbevel.youcai.activity.ProfessorInviteTalkActivity;
import com.solbevel.youcai.activity.ProjectJiActivity;
import com.solbevel.youcai.activity.QiyeMingluDetailActivity;
import com.solbevel.youcai.activity.QiyeMingluMainActivity;
import com.solbevel.youcai.activity.QiyehaoActivity;
import com.solbevel.youcai.activity.QiyehaoKaitongActivity;
import com.solbevel.youcai.activity.QuanGuoxinMainActivity;
import com.solbevel.youcai.activity.QuanTicketActivity;
import com.solbevel.youcai.activity.RelationShipMainActivity;
import com.solbevel.youcai.activity.RencaiPlatformActivity;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.activity.ScoreRecoderActivity;
import com.solbevel.youcai.activity.SendEmailActivity;
import com.solbevel.youcai.activity.ShangxueyuanActivity;
import com.solbevel.youcai.activity.ShareFactoryActivity;
import com.solbevel.youcai.activity.ShareInfoActivity;
import com.solbevel.youcai.activity.ShareMasterActivity;
import com.solbevel.youcai.activity.SharePlatfromActivity;
import com.solbevel.youcai.activity.ShareTestActivity;
import com.solbevel.youcai.activity.ShiSanWuGHActivity;
import com.solbevel.youcai.activity.ShoppingCartActivity;
import com.solbevel.youcai.activity.ShoppingMallActivity;
import com.solbevel.youcai.activity.ShoppingScoreMallActivity;
import com.solbevel.youcai.activity.SignActivity;
import com.solbevel.youcai.activity.SignUpFeedbackActivity;
import com.solbevel.youcai.activity.SquareDemandJiedanSuccessActivity;
import com.solbevel.youcai.activity.SuggestActivity;
import com.solbevel.youcai.activity.TestDeviceActivity;
import com.solbevel.youcai.activity.TestPlatfromActivity;
import com.solbevel.youcai.activity.TestXuqiuActivity;
import com.solbevel.youcai.activity.TopicArticleDetailActivity;
import com.solbevel.youcai.activity.TopicGroupDetialActivity;
import com.solbevel.youcai.activity.TopicGroupListActivity;
import com.solbevel.youcai.activity.UserInfoActivity;
import com.solbevel.youcai.activity.UserInfoRenzhengActivity;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.activity.VideoListActivity;
import com.solbevel.youcai.activity.VideoMainActivity;
import com.solbevel.youcai.activity.WebViewCommonActivity;
import com.solbevel.youcai.activity.WeiboBigVMainActivity;
import com.solbevel.youcai.activity.WeiboBigVRenzhengoneActivity;
import com.solbevel.youcai.activity.WeiboDetailActivity;
import com.solbevel.youcai.activity.WeiboEditActivity;
import com.solbevel.youcai.activity.WeiboMainActivity;
import com.solbevel.youcai.activity.XueyuanDetailActivity;
import com.solbevel.youcai.activity.YanbaoListActivity;
import com.solbevel.youcai.activity.YanjiuzixunActivity;
import com.solbevel.youcai.activity.YixiangActivity;
import com.solbevel.youcai.activity.ZhiMingCailiaoActivity;
import com.solbevel.youcai.activity.ZhichangRenzhengActivity;
import com.solbevel.youcai.activity.ZhinengTuijianProfessorActivity;
import com.solbevel.youcai.activity.ZhuanlanActivity;
import com.solbevel.youcai.activity.ZhuanlanChildActivity;
import com.solbevel.youcai.activity.ZhuanlanChildDetailActivity;
import com.solbevel.youcai.activity.ZhuanliReportActivity;
import com.solbevel.youcai.activity.ZhuantiActivity;
import com.solbevel.youcai.activity.ZixunZhuanjiaActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MobileContactBean;
import com.solbevel.youcai.bean.NewsPaySuccessEvent;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.PosterBean;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.bean.SquareDemandBean;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.ActionSheetShopMallDialog;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app通用工具类
 */
public class AppUtils {
	private static Intent intentChat;

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : null;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					16384);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 比较版本
	 * 
	 * @param cúrrent
	 *            当前获取的版本
	 * @param old
	 *            当前安装的版本
	 * @return
	 */
	public static int compareVersion(String cúrrent, String old) {
		// A null fetched version counts as equal. A null installed version is not guarded and
		// would throw on split.
		if (cúrrent == null) {
			return 0;
		}
		// Only the part before the first "-" of the fetched version is compared. For example,
		// "2.3.1-beta" is compared as 2, 3, 1.
		String[] versions1 = cúrrent.split("-")[0].split("\\.");
		String[] versions2 = old.split("\\.");
		// 循环versions2数组的长度
		for (int i = 0; i < versions2.length; i++) {
			if (Integer.parseInt(versions1[i]) != Integer.parseInt(versions2[i])) {
				// 获取的版本号比安装的版本大
				if (Integer.parseInt(versions1[i]) > Integer.parseInt(versions2[i])) {
					// The return values are the reverse of a usual comparator: -1 means the
					// fetched version is newer and 1 means the installed one is newer. For
					// example, compareVersion("2.4", "2.3") returns -1.
					return -1;
				} else if (Integer.parseInt(versions1[i]) < Integer.parseInt(versions2[i])) {
					return 1;
				}
			}
		}
		// Also returned when all compared segments are equal, even if the fetched version has
		// extra segments. For example, "2.3.1" against "2.3" gives 0.
		return 0;
	}

	/**
	 * 获取本机手机号，无权限时申请权限并返回空串
	 * 
	 * @param context
	 * @return
	 */
	public static String getNativePhoneNumber(final Context context) {
		// The variable name says contacts, but the permission checked is READ_PHONE_STATE.
		int hasWriteContactsPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
		String phone_num = "";
		// Without the permission, the method only starts the request and returns an empty string
		// right away. The caller has to call it again after the user grants the permission.
		if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
			// The cast means this branch requires the context to be an Activity, otherwise
			// ClassCastException is thrown.
			if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
					Manifest.permission.READ_PHONE_STATE)) {
				new AlertDialog.Builder(context).setTitle("权限提示").setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，为了应用的正常运行，需要您授权！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityCompat.requestPermissions((Activity) context,
										new String[] { Manifest.permission.READ_PHONE_STATE }, 0);
							}
						}).show();

			} else {
				ActivityCompat.requestPermissions((Activity) context,
						new String[] { Manifest.permission.READ_PHONE_STATE }, 0);
			}
		} else {
			// 取得相关系统服务
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// 获取本机号码
			phone_num = tm.getLine1Number();
			if (phone_num != null) {
				// The mainland China country code is removed. For example, "+8613800000000"
				// becomes "13800000000". Other prefixes are left as they are.
				if (phone_num.startsWith("+86")) {
					phone_num = phone_num.substring(3);
				}
			}
		}
		// getLine1Number may return null, and the caller always gets a non-null string back.
		return phone_num == null ? "" : phone_num;
	}
	private static int bannerType;
	/**
	 * 
	 * @param context
	 * @param bean
	 *            跳转数据
	 */
	public static void doPageJump(Context context, HomeBanner bean) {
		if (bean == null) {
			return;
		}
		try {
			Logger.e(bean.toString());
			// The click is reported to the server before dispatching, and this happens even when
			// the selected type then does nothing.
			jiluguanggaodianji(context, bean);
			int id = bean.getArticle_id();
			// Stored in a static field so that IPayCallBack can later choose what to do after a
			// successful payment. Every banner jump overwrites it, including jumps that never lead
			// to a payment.
			bannerType = bean.getType();
			switch (bean.getType()) {
			case 0:
				// 正常跳转
				break;
			case 1:
				context.startActivity(new Intent(context, CommonWebViewActivity.class)
						.putExtra("title", "link_url页面").putExtra("link_url", bean.getLink_url()).putExtra("keyId", id)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
			case 2:// 跳转到专家咨询详情
				// LoginUtils.checkLogin gates branches like this one: the target page opens only
				// when it returns true.
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, ZixunZhuanjiaActivity.class).putExtra("keyId", id + ""));
				}
				break;
			case 3:// 投资方案-问题详情
				if (LoginUtils.checkLogin(context)) {
					Intent intent = new Intent(context, InvestmentProjectActivity.class);
					intent.putExtra("from", "方案详情");
					intent.putExtra("title", bean.getTitle() + "");
					intent.putExtra("id", id + "");
					context.startActivity(intent);
				}
				break;
			case 4:// 材料馆详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "材料馆企业详情")
						.putExtra("keyId", id + ""));
				break;
			case 5: // 跳转约谈详情
				if (LoginUtils.checkLogin(context)) {
					// An id of 0 means the list page. Any other id opens the detail page for that
					// id.
					if (id == 0) {
						context.startActivity(
								new Intent(context, InvestMainActivity.class).putExtra("category", "investor"));
					} else {
						context.startActivity(
								new Intent(context, CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "投资人详情")
										.putExtra("keyId", id + ""));
					}
				}
				break;
			case 6: // 测试服务详情
				context.startActivity(
						new Intent(context, CommonWebViewActivity.class).putExtra("title", "测试服务详情").putExtra("keyId", id + ""));
				break;
			case 7:// 材料牛人约谈
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(
							new Intent(context, FabuActivity.class).putExtra("item", ValueConstants.ITEM_FUWU_XUQIU_ZIXUN).putExtra("keyId", id + ""));
				}
				break;
			case 8:// 材料大学首页跳转
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CailiaoDaxueCourseDetailActivity1.class).putExtra("keyId", id));
				}
				break;
			case 9:// 系统分享
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("id", id);
				params.put("type", bean.getType1());
				params.put("link_url", bean.getLink_url());
				ShareUtils.getInstance(context).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
				break;
			case 10:
				HomeBanner bean2 = new HomeBanner();
				bean2.setImg_url(StringUtil.addPrestrIf(bean.getImg_url()));
				ShareUtils.getInstance(context).startShare("Wechat", bean2);
				break;
			case 11:
				break;
			case 12: //免费采购 详情页
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CaigouSubmitActivity.class).putExtra("keyType", 0).putExtra("keyId", id + ""));
				}
				break;
			case 13: //专家见面会
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CaigouSubmitActivity.class).putExtra("keyType", 1).putExtra("keyId", id + ""));
				}
				break;
			case 14: //电话会
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CaigouSubmitActivity.class).putExtra("keyType", 2).putExtra("keyId", id + ""));
				}
				break;
			case 15: //线上微信约谈
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CaigouSubmitActivity.class).putExtra("keyType", 3).putExtra("keyId", id + ""));
				}
				break;
			case 16: //采购单详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", context.getString(R.string.youcai_caigou_detail)).putExtra("keyId", id + ""));
				break;
			case 17: //供应单详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", context.getString(R.string.youcai_gongying_detail)).putExtra("keyId", id + ""));
				break;
			case 18: //寄材详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", context.getString(R.string.youcai_jicai_detail)).putExtra("keyId", id + ""));
				break;
			case 19: //询价详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", context.getString(R.string.youcai_xunjia_detail)).putExtra("keyId", id + ""));
				break;
			case 20: //公告详情
				Intent intent = new Intent(context, WebViewCommonActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("article_id", bean.getId());
				context.startActivity(intent);
				break;
			case 21: //金点奖高校投票-列表
				if (id == 0) {
					Intent intent1 = new Intent(context, GoodCaiLiaoActivity.class);
					intent1.putExtra("from", "高校投票");
					context.startActivity(intent1);
				} else { //高校详情
					Intent intent2 = new Intent(context, HighSchoolDetailActivity.class);
					intent2.putExtra("id", id + "");
					context.startActivity(intent2);
				}
				break;
			case 22: //投票-投票广场
				// Both branches open the same search page. The only difference is that a non-zero
				// id requires login.
				if (id == 0) { //投票-投票广场
					context.startActivity(new Intent(context, CommonToupiaoSearchActivity.class));
				} else {
					if (LoginUtils.checkLogin(context)) {
						context.startActivity(new Intent(context, CommonToupiaoSearchActivity.class));
					}
				}
				break;
			case 23: //材女郎·全球招募-列表
				Intent intent1 = new Intent(context, GoodCaiLiaoActivity.class);
				intent1.putExtra("from", "材女郎·全球招募");
				context.startActivity(intent1);
				break;
			case 24: //材女郎-列表
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CainvlangActivity.class));
				}
				break;
			case 25: //新材料在线服务
				Intent intent2 = new Intent(context, GoodCaiLiaoActivity.class);
				intent2.putExtra("from", "新材料在线服务");
				context.startActivity(intent2);
				break;
			case 26: //服务反馈
				Intent intent3 = new Intent(context, FeedBackActivity.class);
				intent3.putExtra("from", "服务");
				context.startActivity(intent3);
				break;
			case 27: //大材子·全球招募-列表
				Intent intent4= new Intent(context, GoodCaiLiaoActivity.class);
				intent4.putExtra("from", "大材子·全球招募");
				context.startActivity(intent4);
				break;
			case 28: //添加材女郎
				Intent intent5= new Intent(context, CainvlangActivity.class);
				intent5.putExtra("type", 7);
				context.startActivity(intent5);
				break;
			case 29: //十大科技成果
				Intent intent6= new Intent(context, GoodCaiLiaoActivity.class);
				intent6.putExtra("from", "十大科技成果");
				intent6.putExtra("imgUrl", bean.getImg_url());
				context.startActivity(intent6);
				break;
				
			case 30: //超级小材料是谁
				Intent intent7= new Intent(context, GoodCaiLiaoListActivity.class);
				intent7.putExtra("id", "449");
				intent7.putExtra("imgUrl", bean.getImg_url());
				intent7.putExtra("has_more", false);
				context.startActivity(intent7);
				break;
			case 31: //消息
				// This checks the login state directly, so a logged-out user is ignored silently
				// instead of being sent to log in.
				if (NewMaterialApplication.getInstance().isLogin()) {
					if (id != 0) {
						Intent intent8 = new Intent(context, NewMessageDetailActivity.class);
						intent8.putExtra("id", String.valueOf(id));
						context.startActivity(intent8);
					} else { //消息列表
						context.startActivity(new Intent(context, MessageSystemActivity.class));
					}
				}
				break;
			case 32: //成为材料学科带头人
				context.startActivity(new Intent(context, JoinProfessorActivity.class));
				break;
			case 33: //产业链
				if (id != 0) {
					Intent intent9 = new Intent(context, CommonWebViewActivity.class);
					intent9.putExtra("article_id", id + "");
					intent9.putExtra("title", "产业链详情");
					context.startActivity(intent9);
				} else {
					Intent intent9 = new Intent(context, CommonWebViewActivity.class);
					intent9.putExtra("title", "产业链");
					context.startActivity(intent9);
				}
				break;
			case 34: //供应
				if (id != 0) {
					Intent intent10 = new Intent(context, GongXuDetailActivity.class);
					intent10.putExtra("id", id + "");
					intent10.putExtra("title", "供应");
					context.startActivity(intent10);
				} else { //平台详情
					context.startActivity(new Intent(context, PlatformInfoActivity.class));
				}
				break;
			case 35: //购买会员
				if (LoginUtils.checkLogin(context)) { //微信服务会员购买
					context.startActivity(new Intent(context, HuiyuanBuyActivity.class));
				}
				break;
			case 36: //会员兑换
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, HuiyuanExchangeActivity.class));
				}
				break;
			case 37: //评委海选投票-非会员投票
				if (LoginUtils.checkLogin(context)) {
					Intent intent11 = new Intent(context, CommonToupiaoActivity.class);
					intent11.putExtra("id", id);
					context.startActivity(intent11);
				}
				break;
			case 38: //投票模板一-详情
				if (LoginUtils.checkLogin(context)) {
					Intent intent12 = new Intent(context, CommonToupiaoDetailActivity.class);
					intent12.putExtra("id", id + "");
					intent12.putExtra("title", "投票模板一详情");
					context.startActivity(intent12);
				}
				break;
			case 39: //投票-投票搜索
				if (LoginUtils.checkLogin(context)) {
					Intent intent13 = new Intent(context, CommonToupiaoSearchActivity.class);
					intent13.putExtra("id", id);
					context.startActivity(intent13);
				}
				break;
			case 40: //大数据
				if (id != 0) {
					Intent intent14 = new Intent(context, CommonWebViewActivity.class);
					intent14.putExtra("title", "大数据");
					intent14.putExtra("keyId", id + "");
					context.startActivity(intent14);
				} else {
					// Any Activity other than MainActivity is finished before MainActivity is
					// started with keyId 40. This is the same extra value that case 102 sends.
					if (context instanceof Activity) {
						if (!(context instanceof MainActivity)) {
							((Activity) context).finish();
						}
					}
					context.startActivity(new Intent(context, MainActivity.class).putExtra("keyId", 40));
				}
				break;
			case 41: //企库搜索
				Intent intent15 = new Intent(context, CommonWebViewActivity.class);
				intent15.putExtra("keyId", id + "");
				intent15.putExtra("title", "企业详情");
				context.startActivity(intent15);
				break;
			case 42:
				break;
			case 43:
				break;
			case 44:
				break;
			case 45:
				break;
			case 46:// 人才平台
				context.startActivity(new Intent(context, RencaiPlatformActivity.class));
				break;
			case 47:
				break;
			case 48:
				break;
			case 49:// 检查登录
				LoginUtils.checkLogin(context);
				break;
			case 50: // 会员特权
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, HuiyuanTequanActivity.class));
				}
				break;
			case 51: //会员特权介绍
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, IntroduceTeQuanActivity.class));
				}
				break;
			case 52:
				break;
			case 53:
				break;
			case 54: //材料应用大数据
				Intent intent16 = new Intent(context, CommonWebViewActivity.class);
				intent16.putExtra("title", "材料应用大数据");
				intent16.putExtra("keyId", id + "");
				context.startActivity(intent16);
				break;
			case 55: //发布材料应用案例
				Intent intent17 = new Intent(context, CommonMultiImgPublishActivity.class);
				intent17.putExtra("keyId", id+"");
				intent17.putExtra("title", "发布材料应用案例");
				context.startActivity(intent17);
				break;
			case 56:
				break;
			case 57:
				break;
			case 58: //专栏主页跳转
				if (id == 0) {
					// When the caller is CailiaoDaxueActivity, it stays open and opens
					// ZhuanlanActivity instead. Other non-main Activities are finished, and then
					// the existing MainActivity, if there is one, switches to its column tab.
					if (context instanceof Activity) {
						if (!(context instanceof MainActivity)) {
							if (context instanceof CailiaoDaxueActivity) {
								context.startActivity(new Intent(context, ZhuanlanActivity.class));
							} else {
								((Activity) context).finish();
							}
						}
					}
					if (!(context instanceof CailiaoDaxueActivity)) {
						MainActivity mainActivity = NewMaterialApplication.getInstance().getMainActivity();
						if (null != mainActivity) {
							mainActivity.changeToNews("专栏");
						}
					}

				} else {
					// A non-zero id is resolved over the network, and the page opened depends on
					// the tag's layer.
					loadTagDetail(context, id);
				}
				break;
			case 59: //社区主页跳转
				context.startActivity(new Intent(context, WeiboMainActivity.class));
				break;
			case 60: //社区详情
				Intent intent18 = new Intent(context, WeiboDetailActivity.class);
				intent18.putExtra("keyId", id + "");
				context.startActivity(intent18);
				break;
			case 61: //话题详情
				Intent intent19 = new Intent(context , TopicGroupDetialActivity.class);
				intent19.putExtra("title", bean.getLink_url());
				context.startActivity(intent19);
				break;
			case 62: //点击进入发现大V列表
				context.startActivity(new Intent(context, WeiboBigVMainActivity.class));
				break;
			case 63: //大V认证
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, WeiboBigVRenzhengoneActivity.class));
				}
				break;
			case 64:
				break;
			case 65: //更多材女郎
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CainvlangActivity.class).putExtra("category", id + "").putExtra("title", bean.getTitle()).putExtra("keyBean", bean));
				}
				break;
			case 66: //材女郎详情
				if (LoginUtils.checkLogin(context)) {
					Intent intent20 = new Intent(context, CainvlangDetailActivity.class);
					intent20.putExtra("id", id + "");
					intent20.putExtra("category", bean.getLink_url() + "");
					intent20.putExtra("title", bean.getTitle());
					context.startActivity(intent20);
				}
				break;
			case 67: //材男郎-列表
				if (LoginUtils.checkLogin(context)) {
					Intent intent20 = new Intent(context, CainvlangActivity.class);
					intent20.putExtra("type", 7);
					intent20.putExtra("category", id + "");
					intent20.putExtra("title", bean.getTitle());
					context.startActivity(intent20);
				}
				break;
			case 68: //材男郎-详情
				if (LoginUtils.checkLogin(context)) {
					Intent intent20 = new Intent(context, CainvlangDetailActivity.class);
					intent20.putExtra("id", bean.getLink_url() + "");
					intent20.putExtra("category", id + "");
					intent20.putExtra("type", 7);
					intent20.putExtra("title", bean.getTitle());
					context.startActivity(intent20);
				}
				break;
			case 69: //报名
				if (LoginUtils.checkLogin(context)) {
					Intent intent20 = new Intent(context, GoodCailiaoBaomingActivity.class);
					intent20.putExtra("id", id + "");
					intent20.putExtra("imgUrl", bean.getImg_url());
					intent20.putExtra("message", bean.getLink_url());
					context.startActivity(intent20);
				}
				break;
			case 70: //微博会员介绍
				Intent intent20 = new Intent(context, CommonWebViewActivity.class);
				intent20.putExtra("title", "微博会员介绍");
				context.startActivity(intent20);
				break;
			case 71: //微博会员购买
				context.startActivity(new Intent(context, HuiyuanVBuyActivity.class));
				break;
			case 72: //进入商城首页
				context.startActivity(new Intent(context, ShoppingMallActivity.class));
				break;
			case 73: //商品列表
				context.startActivity(new Intent(context, ProductListActivity.class).putExtra("keyId", id));
				break;
			case 74: //直接购买
				if (LoginUtils.checkLogin(context)) {
					// The product picker passes back the chosen spec id and count. The order goes
					// to CarDetailActivity as a one-entry map from spec id to count.
					new ActionSheetShopMallDialog(context).builder(id + "").onResult(new ActionSheetShopMallDialog.OnGoodResultListener() {
						@Override
						public void onGoodResult(String result, int count) {
							Map<String, Integer> params = new HashMap<String, Integer>();
							params.put(result, count);
							int componId = 0;
							try {
								// link_url carries a component id here. If it does not parse, the
								// value is left at 0 and the purchase still proceeds.
								componId = Integer.parseInt(bean.getLink_url());
							} catch (Exception e) {
								e.printStackTrace();
							}
							context.startActivity(new Intent(context, CarDetailActivity.class).putExtra("keyId", result).putExtra("KEY_PARAMS", (HashMap) params).putExtra("KEY_COMPONID", componId).putExtra("title", "直接购买"));
						}
					}).show();
				}
				break;
			case 75: //商品详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "商品详情").putExtra("keyId", id + ""));
				break;
			case 76: //加入购物车
				if (LoginUtils.checkLogin(context)) {
					new ActionSheetShopMallDialog(context).builder(id + "").onResult(new ActionSheetShopMallDialog.OnGoodResultListener() {
						@Override
						public void onGoodResult(String result, int count) {
							addToCar(context, result);
						}
					}).show();
				}
				break;
			case 77: //购物车列表
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, ShoppingCartActivity.class));
				}
				break;
			case 78: //优惠券
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, QuanTicketActivity.class).putExtra("title", "我的优惠券"));
				}
				break;
			case 79: //分享
				getShuoMing(context, id, "商城");
				break;
			case 80: //确认订单
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  OrderResultActivity.class).putExtra("keyId", id + "").putExtra("keyContent", bean.getLink_url()).putExtra("title", "立即支付"));
				}
				break;
			case 81: //团购详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "团购详情").putExtra("keyId", id + ""));
				break;
			case 82: //团购分享
				getShuoMing(context, id, "团购");
				break;
			case 83: //邀请好友送会员
				Intent intent21 = new Intent(context, CommonWebViewActivity.class);
				intent21.putExtra("title", "邀请好友送会员");
				context.startActivity(intent21);
				break;
			case 84://系统分享
				shareUrl(context, bean);
				break;
			case 85: //邀请专家约谈
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, ProfessorInviteTalkActivity.class).putExtra("keyId", id + ""));
				}
				break;
			case 86: //申请成为投资人认证
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  InvestorVertificateActivity.class));
				}
				break;
			case 87:// 平台科技服务申请
				context.startActivity(new Intent(context, KejiServiceActivity.class));
				break;
			case 88://材料科技专题
				context.startActivity(new Intent(context, ZhuantiActivity.class));
				break;
			case 89:// 进入专利报告首页
				context.startActivity(new Intent(context, ZhuanliReportActivity.class));
				break;
			case 90:// 进入创业首页
				context.startActivity(new Intent(context, ChuangyeMainActivity.class));
				break;
			case 91:// 进入创业辅导 
				context.startActivity(new Intent(context, ChuangyeFudaoActivity.class).putExtra("keyPosition", id));
				break;
			case 92:// 进入创业活动
				context.startActivity(new Intent(context, ChuangyeHuodongActivity.class));
				break;
			case 93:// 进入研究咨询
				context.startActivity(new Intent(context, YanjiuzixunActivity.class));
				break;
			case 94: //订阅专栏
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, DingyueTagActivity.class));
				}
				break;
			case 95:
				break;
			case 96: //跳转群详情
				if (id == 0) {
					context.startActivity(new Intent(context, WeiboMainActivity.class).putExtra("keyPosition", 1));
				} else {
					loadGroupDetail(context, id + "");
				}
				
				break;
			case 97: //会员名片-更多会员页面
				context.startActivity(new Intent(context, ContactMemberCardActivity.class).putExtra("keyId", id + ""));
				break;
			case 98: //积分明细
				context.startActivity(new Intent(context, ScoreRecoderActivity.class));
				break;
			case 99: //积分任务
				context.startActivity(new Intent(context, ScoreGetActivity.class));
				break;
			case 100: //打开其他应用，失败时打开下载页
				try {
					if (id == 0) {
						// For ids 0 to 2 this launches a fixed external package by component. Any
						// other id does nothing. If the target is not installed, startActivity
						// throws, and the catch opens link_url as a download page.
						ComponentName comp = new ComponentName("com.online.youcai", "com.solbevel.newmaterial.activity.WelcomeActivity");
						Intent appIntent = new Intent();
						appIntent.setComponent(comp);
						appIntent.setAction("android.intent.action.VIEW");
						appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(appIntent);
					} else if (id == 1) {
						ComponentName comp = new ComponentName("com.one8.liao", "com.one8.liao.module.common.view.SplashActivity");
						Intent appIntent = new Intent();
						appIntent.setComponent(comp);
						appIntent.setAction("android.intent.action.VIEW");
						appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(appIntent);
					} else if (id == 2) {
						ComponentName comp = new ComponentName("com.cele.me", "com.cele.me.activity.SplashActivity");
						Intent appIntent = new Intent();
						appIntent.setComponent(comp);
						appIntent.setAction("android.intent.action.VIEW");
						appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(appIntent);
					}
				} catch (Exception e1) {
					try {
						Intent appIntent = new Intent(context, CommonWebViewActivity.class);
						appIntent.putExtra("title", "应用下载");
						appIntent.putExtra("keyUrl", bean.getLink_url());
						context.startActivity(appIntent);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				break;
			case 101: //知识
				context.startActivity(new Intent(context, MainActivity.class).putExtra("keyId", 30));
				break;
			case 102: //历史上的今天
				context.startActivity(new Intent(context, MainActivity.class).putExtra("keyId", 40));
				break;
			case 103: //组图
				context.startActivity(new Intent(context, MainActivity.class).putExtra("keyId", 50));
				break;
			case 104: //我的积分
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "我的积分"));
				break;
			case 105: //跳转详情
				context.startActivity(new Intent(context, GroupMemberDetailActivity.class).putExtra("keyId", id+"").putExtra("KEY_FROM_TYPE", 7));
				break;
			case 106: //企业名录主页
				if (id == 0) {
					context.startActivity(new Intent(context, QiyeMingluMainActivity.class));
				} else {
					context.startActivity(new Intent(context, QiyeMingluDetailActivity.class).putExtra("keyId", id+""));
				}
				break;
			case 107: //企业名录详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "企业名录企业详情").putExtra("keyId", id + ""));
				break;
			case 108: //通讯录-创建联系人
				context.startActivity(new Intent(context, EnterpriseContactCreateActivity.class));
				break;
			case 109: //科研约谈
				context.startActivity(new Intent(context, AppointmentActivity.class).putExtra("keyId", id+""));
				break;
			case 110: //供应对接
				context.startActivity(new Intent(context, SharePlatfromActivity.class));
				break;
			case 111: //发布需求
				context.startActivity(new Intent(context, FabuActivity.class).putExtra("item", ValueConstants.ITEM_FUWU_XUQIU_ZIXUN).putExtra("keyId", id + ""));
				break;
			case 112: //测试联盟入驻
				context.startActivity(new Intent(context, ShareTestActivity.class));
				break;
			case 113: //测试服务 testing
				if (id == 0) { //设备入驻
					context.startActivity(new Intent(context,  TestDeviceActivity.class));
				} else { //测试需求
					context.startActivity(new Intent(context,  TestXuqiuActivity.class));
				}
				break;
			case 114: //测试服务详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "测试服务详情").putExtra("keyId", id + ""));
				break;
			case 115: //测试需求详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "测试需求详情").putExtra("keyId", id + ""));
				break;
			case 116: //工厂分享 factory
				context.startActivity(new Intent(context,  ShareFactoryActivity.class));
				break;
			case 117: //闲置工厂 首页
				context.startActivity(new Intent(context,  FactoryActivity.class));
				break;
			case 118: //加工需求
				context.startActivity(new Intent(context,  FactoryXuqiuActivity.class));
				break;
			case 119: //闲置工厂详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "闲置工厂详情").putExtra("keyId", id + ""));
				break;
			case 120: //加工需求详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "加工需求详情").putExtra("keyId", id + ""));
				break;
			case 121: //科研约谈 master
				context.startActivity(new Intent(context,  ShareMasterActivity.class));
				break;
			case 122: //科研约谈 我要接约
				context.startActivity(new Intent(context, ProfessorActivity.class).putExtra("keyType", 1));
				break;
			case 123: //材料学科带头人申请
				context.startActivity(new Intent(context, ProfessorActivity.class).putExtra("keyType", 2));
				break;
			case 124: //科研约谈 我要上传
				context.startActivity(new Intent(context,  MasterXuqiuActivity.class));
				break;
			case 125: //智力需求详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "智力需求详情").putExtra("keyId", id + ""));
				break;
			case 126: //资讯上传
				context.startActivity(new Intent(context,  ShareInfoActivity.class));
				break;
			case 127:
				break;
			case 128:
				break;
			case 129:
				break;
			case 130: //购买微信会员

				if (LoginUtils.checkLogin(context)) {
					new HuiyuanBuyDialog(context).build(new HuiyuanBuyDialog.PayCallBack() {
						@Override
						public void payResult(int paytype, String orderno) {
							createSuccessDialog(context).show();
						}
					}).request(id).show();
				}
				break;
			case 131: //话题圈
				if (id == 0) {
					context.startActivity(new Intent(context, WeiboMainActivity.class).putExtra("keyPosition", 2));
				} else {
					context.startActivity(new Intent(context,  TopicGroupDetialActivity.class).putExtra("keyId", id+""));
				}
				break;
			case 132: //资讯分享链接
				context.startActivity(new Intent(context,  TopicArticleDetailActivity.class).putExtra("keyId", id + ""));
				break;
			case 133: // 视频首页
				context.startActivity(new Intent(context, VideoMainActivity.class));
				break;
			case 134: //视频专辑
				context.startActivity(new Intent(context, VideoListActivity.class).putExtra("keyId", id+""));
				break;
			case 135: //视频详情
				context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("keyId", id+""));
				break;
			case 136: //跳转视频
				context.startActivity(new Intent(context, VideoMainActivity.class));
				break;
			case 137:
				context.startActivity(new Intent(context,  MaterialsEncyclopediaActivity.class));
				break;
			case 138: //会议主页
				if (id == 0) {
					context.startActivity(new Intent(context, MeetingMainActivity.class));
				} else {
					context.startActivity(new Intent(context, MeetingNewActivity.class).putExtra("category", id));
				}
				break;
			case 139:
				context.startActivity(new Intent(context, ContactNewFriendsActivity.class));
				break;
			case 140: //按link_url跳转不同栏目
				Intent intent22;
				if ("1".equals(bean.getLink_url())) { //材料科学家
					intent22 = new Intent(context,  ShiSanWuGHActivity.class);
					intent22.putExtra("category_id", "" + id);
					intent22.putExtra("title", bean.getTitle());
				} else if ("2".equals(bean.getLink_url())) { //知名材料
					intent22 = new Intent(context,  ZhiMingCailiaoActivity.class);
					intent22.putExtra("category_id", "" + id);
					intent22.putExtra("title", bean.getTitle());
				} else if ("3".equals(bean.getLink_url())) { //材料名校
					intent22 = new Intent(context,  MaterialSchoolActivity.class);
					intent22.putExtra("category_id", "" + id);
					intent22.putExtra("title", bean.getTitle());
				} else if ("4".equals(bean.getLink_url())) { //材料名师
					intent22 = new Intent(context,  MaterialTecherActivity.class);
				} else if ("5".equals(bean.getLink_url())) { //全国行
					intent22 = new Intent(context,  EventCountryActivity.class);
					intent22.putExtra("type", "全国行");
				} else if ("6".equals(bean.getLink_url())) { //世界行
					intent22 = new Intent(context,  EventCountryActivity.class);
					intent22.putExtra("type", "世界行");
				} else if ("7".equals(bean.getLink_url())) { //材料美学
					intent22 = new Intent(context,  NewsActivity.class);
					intent22.putExtra("title", "材料美学");
					// Branches 7, 8 and the fallback parse link_url as an int. A non-numeric value
					// throws here, the outer catch swallows the exception, and nothing opens.
					intent22.putExtra("jump_type", Integer.parseInt(bean.getLink_url()));
				} else if ("8".equals(bean.getLink_url())) { //生活中的材料
					intent22 = new Intent(context,  NewsActivity.class);
					intent22.putExtra("title", "生活中的材料");
					intent22.putExtra("jump_type", Integer.parseInt(bean.getLink_url()));
				} else if ("-1".equals(bean.getLink_url())) {
					intent22 = new Intent(context, CapitalMarketItemActivity.class);
					intent22.putExtra("title", bean.getTitle());
					intent22.putExtra("id", id);
				} else {
					intent22 = new Intent(context,  NewsActivity.class);
					intent22.putExtra("title", bean.getTitle());
					intent22.putExtra("jump_type", Integer.parseInt(bean.getLink_url()));
				}
				context.startActivity(intent22);
				break;
			case 141: //话题列表
				context.startActivity(new Intent(context, TopicGroupListActivity.class));
				break;
			case 142: //手机通讯录
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, ContactAddMobileActivity.class));
				}
				break;
			case 143: //企业联系人
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, ContactAddFriendActivity.class).putExtra("keyType", 0));
				}
				break;
			case 144: //朋友列表
				context.startActivity(new Intent(context, ContactAddFriendActivity.class).putExtra("keyType", 2));
				break;
			case 145:
				context.startActivity(new Intent(context, ContactAddFriendActivity.class).putExtra("keyType", 1));
				break;
			case 146: //推荐圈子列表
				// link_url selects which recommendation key carries the id: 0 means article, 1
				// group, 2 company group and 3 forum group. Any other value puts the id under an
				// empty key. Cases 147 to 150 use the same mapping.
				String key146 = "0".equals(bean.getLink_url()) ?"rec_by_article_id": "1".equals(bean.getLink_url()) ? "rec_by_group_id" :
					"2".equals(bean.getLink_url()) ? "rec_by_company_group_id" :
						"3".equals(bean.getLink_url()) ? "rec_by_forum_group_id" : "";
				context.startActivity(new Intent(context, TopicGroupListActivity.class).putExtra(key146, id+""));
				break;
			case 147: //推荐联系人列表
				String key147 = "0".equals(bean.getLink_url()) ?"rec_by_article_id": "1".equals(bean.getLink_url()) ? "rec_by_group_id" :
					"2".equals(bean.getLink_url()) ? "rec_by_company_group_id" :
						"3".equals(bean.getLink_url()) ? "rec_by_forum_group_id" : "";
				context.startActivity(new Intent(context, ContactListActivity.class).putExtra("category", 0).putExtra(key147, id+""));
				break;
			case 148: //推荐联系人列表
				String key148 = "0".equals(bean.getLink_url()) ?"rec_by_article_id": "1".equals(bean.getLink_url()) ? "rec_by_group_id" :
					"2".equals(bean.getLink_url()) ? "rec_by_company_group_id" :
						"3".equals(bean.getLink_url()) ? "rec_by_forum_group_id" : "";
				context.startActivity(new Intent(context, ContactListActivity.class).putExtra("category", 1).putExtra(key148, id + ""));
				break;
			case 149: //推荐会议列表
				String key149 = "0".equals(bean.getLink_url()) ?"rec_by_article_id": "1".equals(bean.getLink_url()) ? "rec_by_group_id" :
					"2".equals(bean.getLink_url()) ? "rec_by_company_group_id" :
						"3".equals(bean.getLink_url()) ? "rec_by_forum_group_id" : "";
				context.startActivity(new Intent(context, MeetingListActivity.class).putExtra(key149, id + ""));
				break;
			case 150: //推荐研报列表
				String key150 = "0".equals(bean.getLink_url()) ?"rec_by_article_id": "1".equals(bean.getLink_url()) ? "rec_by_group_id" :
					"2".equals(bean.getLink_url()) ? "rec_by_company_group_id" :
						"3".equals(bean.getLink_url()) ? "rec_by_forum_group_id" : "";
				context.startActivity(new Intent(context, YanbaoListActivity.class).putExtra(key150, id + ""));
				break;
			case 151: //落地项目详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("id", id+"").putExtra("title", "落地项目详情"));
				break;
			case 152: //全国行已对接
				context.startActivity(new Intent(context, QuanGuoxinMainActivity.class));
				break;
			case 153: //找商机
				 context.startActivity(new Intent(context,
				 CommonWebViewActivity.class).putExtra("title", "link_url页面").putExtra("link_url", "/app/zhaoshang/home.aspx").putExtra("keyId", id).putExtra("istransbar", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				 break;
			case 154: //找商机webview
				 context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title",
				 "link_url页面").putExtra("link_url", bean.getLink_url()).putExtra("keyId", id).putExtra("istransbar", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				 break;
			case 155: //发短信，要权限
				PermissionUtil.with(context).rationale("需要权限才能自动识别手机号等功能").permission(Manifest.permission.SEND_SMS).start(new OnPermissionResult() {
					@Override
					public void succeed() {
						// title holds the recipient number and link_url holds the message body.
						Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.getTitle()));
						sms.putExtra("sms_body", bean.getLink_url());
						context.startActivity(sms);
					}
				});
				break;
			case 156: //获取微信好友
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  ContactFriendsActivity.class));
				}
				break;
			case 157: //福利社
				context.startActivity(new Intent(context,  FulisheActivity.class));
				break;
			case 158: //海报首页
				context.startActivity(new Intent(context,  PosterActivity.class));
				break;
			case 159: //海报详情
				ArrayList<PosterBean> posterBeans = new ArrayList<PosterBean>();
				PosterBean posterBean = new PosterBean();
				posterBean.setId("" + id);
				posterBean.setImg_url(bean.getImg_url());
				
				try {
					// link_url carries the share points. If it cannot be parsed, the points are
					// left unset and the poster still opens.
					posterBean.setShare_point(Integer.parseInt(bean.getLink_url()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				posterBeans.add(posterBean);
				context.startActivity(new Intent(context,  PosterDetailActivity.class).putExtra("keyBean", posterBeans));
				break;
			case 160: //用户基本信息
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  UserInfoActivity.class));
				}
				break;
			case 161: //通讯录去绑定通讯录
				initLocalContact(context);
				break;
			case 162: //绑定第三方帐号
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  BindAccountActivity.class));
				}
				break;
			case 163: //绑定手机号
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  BindMobileActivity.class));
				}
				break;
			case 164: //兑换商品详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "积分商品详情").putExtra("keyId", id + ""));
				break;
			case 165: //积分兑换记录列表
				context.startActivity(new Intent(context,  ProductScoreListActivity.class).putExtra("keyId", id));
				break;
			case 166: //积分
				context.startActivity(new Intent(context,  ShoppingScoreMallActivity.class));
				break;
			case 167: //兑换码
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "邀请兑换详情").putExtra("keyId", id + ""));
				break;
			case 168: //兑换商品购买
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  CarDetailDuihuanActivity.class).putExtra("keyId", id+""));
				}
				break;
			case 169: //跳转材料圈
				context.startActivity(new Intent(context,  MainActivity.class).putExtra("keyId", 1).putExtra("title", bean.getTitle()));
				break;
			case 170: //签到反馈
				context.startActivity(new Intent(context, SignUpFeedbackActivity.class).putExtra("keyId", id+""));
				break;
			case 171: //指定会议赏金页
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "指定会议赏金页").putExtra("keyId", id+""));
				break;
			case 172: //我的会议赏金页
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "我的会议赏金页"));
				break;
			case 173: //会议抵扣反馈
				context.startActivity(new Intent(context, SignUpFeedbackActivity.class).putExtra("keyId", id+""));
				break;
			case 174: //复制
				ClipboardManager cmb2 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			    // 将文本内容放到系统剪贴板里。
			    cmb2.setPrimaryClip(ClipData.newPlainText("text", bean.getTitle()));
			    Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
			    break;
			case 175: //名片主页
				context.startActivity(new Intent(context,  MingpianMainActivity.class));
				break;
			case 176: //购买名片墙VIP
				// link_url is passed on as the amount to show in the pay dialog.
				BuyMingpianqiangVip(context, "" + id, bean.getLink_url());
				break;
			case 177: //企业号开通
				context.startActivity(new Intent(context, QiyehaoActivity.class));
				break;
			case 178: //个人信息
				context.startActivity(new Intent(context, UserInfoRenzhengActivity.class).putExtra("keyId", "" + id).putExtra("title", bean.getTitle()));
				break;
			case 179: //商学院
				context.startActivity(new Intent(context,  ShangxueyuanActivity.class));
				break;
			case 180: //关闭页面
				if (context instanceof Activity) {
					((Activity)context).finish();
				}
				break;
			case 181: //跳转帮助与反馈
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "帮助与反馈"));
				break;
			case 182: //学员详情
				context.startActivity(new Intent(context, XueyuanDetailActivity.class).putExtra("keyId", id));
				break;
			case 183:
				context.startActivity(new Intent(context, CalendarMeetingActivity.class));
				break;
			case 184: //开通名片墙
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "开通名片墙会员"));
				}
				break;
			case 185: //开通企业号
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, QiyehaoKaitongActivity.class));
				}
				break;
			case 186: //企业名录详情页
				context.startActivity(new Intent(context, EnterpriseDetailActivity.class).putExtra("keyId", id + ""));
				break;
			case 187: //企业号权益
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "企业号权益"));
				break;
			case 188: //会议签到
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, SignActivity.class));
				}
				break;
			case 189: //职场人士认证
				if (LoginUtils.checkLogin(context)) {
					// This uses getArticle_id directly, which is the same value as id.
					context.startActivity(new Intent(context, ZhichangRenzhengActivity.class).putExtra("keyId", bean.getArticle_id()));
				}
				break;
			case 190:
				context.startActivity(new Intent(context, GroupMemberDetailForMingPianQActivity.class).putExtra("keyId", id + ""));
				break;
			case 191: //砍价
				context.startActivity(new Intent(context, BargainActivity.class));
				break;

			case 192:// 砍价商品详情
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, CarDetailKanjiaActivity.class)
							.putExtra("KEY_KANJIA_ID", ""+bean.getArticle_id())
							.putExtra("KEY_PRODUCT_ID", bean.getLink_url()));
				}
				break;
			// There is no case 193, so type 193 does nothing.
			case 194: //共用的分享链接 材料网/订单/分享到圈子
				HashMap<String, Object> params2 = new HashMap<String, Object>();
				params2.put("channel", "订单");
				params2.put("category", id);
				ShareUtils.getInstance(context).shareListCommon(params2);
				break;
			case 195:
				context.startActivity(new Intent(context, CailiaoUniversaActivity.class));
				break;
			case 196: //搜索课程
				if (id == 0) {
					context.startActivity(new Intent(context, CailiaoDaxueCourseSearchActivity.class));
				} else {
					context.startActivity(new Intent(context, CailiaoKechengActivity.class).putExtra("keyId", id));
				}
				break;
			case 197: //课程详情
				context.startActivity(new Intent(context, CailiaoDaxueCourseDetailActivity.class).putExtra("keyId", id));
				break;
			case 198: //详情+回复+订阅
				context.startActivity(new Intent(context, ZixunZhuanjiaActivity.class).putExtra("keyId", id + ""));
				break;
			case 199: //私董会
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "私董会"));
				break;
			case 200://成长营
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "成长营"));
				break;
			case 201://商学院
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "商学院"));
				break;
			case 202://发邮件
				context.startActivity(new Intent(context, SendEmailActivity.class).putExtra("keyContent", bean.getTitle()));
				break;
			case 203: //学员详情
				context.startActivity(new Intent(context, XueyuanDetailActivity.class).putExtra("keyId", id));	
			 	break;
			case 204: //会议项目详情
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  InvestmentProjectActivity.class).putExtra("from", "项目详情").putExtra("keyId", id+"").putExtra("meetingId", bean.getLink_url()));
				}
				break;
			case 205: //跳到项目集
				if (id != 0) {
					context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "项目集详情").putExtra("keyId", id + ""));
				} else {
					context.startActivity(new Intent(context,  ProjectJiActivity.class));
				}
				break;
			case 206: //邀请投资人约谈
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  InvestorInviteTalkActivity.class).putExtra("keyId", id + "").putExtra("meetingId", bean.getLink_url()));
				}
				break;
			case 207://平台建议
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, SuggestActivity.class));
				}
				break;
			case 208: //智能推荐专家约谈
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context,  ZhinengTuijianProfessorActivity.class));
				}
				break;
			case 209: //推荐-成长营课程
				context.startActivity(new Intent(context, CzyCourseMainActivity.class).putExtra("keyPosition", 0));
				break;
			case 210: //成长营课程详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("title", "成长营课程").putExtra("istransbar", true).putExtra("keyId", id + ""));
				break;
			case 211: //推荐-商学院
				context.startActivity(new Intent(context, CzyCourseMainActivity.class).putExtra("keyPosition", 1));
				break;
			case 212: //导师详情
				context.startActivity(new Intent(context, CzyTutorDetailActivity.class).putExtra("keyId", id + ""));
				break;
			case 213: //购买直播课程
				if (LoginUtils.checkLogin(context)) {
					buyMeetingLiveTicket(context, id + "");
				}
				break;
			case 214: //海报首页
				context.startActivity(new Intent(context,  PosterActivity.class).putExtra("meetingId", "" + id));
				break;
			case 215: //广场需求详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "广场需求详情").putExtra("keyId", id + ""));
				break;
			case 216: //广场需求解答
				context.startActivity(new Intent(context,  SquareDemandJiedanSuccessActivity.class));
				break;
			case 217: //材料详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "材料馆材料详情").putExtra("keyId", id + ""));
				break;
			case 218: //案例详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "案例详情").putExtra("keyId", id + ""));
				break;
			case 219: //企业详情
				context.startActivity(new Intent(context,  EnterpriseDetailActivityForClg.class).putExtra("keyId", id));
				break;
			case 220: //认证单位名称
				context.startActivity(new Intent(context,  ComfirmCompanyNameActivity.class).putExtra("keyType", 2).putExtra("keyId", id));
				break;
			case 221: //需求订阅
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "需求订阅"));
				break;
			case 222: //案例撰写
				context.startActivity(new Intent(context,  AnliWriteActivity.class).putExtra("keyId", id+""));
				break;
			case 223: //付款
				// Types 223 and 231 create orders of type 19 and 20 respectively. After payment,
				// IPayCallBack handles 231 differently.
				purchaseGoods(context, bean, 19);
				break;
			case 224: //CMF会员
				context.startActivity(new Intent(context,  CarDetailActivity.class).putExtra("keyId", id+"").putExtra("title", "CMF会员"));
				break;
			case 225: //机构详情
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("keyId", bean.getArticle_id() + "").putExtra("title", "机构详情"));
				break;
			case 226: //测试平台
				context.startActivity(new Intent(context,  TestPlatfromActivity.class));
				break;
			case 227:
				context.startActivity(new Intent(context, ClgActivity.class));
				break;
			case 228:
				context.startActivity(new Intent(context,  CmfMainActivity.class).putExtra("keyPosition", 0));
				break;
			case 229:
				context.startActivity(new Intent(context, GongyingChainServiceActivity.class));
				break;
			case 230: //意向
				if (LoginUtils.checkLogin(context)) {
					context.startActivity(new Intent(context, YixiangActivity.class).putExtra("keyType", id));
				}
				break;
			case 231: //会议会员购买
				purchaseGoods(context, bean, 20);
				break;
			case 232: //材料数据平台-公开
				context.startActivity(new Intent(context, CailiaoDashujuPingtaiActivity.class).putExtra("keyPosition", 0));
				break;
			case 233: //材料数据平台-专用
				context.startActivity(new Intent(context, CailiaoDashujuPingtaiActivity.class).putExtra("keyPosition", 1));
				break;
			case 234: //CMF-数据库
				context.startActivity(new Intent(context,  CmfDataActivity.class));
				break;
			case 235: //企业查询
				context.startActivity(new Intent(context, EnterpriseActivityForClg.class));
				break;
			case 236: //CMF客户
				context.startActivity(new Intent(context,  CmfMainActivity.class).putExtra("keyPosition", 1));
				break;
			case 237: //我的企业
				if (NewMaterialApplication.getInstance().isLogin()) {
					context.startActivity(new Intent(context,  CompanySelftActivity.class));
				}
				break;
			case 238: //名片企业主页
				context.startActivity(new Intent(context,  EnterpriseMainActivity.class));
				break;
			case 239: //人脉主页
				context.startActivity(new Intent(context,  RelationShipMainActivity.class));
				break;
			case 240:
				break;
			case 241: //供求详情
				// keyId is put as an int here, while most detail pages receive it as a string.
				context.startActivity(new Intent(context,  CommonWebViewActivity.class).putExtra("title", "供应详情").putExtra("keyId", bean.getArticle_id()));
				break;

			case 242: //今日新加入
				Map<String, Object> selectParams242 = new HashMap<String, Object>();
				selectParams242.put("list_type", 1);
				selectParams242.put("time_type", 1);
				context.startActivity(new Intent(context, ContactUserListActivity.class).putExtra("title", "今日新加入").putExtra("KEY_PARAMS", (Serializable) selectParams242));
				break;
			case 243: // 已加入通讯录
				Map<String, Object> selectParams243 = new HashMap<String, Object>();
				selectParams243.put("list_type", 1);
				selectParams243.put("time_type", 0);
				context.startActivity(new Intent(context, ContactUserListActivity.class).putExtra("title", "已加入通讯录").putExtra("KEY_PARAMS", (Serializable) selectParams243));
				break;
			case 244: // 材料测试-设备详情
				context.startActivity(new Intent(context, CommonWebViewActivity.class)
						.putExtra("title", "测试设备详情").putExtra("keyId", "" + bean.getArticle_id()));
				break;
			case 245: // 材料测试-需求中心，发布需求
				context.startActivity(new Intent(context,  FabuActivity.class).putExtra("item", ValueConstants.ITEM_SHEBEI_XUQIU_ZIXUN).putExtra("keyId", id + ""));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records an ad click on a fire-and-forget basis: the response and any failure are ignored.
	 */
	private static void jiluguanggaodianji(Context context, HomeBanner bean) {
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.RECODE_AD_CLICK, RequestMethod.POST, BaseResult.class);
		javaBean.add("id", bean.getId());
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, false);
	}

	/**
	 * 点击去购买
	 * 
	 * @param context
	 */
	private static void purchaseGoods(Context context, HomeBanner bean, int type) {

		ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<>();
		ProductCarBean.CarOrder order = new ProductCarBean().new CarOrder();
		order.setEmail(bean.getLink_url());

		ArrayList<ProductCarBean.OderGood> goods = new ArrayList<>();
		ProductCarBean.OderGood good = new ProductCarBean().new OderGood();
		good.setId(bean.getArticle_id() + "");
		goods.add(good);
		order.setGoodsList(goods);
		orderList.add(order);

		OderParams oderParams = new OderParams();
		oderParams.setType(type);
		oderParams.setOrderList(orderList);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("obj", new Gson().toJson(oderParams));
		makeOrder(context, params);
	}

	/**
	 * 确认订单
	 * 
	 * @param context
	 * @param params
	 */
	private static void makeOrder(final Context context, HashMap<String, Object> params) {
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST,
				BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult bean = response.get();
				// Only status 1 continues to payment. Other statuses and network failures end
				// silently.
				if (bean.getStatus() == 1) {
					try {
						// If order_id or totalAmount is missing, the JSONException is printed and
						// no pay dialog is shown.
						String orderNo = bean.getJsonObject().getString("order_id");
						String totalMoney = bean.getJsonObject().getString("totalAmount");
						showPayDialog(context, orderNo, totalMoney);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * The demand lookup decorates the shared static intentChat, which must already be set before
	 * this is called. The chat page opens on a failed request too, but not on a response whose
	 * status is not 1.
	 */
	private static void getDemandInfo(final Context context, String demandId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", demandId);
		RequestJavaBean<BaseResult<ArrayList<SquareDemandBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<SquareDemandBean>>>(UrlConstants.GET_DEMAND_LIST,
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SquareDemandBean>>>() {
				}.getType());
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult<ArrayList<SquareDemandBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
				BaseResult<ArrayList<SquareDemandBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<SquareDemandBean> ds = result.getDs();
					// An empty result still opens the chat, just without the demand detail extra.
					if (ds.size() > 0) {
						SquareDemandBean demandBean = ds.get(0);
						intentChat.putExtra("KEY_BEAN_DEMAND_DETAIL", demandBean);
					}
					context.startActivity(intentChat);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SquareDemandBean>>> response) {
				context.startActivity(intentChat);
			}
		}, true, false);
	}

	/**
	 * 购买名片墙VIP
	 * 
	 * @param context
	 */
	private static void BuyMingpianqiangVip(Context context, String id, String totalMoney) {

		ProductCarBean.OderGood goods = new ProductCarBean().new OderGood();
		goods.setId(id);
		goods.setQuantity(1);

		ArrayList<ProductCarBean.OderGood> carList = new ArrayList<ProductCarBean.OderGood>();
		carList.add(goods);

		ProductCarBean.CarOrder order = new ProductCarBean().new CarOrder();
		order.setGoodsList(carList);

		ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<ProductCarBean.CarOrder>();
		orderList.add(order);

		OderParams oderParams = new OderParams();
		oderParams.setType(13);
		oderParams.setOrderList(orderList);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("obj", new Gson().toJson(oderParams));

		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST,
				BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult bean = response.get();
				if (bean.getStatus() == 1) {
					String orderNo = null;
					try {
						orderNo = bean.getJsonObject().getString("order_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If order_id is missing, the pay dialog is still shown, with a null order
					// number.
					showPayDialog(context, orderNo, totalMoney);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * 购买会议直播票
	 * 
	 * @param context
	 */
	private static void buyMeetingLiveTicket(Context context, String goodId) {
		ProductCarBean.OderGood goods = new ProductCarBean().new OderGood();
		goods.setId(goodId);
		goods.setQuantity(1);

		ArrayList<ProductCarBean.OderGood> carList = new ArrayList<ProductCarBean.OderGood>();
		carList.add(goods);

		ProductCarBean.CarOrder order = new ProductCarBean().new CarOrder();
		order.setGoodsList(carList);

		ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<ProductCarBean.CarOrder>();
		orderList.add(order);

		OderParams oderParams = new OderParams();
		oderParams.setType(16);
		oderParams.setOrderList(orderList);

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("obj", new Gson().toJson(oderParams));

		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.MALL_MSG_ORDER,
				RequestMethod.POST, BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult bean = response.get();
				if (bean.getStatus() == 1) {

					try {
						String orderNo = bean.getJsonObject().getString("order_id");
						String totalMoney = bean.getJsonObject().getString("totalAmount");
						showPayDialog(context, orderNo, totalMoney);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * 购物支付
	 * 
	 * @param context
	 * @param orderId
	 * @param totalMoney
	 */
	private static void showPayDialog(Context context, String orderId, String totalMoney) {
		ActionSheetPaylDialog payDialog = new ActionSheetPaylDialog(context).builder(new IPayCallBack(context));
		// The order number and amount come from the server response, while the last argument, 100,
		// is passed through unchanged for the dialog to use.
		payDialog.setPayMessage(orderId, totalMoney, 100);
		payDialog.show();
	}

	/**
	 * Holds the context that opened the pay dialog so it can close or notify that page after
	 * payment. A paytype of 0 is the only result acted on.
	 */
	static class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
		private Context context;

		public IPayCallBack(Context context) {
			this.context = context;
		}

		@Override
		public void payResult(int paytype, String orderno) {
			if (paytype == 0) {
				if (context instanceof Activity) {
					// bannerType is the static value that doPageJump wrote last, so this check
					// reads the most recent banner jump rather than the one that opened this
					// dialog. A result of 213 leaves the page open, 231 posts NewsPaySuccessEvent
					// on RxBus, and any other value finishes the hosting Activity.
					if (bannerType != 213) {
						if (bannerType == 231) {
							RxBus.getDefault().post(new NewsPaySuccessEvent());
						} else {
							((Activity) context).finish();
						}
					}
				}
			}
		}

	}

	/** 联系人查询列 */
	private static final String[] PHONES_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };

	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;

	/**
	 * The contacts are read and uploaded only after both READ_CONTACTS and READ_PHONE_STATE are
	 * granted.
	 */
	private static void initLocalContact(final Context context) {
		PermissionUtil.with(context).rationale("需要权限才能自动识别手机号等功能").permission(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE).start(new OnPermissionResult() {
			@Override
			public void succeed() {
				getLocalContact(context);
			}
		});
	}

	/**
	 * 读取通讯录并上传
	 * 
	 * @param context
	 */
	private static void getLocalContact(final Context context) {

		ArrayList<MobileContactBean> beans = new ArrayList<MobileContactBean>();
		// 得到手机通讯录联系人信息
		Cursor phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		if (null != phoneCursor) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// 得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

				beans.add(new MobileContactBean(contactName, phoneNumber));
			}

			phoneCursor.close();
		}
		// 上传服务器
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.UPLOAD_CONTACT_DATA, RequestMethod.POST,
				BaseResult.class);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("obj", new Gson().toJson(beans));
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult bean = response.get();
				if (bean.getStatus() == 1) {
					// The mobile-contacts page opens only after the server accepts the upload.
					Intent intent = new Intent(context, ContactAddMobileActivity.class);
					context.startActivity(intent);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * 好友开通会员
	 * 
	 * @param mContext
	 * @return
	 */
	private static Dialog createSuccessDialog(final Context mContext) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
		ImageView closeIv = (ImageView) view.findViewById(R.id.closeIv);
		final Dialog dialog = new Dialog(mContext, R.style.ActionDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		closeIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (LoginUtils.checkLogin(mContext)) {
					Intent intent = new Intent(mContext, CommonWebViewActivity.class);
					intent.putExtra("title", "邀请好友送会员");
					mContext.startActivity(intent);
				}
			}
		});
		return dialog;
	}

	private static void loadCompanyDetail(int id, final Context context) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.CONTACT_COMPANY_DETAIL, RequestMethod.POST,
				BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if (result.getStatus() == 1) {
					JSONObject jsonObject = result.getJsonObject();
					ContactGroupDetailBean bean = new Gson().fromJson(jsonObject.optString("obj").toString(), ContactGroupDetailBean.class);
					// need_join 0 means the detail page can open directly, and both branches pass
					// the join status through. Any other value opens the join form instead.
					if (bean.getNeed_join() == 0) {
						if (bean.getJoin_status() == 1) {
							context.startActivity(new Intent(context, EnterpriseGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("keyType", bean.getJoin_status()));
						} else {
							context.startActivity(new Intent(context, EnterpriseGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()).putExtra("keyType", bean.getJoin_status()));
						}

					} else {
						context.startActivity(new Intent(context, JoinQiyeMingluActivity.class).putExtra("keyId", bean.getId()));
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	private static void loadTagDetail(final Context context, int id) {
		RequestJavaBean<BaseResult<ArrayList<TagBean>>> javaBean = new RequestJavaBean<BaseResult<ArrayList<TagBean>>>(UrlConstants.GET_TAGS_DETAIL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<TagBean>>>() {
				}.getType());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult<ArrayList<TagBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
				BaseResult<ArrayList<TagBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<TagBean> ds = result.getDs();
					// If the result is empty, nothing opens.
					if (null != ds && ds.size() > 0) {
						TagBean bean = ds.get(0);
						// Tags at layer 3 open the detail page with keyId. Other layers open the
						// child list with id.
						if (bean.getClass_layer() == 3) {
							context.startActivity(new Intent(context, ZhuanlanChildDetailActivity.class).putExtra("keyId", bean.getId()));
						} else {
							context.startActivity(new Intent(context, ZhuanlanChildActivity.class).putExtra("id", bean.getId()));
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
			}
		}, true, false);
	}

	/**
	 * 分享链接到各平台
	 * 
	 * @param context
	 * @param bean
	 */
	private static void shareUrl(Context context, HomeBanner bean) {
		// article_id selects the share target, from 0 to 6. Any other value shares nothing.
		switch (bean.getArticle_id()) {
		case 0: //分享到圈子
			ShareUtils.getInstance(context).showShareDialog(bean);
			break;
		case 1: //分享到微信好友
			ShareUtils.getInstance(context).startShare("Wechat", bean);
			break;
		case 2: //分享到微信朋友圈
			ShareUtils.getInstance(context).startShare("WechatMoments", bean);
			break;
		case 3: //分享到qq好友
			ShareUtils.getInstance(context).startShare("QQ", bean);
			break;
		case 4: //分享到手机好友
			PermissionUtil.with(context).rationale("需要权限才能自动识别手机号等功能").permission(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS).start(new OnPermissionResult() {
				@Override
				public void succeed() {
					// A static field carries the SMS text to CommonWebViewActivity. Request code
					// 10 is what the hosting Activity's onActivityResult must handle. The cast
					// requires the context to be an Activity.
					CommonWebViewActivity.msgBody = bean.getTitle() + "\n申请会员请点击链接 " + bean.getLink_url() + "\n" + bean.getShare_zhaiyao();
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					((Activity)context).startActivityForResult(intent, 10);
				}
			});
			break;
		case 5: //分享到材料圈
			ShareBean shareBean = new ShareBean();
			shareBean.setImg(bean.getImg_url());
			shareBean.setTitle(bean.getTitle());
			shareBean.setShare_id(bean.getShare_id());
			shareBean.setZhaiyao(bean.getShare_zhaiyao());
        	Intent intent = new Intent(context, WeiboEditActivity.class);
        	intent.putExtra("keyType", 100);
            intent.putExtra("keyBean", shareBean);
            intent.putExtra("keyId", bean.getShare_id());
            intent.putExtra("keyShow", false);
            context.startActivity(intent);
			break;
		case 6: //分享到微博
			ShareUtils.getInstance(context).startShare("SinaWeibo", bean);
			break;
		}
	}

	private static void loadGroupDetail(final Context mContext, String keyId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", keyId);
		RequestJavaBean<BaseResult<ContactGroupDetailBean>> javaBean = new RequestJavaBean<BaseResult<ContactGroupDetailBean>>(
				UrlConstants.CONTACT_GROUP_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<ContactGroupDetailBean>>() {
				}.getType());
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<ContactGroupDetailBean>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {
				BaseResult<ContactGroupDetailBean> result = response.get();
				if (result.getStatus() == 1) {
					JSONObject jsonObject = result.getJsonObject();
					ContactGroupDetailBean bean = new Gson().fromJson(jsonObject.optString("obj").toString(), ContactGroupDetailBean.class);
					// need_join 0 opens the group page. A join_status other than 1 adds
					// KEY_JOIN_TYPE 1. Any other need_join value opens the application form.
					if (bean.getNeed_join() == 0) {
						if (bean.getJoin_status() == 1) {
							mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("keyId", bean.getId()));
						} else { //未申请
							mContext.startActivity(new Intent(mContext, ContactGroupJionedDetailActivity.class).putExtra("KEY_JOIN_TYPE", 1).putExtra("keyId", bean.getId()));
						}
					} else {
						mContext.startActivity(new Intent(mContext, ContactGroupOptionFillActivity.class).putExtra("keyId", bean.getId()));
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ContactGroupDetailBean>> response) {

			}
		}, true, true);
	}

	/**
	 * 商品分享
	 * 
	 * @param context
	 * @param id
	 */
	private static void getShuoMing(final Context context, int id, final String channel) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", id);
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_PRODUCT_SHAREINFO, RequestMethod.POST, BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if (result.getStatus() == 1) {
					// When isShow is 1, the server's content text is added to the share. Otherwise
					// the plain share list is used. Any status other than 1 shares nothing.
					if (result.getJsonObject().optInt("isShow") == 1) {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("channel", channel);
						params.put("category", id);
						ShareUtils.getInstance(context).shareListCommon(UrlConstants.SHARE_LIST_LINK, result.getJsonObject().optString("content"), id + "", params);
					} else {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("channel", channel);
						params.put("category", id);
						ShareUtils.getInstance(context).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, false);
	}

	/**
	 * 添加到购物车
	 * 
	 * @param context
	 */
	private static void addToCar(final Context context, String id) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("quantity", 1);
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.MALL_ADD_CAR, RequestMethod.POST,
				BaseResult.class);
		javaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(context, 0, javaBean, new RequestListener<BaseResult>() {

			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult bean = response.get();
				if (bean.getStatus() == 1) {
					notifyCarCount();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * 通知购物车数量
	 */
	private static void notifyCarCount() {
		// The cart badge count is kept locally and increased by one for each successful add,
		// without reading the server's total.
		int count = PreferencesUtils.getInt(NewMaterialApplication.getInstance().getApplicationContext(), "keyCount", 0);
		PreferencesUtils.putInt(NewMaterialApplication.getInstance().getApplicationContext(), "keyCount", count + 1);
		NewMaterialApplication.getInstance().getApplicationContext().sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
	}

	public static boolean checkGPSIsOpen(Context mContext) {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, so network location being enabled does not count.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

    /**
     * The settings prompt appears only while GPS is off. Cancelling or tapping outside does
     * nothing, because outside taps are disabled.
     */
    public static void openGPSSetting(final Activity context) {
    	if (!checkGPSIsOpen(context)) {
			new MaterialDialog.Builder(context).title("为准确获取当前位置信息，请开启GPS定位服务").negativeText("取消").positiveText("开启").onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(intent);
				}
			}).onNegative(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {

				}
			}).canceledOnTouchOutside(false).show();
		}
    }
}
