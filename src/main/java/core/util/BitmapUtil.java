/*
 * Blocking image download over HttpURLConnection. It copies any cookies xUtils has stored for the
 * URL into a Cookie header, then decodes the response body. Android refuses such network calls on
 * the main thread.
 */
package core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;

/**
 * 图片工具类
 */
public class BitmapUtil {

	/**
	 * 同步下载图片(带上 xUtils 保存的该地址的 Cookie,与之后的请求保持同一会话)
	 * @return 图片,失败时返回 null
	 */
	public static Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			List<HttpCookie> cookies = DbCookieStore.INSTANCE.get(u.toURI());
			if (cookies != null && !cookies.isEmpty()) {
				StringBuilder cookie = new StringBuilder();
				for (HttpCookie c : cookies) {
					if (cookie.length() > 0) {
						cookie.append("; ");
					}
					// Only name=value pairs are sent, joined as in "a=1; b=2".
					cookie.append(c.getName()).append("=").append(c.getValue());
				}
				conn.setRequestProperty("Cookie", cookie.toString());
			}
			// Any status other than 200 yields null; decodeStream also returns null for a body it
			// cannot decode.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// disconnect runs on every path, after the inner finally has closed the stream.
				conn.disconnect();
			}
		}
	}

}
