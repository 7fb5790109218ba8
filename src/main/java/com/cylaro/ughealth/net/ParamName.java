/*
 * Marks a field with the parameter name the server expects; runtime retention lets reflection read
 * value while the app runs.
 */
package com.cylaro.ughealth.net;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 服务器参数注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamName {
   String value();
}
