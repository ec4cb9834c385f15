/*
 * Callback contract for responses: raw bytes go to setData, and bindResult fills a result object
 * from them.
 */
package com.evmetec.supersdk.frame;

/**
 * 请求返回处理接口定义
 * 
 * @param <T> 返回结果实体类
 * 
 */
public interface ResponseHandler<T> {
	
	public void bindResult(T resp);
	
	public void onRawResponse(Request request, String data);
	
	public void setData(byte[] data);
	
}
