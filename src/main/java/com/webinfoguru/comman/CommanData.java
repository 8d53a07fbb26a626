/*
 * Holds the app's fixed spinner options as public static arrays, along with maps that turn a
 * chosen label into the value sent to or read from the server. Static blocks build the maps once,
 * when the class loads, from the same arrays the spinners show, so map keys match spinner text
 * exactly. Several arrays are the same array object under a second name rather than copies, so a
 * change to one shows in both.
 */
package com.webinfoguru.comman;

import java.util.HashMap;

/**
 * Fixed choices for the app's spinners. The first entry of a spinner list is its label, which the
 * forms compare against to tell that nothing was chosen.
 */
public class CommanData {

	/**
	 * The self and mama gotra lists hold the same names but have different labels, so each form
	 * can check its own label.
	 */
	public static String[] self_arra = { "Gotra(Self)", "Bansal", "Garg", "Goyal", "Mittal", "Singhal" };
	public static String[] mama_arra = { "Gotra(Mama)", "Bansal", "Garg", "Goyal", "Mittal", "Singhal" };
	public static String[] county = { "Country", "India", "United States", "Canada" };

	public static String[] P_height_r = { "Height", "4ft 10in", "5ft 0in", "5ft 2in", "5ft 4in", "5ft 6in",
			"5ft 8in", "5ft 10in", "6ft 0in" };
	/**
	 * The women's height list is the same array object as P_height_r.
	 */
	public static String[] height_w = P_height_r;
	/**
	 * Maps a height label to inches, for example "5ft 0in" to "60".
	 */
	public static HashMap<String, String> heigh_inch_map = new HashMap<String, String>();
	/** Stored partner height (cm) to its label; heigh_cm_mapget goes back. */
	public static HashMap<String, String> heigh_cm_map = new HashMap<String, String>();
	/**
	 * Maps a height label to centimetres, for example "5ft 0in" to "152", and is the reverse of
	 * heigh_cm_map.
	 */
	public static HashMap<String, String> heigh_cm_mapget = new HashMap<String, String>();
	static {
		// Entry i of inch and cm belongs to P_height_r[i + 1], which skips the label. For example,
		// i = 1 pairs "5ft 0in" with "60" and "152". The arrays must stay the same length as
		// P_height_r minus one.
		String[] inch = { "58", "60", "62", "64", "66", "68", "70", "72" };
		String[] cm = { "147", "152", "157", "163", "168", "173", "178", "183" };
		for (int i = 0; i < inch.length; i++) {
			heigh_inch_map.put(P_height_r[i + 1], inch[i]);
			heigh_cm_map.put(cm[i], P_height_r[i + 1]);
			heigh_cm_mapget.put(P_height_r[i + 1], cm[i]);
		}
	}

	public static String[] p_weight_r = { "Weight", "45 kg", "50 kg", "55 kg", "60 kg", "65 kg", "70 kg", "75 kg",
			"80 kg" };
	/**
	 * These are the same array objects as p_weight_r and bodytype_display_r.
	 */
	public static String[] p_weight_w = p_weight_r;
	public static String[] bodytype_display_r = { "Body Type", "Slim", "Average", "Athletic", "Heavy" };
	public static String[] bodytype = bodytype_display_r;
	public static String[] complexion = { "Complextion", "Very Fair", "Fair", "Wheatish", "Dark" };
	public static String[] physical_status = { "Physical Status", "Normal", "Physically Challenged" };
	/**
	 * This list and the lists from family_type down have no label entry, so their first item is a
	 * real value and not a "nothing chosen" marker.
	 */
	public static String[] bloodgroups = { "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-" };

	public static String[] edulevel = { "Select One", "Bachelors", "Masters", "Doctorate", "Diploma" };
	/** Education level label to the code that advance_search.php takes. */
	public static HashMap<String, String> edumap = new HashMap<String, String>();
	static {
		// Starts at 1 to skip the label, so "Bachelors" maps to "1" and "Diploma" to "4".
		// Reordering edulevel changes the codes sent.
		for (int i = 1; i < edulevel.length; i++)
			edumap.put(edulevel[i], String.valueOf(i));
	}
	public static String[] educouse = { "Select One", "B.Com", "B.Sc", "B.Tech", "M.Tech", "MBA", "MBBS" };
	public static String[] bdegree = { "Select One", "B.A", "B.Com", "B.Sc", "B.Tech" };
	public static String[] pdegree = { "Select One", "M.A", "M.Com", "M.Sc", "M.Tech", "MBA" };

	public static String[] occupation = { "Occupation", "Not working", "Software Professional", "Business",
			"Doctor", "Teacher", "Government Service" };
	public static String[] occuptionin = { "Sub Occupation", "Private Company", "Government", "Business",
			"Self Employed", "Retired" };
	public static String[] income = { "Select Annual Income", "Below 2 Lakh", "2-5 Lakh", "5-10 Lakh",
			"10-20 Lakh", "Above 20 Lakh" };

	/**
	 * The sibling counts are strings. Each list's label comes first, so position 1 means "0".
	 */
	public static String[] no_of_brother = { "Total Brother", "0", "1", "2", "3", "4" };
	public static String[] married_brother = { "Married Brother", "0", "1", "2", "3", "4" };
	public static String[] unmarried_brother = { "Unmarried Brother", "0", "1", "2", "3", "4" };
	public static String[] no_of_sister = { "Total Sister", "0", "1", "2", "3", "4" };
	public static String[] married_sister = { "Married Sister", "0", "1", "2", "3", "4" };
	public static String[] unmarried_sister = { "Unmarried Sister", "0", "1", "2", "3", "4" };

	public static String[] family_type = { "Joint", "Nuclear" };
	public static String[] family_residence = { "Own House", "Rented House" };
	public static String[] family_status = { "Middle Class", "Upper Middle Class", "Rich" };
	public static String[] family_value = { "Traditional", "Moderate", "Liberal" };
	public static String[] alive = { "Alive", "NotAlive" };

	public static String[] looking_for = { "Unmarried", "Divorced", "Widowed", "Any" };
	public static String[] partner_age = { "18", "20", "22", "24", "26", "28", "30", "32", "35", "40", "45", "50" };
	public static String[] manglic = { "Yes", "No", "Doesn't Matter" };
	public static String[] living_abroad = { "Yes", "No" };
}
