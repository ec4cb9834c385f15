/*
 * Reads a raw resource or an asset file fully into a String, one line at a time. Both methods open
 * a stream, wrap it in a buffered reader, append each line plus '\n', and close both readers in
 * finally. Each returns null for a null context or on a read error.
 */
package com.evmetec.supersdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextResourceReader {

	/**
	 * Decodes with the platform default charset. An unknown resId makes openRawResource throw
	 * Resources.NotFoundException, which is not an IOException and so propagates to the caller.
	 */
	public static String readRawText(Context context, int resId) {
		if (null == context) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		try {
			streamReader = new InputStreamReader(context.getResources()
					.openRawResource(resId));
			reader = new BufferedReader(streamReader);
			String nextLine;
			while ((nextLine = reader.readLine()) != null) {
				// Line breaks are normalized to '\n' and a trailing one is always added: "a\r\nb"
				// becomes "a\nb\n", while an empty resource gives "".
				builder.append(nextLine).append('\n');
			}
			return builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static String readAssetText(Context context, String fileName) {
		if (null == context || TextUtils.isEmpty(fileName)) {
			return null;
		}
		StringBuilder builder = new StringBuilder("");
		BufferedReader reader = null;
		InputStreamReader streamReader = null;
		try {
			// A missing asset throws FileNotFoundException, which is an IOException, so the method
			// returns null.
			streamReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
			reader = new BufferedReader(streamReader);
			String nextLine;
			while ((nextLine = reader.readLine()) != null) {
				builder.append(nextLine).append('\n');
			}
			return builder.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		return null;
	}
	
}
