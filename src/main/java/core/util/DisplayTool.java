/*
 * Converts between dp and pixels, reads the screen size, and scales view sizes from a design
 * baseline, all using the display metrics of the context stored in CoreConstants.CONTEXT. Scaling
 * goes from getScreenRatio through getDisplayWidth and getDisplayHeight into setViewDimension,
 * which rewrites the view's current layout params. The context must be injected first, or dp2px
 * and the screen-size getters return 0.
 */
package core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 *显示工具类(屏幕大小,密度...等相关信息)
 */

public class DisplayTool {
	/**
	 * 把使用密度像素表示的值转换成像素表示的值
	 */
	public static int dp2px(int dp) {
		// The cast truncates the result: density 1.5 and dp 3 give 4.5, which becomes 4.
		return CoreConstants.CONTEXT==null?0:(int)(dp*CoreConstants.CONTEXT.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * 把以像素表示的值转换成使用密度像素表示的值
	 */
	public static int px2dp(int px) {
		return (int)(px/CoreConstants.CONTEXT.getResources().getDisplayMetrics().density);
	}

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth() {
		return 
				CoreConstants.CONTEXT==null
				?0
				:CoreConstants.CONTEXT.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight() {
		return 
				CoreConstants.CONTEXT==null
				?0
				:CoreConstants.CONTEXT.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 计算屏幕缩放系数
	 */
	public static float getScreenRatio(int basicScreenW, int screenW) {
		// A design width of 720 shown on a 1080-pixel screen gives a ratio of 1.5.
		return screenW * 1.0f / (basicScreenW * 1.0f);
	}

	/**
	 * 获取按指定的屏幕宽度和屏幕宽度缩放系数缩放后的View宽度
	 */
	public static int getDisplayWidth(int basicViewW, int basicScreenW, int screenW) {
		return (int) (basicViewW * getScreenRatio(basicScreenW, screenW));
	}

	/**
	 * 获取按指定的屏幕宽度和屏幕宽度缩放系数缩放后的View高度
	 */
	public static int getDisplayHeight(int basicViewH, int basicScreenW, int screenW) {
		return (int) (basicViewH * getScreenRatio(basicScreenW, screenW));
	}

	/**
	 * 根据屏幕宽度和屏幕宽度缩放系数设置View的大小
	 */
	public static void setViewDimension(View v, int basicViewW, int basicViewH, int basicScreenW) {
		if (CoreConstants.CONTEXT != null) {
			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
			layoutParams.width = DisplayTool.getDisplayWidth(basicViewW, basicScreenW, DisplayTool.getScreenWidth());
			// Height also scales by the width ratio, which keeps the aspect: a 100x50 view
			// designed at 720 becomes 150x75 at 1080.
			layoutParams.height = DisplayTool.getDisplayHeight(basicViewH, basicScreenW, DisplayTool.getScreenWidth());
			v.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 根据指定的屏幕宽度和屏幕宽度缩放系数设置View的大小
	 */
	public static void setViewDimension(View v, int basicViewW, int basicViewH, int basicScreenW, int screenW) {
		// Needs no injected context because the screen width is passed in, but the view must
		// already have layout params.
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = DisplayTool.getDisplayWidth(basicViewW, basicScreenW, screenW);
		layoutParams.height = DisplayTool.getDisplayHeight(basicViewH, basicScreenW, screenW);
		v.setLayoutParams(layoutParams);
	}
}
