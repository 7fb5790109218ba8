/*
 * Two-outcome result listener that NetUtils.enqueue calls after hiding its dialog.
 */
package com.cylaro.ughealth.net;

public abstract class ResponseCallBack<T> {
    public abstract void onResponseCallback(T t);

    public abstract void onFailureCallback();
}
