/*
 * Response model whose data list may be null, in which case getSize reports zero.
 */
package com.cylaro.ughealth.net;

import java.util.List;

public class BaseListModel<T> extends BaseModel {
    public List<T> data;

    public List<T> getList() {
        return data;
    }

    public int getSize() {
        return data == null ? 0 : data.size();
    }
}
