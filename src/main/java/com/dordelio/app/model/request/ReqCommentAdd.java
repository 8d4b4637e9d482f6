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

    /**
     * The grades widen from float to double: 4.5f stays 4.5, but 0.1f becomes 0.10000000149011612.
     * images is kept by reference, not copied.
     */
    public ReqCommentAdd(String oc, String CustId, int eva,
                         float ig, float tg, float sg, String comment,
                         List<ImageSrcModel> images) {
        this.OrderCode = oc;
        this.CustomerId = CustId;
        this.Evaluate = eva;
        this.ImpressGrade = ig;
        this.TechnologyGrade = tg;
        this.SpecialtyGrade = sg;
        this.Comment = comment;
        this.Images = images;
    }
}
