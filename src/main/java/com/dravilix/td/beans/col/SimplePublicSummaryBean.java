/*
 * Mutable serializable bean of string fields plus a content file bean and a list of file beans.
 * Setters store their arguments as given and getters return them, so every field is null until it
 * is set.
 */
package com.dravilix.td.beans.col;

import com.dravilix.td.beans.TdObject;
import com.dravilix.td.beans.file.SimpleFileBean;

import java.util.List;

public class SimplePublicSummaryBean extends TdObject {
	/**
	 * An explicit id keeps compatible serialized forms readable; changing it breaks
	 * deserialization of earlier ones.
	 */
	private static final long serialVersionUID = 9130494887961220376L;

	private String id;
	
	private String title;
	
	private String worldNo;
	
	private String keyWorld;

	private SimpleFileBean contentBean;
	
	private List<SimpleFileBean> rels;

	private String range;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWorldNo() {
		return worldNo;
	}

	public void setWorldNo(String worldNo) {
		this.worldNo = worldNo;
	}

	public String getKeyWorld() {
		return keyWorld;
	}

	public void setKeyWorld(String keyWorld) {
		this.keyWorld = keyWorld;
	}

	public SimpleFileBean getContentBean() {
		return contentBean;
	}

	public void setContentBean(SimpleFileBean contentBean) {
		this.contentBean = contentBean;
	}

	/**
	 * Returns the stored list, not a copy, so edits made through it change this bean.
	 */
	public List<SimpleFileBean> getRels() {
		return rels;
	}

	public void setRels(List<SimpleFileBean> rels) {
		this.rels = rels;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}
	
	
}
