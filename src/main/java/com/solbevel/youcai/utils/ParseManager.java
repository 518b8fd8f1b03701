/*
 * Declares an empty class with no fields or methods.
 */
package com.solbevel.youcai.utils;

public class ParseManager {
}
