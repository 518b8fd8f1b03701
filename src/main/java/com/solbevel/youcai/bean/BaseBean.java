package com.solbevel.youcai.bean;

/**
 * Base of request parameter holders: a subclass passed to RequestJavaBean.addEncryptMap(BaseBean) is
 * serialised with Gson, so its fields are the parameter names.
 */
public class BaseBean {
}
