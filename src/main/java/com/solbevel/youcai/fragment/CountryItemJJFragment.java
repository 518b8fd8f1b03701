package com.solbevel.youcai.fragment;

/**
 * 简介 tab of a national / world event category: the description of the "category_id" argument as
 * a web page (the "type" argument only matters to the news tab). It is the category description
 * page of CompanyJianjieFragent.
 */
public class CountryItemJJFragment extends CompanyJianjieFragent {
}
