/*
 * Supplies a fixed set of statistical display patterns as selectable beans, plus PatternParams,
 * which carries the avg, list and sum choices as booleans.
 */
package com.cylaro.ughealth.activities.quickstatistics.bean;

import java.util.ArrayList;
import java.util.List;

public class StatisticalPatternBean {

    private String pattern;
    private boolean checked;
    private boolean checkable = true;
    private int id;

    /**
     * The static block fills this once with three entries, ids 0 to 2, in insertion order.
     */
    private static List<StatisticalPatternBean> sBeanList = new ArrayList<>();

    static {
        sBeanList.add(new StatisticalPatternBean("总量+列表", 0));
        sBeanList.add(new StatisticalPatternBean("平均值+列表", 1));
        sBeanList.add(new StatisticalPatternBean("仅列表", 2));

    }

    public int getId() {
        return id;
    }

    private StatisticalPatternBean(String pattern, int id) {

        this.pattern = pattern;
        this.id = id;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns a new list that holds the same shared beans, so checked or checkable set through one
     * caller's copy shows up in later calls.
     */
    public static List<StatisticalPatternBean> generateDefaultPatternList() {
        return new ArrayList<>(sBeanList);

    }

    public static class PatternParams {
        public boolean isAvg;
        public boolean isList;
        public boolean isSum;

        /**
         * True only when all three flags are false.
         */
        public boolean checkNothing() {
            return !(isAvg || isList || isSum);
        }
    }
}
