/*
 * Request body posting an order comment: order and customer ids, an Evaluate code, three float
 * grades, comment text and images, plus the common HJBody fields. It has no accessors, so the
 * constructor fixes every value.
 */
package com.dordelio.app.net.request;

import com.dordelio.app.net.response.bean.ImgSrcVo;

import java.util.List;

public class HJAddCommentBody extends HJBody {
    String OrderCode;
    String CustomerId;
    int Evaluate;
    float ImpressGrade;
    float TechnologyGrade;
    float SpecialtyGrade;
    String Comment;
    List<ImgSrcVo> Images;

    public HJAddCommentBody(String cityName, int versionNumber, String orderCode, String customerId, int evaluate,
                            float impressGrade, float technologyGrade, float specialtyGrade, String comment, List<ImgSrcVo> images) {
        super(cityName, versionNumber);
        OrderCode = orderCode;
        CustomerId = customerId;
        Evaluate = evaluate;
        ImpressGrade = impressGrade;
        TechnologyGrade = technologyGrade;
        SpecialtyGrade = specialtyGrade;
        Comment = comment;
        Images = images;
    }
}
