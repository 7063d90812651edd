package com.dravilix.td.beans.msg;

import com.dravilix.td.beans.TdObject;

/**
 * 消息关联表: links a message to the record it is about. relationId is the id of that record
 * (e.g. the collaboration opened from a message).
 */
public class SimpleMessageRelation extends TdObject {

	private static final long serialVersionUID = 1L;

	private Long relationId;

	public Long getRelationId() {
		return relationId;
	}

}
