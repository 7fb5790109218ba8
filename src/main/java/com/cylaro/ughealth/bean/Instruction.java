/*
 * Read-only, serializable item; serialnumber is kept as a string, and levels is an int in which 0
 * marks a parent entry.
 */
package com.cylaro.ughealth.bean;

import java.io.Serializable;

/**
 * 使用说明的一项（home/getInstructions）：序号、标题、图片地址和层级（0 为父目录）。
 * 列表作为 Intent 附加数据传给图片页，所以可序列化。
 */
public class Instruction implements Serializable {
    private String serialnumber;
    private String title;
    private String imgurl;
    private int levels;

    public String getSerialnumber() {
        return serialnumber;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getLevels() {
        return levels;
    }
}
