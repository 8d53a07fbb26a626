package com.daldaVex.library;

import java.util.HashMap;

/** Holds the first registration page's fields for the pages that follow. */
public class RegistrationData {

	private static HashMap<String, String> firstPageData;

	public static void setFirstPageData(HashMap<String, String> data) {
		firstPageData = data;
	}
}
