package com.solbevel.youcai.bean;

/**
 * An entry sorted by PinyinComparator: sortLetters is its first pinyin letter, "@" or "#".
 */
public class SortModel {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
