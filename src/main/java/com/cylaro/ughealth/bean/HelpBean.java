package com.cylaro.ughealth.bean;

/**
 * 帮助中心的一条帮助（mySetting/loadHelpMessages）：与模块说明一样，是一个标题 title 和一段内容 content。
 */
public class HelpBean extends IntroduceBean {
}
