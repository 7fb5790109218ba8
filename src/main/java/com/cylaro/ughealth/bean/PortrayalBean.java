/*
 * Holds the current and the past portrait, each a PorBean of seventeen string tags named value0 to
 * value16. CurrentPorBean and PassedPorBean add no members, so both parts are read through the
 * same getters. No field has a setter.
 */
package com.cylaro.ughealth.bean;

/**
 * 我的画像（mySetting/loadMyPortrayal）：当前画像 currentPor 与往期画像 passedPor，各为 value0..value16
 * 个标签，空标签为空串或缺省。
 */
public class PortrayalBean {
    /**
     * Stays null unless it is filled in; the same holds for passedPor.
     */
    private CurrentPorBean currentPor;
    private PassedPorBean passedPor;

    public CurrentPorBean getCurrentPor() {
        return currentPor;
    }

    public PassedPorBean getPassedPor() {
        return passedPor;
    }

    /**
     * Empty subclass; the current portrait has exactly the tags of PorBean.
     */
    public static class CurrentPorBean extends PorBean {
    }

    public static class PassedPorBean extends PorBean {
    }

    /**
     * 一份画像的标签 value0..value16。
     */
    public static class PorBean {
        /**
         * Separate fields, not a list, so reading every tag means calling getValue0 through
         * getValue16 in turn; an unset tag reads as null.
         */
        private String value0;
        private String value1;
        private String value2;
        private String value3;
        private String value4;
        private String value5;
        private String value6;
        private String value7;
        private String value8;
        private String value9;
        private String value10;
        private String value11;
        private String value12;
        private String value13;
        private String value14;
        private String value15;
        private String value16;

        public String getValue0() {
            return value0;
        }

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public String getValue4() {
            return value4;
        }

        public String getValue5() {
            return value5;
        }

        public String getValue6() {
            return value6;
        }

        public String getValue7() {
            return value7;
        }

        public String getValue8() {
            return value8;
        }

        public String getValue9() {
            return value9;
        }

        public String getValue10() {
            return value10;
        }

        public String getValue11() {
            return value11;
        }

        public String getValue12() {
            return value12;
        }

        public String getValue13() {
            return value13;
        }

        public String getValue14() {
            return value14;
        }

        public String getValue15() {
            return value15;
        }

        public String getValue16() {
            return value16;
        }
    }
}
