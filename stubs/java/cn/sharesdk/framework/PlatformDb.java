/*
 * Stand-in for ShareSDK's per-platform user record (see ShareSDK): nobody is ever signed in, so
 * every field is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserGender() {
        return "";
    }
}
