/*
 * Holds the settings for one picker: a type code that matches one of the three constants, an
 * optional level and an optional unit array, all set through the constructors or the setters.
 */
package com.solbevel.youcai.bean;

public class Picker {
    public static final int DATEPICKER = 0;
    public static final int DATETIMEPICKER = 1;
    public static final int AREAPICKER = 2;

    private int mPickerType;//0表示日期选择器，1表示日期时间选择器,2表示省市县选择器
    private int mLevel;//省市县选择器时会用到，2表示省市两级，3表示省市县三级
    private String[] mUnit;

    /**
     * Leaves mLevel at 0 and mUnit null, so callers that read them must handle those defaults.
     */
    public Picker(int pickerType) {
        super();
        this.mPickerType = pickerType;
    }

    public Picker(int pickerType, int level) {
        super();
        this.mPickerType = pickerType;
        this.mLevel = level;
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array show through
     * getUnit.
     */
    public Picker(int pickerType, int level, String[] unit) {
        super();
        this.mPickerType = pickerType;
        this.mUnit = unit;
        this.mLevel = level;
    }

    public int getPickerType() {
        return mPickerType;
    }

    public void setmPickerType(int pickerType) {
        this.mPickerType = pickerType;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public String[] getUnit() {
        return mUnit;
    }

    public void setUnit(String[] unit) {
        this.mUnit = unit;
    }


}
