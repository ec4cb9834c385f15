/*
 * Persists string key-value pairs in store.properties inside one directory. open loads any
 * existing file into memory, get and has read only that memory, and each put rewrites the whole
 * file. The methods synchronize on the instance, so two instances for the same directory do not
 * see each other's later writes.
 */
package com.evmetec.supersdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 文件夹中的键值存储，保存在一个properties文件里
 */
public class FileStore {

	private static final String FILE_NAME = "store.properties";

	private final File file;
	private final Properties props = new Properties();

	private FileStore(File file) {
		this.file = file;
	}

	/**
	 * 打开（必要时创建）dir下的存储
	 */
	public static FileStore open(File dir) throws IOException {
		// Fails only when the path is neither a directory nor creatable, for example when a plain
		// file already has that name.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileStore store = new FileStore(new File(dir, FILE_NAME));
		if (store.file.exists()) {
			FileInputStream in = new FileInputStream(store.file);
			try {
				store.props.load(in);
			} finally {
				in.close();
			}
		}
		return store;
	}

	public synchronized void put(String key, String value) {
		props.setProperty(key, value);
		try {
			// A write failure is printed and swallowed, so the value stays in this instance's
			// memory but may be missing at the next open. A null key or value throws from
			// setProperty before anything is written.
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized String get(String key) {
		return props.getProperty(key);
	}

	public synchronized boolean has(String key) {
		return props.containsKey(key);
	}
}
