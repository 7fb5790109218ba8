/*
 * Pairs a name with a list of string values in private fields.
 */
package com.cylaro.ughealth.reports.data;

import java.util.List;

public class DoubleListReport {
    private String name;
    private List<String> values;

    public String getName() {
        return name;
    }

    public List<String> getValues() {
        return values;
    }
}
