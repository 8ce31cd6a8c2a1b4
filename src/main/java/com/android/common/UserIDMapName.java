/*
 * Jackson-mapped pair of ID and Name; clear resets both to defaults.
 */
package com.android.common;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserIDMapName {
	@JsonProperty("ID")
	public int mID = 0;
	@JsonProperty("Name")
	public String mName = "";
	
	void clear(){
		mID = 0;
		mName = "";
	}
}
