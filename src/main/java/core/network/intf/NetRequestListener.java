package core.network.intf;

import org.json.JSONObject;

/**
 * 网络请求回调接口. 
 * <br/>提供请求状态通知，及请求过程中的进度、结果、错误通知。
 */

public interface NetRequestListener {

	/**
	 * The value lies outside the HTTP status range, so a statusCode equal to it can never be
	 * mistaken for a code sent back by a server.
	 */
	public final static int ERROR_CODE_NO_NETWORK = 99999;

	/**
	 * 请求开始
	 * @param requestTag 请求标识
	 */
	public void requestDidStart(String requestTag);
	
	/**
	 * 请求取消
	 * @param requestTag 请求标识
	 */
	public void requestDidCancel(String requestTag);
	
	/**
	 * 请求完成
	 * @param requestTag 请求标识
	 * @param json JSON数据
	 */
	public void requestDidSuccess(String requestTag, JSONObject json);

	/**
	 * 请求失败
	 * @param requestTag 请求标识
	 * @param throwable 异常对象
	 * @param statusCode 错误码
	 * @param errorMsg 错误信息
	 */
	public void requestDidFailed(String requestTag, Throwable throwable, int statusCode, String errorMsg);

	/**
	 * 请求加载中...
	 * @param current 已加载字节数
	 * @param total	  内容总长度
	 */
	public void requestLoading(long current, long total);

	/**
	 * 请求其他结果处理
	 * @param type		其他类型
	 * @param result	请求结果对象
	 */
	public void requestDidOther(String type, JSONObject result);
	
}
