/*
 * Holds app-wide constants, here only the saved-location freshness limit.
 */
package com.brivono.util;

public class Constants {

	/** Minutes a saved location stays fresh (LocationUtil.loadLocation). */
	public static final int LOCATION_MAX_AGE_MINUTES = 30;
}
