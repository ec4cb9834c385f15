/*
 * Path helpers for checking existence and for creating a directory, optionally after deleting it
 * recursively.
 */
package com.evmetec.supersdk.util;

import java.io.File;

/**
 * 文件、文件夹操作
 */
public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * 创建文件夹（包括上级文件夹）
	 * 
	 * @param deleteExisting 为true时先删除已存在的同名文件或文件夹
	 */
	public static boolean createDir(String path, boolean deleteExisting) {
		File dir = new File(path);
		if (deleteExisting) {
			delete(dir);
		}
		// mkdirs returns false when the directory already exists, so an existing folder reports
		// false unless deleteExisting is true.
		return dir.mkdirs();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
