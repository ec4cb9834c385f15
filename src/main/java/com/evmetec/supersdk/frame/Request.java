/*
 * Contract for an outgoing HTTP request, exposing its method code, headers, parameters, target
 * URL, encoded query string and optional body entity.
 */
package com.evmetec.supersdk.frame;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

/**
 * 一个Request 表面需要承担几个任务：
 *  1、表达请求的最终地址，
 *  2、表达请求的头信息。
 *  3、表达请求参数，一般是http url Params和body params。
 */
public interface Request {
    
    int getRequestMethod();
    
    Hashtable<String, String> getHeaders();
    
    Hashtable<String, Object> getParams();
    
    String getUrl();
    
    String buildQuery();
    
    HttpEntity getEntity();
}
