package com.cylaro.ughealth.pay.Bean;

import com.cylaro.ughealth.bean.FindBean;

/**
 * 邀请分享的内容（mine/shareInvicationCode）：与下载分享内容（FindBean.GroupContentBean）相同，
 * 标题、文字 context、图标和链接。
 */
public class ShareBean extends FindBean.GroupContentBean {
}
