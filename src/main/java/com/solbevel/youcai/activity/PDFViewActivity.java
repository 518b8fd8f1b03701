/*
 * Declares an empty class that has no fields, methods or supertype.
 */
package com.solbevel.youcai.activity;

public class PDFViewActivity {}
