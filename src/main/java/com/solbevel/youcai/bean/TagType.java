package com.solbevel.youcai.bean;

/**
 * Kinds of tags offered by the select screens. The type is sent as "keyType"; for the CMF tags it
 * is the "type" code of the server's get_article_tags_first list (2 功能, 3 场景, 4 领域, 5 工艺,
 * 6 材质). 成熟度 levels are built locally, and the user's industry list is loaded by name.
 */
public enum TagType {
    USER_HANGYE(0),
    CHENGSHUDU(1),
    GONGNENG(2),
    CHANGJING(3),
    LINGYU(4),
    GONGYI(5),
    CAIZHI(6);

    private int type;

    TagType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
