/*
 * Holds the signed-in member's profile fields and the send and receive accept, decline and pending
 * counts as static strings shared across the process, with a setter and getter for each. Values
 * stay null until set, and this class does not save them anywhere. There is no synchronization, so
 * writes on one thread are not guaranteed to be seen by reads on another.
 */
package com.daldaVex.loginandregister;

public class Session {
	/**
	 * The fields are package-private, so classes in this package can read or write them directly
	 * without the setters.
	 */
	static String name;
	static String gender;
	static String status;
	static String email;
	static String matriID;
	static String SendAcceptCount;
	static String SendDeclineCount;
	static String SendPendingCount;
	static String RecAcceptCount;
	static String RecDeclineCount;
	static String RecPendingCount;
	/**
	 * Counts are stored exactly as given; nothing here parses or checks them.
	 */
	public static void setRecPendingCount(String count) {
		RecPendingCount = count;
	}
	public static void setRecDeclineCount(String count) {
		RecDeclineCount = count;
	}
	public static void setRecAcceptCount(String count) {
		RecAcceptCount = count;
	}
	public static void setSendPendingCount(String count) {
		SendPendingCount = count;
	}
	public static void setSendDeclineCount(String count) {
		SendDeclineCount = count;
	}
	public static void setSendAcceptCount(String count) {
		SendAcceptCount = count;
	}
	public static void setMatriId(String id) {
		matriID = id;
	}
	public static void setEmailId(String eid) {
		email = eid;
	}
	public static void setStatus(String stat) {
		status = stat;
	}
	public static void setGender(String g) {
		gender = g;
	}
	public static void setName(String n) {
		name = n;
	}
	public static String getName() {
		return name;
	}
	public static String getRecPendingCount() {
		return RecPendingCount;
	}
	public static String getRecDeclineCount() {
		return RecDeclineCount;
	}
	public static String getRecAcceptCount() {
		return RecAcceptCount;
	}
	public static String getSendPendingCount() {
		return SendPendingCount;
	}
	public static String getSendDeclineCount() {
		return SendDeclineCount;
	}
	public static String getSendAcceptCount() {
		return SendAcceptCount;
	}
	public static String getMatriId() {
		return matriID;
	}
	public static String getStatus() {
		return status;
	}
	public static String getGender() {
		return gender;
	}
	public static String getEmail() {
		return email;
	}
}
