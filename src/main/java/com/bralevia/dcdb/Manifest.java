/*
 * Holds the name of the custom JPush message permission as a nested constant.
 */
package com.bralevia.dcdb;

/**
 * Manifest设置文件
 */
public final class Manifest  {
	public static final class permission{
		/** 自定义jPush推送权限  */
		public static final String JPUSH_MESSAGE = "com.bralevia.dcdb.permission.JPUSH_MESSAGE";

	}
}
