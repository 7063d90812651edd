/*
 * Mutable form bean for a document record. Each field has a getter and a setter that store and
 * return the value as given, with no validation or copying. Reference and collection fields
 * therefore share state with whoever set them, and any field can be null until it is set.
 */
package com.dravilix.td.beans.col;

import com.dravilix.td.beans.TdObject;
import com.dravilix.td.beans.file.SimpleFileBean;

import java.util.List;
import java.util.Map;

public class SimpleColDocFormBean extends TdObject{
	
	
	/**
	 * Fixed so that serialized instances stay readable after compatible field changes; altering it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 2266931348361836245L;

	/** 公文ID*/
	private String id;
	
	/** 流程ID*/
	private String colId;
	
	/** 主题*/
	private String title;
	
	/** 公文编号 */
	private String docNum;

	/** 紧急程度*/
	private String emergency;
	
	/** 密级程度*/
	private String dense;
	
	/** 保密期限*/
	private String secrecyTerm;	
	
	/** 发文日期*/
	private String createDate;
	
	/** 拟稿单位*/
	private String draftDep;
	
	/** 拟稿人*/
	private String draftPer;
	
	/** 联系电话*/
	private String contantNum;
	
	/** 页数*/
	private Integer fraction;
	
	/**
	 * @Fields trialPer :校对人
	 */ 
	private String trialPer;

	/** 复核人*/
	private String reviewPerson;
	
	/** 是否公开*/
	private Boolean isPublic;
	
	/** 是否交换*/
	private Boolean isExchange;
	
	/** 发文部门(内部)*/
	private String firstSendPersonNames;
	
	/** 发文部门 (外部)*/
	private String secondSendPersonNames;
	
	/** 发文BEAN*/
	private SimpleFileBean contentBean;
	
	/** 附件 */
	private List<SimpleFileBean> rels;
	
	/**
	 * Map from string keys to lists. Each key, list and element must itself be serializable, or
	 * Java serialization of this bean fails with NotSerializableException.
	 */
	private Map<String, List<Object>> processList;
	
	/**
	 * @Fields creatorId :当前登录人ID
	 */ 
	private String creatorId;
	
	/**
	 * List of string-keyed maps; like the other map fields, it is stored by reference exactly as
	 * passed in.
	 */
	private List<Map<String, Object>> colNodePriviageActions;
		
	/**
	 * @Fields defaultColNode :当前协同的节点
	 */ 
	private String defaultColNode;
	
	/**
	 * Boolean wrapper, so null is a possible third state distinct from false;
	 * getIsNextPriviageAction returns it unconverted.
	 */
	private Boolean isNextPriviageAction;
	
	/** 签发*/
	private Map<String, Object> qianFa;
	
	/** 会签  */
	private Map<String, Object> huiQian;
	
	/** 领导 */
	private Map<String, Object> leadership;
	
	/** 总编*/
	private Map<String, Object> generalSecretary;

	/** 非工作流 */
	private Boolean state;
	
	/**
	 * JavaBeans introspection derives property names from these method names, so renaming an
	 * accessor changes the property name it reports.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getColId() {
		return colId;
	}

	public void setColId(String colId) {
		this.colId = colId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getDense() {
		return dense;
	}

	public void setDense(String dense) {
		this.dense = dense;
	}

	public String getSecrecyTerm() {
		return secrecyTerm;
	}

	public void setSecrecyTerm(String secrecyTerm) {
		this.secrecyTerm = secrecyTerm;
	}

	public String getCreateDate() {
		return createDate;
	}

	/**
	 * The date is kept as a String, so its format is whatever the caller supplied; nothing here
	 * parses or checks it.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDraftDep() {
		return draftDep;
	}

	public void setDraftDep(String draftDep) {
		this.draftDep = draftDep;
	}

	public String getDraftPer() {
		return draftPer;
	}

	public void setDraftPer(String draftPer) {
		this.draftPer = draftPer;
	}

	public String getContantNum() {
		return contantNum;
	}

	public void setContantNum(String contantNum) {
		this.contantNum = contantNum;
	}

	/**
	 * Integer wrapper, so a caller that unboxes the result into an int gets a NullPointerException
	 * when the field was never set.
	 */
	public Integer getFraction() {
		return fraction;
	}

	public void setFraction(Integer fraction) {
		this.fraction = fraction;
	}

	public String getTrialPer() {
		return trialPer;
	}

	public void setTrialPer(String trialPer) {
		this.trialPer = trialPer;
	}

	public String getReviewPerson() {
		return reviewPerson;
	}

	public void setReviewPerson(String reviewPerson) {
		this.reviewPerson = reviewPerson;
	}

	/**
	 * For a Boolean wrapper, JavaBeans introspection expects get rather than is, so this pair
	 * exposes a property named isPublic.
	 */
	public Boolean getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Boolean isPublic) {
		this.isPublic = isPublic;
	}

	public Boolean getIsExchange() {
		return isExchange;
	}

	public void setIsExchange(Boolean isExchange) {
		this.isExchange = isExchange;
	}

	public String getFirstSendPersonNames() {
		return firstSendPersonNames;
	}

	public void setFirstSendPersonNames(String firstSendPersonNames) {
		this.firstSendPersonNames = firstSendPersonNames;
	}

	public String getSecondSendPersonNames() {
		return secondSendPersonNames;
	}

	public void setSecondSendPersonNames(String secondSendPersonNames) {
		this.secondSendPersonNames = secondSendPersonNames;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this bean.
	 */
	public List<SimpleFileBean> getRels() {
		return rels;
	}

	/**
	 * Stores the caller's list as is, so later changes the caller makes to that list show up here.
	 */
	public void setRels(List<SimpleFileBean> rels) {
		this.rels = rels;
	}

	public Map<String, List<Object>> getProcessList() {
		return processList;
	}

	public void setProcessList(Map<String, List<Object>> processList) {
		this.processList = processList;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getDefaultColNode() {
		return defaultColNode;
	}

	public void setDefaultColNode(String defaultColNode) {
		this.defaultColNode = defaultColNode;
	}

	/**
	 * May return null as well as true or false, so check it before unboxing.
	 */
	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	/**
	 * Holds the file bean by reference; null means no content bean has been set.
	 */
	public SimpleFileBean getContentBean() {
		return contentBean;
	}

	public void setContentBean(SimpleFileBean contentBean) {
		this.contentBean = contentBean;
	}

	public List<Map<String, Object>> getColNodePriviageActions() {
		return colNodePriviageActions;
	}

	public void setColNodePriviageActions(List<Map<String, Object>> colNodePriviageActions) {
		this.colNodePriviageActions = colNodePriviageActions;
	}

	public Boolean getIsNextPriviageAction() {
		return isNextPriviageAction;
	}

	public void setIsNextPriviageAction(Boolean isNextPriviageAction) {
		this.isNextPriviageAction = isNextPriviageAction;
	}

	/**
	 * The four map fields likewise hold their values by reference, and their contents must be
	 * serializable for serialization to work.
	 */
	public Map<String, Object> getQianFa() {
		return qianFa;
	}

	public void setQianFa(Map<String, Object> qianFa) {
		this.qianFa = qianFa;
	}

	public Map<String, Object> getHuiQian() {
		return huiQian;
	}

	public void setHuiQian(Map<String, Object> huiQian) {
		this.huiQian = huiQian;
	}

	public Map<String, Object> getLeadership() {
		return leadership;
	}

	public void setLeadership(Map<String, Object> leadership) {
		this.leadership = leadership;
	}

	public Map<String, Object> getGeneralSecretary() {
		return generalSecretary;
	}

	public void setGeneralSecretary(Map<String, Object> generalSecretary) {
		this.generalSecretary = generalSecretary;
	}
}
