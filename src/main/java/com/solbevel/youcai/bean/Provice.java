/*
 * Carries a LinkedList of MProvice pairs; MProvice is an inner, non-static class, so creating one
 * needs an enclosing Provice instance.
 */
package com.solbevel.youcai.bean;

import java.util.LinkedList;

/**
 * 省
 */
public class Provice {
	
	public LinkedList<MProvice> items;
	
	/**
	 *	省份
	 */
	public class MProvice {
		public String item;
		public String value;
		
		public MProvice() {
			super();
		}
		
		public MProvice(String item, String value) {
			super();
			this.item = item;
			this.value = value;
		}
	}
}
