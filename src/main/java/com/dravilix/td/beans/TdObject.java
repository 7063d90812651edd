/*
 * Empty serializable base class; subclasses inherit Serializable through it.
 */
package com.dravilix.td.beans;

import java.io.Serializable;

/**
 * 提供默认特征的简化领域对象
 */
public class TdObject implements Serializable {

	private static final long serialVersionUID = 7451969742147376787L;

}
