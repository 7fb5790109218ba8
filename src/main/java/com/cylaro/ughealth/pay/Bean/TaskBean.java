/*
 * One task entry held in five public fields, which can also be reached through accessors whose
 * names do not all match the fields.
 */
package com.cylaro.ughealth.pay.Bean;

public class TaskBean {
    public String taskName;
    public String taskDescription;
    public String taskScore;
    public String taskDo;

    public boolean isDone;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * The description accessors read and write taskDescription; there is no field named
     * description.
     */
    public String getDescription() {
        return taskDescription;
    }

    public void setDescription(String description) {
        this.taskDescription = description;
    }

    public boolean isDone() {
        return isDone;
    }

    /**
     * No this prefix is needed, because the parameter is named done and does not shadow the isDone
     * field.
     */
    public void setDone(boolean done) {
        isDone = done;
    }

    public String gettaskScore() {
        return taskScore;
    }

    public void settaskScore(String taskScore) {
        this.taskScore = taskScore;
    }

    public String gettaskDo() {
        return taskDo;
    }

    public void settaskDo(String taskDo) {
        this.taskDo = taskDo;
    }
}
