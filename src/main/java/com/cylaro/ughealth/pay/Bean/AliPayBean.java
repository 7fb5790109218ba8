/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.cylaro.ughealth.pay.Bean;

public class AliPayBean {
}
