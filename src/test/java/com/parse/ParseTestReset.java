package com.parse;

/**
 * Resets the Parse SDK's static state between tests through its package-private destroy().
 */
public class ParseTestReset {
	public static void destroy() {
		Parse.destroy();
	}
}
