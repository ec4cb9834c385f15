/*
 * File and bitmap helpers for app storage: picks a cache directory, draws a View into a Bitmap and
 * saves it as PNG, and writes or reads text files. Reading and saving report failure by returning
 * null or false, while writeFileToSD throws.
 */
package core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * 文件工具类
 */
public class FileTools {

	/**
	 * 获取缓存目录(SD卡可用时用外部缓存目录,否则用内部缓存目录)下的 uniqueName
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		// getExternalCacheDir can return null even while storage is mounted, so the internal cache
		// is the fallback in both cases.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir.getPath() + File.separator + uniqueName);
	}

	/**
	 * 把 View 绘制成指定大小的 Bitmap,大小无效时返回 null
	 */
	public static Bitmap loadBitmapFromView(View view, int width, int height) {
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Draws at the view's current layout, so the view must already be measured and laid out;
		// anything beyond width x height is clipped.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 把 Bitmap 以 PNG 保存到图片目录,文件名带时间戳
	 * @return 是否保存成功
	 */
	public static boolean viewSaveToImage(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			// Without an app-specific directory, it falls back to the shared public Pictures
			// folder.
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		FileOutputStream out = null;
		try {
			if (!dir.exists() && !dir.mkdirs()) {
				return false;
			}
			// The current time in milliseconds gives each save its own file name.
			out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".png"));
			// PNG is lossless, so the quality value 100 is ignored; compress returns false if
			// encoding fails.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					// Errors on close are swallowed so they cannot change the returned result.
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 把内容(UTF-8)写入 dirPath 目录下的 fileName,目录不存在时创建,文件已存在时覆盖
	 */
	public static void writeFileToSD(String dirPath, String fileName, String content) throws Exception {
		File dir = new File(dirPath);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new Exception("Cannot create directory " + dirPath);
		}
		// FileOutputStream truncates an existing file, so its old content is replaced.
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			out.write(content.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 按指定编码读取文件内容(各行以换行分隔)
	 * @return 文件内容,文件不存在或读取失败时返回 null
	 */
	public static StringBuilder readFile(String filePath, String charsetName) {
		File file = new File(filePath);
		// isFile is false both for missing paths and for directories, and either case returns
		// null.
		if (!file.isFile()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips both \r\n and \n, so "a\r\nb\n" comes back as "a\nb" with no
				// trailing newline.
				if (builder.length() > 0) {
					builder.append("\n");
				}
				builder.append(line);
			}
			return builder;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
