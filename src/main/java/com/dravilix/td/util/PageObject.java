package com.dravilix.td.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one page of results: the total count, the rows, and free-form query parameters.
 */
public class PageObject<E> {

	private Map<String, Object> paramMap = new HashMap<String, Object>();// 自定义查询参数

	private Integer count;// 总记录数

	private List<E> list;// 数据集合

	/**
	 * 获取总量
	 * 
	 * @return 总量
	 */
	public Integer getCount() {
		// Never returns null; a missing count is stored as 0.
		if (count == null) {
			this.setCount(0);
		}
		return count;
	}

	/**
	 * 设置总量
	 * 
	 * @param count
	 *            总量
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * 获取数据集合
	 * 
	 * @return 数据集合
	 */
	public List<E> getList() {
		// The empty list is stored, so items added to the returned list stay in this object.
		if (list == null) {
			this.setList(new ArrayList<E>());
		}
		return list;
	}

	/**
	 * 设置数据集合
	 * 
	 * @param list
	 *            数据集合
	 */
	public void setList(List<E> list) {
		this.list = list;
	}

	/**
	 * 获取自定义参数
	 * 
	 * @param key
	 *            键
	 * @return 自定义参数
	 */
	public Object getParam(String key) {
		// Returns null for a key never added.
		return paramMap.get(key);
	}

	/**
	 * 添加自定义参数
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void addParam(String key, Object value) {
		paramMap.put(key, value);
	}
}
