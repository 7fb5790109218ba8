/*
 * Describes one layout entry: a numeric layout ID, a remark, a module name, a display name, a
 * module code, an icon name and an int flag, each with a plain getter and setter. All field names
 * are lower-case run-together words that match the keys of the sample record.
 */
package com.cylaro.ughealth.bean;

public class InterestBean {


    /**
     * applayoutid : 1
     * applayoutremark : 体重
     * applayoutmodule : Weight
     * modulename : 测量体重
     * modulecode : BodyWeight
     * moduleicon : app_icon_weight
     * flag : 1*/

    private int applayoutid;
    private String applayoutremark;
    private String applayoutmodule;
    private String modulename;
    private String modulecode;
    /**
     * The icon is referenced by a name string, not image data. Resolving that name to an image is
     * left to callers.
     */
    private String moduleicon;
    /**
     * An int rather than a boolean. The sample value is 1, but no range is enforced.
     */
    private int flag;

    public int getApplayoutid() {
        return applayoutid;
    }

    public void setApplayoutid(int applayoutid) {
        this.applayoutid = applayoutid;
    }

    public String getApplayoutremark() {
        return applayoutremark;
    }

    public void setApplayoutremark(String applayoutremark) {
        this.applayoutremark = applayoutremark;
    }

    public String getApplayoutmodule() {
        return applayoutmodule;
    }

    public void setApplayoutmodule(String applayoutmodule) {
        this.applayoutmodule = applayoutmodule;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getModuleicon() {
        return moduleicon;
    }

    public void setModuleicon(String moduleicon) {
        this.moduleicon = moduleicon;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
