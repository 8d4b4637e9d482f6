/*
 * Request body submitting a show entry with a name, customer id, order code and image list, plus
 * the common HJBody fields. Getters cover name, customer and images; OrderCode has no accessor and
 * is set only by the constructor.
 */
package com.dordelio.app.net.request;

import com.dordelio.app.net.response.bean.ImgSrcVo;

import java.util.List;

public class HJAddBeautifulShowBody extends HJBody {
    public String getShowName() {
        return ShowName;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public List<ImgSrcVo> getImages() {
        return Images;
    }

    String ShowName;
    String CustomerId;
    String OrderCode;
    List<ImgSrcVo> Images;

    public HJAddBeautifulShowBody(String cityName, int versionNumber, String showName, String customerId, String orderCode, List<ImgSrcVo> images) {
        super(cityName, versionNumber);
        ShowName = showName;
        CustomerId = customerId;
        OrderCode = orderCode;
        Images = images;
    }
}
