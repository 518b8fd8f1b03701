/*
 * Defines five selection modes as enum constants with no fields or behaviour.
 */
package com.solbevel.youcai.bean;

public enum SelectMode {
    SINGLE_SINGLE,SINGLE_MULTI,DOUBLE_SINGLE,DOUBLE_MULTI,DOUBLE_SINGLE_ONLY
}
