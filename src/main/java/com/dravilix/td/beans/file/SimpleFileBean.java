package com.dravilix.td.beans.file;

import com.dravilix.td.beans.TdObject;

/**
 * 附件（文件）的简化领域对象. The task, collaboration and community beans hold lists of these; no
 * member of it is read on the client.
 */
public class SimpleFileBean extends TdObject {

	private static final long serialVersionUID = 1L;

}
