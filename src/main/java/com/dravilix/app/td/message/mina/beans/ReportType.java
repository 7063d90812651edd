/*
 * Two kinds of report a MessageReport can carry: Received or Examined.
 */
package com.dravilix.app.td.message.mina.beans;

import java.io.Serializable;

public enum ReportType implements Serializable{
	Received,
	Examined
}
