/*
 * Stand-in for com.tencent.open.utils.SystemUtils of the QQ/Tencent Open SDK, which is not served.
 * Reports mobile QQ as present, since the local Tencent stand-in answers in its place.
 */
package com.tencent.open.utils;

import android.content.Context;

public class SystemUtils {
	public static boolean checkMobileQQ(Context context) {
		return true;
	}
}
