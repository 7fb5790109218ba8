/*
 * Holds three nested levels of questionnaire records: a DiseaseBean has a list of QNDataBean, and
 * each QNDataBean has a list of QNDataList. Every level repeats QNName, Labels, QNID, seq and
 * QNCode, and the two inner levels add doNum. All three types implement Serializable, and the
 * inner ones are static, so they carry no hidden reference to an enclosing instance. Every field
 * type must stay serializable.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;
import java.util.List;

public class DiseaseBean implements Serializable {

    /**
     * Field names keep their capital letters; renaming one changes the name that any
     * reflection-based mapping sees.
     */
    private String QNName;
    private String Labels;
    /**
     * QNID, seq and doNum are ints that default to 0, while QNCode is a String.
     */
    private int QNID;
    private int seq;
    private String QNCode;

    /**
     * Returned by reference and null until set, so code that walks the levels must check each list
     * before using it.
     */
    private List<QNDataBean> QNData;

    public String getQNName() {
        return QNName;
    }

    public void setQNName(String QNName) {
        this.QNName = QNName;
    }

    public String getLabels() {
        return Labels;
    }

    public void setLabels(String Labels) {
        this.Labels = Labels;
    }

    public int getQNID() {
        return QNID;
    }

    public void setQNID(int QNID) {
        this.QNID = QNID;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getQNCode() {
        return QNCode;
    }

    public void setQNCode(String QNCode) {
        this.QNCode = QNCode;
    }

    public List<QNDataBean> getQNData() {
        return QNData;
    }

    public void setQNData(List<QNDataBean> QNData) {
        this.QNData = QNData;
    }

    /**
     * The middle level; unlike the top level it also carries doNum.
     */
    public static class QNDataBean implements Serializable {
        private String QNName;
        private String Labels;
        private int QNID;
        private int seq;
        private String QNCode;
        private int doNum;

        private List<QNDataList> QNData;

        public String getQNName() {
            return QNName;
        }

        public void setQNName(String QNName) {
            this.QNName = QNName;
        }

        public String getLabels() {
            return Labels;
        }

        public void setLabels(String Labels) {
            this.Labels = Labels;
        }

        public int getQNID() {
            return QNID;
        }

        public void setQNID(int QNID) {
            this.QNID = QNID;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getDoNum() {
            return doNum;
        }

        public void setDoNum(int doNum) {
            this.doNum = doNum;
        }

        public String getQNCode() {
            return QNCode;
        }

        public void setQNCode(String QNCode) {
            this.QNCode = QNCode;
        }

        public List<QNDataList> getQNData() {
            return QNData;
        }

        public void setQNData(List<QNDataList> QNData) {
            this.QNData = QNData;
        }

        /**
         * The innermost level; it holds no list of its own, so the nesting ends here.
         */
        public static class QNDataList implements Serializable {
            private String QNName;
            private String Labels;
            private int QNID;
            private int seq;
            private int doNum;

            public int getDoNum() {
                return doNum;
            }

            public void setDoNum(int doNum) {
                this.doNum = doNum;
            }



            public void setQNName(String QNName) {
                this.QNName = QNName;
            }

            public String getQNName() {
                return QNName;
            }

            public String getLabels() {
                return Labels;
            }

            public void setLabels(String labels) {
                Labels = labels;
            }

            public int getQNID() {
                return QNID;
            }

            public void setQNID(int QNID) {
                this.QNID = QNID;
            }

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            /**
             * Declared after the methods, but field order has no effect on behavior.
             */
            private String QNCode;

            public String getQNCode() {
                return QNCode;
            }

            public void setQNCode(String QNCode) {
                this.QNCode = QNCode;
            }
        }
    }
}
