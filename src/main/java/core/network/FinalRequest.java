/*
 * Static entry point that starts HTTP GET and POST requests and file downloads, and keeps each
 * started request's RequestAgent in a map keyed by the caller's tag so it can be cancelled later.
 * It also holds a shared map of common parameters, which RequestAgent reads through getParams and
 * appends to every request URL, so entries set before a call affect that call. Each request
 * overload builds a new agent, starts it, then stores it under its tag, and the shorter overloads
 * fill in UTF-8. Downloads go straight to DownloadManager and are not put in the map. Both static
 * maps are plain HashMaps shared by all callers.
 */
package core.network;

import core.download.DownloadManager;
import core.download.DownloadViewHolder;
import core.network.intf.NetRequestListener;
import core.network.intf.RequestController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 请求入口
 */
public class FinalRequest {

	/**
	 * Maps a tag to the latest agent started with it; a second request with the same tag
	 * overwrites the entry, leaving the earlier agent running but no longer reachable by tag.
	 */
	private static HashMap<String, RequestAgent> requestQueue = new HashMap<String, RequestAgent>();

	private static HashMap<String, String> params = new HashMap<String, String>();// -公共提交数据

	/**
	 * Returns the live map rather than a copy, so a caller's edits change the URLs of later
	 * requests.
	 */
	public static HashMap<String, String> getParams() {
		return params;
	}

	/**
	 * Copies into the existing map instead of swapping it, so references already obtained from
	 * getParams stay current; a null argument throws NullPointerException after the map has
	 * already been cleared.
	 */
	public static void setParams(HashMap<String, String> params) {
		FinalRequest.params.clear();
		FinalRequest.params.putAll(params);
	}

	public static String getParamsValueByKey(String key) {
		// Absent keys give "", but a key stored with a null value still returns null.
		return params.containsKey(key) ? params.get(key) : "";
	}

	public static void setParamsValueForKey(String key, String value) {
		// Same effect as putParam: removing before put leaves the map as a plain put would.
		if (params.containsKey(key)) {
			params.remove(key);
		}
		params.put(key, value);
	}

	public static void putParam(String key, String value) {
		if (params.containsKey(key)) {
			params.remove(key);
		}
		params.put(key, value);
	}

	public static void removeParam(String key) {
		if (params.containsKey(key)) {
			params.remove(key);
		}
	}

	public static void clearParams() {
		// Does nothing when the map is already empty.
		if (params != null && params.size() > 0) {
			params.clear();
		}
	}

	/**
	 * 默认编码
	 */
	public static void get(RequestController controller, String requestTag, String url,
			NetRequestListener requestListener) {
		get(controller, requestTag, url, requestListener, "UTF-8");
	}

	/**
	 * 默认编码
	 */
	public static void get(RequestController controller, String requestTag, String url,
			Map<String, String> params, NetRequestListener requestListener) {
		get(controller, requestTag, url, params, requestListener, "UTF-8");
	}

	/**
	 * 默认编码
	 */
	public static void get(RequestController controller, String requestTag, String url,
			List<String[]> headers, Map<String, String> params, NetRequestListener requestListener) {
		get(controller, requestTag, url, headers, params, requestListener, "UTF-8");
	}

	/**
	 * 指定编码
	 */
	public static void get(RequestController controller, String requestTag, String url,
			NetRequestListener requestListener, String charSet) {
		// The agent starts its request before it is registered, so the tag is not yet in
		// requestQueue when the listener's requestDidStart runs.
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		requestAgent.get(url);
		requestQueue.put(requestTag, requestAgent);
	}

	/**
	 * 指定编码
	 */
	public static void get(RequestController controller, String requestTag, String url, Map<String, String> params,
			NetRequestListener requestListener, String charSet) {
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		// Both branches reach the same agent path; the null check only picks the shorter overload.
		if (params == null) {
			requestAgent.get(url);
		} else {
			requestAgent.get(url, params);
		}
		requestQueue.put(requestTag, requestAgent);
	}
	
	/**
	 * 指定编码
	 */
	public static void get(RequestController controller, String requestTag, String url, List<String[]> headers, Map<String, String> params,
			NetRequestListener requestListener, String charSet) {
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		// A null params map is passed on explicitly, and headers may also be null; the agent then
		// adds none of them.
		if (params == null) {
			requestAgent.get(url, headers, null);
		} else {
			requestAgent.get(url, headers, params);
		}
		requestQueue.put(requestTag, requestAgent);
	}

	/**
	 * 默认编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			NetRequestListener requestListener) {
		// Delegates with UTF-8 as the charset; the other default-encoding overloads do the same.
		post(controller, requestTag, url, requestListener, "UTF-8");
	}

	/**
	 * 默认编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			Map<String, Object> params, NetRequestListener requestListener) {
		post(controller, requestTag, url, params, requestListener, "UTF-8");
	}

	/**
	 * 默认编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			List<String[]> headers, Map<String, Object> params, String contentType, NetRequestListener requestListener) {
		post(controller, requestTag, url, headers, params, contentType, requestListener, "UTF-8");
	}

	/**
	 * 指定编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			NetRequestListener requestListener, String charSet) {
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		requestAgent.post(url);
		requestQueue.put(requestTag, requestAgent);
	}

	/**
	 * 指定编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			Map<String, Object> params, NetRequestListener requestListener, String charSet) {
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		// A null or empty params map sends a multipart POST with no body fields.
		requestAgent.post(url, params);
		requestQueue.put(requestTag, requestAgent);
	}
	
	/**
	 * 指定编码
	 */
	public static void post(RequestController controller, String requestTag, String url,
			List<String[]> headers, Map<String, Object> params, String contentType, NetRequestListener requestListener, String charSet) {
		RequestAgent requestAgent = new RequestAgent(controller, requestTag, requestListener,
				charSet);
		// A null contentType leaves the Content-Type to the HTTP layer.
		requestAgent.post(url, headers, params, contentType);
		requestQueue.put(requestTag, requestAgent);
	}

	/**
	 * 简单的Download
	 * 
	 * @param url
	 * @param label
	 * @param targetFilePath
	 * @param viewHolder
	 * @throws DbException
	 */
	public static void download(String url, String label, String targetFilePath,
			DownloadViewHolder viewHolder) throws DbException {
		// Passes false as the resume flag and false as the next flag, which the resumable overload
		// below sets to true.
		DownloadManager.getInstance().startDownload(url, label, targetFilePath, false, false,
				viewHolder);
	}

	public static void download(String url, String label, String targetFilePath, boolean isResume,
			DownloadViewHolder viewHolder) throws DbException {
		DownloadManager.getInstance().startDownload(url, label, targetFilePath, isResume, true,
				viewHolder);
	}

	/**
	 * 取消【某个】网络请求
	 * 
	 * @param requestTag
	 */
	public static void cancelRequestByRequestTag(String requestTag) {
		// Cancels, then drops the entry, so isRequestExist returns false for this tag afterwards.
		if (requestQueue.containsKey(requestTag)) {
			requestQueue.get(requestTag).cancel();
			removeRequestFromRequestQueueByKey(requestTag);
		}
	}

	/**
	 * 取消【某个】controller的【所有】请求
	 * 
	 * @param controller
	 */
	public static void cancelRequestsByController(RequestController controller) {
		// Returns early when there is nothing to scan.
		if (requestQueue == null || requestQueue.size() == 0) {
			return;
		}
		// Works on a snapshot of the values, so the map may change while cancel() runs without
		// breaking the loop.
		List<RequestAgent> requestAgents = new ArrayList<RequestAgent>();
		for (RequestAgent requestAgent : requestQueue.values()) {
			requestAgents.add(requestAgent);
		}
		for (RequestAgent requestAgent : requestAgents) {
			// Matches by controller identity only. Cancelled agents are not removed here and keep
			// their tags in requestQueue.
			if (requestAgent.belongsToController(controller)) {
				requestAgent.cancel();
			}
		}
	}

	public static void removeRequestFromRequestQueueByKey(String key) {
		if (requestQueue.containsKey(key)) {
			requestQueue.remove(key);
		}
	}

	/**
	 * Stays true after the request finishes, until the key is removed or overwritten.
	 */
	public static boolean isRequestExist(String key) {
		return requestQueue.containsKey(key);
	}

}
