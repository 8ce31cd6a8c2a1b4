/*
 * Sends an account with a point as lg and lt doubles, bound to JSON by field.
 */
package com.tellelin.dal.restdataclient.data.stptt.taxi;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Position {
	@JsonProperty("account")
	String account = "";

	/**
	 * Accessor names are all lower case, but since they are JsonIgnore the keys come only from the
	 * field annotations.
	 */
	@JsonIgnore
	public String getaccount() {
		return account;
	}

	@JsonIgnore
	public void setaccount(String _account) {
		this.account = _account;
	}

	@JsonProperty("lg")
	double lg = 0;

	@JsonIgnore
	public double getlg() {
		return lg;
	}

	@JsonIgnore
	public void setlg(double _lg) {
		this.lg = _lg;
	}

	@JsonProperty("lt")
	double lt = 0;

	@JsonIgnore
	public double getlt() {
		return lt;
	}

	@JsonIgnore
	public void setlt(double _lt) {
		this.lt = _lt;
	}
}
