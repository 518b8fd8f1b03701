package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One field of a contact group's form: its key, title, input type and the value filled in.
 */
public class OptionBean implements Serializable {
    private String name;
    private String title;
    private String value;
    private int type;  // 0 输入, 1 多选, 2 单选
    private int need;  // 1 选中(必填)
    private int canEdit;
    private boolean checked;
    private ArrayList<SortItem> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNeed() {
        return need;
    }

    public void setNeed(int need) {
        this.need = need;
    }

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<SortItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SortItem> children) {
        this.children = children;
    }
}
