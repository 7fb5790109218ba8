/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.cylaro.ughealth.greendaotest;

public class BaseEntity {
}
