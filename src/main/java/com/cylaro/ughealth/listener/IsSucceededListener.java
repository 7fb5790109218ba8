/*
 * Reports whether an asynchronous operation succeeded, via a single boolean.
 */
package com.cylaro.ughealth.listener;

public interface IsSucceededListener {
    void isSucceeded(boolean weatherSucceeded);
}
