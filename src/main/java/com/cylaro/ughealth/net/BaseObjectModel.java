/*
 * Response envelope that adds a typed data payload; getObject returns data.
 */
package com.cylaro.ughealth.net;

public class BaseObjectModel<T> extends BaseModel{
    public T data;
    public T getObject(){
        return data;
    }

}
