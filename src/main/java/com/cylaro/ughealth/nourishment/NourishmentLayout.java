/*
 * Holds one client layout entry as a plain mutable record: fifteen fields, set all at once through
 * the full constructor or one by one through the paired getters and setters, with no checks or
 * derived values. The visible, login and type values are stored as raw ints and the usable flag as
 * a String, and the parent link is just a Long id, so any tree or ordering built from these
 * objects is put together by the callers.
 */
package com.cylaro.ughealth.nourishment;

public class NourishmentLayout {

    /**
     * Boxed Long, so it stays null until it is set; only getId reads it.
     */
    private Long id ;

    /* 客户端布局id */
    private int appLayoutId ;
    /* 客户端布局name */
    private String appLayoutName ;
    /* 客户端布局code */
    private String appLayoutCode ;
    /* 客户端布局icon */
    private String appLayoutIcon ;
    /* 客户端是否显示 */
    private int appLayoutVisible ;
    /* 客户端是否可点 */
    private String appLayoutUsable ;
    /* 客户端是否需要登录 */
    private int appLayoutIsLogin ;
    /* appLayout排序 */
    private int appLayoutSort ;
    /* App光标显示样式 */
    private String appLayoutStyle ;
    /* 客户端跳转类型 */
    private int appLayoutType ;
    /* 备注 */
    private String appLayoutRemark ;
    /* 客户端显示结果 */
    private String appShowResult ;
    /* 父布局id */
    private Long appLayoutParent ;
    /* 客户端布局照片 */
    private String appLayoutImages ;

    /**
     * Copies every argument straight into the field of the same name; nothing is checked, so null
     * Strings and a null parent are kept as given. Several neighbouring parameters share a type
     * (name, code and icon are all Strings), so swapping two arguments still compiles and silently
     * stores values in the wrong fields.
     */
    public NourishmentLayout(Long id, int appLayoutId, String appLayoutName, String appLayoutCode, String appLayoutIcon, int appLayoutVisible, String appLayoutUsable, int appLayoutIsLogin, int appLayoutSort, String appLayoutStyle, int appLayoutType, String appLayoutRemark, String appShowResult, Long appLayoutParent, String appLayoutImages) {
        this.id = id;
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
        this.appLayoutParent = appLayoutParent;
        this.appLayoutImages = appLayoutImages;
    }

    /**
     * Leaves every reference field null and every int field 0, so an object built this way reads
     * as id null, sort 0 and visible 0 until the setters run.
     */
    public NourishmentLayout() {
    }
    public int getAppLayoutId() {
        return appLayoutId;
    }

    public void setAppLayoutId(int appLayoutId) {
        this.appLayoutId = appLayoutId;
    }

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

    /**
     * The usable flag is a String here, while NewHomeStatus holds a field of the same name as an
     * int, so copying between the two needs a conversion.
     */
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

    /**
     * Returns the boxed parent id, which may be null; unboxing it into a long throws
     * NullPointerException when no parent was set.
     */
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
