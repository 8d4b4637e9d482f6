package com.dordelio.app.model.response;

import com.dordelio.app.model.CommentModel;

import java.util.List;

/**
 * 获取评论列表响应
 */
public class ResCommentList extends ResBase {

	/**
	 * 总页数
	 */
	public int pageCount;
	
	/**
	 * 评论列表
	 */
	public List<CommentModel> commentList;
	
}
