package com.cylaro.ughealth.bean;

/**
 * 一段说明文字（chronicdisease/getAttention、chronicdisease/getContent、baby/getContent）：与模块说明
 * IntroduceBean 相同，一个标题和一段内容。
 */
public class TextContentBean extends IntroduceBean {
}
