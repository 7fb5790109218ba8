/*
 * Holds a list of question strings behind a plain getter and setter; the list is null until set.
 */
package com.cylaro.ughealth.bean;

import java.util.List;

//安全问答题bean
public class SecurityBean {

    private List<String> safeQuestions;

    public List<String> getSafeQuestions() {
        return safeQuestions;
    }

    public void setSafeQuestions(List<String> safeQuestions) {
        this.safeQuestions = safeQuestions;
    }
}
