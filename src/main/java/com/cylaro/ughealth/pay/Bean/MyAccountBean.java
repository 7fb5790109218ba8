package com.cylaro.ughealth.pay.Bean;

/**
 * 我的账户（shop/myInfo）；还没有页面读取其中的内容。
 */
public class MyAccountBean {
}
