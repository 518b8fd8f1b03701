/*
 * Declares an empty type with no fields or methods.
 */
package com.solbevel.youcai.bean;

public class RobotUser{
}
