/*
 * Serializable record of one shop comment: author face and name, overall evaluation, three
 * separate grades, comment text, creation time and a list of image strings.
 */
package com.dordelio.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentModel implements Serializable {
    public String userFace;
    public String userName;
    public int evaluate;
    public int impressGrade;
    public int technologyGrade;
    public int specialtyGrade;
    public String comment;
    public String createTime;
    public ArrayList<String> images;
}
