package com.solbevel.youcai.fragment;

/**
 * 简介 tab of a plan category: the description of the "category_id" argument as a web page. It is
 * the category description page of CompanyJianjieFragent.
 */
public class JianJieFragment extends CompanyJianjieFragent {
}
