/*
 * Holds an account and its feedback text, bound through the annotated fields.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Feedback {
	@JsonProperty("account")
	String account = "";
	@JsonIgnore
	public void setAccount(String value) {
		this.account = value;
	}
	
	@JsonProperty("content")
	String content = "";
	@JsonIgnore
	public void setContent(String value) {
		this.content = value;
	}
}
