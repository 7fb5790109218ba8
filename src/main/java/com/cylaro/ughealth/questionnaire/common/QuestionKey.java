/*
 * Holds a question's storage key as its own path, its parent's path and its index among the
 * parent's children; the two-argument constructor leaves that index at Java's default 0.
 */
package com.cylaro.ughealth.questionnaire.common;

/**
 * 调查问题类型键,记录问题的PATH用作存储
 * 组合键
 */
public class QuestionKey
{
    public String path;//末级路径
    public String parentPath;//父级路径
    public int parentChildIndex;//父级孩子的索引

    public QuestionKey(String path, String parentPath)
    {
        this.path = path;
        this.parentPath = parentPath;
    }

    public QuestionKey(String path, String parentPath, int parentChildIndex)
    {
        this.path = path;
        this.parentPath = parentPath;
        this.parentChildIndex = parentChildIndex;
    }

    public String getPath()
    {
        return path;
    }

    public String getParentPath()
    {
        return parentPath;
    }

    public int getParentChildIndex()
    {
        return parentChildIndex;
    }
}
