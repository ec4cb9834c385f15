package core.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 字符串不为 null 且不全是空白字符时返回 true
	 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

}
