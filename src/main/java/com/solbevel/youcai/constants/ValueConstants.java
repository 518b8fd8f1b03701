/*
 * Gathers the app's shared compile-time values in one interface: a cache file name, string keys,
 * page sizes and many int codes grouped by blank lines and Chinese headings. Code that needs a
 * value reads it by name from here, so the same number is written only once. Because they are
 * constant expressions, the values are copied at compile time into each class that uses them, so a
 * change here takes effect only after those classes are recompiled as well.
 */
package com.solbevel.youcai.constants;

/**
 * Any class can reach these names by implementing the interface or by qualifying them with
 * ValueConstants.
 */
public interface ValueConstants {
    /**
     * Like every field of an interface, this one is public, static and final even without the
     * modifiers that the other fields spell out.
     */
    String HOME_DATA_FILENAME = "home.data";

    // 微信appid
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * This is a String, unlike the numeric codes below, so it is compared with equals rather than
     * ==.
     */
    public static final String KEFU_CHAT_ID = "43233"; // 顾问

    /**
     * The three observer codes are the distinct ints 1 to 3, so one switch can tell them apart,
     * and being constants they are valid case labels.
     */
    public static final int OBSERVER_BUNDUSER = 1;
    public static final int OBSERVER_NETWORK_ERROR = 2;
    public static final int OBSERVER_NETWORK_OK = 3;

    /**
     * Two entries share the 头条 label but hold different strings, TO_TOP and FIRST_ARTICLE, so they
     * are not interchangeable keys.
     */
    public static final String NEWS_TOP = "TO_TOP"; // 头条
    public static final String NEWS_BOTTOM = "TO_BOTTOM";
    public static final String NEWS_FIRST_ARTICLE = "FIRST_ARTICLE"; // 头条
    public static final String NEWS_ARTICLE = "news_article";
    public static final String NEWS_COMMENT = "news_comment";
    public static final String NEWS_LEFT = "news_left";
    public static final String NEWS_RIGHT = "news_right";

    /**
     * The personal-centre list loads 40 items per page and the news list 30, while every other
     * list below uses 12; for example, three full project pages hold 36 items.
     */
    public static final int COMMON_PAGESIZE = 40; // 个人中心分页数量
    public static final int NEWS_PAGESIZE = 30; // 资讯页分页数量
    public static final int PROJECT_PAGESIZE = 12; // 项目分页数量
    public static final int TALENT_INFO_PAGESIZE = 12; // 人才分页数量
    public static final int INDUSTRIAL_PARK_PAGESIZE = 12; // 产业园分页数量
    public static final int INVESTMENT_MEETING_PAGESIZE = 12; // 投资会议分页数量
    public static final int TECHNOLOGY_DEMAND_PAGESIZE = 12; // 技术需求分页数量
    public static final int TECHNOLOGY_SOLUTION_PAGESIZE = 12; // 技术方案分页数量
    public static final int NAMECARD_PAGESIZE = 12; // 名片分页数量
    public static final int INVESTOR_PAGESIZE = 12; // 投资人分页数量
    public static final int INSTITUTION_PAGESIZE = 12; // 机构分页数量
    public static final int PROFESSOR_PAGESIZE = 12; // 专家分页数量
    public static final int CAPITAL_MARKET_PAGESIZE = 12; // 资本市场分页数量
    public static final int INDUSTRY_PAGESIZE = 12; // 行业分页数量
    public static final int ALL_NEW_PRODUCT_PAGESIZE = 12; // 更多新材料分页数量

    /**
     * These are standalone int codes, and 123 is also the value of REQUEST_GET_TEST_CATEGORY
     * below, so such a code has meaning only within the group it is checked against.
     */
    public static final int USER_LOGINED = 123;
    public static final int REQUEST_COMMENT_REFRESH = 20;
    public static final int REQUEST_REFRESH_DATA = 1000;

    /**
     * The two distinct values, 1 and 2, keep the grid and linear choices apart in a single
     * comparison.
     */
    public static final int GRID_LAYOUT_MANAGER = 1;
    public static final int LINEAR_LAYOUT_MANAGER = 2;

    /**
     * Search types run without gaps from 0 to 12, thirteen values in all.
     */
    public static final int TYPE_SEARCH_MEETING = 0;
    public static final int TYPE_SEARCH_YANBAO = 1;
    public static final int TYPE_SEARCH_XIANGMU = 2;
    public static final int TYPE_SEARCH_MINGLU = 3;
    public static final int TYPE_SEARCH_MINGPIANQIANG = 4;
    public static final int TYPE_SEARCH_ZHUCEORHUOYUE = 5;
    public static final int TYPE_SEARCH_MAYBEORINTRISTING = 6;
    public static final int TYPE_SEARCH_TONGXUNLU = 7;
    public static final int TYPE_SEARCH_ENCYCLOPEDIA = 8;
    public static final int TYPE_SEARCH_KEHU_TUIJIAN = 9;
    public static final int TYPE_SEARCH_HUOKE_ARTICLE = 10;
    public static final int TYPE_SEARCH_DIANZI_WENKU = 11;
    public static final int TYPE_SEARCH_MY_DIANZI_WENKU = 12;

    /**
     * TYPE_EDITE_SHARE stands well apart from the small values 1 to 4 that follow, and 100 is also
     * the value of MINGXIAO__MATERIALS.
     */
    public static final int TYPE_EDITE_SHARE = 100;
    public static final int TYPE_REWEET_REWEET = 1;
    public static final int TYPE_REWEET_ORIGINAL = 2;
    public static final int TYPE_WEIBO_TOPIC = 3;
    public static final int TYPE_WEIBO_FOCUS = 3;
    public static final int TYPE_WEIBO_FENSI = 4;

    /**
     * VIP codes are the consecutive values 20 to 25.
     */
    public static final int VIP_BENZHOU_XINXIANGMU = 20;
    public static final int VIP_BENZHOU_XINTOUZIREN = 21;
    public static final int VIP_BENZHOU_YUEJIANXIANGMU = 22;
    public static final int VIP_PROFESSOR_ZUIXINJIARU = 23;
    public static final int VIP_QIYEHAO_YIKAITONG = 24;
    public static final int VIP_QIYEHAO_XINKAITONG = 25;

    // 资讯的类型
    public static final int ITEM_ORG = 160527011;           // 的组织
    /**
     * The item-type codes here and in the groups below are opaque numbers; checked one by one, no
     * two ITEM_ or Item_ values are equal, so each names a single kind of entry.
     */
    public static final int ITEM_PROJECT = 160527010;       // 的项目
    public static final int ITEM_LUNTAN = 160527012;        // 的论坛
    public static final int ITEM_FANGAN = 160527013;        // 的方案
    public static final int ITEM_XUQIU = 160527014;         // 的需求
    public static final int ITEM_INDUSTY = 160527015;       // 的行业资讯
    public static final int ITEM_MINGPIAN = 160527016;      // 的名片
    public static final int ITEM_CATEGORY = 16062401;       // 的专题资讯分类
    public static final int ITEM_ZHUANTI_NEWS = 16062402;       // 的专题资讯
    public static final int ITEM_ZHUANTI = 16062201;       // 的专题
    public static final int ITEM_NEWS = 160526002;       // 的资讯
    public static final int ITEM_DINGYUE = 16062801;       // 的订阅
    // 研报
    public static final int Item_zixun_yanbao = 17011201;
    // 内参项目
    public static final int Item_zixun_xiangmu = 17011202;
    // 反馈方案
    public static final int Item_zixun_fangan = 17011203;
    // 反馈需求
    public static final int Item_zixun_xuqiu = 17011204;

    // 设备
    public static final int ITEM_SHEBEI_XUQIU_ZIXUN = 18041709;       //设备需求或者资讯
    /**
     * The device and testing codes fill one eight-digit run, 18041701 to 18041709, each used once,
     * while ITEM_QIUZHI, ITEM_RENCAI and ITEM_PRODUCT continue the nine-digit run 160527010 to
     * 160527019 begun above.
     */
    public static final int ITEM_TEST_SHEBEI = 18041708;       //设备信息
    public static final int ITEM_QIUZHI = 160527019;       //求职信息
    public static final int ITEM_MASTER_XUQIU = 18041705;       //大师需求
    public static final int ITEM_TEST_FUWU = 18041702;       //测试分析服务
    public static final int ITEM_TEST_XUQIU = 18041701;       //测试分析需求
    public static final int ITEM_FUWU_XUQIU_ZIXUN = 18041706;       //服务需求
    public static final int ITEM_FACTORY = 18041703;       //设备厂家
    public static final int ITEM_JIGOU = 18041707;       //微材检测机构
    public static final int ITEM_RENCAI = 160527018;       //人才

    public static final int ITEM_PRODUCT = 160527017;       //新产品信息
    public static final int ITEM_FACTORY_XUQIU = 18041704;       //设备厂家需求

    public static final int ITEM_GX_GONGYING = 16081701;       //材料、技术的供应
    public static final int ITEM_GX_XUQIU = 16081702;       //材料、技术的需求
    public static final int ITEM_BAODAO = 16081801;       //报道
    /**
     * ITEM_INVESTOR is the only four-digit item code.
     */
    public static final int ITEM_INVESTOR = 2201;       //新材投资商
    public static final int ITEM_LIUYAN_DINGYUEHAO = 16111201;       //留言订阅公众号

    // 首页的搜索信息
    public static final int SEARH_MINGPIAN = 16081201;       //名片
    /**
     * The search codes differ from every item code above, and the run 16101401 to 16101407 covers
     * seven search targets.
     */
    public static final int SEARH_GONGXU = 16081601;       //供需
    public static final int SEARH_ENCYCLOED = 16082901;       //百科
    public static final int SEARH_ENCY_FOUR = 16083001;       //词条
    public static final int SEARCH_NEWSLIST = 16083101;       //资讯
    public static final int SEARH_CAPITAL = 16090101;       //资本市场
    public static final int SEARH_TOUPIAO = 16090901;       //投票
    public static final int SEARCH_APP_BIGDATA = 16101407;       //新材APP大数据
    public static final int SEARCH_ENTERPRISE = 16101406;       //企业
    public static final int SEARCH_YANBAO = 16101404;       //研报
    public static final int SEARCH_TOUZIJIGOU = 16101403;       //投资机构
    public static final int SEARCH_TOUZIREN = 16101402;       //投资人
    public static final int SEARCH_XIANGMU = 16101401;       //项目库
    public static final int SEARCH_ZHUANJIA = 16101405;       //专家学者
    /**
     * These two small values sit beside the eight-digit search codes but do not follow their
     * pattern.
     */
    public static final int MINGXIAO__MATERIALS = 100;       //名校材料
    public static final int GOLDBALL_MATERIALS  =99; //新材机构
    // 需求
    public static final int REQUEST_GET_JINGYAN = 101;       //经验
    public static final int REQUEST_GET_LINGYU = 102;       //领域
    public static final int REQUEST_GET_ANLI = 103;       //案例
    public static final int REQUEST_GET_TOUZI = 104;       //投资
    public static final int REQUEST_GET_JIEDUAN = 105;       //阶段
    public static final int REQUEST_GET_FANGSHI = 106;       //方式
    public static final int REQUEST_GET_HFANGSHI = 109;       //方式

    // 专家
    public static final int REQUEST_GET_ZHOUQI = 107;       //周期
    public static final int REQUEST_GET_LEIXING = 108;       //类型
    // 领域
    public static final int REQUEST_GET_MLINGYU = 110;       //领域
    public static final int REQUEST_GET_MDIQU = 111;       //地区
    public static final int REQUEST_GET_MTOUZI = 112;       //投资规模
    public static final int REQUEST_GET_MSTATUS = 113;       //状态
    // 基础信息
    public static final int REQUEST_GET_XUELI = 114;       //学历
    public static final int REQUEST_GET_STATUS = 115;       //找工状态
    public static final int REQUEST_GET_ZLZT = 116;
    //投资机构
    public static final int REQUEST_GET_investor_MDIQU = 117;       //地区
    public static final int REQUEST_GET_investor_lingyu = 118;       //领域
    public static final int REQUEST_GET_investor_jieduan = 119;       //阶段
    public static final int REQUEST_GET_investor_danbi = 120;       //单笔投资额
    // 会议
    public static final int REQUEST_GET_HUIYI_FENLEI = 121;       //投资 会议类型
    public static final int REQUEST_GET_HUIYI_LEIXING = 122;       //投资会议形式
    // 测试中心
    public static final int REQUEST_GET_TEST_CATEGORY = 123;       //类型
    public static final int REQUEST_GET_ZHUDAO_CHANYE = 124;       //主导产业
    // 机构库
    public static final int REQUEST_GET_JIGOU_CATEGORY = 125;       //类型专业
    public static final int REQUEST_GET_JIGOU_PROVICE = 126;       //类型省份


}
