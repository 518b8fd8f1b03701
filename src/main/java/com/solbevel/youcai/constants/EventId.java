/*
 * Defines string event codes, one for each screen or action named in its trailing comment. The
 * codes run from "1" to "94", and each number is used exactly once, so a new event should take the
 * next unused number. Because the codes are Strings, callers must compare them with equals rather
 * than ==. Text order also differs from numeric order: "10" sorts before "2" unless the values are
 * parsed first. The fields are static but not final, so each read takes the current value at run
 * time instead of a value copied into callers at compile time.
 */
package com.solbevel.youcai.constants;

/**
 * Holds only static String fields and no methods, so callers reach a code through the class name;
 * for example, EventId.EVENT_MINE reads "6".
 */
public class EventId {

    // 友财模块
    public static String EVENT_HOME = "1"; // 首页/角标模块/最热资讯
    /**
     * From "1" onward the codes stay consecutive, so a gap or a repeat is easy to spot when an
     * event is added or removed. The trailing comments give the screen first and the section
     * inside it after each slash.
     */
    public static String EVENT_BANNER = "2"; // 首页/banner广告位/公共广告位/广告1/广告2
    public static String EVENT_NEW = "3"; // 首页/最新资快报
    public static String EVENT_VIP_HOME = "4"; // vip升级
    public static String EVENT_DISCOVER_HOME = "5"; // 发现首页
    public static String EVENT_MINE = "6"; // 我的
    public static String EVENT_TXL_HOME = "7"; // 通讯录首页
    public static String EVENT_TXL_CRATE = "8"; // 创建群聊
    public static String EVENT_ADD_FRIEND = "9"; // 添加好友
    public static String EVENT_QIYE_MINELU = "10"; // 企业名录
    public static String EVENT_GROUP_TOPIC = "11"; // 创业群聊
    public static String EVENT_GROUP_LIST = "12"; // 群列表
    public static String EVENT_GROUP_DETAIL = "13"; // 群详情
    public static String EVENT_ADD_GROUP = "14"; // 加入群
    public static String EVENT_CHAT_GROUP = "15"; // 群聊天界面
    public static String EVENT_SHARE_GROUP = "16"; // 分享到群
    public static String EVENT_MINGLU_LIST = "17"; // 名录搜索页面
    public static String EVENT_MINGLU_DETAIL = "18"; // 名录详情
    public static String EVENT_TOPIC_LIST = "19"; // 发现/双创人脉
    public static String EVENT_TOPIC_DETAIL = "20"; // 发现/双创人脉/二级详情
    public static String EVENT_ADD_TOPIC = "21"; // 发现/双创人脉/加入群聊
    public static String EVENT_TAOLU_DETAIL = "22"; // 发现/投融资情报/二级详情
    public static String EVENT_NEW_DETAIL = "23"; // 发现/行业资讯与趋势/二级详情
    public static String EVENT_MEITI_PLATORM = "24"; // 发现/行业自媒体平台
    public static String EVENT_MEITIHAO_HOME = "25"; // 发现/媒体号首页
    public static String EVENT_QIYEHAO_HOME = "26"; // 发现/企业号/内容列表/推荐
    public static String EVENT_VIP_BUY = "27"; // vip购买
    public static String EVENT_VIP_BUY_XUFEI = "28"; // vip详情-头部续费
    public static String EVENT_QUAN_DETAIL = "29"; // 圈子详情
    public static String EVENT_VIDEO_CATEGORY = "30"; // 视频首页分类
    public static String EVENT_VIDEO_DETAIL = "31"; // 视频详情
    public static String EVENT_ZHIBO_HOME = "32"; // 直播
    public static String EVENT_MALL_HOME = "33"; // 商城
    public static String EVENT_MALL_LIST = "34"; // 商品列表
    public static String EVENT_PRODUCT_DETAIL = "35"; // 商品详情
    public static String EVENT_CAR_ADD = "36"; // 加入购物车
    public static String EVENT_LIJI_BUY = "37"; // 详情-立即购买
    public static String EVENT_CHUANGYEFUWU_HOME = "38"; // 创业服务中心
    public static String EVENT_PROJECT_LIST = "39"; // 软件介绍推广/平台项目推广列表
    public static String EVENT_PROJECT_DETAIL = "40"; // 软件介绍推广/平台项目推广详情
    public static String EVENT_TOUZHIREN_LIST = "41"; // 投资人展示列表
    public static String EVENT_TOUZHIREN_DETAIL = "42"; // 投资人展示详情
    public static String EVENT_TOUZHIJIGOU_LIST = "43"; // 投资机构展示列表
    public static String EVENT_TOUZHIJIGOU_DETAIL = "44"; // 投资机构展示详情
    public static String EVENT_CHUANGYEFUDAO = "45"; // 创业辅导
    public static String EVENT_CHUANGYEFUWU_HUODONG = "46"; // 创业服务/创业活动
    public static String EVENT_CHUANGYEFUWU_ABOUTUS = "47"; // 创业服务/联系我们
    public static String EVENT_KEJIFUWU_HOME = "48"; // 科技服务
    public static String EVENT_FIND_JISHU = "49"; // 科技服务/寻找技术首页
    public static String EVENT_JISHU_DETAIL = "50"; // 科技服务/寻找技术首页/详情
    public static String EVENT_PUBLISH_XUQIU = "51"; // 科技服务/寻找技术首页/添加企业需求
    public static String EVENT_XIUQIU_DETAIL = "52"; // 科技服务/寻找技术首页/需求详情
    public static String EVENT_ASK_ZHUANJIA = "53"; // 科技服务/咨询专家
    public static String EVENT_ZHUANJIA_DETAIL = "54"; // 科技服务/智力服务工作室/二级详情
    public static String EVENT_GAOXIAO_ZHUANQU = "55"; // 科技服务/高校专区
    public static String EVENT_HANGYE_BAOGAO = "56"; // 科技服务/智力服务工作室/行业报告
    public static String EVENT_KEJIFUWU_ABOUTUS = "57"; // 科技服务/联系我们
    public static String EVENT_YANJIUZIXUN_HOME = "58"; // 研究与咨询首页
    public static String EVENT_CHANYEGUIHUA = "59"; // 研究与咨询/产业规划
    public static String EVENT_YANJIU_BAOMINE = "60"; // 研究与咨询/我要报名
    public static String EVENT_YANJIU_DETAIL = "61"; // 研究与咨询/详情页
    public static String EVENT_ZHUANJIAGUWEN = "62"; // 研究与咨询/专家顾问
    public static String EVENT_TOUZHICELUE = "63"; // 研究与咨询/投智策略
    public static String EVENT_ZIXUN_IPO = "64"; // 财经资讯IPO
    public static String EVENT_ZIXUN_ABOUTUS = "65"; // 财经资讯联系我们
    public static String EVENT_CAILIAOGU_HOME = "66"; // 材料谷首页
    public static String EVENT_CANYEYUAN = "67"; // 产业园推广
    public static String EVENT_CANYEYUAN_DETAIL = "68"; // 产业园/二级详情
    public static String EVENT_CANYEYUAN_ZOUJIN = "69"; // 产业园/走进某个产业园
    public static String EVENT_MEETING_LIST = "70"; // 会议列表
    public static String EVENT_MEETING_DETAIL = "71"; // 会议详情
    public static String EVENT_FULI_CENTER = "72"; // 我的/福利中心
    public static String EVENT_YAOQINGYOULI = "73"; // 我的/邀请有礼
    public static String EVENT_ZHUANJIFEN = "74"; // 我的/赚积分
    public static String EVENT_HAIBAO_SHARE = "75"; // 我的/邀请有礼/分享海报
    public static String EVENT_VIP_TEQUAN = "76"; // 我的/VIP/访问vip特权
    public static String EVENT_SCOREMALL_HOME = "77"; // 我的/积分商城
    public static String EVENT_SCOREMALL_LIST = "78"; // 积分商城-商品列表
    public static String EVENT_SCOREMALL_DETAIL = "79"; // 积分商城-商品详情
    public static String EVENT_DUIHUAN_LIJI = "80"; // 立即兑换
    public static String EVENT_QIANDAO = "81"; // 我的/签到
    public static String EVENT_GRADE_VIP = "82"; // vip详情-普通用户（升级）
    public static String EVENT_USER_INFO = "83"; // 个人信息
    public static String EVENT_CARD_PACKET = "84"; // 卡券包
    public static String EVENT_YU_E = "85"; // 友财币
    /**
     * EVENT_QUAN takes "87" and EVENT_VIP_CARD on the next line takes "86", so the order in the
     * source does not match the order of the codes. Lookups go by value, so the order itself
     * changes nothing, but a new event must avoid both numbers.
     */
    public static String EVENT_QUAN = "87"; // 代金券
    public static String EVENT_VIP_CARD = "86"; // 月卡
    public static String EVENT_KENENG_RENSI = "88"; // 可能认识
    public static String EVENT_JIRIYIZHUCE = "89"; // 今日已注册
    public static String EVENT_JIRIHUOYUE = "90"; // 今日活跃
    public static String EVENT_SHOUJIHAOYOUZHUCE = "91"; // 手机号好友注册
    public static String EVENT_HAOYOUKAITONGHUIYUAN = "92"; // 好友会员开通
    public static String EVENT_QIUZI_HOME = "93"; // 邀好友赚积分/你的星系（二级详情）
    /**
     * The highest code in use is "94"; an event added after it would take "95" to keep every code
     * distinct.
     */
    public static String EVENT_FUWU_ZIXUN = "94"; // 服务咨询

}
