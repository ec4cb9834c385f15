package core.network.intf;

/**
 * 网络请求控制器接口。
 * <br>提供对页面的请求状态控制。
 */
public interface RequestController {
	
	/**
	 * 当页面不可用时，应该停止相关请求
	 */
	public abstract void onContextPause();
	
}
