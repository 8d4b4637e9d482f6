/*
 * Response with a list of comments and a page count, both exposed only through getters.
 */
package com.dordelio.app.net.response;

import com.dordelio.app.net.response.bean.CommentVo;

import java.util.List;

public class HJGetCommentListRsponse extends HJResponse {

	List<CommentVo> commentList;

	public List<CommentVo> getCommentList() {
		return commentList;
	}

	public int getPageCount() {
		return pageCount;
	}

	int pageCount;
}
