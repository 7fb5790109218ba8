/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.cylaro.ughealth.utils;

public class CodeTable {

}
