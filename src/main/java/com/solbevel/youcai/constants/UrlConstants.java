/*
 * Holds the request URLs for the app's server calls as public static strings. Each one is built by
 * putting a fixed handler path and an action query after the value that
 * NewMaterialApplication.getInstance().getServerPre() returns. The method call keeps these fields
 * from being compile-time constants, so the first read of any field initializes the class and
 * assigns every field once, in declaration order. Each string keeps whatever prefix getServerPre()
 * returned at that moment, and a later change of prefix reaches none of them. The application
 * instance must be reachable before that first read, because a null from getInstance() throws a
 * NullPointerException during class initialization, which surfaces as ExceptionInInitializerError
 * and leaves the class unusable for the rest of the process.
 */
package com.solbevel.youcai.constants;

import com.solbevel.youcai.base.NewMaterialApplication;

/**
 * 
 * 所有的请求路径，和api方法的定义
 * 
 */
public class UrlConstants {

    /**
     * The result is the prefix followed directly by /service/api.ashx?action=get_unit_list, with
     * no separator check between them. A prefix ending without a slash gives exactly one slash
     * before service, while a prefix ending in a slash gives two. A null prefix would be turned
     * into the four letters null by string concatenation rather than throw. Because a question
     * mark already opens the query, any parameter a caller adds to this or any other action URL
     * must start with an ampersand.
     */
    public static final String DANWEI = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_unit_list";
    /**
     * First of the purchase_demand actions on api.ashx. Its relatives (feedback, detail, category,
     * list, delete, feedback list, comments, publisher) are spread through the class, several of
     * them near its end. Moving this family to another handler therefore means editing every one
     * of those literals, since no shared base string exists for them.
     */
    public static final String CAIGOU_PUBLISH = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=add_purchase_demand";
    /**
     * Targets the feedback_purchase_demand action on the same handler as the publish URL above.
     * The two strings differ only in the action value, so the server tells the two requests apart
     * by that parameter alone.
     */
    public static final String SUMBIT_CAIGOU = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=feedback_purchase_demand";
    /**
     * Detail read for the purchase family; the matching delete actions for a published demand and
     * for a feedback are declared near the end of the class.
     */
    public static final String CAIGOU_DETAIL_INFO = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_purchase_detail";
    /**
     * Pairs with GET_GAOJI_SAIXUAN_QUANXIAN further down, whose action can_user_data_filter shares
     * the user_data_filter stem. The two are separate literals, so renaming the stem on the server
     * requires changing both.
     */
    public static final String GET_USER_SAIXUAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_user_data_filter";
    /**
     * Switches to enterpriseApi.ashx, whose actions here are all written in PascalCase, unlike the
     * snake_case actions used on api.ashx. The action text is concatenated exactly as typed, so
     * its casing and spelling are part of the request.
     */
    public final static String GET_KEFU_QIYEHAO = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=GetCustomerService";
    /**
     * Another enterpriseApi.ashx read; its action name is used verbatim and is not shared with any
     * other field in the class.
     */
    public final static String GET_ZHIXUN_DETIAL = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=GetEnterpriseAdvisoryInfomation";
    /**
     * Read counterpart of EDIT_QIYEHAO on the next line. Both address EnterpriseAccount on the
     * same handler and differ only in the Get and Edit verbs.
     */
    public final static String GET_QIYEHAO_SINGLE = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=GetEnterpriseAccount";
    /**
     * Write side of the EnterpriseAccount pair. Since the URL carries no record identifier,
     * whatever selects the account must be supplied in the request built around this string.
     */
    public final static String EDIT_QIYEHAO = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=EditEnterpriseAccount";
    /**
     * Uses groupApi.ashx with a snake_case action. In this class that handler carries both
     * snake_case actions (this one, get_join_group_log, get_star_company_list) and PascalCase ones
     * such as AddFriend, so casing does not indicate which handler an action belongs to.
     */
    public final static String ADD_FRIEND_MULTI = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=add_friends_mutiple";
    /**
     * Although the neighbouring multi-add URL goes to groupApi.ashx, this count action sits on
     * api.ashx. The two therefore cannot be derived from one shared base string.
     */
    public final static String GET_ADD_FRIEND_COUNT = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_add_friends_count";
    /**
     * Advanced-filter counterpart of the next field. It asks for get_cardwall_filter, while the
     * next asks for get_filter_items, both on api.ashx.
     */
    public final static String GET_MINGPIAN_SAIXUAN_GAOJI = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_cardwall_filter";
    /**
     * Holds exactly the same string as GET_SAIXUAN at the end of the class. The two are
     * independent fields, so editing one leaves the other unchanged, yet the two compare equal
     * with equals().
     */
    public final static String GET_MINGPIAN_SAIXUAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_filter_items";
    /**
     * Single write action on api.ashx. No other field in the class refers to the company_type
     * action.
     */
    public final static String SET_COMPANY_TYPE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=set_company_type";
    /**
     * Status read whose submit counterpart, SUBMIT_CARD_RENZHENG with action submit_card_renzheng,
     * is declared further down on the same api.ashx handler.
     */
    public final static String GET_MINGPIAN_RENZHENG_STATU = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_card_renzheng_status";
    /**
     * Card-list read on api.ashx. NAMECARD_LIST_URL further down reaches a different handler,
     * fabuApi.ashx with MingpianList_ByPage, so the two are not interchangeable even though both
     * list cards.
     */
    public final static String GET_MINGPIANQIANG_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_mingpian_list";
    /*直播相关*/
    public final static String GET_ONLINE_VIDEO_NEW = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetLiveListNew";
    /**
     * The New-suffixed actions in this block sit beside older ones declared later (GetLiveList,
     * GetVideoList, GetVideoCategory). Both sets stay defined, so picking a constant picks which
     * server action is requested.
     */
    public final static String GET_VIDEO_LIST_NEW = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoListNew";
    /**
     * Category-scoped live list. Its action extends GetLiveListNew with ForCategory, so any
     * category parameter has to be appended by the caller after the existing query.
     */
    public final static String GET_VIDEO_ONLINE_PAGE = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetLiveListNewForCategory";
    /**
     * Category-scoped video read; unlike its neighbours its action name carries no New suffix,
     * though it belongs to the same faxianApi.ashx block.
     */
    public final static String GET_VIDEO_PAGE = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoForCategory";
    /**
     * Category list for the New video block. The older GetVideoCategory action further down
     * remains a separate URL.
     */
    public final static String GET_VIDEOS_CATEGORY = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoCategoryNew";
    /*菜问园相关*/
    public final static String GET_CZY_COURSES_CATEGORY = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_czy_course_category";
    /**
     * One of four get_czy_ actions on api.ashx. The course and teacher category reads here pair
     * with the two list reads on the following lines.
     */
    public final static String GET_CZY_TUTORS_CATEGORY = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_czy_teacher_category";
    /**
     * List read that pairs with the teacher category read above; any category chosen from that
     * response must be passed by the caller, since this URL fixes only the action.
     */
    public final static String GET_CZY_TUTOR_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_czy_teacher_list";
    /**
     * List read that pairs with the course category read two lines above, under the same get_czy_
     * prefix.
     */
    public final static String GET_CZY_COURSES_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_czy_course_list";

    /*菜问园--建材大学相关*/
    public final static String GET_COURSE_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/business.ashx?action=GetCourseList";
    /**
     * Sits in the business.ashx block, but the handler is userApi.ashx, so it shares nothing with
     * its neighbours except the prefix. A separate ReportOperationData action on
     * universityApi.ashx is declared much later.
     */
    public final static String REPORT_DATA = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=ReportData";
    /**
     * Detail read on business.ashx. Only three fields in the class use that handler: this one, the
     * list read on the next line and GET_COURSE_LIST just above.
     */
    public final static String GET_XUEYUAN_DETAIL = NewMaterialApplication.getInstance().getServerPre()+"/service/business.ashx?action=GetBusinessDetail";
    /**
     * List side of the business.ashx pair whose detail read is on the previous line.
     */
    public final static String GET_XUEYUAN_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/business.ashx?action=GetBusinessList";

    /**
     * Identical to GET_JIESHAO_INFO further down; both hold the faxianApi.ashx GetJieshaowenzi
     * URL, as two separate fields.
     */
    public final static String GETJIESHAO = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetJieshaowenzi";
    /**
     * Submit action on api.ashx. Its questionnaire content must travel in the request body or in
     * appended parameters, since the URL holds only the action.
     */
    public final static String MEETING_XUQIU = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=submit_activity_questionaire";
    /**
     * Read-only action on api.ashx; the signup actions it relates to live on baomingApi.ashx
     * further down.
     */
    public final static String GET_BAOMING_MSG = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_user_baoming_info";
    /**
     * Item list read on api.ashx with no paired write action anywhere in the class.
     */
    public final static String GET_ZANZHU = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_zanzhu_items";
    /**
     * Favourite status is read here through api.ashx, while GET_FOCUSE_STATE_URL reads
     * GetFavouriteStatus through favouriteApi.ashx. Favourite operations are thus spread over
     * three handlers (api, userApi, favouriteApi), and choosing a constant fixes which one is
     * called.
     */
    public final static String GET_SHOUCHANG_STATUS = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_favourite_status";
    /**
     * Setter companion of the status read on the previous line, on the same handler. The add and
     * delete favourite actions on userApi.ashx are separate URLs.
     */
    public final static String SHOUCHANG = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=set_article_favourite";
    /**
     * Holds the same string as GET_GROUP_JOIN_LOG declared further down.
     */
    public final static String GROUP_LOG = NewMaterialApplication.getInstance().getServerPre()+"/service/groupApi.ashx?action=get_join_group_log";
    /**
     * Deletes through forumApi.ashx. CONTACT_GROUP_DELETE uses groupApi.ashx with DelGroup, so the
     * two groups live behind different handlers.
     */
    public final static String DEL_GROUP = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=DelForumGroup";
    /**
     * One of the poster URLs on faxianApi.ashx, together with UP_POSTER, GET_POSTER_BUILD and
     * GET_POSTER_LIST. Poster statistics, however, come from api.ashx through
     * GET_HUOKE_HAIBAO_DATA_LIST.
     */
    public final static String DEL_POSTER = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=user_del_poster";
    /**
     * Write side of the inquiry-follow pair; GET_JILU_XUNDAN reads the list back through
     * get_inquiry_follow_list on the same handler.
     */
    public final static String ADD_JILU_XUNDAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=add_inquiry_follow";
    /**
     * Returns card visitors, while the next field returns visitor actions. Both go through
     * api.ashx and differ only in the action suffix.
     */
    public final static String GET_CARD_VISITOR = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_card_visitors";
    /**
     * Per-visitor action log companion to the visitor read on the previous line.
     */
    public final static String GET_CARD_VISITOR_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_card_visitor_action";

    /**
     * Like the other get_my_ actions, this URL carries no user identifier of its own, so
     * identifying the user is left entirely to whatever the caller adds to the request.
     */
    public final static String GET_CONTACT_WODE = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_my_contact_message";
    /**
     * Shop inquiry read. The inquiry-follow add and list actions above relate by name, but each is
     * a distinct action string.
     */
    public final static String GET_DIANPU_XUNDAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_my_shop_inquiry_list";
    /**
     * Read side of a pair whose setter, SET_REC_PRODUCT with set_rec_product, is declared near the
     * end on the same handler.
     */
    public final static String GET_REC_PRODUCT = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_rec_product";
    /**
     * Read side of the visit-card pair; the delete action is on the next line with the same
     * my_visit_card stem.
     */
    public final static String GET_VISIT_CARD = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_my_visit_card";
    /**
     * Delete side of the visit-card pair. The card to delete must be named by the caller's
     * parameters, since the URL does not carry it.
     */
    public final static String DEL_VISIT_CARD = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=del_my_visit_card";
    /**
     * Upload action on faxianApi.ashx. Image uploads elsewhere in the class go to
     * /tools/upload_ajax.ashx instead, which is not under /service.
     */
    public final static String UP_POSTER = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=upload_poster";
    /**
     * Poster composition read on faxianApi.ashx, beside the upload and delete poster actions.
     */
    public final static String GET_POSTER_BUILD = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=get_yc_combine_poster";
    /**
     * Type and price read on enterpriseApi.ashx, the same handler as the other enterprise account
     * actions.
     */
    public final static String GET_QIYEHAO_TYPE = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=GetEnterpriseTypeAndPrice";
    /**
     * Another enterpriseApi.ashx read, using the PascalCase action style of that handler.
     */
    public final static String GET_HONGBAO = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=GetWelfare";
    /**
     * Enterprise membership is handled twice in this class: through enterpriseApi.ashx (this
     * field, JOIN_QIYE, TUICHU_QIYEHAO) and through api.ashx (join_company, quit_company,
     * check_join_company_apply). Which set a screen uses is fixed by the constant it reads.
     */
    public final static String MANAGER_QIYE_MEMBER = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=ManageEmployeeApply";
    /**
     * Member list on enterpriseApi.ashx. GET_YUANGONG_LIST reads an employee list through api.ashx
     * with get_my_employee_list instead.
     */
    public final static String GET_QIYE_MEMBER = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=GetEnterpriseEmployee";
    /**
     * Statistics read on enterpriseApi.ashx. The many get_yccom_ data reads near the end use
     * api.ashx instead.
     */
    public final static String GET_QIYEHAO_DATA = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=GetEnterpriseStatisticalData";
    /**
     * Same string as GROUP_LOG above.
     */
    public final static String GET_GROUP_JOIN_LOG = NewMaterialApplication.getInstance().getServerPre()+"/service/groupApi.ashx?action=get_join_group_log";

    /**
     * Data read on api.ashx paired by naming with the next field; the two differ only in the word
     * between get_ and _data.
     */
    public final static String GET_CHUANGYE_DATA = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_chuangye_data";
    /**
     * Companion read to the previous line. The join and consult actions that follow are grouped
     * with it by name, but they use other handlers or action names.
     */
    public final static String GET_ZHUANJIA_DATA = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_zhuanjia_data";
    /**
     * Same string as APPLY_JOIN_PROFESSOR further down; both point at baomingApi.ashx with
     * JoinZhuanjia.
     */
    public final static String JOIN_ZHUANJIA = NewMaterialApplication.getInstance().getServerPre()+"/service/baomingApi.ashx?action=JoinZhuanjia";
    /**
     * Automatic variant of the consult action; the next line holds the plain zixun_zhuanjia action
     * on the same handler.
     */
    public final static String ZHIXUN_ZHUANJIA = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=zixun_zhuanjia_auto";
    /**
     * Single-target variant. It differs from the previous URL only by dropping the _auto suffix,
     * which is the entire distinction the server receives.
     */
    public final static String ZHIXUN_ZHUANJIA_SINGLE = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=zixun_zhuanjia";

    /**
     * Visitor read distinct from get_card_visitors and get_my_visit_card above. All three are
     * separate actions on api.ashx.
     */
    public final static String GET_MY_VISITOR = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_my_visitors";
    /**
     * Reports a share event, while the next line fetches the related prize. Both use the
     * share_order stem on api.ashx.
     */
    public final static String GET_SHARE_RESULT = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=share_order_success";
    /**
     * Prize read paired with the share-success report on the previous line.
     */
    public final static String GET_SHARE_PRIZE= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_share_order_prize";
    /**
     * Lives on faxianApi.ashx. The action name is used verbatim and appears nowhere else in the
     * class.
     */
    public final static String GET_JIANMAIN_MSG = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetTicketShareRedection";
    /**
     * Reward read on api.ashx; the rolling reward log through get_roll_activity_reward_log is a
     * separate URL a few lines down.
     */
    public static final String SHANGJINMESSAGE = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_activity_invite_reward";
    /**
     * Logging action. The class has several log_ actions on api.ashx (this one, log_ad_click,
     * log_video_play), each a separate constant.
     */
    public final static String TONGJITONGXULU = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=log_group_jump_ad";

    /**
     * Permission check for the data filter read by GET_USER_SAIXUAN at the top of the class.
     */
    public final static String GET_GAOJI_SAIXUAN_QUANXIAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=can_user_data_filter";
    /**
     * Batch subscribe on enterpriseApi.ashx. The subscribe actions on newsApi.ashx (Dingyue,
     * AddDingyuehao, DelDingyue) are separate URLs.
     */
    public final static String MUST_DINGYUE_QIYEHAO = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=BatchSubscription";
    /**
     * Recommendation read on enterpriseApi.ashx, used verbatim.
     */
    public final static String GANXINGQU_QIYEHAO = NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=GetRecordMend";
    /**
     * Scan-jump action on api.ashx. Any scanned content must be appended by the caller, since the
     * URL fixes only the action.
     */
    public final static String QR_CODE_SCAN = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_qrcode_scan_jump";
    /**
     * Reward log read on api.ashx, separate from the activity invite reward read a few lines up.
     */
    public static final String GET_SHANGJING_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_roll_activity_reward_log";
    /**
     * Quit through forumApi.ashx. CONTACT_GROUP_QUIT quits through groupApi.ashx with QuitGroup, a
     * different handler and group kind.
     */
    public static final String QUIT_GROUP = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=QuitForumGroup";
    /**
     * Reads replies under a forum comment. PUBLISH_COMMENT_COMMENT writes them with
     * ReplyForumComment on the same handler.
     */
    public static final String GET_COMMENT_COMMENT_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=GetReplyForumComment";
    /**
     * Older live list action without the New suffix; GET_ONLINE_VIDEO_NEW near the top asks for
     * GetLiveListNew.
     */
    public static final String GET_VIDEO_ONLINE_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetLiveList";
    /**
     * Top-level forum comment read, the parent level of the reply read two lines above.
     */
    public static final String GET_GROUP_COMMENT_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=GetForumComment";
    /**
     * universityApi.ashx comment read. The delete and add actions on the next two lines share that
     * handler.
     */
    public static final String CAILIAO_DAXUE_COMMENT_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetComment";
    /**
     * Delete counterpart of the comment read on the previous line.
     */
    public static final String CAILIAO_DAXUE_DELETE_COMMENT = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=DeleteComment";
    /**
     * Same string as CAILIAO_DAXUE_PUBLISH_COMMENT further down, both pointing at
     * universityApi.ashx with CommentAdd.
     */
    public static final String CAILIAO_DAXUE_COURSE_PINGJIA = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=CommentAdd";

    /**
     * Article detail on forumApi.ashx, alongside the forum article list and publish actions
     * declared later.
     */
    public static final String GET_TOPIC_ARTICLE_DETAIL = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=GetForumArticleDetail";

    /**
     * First weiboApi.ashx field; the rest of that handler's actions are gathered much further
     * down.
     */
    public static final String MEMENT_NESEST = NewMaterialApplication.getInstance().getServerPre()+"/service/weiboApi.ashx?action=GetWeiboLookStatus";
    /**
     * Creates a topic on weiboApi.ashx, whereas the next line creates a group on forumApi.ashx;
     * the two sit together despite the different handlers.
     */
    public static final String TOPIC_CREATE = NewMaterialApplication.getInstance().getServerPre()+"/service/weiboApi.ashx?action=CreateTopic";
    /**
     * Group creation on forumApi.ashx; DEL_GROUP above deletes through the same handler.
     */
    public static final String TOPIC_GROUP_CREATE = NewMaterialApplication.getInstance().getServerPre()+"/service/forumApi.ashx?action=AddForumGroup";
    /**
     * Submit action on faxianApi.ashx, used verbatim.
     */
    public static final String ZIXUN_DEMAND = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=ZixunDemand";
    /**
     * Edit side of a pair whose list read, GET_ZHILI_XUQIU with GetZhilixuqiuList, is a few lines
     * below.
     */
    public static final String EDIT_ZHILI_XUQIU = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=EditZhilixuqiu";
    /** 编辑工厂 */
    public static final String EDIT_FACTORY = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=EditFactory";
    /** 编辑加工需求 */
    public static final String EDIT_FACTORY_XUQIU = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=EditJiagongxuqiu";
    /**
     * One of five SMS-code actions, all on userApi.ashx: app_common_smscode here, plus
     * user_common_smscode, user_register_smscode, user_find_smscode and set_pay_pass_smscode. Each
     * is a distinct action string, so code that requests a code must pick the constant matching
     * its flow.
     */
    public static final String REQUEST_SMS_CODE = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=app_common_smscode";
    /** 修改备注名 */
    public static final String EDIT_REMARK_NAME = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=set_remark_name";
    /** 删除项目或需求 */
    public static final String DEL_DEMAND = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=delete_demand";
    /**
     * Delete side of the device set on api.ashx, together with save_device, get_my_device_detail
     * and get_device_list. The faxianApi.ashx actions EditDevice and GetDeviceList form a separate
     * set.
     */
    public static final String DEL_MY_TEST_DEVICE = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=del_my_device";
    /**
     * Same string as GETJIESHAO near the top.
     */
    public static final String GET_JIESHAO_INFO = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetJieshaowenzi";
    /**
     * List read for the EditZhilixuqiu edit action declared above.
     */
    public static final String GET_ZHILI_XUQIU = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetZhilixuqiuList";
    /**
     * Password set on api.ashx. FIND_PASSWORD resets through userApi.ashx with user_find_pwd, a
     * different handler.
     */
    public static final String SET_PWD = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=set_pwd";
    /**
     * List read matching the EditJiagongxuqiu edit action declared above on faxianApi.ashx.
     */
    public static final String GET_JIAGONG_XUQIU = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetJiagongxuqiuList";
    /**
     * List read matching the EditFactory edit action above, on the same handler.
     */
    public static final String GET_FACTORY_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetFactoryList";
    /**
     * Reaches faxianApi.ashx GetDeviceList, which is not the api.ashx get_device_list used two
     * lines below.
     */
    public static final String GET_XIANGMU_OR_XUQIU_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetDeviceList";
    /**
     * List read for the add_inquiry_follow write action near the top.
     */
    public static final String GET_JILU_XUNDAN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_inquiry_follow_list";
    /**
     * Same string as GET_DEVICE_LIST near the end of the class.
     */
    public static final String GET_TEST_SHEBEI_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_device_list";
    /**
     * Detail read for the device set whose delete action is a few lines up.
     */
    public static final String GET_TEST_SHEBEI_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_device_detail";
    /**
     * Company read on groupApi.ashx. GET_QIYE_MESSAGE near the end reads get_company_by_user
     * through api.ashx instead.
     */
    public static final String GET_USER_COMPANY = NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetUserCompany";
    /**
     * Binding action on userApi.ashx; the item and the activity to bind must both be supplied by
     * the caller.
     */
    public static final String BIND_PROJECT_TO_MEETING = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=BindToActivity";
    /**
     * Join side of the company-group pair; the next line creates a company group on the same
     * handler.
     */
    public static final String JOIN_ENTERPRISE_CONTACT = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=JoinCompanyGroup";
    /**
     * Create side of the company-group pair above.
     */
    public static final String COMPANY_CONTACT_CREATE = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=AddCompanyGroup";
    /**
     * User data read through GetUserData. GET_USER_INFO reads through get_user_info, and
     * GET_USER_DETAIL through GetUserHomeInfo, all on userApi.ashx.
     */
    public static final String GET_USER_DATA = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetUserData";
    /**
     * The ByUser variant of SetSwitchApplyStatus. CONTACT_FRIEND_SHENHE further down holds the
     * plain variant on the same handler.
     */
    public static final String SHENGHE_TONGGUO = NewMaterialApplication.getInstance().getServerPre()+"/service/groupApi.ashx?action=SetSwitchApplyStatusByUser";
    /**
     * Removal counterpart of GET_ADD_FRIEND (AddFriend) further down, both on groupApi.ashx.
     */
    public static final String DEL_FRIEND = NewMaterialApplication.getInstance().getServerPre()+"/service/groupApi.ashx?action=DelFriend";
    /**
     * Page info read on userApi.ashx, while the list on the next line comes from api.ashx.
     */
    public static final String GET_FULI_INFO = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetFulishePageInfo";
    /**
     * List read on api.ashx that accompanies the page-info read above.
     */
    public static final String GET_FULI_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_fuli_list";
    /**
     * Exchange log read; point history itself comes from GetPointLog on userApi.ashx through
     * GET_POINT and GET_SCORE_RECODER.
     */
    public static final String POINT_EXCHANGE_RECORD = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_point_exchange_log";
    /**
     * Paged poster list on faxianApi.ashx. Its action follows the _ByPage naming, so page
     * parameters must be added by the caller.
     */
    public static final String GET_POSTER_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=PosterList_ByPage";
    /**
     * Article list read on api.ashx. GET_HUOKE_ARTICLE_DATA_LIST reads statistics through
     * get_yccom_article_data separately.
     */
    public static final String GET_HUOKE_ARTICLE_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_huoke_article_list";
    /**
     * Check-in is split over two handlers: userApi.ashx holds GetCheckInInfo and CheckIn, while
     * api.ashx holds get_checkin_info, checkin and the share and prize actions. Which pair a
     * caller reaches depends only on the constant it reads.
     */
    public static final String GET_SIGN_INFO = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetCheckInInfo";

    /**
     * Question list on api.ashx. Question and answer actions on newsApi.ashx (GetQuestionList,
     * Answer, DelAnswer) form a separate set.
     */
    public static final String GET_WENDA_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_question_list";
    /**
     * Answer list read on api.ashx, paired by naming with the question list on the previous line.
     */
    public static final String GET_WENDA_ANSWER = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_my_answer_list";
    /**
     * Point price read, used verbatim.
     */
    public static final String GET_PRODUCT_POINT = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_point_price";

    /** 联合登录时绑定手机号 */
    public final static String OAUTH_BIND_LOGIN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=oauth_bind_mobile";
    /** 获取协议 */
    public final static String GET_PROTOCOOL = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetProductInfo";
    /** 用户反馈 */
    public static final String FEED_BACK_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=feedback_add";
    /** 身份认证 */
    public static final String SUBMIT_CARD_RENZHENG = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=submit_card_renzheng";
    /** banner栏地址 */
    public static final String BANNER_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetBanners";
    /** 左侧投资会议地址 */
    public static final String RECOMMEND_MEETING_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetHotActivity";
    /**
     * Project counterpart of the hot-activity read just above; both are on faxianApi.ashx.
     */
    public static final String RECOMMEND_PROJECT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetHotProjects";
    /** 新闻分类地址 */
    public static final String NEWS_CATEGORY_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetCategory";
    /**
     * Category read on guanzhuApi.ashx, the handler that also serves GethaocailiaoDetail and
     * haocailiao_list_ByPage.
     */
    public static final String GOOD_CAI_LIAO= NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GetHcl_category";
    /**
     * 行业新闻
     */
    public static final String NEWS_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=news_list_ByPage2";
    /**
     * 关注行业新闻
     */
    public static final String NEWS_FOCUSE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_follow_news_list";
    /** 项目分类地址 */
    public static final String PROJECT_TYPE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetProjectsType";
    /** 融资状态地址 */
    public static final String FINANCING_STATE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetRongziStatus";
    /** 项目列表地址 */
    public static final String PROJECT_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=projects_list_ByPage";
    /** 项目极地址 */
    public static final String PROJECTJI_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetProjects_Col_item";
    /** 投资人/VC/PE地址 */
    public static final String INVESTOR_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=TouzirenList_ByPage";
    /** 投资机构地址 */
    public static final String INSTITUTION_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=JigouList_ByPage";
    /** 专家地址 */
    public static final String PROFESSOR_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=ZhuanjiaList_ByPage";
    /** 标签地址 */
    public static final String COMPANY_TYPE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetReportCompany";
    /**
     * Shares the GetReport prefix with the company and nature reads around it; the three differ
     * only in the final word of the action.
     */
    public static final String INDUSTRY_TYPE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetReportHangye";
    /** 机构性质 */
    public static final String CHARGE_TYPE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetReportXingzhi";
    /** 行业研究地址 */
    public static final String INDUSTRY_RESEARCH_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=ReportList_ByPage";
    /** 最新新品地址 */
    public static final String ALL_NEW_PRODUCT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=XinpinList_ByPage";
    /** 产业园地地址 */
    public static final String INDUSTRIAL_PARK_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=ChanyeyuanList_ByPage";
    /** 产业落地地址 */
    public static final String INDUSTRIAL_LOUDI_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=Luodixiangmu_ByPage";
    /** 资本市场板块分类地址 */
    public static final String CAPITAL_MARKET_CATEGORY_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GetBankuai";
    /** 资本市场列表地址 */
    public static final String CAPITAL_MARKET_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=Shichang_list_ByPage";
    /** 名片墙地址 */
    public static final String NAMECARD_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=MingpianList_ByPage";
    /** 人才区域地址 */
    public static final String TALENT_REGION_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetRegion";
    /**
     * 投资阶段信息
     */
    public static final String TOUZI_JIEDUAN = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetTouzijieduan";
    /**
     * 单笔可投金额
     */
    public static final String DANBI_KETOU = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetDanbiketou";
    /** 人才经验地址 */
    public static final String TALENT_EXPERIENCE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetExperienceCat";
    /** 人才特征信息 */
    public static final String TALENT_FEATURE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetXingzhiCat";
    /** 人才列表地址 */
    public static final String TALENT_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=RencaiList_ByPage";
    /** 投资品鉴会分类 */
    public static final String INVESTMENT_MEETING_TYPE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetActivityCategory";
    /** 投资品鉴会列表 */
    public static final String INVESTMENT_MEETING_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=ActivityList_ByPage";
    /** 投资品鉴会详情 */
    public static final String MEETING_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetActivityDetail";
    /**
     * Parent of PROJECTJI_LIST above, whose action appends _item to GetProjects_Col.
     */
    public static final String PROJECT_JI = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetProjects_Col";
    /** 技术分类 */
    public static final String SOLUTION_SUBJECT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetJishuFenlei";
    /** 技术案例 */
    public static final String SOLUTION_CASE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetJishuAnli";
    /** 解决方案费用 */
    public static final String SOLUTION_INVESTMENT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetJishuFeiyong";
    /** 技术解决方案 */
    public static final String SOLUTION_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=FanganList_ByPage";
    /** 阶段信息 */
    public static final String SOLUTION_JIEDUAN = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetJishujieduan";
    /**
     * Filter read for the solution listing, next to GetJishujieduan and followed by two more
     * filter reads.
     */
    public static final String SOLUTION_FANGSHI = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetHzfs";
    /**
     * Another solution filter read on faxianApi.ashx.
     */
    public static final String SOLUTION_ZHOUQI = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetZhouqi";
    /**
     * Province read on faxianApi.ashx. Region data also comes from fabuApi.ashx GetRegion through
     * TALENT_REGION_URL and GET_PROVICE_DATA.
     */
    public static final String SOLUTION_DIQU = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetProvince";
    /** 需求状态 */
    public static final String DEMAND_STATE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetXuqiuStatus";
    /** 学历 */
    public static final String GET_XUELI_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetXueli";
    /**
     * Paged list whose status filter comes from DEMAND_STATE_URL above and whose detail comes from
     * TECHNOLOGY_DEMAND_DETAIL_URL below.
     */
    public static final String DEMAND_LIST_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=XuqiuList_ByPage";
    /**
     * Its action begins in lower case (getXCWL), unlike the other userApi.ashx actions here. It is
     * used exactly as written.
     */
    public static final String XUNCAIWENLIAO_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=getXCWL";
    /** 机构详情接口地址 */
    public static final String INSTITUTION_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetJigouDetail";
    /** 我的测试-机构详情接口地址 */
    public static final String MY_TEST_INSTITUTION_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=GetJigouDetail";
    /** 技术需求详情接口地址 */
    public static final String TECHNOLOGY_DEMAND_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetXuqiuDetail";
    /** 名片墙详情接口地址 */
    public static final String NAMECARD_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetMingpianDetail";
    /** 技术解决方案详情 */
    public static final String SOLUTION_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetFanganDetail";
    /** 资本市场详情 */
    public static final String CAPITAL_MARKET_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GetShichangDetail";
    /** 投资人/VC/PE详情 */
    public static final String INVESTOR_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetTouzirenDetail2";
    /** 修改用户信息 */
    public static final String CHANGE_USER_MESSGE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_info_edit";
    /** 新闻资讯详情地址 */
    public static final String NEWS_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=news_detail";
    /** 最新新品详情地址 */
    public static final String NEW_PRODUCT_DETAILL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetXinpinDetail";
    /** 人才详情地址 */
    public static final String TALENT_INFO_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetRencaiDetail";
    /** 专家详情地址 */
    public static final String PROFESSOR_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetZhuanjiaDetail2";
    /**
     * Detail side of INDUSTRIAL_PARK_URL, which pages through ChanyeyuanList_ByPage on the same
     * fabuApi.ashx handler.
     */
    public static final String INDUSTRY_PARK_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/fabuApi.ashx?action=GetChanyeyuanDetail";
    /** 行业研究详情地址 */
    public static final String INDUSTRY_RESEARCH_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetReportDetail";
    /** 项目详情接口地址 */
    public static final String PROJECT_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetProjectsDetail";
    /** VIP客服信息 */
    public static final String GET_VIP_BANGZHU = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetVIPCustomerInfo";
    /**
     * Unlike nearly every other field, this string ends at the handler with no query. A caller
     * must therefore open its own query with a question mark, including the action parameter;
     * appending an ampersand straight after it would give a malformed query.
     */
    public static final String USER_API_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx";
    /** 联合登录接口 */
    public static final String OAUTH_LOGIN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=oauth_login";
    /**
     * VIP log read on userApi.ashx, next to the VIP exchange and privilege actions declared later.
     */
    public static final String GET_VIP_LOG = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetVIPLog";
    /** 记录观看人数接口 */
    public static final String RECODE_LINE_COUNT = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=LogLiveNumber";
    /** 收藏接口 */
    public static final String FAVOUR_ADD = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=favourite_add";
    /** 取消收藏接口 */
    public static final String FAVOUR_DEL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=delete_favourite";
    /** 设置分享成功状态 */
    public static final String SET_SHARE_STATUS = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=share_success";
    /** 获取新闻推荐项 */
    public static final String GET_NEW_TUIJIAN_ITEM = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetNewsRecItems";
    /** 获取礼物数据 */
    public static final String GET_GIFT = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetLiveGiftCategory";
    /** 意见反馈分类 */
    public static final String GET_FEED_CATEOGRY = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=get_feedback_category";
    /** 正式登录 URL */
    public static final String USER_LOGIN = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_login2";
    /** 游客登录 */
    public static final String USER_LOGIN_YOUKE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=uuid_login";
    /** 手机号登录 */
    public static final String MOBILE_LOGIN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=mobile_login";
    /** 获取用户信息 URL */
    public static final String GET_USER_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=get_user_info";
    /** 用户认证 URL */
    public static final String USER_RENZHENG = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_info_renzheng";
    /** 投资人认证 URL */
    public static final String INVESTOR_RENZHENG = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=touziren_add";
    /** 消息中心地址 */
    public static final String MESSAGE_CENTER_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetMyMessage";
    /** 获取评论地址 */
    public static final String COMMENT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=getcomment";
    /** 提交评论地址 */
    public static final String SUBMIT_COMMENT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=comment_add";
    /** 手机号码验证地址 */
    public static final String VALIDATE_PHONE_NUMBER_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=validate_mobile";
    /** 第二版手机号码验证地址 */
    public static final String VALIDATE_PHONE_NUMBER_URL2 = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=validate_mobile2";
    /**
     * Sends the code that the next line's set_pay_pass action is expected to accompany. It is one
     * of the five SMS-code actions on userApi.ashx.
     */
    public static final String SET_PAY_PASS_CODE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=set_pay_pass_smscode";
    /**
     * Pay-password write that follows the code request on the previous line.
     */
    public static final String SET_PAY_PASS = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=set_pay_pass";
    /**
     * Single-id lookup. GET_USERINFO_BYIDS further down asks for GetInfoByUids, a separate action
     * for several ids.
     */
    public static final String GET_INFO_BYID = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetInfoByUid";

    /** 购买门票 */
    public static final String BUY_TICKET = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetActivityTicket";
    /** 计算门票 */
    public static final String CALCULATE_TICKET = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=CalculateTicketMoney";
    /**
     * Ticket list read on faxianApi.ashx, next to the buy and calculate ticket actions.
     */
    public static final String GET_MINE_TICKETS = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetMyTickets";

    /** 获取请求信息 */
    public static final String GET_RENCAILOOPER = NewMaterialApplication.getInstance().getServerPre() +"/service/fabuApi.ashx?action=GetRCQList";
    /** 发布应用 */
    public static final String PUBLISH_YINGYONG= NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=yingyong_add";
    //添加用户绑定-游客模式
    public static final String BIND_YOUKE_MOBILE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=VisitorBindMobile";
    // 获取短信验证码 URL
    public static final String GET_SMS_CODE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_common_smscode";
    //删除话题
    public static final String DEL_TOPIC_ARTICLE = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=DelForumArticle";

    // 短信验证码 URL
    public static final String SMS_CHECKCODE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_register_smscode";
    /**
     * Password-recovery code request; FIND_PASSWORD below performs the reset with user_find_pwd.
     */
    public static final String SMS_FIND_PWD = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_find_smscode";
    // 注册 URL
    public static final String REGISTER_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_register";
    // 用户评论验报告接口
    public static final String RESEARCH_COMMENT_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=YanBaoComment";
    /** 申请加入专家API */
    public static final String APPLY_JOIN_PROFESSOR = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinZhuanjia";
    /** 直播地址API */
    public static final String MEETING_LIVING_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetLiveChannel";
    /** 直播广告API */
    public static final String GET_LIVE_AD = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetLiveAd";
    /** 群评论接口 */
    public static final String PUBLISH_COMMENT_ARTICLE = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=ForumComment";
    /** 回复评论的评论 */
    public static final String PUBLISH_COMMENT_COMMENT = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=ReplyForumComment";
    /** 发布点建材大学评论 */
    public static final String CAILIAO_DAXUE_PUBLISH_COMMENT = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=CommentAdd";
    /** 获取关注状态 */
    public static final String GET_FOCUSE_STATE_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=GetFavouriteStatus";
    /**
     * One of the favouriteApi.ashx paged reads. Each favourite kind has its own _ByPage action, so
     * no shared list URL exists.
     */
    public static final String GET_FOCUSE_REPORT = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Report_ByPage";
    /**
     * Paged favourite read for the Touziren kind on favouriteApi.ashx.
     */
    public static final String GET_FOCUSE_TOUZIREN = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Touziren_ByPage";
    /**
     * Paged favourite read for the Xinpin kind.
     */
    public static final String GET_FOCUSE_XINPING= NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Xinpin_ByPage";
    /**
     * Paged favourite read for news items on favouriteApi.ashx.
     */
    public static final String GET_FOCUSE_NEWS = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_news_ByPage";
    /** 专家地址 */
    public static final String GET_FOCUSE_ZHUANJIA = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=GetYueZhuanjia";
    /** 专家收藏 */
    public static final String GET_FOCUSE_ZHUANJIA_FAVOR = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Zhuanjia_ByPage";
    /**
     * Paged favourite read for the Jsfa kind.
     */
    public static final String GET_FOCUSE_FANGAN = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Jsfa_ByPage";
    /**
     * Paged favourite read for the Jsxq kind, the last of this favouriteApi.ashx block; Rencai and
     * Qiuzhi follow much later.
     */
    public static final String GET_FOCUSE_XUQIU = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Jsxq_ByPage";
    /** 报名接口地址 */
    public static final String SIGNUP_API_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx";
    /**
     * Same string as FEED_BACK_URL near the top. SIGNUP_API_URL on the previous line is the bare
     * baomingApi.ashx base with no query.
     */
    public static final String SIGNUP_API_URL_FEEDBACK = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=feedback_add";

    /**
     * Another baomingApi.ashx action; its literal does not repeat the stem of the field name.
     */
    public static final String CAI_NV_BAOMING = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=FuwuComment";
    /** 订阅号留言 */
    public static final String DINGYUEHAO_LIUYAN = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=DingyuehaoFeedback";
    /** 发布投资人接口 */
    public static final String SIGNUP_API_URL_TOUZIREN = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=GetYueTouziren";
    /** 报名相关接口 */
    public static final String SIGNUP_API_URL_BAOMING = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=GetActivityBaoming";
    /** 成为专家接口 */
    public static final String SIGNUP_API_URL_ZHUANJIA = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=YueZhuanjia";
    /** 申请入驻沙龙 */
    public static final String SIGNUP_API_URL_SHALONG = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinShalong";
    /** 申请参加活动会议 */
    public static final String SIGNUP_API_URL_MEETING = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinMeeting";
    /** 申请投票 */
    public static final String SIGNUP_API_URL_TOUPIAO = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinToupiao";
    /** 申请上榜项目 */
    public static final String SIGNUP_API_URL_XIAOMU = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinXiangmu";
    /** 申请技术咨询 */
    public static final String SIGNUP_API_URL_FANGAN = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=Zixun";
    /** 关于我们 */
    public static final String ABOUT_US_URL = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=getAbout";
    /** 发布求职 */
    public static final String PUBLISH_QIUZHI = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=qiuzhi_add";
    // 好材料详情
    public static final String HCXQ = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GethaocailiaoDetail";
    /** 获取英雄榜 */
    public static final String GET_YINGXIANG = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GetYinxiang";
    /**
     * Write counterpart of GET_YINGXIANG on the same guanzhuApi.ashx handler.
     */
    public static final String ADD_YINGXIANG = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=AddYinxiang";
    /** 粉丝排行榜 */
    public static final String GET_FENSI = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=GetRank";
    /** 参与报名接口 */
    public static final String JRHC = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=JoinHaocailiao";
    /** Banner详情 */
    public final static String BANNERDETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetBannersDetail";
    /** 专题分类 */
    public final static String ZHUANTI = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetZhuantiCat1";
    /** 专题分类首页信息 */
    public final static String ZHUANTIHOME = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Zhuanti_home2";
    /** 名校主页 */
    public final static String MATERIAL_SCHOOL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Mingxiao_home";
    /** 支付验报告 */
    public final static String PAY_YANBAO = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder_yanbao";
    /** 支付宝支付验报告 */
    public final static String PAY_YANBAO_ALIPAY = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder_yanbao_ByAlipay";
    /** 获取会员类型 */
    public final static String GET_PAY_TYPE = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetVipCategory";
    /** 获取会员类型 */
    public final static String GET_WEIBO_PAY_TYPE = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetWeiboMCategory";
    /** 提交订单 */
    public final static String COMMIT_ORDER = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder_vip";
    /** 支付宝支付 */
    public final static String COMMIT_ORDER_ALIPAY = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder_vip_ByAlipay";
    /** 获取专题列表 */
    public final static String ZHUANTILIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Zhuanti_list_ByPage";
    /** 获取账户信息 */
    public final static String GET_ACCOUNT_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetAccountInfo";
    /** 获取账户余额 */
    public final static String GET_ACCOUNT_AMOUNT = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetAccountAmount";
    /** 回答问题 */
    public final static String QUESTION_ANSWER = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Answer";
    /** 删除答案 */
    public final static String QUESTION_DEL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=DelAnswer";
    /**
     * Deletes a question, while QUESTION_DEL above deletes an answer. Both are on newsApi.ashx.
     */
    public final static String QUESTION_DEL_question = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=DelQuestion";

    /** 采纳答案 */
    public final static String QUESTION_ACCEPTE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=AcceptAnswer";
    /** 发布问题 */
    public final static String QUESTION_PUBLISH = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=EditQuestion2";
    /** 获取问题详情 */
    public final static String GET_QUEST_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetQuestionDetail";
    /** 综合栏目分类 */
    public final static String ZHUANTI_CATEGORY = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetZhuantiCat2";
    /** 移除专题 */
    public final static String REMOVE_ZHUANTI = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=DelMyZhuantiCat";
    /** 移除名校 */
    public final static String REMOVE_MINGXIAO = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=DelMyMingxiaoCat";
    /** 我加入的专题列表 */
    public final static String MY_ZHUANTI_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetMyZhuantiCat";
    /** 我的名校列表 */
    public final static String MY_MINGXIAO_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetMyMingxiaoCat";
    /** 我创建或维护的专题资讯 */
    public final static String MY_ZHUANTI_NEWS = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=zhuanti_add";
    /** 我创建的名校资讯 */
    public final static String MY_MINGXIAO_NEWS = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=Mingxiao_add";
    /** 删除资讯 */
    public final static String DELETE_ARTICLE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=delete_article";
    /** 订阅号订阅请求 */
    public final static String DINGYUEHAO = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetDingyuehao";

    //企业库产品
    public final static String GET_QIYEHAO_PRODUCT = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=GetEnterpriseProduct";
    /** 用户名片粉丝列表 */
    public final static String FENSILIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetFans";
    /** 我的订阅文章资讯 */
    public final static String GET_DINGYUE_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetDingyueArticles";
    /**
     * Numbered variant of GET_DINGYUE_LIST above. The two actions differ only by the trailing 2,
     * and both stay defined.
     */
    public final static String GET_DINGYUE_LIST2 = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetDingyueArticles2";
    /** 执行订阅操作 */
    public final static String DO_DINGYUE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Dingyue";
    /** 我的订阅 */
    public final static String GET_MYDINGYUE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetMyDingyue";
    /** 邀请好友 */
    public final static String GET_YAOQING = NewMaterialApplication.getInstance().getServerPre() + "/service//userApi.ashx?action=GetMyInvite";
    /**
     * Same string as CONTACT_COMPANY_DETAIL further down.
     */
    public final static String GET_QIYEML_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=GetCompanyGroupDetail";
    /** 添加订阅号 */
    public final static String ADD_DINGYUE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=AddDingyuehao";
    /**　获取隐私设置 */
    public final static String GET_YINGSI = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_privacy_setting";
    /** 设置隐私设置 */
    public final static String SET_YINGSI = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=set_privacy_setting";
    /** 二级领域 */
    public final static String GET_LINGYU_SECEND = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_company_group_tags";
    /**
     * Page info read on api.ashx. SHANGJINMESSAGE near the top reads get_activity_invite_reward
     * instead.
     */
    public final static String SHANGJING_MESSAGE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_shang_page_info";
    /** 领域群名录 */
    public final static String GET_MINGLU_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=GetCompanyGroupList";
    /** 领域群进度 */
    public final static String GET_MINGLU_DATA = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_company_group_data";
    /** 领域群名企 */
    public final static String GET_MINGLU_MINGQI = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=get_star_company_list";
    /** 退出企业号 */
    public final static String TUICHU_QIYEHAO = NewMaterialApplication.getInstance().getServerPre() + "/service/enterpriseApi.ashx?action=ApplyQuitEnterprise";
    /** 移除订阅 */
    public final static String REMOVE_DINGYUE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=DelDingyue";
    /** 找回密码 */
    public final static String FIND_PASSWORD = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_find_pwd";
    /** 检查更新 */
    public final static String UPDATE_AUTO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=GetYoucaiAndroidAppInfoNew";
    /** 专业菜分类详情 */
    public final static String GET_CATEGORY_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetCategoryDetail";
    /** 获取公司产品 */
    public final static String GET_COMPANY_PRODUCT = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=products_list";
    /** 获取国内公司分类 */
    public final static String GET_EVENT_COUNTRY = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetQuanguoxingCat";
    /** 获取全球公司 */
    public final static String GET_EVENT_GLOBALL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetShijiexingCat";
    /** 获取子公司列表 */
    public final static String GET_COUNTRY_DATAS = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetChildCategory";
    /** 获取国内公司详情列表 */
    public final static String GET_LIST_QUANGUO = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Quanguoxing_list_ByPage";
    /** 全球公司详情 */
    public final static String GET_LIST_SHIJIE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=Shijiexing_list_ByPage";
    /** 获取附件列表 */
    public final static String GET_ATTATCH = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetAttach";
    /** 修改签到提醒状态 */
    public final static String REVISE_SIGN_REMIND_STATE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=set_checkin_tixing";
    /** 获取标签 */
    public final static String GET_LABELS = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetClktTags";
    /** 获取材料百科 */
    public final static String GET_CAILIAO_BAIKE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=cailiaobaike_home";
    /** 获取材料百科分类 */
    public final static String GET_CAILIAO_BAIKE_FENLEI = NewMaterialApplication.getInstance().getServerPre() + "/service/baikeApi.ashx?action=GetBaikeFocusList";
    /** 修改关注状态 */
    public final static String REVISE_CAILIAO_BAIKE_FOCUS_STATE = NewMaterialApplication.getInstance().getServerPre() + "/service/baikeApi.ashx?action=MyBaikeFocus";
    /** 签到分享获取翻排的奖品 */
    public final static String GET_SIGN_SHARE_FANPAI_PRIZE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_checkin_share_prize";
    /** 获取资本市场百科 */
    public final static String GET_CAPITALMARKET_BAIKE = NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=Shichang_home";
    /** 签到分享成功 */
    public final static String SIGN_SHARE_SUCESS = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=checkin_share_success";
    /** 获取签到详情 */
    public final static String GET_SIGN_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_checkin_info";
    /** 获取四方通 */
    public final static String GET_FOUR = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetFour";
    /** 签到 */
    public final static String Sign_In = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=checkin";
    /** 兑换签到奖品 */
    public final static String EXCHANGE_SIGN_PRIZE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_checkin_prize";
    /** 获取子标签 */
    public final static String GET_CHILD_TAGS = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetChildTags";
    /** 获取标签详情 */
    public final static String GET_TAGS_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetTagDetail";
    /** 大数据应用列表 */
    public static final String YINGYONGLIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=BigdataYingyongList";
    /** 获取供需信息 */
    public static final String GET_GONGXU = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GongxuList_ByPage";
    /**
     * Invitation read on faxianApi.ashx, placed between the two Gongxu reads.
     */
    public static final String GET_MEETING_PROGRESS = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetMyBaomingInvite";
    /** 供需详情 */
    public static final String GET_GONGXU_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetGongxuDetail";
    /** 打赏 */
    public static final String PAY_DASHANG = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=Shang";
    /** 支付宝打赏 */
    public static final String PAY_DASHANG_ALIPAY = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=ShangByAlipay";
    /** 获取四放通列表 */
    public final static String GET_FOURLIST = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetFourList";
    /** 获取广告 */
    public final static String GET_AD = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccomapp_ad";
    /**
     * Same string as GET_AD on the line above.
     */
    public final static String GET_YOUCAI_AD = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccomapp_ad";
    /** 建材大学聚题课程获取广告 */
    public final static String CAILIAO_DAXUE_JUTI_COURSE_GET_AD = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetCategoryAds";
    /** 获取菜料大学首页数据 */
    public static final String GET_CAILIAO_DAXUE_HOMEPAGE_DATA = NewMaterialApplication.getInstance().getServerPre() +"/service/universityApi.ashx?action=GetHomePageData";
    /** 获取任务类型 */
    public static final String GET_TASK_CATEGORY = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetMissionType";
    /** 发布我的供需 */
    public final static String PUBLISH_GX = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=gongxu_add";
    /** 百科词条列表 */
    public final static String ENCY_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=baike_list";
    /** 问答列表 */
    public final static String QUESTION_PARK_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=GetQuestionList";
    /** 获取积分特权列表 */
    public final static String Point_Privilege_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_point_privilege_list";

    /** 我的问答列表 */
    public final static String QUESTION_PARK_LIST_MINE = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=GetMyQuestionList";
    /**
     * baomingApi.ashx action declared among newsApi.ashx entries; its handler differs from its
     * neighbours.
     */
    public final static String BAODAO = NewMaterialApplication.getInstance().getServerPre()+"/service/baomingApi.ashx?action=Baodao";
    /** 获取资本市场列表 */
    public final static String CAPITAL_ITEM_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=Shichang_list_ByPage";
    /**
     * Same string as CAPITAL_MARKET_DETAIL_URL; CAPITAL_ITEM_LIST above likewise repeats
     * CAPITAL_MARKET_LIST_URL.
     */
    public final static String CAPITAL_ITEM_DETAIL = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=GetShichangDetail";
    /**
     * Counter action on faxianApi.ashx; what is counted must be identified by the caller's
     * parameters.
     */
    public final static String DOWNLOAD_COUNT_ADD= NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=AddDownNum";
    /**
     * Same string as GET_SCORE_RECODER further down.
     */
    public final static String GET_POINT = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetPointLog";
    /** 告形条屏 */
    public final static String HIGH_SCHOOL_COMMENT = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetGxtpComment";
    /**
     * Write side of the GetGxtpComment read on the line above, on userApi.ashx.
     */
    public final static String HIGH_SCHOOL_COMMENT_COMMIT = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=gaoxiao_comment_add";
    /*** 评论资本市场 **/
    public final static String COMMIT_CAPITAL_COMMENT = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=zbsc_comment_add";
    /**
     * Generic comment delete on userApi.ashx. The forum, weibo and university deletes each use
     * their own handler and action.
     */
    public final static String DEL_COMMENT = NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=delete_comment";
    /*** 分享投票 **/
    public final static String TOUPIAO_SHARE = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=ToupiaoShare";
    /**
     * Tag read on guanzhuApi.ashx. Tag reads on newsApi.ashx (GetClktTags, GetTagsList,
     * GetTagTree) are separate URLs.
     */
    public final static String GET_TAGS = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=GetAllTags";
    /**
     * Comment read for the zbsc_comment_add action declared above.
     */
    public final static String COMMENT_CAPITAL = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=GetZbscComment";
    /**
     * Region sort read on guanzhuApi.ashx.
     */
    public final static String CAPITAL_ADDRESS = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=RegionSort";
    /*** 投票信息 **/
    public final static String TOUPIAO_MESSAGE = NewMaterialApplication.getInstance().getServerPre()+"/service/guanzhuApi.ashx?action=ToupiaoInfo";
    /*** 获取投票**/
    public final static String GET_VOTE_LIST =NewMaterialApplication.getInstance().getServerPre()+ "/service/guanzhuApi.ashx?action=GetVoteList";
    /**
     * Hot project tag read on fabuApi.ashx.
     */
    public final static String GET_PROJECT_RTAGS=NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=GetHotXMTags";
    /**
     * Hot topic read on newsApi.ashx.
     */
    public final static String GET_HOT_ZHUANTI=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=GetHotZhuanti";
    /**
     * Same string as TOUZI_JIEDUAN further up.
     */
    public final static String GET_TOUZI_JIEDUAN=NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetTouzijieduan";
    /**
     * Same string as DANBI_KETOU further up.
     */
    public final static String GET_TOUZI_DANBI=NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetDanbiketou";
    /** 给评论点赞 */
    public final static String DO_ZAN=NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=ZanComment";
    /** 获取专场企业 */
    public final static String GET_ENTERPRISE=NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=GetZPCompany";

    /** 获取视频分类 */
    public final static String GET_VIDEO_CATEGORY = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoCategory";
    /** 获取视频列表 */
    public final static String GET_VIDEO_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoList";
    /** 获取视频详情 */
    public final static String GET_VIDEO_DETAIL = NewMaterialApplication.getInstance().getServerPre()+"/service/faxianApi.ashx?action=GetVideoDetail";
    /**
     * Operation report on universityApi.ashx, distinct from REPORT_DATA on userApi.ashx.
     */
    public final static String REPORT_COURSE_VIDEO_OPERATION_DATA = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=ReportOperationData";
    /** 市占4链接 */
    public final static String SHARE_SHISHANWU = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetShareLink135";
    /**
     * Voting action; the vote list and vote info reads above share the guanzhuApi.ashx handler.
     */
    public final static String TOUPIAO = NewMaterialApplication.getInstance().getServerPre()+ "/service/guanzhuApi.ashx?action=Vote";
    /**
     * List share link on userApi.ashx. The next line reaches api.ashx with get_yc_share_info
     * instead.
     */
    public final static String SHARE_LIST_LINK = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetListShareLink";
    /**
     * Share info read on api.ashx, the counterpart of the userApi.ashx link read above.
     */
    public final static String SHARE_YOUCAI_LIST_LINK = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yc_share_info";

    /**
     * Category read on newsApi.ashx.
     */
    public final static String GET_BIG_DATA=NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetDashujuCategory";
    /**
     * Tips read on newsApi.ashx.
     */
    public final static String GET_TIPS=NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetTips";
    /**
     * Link share read, one of several share-link actions on userApi.ashx (GetShareLink,
     * GetShareLinkForYaoQing, GetListShareLink).
     */
    public final static String SHARE_LINK = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetLinkUrlShare";
    /**
     * Same string as PAY_YANBAO further up.
     */
    public final static String BUT_YANBAO = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder_yanbao";
    /**
     * User type edit, separate from the user_info_edit action used by CHANGE_USER_MESSGE and
     * UPDATE_USER_INFO.
     */
    public final static String CHANGE_USER_TYPE = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=user_type_edit";
    /**
     * Avatar change on userApi.ashx, whereas general image uploads use the /tools upload handler.
     */
    public final static String UPDATE_IMG = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=modify_avatar";
    /**
     * Paged list on guanzhuApi.ashx matching the GethaocailiaoDetail detail read above.
     */
    public static final String GET_LIST_CAILIAO= NewMaterialApplication.getInstance().getServerPre() + "/service/guanzhuApi.ashx?action=haocailiao_list_ByPage";
    /* **上传图片路径* */
    public final static String UPLOAD_IMAGE_URL = NewMaterialApplication.getInstance().getServerPre()+"/tools/upload_ajax.ashx?action=UpLoadFile";
    /**
     * Like UPLOAD_IMAGE_URL above, this goes to /tools/upload_ajax.ashx rather than /service, so a
     * rule that rewrites only /service paths would miss both upload URLs.
     */
    public final static String UPLOAD_IMAGE_muti= NewMaterialApplication.getInstance().getServerPre()+"/tools/upload_ajax.ashx?action=UpMutiImgs";
    /**扫描图片路径*/
    public final static String SCAN_PIC= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=ocr_card";
    /**超级返费活动*/
    public final static String HONGBAO_LIST= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_renzheng_hongbao_list";
    /**获取认证状态*/
    public final static String RENZHEN_STATUS= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_qiyehao_renzheng_status";
    /**
     * Submit side of the status read RENZHEN_STATUS on the line above.
     */
    public final static String RENZHEN_SUBMIT= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=qiyehao_renzheng";
    /**
     * Join action on enterpriseApi.ashx, paired with ApplyQuitEnterprise through TUICHU_QIYEHAO.
     */
    public final static String JOIN_QIYE= NewMaterialApplication.getInstance().getServerPre()+"/service/enterpriseApi.ashx?action=ApplyJoinEnterprise";
    /**
     * Grade info read on api.ashx; the grade privilege list follows on the next line.
     */
    public final static String GET_GRADE_INFO= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=get_grade_info";
    /**
     * Grade privilege list read on api.ashx, separate from GetVipPrivilege on userApi.ashx through
     * GET_QUANYI.
     */
    public final static String GET_VIP_QUANYI_DETAIL=NewMaterialApplication.getInstance().getServerPre()+ "/service/api.ashx?action=get_grade_privilege_list";
    /*** 点赞 **/
    public final static String WENDA_DIAN_ZAN=NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=set_answer_thumbup";
    /** 添加标签 */
    public final static String ADD_TAG=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=add_article_tag";
    /**
     * Removal counterpart of ADD_TAG above, although the add action names article tags and this
     * one names hangye tags.
     */
    public final static String DEL_TAG=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=del_hangye_tag";
    /**
     * Read of the tags handled by the delete action on the previous line.
     */
    public final static String GET_TAG=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=get_my_hangye_tag";
    //获取分享的链接*
    public final static String SHARE_URL=NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetShareLink";
    /**
     * Invitation share link; the plain GetShareLink action is on the line above.
     */
    public final static String SHARE_frend=NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=GetShareLinkForYaoQing";
    /**
     * Home read whose list and detail counterparts (Guihua_list_ByPage, Guihua_detail) follow on
     * newsApi.ashx.
     */
    public final static String FIVE_YEAR_PLAN_NEWS_URL =NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Guihua_home";
    /** 五年规划项目列表 */
    public final static String FIVE_YEAR_PLAN_LIST_URL = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Guihua_list_ByPage";
    /**
     * Paged list on newsApi.ashx, next to the Mingxiao home, category and add actions elsewhere in
     * the class.
     */
    public final static String MING_XIAO_LIST = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Mingxiao_list_ByPage";
    /** 五年规划详情 */
    public final static String FIVE_YEAR_PLAN_DETAIL_URL = NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Guihua_detail";
    /**
     * Same string as TALENT_REGION_URL further up.
     */
    public final static String GET_PROVICE_DATA=NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=GetRegion";
    /**
     * Category read for the Mingxiao actions; MY_MINGXIAO_LIST reads GetMyMingxiaoCat separately.
     */
    public static final String CATEGORY_MINGXIAO =NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=GetMingxiaoCat";
    /**
     * Level read on fabuApi.ashx.
     */
    public static final String GET_LEVE_DATA =NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=GetJibie";
    /** 获取招求人 */
    public static final String GET_NEED_JOB_MAN =NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=QiuzhiList_ByPage";
    /** 招求人详情 */
    public final static String GET_NEED_JOB_MAN_DETAIL=NewMaterialApplication.getInstance().getServerPre()+"/service/fabuApi.ashx?action=GetQiuzhiDetail2";
    /** 征集名师 */
    public final static String MATERIAL_TECHER=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Mingshi_list_ByPage";
    /** 名师详情 */
    public final static String MATERIAL_TECHER_DETAIL=NewMaterialApplication.getInstance().getServerPre()+"/service/newsApi.ashx?action=Mingshi_detail";
    /** 收藏名师等 */
    public final static String QIUZI_SHOUCHANG=NewMaterialApplication.getInstance().getServerPre()+"/service/userApi.ashx?action=favourite_add";
    /** 发布供求资源 发布资讯 */
    public static final String PUBLIC_NEWS = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=news_add";
    /** 发布投资机构 */
    public static final String PUBLIC_FINANCING = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=jigou_add";
    /** 发布投资项目 */
    public static final String PUBLIC_PROJECT = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=project_add";
    /** 发布技术解决方案 */
    public static final String PUBLIC_FANGAN = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=jishufangan_add";
    /** 发布技术需求 */
    public static final String PUBLIC_XUQIU = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=jishuxuqiu_add";
    /** 发布产业园区 */
    public static final String PUBLIC_INDUSTY = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=chanyeyuan_add";
    /** 发布名片墙 */
    public static final String PUBLIC_MINGPIAN = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=mingpian_add";
    /** 发布最新新品 */
    public static final String PUBLIC_PRODUCT = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=xinpin_add";
    /** 发布人才信息 */
    public static final String PUBLIC_RENCAI = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=rencai_add";
    /**
     * Add action whose removal counterpart is REMOVE_ZHUANTI with DelMyZhuantiCat.
     */
    public final static String PUBLIC_CATEGORY = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=AddZhuantiCat";
    /** 添加名校 */
    public final static String PUBLIC_SCHOOL = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=AddMingxiaoCat";
    /**发布宣传展会*/
    public final static String PUBLIC_HUODONG= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=zhanhui_add";
    /** 宣传展会详情*/
    public final static String GET_MEETING_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=ActivityList_ByPage";
    /** 评论点赞 */
    public final static String SET_ARTICLE_ZAN = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=SetForumCommentThumbup";
    /**
     * Status set on universityApi.ashx for comments, distinct from the forum thumb-up action on
     * the line above.
     */
    public final static String CAILIAODAXUE_COMMENT_ZAN = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=SetCommentListStatus";
    /**
     * Same string as GET_CATEGORY_DETAIL further up.
     */
    public final static String GET_JIANJIE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetCategoryDetail";
    /**
     * Field read on faxianApi.ashx.
     */
    public final static String GET_FIELD = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetField";
    /**
     * Field list on groupApi.ashx, separate from the faxianApi.ashx GetField read above.
     */
    public final static String GET_MINGLU_LINGYU = NewMaterialApplication.getInstance().getServerPre() + "/service/groupApi.ashx?action=get_company_group_lingyu_list";
    /**
     * Tree read of tags on newsApi.ashx.
     */
    public final static String GET_TAG_TREE = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetTagTree";
    /**
     * Same string as GET_CAIGOU_GUANJIA_TYPE near the end.
     */
    public final static String GET_CAIGOU_LEIXING = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_purchase_demand_category";
    /**
     * Telephone read on baomingApi.ashx.
     */
    public final static String GET_TEL = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=GetTel";
    /**
     * Message submit with action feedback, not the feedback_add action of FEED_BACK_URL.
     */
    public final static String COMMIT_LIUYAN = NewMaterialApplication.getInstance().getServerPre() + "/service/baomingApi.ashx?action=feedback";
    /**
     * Device consult on api.ashx, separate from the device set on the same handler.
     */
    public final static String ZIXUN_SHEBEI_LIUYAN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=zixun_device";
    /**
     * Edit action for the faxianApi.ashx device set; its list read is GET_XIANGMU_OR_XUQIU_LIST
     * with GetDeviceList.
     */
    public final static String EIDT_DEVICE = NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=EditDevice";
    /**
     * Save action for the api.ashx device set; DEL_MY_TEST_DEVICE deletes from it.
     */
    public final static String FABU_TEST_DEVICE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=save_device";
    /**
     * Same string as INVESTOR_RENZHENG further up.
     */
    public final static String COMMIT_TOUZIREN = NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=touziren_add";
    /**
     * Record read on buyApi.ashx.
     */
    public final static String  GET_HISTORY = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetRecord";
    /** 发布会议 */
    public final static String  PUBLIC_HUIYI= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=activity_add";
    /** 获取红包分享的信息*/
    public final static String  GET_SHARE_MESSAGE= NewMaterialApplication.getInstance().getServerPre() + "/service/faxianApi.ashx?action=GetHongbaoInfo";
    /**兑换VIP */
    public final static String  GET_VIP_EXCHANGE= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=ExchangeVIPPage";
    /**
     * Action counterpart of GET_VIP_EXCHANGE on the line above; it drops the Page suffix.
     */
    public final static String  VIP_EXCHANGE= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=ExchangeVIP";
    /** 兄弟分类 */
    public final static String  GET_SIBLING_CATEGORY= NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetSiblingsCategory";
    /** 提现界面 */
    public final static String  GET_ACCOUNT_BIND= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=GetWithdrawBindList";
    /**
     * Withdraw goes through buyApi.ashx, while account binding on the next line goes through
     * userApi.ashx.
     */
    public final static String  TIXIAN= NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=Withdraw";
    /**
     * Binding write read back by GET_ACCOUNT_BIND with GetWithdrawBindList.
     */
    public final static String  BINDTIXIAN_ACCOUNT= NewMaterialApplication.getInstance().getServerPre() + "/service/userApi.ashx?action=WithdrawBind";
    /**商城支付*/
    public final static String  MAKE_ORDER = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=makeOrder";
    /**
     * Pays for an order, whereas MAKE_ORDER above creates one. Both are on buyApi.ashx.
     */
    public final static String  MALL_PAY = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=PayForOrder";
    //获取统一微博列表*
    public final static String WEIBO_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetWeiboArticles";
    //获取私信消息列表*
    public final static String WEIBO_MESSAGE_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetMessageList";
    //微博关注/粉丝 /圈人专用*
    public final static String WEIBO_FOUCES_ON = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=SetFollow";
    //微博圈微博*
    public final static String WEIBO_FAVOURITE = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=SetFavourite";
    /**圈子微博评论列表 */
    public final static String WEIBO_COMMENT = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetWeiboComment";
    /** 圈子发微博 */
    public final static String WEIBO_PUBLISH = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=AddWeibo";
    /** 联系人列表 */
    public final static String WEIBO_CONTACT = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetUserList";
    /** 话题 */
    public final static String WEIBO_TOPIC = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetWeiboTopicList";
    /** 话题关注 */
    public final static String WEIBO_TOPIC_FOCUS = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=SetTopicFollow";
    /** 点赞 */
    public final static String WEIBO_THUMUP = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=SetThumbup";
    /** 评论点赞 */
    public final static String WEIBO_COMMENT_THUMUP = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=SetCommentThumbup";
    /** 回复微博评论 ，别人的微博*/
    public final static String WEIBO_COMMENT_REPLY = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=ReplyWeiboComment";
    /** 微博评论 ，点击自己的评论进入的 微博详情页面*/
    public final static String WEIBO_REPLY = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=WeiboComment";
    /** 微博删除 */
    public final static String WEIBO_DELETE = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=DeleteWeibo";
    /** 删除微杯评论 */
    public final static String WEIBO_COMMENT_DELETE = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=DeleteWeiboComment";
    /** 话题评论删除 */
    public final static String COMMENT_ARTICLE_DELETE = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=DeleteForumComment";

    /** 微博认证 */
    public final static String WEIBO_BIGV_CATEGORY = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetWeiboVList";
    /**
     * Logo list companion of the GetWeiboVList read on the line above.
     */
    public final static String WEIBO_BIGV_LOGO_CATEGORY = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=GetWeiboVLogoList";
    /**
     * Apply action for the weibo V set whose two reads precede it.
     */
    public final static String WEIBO_BIGV_RENZHENG = NewMaterialApplication.getInstance().getServerPre() + "/service/weiboApi.ashx?action=WeiboVApply";

    /** 获取圈子群 */
    public final static String GET_XIAOZU_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=GetForumGroupList";
    /** 圈子发表文章 */
    public final static String PUBLISH_TOPIC_ARTICLE = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=AddForumArticle";
    /** 删除话题评论 */
    public final static String DELETE_TIPIC_COMMENT = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=DeleteForumComment";
    /** 获取消息信息 */
    public final static String GET_XIAOZHU_MESSAGE_ZAN = NewMaterialApplication.getInstance().getServerPre() + "/service/forumApi.ashx?action=GetForumMessageList";
    /**
     * Message read on api.ashx, unlike the forumApi.ashx message read on the line above.
     */
    public final static String GET_WENDA_MESSAGE_ZAN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_question_message_list";
    /**
     * Paged favourite read on favouriteApi.ashx, continuing the _ByPage favourite set declared
     * earlier.
     */
    public final static String FAVORITE_ZHAOPIN = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Rencai_ByPage";
    /**
     * Companion paged favourite read for Qiuzhi.
     */
    public final static String FAVORITE_QIUZHI = NewMaterialApplication.getInstance().getServerPre() + "/service/favouriteApi.ashx?action=favourite_Qiuzhi_ByPage";
    /**
     * Search read on newsApi.ashx whose channel list is on the next line.
     */
    public final static String FULL_STACK_SEARCH = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetSearchList";
    /**
     * Channel list for the search read above.
     */
    public final static String FULL_STACK_CANNNELS = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetSearchChannels";
    /**
     * Tag list read; the bind, custom-bind and save actions follow on newsApi.ashx.
     */
    public final static String GET_DINGYUE_TAG = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=GetTagsList";
    /**
     * Bind action for tags read on the line above.
     */
    public final static String BIND_TAG = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=BindTag";
    /**
     * Custom variant of BindTag, on the same handler.
     */
    public final static String BIND_TAG_DIY = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=BindCustomTag";
    /**
     * Save action completing the newsApi.ashx tag set.
     */
    public final static String SAVE_TAGS = NewMaterialApplication.getInstance().getServerPre() + "/service/newsApi.ashx?action=SaveTags";

    /**
     * Category read on buyApi.ashx; a New variant follows on the next line.
     */
    public static final String MALL_CATEGORY=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetProductCategory";
    /**
     * New variant of GetProductCategory. Both remain defined.
     */
    public static final String MALL_CATEGORY_NEW=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetProductCategoryNew";

    /**
     * Product list on buyApi.ashx. Bargain products come from bargainApi.ashx on the next line.
     */
    public static final String MALL_LIST=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetProductList";
    /**
     * bargainApi.ashx is used by only two fields in the class: this one and GET_KANJIA_MSG.
     */
    public static final String BARGAIN_PRODUCT_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/bargainApi.ashx?action=GetBargainList";

    /** 获取菜料课程列表 */
    public static final String CALIAODAXUE_COURSE_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetList";
    /**
     * Reward info read on universityApi.ashx, next to the course list whose action is GetList.
     */
    public static final String CALIAODAXUE_COURSE_SHANGJIN_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetRewardInfo";
    /** 获取菜料大学课程详情 */
    public static final String CAILIAODAXUE_COURSE_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetCourseDetail";
    /** 获取菜料大学客服信息 */
    public static final String CAILIAODAXUE_COURSE_CUSTOMER_SERVICE = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=GetCustomerService";

    /**
     * Cart read; add, edit, price and delete cart actions follow on buyApi.ashx.
     */
    public static final String MALL_CAR_LIST=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=MyShoppingCart";
    /**
     * Add action for the cart read on the previous line.
     */
    public static final String MALL_ADD_CAR=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=AddToCart";
    /**
     * Edit action for the cart.
     */
    public static final String MALL_EDIT_CAR=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=EditShoppingCart";
    /**
     * Pre-order price read used with the cart actions.
     */
    public static final String MALL_GET_PRICE=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetPreOrderInfo";
    /**
     * Delete action for the cart.
     */
    public static final String MALL_DELETE_CAR=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=DeleteFromCart";
    //购物车提交订单数据
    public static final String MALL_MSG_ADDRESS=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetMyAcceptInfo";
    /**
     * Invoice read used with the address read above.
     */
    public static final String MALL_MSG_FAPIAO=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetMyInvoice";
    /**
     * Order action on buyApi.ashx, separate from makeOrder and PayForOrder.
     */
    public static final String MALL_MSG_ORDER=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=Order";
    /**
     * Sets a default among the accept-info records.
     */
    public static final String MALL_DEFAULT_ADDRESS=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=SetDefaultAcceptInfo";
    /**
     * Delete action for accept-info records.
     */
    public static final String MALL_DELETE_ADDRESS=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=DelAcceptInfo";
    /**
     * Edit action for accept-info records.
     */
    public static final String MALL_EDIT_ADDRESS=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=EditAcceptInfo";
    //订单列表
    public static final String MALL_ORDER_LIST_MINE=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetOrderList";
    /**
     * Cancel action for the orders listed above.
     */
    public static final String MALL_ORDER_CANCLE=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=CancelOrder";
    /**
     * Acceptance confirmation for an order.
     */
    public static final String MALL_COMFIRM_ACCEPT=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=ConfirmAccept";
    /**
     * Coupon read on buyApi.ashx.
     */
    public static final String MALL_GET_COUPON=NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetMyCoupon";
    /**
     * Gift info read on buyApi.ashx.
     */
    public static final String GET_GIFT_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/buyApi.ashx?action=GetGiftInfo";
    /**
     * Share info read for products.
     */
    public static final String GET_PRODUCT_SHAREINFO = NewMaterialApplication.getInstance().getServerPre() +"/service/buyApi.ashx?action=GetProductShareInfo";
    /**
     * Share-success report for products, despite the field name starting with GET.
     */
    public static final String GET_GIFT_MESSAGE = NewMaterialApplication.getInstance().getServerPre() +"/service/buyApi.ashx?action=ProductShareSuccess";
    /**
     * Lucky info read on userApi.ashx; the draw action follows.
     */
    public static final String GET_LOTTERY = NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetLuckyInfo";
    /**
     * Draw action paired with the info read above.
     */
    public static final String GET_LUCK = NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=LuckyDraw";
    /**
     * Privilege read on userApi.ashx.
     */
    public static final String GET_QUANYI = NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetVipPrivilege";
    /**
     * Category read on faxianApi.ashx.
     */
    public static final String GET_CHUANG_FUDAO = NewMaterialApplication.getInstance().getServerPre() +"/service/faxianApi.ashx?action=GetCyfdCategory";
    /**
     * Tax info search on api.ashx.
     */
    public static final String GET_SUI_MSG = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=search_tax_info";
    /**
     * Order info read on bargainApi.ashx.
     */
    public static final String GET_KANJIA_MSG = NewMaterialApplication.getInstance().getServerPre() +"/service/bargainApi.ashx?action=GetBargainOrderInfo";

    /**
     * List read for the purchase_demand family whose add action is near the top.
     */
    public static final String CAIGOU_XINXI = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_purchase_demand_list";
    /**
     * Report list read on api.ashx.
     */
    public static final String YOUCAI_YANBAO_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_youcai_report_list";

    /**
     * Company list read on api.ashx.
     */
    public static final String QIYEKU_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_saas_company_list";
    /**
     * Same string as GET_MINGLU_LIST further up.
     */
    public static final String CONPANYGROUP_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetCompanyGroupList";
    /**
     * Group list read on groupApi.ashx.
     */
    public static final String CONTACT_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetGroupList";
    /**
     * List read on api.ashx.
     */
    public static final String DAKA_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_group_daka_list";

    //新人通讯录
    public static final String CONTACT_OPTION= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetGroupFields";
    /**
     * Add action for the fields read by CONTACT_OPTION on the line above.
     */
    public static final String CONTACT_OPTION_ADD= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=AddGroupField";
    /**
     * Add action for groups, separate from AddCompanyGroup and AddForumGroup.
     */
    public static final String CONTACT_GROUP_ADD= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=AddGroup";
    /**
     * Group detail read on groupApi.ashx.
     */
    public static final String CONTACT_GROUP_DETAIL= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetGroupDetail";
    /**
     * Same string as GET_QIYEML_DETAIL further up.
     */
    public static final String CONTACT_COMPANY_DETAIL= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetCompanyGroupDetail";
    /**
     * Join action for groups; JoinCompanyGroup and JoinForumGroup are separate URLs.
     */
    public static final String CONTACT_GROUP_JOIN= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=JoinGroup";
    /**
     * Same string as GET_QIYE_LIST two lines below.
     */
    public static final String CONTACT_COMPANY_MEMBER = NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetGroupCompanyList";
    /**
     * Member list read on groupApi.ashx.
     */
    public static final String CONTACT_GROUP_MEMBER= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMemberList";
    /**
     * Same string as CONTACT_COMPANY_MEMBER two lines above.
     */
    public static final String GET_QIYE_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetGroupCompanyList";
    /**
     * Apply fields read on groupApi.ashx.
     */
    public static final String CONTACT_GROUP_APPLY= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetApplyFields";
    /**
     * Member detail read; EditMemberDetail below writes it.
     */
    public static final String CONTACT_GROUP_MEMBER_DETAIL= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMemberDetail";

    /**
     * Delete action on groupApi.ashx, unlike DEL_GROUP on forumApi.ashx.
     */
    public static final String CONTACT_GROUP_DELETE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=DelGroup";
    /**
     * Authority edit on groupApi.ashx.
     */
    public static final String CONTACT_MEMBER_PERMISSION= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=EditViewAuthority";
    /**
     * Protect-type edit on groupApi.ashx.
     */
    public static final String CONTACT_MEMBER_INFOTYPE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=EditInfoProtectType";
    /**
     * Manager setting on groupApi.ashx.
     */
    public static final String CONTACT_MANAGER_SETTING= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=SetGroupManager";
    /**
     * Write counterpart of GetMemberDetail above.
     */
    public static final String CONTACT_MEMBER_UPDATE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=EditMemberDetail";
    /**
     * Single removal, whereas REMOVE_FRIENDS_FROMGROUP uses RemoveMemberList.
     */
    public static final String CONTACT_MEMBER_REMOVE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=RemoveMember";
    /**
     * Card switch action on groupApi.ashx.
     */
    public static final String CONTACT_MEMBER_EXCHANGE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=SwitchCard";
    /**
     * Quit action on groupApi.ashx, unlike QUIT_GROUP on forumApi.ashx.
     */
    public static final String CONTACT_GROUP_QUIT= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=QuitGroup";
    /**
     * Message list read on groupApi.ashx.
     */
    public static final String CONTACT_MESSAGE_LIST= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMessageList";
    /**
     * Clear action for the message list above.
     */
    public static final String CONTACT_MESSAGE_CLEAR= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=ClearMessage";
    /**
     * Bulk success action on groupApi.ashx.
     */
    public static final String CONTACT_MESSAGE_SUCCESS= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=ApplySuccessAll";
    /**
     * Apply status set on groupApi.ashx.
     */
    public static final String CONTACT_MESSAGE_SHENHE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=SetApplyStatus";
    /**
     * Plain variant of SetSwitchApplyStatusByUser used by SHENGHE_TONGGUO further up.
     */
    public static final String CONTACT_FRIEND_SHENHE= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=SetSwitchApplyStatus";

    /**
     * Group info read on groupApi.ashx.
     */
    public static final String GET_GROUP_HXID= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetHxGroupInfo";
    /**
     * Import URL read on groupApi.ashx.
     */
    public static final String GET_IMPORT_URL= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetAddUrl";
    /**
     * Export download URL read on groupApi.ashx.
     */
    public static final String GET_EXPORT_URL= NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetExportDownUrl";

    /**
     * Id lookup on groupApi.ashx.
     */
    public static final String GET_MEMBER_ID=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMemberIdByGroupUserId";
    /**
     * Bind status read; cancel and bind actions follow on userApi.ashx.
     */
    public static final String GET_DIND_STATUS=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetOauthBindStatus";
    /**
     * Cancel action for the binding read above.
     */
    public static final String CANCLE_BIND_ACCOUNT=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=CancelBindOauth";
    /**
     * Bind action completing the trio.
     */
    public static final String BIND_ACCOUNT=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=BindOauth";

    /**
     * Check-in on userApi.ashx, distinct from Sign_In with checkin on api.ashx.
     */
    public static final String USER_SIGN=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=CheckIn";
    /**
     * Same string as GET_POINT further up.
     */
    public static final String GET_SCORE_RECODER=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetPointLog";
    /**
     * Mission list read on userApi.ashx; GET_TASK_CATEGORY reads GetMissionType.
     */
    public static final String GET_SCORE_TASK=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetMissionList";
    /**
     * Friend read on groupApi.ashx; GET_MY_FRIEND reads GetMyFriendsUser separately.
     */
    public static final String GET_MY_FRIENDS=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMyFriends";

    /**
     * Rank read on api.ashx.
     */
    public static final String GET_YAOQING_JILU=  NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_invite_rank";
    /**
     * All-members read; GET_CONTACT_LIST reads the User variant.
     */
    public static final String GET_CONTACT_FRIEND=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetAllGroupMembers";
    /**
     * Switch apply read on groupApi.ashx.
     */
    public static final String GET_NEW_FRIENDS=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetSwitchApply";
    /**
     * Home info read on userApi.ashx.
     */
    public static final String GET_USER_DETAIL=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetUserHomeInfo";
    /**
     * Contact cache read; UPLOAD_CONTACT_DATA uploads through UploadPhoneContact.
     */
    public static final String GET_MOBILE_CONTACT=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetPhoneContactFromCache";
    /**
     * User variant of GetAllGroupMembers.
     */
    public static final String GET_CONTACT_LIST=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetAllGroupMembersUser";

    /**
     * SMS content read on groupApi.ashx.
     */
    public static final String GET_SEND_MESSAGE=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetInviteSMSContent";
    /**
     * Add action whose removal counterpart is DEL_FRIEND.
     */
    public static final String GET_ADD_FRIEND=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=AddFriend";
    /**
     * Upload action for the contact cache read above.
     */
    public static final String UPLOAD_CONTACT_DATA=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=UploadPhoneContact";

    /**
     * User variant of the friend read GetMyFriends.
     */
    public static final String GET_MY_FRIEND=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetMyFriendsUser";
    /**
     * Combined friend and group list read.
     */
    public static final String GET_MY_FRIEND_OR_GORUP=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=GetFriendOrGroupList";
    /**
     * Adds friends to a group.
     */
    public static final String ADD_FRIENDS_TOGROUP=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=AddFriendsToGroup";
    /**
     * Removes several members, whereas RemoveMember handles one.
     */
    public static final String REMOVE_FRIENDS_FROMGROUP=  NewMaterialApplication.getInstance().getServerPre() +"/service/groupApi.ashx?action=RemoveMemberList";
    /**
     * Multi-id variant of GetInfoByUid.
     */
    public static final String GET_USERINFO_BYIDS=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetInfoByUids";

    /**
     * Join action on forumApi.ashx.
     */
    public static final String JOIN_GROUP=  NewMaterialApplication.getInstance().getServerPre() +"/service/forumApi.ashx?action=JoinForumGroup";
    /**
     * Detail read on forumApi.ashx.
     */
    public static final String GET_TOPIC_GROUP_DETAIL=  NewMaterialApplication.getInstance().getServerPre() +"/service/forumApi.ashx?action=GetForumGroupDetail";
    /**
     * Article list on forumApi.ashx.
     */
    public static final String GET_GROUP_ARTICLE_LIST=  NewMaterialApplication.getInstance().getServerPre() +"/service/forumApi.ashx?action=GetForumArticleList";
    /**
     * Member list on forumApi.ashx.
     */
    public static final String GET_GROUP_MEMBER=  NewMaterialApplication.getInstance().getServerPre() +"/service/forumApi.ashx?action=GetForumGroupMemberList";

    /**
     * Registration list read on userApi.ashx.
     */
    public static final String GET_REGISTER_TODAY=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetRegUserList";
    /**
     * Active user list read on userApi.ashx.
     */
    public static final String GET_HUOYUE_TODAY=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=GetActiveUserList";
    /**
     * Same string as CHANGE_USER_MESSGE further up.
     */
    public static final String UPDATE_USER_INFO=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=user_info_edit";
    /**
     * Info improve action on api.ashx.
     */
    public static final String IMPROVE_USER_INFO=  NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=improve_user_info";
    /**
     * Same string as GET_PROTOCOOL further up.
     */
    public static final String GET_GOOD_INFO=  NewMaterialApplication.getInstance().getServerPre() +"/service/buyApi.ashx?action=GetProductInfo";
    /**
     * VIP user list read on userApi.ashx.
     */
    public static final String GET_ZHUIXIN_VIP=  NewMaterialApplication.getInstance().getServerPre() +"/service/userApi.ashx?action=get_vip_user_list";
    /**
     * Popup info read on api.ashx.
     */
    public static final String GET_VIP_POP_INFO=  NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_vip_pop_info";
    /**
     * Exchange action on api.ashx, separate from ExchangeVIP on userApi.ashx.
     */
    public static final String EXCHANGE_VIP=  NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=group_invite_exchange_vip";

    /**
     * Company list read on api.ashx.
     */
    public static final String GET_CLG_COMPANY_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_company_list";
    /**
     * Tag read on api.ashx.
     */
    public static final String GET_CLG_GAIJI_SAIXUAN_ITEM_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_article_tags_first";
    /**
     * Detail read; edit and delete follow through edit_cmf and user_delete_cmf.
     */
    public static final String GET_USER_CMF_DETAIL = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_user_cmf_detail";
    /**
     * Returns a URL through the GetPcUrl action.
     */
    public static final String GET_PC_URL = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=GetPcUrl";
    /**
     * Edit action paired with user_delete_cmf below.
     */
    public static final String PUBLISH_CMF = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=edit_cmf";
    /**
     * Materials list read on api.ashx.
     */
    public static final String GET_CLG_MATERIALS_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_clg_materials_list";
    /**
     * Setter for the get_rec_product read near the top.
     */
    public static final String SET_REC_PRODUCT = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=set_rec_product";
    /**
     * Content read on api.ashx.
     */
    public static final String GET_CLG_INTRODUCE = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_content";
    /**
     * List read; its submit action is add_yingyonganli2.
     */
    public static final String GET_ANLI_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_anli_list";

    /**
     * Same string as GET_TEST_SHEBEI_LIST further up.
     */
    public static final String GET_DEVICE_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_device_list";
    /**
     * Tag read on api.ashx.
     */
    public static final String GET_CATEGORY_TAGS = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_category_tags";
    /**
     * The v2 list read, paired with the v2 add-or-update action below.
     */
    public static final String GET_DEMAND_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_demand_list_v2";
    /**
     * Submit for the anli list read above.
     */
    public static final String SUBMIT_ANLI = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=add_yingyonganli2";
    /**
     * Delete action for the edit_cmf records.
     */
    public static final String DELETE_CMF = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=user_delete_cmf";
    /**
     * Combined add-or-update action; one URL serves both, so the caller's parameters decide which.
     */
    public static final String SUBMIT_DEMAND = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=add_or_update_demand_v2";
    /**
     * Quit action on api.ashx, separate from ApplyQuitEnterprise.
     */
    public static final String QUIT_COMPANY = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=quit_company";
    /**
     * Company info read on api.ashx.
     */
    public static final String GET_MY_COMPANY_INFO = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_my_company_info";

    /**
     * Creation via the sumbit_renzheng action, used exactly as spelled.
     */
    public static final String CREATE_COMPANY = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=sumbit_renzheng";
    /**
     * OCR action on api.ashx.
     */
    public static final String SCAN_LICENSE_CARD = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=ocr_business_license";
    /**
     * Same string as SCAN_PIC further up.
     */
    public static final String SCAN_NAME_CARD = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=ocr_card";
    /**
     * Join action on api.ashx, separate from ApplyJoinEnterprise.
     */
    public static final String JOIN_COMPANY = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=join_company";
    /**
     * Sales list read on api.ashx.
     */
    public static final String GET_SALES_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_sales_list";
    /**
     * Transfer action on api.ashx.
     */
    public static final String TRANSFER_COMPANY = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=transfer_company";
    /**
     * Removal action for employees listed by the next line.
     */
    public static final String REMOVE_YUANGONG = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=remove_employee";
    /**
     * Employee list read on api.ashx.
     */
    public static final String GET_YUANGONG_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_my_employee_list";
    /**
     * Apply list read; the next line checks an application.
     */
    public static final String GET_CHECKING_APPLY_MEMBER_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_join_company_apply_list";
    /**
     * Check action for the apply list above.
     */
    public static final String CHECK_MEMBER_APPLY = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=check_join_company_apply";

    /**
     * List read on api.ashx; EditJigou on the next line writes it.
     */
    public static final String GET_JIGOU = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=GetJigouList";
    /**
     * Edit action for the list read above.
     */
    public static final String EDIT_JIGOU = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=EditJigou";
    /**
     * Tab read; its setter follows on the next line.
     */
    public static final String GET_NEW_TABS = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_news_tabs";
    /**
     * Setter for the tabs read above.
     */
    public static final String SET_NEWS_TAB_FOUCUS_STATUS = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=set_news_tab_ding";

    /**
     * Top video read on api.ashx.
     */
    public static final String GET_CLG_TOP_VIDEO = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_clg_top_video";
    /**
     * Page type read on api.ashx.
     */
    public static final String GET_COMPANY_PAGE_TEMPLATE_TYPE= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_company_page_type";
    /**
     * Consult read on api.ashx.
     */
    public static final String GET_COMPANY_ZIXUN = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_my_company_zixun";
    /**
     * Log read on api.ashx.
     */
    public static final String GET_XUNDAN_CHANPING = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_my_company_material_consult_log";
    /**
     * Category read on universityApi.ashx.
     */
    public static final String GET_CAILIAO_DAXUE_CATEGORY = NewMaterialApplication.getInstance().getServerPre() +"/service/universityApi.ashx?action=GetMaterialsUniversityCat";
    /**
     * Same string as CALIAODAXUE_COURSE_LIST further up.
     */
    public static final String GET_TUIJIAN_COURSE= NewMaterialApplication.getInstance().getServerPre() +"/service/universityApi.ashx?action=GetList";
    /**
     * Special list read on universityApi.ashx.
     */
    public static final String GET_CAILIAO_DAXUE_ZHUANTI = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=get_materials_course_special_list";
    /**
     * Supply list read; add_supply follows.
     */
    public static final String GONGYING_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_supply_list";

    /**
     * Add action for the supply list above.
     */
    public static final String PUBLISH_GONGYING = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=add_supply";
    /**
     * Detail read for the video list on the next line.
     */
    public static final String GET_SMALL_VIDEO_DETAIL = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_news_video_detail";
    /**
     * Video list read on api.ashx.
     */
    public static final String GET_SMALL_VIDEO_LIST = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_news_video_list";
    /**
     * Play log action, one of the log_ actions on api.ashx.
     */
    public static final String RECORD_SMALL_VIDEO_PLAY_LOG = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=log_video_play";
    /**
     * Click log action on api.ashx.
     */
    public static final String RECODE_AD_CLICK = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=log_ad_click";
    /**
     * Company read on api.ashx, separate from GetUserCompany on groupApi.ashx.
     */
    public static final String GET_QIYE_MESSAGE = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_company_by_user";
    /**
     * Recommendation read on api.ashx.
     */
    public final static String GET_RECOMMEND_KEHU= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_recommend_users";
    /**
     * Detail page info read on api.ashx.
     */
    public final static String GET_NEWS_PAGE_DETAIL= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_news_detail_page_info";
    /**
     * Same string as GET_KEHU_RECOMMEND_SUBSCRIBE_TAG three lines below.
     */
    public final static String GET_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG= NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_tags_for_recommand";
    /**
     * Submit action paired with the tag read above.
     */
    public final static String SUBMIT_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=submit_tags_for_recommand";
    /**
     * Verification action on api.ashx.
     */
    public static final String CHECK_DUIHUANMA_URL= NewMaterialApplication.getInstance().getServerPre()+"/service/api.ashx?action=verify_ticket_code";
    /**
     * Same string as GET_KEHU_OR_COMPANY_RECOMMEND_SUBSCRIBE_TAG.
     */
    public static final String GET_KEHU_RECOMMEND_SUBSCRIBE_TAG = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_tags_for_recommand";
    /**
     * Rank read on api.ashx.
     */
    public static final String GET_QIYE_HUOKE_RANK = NewMaterialApplication.getInstance().getServerPre() +"/service/api.ashx?action=get_company_huoke_rank";
    /**
     * File list read; the delete action follows.
     */
    public static final String GET_DIANZI_WENKU_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_company_file_list";
    /**
     * Delete action for the file list above.
     */
    public static final String DELETE_DIANZI_WENKU = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=del_company_file";
    /**
     * First of the get_yccom_ data reads on api.ashx.
     */
    public static final String GET_QIYE_VISIT_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_company_data";
    /**
     * Article data read in the get_yccom_ set.
     */
    public static final String GET_HUOKE_ARTICLE_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_article_data";
    /**
     * Poster data read in the get_yccom_ set.
     */
    public static final String GET_HUOKE_HAIBAO_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_poster_data";
    /**
     * File data read in the get_yccom_ set.
     */
    public static final String GET_DIANZI_WENKU_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_company_file_data";
    /**
     * Visitor list read on api.ashx.
     */
    public static final String GET_QIYE_VISIT_CISHU_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_company_visitor_list";
    /**
     * Share log read on api.ashx.
     */
    public static final String GET_QIYE_ZHUANFA_RECORD_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_company_share_log";
    /**
     * Thumb-up log read on api.ashx.
     */
    public static final String GET_QIYE_DIANZAN_RECORD_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_company_thumbup_log";
    /**
     * Favourite log read on api.ashx.
     */
    public static final String GET_QIYE_SHOUCANG_RECORD_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_company_favourite_log";
    /**
     * Material visitor list read on api.ashx.
     */
    public static final String GET_QIYE_CHAKAN_PRODUCT_RECORD_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_company_material_visitor_list";
    /**
     * List read on api.ashx.
     */
    public static final String GET_MY_HUOKE_DETAIL_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_huoke_list";
    /**
     * Status edit on api.ashx.
     */
    public static final String REVISE_KEHU_GENJIN_STATUS_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=edit_customer_status";
    /**
     * Card data read in the get_yccom_ set.
     */
    public static final String GET_MINGPIAN_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_card_data";
    /**
     * Card visitor list read.
     */
    public static final String GET_MINGPIAN_VISIT_CISHU_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_card_visitor_list";
    /**
     * Card share list read.
     */
    public static final String GET_MINGPIAN_ZHUANFA_CISHU_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_card_share_list";
    /**
     * Card phone list read.
     */
    public static final String GET_MINGPIAN_CALL_PHONE_CISHU_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_my_card_phone_list";
    /**
     * Learn record read on universityApi.ashx.
     */
    public static final String GET_YUANGONG_STUDY_RECORD_DATA_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/universityApi.ashx?action=get_employee_learn_record";
    /**
     * Customer data read in the get_yccom_ set.
     */
    public static final String GET_KEHU_DATA_SUMMARY = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_customer_data";
    /**
     * Customer source data read.
     */
    public static final String GET_KEHU_DATA_SOURCE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_customer_source_data";
    /**
     * Customer list read.
     */
    public static final String GET_KEHU_INFO_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_customer_list";
    /**
     * Customer log list read.
     */
    public static final String GET_KEHU_FOLLOW_RECORD_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_customer_log_list";
    /**
     * Combined add-or-update action for customers.
     */
    public static final String ADD_OR_UPDATE_KEHU_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=add_or_update_yccom_customer";
    /**
     * Delete action for customers.
     */
    public static final String DELETE_KEHU_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=del_yccom_customer";
    /**
     * Combined add-or-update action for customer logs.
     */
    public static final String SAVE_OR_UPDATE_KEHU_RECORD_INFO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=add_or_update_yccom_customer_log";
    /**
     * Same string as GET_CAIGOU_LEIXING further up.
     */
    public static final String GET_CAIGOU_GUANJIA_TYPE = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_purchase_demand_category";
    /**
     * Only field using miniprogramApi.ashx.
     */
    public static final String GET_XIAO_CHENGXU_QR = NewMaterialApplication.getInstance().getServerPre() + "/service/miniprogramApi.ashx?action=GetPageQRimg";
    /**
     * Delete action for purchase demands.
     */
    public static final String DELETE_MY_FABU_CAIGOU = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=del_purchase_demand";
    /**
     * Delete action for purchase feedback.
     */
    public static final String DELETE_MY_BAOMING_CAIGOU = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=del_purchase_feedback";
    /**
     * Feedback list read for purchases.
     */
    public static final String GET_GONGYING_CAIGOU_SHANG_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_purchase_feedback_list";
    /**
     * Comment list read for purchases.
     */
    public static final String GET_GONGYING_CAIGOU_LIUYAN_LIST = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_purchase_comment_list";
    /**
     * Add action for purchase comments.
     */
    public static final String PUBLISH_GONGYING_CAIGOU_LIUYAN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=add_purchase_comment";
    /**
     * Publisher read for purchases.
     */
    public static final String GET_CAIGOU_GONGYING_PUBLISHER_DETAIL = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_purchase_add_user";
    /**
     * Permission read on api.ashx.
     */
    public static final String GET_YOUCAI_USER_PERMISSION = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_yccom_user_permission";
    /**
     * Status read; the submit and remove actions follow.
     */
    public static final String ZHUXIAO_STATUS = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_cancel_status";
    /**
     * Submit action for the status read above.
     */
    public static final String ZHUXIAO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=submit_cancel_apply";
    /**
     * Remove action for the submitted application.
     */
    public static final String CHEXIAO_ZHUXIAO = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=remove_cancel_apply";
    /**
     * Same string as GET_MINGPIAN_SAIXUAN near the top.
     */
    public static final String GET_SAIXUAN = NewMaterialApplication.getInstance().getServerPre() + "/service/api.ashx?action=get_filter_items";

}
