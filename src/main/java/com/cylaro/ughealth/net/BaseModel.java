/*
 * Common response envelope with a numeric status code and a message, read by NetRequestCallback.
 */
package com.cylaro.ughealth.net;

public class BaseModel {
    public int status;
    public String message;
}
