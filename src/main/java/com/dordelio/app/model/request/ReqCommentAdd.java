/*
 * Request body for posting an order comment: customer id, integer evaluation, three grades,
 * comment text and an image list.
 */
package com.dordelio.app.model.request;

import com.dordelio.app.model.ImageSrcModel;

import java.util.List;

public class ReqCommentAdd extends ReqBase {
    String OrderCode;
    String CustomerId;
    int Evaluate;
    double ImpressGrade;
    double TechnologyGrade;
    double SpecialtyGrade;
    String Comment;
    List<ImageSrcModel> Images;

    public ReqCommentAdd(String orderCode, String customerId, int evaluate,
                         float impressGrade, float technologyGrade, float specialtyGrade, String comment,
                         List<ImageSrcModel> images) {
        this.OrderCode = orderCode;
        this.CustomerId = customerId;
        this.Evaluate = evaluate;
        // The float grades widen to double without loss, for example 4.5f becomes 4.5; no range
        // check is made on any grade.
        this.ImpressGrade = impressGrade;
        this.TechnologyGrade = technologyGrade;
        this.SpecialtyGrade = specialtyGrade;
        this.Comment = comment;
        // Stores the caller's list reference, so later changes to that list show up in this body.
        this.Images = images;
    }
}
