/*
 * Models a selectable filter entry that can sit in a tree through parent and children links. Its
 * label is kept in three fields, item, title and tag, and each getter falls back to the others
 * when its own field is empty. Setting any one of the three is therefore enough for all three
 * getters and for equals, which compares resolved titles. Several setters return this so calls can
 * be chained. getImg_url completes relative image paths with the application's server prefix and
 * stores the result.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选项实体类
 *
 */
public class SortItem implements Serializable {

    private String item;
    private String value;
    private String title;
    private String tip;
    private String name;
    /**
     * Starts false; within this class only the three-argument constructor and setChecked change
     * it.
     */
    private boolean checked;

    private String id;// 话题id
    private String sort_id;
    private String img_url;
    private String tag;

    private String pic_url;

    /**
     * The two links are independent. setParent does not add this item to the parent's children,
     * and adding to getChildren does not set the child's parent.
     */
    private SortItem parent;// 父项
    private ArrayList<SortItem> children;//子项
    private int drawableId;// 筛选对象的本地图标id

    public int getDrawableId() {
        return drawableId;
    }

    public SortItem setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public SortItem() {

    }


    /**
     * The single-label constructors put the same text in both title and item, so getItem and
     * getTitle agree until one of them is changed.
     */
    public SortItem(String title) {
        this.title = title;
        this.item = title;
    }

    public SortItem(String title, String value) {
        this.title = title;
        this.item = title;
        this.value = value;
    }

    public SortItem(String title, String value, boolean checked) {
        this.title = title;
        this.item = title;
        this.value = value;
        this.checked = checked;
    }


    /**
     * Creates the list on the first call and keeps it, so this never returns null. After
     * setChildren(null), the next call creates a fresh empty list.
     */
    public ArrayList<SortItem> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public void setChildren(ArrayList<SortItem> children) {
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public SortItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Returns the first of item, title and tag that StringUtil.isEmpty does not report as empty,
     * or null if all three are empty. For example, with item null and title "Steel", it returns
     * "Steel".
     */
    public String getItem() {
        if (!StringUtil.isEmpty(item)) {
            return item;
        } else if (!StringUtil.isEmpty(title)) {
            return title;
        } else if (!StringUtil.isEmpty(tag)) {
            return tag;
        } else {
            return null;
        }
    }

    public SortItem setItem(String item) {
        this.item = item;
        return this;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public SortItem setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Uses the same fallback but checks title first. After new SortItem("A") followed by
     * setItem("B"), getTitle gives "A" while getItem gives "B".
     */
    public String getTitle() {
        if (!StringUtil.isEmpty(title)) {
            return title;
        } else if (!StringUtil.isEmpty(item)) {
            return item;
        } else if (!StringUtil.isEmpty(tag)) {
            return tag;
        } else {
            return null;
        }
    }

    public SortItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * Writes the prefixed path back into the field when the value is non-empty and doesn't start
     * with "http", so "/p.png" becomes prefix + "/p.png". Whether a later call adds the prefix
     * again depends on whether that stored result starts with "http".
     */
    public String getImg_url() {
        if (!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    @Override
    public String toString() {
        // Uses the raw item field, so an entry labelled only through setTag prints item=null even
        // though getItem would return the tag.
        return "SortItem [item=" + item + ", value=" + value + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SortItem) {
            // Compares resolved titles; an item with no title, item or tag equals nothing.
            return this.getTitle() != null && this.getTitle().equals(((SortItem) o).getTitle());
        } else {
            return false;
        }
    }

    public SortItem getParent() {
        return parent;
    }

    public SortItem setParent(SortItem parent) {
        this.parent = parent;
        return this;
    }

    /**
     * Checks tag first, then title, then item, and returns null when all three are empty.
     */
    public String getTag() {
        if (!StringUtil.isEmpty(tag)) {
            return tag;
        } else if (!StringUtil.isEmpty(title)) {
            return title;
        } else if (!StringUtil.isEmpty(item)) {
            return item;
        } else {
            return null;
        }
    }

    /**
     * Also overwrites title. After setTag("x"), getTitle returns "x" and equals compares against
     * "x", whatever title held before.
     */
    public void setTag(String tag) {
        this.tag = tag;
        this.title = tag;
    }
}
