package com.huawei.android.rfwk.utils;

/**
 * The framework's logger: forwards to android.util.Log while logging is on. Constructing a Log
 * switches logging on or off for every later call.
 */
public class Log {

	private static volatile boolean enabled = true;

	public Log(final boolean logging) {
		enabled = logging;
	}

	public static void d(final String tag, final String msg) {
		if (enabled) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void i(final String tag, final String msg) {
		if (enabled) {
			android.util.Log.i(tag, msg);
		}
	}

	public static void w(final String tag, final String msg) {
		if (enabled) {
			android.util.Log.w(tag, msg);
		}
	}

	public static void e(final String tag, final String msg) {
		if (enabled) {
			android.util.Log.e(tag, msg);
		}
	}
}
