/*
 * Carries the result of a version check: whether a newer version exists, its number and text form,
 * a download link, and whether updating is mandatory. Both booleans default to false and
 * newVersionNum defaults to 0 until set.
 */
package com.cylaro.ughealth.bean;

public class AppVersionBean {
    private boolean hasNewVersion;
    private int newVersionNum;
    private String downloadLink;
    private String newVersion;
    /**
     * Read through isIsMandatory and written through setIsMandatory.
     */
    private boolean isMandatory;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public int getNewVersionNum() {
        return newVersionNum;
    }

    public void setNewVersionNum(int newVersionNum) {
        this.newVersionNum = newVersionNum;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public boolean isIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
