package com.cylaro.ughealth.bean;

/**
 * 第三方登录返回（thirdParty/login）：与注册返回同为 userKey。
 */
public class LoginBean extends RegisterBean {
}
