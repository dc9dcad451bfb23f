/*
 * Holds two process-wide static boolean flags, both false at start.
 */
package com.hk.solmebex.colorptrn;

public class GlobalData {

	public static boolean applyPattern = false; 

	public static boolean applyImagePattern = false; 

}
