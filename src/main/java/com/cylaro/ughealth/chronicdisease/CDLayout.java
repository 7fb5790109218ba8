/*
 * Holds one layout entry as mutable fields. It is filled either all at once through the full
 * constructor, or field by field through the setters after the empty constructor, and read back
 * through the matching getters. It does no checking or conversion: every setter stores its
 * argument as given, and nothing ties one field to another.
 */
package com.cylaro.ughealth.chronicdisease;

/**
 * 慢病管理页面实体类
 */

public class CDLayout {
    /**
     * Boxed Long, so it can be null, unlike the int fields, which read as 0 until set.
     */
    private Long appLayoutId;
    private String appLayoutName;
    private String appLayoutCode;
    private String appLayoutIcon;
    /**
     * The int flags and counters here default to 0 after the empty constructor, and nothing limits
     * their range.
     */
    private int appLayoutVisible;
    private String appLayoutUsable;
    private int appLayoutIsLogin;
    private int appLayoutSort;
    private String appLayoutStyle;
    private int appLayoutType;
    private String appLayoutRemark;
    private String appShowResult;
    private String module;
    /**
     * Also a boxed Long and null until set; assigning its getter's result to a primitive long
     * throws NullPointerException while it is null.
     */
    private Long appLayoutParent;
    private String appLayoutImages;

    /**
     * Parameters follow the field declaration order exactly, so two adjacent String or int
     * arguments swapped at a call site compile without error and land in the wrong fields.
     */
    public CDLayout(Long appLayoutId, String appLayoutName, String appLayoutCode, String appLayoutIcon, int appLayoutVisible, String appLayoutUsable, int appLayoutIsLogin, int appLayoutSort, String appLayoutStyle, int appLayoutType, String appLayoutRemark, String appShowResult, String module, Long appLayoutParent, String appLayoutImages) {
        this.appLayoutId = appLayoutId;
        this.appLayoutName = appLayoutName;
        this.appLayoutCode = appLayoutCode;
        this.appLayoutIcon = appLayoutIcon;
        this.appLayoutVisible = appLayoutVisible;
        this.appLayoutUsable = appLayoutUsable;
        this.appLayoutIsLogin = appLayoutIsLogin;
        this.appLayoutSort = appLayoutSort;
        this.appLayoutStyle = appLayoutStyle;
        this.appLayoutType = appLayoutType;
        this.appLayoutRemark = appLayoutRemark;
        this.appShowResult = appShowResult;
        this.module = module;
        this.appLayoutParent = appLayoutParent;
        this.appLayoutImages = appLayoutImages;
    }

    /**
     * Leaves every reference field null and every int 0; callers must use the setters to fill
     * whatever they later read.
     */
    public CDLayout() {
    }

    public Long getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(Long appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

    /**
     * Strings are returned by reference, and String is immutable, so a caller cannot change the
     * stored value through the returned object.
     */
    public String getAppLayoutName() {
        return appLayoutName;
    }

    public void setAppLayoutName(String appLayoutName) {
        this.appLayoutName = appLayoutName;
    }

    public String getAppLayoutCode() {
        return appLayoutCode;
    }

    public void setAppLayoutCode(String appLayoutCode) {
        this.appLayoutCode = appLayoutCode;
    }

    public String getAppLayoutIcon() {
        return appLayoutIcon;
    }

    public void setAppLayoutIcon(String appLayoutIcon) {
        this.appLayoutIcon = appLayoutIcon;
    }

    public int getAppLayoutVisible() {
        return appLayoutVisible;
    }

    public void setAppLayoutVisible(int appLayoutVisible) {
        this.appLayoutVisible = appLayoutVisible;
    }

    public String getAppLayoutUsable() {
        return appLayoutUsable;
    }

    public void setAppLayoutUsable(String appLayoutUsable) {
        this.appLayoutUsable = appLayoutUsable;
    }

    public int getAppLayoutIsLogin() {
        return appLayoutIsLogin;
    }

    public void setAppLayoutIsLogin(int appLayoutIsLogin) {
        this.appLayoutIsLogin = appLayoutIsLogin;
    }

    public int getAppLayoutSort() {
        return appLayoutSort;
    }

    public void setAppLayoutSort(int appLayoutSort) {
        this.appLayoutSort = appLayoutSort;
    }

    public String getAppLayoutStyle() {
        return appLayoutStyle;
    }

    public void setAppLayoutStyle(String appLayoutStyle) {
        this.appLayoutStyle = appLayoutStyle;
    }

    public int getAppLayoutType() {
        return appLayoutType;
    }

    public void setAppLayoutType(int appLayoutType) {
        this.appLayoutType = appLayoutType;
    }

    public String getAppLayoutRemark() {
        return appLayoutRemark;
    }

    public void setAppLayoutRemark(String appLayoutRemark) {
        this.appLayoutRemark = appLayoutRemark;
    }

    public String getAppShowResult() {
        return appShowResult;
    }

    public void setAppShowResult(String appShowResult) {
        this.appShowResult = appShowResult;
    }

    public Long getAppLayoutParent() {
        return appLayoutParent;
    }

    public void setAppLayoutParent(Long appLayoutParent) {
        this.appLayoutParent = appLayoutParent;
    }

    public String getAppLayoutImages() {
        return appLayoutImages;
    }

    public void setAppLayoutImages(String appLayoutImages) {
        this.appLayoutImages = appLayoutImages;
    }

    /**
     * The module accessors come last even though module is declared before appLayoutParent; the
     * field order, not the method order, matches the full constructor.
     */
    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
