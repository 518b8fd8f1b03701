package com.solbevel.youcai.utils;

import com.online.youcai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The function tiles of the home and profile pages are identified by their Chinese titles. This
 * maps a title to its icon and, for the home page categories, to the English name the server uses
 * for it in the user's list of restricted functions.
 */
public class FunctionCategoryUtil {
    private static final Map<String, Integer> ICONS = new HashMap<String, Integer>();
    private static final Map<String, String> ENGLISH_NAMES = new HashMap<String, String>();

    static {
        ICONS.put("客户推荐", R.drawable.icon_function_kehu_tuijian);
        ICONS.put("营销文章", R.drawable.icon_function_yingxiao_wenzhang);
        ICONS.put("营销海报", R.drawable.icon_function_yingxiao_haibao);
        ICONS.put("电子文库", R.drawable.icon_function_dianzi_wenku);
        ICONS.put("采购服务", R.drawable.icon_function_caigou_fuwu);
        ICONS.put("采购市场", R.drawable.icon_function_caigou_shichang);
        ICONS.put("集采信息", R.drawable.icon_function_jicai_xinxi);
        ICONS.put("寻源询价", R.drawable.icon_function_xunyuan_xunjia);
        ICONS.put("我是采购商", R.drawable.icon_function_caigoushang);
        ICONS.put("我是供应商", R.drawable.icon_function_gongyingshang);
        ICONS.put("我的收藏", R.drawable.icon_function_wode_shoucang);
        ICONS.put("专家", R.drawable.icon_function_zhuanjia);
        ICONS.put("技术方案", R.drawable.icon_function_jishu_fangan);
        ICONS.put("测试机构", R.drawable.icon_function_ceshi_jigou);
        ICONS.put("测试服务", R.drawable.icon_function_ceshi_fuwu);
        ICONS.put("研发助手管理", R.drawable.icon_function_yanfa_guanli);
        ICONS.put("收藏研发", R.drawable.icon_function_shoucang_yanfa);
        ICONS.put("企业库", R.drawable.icon_function_qiyeku);
        ICONS.put("产业园", R.drawable.icon_function_chanyeyuan);
        ICONS.put("研报", R.drawable.icon_function_yanbao);
        ICONS.put("材料云课堂", R.drawable.icon_function_yunketang);
        ICONS.put("我的学习", R.drawable.icon_function_wode_xuexi);
        ICONS.put("员工学习", R.drawable.icon_function_yuangong_xuexi);
        ICONS.put("企业服务", R.drawable.icon_function_qiye_fuwu);
        ICONS.put("VIP客服", R.drawable.icon_function_vip_kefu);
        ICONS.put("我的订单", R.drawable.icon_function_wode_dingdan);
        ICONS.put("兑换记录", R.drawable.icon_function_duihuan_jilu);
        ICONS.put("我的下载", R.drawable.icon_function_wode_xiazai);
        ICONS.put("我的发布", R.drawable.icon_function_wode_fabu);
        ICONS.put("我的咨询", R.drawable.icon_function_wode_zixun);
        ICONS.put("我的约见", R.drawable.icon_function_wode_yuejian);
        ICONS.put("我的问答", R.drawable.icon_function_wode_wenda);
        ICONS.put("报名的会议", R.drawable.icon_function_baoming_huiyi);
        ICONS.put("收藏的会议", R.drawable.icon_function_shoucang_huiyi);
        ICONS.put("发布的会议", R.drawable.icon_function_fabu_huiyi);
        ICONS.put("已订阅", R.drawable.icon_function_yidingyue);
        ICONS.put("已关注", R.drawable.icon_function_yiguanzhu);
        ICONS.put("我的企业号", R.drawable.icon_function_wode_qiyehao);
        ICONS.put("我创建的", R.drawable.icon_function_wode_chuangjian);
        ICONS.put("服务介绍", R.drawable.icon_function_fuwu_jieshao);
        ICONS.put("发布需求", R.drawable.icon_function_fabu_xuqiu);
        ICONS.put("走进终端", R.drawable.icon_function_zoujin_zhongduan);
        ICONS.put("我的接单", R.drawable.icon_function_wode_jiedan);
        ICONS.put("我的公司", R.drawable.icon_function_wode_gongsi);
        ICONS.put("收到意向", R.drawable.icon_function_shoudao_yixiang);
        ICONS.put("入驻材料馆", R.drawable.icon_function_ruzhu_cailiaoguan);
        ICONS.put("帮助/反馈", R.drawable.icon_function_bangzhu_fankui);
        ICONS.put("联系我们", R.drawable.icon_function_lianxi_women);
        ICONS.put("服务咨询", R.drawable.icon_function_fuwu_zixun);
        ICONS.put("产品介绍", R.drawable.icon_function_chanpin_jieshao);
        ICONS.put("求职招聘", R.drawable.icon_function_qiuzhi_zhaopin);
        ICONS.put("VIP专属客服", R.drawable.icon_function_vip_zhuanshu_kefu);
        ICONS.put("编辑", R.drawable.icon_function_bianji);

        ENGLISH_NAMES.put("客户推荐", "customer_recommend");
        ENGLISH_NAMES.put("营销文章", "marketing_article");
        ENGLISH_NAMES.put("营销海报", "marketing_poster");
        ENGLISH_NAMES.put("电子文库", "e_library");
        ENGLISH_NAMES.put("采购服务", "purchase_service");
        ENGLISH_NAMES.put("采购市场", "purchase_market");
        ENGLISH_NAMES.put("集采信息", "centralized_purchase");
        ENGLISH_NAMES.put("寻源询价", "sourcing_inquiry");
        ENGLISH_NAMES.put("我是采购商", "buyer");
        ENGLISH_NAMES.put("我是供应商", "supplier");
        ENGLISH_NAMES.put("我的收藏", "my_collection");
        ENGLISH_NAMES.put("专家", "expert");
        ENGLISH_NAMES.put("技术方案", "technical_solution");
        ENGLISH_NAMES.put("测试机构", "testing_institution");
        ENGLISH_NAMES.put("测试服务", "testing_service");
        ENGLISH_NAMES.put("研发助手管理", "rd_assistant_manage");
        ENGLISH_NAMES.put("收藏研发", "rd_collection");
        ENGLISH_NAMES.put("企业库", "enterprise_library");
        ENGLISH_NAMES.put("产业园", "industrial_park");
        ENGLISH_NAMES.put("研报", "research_report");
        ENGLISH_NAMES.put("材料云课堂", "material_cloud_class");
        ENGLISH_NAMES.put("我的学习", "my_study");
        ENGLISH_NAMES.put("员工学习", "staff_study");
        ENGLISH_NAMES.put("企业服务", "enterprise_service");
        ENGLISH_NAMES.put("VIP客服", "vip_customer_service");
    }

    private FunctionCategoryUtil() {
    }

    /**
     * Icon of the tile with this title; icon_function_default for an unknown title.
     */
    public static int getImageResource(String title) {
        Integer resId = ICONS.get(title);
        return resId == null ? R.drawable.icon_function_default : resId;
    }

    /**
     * English name of a home page category, as listed by the server's user permission reply
     * (list_limit); null for a title that is not such a category.
     */
    public static String getCategoryEnglishName(String title) {
        return ENGLISH_NAMES.get(title);
    }
}
