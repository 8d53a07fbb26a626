/*
 * Static checks on typed form values. Each check returns false for null, so callers need no
 * separate null test.
 */
package com.webinfoguru.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Checks for the values typed into the forms. */
public class Validation {

	public static boolean passValidate(String pass) {
		// Only a minimum length of six characters is checked, with no limit on length or content.
		return pass != null && pass.length() >= 6;
	}

	public static boolean emailValidate(String email) {
		return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	}

	public static boolean nameValidate(String name) {
		// Allows letters and spaces but needs at least one letter, so a name of only spaces fails.
		return name != null && name.matches("[A-Za-z ]*[A-Za-z][A-Za-z ]*");
	}

	public static boolean mobileValidate(String mobile) {
		// Needs exactly ten digits, so "+91" prefixes, spaces and dashes all fail.
		return mobile != null && mobile.matches("\\d{10}");
	}

	public static boolean phoneValidate(String phone) {
		return phone != null && phone.matches("\\d{6,12}");
	}

	/** False when nothing real is chosen: null, empty, or the spinner's label. */
	public static boolean spinnerValidate(String value, String label) {
		// The label match ignores case.
		return value != null && !value.equals("") && !value.equalsIgnoreCase(label);
	}

	public static boolean isThisDateValid(String date, String format) {
		if (date == null)
			return false;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Strict parsing rejects out-of-range fields, such as day 31 in month 02, instead of
		// rolling them into the next month. Text after a valid date is still accepted, because
		// parse does not need to use the whole string.
		sdf.setLenient(false);
		try {
			sdf.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
