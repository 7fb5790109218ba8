/*
 * Holds the package's custom message permission name as a constant for code to reference.
 */
package com.cylaro.ughealth;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cylaro.ughealth.permission.JPUSH_MESSAGE";
    }
}
