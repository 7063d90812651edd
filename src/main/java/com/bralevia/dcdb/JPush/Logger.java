/*
 * Static wrappers that pass each tag and message unchanged to android.util.Log at the info,
 * verbose, debug, warn and error levels.
 */
package com.bralevia.dcdb.JPush;

import android.util.Log;

public class Logger {
	private final static boolean LOG_ENABLE = true;

	public static void i(String tag, String content) {
		Log.i(tag, content);
	}

	public static void v(String tag, String content) {
		Log.v(tag, content);
	}

	public static void d(String tag, String content) {
		Log.d(tag, content);
	}

	public static void w(String tag, String content) {
		Log.w(tag, content);
	}

	public static void e(String tag, String content) {
		Log.e(tag, content);
	}
}
