/*
 * A serializable holder that pairs a relation type and code with a list of QuestionPattern
 * entries.
 */
package com.cylaro.ughealth.questionnaire.entities;

import java.io.Serializable;
import java.util.List;

public class RelaQuestionaire implements Serializable {
    public int relaType;
    public String relaCode;
    public List<QuestionPattern> relaData;
}
