/*
 * Natural-log helper: dividing by log(e) leaves Math.log(a) unchanged up to rounding.
 */
package com.rensara.minisokoban;

public class MUtils {

	public static final double ln(double a) {
		return Math.log(a) / Math.log(Math.E);
	}
}
