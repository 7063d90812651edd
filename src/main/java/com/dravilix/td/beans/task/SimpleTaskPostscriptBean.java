/*
 * Holds one text entry with a creation-date string and an attached file list, as a mutable data
 * object extending TdObject. rels stays null until setRels is called, and SimpleTaskSummaryBean
 * collects these entries in its taskPostscriptBeans list.
 */
package com.dravilix.td.beans.task;

import com.dravilix.td.beans.TdObject;
import com.dravilix.td.beans.file.SimpleFileBean;

import java.util.List;

public class SimpleTaskPostscriptBean extends TdObject {
	
	private static final long serialVersionUID = 3226417222835458723L;

	private String option;

	private String createDate;
	
	private List<SimpleFileBean> rels;

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public List<SimpleFileBean> getRels() {
		return rels;
	}

	public void setRels(List<SimpleFileBean> rels) {
		this.rels = rels;
	}
	
}
