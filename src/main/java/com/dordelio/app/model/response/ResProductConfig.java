/*
 * Product config reply holding a list of product types, each an id and name, plus a list of tag
 * strings, alongside ResBase's error fields.
 */
package com.dordelio.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 商品配置响应
 */
public class ResProductConfig extends ResBase implements Serializable {

	/**
	 * 商品种类列表
	 */
	public List<ProductStyleModel> proTypes;
	
	/**
	 * 标签列表
	 */
	public List<String> tags;
	
	
	public static class ProductStyleModel implements Serializable {
		
		/**
		 * 商品种类ID
		 */
		public int proTypeId;
		
		/**
		 * 商品种类名称
		 */
		public String proTypeName;
		
		/**
		 * As the only constructor, it requires both id and name at creation, and it leaves no
		 * no-arg constructor.
		 */
		public ProductStyleModel (int proTypeId, String proTypeName) {
			this.proTypeId = proTypeId;
			this.proTypeName = proTypeName;
		}
	}
	
}
