package cn.obvato.util;

/**
 * 功能说明：用户状态
 * <p>
 * Holds the "back pressed once, press again to exit" flag. It is static, so it is shared by all
 * screens: the second press may come from another screen than the first.
 */
public class UserHelper {

	private static boolean isExit = false;

	public static boolean getIsExit() {
		return isExit;
	}

	public static void setIsExit(boolean isExit) {
		UserHelper.isExit = isExit;
	}
}
