/*
 * Holds one customer review: overall and per-aspect grades, the text, reviewer name and avatar,
 * the time and any attached image paths. Fields are package-private with getters only, so values
 * are set by code in this package or by reflection, never through this class.
 */
package com.dordelio.app.net.response.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentVo implements Serializable {

    int evaluate;//总评价0-5
    int impressGrade;//印象评价0-5
    int technologyGrade;//技术评价0-5
    int specialtyGrade;//专业评价0-5
    String comment;//评价内容
    String userName;//客户姓名
    String userFace;//用户头像
    String createTime;//评价时间
    /**
     * Stays null if nothing assigns it. getImages returns this same list, so a caller that edits
     * it changes this object.
     */
    ArrayList<String> images;//评价的图片

    public int getEvaluate() {
        return evaluate;
    }

    public int getImpressGrade() {
        return impressGrade;
    }

    public int getTechnologyGrade() {
        return technologyGrade;
    }

    public int getSpecialtyGrade() {
        return specialtyGrade;
    }

    public String getComment() {
        return comment;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
