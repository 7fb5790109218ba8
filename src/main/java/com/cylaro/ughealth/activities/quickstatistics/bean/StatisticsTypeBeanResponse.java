/*
 * Holds the TypeID returned when a user-defined statistics type is added.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

public class StatisticsTypeBeanResponse {

    public int TypeID;
}
