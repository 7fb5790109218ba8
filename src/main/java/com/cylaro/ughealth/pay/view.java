/*
 * Empty public class named view, with no fields or methods.
 */
package com.cylaro.ughealth.pay;

public class view {

}
