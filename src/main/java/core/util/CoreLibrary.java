package core.util;

import android.content.Context;

/**
 * CoreLibrary 类(只需在应用裡的Application中调用InJect即可)
 * <br>要求应用在启动时调用InJect方法把 AndroidContext 注入进来
 */
public class CoreLibrary {
	
	/**
	 * Until this runs, CONTEXT is null and the DisplayTool sizes return 0.
	 */
	public static void InJect(Context context) {
		CoreConstants.CONTEXT=context;
	}
	
	
}
