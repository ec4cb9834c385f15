/*
 * Builds the SDK's folder paths under external storage and creates the root and config folders
 * when storage is mounted.
 */
package com.evmetec.supersdk.bootstrap;

import android.os.Environment;

import com.evmetec.supersdk.util.FileUtils;

/**
 * sdcard目录及sdcard目录下的文件夹，所有的文件夹定义和创建
 *
 *
 */
public class ExternalStorageDirs {

	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String sdkRootDir = externalStorageRoot + "/Android/examplesdk/";

	public static final String configDir = sdkRootDir + "config/";

	public static void createDirectories() {
		// Nothing is created unless external storage is mounted; the root is ensured first because
		// the config folder sits inside it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ensureDirectory(sdkRootDir);
			ensureDirectory(configDir);
		}
	}

	private static void ensureDirectory(String dir) {
		if (!FileUtils.exists(dir)) {
			FileUtils.createDir(dir, false);
		}
	}
}
