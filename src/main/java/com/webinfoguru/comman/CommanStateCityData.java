package com.webinfoguru.comman;

import java.util.HashMap;

/**
 * States of each country and cities of each state, for the cascading spinners. Each list starts
 * with its label; an unknown name (a label included) gets the label alone.
 */
public class CommanStateCityData {

	private static HashMap<String, String[]> states = new HashMap<String, String[]>();
	private static HashMap<String, String[]> cities = new HashMap<String, String[]>();
	static {
		states.put("India", new String[] { "Select State", "Rajasthan", "Maharashtra", "Delhi" });
		states.put("United States", new String[] { "Select State", "New York", "California" });
		states.put("Canada", new String[] { "Select State", "Ontario" });
		cities.put("Rajasthan", new String[] { "Select City", "Jaipur", "Udaipur" });
		cities.put("Maharashtra", new String[] { "Select City", "Mumbai", "Pune" });
		cities.put("Delhi", new String[] { "Select City", "New Delhi" });
		cities.put("New York", new String[] { "Select City", "New York City", "Buffalo" });
		cities.put("California", new String[] { "Select City", "Los Angeles", "San Francisco" });
		cities.put("Ontario", new String[] { "Select City", "Toronto" });
	}

	public static String[] getState(String country) {
		String[] list = states.get(country);
		return list != null ? list : new String[] { "Select State" };
	}

	public static String[] getCity(String state) {
		String[] list = cities.get(state);
		return list != null ? list : new String[] { "Select City" };
	}
}
