package core.util;

import android.util.Log;

import java.net.URLDecoder;

/**
 * a util for params of Url
 * 
 */
public class URLUtil {

	public static final String TAG = "URLUtil";

	/**
	 * decodeUrl to utf-8
	 * @param srcUrl
	 *            source url
	 * @return decoder url , empty string is return when srcUrl is empty
	 */
	public static String decodeUrlInUTF8(String srcUrl) {
		return decodeUrl(srcUrl, "utf-8");
	}

	/**
	 * decode url with enc charSet
	 * 
	 * @param srcUrl
	 *            source url
	 * @param enc
	 *            the param of chartset
	 * @return empty string is return when srcUrl is not valid
	 */
	public static String decodeUrl(String srcUrl, String enc) {
		String outUrl = "";
		// Blank input skips decoding and returns the empty string.
		if (StringUtils.isNotBlank(srcUrl)) {
			try {
				outUrl = URLDecoder.decode(srcUrl, enc);
			} catch (Exception e) {
				Log.e(TAG, "Fail to decode [" + srcUrl + "] with [" + enc + "]");
			}
		}
		return outUrl;
	}

}
