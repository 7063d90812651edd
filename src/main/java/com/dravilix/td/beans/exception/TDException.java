/*
 * Holds exception text, a name and a version string as a mutable data object extending TdObject,
 * with plain getters and setters only.
 */
package com.dravilix.td.beans.exception;

import com.dravilix.td.beans.TdObject;

public class TDException extends TdObject{

	
	private static final long serialVersionUID = 7120706144254324333L;
	
	private String exceptionInfo;
	
	private String mname;
	
	private String version;
	

	public String getExceptionInfo() {
		return exceptionInfo;
	}

	public void setExceptionInfo(String exceptionInfo) {
		this.exceptionInfo = exceptionInfo;
	}


	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The field mname is exposed through getName and setName, so bean-property tools see it as
	 * name, not mname.
	 */
	public String getName() {
		return mname;
	}

	public void setName(String mname) {
		this.mname = mname;
	}
}
