package core.util;

import android.content.Context;

/**
 * CoreLibrary 的全局常量
 */
public class CoreConstants {

	/** 应用的 Context,由 CoreLibrary.InJect 注入 */
	public static Context CONTEXT;

	/** CoreDB 默认的数据库名 */
	public static String DEFAULT_DB_NAME = "core.db";

}
