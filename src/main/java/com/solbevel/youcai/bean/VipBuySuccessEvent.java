/*
 * A field-less, method-less type whose instances hold no state beyond their class.
 */
package com.solbevel.youcai.bean;

public class VipBuySuccessEvent {
}
