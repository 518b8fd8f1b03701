/*
 * Empty class with no members or behavior.
 */
package com.solbevel.youcai.utils;

public class UserProfileManager {
}
