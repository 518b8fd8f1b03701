/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.solbevel.youcai.activity;

public class CallActivity {}
