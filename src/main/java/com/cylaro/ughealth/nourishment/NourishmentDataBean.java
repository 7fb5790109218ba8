/*
 * Entity holding only a nullable Long id, set through the constructor or setter.
 */
package com.cylaro.ughealth.nourishment;

/**
 * 营养评估布局数据（本地表）
 */
public class NourishmentDataBean {

    private Long id;

    public NourishmentDataBean(Long id) {
        this.id = id;
    }

    public NourishmentDataBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
