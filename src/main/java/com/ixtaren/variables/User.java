/*
 * Holds the member that sign-in or registration stores in TempData.user. Every field except the
 * pin flag is a string kept as given, so fcoin is text such as "0".
 */
package com.ixtaren.variables;

/**
 * The signed-in member as the account service returns it.
 */
public class User {
	/**
	 * The user screen shows id and member_name on lines that start with "ID : " and "Username : ".
	 */
	private String id;
	private String email;
	private String telephone;
	private String member_name;
	/**
	 * Identifies the member to the account service. LiveTest passes it to AccountServer.markPaid
	 * to mark a channel as paid.
	 */
	private String member_key;
	private String fcoin;
	private String join_date;
	private boolean pin;
	private String ipaddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMember_key() {
		return member_key;
	}

	public void setMember_key(String member_key) {
		this.member_key = member_key;
	}

	public String getFcoin() {
		return fcoin;
	}

	public void setFcoin(String fcoin) {
		this.fcoin = fcoin;
	}

	public void setJoin_date(String join_date) {
		this.join_date = join_date;
	}

	public void setPin(boolean pin) {
		this.pin = pin;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
}
