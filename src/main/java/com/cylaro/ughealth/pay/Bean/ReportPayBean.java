package com.cylaro.ughealth.pay.Bean;

/**
 * 报告模块的开通状态（shop/reportModule）：flag 0 已过期，1 试用期，2 即将到期，3 正常。
 */
public class ReportPayBean {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
