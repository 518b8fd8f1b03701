package com.solbevel.youcai.bean;

/**
 * Reply data of a meeting sign-up; callers only look at the status of the wrapping result.
 */
public class SignUpBean {
}
