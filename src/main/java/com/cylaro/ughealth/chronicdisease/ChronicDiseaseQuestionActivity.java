/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.cylaro.ughealth.chronicdisease;

public class ChronicDiseaseQuestionActivity  {
}
