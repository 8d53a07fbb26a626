/*
 * Stand-in for the payment provider's kit (its ServiceUtility), which can't be had here: only the
 * members the app calls.
 */
package com.daldaVex.lib.utility;

import java.util.Random;

public class ServiceUtility {

	private static final Random random = new Random();

	/** A random whole number from min to max, both included. */
	public static int randInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** The object itself, or "" for null. */
	public static Object chkNull(Object o) {
		return o == null ? "" : o;
	}
}
