/*
 * Collects the string keys, plus one int code, that the app shares for passing and storing values
 * under fixed names. As interface fields they are implicitly public, static and final, so each
 * value is a compile-time constant copied into every caller. Any class can reach them by name or
 * by implementing the interface. Several names share one value, so entries written through either
 * name land in the same slot.
 */
package com.solbevel.youcai.constants;

public interface KeyConstants {

    String HAS_LOGIN = "has_login";




    String ACCOUNT_KEY = "account";

    String USER_INFO_KEY = "user_info";

    String USER_TOKEN_KEY = "user_token";

    String KEY_SHARE_TYPE = "shareType";

    String KEY_SHARE_SUCCESS = "KEY_SHARE_SUCCESS";

    String KEY_TEMPLATE_ID = "keyTemplateId";

    String KEY_TAG_ID = "KEY_TAG_ID";

    String KEY_MONTH = "KEY_MONTH";

    String KEY_COMPONID = "KEY_COMPONID";

    String KEY_KANJIA_ID = "KEY_KANJIA_ID";

    String KEY_LIKE = "KEY_LIKE";

    String KEY_COUNT_SCORE = "KEY_COUNT_SCORE";

    String KEY_HANGYE_SIZE = "KEY_HANGYE_SIZE";

    String KEY_USER_ID = "KEY_USER_ID";

    String KEY_KEFU = "KEY_KEFU";

    String KEY_NOTIFY_CAR_COUNT = "KEY_NOTIFY_CAR_COUNT";

    String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";

    String KEY_IF_SWITCH_ACCOUNT = "KEY_IF_SWITCH_ACCOUNT";



    String KEY_BITMAP = "keyBitmap";

    String KEY_INVOICE_TITLE = "KEY_INVOICE_TITLE";

    String KEY_INVOICE_TYPE = "KEY_INVOICE_TYPE";

    String KEY_INVOICE_MONEY = "KEY_INVOICE_MONEY";

    /**
     * TITLE_KEY, TITLE and KEY_TITLE all equal "title". A value put under one can be read back
     * under any of the three, and a second put overwrites the first.
     */
    String TITLE_KEY = "title";

    /**
     * CATEGORY here and KEY_CATEGORY further down both equal "category". The same sharing holds
     * for CHANNEL and KEY_CHANNEL, which both equal "channel".
     */
    String CATEGORY = "category";

    /**
     * KEY_COUNT is "keyCount" while COUNT_KEY is "count", so these two do not collide despite
     * their similar names; likewise KEY_PAGE is "key_page" and PAGE_KEY is "page".
     */
    String KEY_COUNT = "keyCount";

    String KEY_SORT_TYPE = "KEY_SORT_TYPE";

    String KEY_POSITION = "keyPosition";

    String KEY_POSITION_SECOND = "KEY_POSITION_SECOND";

    String COUNT_KEY = "count";
    String PAGE_KEY = "page";

    String KEY_CATEGORY = "category";

    String TYPE_KEY = "type";

    String URL_KEY = "url";

    String TITLE = "title";

    String Share_FLAG = "share";

    String KEY_URL = "keyUrl";

    String KEY_TYPE = "keyType";

    String KEY_TITLE = "title";

    String KEY_IMG_LIST = "keyImgList";

    String KEY_ITEM = "item";

    String KEY_CONTENT = "keyContent";

    String CONTENT_TEXT_KEY = "content_text";

    String BACK_TEXT_KEY = "back_text";

    String BUTTON_TEXT_KEY = "button_text";

    String TIME_SCALE = "TIME_SCALE";

    String PARAMS_KEY = "params";

    String HISTORY_MEETING = "catory_meeting";

    String HISTORY_FULLSTACK = "catory_fullstack";

    String HISTORY_RENCAI = "catory_rencai";

    String INVEST_INSTITUTION = "invest_institution";

    String INVESTOR = "investor";

    String HINT_KEY = "hint";

    String CHANNEL = "channel";

    String ACTIVITY_TYPE = "activity_type";

    String DATA_KEY = "data";

    String DATA2_KEY = "data2";

    String HAS_MORE_FLAG = "has_more";

    String KEY_NEED_VIP = "KEY_NEED_VIP";

    String HINT_KEY_2 = "hint2";

    String KEY_HINT = "KEY_HINT";

    String SHOW_DOWNLOAD_FLAG = "show_download";

    String KEY_GROUP_ID = "keygroupid";

    String KEY_WEIBO_ID = "keyweiboId";

    String KEY_ID = "keyId";

    String KEY_TIPIC_GROUP_TIME = "KEY_TIPIC_GROUP_TIME";

    String KEY_TOOLBAR_TRASPARENT = "istransbar";

    String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    String KEY_HOME_DIALOG_POP_TIME = "KEY_HOME_DIALOG_POP_TIME";

    String KEY_MINGLU_ID = "KEY_MINGLU_ID";

    String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    String KEY_OAUTH_PENID = "KEY_OAUTH_PENID";

    String KEY_OAUTH_NAME = "KEY_OAUTH_NAME";

    String KEY_HAS_SHOW_BEGINNER_TIPS = "KEY_HAS_SHOW_BEGINNER_TIPS";

    String KEY_HAS_CLICK_FULISHE = "KEY_HAS_CLICK_FULISHE";

    String KEY_MODE = "KEY_MODE";

    String KEY_APP_VERSION = "KEY_APP_VERSION";

    String KEY_FROM_TYPE = "KEY_FROM_TYPE";

    String KEY_JOIN_TYPE = "KEY_JOIN_TYPE";

    String KEY_FABU_TYPE = "KEY_FABU_TYPE";

    String KEY_MEETING_ID = "meetingId";

    String KEY_CHANNEL = "channel";

    String KEY_YEAR = "KEY_YEAR";

    /**
     * KEY_MYTYPE and KEY_MY_TYPE differ by an underscore in both name and value, so they address
     * separate entries.
     */
    String KEY_MYTYPE = "KEY_MYTYPE";

    String KEY_TIME = "KEY_TIME";

    String KEY_CURRENT_TIME = "KEY_CURRENT_TIME";

    String KEY_FILE_NAME = "KEY_FILE_NAME";

    String KEY_FILE_PATH = "KEY_FILE_PATH";

    String KEY_PAGESIZE = "KEY_PAGESIZE";

    String KEY_PLACE = "KEY_PLACE";

    String KEY_PAGE = "key_page";

    String KEY_UNIONID = "KEY_UNIONID";

    String KEY_LIST_GONGNENG = "KEY_LIST_GONGNENG";

    String KEY_LIST_GONGYI = "KEY_LIST_GONGYI";

    String KEY_LIST = "KEY_LIST";

    String KEY_SHOW = "keyShow";

    String UPDATE_FRIEND_DATA = "updatefriend";

    String UPDATE_NEWFRIEND_COUNT = "updatenewfriendcount";

    String UPDATE_WEIBOCONTACT_FRAGMENT = "weibocontactfragment";

    String UPDATE_WEIBOCONTACT_FRAGMENT_LIST = "refresh_data";

    String UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY = "UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY";

    String KEY_RECOMMENT = "isRecommend";

    String KEY_WELCOME_AD = "welcome_ad";

    String KEY_WELCOME_TIME = "KEY_WELCOME_TIME";

    /**
     * The only member that is not a String: it is an int, 999, so it cannot stand where a string
     * key is expected.
     */
    int REQUESTCODE_GET_DEVICE_ID = 999;

    String KEY_MY_TYPE = "KEY_MY_TYPE";

    String KEY_CHANYELIAN = "KEY_CHANYELIAN";

    String KEY_ADTYPE = "KEY_ADTYPE";

    /**
     * The name and the value differ here: KEY_HAS_SHARE holds "HAS_SHARE" without the KEY_ prefix,
     * so searching for a literal that matches the field name will not find it.
     */
    String KEY_HAS_SHARE = "HAS_SHARE";

    String KEY_NEED_SHARE = "KEY_NEED_SHARE";

    String KEY_HAS_ALLOW_XIEYI_POLICY = "KEY_HAS_ALLOW_XIEYI_POLICY";

    String KEY_BEAN_DEMAND_DETAIL = "KEY_BEAN_DEMAND_DETAIL";
    String KEY_BEAN_JIGOU_DETAIL = "KEY_BEAN_JIGOU_DETAIL";

    String KEY_BEAN = "keyBean";

    String KEY_AVATAR = "KEY_AVATAR";

    /**
     * KEY_PARAMS ("KEY_PARAMS") and PARAMS_KEY ("params") are separate keys, so data stored under
     * one is not visible under the other.
     */
    String KEY_PARAMS = "KEY_PARAMS";
}
