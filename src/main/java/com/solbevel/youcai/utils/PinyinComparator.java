/*
 * Orders SortModel items by sort letter: "@" sorts first, "#" last, others in String order, and
 * equal letters compare as 0, so a stable sort keeps their order.
 */
package com.solbevel.youcai.utils;

import com.solbevel.youcai.bean.SortModel;

import java.util.Comparator;

public  class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
