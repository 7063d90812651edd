/*
 * Holds a display name plus two Long identifiers as a mutable data object extending TdObject; both
 * Longs stay null until set, so callers must check them before unboxing to long.
 */
package com.dravilix.td.beans.community;

import com.dravilix.td.beans.TdObject;

public class SimpleMailBean extends TdObject{

	private static final long serialVersionUID = -8521268816887442137L;

	private String pname;
	
	
	private Long piconId;
	 
	private Long personId;
	
	 
	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
 
	public Long getPiconId() {
		return piconId;
	}

	public void setPiconId(Long piconId) {
		this.piconId = piconId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}


}
