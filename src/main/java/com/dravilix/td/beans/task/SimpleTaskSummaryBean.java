/*
 * Carries one task's summary as a mutable data object extending TdObject: title and content, date
 * strings, names and ids of the people involved, progress values, state and category codes, read
 * and role flags, attachments, postscripts and loosely typed parameter maps. Apart from the two
 * constructors it has only getters and setters, each storing or returning the field as is, so
 * lists are shared with whoever set them. No method derives one field from another, and every list
 * starts as null. Callers must therefore fill related fields consistently and check lists before
 * iterating.
 */
package com.dravilix.td.beans.task;

import com.dravilix.td.beans.TdObject;
import com.dravilix.td.beans.file.SimpleFileBean;

import java.util.List;
import java.util.Map;

public class SimpleTaskSummaryBean extends TdObject {

	private static final long serialVersionUID = -8373533542229649942L;

	private Long id;

	private String title;

	private String content;

	private String startDate;

	private String endDate;

	private String createName;

	private Long createPiconId;

	private String managerName;

	private Long managerPiconId;

	// 执行多人
	private List<Long> producedPiconIds;

	/**
	 * Kept apart from producedPiconIds above and from the producedIds string below; nothing here
	 * keeps the three in step or aligns their positions.
	 */
	private List<String> producedNames;

	/**
	 * Double and null until set; this class defines no scale or range for it, nor for
	 * timeProgress.
	 */
	private Double progress;

	// 时间进度
	private Double timeProgress;

	private Integer state;

	private Integer redFlag;

	private Integer tcategory;

	// 是否已读标识
	private Boolean isRead;

	private String currentTaskForPersonName;

	/**
	 * Stored on its own, and nothing in this class shortens content to produce it, so the two can
	 * disagree.
	 */
	private String shortContent;

	// 发布日期
	private String createDate;

	// 附件集合
	private List<SimpleFileBean> rels;
	
	/**
	 * Each element carries its own text, date and rels list, separate from this bean's rels.
	 */
	private List<SimpleTaskPostscriptBean> taskPostscriptBeans;
	

	private String superviseId;

	private String superviseName;

	
	private String producedIds; 
	
	private String manageId; 
	
	/**
	 * Loosely typed: map values are Object, so readers must cast them and know the keys the caller
	 * used.
	 */
	private List<Map<String,Object>> params;
	
	private String isCreator;
	
	/**
	 * Boolean, while isCreator, isSupervise and isSuperviseBoss are Strings, so those three are
	 * compared as text and this one is unboxed.
	 */
	private Boolean isManager;
	
	private String isSupervise;  
	
	/**
	 * The only field with an explicit initialiser, so a new bean reports the string "false" here
	 * while the other string flags read as null.
	 */
	private String isSuperviseBoss = "false";
	
	private String superviseBossName;
	
	private List<Map<String, Object>> taskRels;
	
	/**
	 * Primitive int, so it defaults to 0 and can never be null, unlike curPersonType below, which
	 * stays null until set.
	 */
	private int curPersonRelType;

	private Integer curPersonType;
	
	private String isReport;
	
	/**
	 * Leaves every field at its default: null, except isSuperviseBoss at "false" and
	 * curPersonRelType at 0.
	 */
	public SimpleTaskSummaryBean() {
	}
	
	/**
	 * Boxes the flag through setIsRead, so beans built this way never start with a null isRead.
	 * For example, new SimpleTaskSummaryBean(false) makes getIsRead() return false, while the
	 * no-argument constructor leaves it null.
	 */
	public SimpleTaskSummaryBean(boolean isRead) {
		this.setIsRead(isRead);
	}
	
	public Long getId() {
		return id;
	}
	
	public String getSuperviseBossName() {
		return superviseBossName;
	}

	public void setSuperviseBossName(String superviseBossName) {
		this.superviseBossName = superviseBossName;
	}

	public String getIsSupervise() {
		return isSupervise;
	}

	public void setIsSupervise(String isSupervise) {
		this.isSupervise = isSupervise;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public Long getCreatePiconId() {
		return createPiconId;
	}

	public void setCreatePiconId(Long createPiconId) {
		this.createPiconId = createPiconId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public Long getManagerPiconId() {
		return managerPiconId;
	}

	public void setManagerPiconId(Long managerPiconId) {
		this.managerPiconId = managerPiconId;
	}

	public List<Long> getProducedPiconIds() {
		return producedPiconIds;
	}

	public void setProducedPiconIds(List<Long> producedPiconIds) {
		this.producedPiconIds = producedPiconIds;
	}

	public Double getProgress() {
		return progress;
	}

	public void setProgress(Double progress) {
		this.progress = progress;
	}

	public Double getTimeProgress() {
		return timeProgress;
	}

	public void setTimeProgress(Double timeProgress) {
		this.timeProgress = timeProgress;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Boolean getIsManager() {
		return isManager;
	}

	public void setIsManager(Boolean isManager) {
		this.isManager = isManager;
	}

	public List<String> getProducedNames() {
		return producedNames;
	}

	public void setProducedNames(List<String> producedNames) {
		this.producedNames = producedNames;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public String getCurrentTaskForPersonName() {
		return currentTaskForPersonName;
	}

	public void setCurrentTaskForPersonName(String currentTaskForPersonName) {
		this.currentTaskForPersonName = currentTaskForPersonName;
	}

	public List<SimpleFileBean> getRels() {
		return rels;
	}

	public void setRels(List<SimpleFileBean> rels) {
		this.rels = rels;
	}

	public List<SimpleTaskPostscriptBean> getTaskPostscriptBeans() {
		return taskPostscriptBeans;
	}

	public void setTaskPostscriptBeans(List<SimpleTaskPostscriptBean> taskPostscriptBeans) {
		this.taskPostscriptBeans = taskPostscriptBeans;
	}

	public Integer getTcategory() {
		return tcategory;
	}

	public void setTcategory(Integer tcategory) {
		this.tcategory = tcategory;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getShortContent() {
		return shortContent;
	}

	public void setShortContent(String shortContent) {
		this.shortContent = shortContent;
	}

	public Integer getRedFlag() {
		return redFlag;
	}

	public void setRedFlag(Integer redFlag) {
		this.redFlag = redFlag;
	}

	public String getSuperviseId() {
		return superviseId;
	}

	public void setSuperviseId(String superviseId) {
		this.superviseId = superviseId;
	}

	public String getSuperviseName() {
		return superviseName;
	}

	public void setSuperviseName(String superviseName) {
		this.superviseName = superviseName;
	}

	public String getProducedIds() {
		return producedIds;
	}

	public void setProducedIds(String producedIds) {
		this.producedIds = producedIds;
	}

	public String getManageId() {
		return manageId;
	}

	public void setManageId(String manageId) {
		this.manageId = manageId;
	}

	public List<Map<String, Object>> getParams() {
		return params;
	}

	public void setParams(List<Map<String, Object>> params) {
		this.params = params;
	}

	public String getIsCreator() {
		return isCreator;
	}

	public void setIsCreator(String isCreator) {
		this.isCreator = isCreator;
	}

	public String getIsSuperviseBoss() {
		return isSuperviseBoss;
	}

	public void setIsSuperviseBoss(String isSuperviseBoss) {
		this.isSuperviseBoss = isSuperviseBoss;
	}

	public List<Map<String, Object>> getTaskRels() {
		return taskRels;
	}

	public void setTaskRels(List<Map<String, Object>> taskRels) {
		this.taskRels = taskRels;
	}

	/**
	 * Returns a plain int, so callers cannot tell an unset value from an explicit 0.
	 */
	public int getCurPersonRelType() {
		return curPersonRelType;
	}

	public void setCurPersonRelType(int curPersonRelType) {
		this.curPersonRelType = curPersonRelType;
	}

	public Integer getCurPersonType() {
		return curPersonType;
	}

	public void setCurPersonType(Integer curPersonType) {
		this.curPersonType = curPersonType;
	}

	public String getIsReport() {
		return isReport;
	}

	public void setIsReport(String isReport) {
		this.isReport = isReport;
	}
	
}
