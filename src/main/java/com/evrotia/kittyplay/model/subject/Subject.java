/*
 * A topic item: BaseData plus detail text and an update time.
 */
package com.evrotia.kittyplay.model.subject;

import com.evrotia.kittyplay.model.BaseData;

/** A topic. */
public class Subject extends BaseData {
	public String detail;
	public long updateTime;
}
